/*
 * Binds one contact list row: a LinearLayout with catalog and title TextViews and an info
 * ImageButton. inflate creates a new row, while bind can also wrap a row view that already exists.
 * bind finds the three children in the order catalog, info_btn, title. It returns a holder or
 * throws a NullPointerException naming the first one missing.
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

public final class ContactListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final TextView title;

  private ContactListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView catalog,
      @NonNull ImageButton infoBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.infoBtn = infoBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params from that parent
    // without adding it. Passing true adds it with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup; if catalog exists but info_btn does not, the break leaves id
      // at R.id.info_btn.
      id = R.id.catalog;
      TextView catalog = rootView.findViewById(id);
      if (catalog == null) {
        break missingId;
      }

      id = R.id.info_btn;
      ImageButton infoBtn = rootView.findViewById(id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after all lookups, so a row whose root is not a LinearLayout fails here
      // with ClassCastException.
      return new ContactListItemBinding((LinearLayout) rootView, catalog, infoBtn, title);
    }
    // Reached only by a break. The message carries the resource name of the missing id, of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
