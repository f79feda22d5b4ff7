/*
 * Bottom pop-up for setting a device's Wi-Fi, with an SSID field, a password field, a
 * repeated-password field and a show-password checkbox. Its title is built from the network that
 * WifiInfoUtils currently reports. The caller supplies the confirm and checkbox listeners and
 * reads the three fields through their getters, so comparing or validating the passwords happens
 * outside this class.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.WifiInfoUtils;

public class CustomSetWifiPwdWindow extends CustomBaseBottomPopupWindow<Void> {

	private View mOkView;
	private EditText mWifiPwd;
	private EditText mWifiSsid;
	private EditText mEditPwdPereat;
	private String mSsid = "";
	private CheckBox mShowPassword;

	public CustomSetWifiPwdWindow(Context context) {
		super(context, null);
	}

	@Override
	protected View generateCustomView(Void aVoid) {
		View view = View.inflate(context, R.layout.custom_wifi_dialog, null);
		mOkView = view.findViewById(R.id.choosepage_sure);
		view.findViewById(R.id.choosepage_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		mWifiSsid = view.findViewById(R.id.wifi_ssid);
		mEditPwdPereat = view.findViewById(R.id.edit_pwd_pereat);
		mWifiPwd = view.findViewById(R.id.choosepage_edittext);
		// The current network name is read once, when the view is generated, and substituted into
		// the title's format string.
		final String ssid = WifiInfoUtils.getCurrentWifi(context);
		TextView tvTitle = view.findViewById(R.id.title);
		tvTitle.setText(String.format(context.getString(R.string.set_device_wifi_pwd_parameter), ssid));
		mShowPassword= (CheckBox)view.findViewById(R.id.show_pwd_btn);
		return view;
	}

	public void setConfirmOnClickListener(View.OnClickListener click) {
		mOkView.setOnClickListener(click);
	}

	/**
	 * The checkbox alone does not change the password fields; the caller's listener must switch
	 * their input type.
	 */
	public void setShowPasswordOnClickListener(CompoundButton.OnCheckedChangeListener click) {
		mShowPassword.setOnCheckedChangeListener(click);
	}

	public EditText getWifiPwdRepeatView() {
		return mEditPwdPereat;
	}

	public EditText getWifiPasswordView() {
		return mWifiPwd;
	}

	public EditText getWifiSsidView() {
		return mWifiSsid;
	}

	/**
	 * Fills the SSID field, or hides it when the name is the literal Wi-Fi; ssid must not be null,
	 * since equals is called on it.
	 */
	public void setDefualtSsidName(String ssid) {
		if (ssid.equals("Wi-Fi")) { //未连接无线网络时默认的名字就是Wi-Fi，所以如果是Wi-Fi就隐藏显示，当成没连接网络
			mWifiSsid.setVisibility(View.GONE);
		} else {
			mWifiSsid.setText(ssid);
		}
	}
}
