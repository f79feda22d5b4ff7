/*
 * Wraps the software-update screen, a LinearLayout holding a Button and a TextView, in a typed
 * holder. Either inflate overload builds the views and hands the root to bind. bind looks up both
 * children by id and then either returns a holder with direct references or throws, naming the
 * first child it could not find.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivitySoftwareUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button checkVersionBtn;

  @NonNull
  public final TextView versionName;

  private ActivitySoftwareUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull Button checkVersionBtn, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.checkVersionBtn = checkVersionBtn;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while the false leaves
    // attaching to the step below. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_software_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoftwareUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup stores its id first, so after a break the id still names the child that was
      // null. If check_version_btn exists but version_name does not, the message names
      // version_name.
      id = R.id.check_version_btn;
      Button checkVersionBtn = rootView.findViewById(id);
      if (checkVersionBtn == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      return new ActivitySoftwareUpdateBinding((LinearLayout) rootView, checkVersionBtn,
          versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
