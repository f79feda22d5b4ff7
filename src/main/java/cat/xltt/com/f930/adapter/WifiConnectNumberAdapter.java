/*
 * Renders each connected phone as a list row showing brand, model, IMEI and a status label derived
 * from the item's current mode. getView inflates the row layout only when no recycled view is
 * offered and caches its four TextViews in a ViewHolder stored as the view's tag. It then fills
 * them from getItem(position), which CustomBaseAdapter supplies. The status switch maps groups of
 * related modes to one short Chinese label: the three idle-like modes get grey text and every
 * other handled mode gets red.
 */
package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.WifiConnectNumberBean;

public class WifiConnectNumberAdapter extends CustomBaseAdapter<WifiConnectNumberBean> {

	private Context mContext;

	public WifiConnectNumberAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already carries its holder as a tag, so the findViewById lookups run once
		// per inflated view, not once per bind.
		if (convertView == null) {
			// Inflating with a null parent means the row root's XML layout params are not resolved
			// against the list.
			convertView = ((LayoutInflater) (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
					.inflate(R.layout.wifi_connect_item, null);
			viewHolder = new ViewHolder();
			viewHolder.brand = (TextView) convertView.findViewById(R.id.brand);
			viewHolder.model = (TextView) convertView.findViewById(R.id.model);
			viewHolder.imei = (TextView) convertView.findViewById(R.id.imei);
			viewHolder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each mobile_* string resource is used as a String.format pattern and given the one
		// matching bean value.
		viewHolder.brand.setText(String.format(mContext.getString(R.string.mobile_brand), getItem(position).getMobileBrand()));
		viewHolder.model.setText(String.format(mContext.getString(R.string.mobile_model), getItem(position).getMobileModel()));
		viewHolder.imei.setText(String.format(mContext.getString(R.string.mobile_imei), getItem(position).getMobileImei()));
		// getMode() is switched on as an enum, so a null mode throws NullPointerException. Each
		// handled branch sets both colour and text, because the row view may still show a previous
		// item's state.
		switch (getItem(position).getMode()) {
			case NORMAL:
			case NO_SIM_CARD:
			case MEANING_HEART_BEAT:
				// NORMAL, NO_SIM_CARD and MEANING_HEART_BEAT share the grey 空闲 (idle) label;
				// #808080 is a medium grey.
				viewHolder.state.setTextColor(Color.parseColor("#808080"));
				viewHolder.state.setText("空闲");
				break;

			// Request and response modes of one operation are grouped, so both halves of an
			// exchange show the same label, here 定位 (locating).
			case LOCATION_REQUEST:
			case LOCATION:
			case LOCATION_TYPE_REQUEST:
			case LOCATION_TYPE_RESPONSE:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("定位");
				break;

			// An incoming call gets its own label, 来电, separate from the call-handling group
			// below.
			case PHONE_INCALL:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("来电");
				break;

			case PHONE_REJECT_CALL:
			case PHONE_READY_IN_CALLING:
			case PHONE_END_CALLING:
			case PHONE_RE_DIAL_CALLING:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("电话处理");
				break;

			case PHONE_IN_CALLING:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("通话中");
				break;

			case PHONE_DIAL_CALLING:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("拨号");
				break;

			case PHONE_MISSED_CALL:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("未接来电");
				break;

			case MMS_SEND:
			case MMS_SEND_RESPONSE:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("发送短信");
				break;

			case MMS_RECEIVE:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("接收短信");
				break;

			case SOS_SET:
			case SOS_SET_RESPONSE:
			case SOS_FAILED:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("SOS设置");
				break;

			case SOS:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("SOS");
				break;

			case HOTSPOTS_SETTING:
			case HOTSPOTS_SETTING_RESPONSE:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("设置热点");
				break;

			case OTA_TRANSLATE_AP:
			case OTA_TRANSLATE_CP:
			case OTA_TRANSLATE_FAILED:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("传输ota数据包");
				break;

			case OTA_UPDATEING:
			case OTA_UPDATE_RESULT:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("OTA升级中");
				break;

			case OTA_INVOKE_DEVICE_INFO:
			case OTA_DEVICE_INFO:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("OTA数据查询");
				break;

			// All ten ADMIN_* query and reply modes collapse into the single 查询猫状态 label.
			case ADMIN_SATELLITE_INFO_REQUEST:
			case ADMIN_SATELLITE_INFO:
			case ADMIN_CONNECT_INFO_REQUEST:
			case ADMIN_CONNECT_INFO:
			case ADMIN_NV_INFO_REQUEST:
			case ADMIN_NV_INFO:
			case ADMIN_LOCATION_INFO_REQUEST:
			case ADMIN_LOCATION_INFO:
			case ADMIN_DROPOUT_INFO_REQUEST:
			case ADMIN_DROPOUT_INFO:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("查询猫状态");
				break;

			case NET_MANAGEMENT:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("网络管理");
				break;

			case TIME_SET_DATE:
			case TIME_SET_TIME:
			case TIME_SET_RESULT:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("设置时间");
				break;

			// All eight SATELITE_* switch, download, power and restart modes share one red label.
			case SATELITE_CSM_SWITCH:
			case SATELITE_CSM_SWITCH_RESPONSE:
			case SATELITE_CSM_DLOAD:
			case SATELITE_CSM_DLOAD_RESPONSE:
			case SATELITE_CSM_POWER:
			case SATELITE_CSM_POWER_RESPONSE:
			case SATELITE_RESTART:
			case SATELITE_RESTART_RESOPNSE:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("卫星切口");
				break;

			case LOG_OPEN:
			case LOG_OPEN_RESPONSE:
			case LOG_CLOSE:
			case LOG_SWITCH_STATE_REQUEST:
			case LOG_SWITCH_STATE:
			case LOG_CLOSE_RESPONSE:
			case LOG_FILE_DELETE:
			case LOG_FILE_DELETE_RESPONSE:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("开关日志");
				break;

			case LOG_REQUEST:
			case LOG_TRANSLATE:
			case LOG_NO_FILE:
			case LOG_GET_ERROR_LOG_REQUEST:
			case LOG_GET_ERROR_LOG:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("获取日志");
				break;

			// BUSY is the only mode whose label tells the user to wait.
			case BUSY:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("猫繁忙，等待中... ...");
				break;

			case DISCONNECT:
				viewHolder.state.setTextColor(Color.RED);
				viewHolder.state.setText("断开连接");
				break;

			// Modes not listed leave the state TextView untouched, so a recycled row keeps the
			// label and colour it showed before. A new mode needs its own case to get a label.
			default:
				break;
		}
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter. Its fields are set once at inflation and
	 * reused on each later getView for the same row view.
	 */
	static class ViewHolder {
		TextView brand;
		TextView model;
		TextView imei;
		TextView state;
	}

}
