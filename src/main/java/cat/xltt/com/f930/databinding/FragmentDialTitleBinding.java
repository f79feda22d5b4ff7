/*
 * Binds the fragment_dial_title layout, which has two image buttons and a title TextView under a
 * LinearLayout root. It can be inflated on its own or bound to an existing view, and
 * DialFragmentBinding.bind passes it the view found under title_layout. Binding looks up the three
 * children in order and throws a NullPointerException naming the first absent ID.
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

public final class FragmentDialTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dialLeftBtn;

  @NonNull
  public final ImageButton dialRightBtn;

  @NonNull
  public final TextView dialTitle;

  /**
   * Refers to the same object as the root returned by getRoot; it is not looked up by ID.
   */
  @NonNull
  public final LinearLayout titleLayout;

  private FragmentDialTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dialLeftBtn, @NonNull ImageButton dialRightBtn,
      @NonNull TextView dialTitle, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.dialLeftBtn = dialLeftBtn;
    this.dialRightBtn = dialRightBtn;
    this.dialTitle = dialTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dial_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dial_left_btn;
      ImageButton dialLeftBtn = rootView.findViewById(id);
      if (dialLeftBtn == null) {
        break missingId;
      }

      id = R.id.dial_right_btn;
      ImageButton dialRightBtn = rootView.findViewById(id);
      if (dialRightBtn == null) {
        break missingId;
      }

      id = R.id.dial_title;
      TextView dialTitle = rootView.findViewById(id);
      if (dialTitle == null) {
        break missingId;
      }

      // No lookup is done here; the root itself serves as titleLayout, so this cast, like the one
      // below, needs the root to be a LinearLayout and otherwise throws ClassCastException.
      LinearLayout titleLayout = (LinearLayout) rootView;

      return new FragmentDialTitleBinding((LinearLayout) rootView, dialLeftBtn, dialRightBtn,
          dialTitle, titleLayout);
    }
    // Reached only through a break, with id holding the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
