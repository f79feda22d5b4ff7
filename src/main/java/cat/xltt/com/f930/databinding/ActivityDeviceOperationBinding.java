/*
 * Binds six child views of the activity_device_operation layout (three layouts, two TextViews and
 * a CustomSwitchButton) under a LinearLayout root. inflate inflates the layout, optionally adds it
 * to a parent, then calls bind; bind searches the root for each ID in a fixed order and either
 * returns a binding whose fields are all non-null or throws a NullPointerException naming the
 * first ID it could not find.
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
import cat.xltt.com.f930.view.CustomSwitchButton;

public final class ActivityDeviceOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, while currentConnectNumberLayout below is a RelativeLayout; changing a
   * view's class in the layout requires changing the matching field and lookup here.
   */
  @NonNull
  public final LinearLayout catLocationLayout;

  @NonNull
  public final RelativeLayout currentConnectNumberLayout;

  @NonNull
  public final TextView openLogTitle;

  @NonNull
  public final CustomSwitchButton restartDevice;

  @NonNull
  public final TextView restartDeviceTitle;

  @NonNull
  public final LinearLayout satelliteInfoLayout;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private ActivityDeviceOperationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout catLocationLayout,
      @NonNull RelativeLayout currentConnectNumberLayout, @NonNull TextView openLogTitle,
      @NonNull CustomSwitchButton restartDevice, @NonNull TextView restartDeviceTitle,
      @NonNull LinearLayout satelliteInfoLayout) {
    this.rootView = rootView;
    this.catLocationLayout = catLocationLayout;
    this.currentConnectNumberLayout = currentConnectNumberLayout;
    this.openLogTitle = openLogTitle;
    this.restartDevice = restartDevice;
    this.restartDeviceTitle = restartDeviceTitle;
    this.satelliteInfoLayout = satelliteInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root; passing true would return the parent
    // instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_device_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOperationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.cat_location_layout;
      LinearLayout catLocationLayout = rootView.findViewById(id);
      if (catLocationLayout == null) {
        break missingId;
      }

      id = R.id.current_connect_number_layout;
      RelativeLayout currentConnectNumberLayout = rootView.findViewById(id);
      if (currentConnectNumberLayout == null) {
        break missingId;
      }

      id = R.id.open_log_title;
      TextView openLogTitle = rootView.findViewById(id);
      if (openLogTitle == null) {
        break missingId;
      }

      id = R.id.restart_device;
      // The assignment casts to CustomSwitchButton, so a view with this ID but another class
      // throws ClassCastException instead of reaching the missing-view branch.
      CustomSwitchButton restartDevice = rootView.findViewById(id);
      if (restartDevice == null) {
        break missingId;
      }

      id = R.id.restart_device_title;
      TextView restartDeviceTitle = rootView.findViewById(id);
      if (restartDeviceTitle == null) {
        break missingId;
      }

      id = R.id.satellite_info_layout;
      LinearLayout satelliteInfoLayout = rootView.findViewById(id);
      if (satelliteInfoLayout == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded; the root is cast to LinearLayout.
      return new ActivityDeviceOperationBinding((LinearLayout) rootView, catLocationLayout,
          currentConnectNumberLayout, openLogTitle, restartDevice, restartDeviceTitle,
          satelliteInfoLayout);
    }
    // Each lookup sets id before searching, so here it names the first view missing; with
    // satellite_info_layout absent, all five earlier lookups pass and the message names
    // satellite_info_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
