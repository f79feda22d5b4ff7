/*
 * Gives typed access to the activity_cat_update views: two text views, a button, a radio group and
 * two radio buttons. inflate builds the tree from the layout and passes its root to bind. bind
 * looks up all six children by id in a fixed order and builds the binding only if every lookup
 * succeeds. Otherwise it throws a NullPointerException that names the first id not found.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityCatUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catIcon;

  @NonNull
  public final RadioButton satelliteVersion;

  @NonNull
  public final Button systemCheckVersionBtn;

  @NonNull
  public final RadioButton systemVersion;

  @NonNull
  public final RadioGroup versionGroup;

  @NonNull
  public final TextView versionName;

  private ActivityCatUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView catIcon,
      @NonNull RadioButton satelliteVersion, @NonNull Button systemCheckVersionBtn,
      @NonNull RadioButton systemVersion, @NonNull RadioGroup versionGroup,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.catIcon = catIcon;
    this.satelliteVersion = satelliteVersion;
    this.systemCheckVersionBtn = systemCheckVersionBtn;
    this.systemVersion = systemVersion;
    this.versionGroup = versionGroup;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; it is added to parent only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cat_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order is cat_icon, satellite_version, system_check_version_btn, system_version,
    // version_group, version_name. With both system_version and version_name absent, the exception
    // names system_version.
    missingId: {
      id = R.id.cat_icon;
      TextView catIcon = rootView.findViewById(id);
      if (catIcon == null) {
        break missingId;
      }

      id = R.id.satellite_version;
      RadioButton satelliteVersion = rootView.findViewById(id);
      if (satelliteVersion == null) {
        break missingId;
      }

      id = R.id.system_check_version_btn;
      Button systemCheckVersionBtn = rootView.findViewById(id);
      if (systemCheckVersionBtn == null) {
        break missingId;
      }

      id = R.id.system_version;
      RadioButton systemVersion = rootView.findViewById(id);
      if (systemVersion == null) {
        break missingId;
      }

      id = R.id.version_group;
      // The group and the two radio buttons are found separately by id, and bind does not check
      // that the buttons sit inside the group.
      RadioGroup versionGroup = rootView.findViewById(id);
      if (versionGroup == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityCatUpdateBinding((LinearLayout) rootView, catIcon, satelliteVersion,
          systemCheckVersionBtn, systemVersion, versionGroup, versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
