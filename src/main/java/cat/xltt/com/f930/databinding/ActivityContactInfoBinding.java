/*
 * Holds typed references to the views of the activity_contact_info layout so callers need no
 * repeated findViewById lookups. Either inflate overload inflates the layout and hands the root to
 * bind, or a caller runs bind on a root it already has. bind resolves twelve child views in a
 * fixed order, wrapping the included title view in its own ActivityTitleBinding, and then builds
 * the immutable instance. The first view not found stops bind with a NullPointerException that
 * names that view's ID, so a partly bound object never exists.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomDeleteButton;

public final class ActivityContactInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given root to RelativeLayout,
   * so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final CustomDeleteButton contactDelBtn;

  @NonNull
  public final LinearLayout contactInfoPhoneInfo;

  @NonNull
  public final TextView contactInfoPhoneLable;

  @NonNull
  public final TextView contactInfoPhoneRemakesLable;

  @NonNull
  public final LinearLayout contactInfoPhoto;

  /**
   * Kept as a binding of the included title layout rather than a raw View; bind creates it with
   * ActivityTitleBinding.bind once the included view is found.
   */
  @NonNull
  public final ActivityTitleBinding contactInfoTitle;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactRemarks;

  @NonNull
  public final ImageButton mmsBtn;

  @NonNull
  public final ImageButton phoneBtn;

  @NonNull
  public final TextView phoneNumber;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityContactInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull CustomDeleteButton contactDelBtn, @NonNull LinearLayout contactInfoPhoneInfo,
      @NonNull TextView contactInfoPhoneLable, @NonNull TextView contactInfoPhoneRemakesLable,
      @NonNull LinearLayout contactInfoPhoto, @NonNull ActivityTitleBinding contactInfoTitle,
      @NonNull TextView contactName, @NonNull TextView contactRemarks,
      @NonNull ImageButton mmsBtn, @NonNull ImageButton phoneBtn, @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.address = address;
    this.contactDelBtn = contactDelBtn;
    this.contactInfoPhoneInfo = contactInfoPhoneInfo;
    this.contactInfoPhoneLable = contactInfoPhoneLable;
    this.contactInfoPhoneRemakesLable = contactInfoPhoneRemakesLable;
    this.contactInfoPhoto = contactInfoPhoto;
    this.contactInfoTitle = contactInfoTitle;
    this.contactName = contactName;
    this.contactRemarks = contactRemarks;
    this.mmsBtn = mmsBtn;
    this.phoneBtn = phoneBtn;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here because LayoutInflater.inflate with true returns the parent instead
    // of the layout root, and bind needs the root; the parent, when given, still supplies layout
    // params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.contact_del_btn;
      CustomDeleteButton contactDelBtn = rootView.findViewById(id);
      if (contactDelBtn == null) {
        break missingId;
      }

      id = R.id.contact_info_phone_info;
      LinearLayout contactInfoPhoneInfo = rootView.findViewById(id);
      if (contactInfoPhoneInfo == null) {
        break missingId;
      }

      id = R.id.contact_info_phone_lable;
      TextView contactInfoPhoneLable = rootView.findViewById(id);
      if (contactInfoPhoneLable == null) {
        break missingId;
      }

      id = R.id.contact_info_phone_remakes_lable;
      TextView contactInfoPhoneRemakesLable = rootView.findViewById(id);
      if (contactInfoPhoneRemakesLable == null) {
        break missingId;
      }

      id = R.id.contact_info_photo;
      LinearLayout contactInfoPhoto = rootView.findViewById(id);
      if (contactInfoPhoto == null) {
        break missingId;
      }

      id = R.id.contact_info_title;
      View contactInfoTitle = rootView.findViewById(id);
      if (contactInfoTitle == null) {
        break missingId;
      }
      // Wrapped only after the null check above, so ActivityTitleBinding.bind never receives a
      // null view.
      ActivityTitleBinding binding_contactInfoTitle = ActivityTitleBinding.bind(contactInfoTitle);

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_remarks;
      TextView contactRemarks = rootView.findViewById(id);
      if (contactRemarks == null) {
        break missingId;
      }

      id = R.id.mms_btn;
      ImageButton mmsBtn = rootView.findViewById(id);
      if (mmsBtn == null) {
        break missingId;
      }

      id = R.id.phone_btn;
      ImageButton phoneBtn = rootView.findViewById(id);
      if (phoneBtn == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; every field of the new object is therefore
      // non-null.
      return new ActivityContactInfoBinding((RelativeLayout) rootView, address, contactDelBtn,
          contactInfoPhoneInfo, contactInfoPhoneLable, contactInfoPhoneRemakesLable,
          contactInfoPhoto, binding_contactInfoTitle, contactName, contactRemarks, mmsBtn, phoneBtn,
          phoneNumber);
    }
    // id still holds the ID of the failed lookup, because each step assigns it just before
    // searching. If phone_btn were absent, id equals R.id.phone_btn here, getResourceName gives
    // its package:id/phone_btn form, and the message reads "Missing required view with ID: "
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
