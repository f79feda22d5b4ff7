/*
 * Gives typed access to the views of the activity_settings_activity layout: row layouts, plain
 * View fields with line-style names, two CustomSwitchButton switches, a text view and a nested
 * title binding. Either inflate overload inflates the layout and sends its root to bind. bind
 * looks up all twenty-two required ids one after another and constructs the binding only when each
 * is found. A missing id aborts the sequence, and the exception names that id's resource. All
 * fields are final and set once in the private constructor, so an instance never changes which
 * views it points to.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomSwitchButton;

public final class ActivitySettingsActivityBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout checkCatUpdateLayout;

  /**
   * Declared as plain View, so the layout may use any view class for this id, and only View
   * methods are reachable through it; the same holds for every other field typed View.
   */
  @NonNull
  public final View checkCatUpdateLine;

  @NonNull
  public final LinearLayout checkSoftwareUpdateLayout;

  @NonNull
  public final View checkSoftwareUpdateLine;

  /**
   * Typed as the app's CustomSwitchButton, as is openDoubeiSwitch. A view of another class under
   * that id makes bind throw ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final CustomSwitchButton locationSwitch;

  @NonNull
  public final LinearLayout locationSwitchLayout;

  @NonNull
  public final View locationSwitchLine;

  @NonNull
  public final LinearLayout locationTypeLayout;

  @NonNull
  public final View locationTypeLine;

  @NonNull
  public final TextView newVersionTips;

  @NonNull
  public final CustomSwitchButton openDoubeiSwitch;

  @NonNull
  public final LinearLayout rapidReportingLayout;

  @NonNull
  public final View reportLine;

  @NonNull
  public final LinearLayout setHotpotLayout;

  @NonNull
  public final View setHotpotLine;

  @NonNull
  public final LinearLayout setPresetLayout;

  @NonNull
  public final LinearLayout setSosLayout;

  /**
   * A nested binding for the included title, not a view; bind builds it from the view found under
   * settings_title.
   */
  @NonNull
  public final ActivityTitleBinding settingsTitle;

  @NonNull
  public final View sosSetLine;

  @NonNull
  public final LinearLayout userGuideLayout;

  @NonNull
  public final View userGuideLine;

  private ActivitySettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutLayout, @NonNull LinearLayout checkCatUpdateLayout,
      @NonNull View checkCatUpdateLine, @NonNull LinearLayout checkSoftwareUpdateLayout,
      @NonNull View checkSoftwareUpdateLine, @NonNull CustomSwitchButton locationSwitch,
      @NonNull LinearLayout locationSwitchLayout, @NonNull View locationSwitchLine,
      @NonNull LinearLayout locationTypeLayout, @NonNull View locationTypeLine,
      @NonNull TextView newVersionTips, @NonNull CustomSwitchButton openDoubeiSwitch,
      @NonNull LinearLayout rapidReportingLayout, @NonNull View reportLine,
      @NonNull LinearLayout setHotpotLayout, @NonNull View setHotpotLine,
      @NonNull LinearLayout setPresetLayout, @NonNull LinearLayout setSosLayout,
      @NonNull ActivityTitleBinding settingsTitle, @NonNull View sosSetLine,
      @NonNull LinearLayout userGuideLayout, @NonNull View userGuideLine) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.checkCatUpdateLayout = checkCatUpdateLayout;
    this.checkCatUpdateLine = checkCatUpdateLine;
    this.checkSoftwareUpdateLayout = checkSoftwareUpdateLayout;
    this.checkSoftwareUpdateLine = checkSoftwareUpdateLine;
    this.locationSwitch = locationSwitch;
    this.locationSwitchLayout = locationSwitchLayout;
    this.locationSwitchLine = locationSwitchLine;
    this.locationTypeLayout = locationTypeLayout;
    this.locationTypeLine = locationTypeLine;
    this.newVersionTips = newVersionTips;
    this.openDoubeiSwitch = openDoubeiSwitch;
    this.rapidReportingLayout = rapidReportingLayout;
    this.reportLine = reportLine;
    this.setHotpotLayout = setHotpotLayout;
    this.setHotpotLine = setHotpotLine;
    this.setPresetLayout = setPresetLayout;
    this.setSosLayout = setSosLayout;
    this.settingsTitle = settingsTitle;
    this.sosSetLine = sosSetLine;
    this.userGuideLayout = userGuideLayout;
    this.userGuideLine = userGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind; after inflate(inflater) it has no parent
    // until the caller attaches it.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root gets no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, while parent, if given, still provides
    // layout params. Attachment happens below only when requested.
    View root = inflater.inflate(R.layout.activity_settings_activity, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Lookups run in this order, and the first null stops the rest. For example, if about_layout
      // and user_guide_line are both absent, only about_layout is reported.
      id = R.id.about_layout;
      LinearLayout aboutLayout = rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.check_cat_update_layout;
      LinearLayout checkCatUpdateLayout = rootView.findViewById(id);
      if (checkCatUpdateLayout == null) {
        break missingId;
      }

      id = R.id.check_cat_update_line;
      View checkCatUpdateLine = rootView.findViewById(id);
      if (checkCatUpdateLine == null) {
        break missingId;
      }

      id = R.id.check_software_update_layout;
      LinearLayout checkSoftwareUpdateLayout = rootView.findViewById(id);
      if (checkSoftwareUpdateLayout == null) {
        break missingId;
      }

      id = R.id.check_software_update_line;
      View checkSoftwareUpdateLine = rootView.findViewById(id);
      if (checkSoftwareUpdateLine == null) {
        break missingId;
      }

      id = R.id.location_switch;
      // findViewById returns an unchecked generic type, so this assignment is where a class
      // mismatch under location_switch surfaces as ClassCastException.
      CustomSwitchButton locationSwitch = rootView.findViewById(id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.location_switch_layout;
      LinearLayout locationSwitchLayout = rootView.findViewById(id);
      if (locationSwitchLayout == null) {
        break missingId;
      }

      id = R.id.location_switch_line;
      View locationSwitchLine = rootView.findViewById(id);
      if (locationSwitchLine == null) {
        break missingId;
      }

      id = R.id.location_type_layout;
      LinearLayout locationTypeLayout = rootView.findViewById(id);
      if (locationTypeLayout == null) {
        break missingId;
      }

      id = R.id.location_type_line;
      View locationTypeLine = rootView.findViewById(id);
      if (locationTypeLine == null) {
        break missingId;
      }

      id = R.id.new_version_tips;
      TextView newVersionTips = rootView.findViewById(id);
      if (newVersionTips == null) {
        break missingId;
      }

      id = R.id.open_doubei_switch;
      // Same check as location_switch: the view must be a CustomSwitchButton, or
      // ClassCastException is thrown before the null test.
      CustomSwitchButton openDoubeiSwitch = rootView.findViewById(id);
      if (openDoubeiSwitch == null) {
        break missingId;
      }

      id = R.id.rapid_reporting_layout;
      LinearLayout rapidReportingLayout = rootView.findViewById(id);
      if (rapidReportingLayout == null) {
        break missingId;
      }

      id = R.id.report_line;
      View reportLine = rootView.findViewById(id);
      if (reportLine == null) {
        break missingId;
      }

      id = R.id.set_hotpot_layout;
      LinearLayout setHotpotLayout = rootView.findViewById(id);
      if (setHotpotLayout == null) {
        break missingId;
      }

      id = R.id.set_hotpot_line;
      View setHotpotLine = rootView.findViewById(id);
      if (setHotpotLine == null) {
        break missingId;
      }

      id = R.id.set_preset_layout;
      LinearLayout setPresetLayout = rootView.findViewById(id);
      if (setPresetLayout == null) {
        break missingId;
      }

      id = R.id.set_sos_layout;
      LinearLayout setSosLayout = rootView.findViewById(id);
      if (setSosLayout == null) {
        break missingId;
      }

      id = R.id.settings_title;
      // Fetched as a plain View because it is used only to build the nested binding below.
      View settingsTitle = rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }
      // Bound as soon as it is found, before sos_set_line and the later ids are checked. This call
      // is not wrapped, so anything it throws propagates from this bind.
      ActivityTitleBinding binding_settingsTitle = ActivityTitleBinding.bind(settingsTitle);

      id = R.id.sos_set_line;
      View sosSetLine = rootView.findViewById(id);
      if (sosSetLine == null) {
        break missingId;
      }

      id = R.id.user_guide_layout;
      LinearLayout userGuideLayout = rootView.findViewById(id);
      if (userGuideLayout == null) {
        break missingId;
      }

      id = R.id.user_guide_line;
      View userGuideLine = rootView.findViewById(id);
      if (userGuideLine == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast requires the layout root to
      // be a ConstraintLayout; any other type throws ClassCastException.
      return new ActivitySettingsActivityBinding((ConstraintLayout) rootView, aboutLayout,
          checkCatUpdateLayout, checkCatUpdateLine, checkSoftwareUpdateLayout,
          checkSoftwareUpdateLine, locationSwitch, locationSwitchLayout, locationSwitchLine,
          locationTypeLayout, locationTypeLine, newVersionTips, openDoubeiSwitch,
          rapidReportingLayout, reportLine, setHotpotLayout, setHotpotLine, setPresetLayout,
          setSosLayout, binding_settingsTitle, sosSetLine, userGuideLayout, userGuideLine);
    }
    // Reached only through a break, so id is the first id whose lookup returned null, and the
    // message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
