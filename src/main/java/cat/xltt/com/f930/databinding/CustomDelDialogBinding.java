/*
 * Binds the custom_del_dialog layout, a LinearLayout root holding two buttons and a title text.
 * inflate creates the tree and hands its root to bind. bind finds choosepage_cancel,
 * choosepage_del and title in that order and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class CustomDelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button choosepageCancel;

  @NonNull
  public final Button choosepageDel;

  @NonNull
  public final TextView title;

  /**
   * Reachable only through bind, which guarantees that all three views were found before
   * construction.
   */
  private CustomDelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button choosepageCancel, @NonNull Button choosepageDel, @NonNull TextView title) {
    this.rootView = rootView;
    this.choosepageCancel = choosepageCancel;
    this.choosepageDel = choosepageDel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root manually, so bind always receives the LinearLayout
    // root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_del_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDelDialogBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding that view's id, and the error
    // path uses it to build the message.
    missingId: {
      id = R.id.choosepage_cancel;
      Button choosepageCancel = rootView.findViewById(id);
      if (choosepageCancel == null) {
        break missingId;
      }

      id = R.id.choosepage_del;
      Button choosepageDel = rootView.findViewById(id);
      if (choosepageDel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new CustomDelDialogBinding((LinearLayout) rootView, choosepageCancel, choosepageDel,
          title);
    }
    // Converts the failed id to its package:type/entry name, so the exception names the layout
    // element that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
