/*
 * Gives typed access to the views of the activity_settings layout, which has a LinearLayout root:
 * seven RelativeLayout rows, several LinearLayout groups, plain View fields with line-style names,
 * three CustomSwitchButton switches and a text view. Either inflate overload inflates the layout
 * and passes the root to bind. bind checks all twenty-five required ids in a fixed order, with no
 * nested bindings, and builds the instance only when every one is present. The first missing id
 * aborts the sequence and is reported by resource name. Fields are final and set only by the
 * private constructor.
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

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven RelativeLayout fields (about, checkCatUpdate, checkSoftwareUpdate, rapidReporting,
   * setHotpot, setSos, userGuide) must be RelativeLayout instances in the layout, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final RelativeLayout about;

  /**
   * Plain View type, so any view class may carry this id; the same applies to the other fields
   * typed View.
   */
  @NonNull
  public final View audioChannelLine;

  /**
   * One of three CustomSwitchButton fields, with locationSwitch and openDoubeiSwitch. Each must be
   * that exact type or a subclass under its id.
   */
  @NonNull
  public final CustomSwitchButton audioChannelSwitch;

  @NonNull
  public final RelativeLayout checkCatUpdate;

  @NonNull
  public final View checkCatUpdateLine;

  @NonNull
  public final RelativeLayout checkSoftwareUpdate;

  @NonNull
  public final View checkSoftwareUpdateLine;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout layoutAudioChannel;

  @NonNull
  public final LinearLayout layoutLocationSwitch;

  @NonNull
  public final LinearLayout layoutLocationType;

  @NonNull
  public final CustomSwitchButton locationSwitch;

  @NonNull
  public final View locationSwitchLine;

  @NonNull
  public final View locationTypeLine;

  @NonNull
  public final TextView newVersionTips;

  @NonNull
  public final CustomSwitchButton openDoubeiSwitch;

  @NonNull
  public final RelativeLayout rapidReporting;

  @NonNull
  public final View reportLine;

  @NonNull
  public final RelativeLayout setHotpot;

  @NonNull
  public final View setHotpotLine;

  @NonNull
  public final LinearLayout setPresetLayout;

  @NonNull
  public final RelativeLayout setSos;

  @NonNull
  public final View sosSetLine;

  @NonNull
  public final RelativeLayout userGuide;

  @NonNull
  public final View userGuideLine;

  /**
   * Private, and called only after all twenty-five lookups succeed, so callers can rely on every
   * field being non-null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout about,
      @NonNull View audioChannelLine, @NonNull CustomSwitchButton audioChannelSwitch,
      @NonNull RelativeLayout checkCatUpdate, @NonNull View checkCatUpdateLine,
      @NonNull RelativeLayout checkSoftwareUpdate, @NonNull View checkSoftwareUpdateLine,
      @NonNull LinearLayout helpLayout, @NonNull LinearLayout layoutAudioChannel,
      @NonNull LinearLayout layoutLocationSwitch, @NonNull LinearLayout layoutLocationType,
      @NonNull CustomSwitchButton locationSwitch, @NonNull View locationSwitchLine,
      @NonNull View locationTypeLine, @NonNull TextView newVersionTips,
      @NonNull CustomSwitchButton openDoubeiSwitch, @NonNull RelativeLayout rapidReporting,
      @NonNull View reportLine, @NonNull RelativeLayout setHotpot,
      @NonNull View setHotpotLine, @NonNull LinearLayout setPresetLayout,
      @NonNull RelativeLayout setSos, @NonNull View sosSetLine,
      @NonNull RelativeLayout userGuide, @NonNull View userGuideLine) {
    this.rootView = rootView;
    this.about = about;
    this.audioChannelLine = audioChannelLine;
    this.audioChannelSwitch = audioChannelSwitch;
    this.checkCatUpdate = checkCatUpdate;
    this.checkCatUpdateLine = checkCatUpdateLine;
    this.checkSoftwareUpdate = checkSoftwareUpdate;
    this.checkSoftwareUpdateLine = checkSoftwareUpdateLine;
    this.helpLayout = helpLayout;
    this.layoutAudioChannel = layoutAudioChannel;
    this.layoutLocationSwitch = layoutLocationSwitch;
    this.layoutLocationType = layoutLocationType;
    this.locationSwitch = locationSwitch;
    this.locationSwitchLine = locationSwitchLine;
    this.locationTypeLine = locationTypeLine;
    this.newVersionTips = newVersionTips;
    this.openDoubeiSwitch = openDoubeiSwitch;
    this.rapidReporting = rapidReporting;
    this.reportLine = reportLine;
    this.setHotpot = setHotpot;
    this.setHotpotLine = setHotpotLine;
    this.setPresetLayout = setPresetLayout;
    this.setSos = setSos;
    this.sosSetLine = sosSetLine;
    this.userGuide = userGuide;
    this.userGuideLine = userGuideLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object passed to bind; inflate(inflater) leaves it without a parent.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while a non-null parent still supplies
    // layout params; attaching happens only below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true attachToParent needs a non-null parent, because addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Order here decides which id is reported. If about and help_layout are both missing, the
      // error names about, because the lookup stops at the first null.
      id = R.id.about;
      RelativeLayout about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.audio_channel_line;
      // findViewById searches the root and its descendants at any depth, so these ids need not be
      // direct children of the root.
      View audioChannelLine = rootView.findViewById(id);
      if (audioChannelLine == null) {
        break missingId;
      }

      id = R.id.audio_channel_switch;
      // The assignment casts the unchecked result, so a different view class under
      // audio_channel_switch throws ClassCastException before the null check runs.
      CustomSwitchButton audioChannelSwitch = rootView.findViewById(id);
      if (audioChannelSwitch == null) {
        break missingId;
      }

      id = R.id.check_cat_update;
      RelativeLayout checkCatUpdate = rootView.findViewById(id);
      if (checkCatUpdate == null) {
        break missingId;
      }

      id = R.id.check_cat_update_line;
      View checkCatUpdateLine = rootView.findViewById(id);
      if (checkCatUpdateLine == null) {
        break missingId;
      }

      id = R.id.check_software_update;
      RelativeLayout checkSoftwareUpdate = rootView.findViewById(id);
      if (checkSoftwareUpdate == null) {
        break missingId;
      }

      id = R.id.check_software_update_line;
      View checkSoftwareUpdateLine = rootView.findViewById(id);
      if (checkSoftwareUpdateLine == null) {
        break missingId;
      }

      id = R.id.help_layout;
      LinearLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.layout_audio_channel;
      LinearLayout layoutAudioChannel = rootView.findViewById(id);
      if (layoutAudioChannel == null) {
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
      // Same type requirement as audio_channel_switch; open_doubei_switch below is checked the
      // same way.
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

      id = R.id.new_version_tips;
      TextView newVersionTips = rootView.findViewById(id);
      if (newVersionTips == null) {
        break missingId;
      }

      id = R.id.open_doubei_switch;
      CustomSwitchButton openDoubeiSwitch = rootView.findViewById(id);
      if (openDoubeiSwitch == null) {
        break missingId;
      }

      id = R.id.rapid_reporting;
      RelativeLayout rapidReporting = rootView.findViewById(id);
      if (rapidReporting == null) {
        break missingId;
      }

      id = R.id.report_line;
      View reportLine = rootView.findViewById(id);
      if (reportLine == null) {
        break missingId;
      }

      id = R.id.set_hotpot;
      RelativeLayout setHotpot = rootView.findViewById(id);
      if (setHotpot == null) {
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

      id = R.id.set_sos;
      RelativeLayout setSos = rootView.findViewById(id);
      if (setSos == null) {
        break missingId;
      }

      id = R.id.sos_set_line;
      View sosSetLine = rootView.findViewById(id);
      if (sosSetLine == null) {
        break missingId;
      }

      id = R.id.user_guide;
      RelativeLayout userGuide = rootView.findViewById(id);
      if (userGuide == null) {
        break missingId;
      }

      id = R.id.user_guide_line;
      View userGuideLine = rootView.findViewById(id);
      if (userGuideLine == null) {
        break missingId;
      }

      // Reached only when every lookup passed. The cast requires the layout root to be a
      // LinearLayout, or ClassCastException is thrown.
      return new ActivitySettingsBinding((LinearLayout) rootView, about, audioChannelLine,
          audioChannelSwitch, checkCatUpdate, checkCatUpdateLine, checkSoftwareUpdate,
          checkSoftwareUpdateLine, helpLayout, layoutAudioChannel, layoutLocationSwitch,
          layoutLocationType, locationSwitch, locationSwitchLine, locationTypeLine, newVersionTips,
          openDoubeiSwitch, rapidReporting, reportLine, setHotpot, setHotpotLine, setPresetLayout,
          setSos, sosSetLine, userGuide, userGuideLine);
    }
    // Reached only through a break, so id is the earliest failed lookup. getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
