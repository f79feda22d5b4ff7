/*
 * Gives typed access to the SOS settings screen: a RelativeLayout holding six ImageButtons, six
 * numbered EditText fields, a message EditText, a tip TextView, a save Button and an included
 * title bar. inflate builds the views and passes the root to bind, which checks sixteen ids in a
 * fixed order and stops at the first one that is absent. The title bar is found as a plain View
 * and handed to ActivityTitleBinding.bind, so its own children are checked too. Callers then reach
 * those children through a nested holder instead of a raw view. The private constructor sets every
 * reference once, and all of them are final.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivitySosSetBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a RelativeLayout. bind casts the view it receives to
   * this type only after all lookups succeed, so a layout with a different root class fails with
   * ClassCastException at that point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton addContactsMessageNumber;

  @NonNull
  public final ImageButton addContactsMessageNumber1;

  @NonNull
  public final ImageButton addContactsMessageNumber2;

  @NonNull
  public final ImageButton addContactsPhoneNumber;

  @NonNull
  public final ImageButton addContactsPhoneNumber1;

  @NonNull
  public final ImageButton addContactsPhoneNumber2;

  @NonNull
  public final TextView contentTip;

  @NonNull
  public final Button save;

  @NonNull
  public final EditText sosMessageNumber;

  @NonNull
  public final EditText sosMessageNumber1;

  @NonNull
  public final EditText sosMessageNumber2;

  @NonNull
  public final EditText sosMsgEdit;

  @NonNull
  public final EditText sosPhoneNumber;

  @NonNull
  public final EditText sosPhoneNumber1;

  @NonNull
  public final EditText sosPhoneNumber2;

  /**
   * Holds the included title bar as a nested holder built by ActivityTitleBinding.bind from the
   * view under title_layout. Its back, set and title views are therefore reached as
   * titleLayout.backBtn, titleLayout.setBtn and titleLayout.titleName.
   */
  @NonNull
  public final ActivityTitleBinding titleLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private ActivitySosSetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton addContactsMessageNumber,
      @NonNull ImageButton addContactsMessageNumber1,
      @NonNull ImageButton addContactsMessageNumber2, @NonNull ImageButton addContactsPhoneNumber,
      @NonNull ImageButton addContactsPhoneNumber1, @NonNull ImageButton addContactsPhoneNumber2,
      @NonNull TextView contentTip, @NonNull Button save, @NonNull EditText sosMessageNumber,
      @NonNull EditText sosMessageNumber1, @NonNull EditText sosMessageNumber2,
      @NonNull EditText sosMsgEdit, @NonNull EditText sosPhoneNumber,
      @NonNull EditText sosPhoneNumber1, @NonNull EditText sosPhoneNumber2,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.addContactsMessageNumber = addContactsMessageNumber;
    this.addContactsMessageNumber1 = addContactsMessageNumber1;
    this.addContactsMessageNumber2 = addContactsMessageNumber2;
    this.addContactsPhoneNumber = addContactsPhoneNumber;
    this.addContactsPhoneNumber1 = addContactsPhoneNumber1;
    this.addContactsPhoneNumber2 = addContactsPhoneNumber2;
    this.contentTip = contentTip;
    this.save = save;
    this.sosMessageNumber = sosMessageNumber;
    this.sosMessageNumber1 = sosMessageNumber1;
    this.sosMessageNumber2 = sosMessageNumber2;
    this.sosMsgEdit = sosMsgEdit;
    this.sosPhoneNumber = sosPhoneNumber;
    this.sosPhoneNumber1 = sosPhoneNumber1;
    this.sosPhoneNumber2 = sosPhoneNumber2;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySosSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySosSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater may use parent for layout params but never attaches here. Attaching happens
    // only in the step below, and then parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_sos_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySosSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The id is assigned before each lookup so that, after a break, it still holds the id of the
      // child that came back null. findViewById searches rootView and all of its descendants.
      id = R.id.add_contacts_message_number;
      ImageButton addContactsMessageNumber = rootView.findViewById(id);
      if (addContactsMessageNumber == null) {
        break missingId;
      }

      id = R.id.add_contacts_message_number1;
      ImageButton addContactsMessageNumber1 = rootView.findViewById(id);
      if (addContactsMessageNumber1 == null) {
        break missingId;
      }

      id = R.id.add_contacts_message_number2;
      ImageButton addContactsMessageNumber2 = rootView.findViewById(id);
      if (addContactsMessageNumber2 == null) {
        break missingId;
      }

      id = R.id.add_contacts_phone_number;
      ImageButton addContactsPhoneNumber = rootView.findViewById(id);
      if (addContactsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.add_contacts_phone_number1;
      ImageButton addContactsPhoneNumber1 = rootView.findViewById(id);
      if (addContactsPhoneNumber1 == null) {
        break missingId;
      }

      id = R.id.add_contacts_phone_number2;
      ImageButton addContactsPhoneNumber2 = rootView.findViewById(id);
      if (addContactsPhoneNumber2 == null) {
        break missingId;
      }

      id = R.id.content_tip;
      TextView contentTip = rootView.findViewById(id);
      if (contentTip == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sos_message_number;
      EditText sosMessageNumber = rootView.findViewById(id);
      if (sosMessageNumber == null) {
        break missingId;
      }

      id = R.id.sos_message_number1;
      EditText sosMessageNumber1 = rootView.findViewById(id);
      if (sosMessageNumber1 == null) {
        break missingId;
      }

      id = R.id.sos_message_number2;
      EditText sosMessageNumber2 = rootView.findViewById(id);
      if (sosMessageNumber2 == null) {
        break missingId;
      }

      id = R.id.sos_msg_edit;
      EditText sosMsgEdit = rootView.findViewById(id);
      if (sosMsgEdit == null) {
        break missingId;
      }

      id = R.id.sos_phone_number;
      EditText sosPhoneNumber = rootView.findViewById(id);
      if (sosPhoneNumber == null) {
        break missingId;
      }

      id = R.id.sos_phone_number1;
      EditText sosPhoneNumber1 = rootView.findViewById(id);
      if (sosPhoneNumber1 == null) {
        break missingId;
      }

      id = R.id.sos_phone_number2;
      EditText sosPhoneNumber2 = rootView.findViewById(id);
      if (sosPhoneNumber2 == null) {
        break missingId;
      }

      // The title bar is looked up as a plain View because only its presence is checked at this
      // level. Its children are checked by the nested bind just below.
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // This nested bind searches only inside the title bar. If a child such as back_btn is
      // missing there, it throws its own NullPointerException naming that child, and that error
      // reaches the caller instead of the one at the end of this method.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      return new ActivitySosSetBinding((RelativeLayout) rootView, addContactsMessageNumber,
          addContactsMessageNumber1, addContactsMessageNumber2, addContactsPhoneNumber,
          addContactsPhoneNumber1, addContactsPhoneNumber2, contentTip, save, sosMessageNumber,
          sosMessageNumber1, sosMessageNumber2, sosMsgEdit, sosPhoneNumber, sosPhoneNumber1,
          sosPhoneNumber2, binding_titleLayout);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:id/entry, so a missing save button gives a message ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
