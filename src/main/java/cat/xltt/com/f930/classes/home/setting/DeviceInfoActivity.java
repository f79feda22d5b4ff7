/*
 * Shows a terminal spec sheet. Brand, model, OS, CPU, memory and transfer features are fixed
 * strings written into the layout, while battery level and charge state come from the latest
 * terminal status. initView fills each section in turn and wires the activation button to
 * ActiveActivity.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;

public class DeviceInfoActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.terminal));
        initView();
        initStatusBar();
    }

    private void initView() {
        setBaseInfo();//设置基本信息
        setCpuInfo();//设置cpu信息
        setMemoryInfo();//设置内存信息
        setPowerInfo();//设置充电以及电池信息
        setTransferInfo();//设置传输信息
        // Each tap starts a new ActiveActivity.
        findViewById(R.id.active_btn).setOnClickListener(view -> startActivity(new Intent(this, ActiveActivity.class)));
    }

    /**
     * Fixed text; nothing in this method is read from the device.
     */
    private void setBaseInfo(){
        ((TextView) findViewById(R.id.tv_brand)).setText("示例通信");//设备品牌
        ((TextView) findViewById(R.id.tv_model)).setText("F930");//设备型号
        ((TextView) findViewById(R.id.tv_os)).setText("Android 8.1.0");//操作系统
        ((TextView) findViewById(R.id.tv_base_ver)).setText("XLTT_MSM_V2.0");//基带版本
        ((TextView) findViewById(R.id.tv_cpu_model)).setText("Qualcomm Technologies,lnc MSM8909");//CPU型号
    }

    private void setCpuInfo(){
        ((TextView) findViewById(R.id.tv_cpu_arch)).setText("4 x Qualcomm® Cortex-47");//CPU架构
        ((TextView) findViewById(R.id.tv_Cpu_model)).setText("Qualcomm Technologies,lnc MSM8909");//CPU型号
        ((TextView) findViewById(R.id.tv_Cpu_type)).setText("64");//CPU位数
        ((TextView) findViewById(R.id.tv_Cpu_core)).setText("4");//Cpu核心数
        ((TextView) findViewById(R.id.tv_Cpu_rate)).setText("200~1094MHz");//Cpu频率
        ((TextView) findViewById(R.id.tv_Cpu_workmanship)).setText("28nm LP");//Cpu工艺
        ((TextView) findViewById(R.id.tv_encryption_algorithm)).setText("AES,SHA1,SHA2");//加密算法
    }

    private void setMemoryInfo(){
        ((TextView) findViewById(R.id.tv_run_memory)).setText("1GB");//运行内存
        ((TextView) findViewById(R.id.tv_build_in_memory)).setText("8GB");//内置内存
    }

    /**
     * Battery size is fixed text. The level is the status battery percentage followed by a percent
     * sign, and isCharging picks between the charging and discharge labels.
     */
    private void setPowerInfo(){
        ((TextView) findViewById(R.id.tv_power_size)).setText("7200mAh");//电池大小
        ((TextView) findViewById(R.id.tv_power_power)).setText(getSatelliteInfo().info.getmBatteryPercent() + "%");//电池电量
        ((TextView) findViewById(R.id.tv_power_status)).setText(getString(getSatelliteInfo().info.isCharging() ? R.string.charging : R.string.discharge));//电池状态
    }

    /**
     * Every feature row shows the same support string, except the Wi-Fi protocol row, which has
     * its own fixed text.
     */
    private void setTransferInfo(){
        ((TextView) findViewById(R.id.tv_gps)).setText(getString(R.string.support));//GPS
        ((TextView) findViewById(R.id.tv_beidou)).setText(getString(R.string.support));//北斗
        ((TextView) findViewById(R.id.tv_wifi)).setText(getString(R.string.support));//WiFi
        ((TextView) findViewById(R.id.tv_wifi_protocol)).setText("WiFi(802.11)Wi-Fi Direct");//WiFi协议标准
        ((TextView) findViewById(R.id.tv_bluetooth)).setText(getString(R.string.support));//蓝牙
    }
}
