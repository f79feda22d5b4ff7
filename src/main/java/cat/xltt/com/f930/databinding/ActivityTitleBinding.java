/*
 * Binds the shared title bar layout: a LinearLayout with back and set ImageButtons, a title
 * TextView and an included status bar. bind checks the children in order and wraps the included
 * status view with StatusBinding.bind. It then uses the root itself as titleLayout, so titleLayout
 * and getRoot return the same object. Other holders in this package call ActivityTitleBinding.bind
 * on the view they find under title_layout, so a change here affects each of those screens.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton setBtn;

  /**
   * Nested holder for the included status bar, created from the view found under
   * status_bar_include.
   */
  @NonNull
  public final StatusBinding statusBarInclude;

  /**
   * actionBar样式
   */
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleName;

  /**
   * When called from bind, titleLayout receives the same LinearLayout object as rootView.
   */
  private ActivityTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull ImageButton setBtn, @NonNull StatusBinding statusBarInclude,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.setBtn = setBtn;
    this.statusBarInclude = statusBarInclude;
    this.titleLayout = titleLayout;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens in the step below when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the child that was not found.
      id = R.id.back_btn;
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.set_btn;
      ImageButton setBtn = rootView.findViewById(id);
      if (setBtn == null) {
        break missingId;
      }

      id = R.id.status_bar_include;
      View statusBarInclude = rootView.findViewById(id);
      if (statusBarInclude == null) {
        break missingId;
      }
      // Called before title_name is looked up, so if this call throws, title_name is never
      // checked.
      StatusBinding binding_statusBarInclude = StatusBinding.bind(statusBarInclude);

      // No lookup here: the root view itself serves as titleLayout. If the layout root is not a
      // LinearLayout, this cast throws ClassCastException before title_name is checked.
      LinearLayout titleLayout = (LinearLayout) rootView;

      id = R.id.title_name;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      return new ActivityTitleBinding((LinearLayout) rootView, backBtn, setBtn,
          binding_statusBarInclude, titleLayout, titleName);
    }
    // Reached only by a break. The message carries the resource name of the missing id, of the
    // form package:id/title_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
