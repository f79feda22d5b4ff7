/*
 * Binds the loading_progress_layout layout, whose root is the app's own BackgroundLayout holding a
 * FrameLayout (container) and a TextView (label). inflate inflates the layout and passes the root
 * to bind. bind checks container and then label, and either builds the binding or throws
 * NullPointerException naming the missing ID.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.BackgroundLayout;

public final class LoadingProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final BackgroundLayout rootView;

  /**
   * Refers to the same BackgroundLayout as rootView; bind takes it from the root by cast, not by
   * ID.
   */
  @NonNull
  public final BackgroundLayout background;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView label;

  private LoadingProgressLayoutBinding(@NonNull BackgroundLayout rootView,
      @NonNull BackgroundLayout background, @NonNull FrameLayout container,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public BackgroundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProgressLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casting the root makes a root of any other type fail with ClassCastException rather than
      // with the missing-view exception below.
      BackgroundLayout background = (BackgroundLayout) rootView;

      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      TextView label = rootView.findViewById(R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      return new LoadingProgressLayoutBinding((BackgroundLayout) rootView, background, container,
          label);
    }
    // getResourceName maps the ID of the first failed lookup to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
