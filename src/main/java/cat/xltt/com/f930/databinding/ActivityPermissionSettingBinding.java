/*
 * Exposes the activity_permission_setting layout as typed fields: five CustomSwitchButton
 * switches, five LinearLayout rows, one plain View and the root. inflate builds the tree and hands
 * it to bind. bind resolves the eleven views one at a time in a fixed order and stops at the first
 * that is absent. A complete lookup yields one immutable binding; a missing view ends in a
 * NullPointerException carrying that view's resource name. The binding only holds references and
 * sets no switch state or listeners itself.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomSwitchButton;

/**
 * Binding class for {@link ActivityPermissionSettingBinding} object.
 */
public final class ActivityPermissionSettingBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts the passed view to LinearLayout when building the
   * instance, so a different root type raises ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * View of id 'float_windows_switch' as type {@link CustomSwitchButton}.
   */
  public final CustomSwitchButton floatWindowsSwitch;

  /**
   * View of id 'layout_float_windows_switch' as type {@link LinearLayout}.
   */
  public final LinearLayout layoutFloatWindowsSwitch;

  /**
   * View of id 'layout_lock_switch' as type {@link LinearLayout}.
   */
  public final LinearLayout layoutLockSwitch;

  /**
   * View of id 'layout_notification_switch' as type {@link LinearLayout}.
   */
  public final LinearLayout layoutNotificationSwitch;

  /**
   * View of id 'layout_power_switch' as type {@link LinearLayout}.
   */
  public final LinearLayout layoutPowerSwitch;

  /**
   * View of id 'layout_windows_background' as type {@link LinearLayout}.
   */
  public final LinearLayout layoutWindowsBackground;

  /**
   * View of id 'location_type_line' as type {@link View}.
   */
  public final View locationTypeLine;

  /**
   * View of id 'lock_switch' as type {@link CustomSwitchButton}.
   */
  public final CustomSwitchButton lockSwitch;

  /**
   * View of id 'notification_switch' as type {@link CustomSwitchButton}.
   */
  public final CustomSwitchButton notificationSwitch;

  /**
   * View of id 'power_switch' as type {@link CustomSwitchButton}.
   */
  public final CustomSwitchButton powerSwitch;

  /**
   * View of id 'windows_background_switch' as type {@link CustomSwitchButton}.
   */
  public final CustomSwitchButton windowsBackgroundSwitch;

  /**
   * Private: bind is the only caller and passes the root together with the eleven views it found.
   */
  private ActivityPermissionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSwitchButton floatWindowsSwitch,
      @NonNull LinearLayout layoutFloatWindowsSwitch, @NonNull LinearLayout layoutLockSwitch,
      @NonNull LinearLayout layoutNotificationSwitch, @NonNull LinearLayout layoutPowerSwitch,
      @NonNull LinearLayout layoutWindowsBackground, @NonNull View locationTypeLine,
      @NonNull CustomSwitchButton lockSwitch, @NonNull CustomSwitchButton notificationSwitch,
      @NonNull CustomSwitchButton powerSwitch,
      @NonNull CustomSwitchButton windowsBackgroundSwitch) {
    this.rootView = rootView;
    this.floatWindowsSwitch = floatWindowsSwitch;
    this.layoutFloatWindowsSwitch = layoutFloatWindowsSwitch;
    this.layoutLockSwitch = layoutLockSwitch;
    this.layoutNotificationSwitch = layoutNotificationSwitch;
    this.layoutPowerSwitch = layoutPowerSwitch;
    this.layoutWindowsBackground = layoutWindowsBackground;
    this.locationTypeLine = locationTypeLine;
    this.lockSwitch = lockSwitch;
    this.notificationSwitch = notificationSwitch;
    this.powerSwitch = powerSwitch;
    this.windowsBackgroundSwitch = windowsBackgroundSwitch;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the returned root to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout's root; with attach true the
    // inflater would return the parent. The root is then added by addView only when attachToParent
    // is set, which calls a method on parent and so needs it to be non-null.
    View root = inflater.inflate(R.layout.activity_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionSettingBinding bind(@NonNull View rootView) {
    // Updated before each findViewById so the code after the block knows which lookup failed; with
    // the order used here, a layout lacking both lock_switch and power_switch reports lock_switch.
    int id;
    missingId: {
      id = R.id.float_windows_switch;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // the id exists but belongs to a view of another type.
      CustomSwitchButton floatWindowsSwitch = (CustomSwitchButton) rootView.findViewById(id);
      if (floatWindowsSwitch == null) {
        break missingId;
      }

      id = R.id.layout_float_windows_switch;
      LinearLayout layoutFloatWindowsSwitch = (LinearLayout) rootView.findViewById(id);
      if (layoutFloatWindowsSwitch == null) {
        break missingId;
      }

      id = R.id.layout_lock_switch;
      LinearLayout layoutLockSwitch = (LinearLayout) rootView.findViewById(id);
      if (layoutLockSwitch == null) {
        break missingId;
      }

      id = R.id.layout_notification_switch;
      LinearLayout layoutNotificationSwitch = (LinearLayout) rootView.findViewById(id);
      if (layoutNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.layout_power_switch;
      LinearLayout layoutPowerSwitch = (LinearLayout) rootView.findViewById(id);
      if (layoutPowerSwitch == null) {
        break missingId;
      }

      id = R.id.layout_windows_background;
      LinearLayout layoutWindowsBackground = (LinearLayout) rootView.findViewById(id);
      if (layoutWindowsBackground == null) {
        break missingId;
      }

      id = R.id.location_type_line;
      // No cast: the field is a plain View, so any view type with this id is accepted.
      View locationTypeLine = rootView.findViewById(id);
      if (locationTypeLine == null) {
        break missingId;
      }

      id = R.id.lock_switch;
      CustomSwitchButton lockSwitch = (CustomSwitchButton) rootView.findViewById(id);
      if (lockSwitch == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      CustomSwitchButton notificationSwitch = (CustomSwitchButton) rootView.findViewById(id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.power_switch;
      CustomSwitchButton powerSwitch = (CustomSwitchButton) rootView.findViewById(id);
      if (powerSwitch == null) {
        break missingId;
      }

      id = R.id.windows_background_switch;
      CustomSwitchButton windowsBackgroundSwitch = (CustomSwitchButton) rootView.findViewById(id);
      if (windowsBackgroundSwitch == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups returned null.
      return new ActivityPermissionSettingBinding((LinearLayout) rootView, floatWindowsSwitch,
          layoutFloatWindowsSwitch, layoutLockSwitch, layoutNotificationSwitch, layoutPowerSwitch,
          layoutWindowsBackground, locationTypeLine, lockSwitch, notificationSwitch, powerSwitch,
          windowsBackgroundSwitch);
    }
    // The break leaves id on the failed lookup; getResourceName turns it into package:id/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
