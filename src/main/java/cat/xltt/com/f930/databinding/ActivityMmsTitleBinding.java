/*
 * Binds the activity_mms_title layout to typed fields: two image buttons, an editable recipient
 * field, two text views and the title layout. inflate creates the view tree and passes it to bind.
 * bind looks up five children by id and takes the root itself as the title layout. It then builds
 * an immutable binding or throws naming the missing id.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

/**
 * Binding class for {@link ActivityMmsTitleBinding} object.
 */
public final class ActivityMmsTitleBinding implements ViewBinding {
  /**
   * Same object as titleLayout once bind has run, since bind passes the root for both.
   */
  private final LinearLayout rootView;

  /**
   * View of id 'add_contacts_btn' as type {@link ImageButton}.
   */
  public final ImageButton addContactsBtn;

  /**
   * View of id 'back_btn' as type {@link ImageButton}.
   */
  public final ImageButton backBtn;

  /**
   * View of id 'recipient_name' as type {@link EditText}.
   */
  public final EditText recipientName;

  /**
   * View of id 'title_layout' as type {@link LinearLayout}.
   */
  public final LinearLayout titleLayout;

  /**
   * View of id 'title_name' as type {@link TextView}.
   */
  public final TextView titleName;

  /**
   * View of id 'title_number' as type {@link TextView}.
   */
  public final TextView titleNumber;

  /**
   * Only bind calls this, after confirming every view argument is non-null.
   */
  private ActivityMmsTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addContactsBtn, @NonNull ImageButton backBtn,
      @NonNull EditText recipientName, @NonNull LinearLayout titleLayout,
      @NonNull TextView titleName, @NonNull TextView titleNumber) {
    this.rootView = rootView;
    this.addContactsBtn = addContactsBtn;
    this.backBtn = backBtn;
    this.recipientName = recipientName;
    this.titleLayout = titleLayout;
    this.titleName = titleName;
    this.titleNumber = titleNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no container, nothing attaches the root and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this step. Attachment happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mms_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmsTitleBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception after the block names the id that failed; if
    // back_btn is missing, add_contacts_btn was found and id holds R.id.back_btn.
    int id;
    missingId: {
      id = R.id.add_contacts_btn;
      ImageButton addContactsBtn = (ImageButton) rootView.findViewById(id);
      if (addContactsBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = (ImageButton) rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      EditText recipientName = (EditText) rootView.findViewById(id);
      if (recipientName == null) {
        break missingId;
      }

      // The root view itself is the title layout
      LinearLayout titleLayout = (LinearLayout) rootView;

      // The title layout step just before this does no lookup and cannot break, so id moves
      // straight from recipient_name to title_name.
      id = R.id.title_name;
      TextView titleName = (TextView) rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.title_number;
      TextView titleNumber = (TextView) rootView.findViewById(id);
      if (titleNumber == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the root and as titleLayout, so getRoot() and
      // titleLayout return the same view.
      return new ActivityMmsTitleBinding((LinearLayout) rootView, addContactsBtn, backBtn,
          recipientName, titleLayout, titleName, titleNumber);
    }
    // Resolves the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
