/*
 * Holds typed references to the views of the activity_about layout, so callers can use fields
 * instead of repeated lookups. inflate builds the view tree from that layout and passes its root
 * to bind. bind finds each required child by id in a fixed order and hands them all to the private
 * constructor, and the resulting fields never change afterwards. If the layout lacks any of these
 * ids, bind throws rather than returning a partly filled object.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catCpVersion;

  @NonNull
  public final TextView catImeiCode;

  @NonNull
  public final TextView catSnCode;

  @NonNull
  public final TextView catVersion;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final TextView deviceInfo;

  @NonNull
  public final LinearLayout deviceInfoLayout;

  @NonNull
  public final RelativeLayout deviceInfoRelativeLayout;

  @NonNull
  public final TextView hardwareVersion;

  @NonNull
  public final RelativeLayout privacy;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RelativeLayout protocol;

  @NonNull
  public final TextView softwareVersionCode;

  /**
   * Private, so instances come only from bind after all thirteen views have been found.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView catCpVersion,
      @NonNull TextView catImeiCode, @NonNull TextView catSnCode, @NonNull TextView catVersion,
      @NonNull LinearLayout connectLayout, @NonNull TextView deviceInfo,
      @NonNull LinearLayout deviceInfoLayout, @NonNull RelativeLayout deviceInfoRelativeLayout,
      @NonNull TextView hardwareVersion, @NonNull RelativeLayout privacy,
      @NonNull TextView privacyPolicy, @NonNull RelativeLayout protocol,
      @NonNull TextView softwareVersionCode) {
    this.rootView = rootView;
    this.catCpVersion = catCpVersion;
    this.catImeiCode = catImeiCode;
    this.catSnCode = catSnCode;
    this.catVersion = catVersion;
    this.connectLayout = connectLayout;
    this.deviceInfo = deviceInfo;
    this.deviceInfoLayout = deviceInfoLayout;
    this.deviceInfoRelativeLayout = deviceInfoRelativeLayout;
    this.hardwareVersion = hardwareVersion;
    this.privacy = privacy;
    this.privacyPolicy = privacyPolicy;
    this.protocol = protocol;
    this.softwareVersionCode = softwareVersionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root for bind, while a
    // non-null parent still supplies layout parameters. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before calling findViewById, so id names the absent view when control
    // leaves the block. For example, if only privacy_policy is missing, the first ten lookups
    // succeed and id is R.id.privacy_policy at the break.
    missingId: {
      id = R.id.cat_cp_version;
      TextView catCpVersion = rootView.findViewById(id);
      if (catCpVersion == null) {
        break missingId;
      }

      id = R.id.cat_imei_code;
      TextView catImeiCode = rootView.findViewById(id);
      if (catImeiCode == null) {
        break missingId;
      }

      id = R.id.cat_sn_code;
      TextView catSnCode = rootView.findViewById(id);
      if (catSnCode == null) {
        break missingId;
      }

      id = R.id.cat_version;
      TextView catVersion = rootView.findViewById(id);
      if (catVersion == null) {
        break missingId;
      }

      id = R.id.connect_layout;
      LinearLayout connectLayout = rootView.findViewById(id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.device_info;
      TextView deviceInfo = rootView.findViewById(id);
      if (deviceInfo == null) {
        break missingId;
      }

      id = R.id.device_info_layout;
      LinearLayout deviceInfoLayout = rootView.findViewById(id);
      if (deviceInfoLayout == null) {
        break missingId;
      }

      id = R.id.device_info_RelativeLayout;
      RelativeLayout deviceInfoRelativeLayout = rootView.findViewById(id);
      if (deviceInfoRelativeLayout == null) {
        break missingId;
      }

      id = R.id.hardware_version;
      TextView hardwareVersion = rootView.findViewById(id);
      if (hardwareVersion == null) {
        break missingId;
      }

      id = R.id.privacy;
      RelativeLayout privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.protocol;
      RelativeLayout protocol = rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.software_version_code;
      TextView softwareVersionCode = rootView.findViewById(id);
      if (softwareVersionCode == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found views. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, catCpVersion, catImeiCode, catSnCode,
          catVersion, connectLayout, deviceInfo, deviceInfoLayout, deviceInfoRelativeLayout,
          hardwareVersion, privacy, privacyPolicy, protocol, softwareVersionCode);
    }
    // Converts the numeric id into its resource name, so the exception message names the view that
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
