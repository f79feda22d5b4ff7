/*
 * Holds typed references to the views of the contacts_fragment layout, so callers avoid repeated
 * findViewById lookups. inflate builds the view tree and passes its root to bind. bind looks up
 * each required child by id, wraps the nested status bar view in its own StatusBinding, and throws
 * a NullPointerException naming the first id it cannot find. Every field is final and set once in
 * the private constructor, so a binding always refers to the single tree it was bound to.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomClearableEditText;
import cat.xltt.com.f930.view.CustomContactListSideBar;
import cat.xltt.com.f930.view.CustomDeleteButton;

public final class ContactsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton contactBackBtn;

  @NonNull
  public final CustomDeleteButton contactDelBtn;

  @NonNull
  public final TextView contactEmpty;

  @NonNull
  public final TextView dialog;

  @NonNull
  public final ListView lvContacts;

  @NonNull
  public final ImageButton newContactBtn;

  @NonNull
  public final CustomClearableEditText seachTxt;

  @NonNull
  public final ImageButton setBtn;

  @NonNull
  public final CustomContactListSideBar sidrbar;

  /**
   * Holds a StatusBinding rather than a View; callers reach the status bar's own children through
   * it and its root through its getRoot.
   */
  @NonNull
  public final StatusBinding statusBarContacts;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleName;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ContactsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton contactBackBtn, @NonNull CustomDeleteButton contactDelBtn,
      @NonNull TextView contactEmpty, @NonNull TextView dialog, @NonNull ListView lvContacts,
      @NonNull ImageButton newContactBtn, @NonNull CustomClearableEditText seachTxt,
      @NonNull ImageButton setBtn, @NonNull CustomContactListSideBar sidrbar,
      @NonNull StatusBinding statusBarContacts, @NonNull LinearLayout titleLayout,
      @NonNull TextView titleName) {
    this.rootView = rootView;
    this.contactBackBtn = contactBackBtn;
    this.contactDelBtn = contactDelBtn;
    this.contactEmpty = contactEmpty;
    this.dialog = dialog;
    this.lvContacts = lvContacts;
    this.newContactBtn = newContactBtn;
    this.seachTxt = seachTxt;
    this.setBtn = setBtn;
    this.sidrbar = sidrbar;
    this.statusBarContacts = statusBarContacts;
    this.titleLayout = titleLayout;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params from the root element's layout
    // attributes, so the root gets default params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies layout params. Attaching is
    // done by hand so that the view passed to bind is the layout root and not the parent, which a
    // framework attach would return instead.
    View root = inflater.inflate(R.layout.contacts_fragment, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsFragmentBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so that after a break the error path can report
    // exactly which view was absent.
    int id;
    // Any failed lookup leaves this labelled block early. Only a run in which all twelve lookups
    // succeed reaches the return, so a partly filled binding is never built.
    missingId: {
      id = R.id.contact_back_btn;
      ImageButton contactBackBtn = rootView.findViewById(id);
      if (contactBackBtn == null) {
        break missingId;
      }

      id = R.id.contact_del_btn;
      CustomDeleteButton contactDelBtn = rootView.findViewById(id);
      if (contactDelBtn == null) {
        break missingId;
      }

      id = R.id.contact_empty;
      TextView contactEmpty = rootView.findViewById(id);
      if (contactEmpty == null) {
        break missingId;
      }

      id = R.id.dialog;
      TextView dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.lv_contacts;
      ListView lvContacts = rootView.findViewById(id);
      if (lvContacts == null) {
        break missingId;
      }

      id = R.id.new_contact_btn;
      ImageButton newContactBtn = rootView.findViewById(id);
      if (newContactBtn == null) {
        break missingId;
      }

      id = R.id.seach_txt;
      CustomClearableEditText seachTxt = rootView.findViewById(id);
      if (seachTxt == null) {
        break missingId;
      }

      id = R.id.set_btn;
      ImageButton setBtn = rootView.findViewById(id);
      if (setBtn == null) {
        break missingId;
      }

      id = R.id.sidrbar;
      CustomContactListSideBar sidrbar = rootView.findViewById(id);
      if (sidrbar == null) {
        break missingId;
      }

      id = R.id.status_bar_contacts;
      // Fetched as a plain View because it is the root of a nested layout, not a widget type of
      // its own.
      View statusBarContacts = rootView.findViewById(id);
      if (statusBarContacts == null) {
        break missingId;
      }
      // StatusBinding.bind runs its own checks, so a child missing inside the status bar can throw
      // from here even though status_bar_contacts itself was found.
      StatusBinding binding_statusBarContacts = StatusBinding.bind(statusBarContacts);

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ContactsFragmentBinding((RelativeLayout) rootView, contactBackBtn, contactDelBtn,
          contactEmpty, dialog, lvContacts, newContactBtn, seachTxt, setBtn, sidrbar,
          binding_statusBarContacts, titleLayout, titleName);
    }
    // getResourceName gives the package:type/entry form of the id. For example, if title_name is
    // absent, the message ends in :id/title_name, naming the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
