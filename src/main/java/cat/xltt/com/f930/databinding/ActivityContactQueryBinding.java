/*
 * Gives typed access to five views of the activity_contact_query layout: two TextViews, a
 * CustomClearableEditText, a ListView and a CustomContactListSideBar. inflate inflates the layout,
 * optionally attaches it and passes the root to bind. bind looks each view up by ID in a fixed
 * order, stops at the first one missing with a NullPointerException that names it, and otherwise
 * builds an immutable binding rooted at a LinearLayout.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomClearableEditText;
import cat.xltt.com.f930.view.CustomContactListSideBar;

public final class ActivityContactQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactEmpty;

  @NonNull
  public final CustomClearableEditText contactQueryEdit;

  @NonNull
  public final ListView contactQueryList;

  @NonNull
  public final TextView dialog;

  /**
   * Field name matches the ID R.id.sidrbar that bind looks up.
   */
  @NonNull
  public final CustomContactListSideBar sidrbar;

  /**
   * Reachable only from bind, after all five views were found non-null.
   */
  private ActivityContactQueryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactEmpty, @NonNull CustomClearableEditText contactQueryEdit,
      @NonNull ListView contactQueryList, @NonNull TextView dialog,
      @NonNull CustomContactListSideBar sidrbar) {
    this.rootView = rootView;
    this.contactEmpty = contactEmpty;
    this.contactQueryEdit = contactQueryEdit;
    this.contactQueryList = contactQueryList;
    this.dialog = dialog;
    this.sidrbar = sidrbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root rather than the parent;
    // attaching afterwards with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactQueryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.contact_empty;
      TextView contactEmpty = rootView.findViewById(id);
      if (contactEmpty == null) {
        break missingId;
      }

      id = R.id.contact_query_edit;
      // The assignment casts the found view to CustomClearableEditText, so a view with this ID but
      // another class fails with ClassCastException rather than the missing-view error.
      CustomClearableEditText contactQueryEdit = rootView.findViewById(id);
      if (contactQueryEdit == null) {
        break missingId;
      }

      id = R.id.contact_query_list;
      ListView contactQueryList = rootView.findViewById(id);
      if (contactQueryList == null) {
        break missingId;
      }

      id = R.id.dialog;
      TextView dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.sidrbar;
      CustomContactListSideBar sidrbar = rootView.findViewById(id);
      if (sidrbar == null) {
        break missingId;
      }

      // The root itself needs no lookup; it is cast to LinearLayout, and a root of another class
      // fails here.
      return new ActivityContactQueryBinding((LinearLayout) rootView, contactEmpty,
          contactQueryEdit, contactQueryList, dialog, sidrbar);
    }
    // Lookups run in declaration order, so with both dialog and sidrbar absent only dialog is
    // reported: id was last set to R.id.dialog before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
