/*
 * Gives typed access to the custom_sos_check_dialog layout: a LinearLayout root with two buttons
 * and a title TextView. The IDs choosepage_cancel, choosepage_sure and title are the same ones the
 * other dialog bindings use, so each binding must be given the root of its own layout to reach the
 * right views.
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

public final class CustomSosCheckDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button choosepageCancel;

  @NonNull
  public final Button choosepageSure;

  @NonNull
  public final TextView title;

  private CustomSosCheckDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button choosepageCancel, @NonNull Button choosepageSure, @NonNull TextView title) {
    this.rootView = rootView;
    this.choosepageCancel = choosepageCancel;
    this.choosepageSure = choosepageSure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSosCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned root is the layout's own LinearLayout, and
   * then attaches it by hand. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static CustomSosCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_sos_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSosCheckDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID currently sought, so the exception after the block names the first
    // view not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.choosepage_cancel;
      Button choosepageCancel = (Button) rootView.findViewById(id);
      if (choosepageCancel == null) {
        break missingId;
      }

      id = R.id.choosepage_sure;
      Button choosepageSure = (Button) rootView.findViewById(id);
      if (choosepageSure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CustomSosCheckDialogBinding((LinearLayout) rootView, choosepageCancel,
          choosepageSure, title);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
