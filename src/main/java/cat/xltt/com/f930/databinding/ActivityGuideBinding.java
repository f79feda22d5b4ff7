/*
 * Binds the activity_guide layout: one ImageView under a LinearLayout root. inflate inflates the
 * layout, optionally attaches it, and passes the root to bind, which either returns the binding or
 * throws a NullPointerException naming the missing image view's ID.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only by bind, after the lookup found it non-null.
   */
  @NonNull
  public final ImageView previewGuideImg;

  private ActivityGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView previewGuideImg) {
    this.rootView = rootView;
    this.previewGuideImg = previewGuideImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; with true the inflater would return the
    // parent.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, break out and report its ID.
    int id;
    missingId: {
      id = R.id.preview_guide_img;
      // The assignment casts to ImageView, so a view with this ID of another class throws
      // ClassCastException, not the missing-view error.
      ImageView previewGuideImg = rootView.findViewById(id);
      if (previewGuideImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other class throws ClassCastException.
      return new ActivityGuideBinding((LinearLayout) rootView, previewGuideImg);
    }
    // With a single lookup, id can only be R.id.preview_guide_img here, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
