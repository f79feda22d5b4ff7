/*
 * Holds the activity_new_contact layout's three text inputs and its root, so callers can read and
 * set them without searching the tree. Each inflate overload ends in bind. bind finds the three
 * inputs in order and returns a binding, or throws an exception naming the first id it cannot
 * find.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

/**
 * Binding class for {@link ActivityNewContactBinding} object.
 */
public final class ActivityNewContactBinding implements ViewBinding {
  /**
   * Top of the layout; it must be a LinearLayout or the cast in bind fails.
   */
  private final LinearLayout rootView;

  /**
   * View of id 'contact_name' as type {@link EditText}.
   */
  public final EditText contactName;

  /**
   * View of id 'contact_number' as type {@link EditText}.
   */
  public final EditText contactNumber;

  /**
   * View of id 'contact_remarks' as type {@link EditText}.
   */
  public final EditText contactRemarks;

  /**
   * Private; only bind builds instances, passing inputs it has already found.
   */
  private ActivityNewContactBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contactName, @NonNull EditText contactNumber,
      @NonNull EditText contactRemarks) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.contactRemarks = contactRemarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the inflated root rather than the parent.
    // addView below attaches it when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewContactBinding bind(@NonNull View rootView) {
    // Carries the id being looked up so a break out of the block reports it; if contact_number is
    // absent, the message names contact_number even though contact_name was found.
    int id;
    missingId: {
      id = R.id.contact_name;
      EditText contactName = (EditText) rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_number;
      EditText contactNumber = (EditText) rootView.findViewById(id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.contact_remarks;
      EditText contactRemarks = (EditText) rootView.findViewById(id);
      if (contactRemarks == null) {
        break missingId;
      }

      // Reached only when contact_name, contact_number and contact_remarks were all found.
      return new ActivityNewContactBinding((LinearLayout) rootView, contactName, contactNumber,
          contactRemarks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
