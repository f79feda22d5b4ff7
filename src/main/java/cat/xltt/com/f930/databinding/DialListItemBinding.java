/*
 * Gives typed access to the five child views of one dial_list_item row, rooted at a LinearLayout.
 * inflate builds the row from the layout resource and forwards it to bind, and bind can also be
 * called on a row view that was inflated elsewhere. Lookups run in a fixed order, and the first
 * one that returns null stops binding with a NullPointerException naming that ID.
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

public final class DialListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageButton dialDetail;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView operator;

  @NonNull
  public final TextView time;

  private DialListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull ImageButton dialDetail, @NonNull TextView name, @NonNull TextView operator,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.address = address;
    this.dialDetail = dialDetail;
    this.name = name;
    this.operator = operator;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root rather than the parent;
    // attachToParent then decides whether the row is added.
    View root = inflater.inflate(R.layout.dial_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block to the throw below and skips construction,
    // so a binding is never built with a missing view.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.dial_detail;
      ImageButton dialDetail = rootView.findViewById(id);
      if (dialDetail == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.operator;
      TextView operator = rootView.findViewById(id);
      if (operator == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new DialListItemBinding((LinearLayout) rootView, address, dialDetail, name, operator,
          time);
    }
    // getResourceName turns the integer ID into its full resource name, so the message shows the
    // name of the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
