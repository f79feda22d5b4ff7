/*
 * Gives typed access to the views of the activity_location_setting layout: row layouts, two
 * CustomSwitchButton fields, and several views typed only as View. Inflating hands the tree to
 * bind, which resolves each required id in turn. On success bind returns an instance holding all
 * of them; otherwise it throws a NullPointerException naming the first id it could not find.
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

public final class ActivityLocationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under bd_mode_line satisfies bind and only its presence
   * is checked. The same holds for the other fields declared as View.
   */
  @NonNull
  public final View bdModeLine;

  @NonNull
  public final LinearLayout layoutBdModeType;

  @NonNull
  public final LinearLayout layoutLocationSwitch;

  @NonNull
  public final LinearLayout layoutLocationType;

  /**
   * Must be a CustomSwitchButton or a subclass in the layout, or the assignment in bind throws
   * ClassCastException; the same applies to openDoubeiSwitch.
   */
  @NonNull
  public final CustomSwitchButton locationSwitch;

  @NonNull
  public final View locationSwitchLine;

  @NonNull
  public final View locationTypeLine;

  @NonNull
  public final CustomSwitchButton openDoubeiSwitch;

  @NonNull
  public final LinearLayout report;

  @NonNull
  public final View reportLine;

  /**
   * Private, so bind is the only caller; it supplies the root plus one checked view per public
   * field, in field order. Adding a view means updating the field list, this signature, the
   * assignments, bind's lookup and its final call together.
   */
  private ActivityLocationSettingBinding(@NonNull LinearLayout rootView, @NonNull View bdModeLine,
      @NonNull LinearLayout layoutBdModeType, @NonNull LinearLayout layoutLocationSwitch,
      @NonNull LinearLayout layoutLocationType, @NonNull CustomSwitchButton locationSwitch,
      @NonNull View locationSwitchLine, @NonNull View locationTypeLine,
      @NonNull CustomSwitchButton openDoubeiSwitch, @NonNull LinearLayout report,
      @NonNull View reportLine) {
    this.rootView = rootView;
    this.bdModeLine = bdModeLine;
    this.layoutBdModeType = layoutBdModeType;
    this.layoutLocationSwitch = layoutLocationSwitch;
    this.layoutLocationType = layoutLocationType;
    this.locationSwitch = locationSwitch;
    this.locationSwitchLine = locationSwitchLine;
    this.locationTypeLine = locationTypeLine;
    this.openDoubeiSwitch = openDoubeiSwitch;
    this.report = report;
    this.reportLine = reportLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflate cannot build layout parameters for the root, so any declared on it
    // are dropped. Use the three-argument form with a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself. Attaching, when
    // requested, is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bd_mode_line;
      View bdModeLine = rootView.findViewById(id);
      if (bdModeLine == null) {
        break missingId;
      }

      id = R.id.layout_bd_mode_type;
      LinearLayout layoutBdModeType = rootView.findViewById(id);
      if (layoutBdModeType == null) {
        break missingId;
      }

      id = R.id.layout_location_switch;
      LinearLayout layoutLocationSwitch = rootView.findViewById(id);
      if (layoutLocationSwitch == null) {
        break missingId;
      }

      id = R.id.layout_location_type;
      LinearLayout layoutLocationType = rootView.findViewById(id);
      if (layoutLocationType == null) {
        break missingId;
      }

      id = R.id.location_switch;
      CustomSwitchButton locationSwitch = rootView.findViewById(id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.location_switch_line;
      View locationSwitchLine = rootView.findViewById(id);
      if (locationSwitchLine == null) {
        break missingId;
      }

      id = R.id.location_type_line;
      View locationTypeLine = rootView.findViewById(id);
      if (locationTypeLine == null) {
        break missingId;
      }

      id = R.id.open_doubei_switch;
      CustomSwitchButton openDoubeiSwitch = rootView.findViewById(id);
      if (openDoubeiSwitch == null) {
        break missingId;
      }

      id = R.id.report;
      LinearLayout report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_line;
      View reportLine = rootView.findViewById(id);
      if (reportLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; arguments are matched to
      // parameters by position.
      return new ActivityLocationSettingBinding((LinearLayout) rootView, bdModeLine,
          layoutBdModeType, layoutLocationSwitch, layoutLocationType, locationSwitch,
          locationSwitchLine, locationTypeLine, openDoubeiSwitch, report, reportLine);
    }
    // Only reached by a break, so the message names the first id in the order above that was
    // missing. For example, it names report when report and report_line are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
