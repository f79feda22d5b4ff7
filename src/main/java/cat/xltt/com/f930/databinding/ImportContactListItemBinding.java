/*
 * Binds one import_contact_list_item row, which has an ImageView and two TextViews inside a
 * LinearLayout root. inflate creates the row and hands it to bind, and bind can also bind a row
 * view that already exists. Lookups go in the order contact_cbk, contact_name, contact_number, and
 * the first miss raises a NullPointerException with that ID's resource name.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ImportContactListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageView, so whatever class the layout uses for contact_cbk must be an ImageView
   * or a subclass.
   */
  @NonNull
  public final ImageView contactCbk;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  private ImportContactListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactCbk, @NonNull TextView contactName,
      @NonNull TextView contactNumber) {
    this.rootView = rootView;
    this.contactCbk = contactCbk;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row root is returned; parent, if non-null, supplies only
    // layout parameters unless attachToParent adds the row to it.
    View root = inflater.inflate(R.layout.import_contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportContactListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_cbk;
      ImageView contactCbk = rootView.findViewById(id);
      if (contactCbk == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_number;
      TextView contactNumber = rootView.findViewById(id);
      if (contactNumber == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new ImportContactListItemBinding((LinearLayout) rootView, contactCbk, contactName,
          contactNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
