/*
 * Shows a permission settings screen with five custom switches bound through view binding. On
 * creation each switch receives the application object, and four of them are set from
 * XXPermissions.isGranted checks. This activity becomes the change listener for all five. initData
 * then runs initPermission for four index constants. requestPermission asks for a permission set
 * through XXPermissions and reports the outcome with toasts.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.Manifest;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.databinding.ActivityPermissionSettingBinding;
import cat.xltt.com.f930.view.CustomSwitchButton;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限管理
 */
public class PermissionSettingActivity extends BaseActivity implements CustomSwitchButton.OnCheckedChangeListener {
    private ActivityPermissionSettingBinding binding;
    /**
     * Index values passed to initPermission by initData.
     */
    private static final int LOCK = 0;
    private static final int BACKGROUND_WINDOWS = 1;
    private static final int FLOAT_WINDOWS = 2;
    private static final int NOTIFICATION = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPermissionSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        initView();
        initData();
    }

    private void initView() {
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText("权限管理");
        // Each switch receives the application object before any listener is attached.
        binding.lockSwitch.setMainApplicationObj(getBaseApplication());
        binding.windowsBackgroundSwitch.setMainApplicationObj(getBaseApplication());
        binding.floatWindowsSwitch.setMainApplicationObj(getBaseApplication());
        binding.notificationSwitch.setMainApplicationObj(getBaseApplication());
        binding.powerSwitch.setMainApplicationObj(getBaseApplication());

        // The lock switch gets no initial state here; the background and floating window switches
        // both reflect the same SYSTEM_ALERT_WINDOW check.
        binding.windowsBackgroundSwitch.setChecked(XXPermissions.isGranted(this, "android.permission.SYSTEM_ALERT_WINDOW"));
        binding.floatWindowsSwitch.setChecked(XXPermissions.isGranted(this, "android.permission.SYSTEM_ALERT_WINDOW"));
        binding.notificationSwitch.setChecked(XXPermissions.isGranted(this, "android.permission.NOTIFICATION_SERVICE"));
        binding.powerSwitch.setChecked(XXPermissions.isGranted(this, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"));

        // All five switches report changes to this activity's onCheckedChanged.
        binding.lockSwitch.setOnCheckedChangeListener(this);
        binding.windowsBackgroundSwitch.setOnCheckedChangeListener(this);
        binding.floatWindowsSwitch.setOnCheckedChangeListener(this);
        binding.notificationSwitch.setOnCheckedChangeListener(this);
        binding.powerSwitch.setOnCheckedChangeListener(this);
    }

    private void initData(){
        initPermission(LOCK);
        initPermission(BACKGROUND_WINDOWS);
        initPermission(FLOAT_WINDOWS);
        initPermission(NOTIFICATION);
    }

    /**
     * The index argument does not change the check; on API 23 and later it queries read and then
     * write storage, and the results are not kept.
     */
    public void initPermission(int index){
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk >= 23) {
            for (int i = 0; i < perms.length; i++) {
                int hasreadPermission = ContextCompat.checkSelfPermission(this, perms[i]);//权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            }
        }
    }

    /**
     * Only the permission array is requested; the int parameter is not read.
     */
    private void requestPermission(String[] permission, int i){
        XXPermissions.with(this)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Some permissions were granted but not all, so the user is asked to grant
                        // the rest.
                        if (!allGranted) {
                            Toast.makeText(PermissionSettingActivity.this, "请授予权限", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        // Separate toasts tell a refusal marked do-not-ask-again apart from a
                        // one-time denial.
                        if (doNotAskAgain) {
                            Toast.makeText(PermissionSettingActivity.this, "请授予权限", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PermissionSettingActivity.this, "授予权限失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
    @Override
    public void onCheckedChanged(CustomSwitchButton view, boolean isChecked) {
        // Reads the id of the changed switch; no per-switch handling follows.
        int id = view.getId();

    }

    private void request(String permission) {
    }
}
