/*
 * Binds the activity_active layout, which needs an included title view and the tv_active text
 * view. The included view is wrapped in its own ActivityTitleBinding, and the root is exposed both
 * through getRoot and as the self field. inflate builds the tree and passes its root to bind. A
 * missing id ends in a NullPointerException that names it.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityTitleBinding include;

  @NonNull
  public final ConstraintLayout self;

  @NonNull
  public final TextView tvActive;

  private ActivityActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityTitleBinding include, @NonNull ConstraintLayout self,
      @NonNull TextView tvActive) {
    this.rootView = rootView;
    this.include = include;
    this.self = self;
    this.tvActive = tvActive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is only added to parent when attachToParent is true, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built before tv_active is looked up, so any exception from
      // ActivityTitleBinding.bind propagates before tv_active is checked.
      ActivityTitleBinding binding_include = ActivityTitleBinding.bind(include);

      // self needs no lookup because it is the root itself, so self and getRoot() return the same
      // object.
      ConstraintLayout self = (ConstraintLayout) rootView;

      id = R.id.tv_active;
      TextView tvActive = rootView.findViewById(id);
      if (tvActive == null) {
        break missingId;
      }

      return new ActivityActiveBinding((ConstraintLayout) rootView, binding_include, self,
          tvActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
