/*
 * Gives typed access to the four named views of the custom_set_phone_dialog layout: two buttons,
 * an EditText and a title TextView under a LinearLayout root. inflate builds the tree and passes
 * it to bind, which looks up each view once and throws if one is absent, so any binding returned
 * has all fields set.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class CustomSetPhoneDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button choosepageCancel;

  @NonNull
  public final Button choosepageSure;

  @NonNull
  public final EditText setPhone;

  @NonNull
  public final TextView title;

  private CustomSetPhoneDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button choosepageCancel, @NonNull Button choosepageSure, @NonNull EditText setPhone,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.choosepageCancel = choosepageCancel;
    this.choosepageSure = choosepageSure;
    this.setPhone = setPhone;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSetPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and calls parent.addView afterwards, so bind receives the layout
   * root and not the parent. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static CustomSetPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_set_phone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSetPhoneDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the first missing ID in the order
    // choosepage_cancel, choosepage_sure, set_phone, title. Lookups after that point are skipped.
    missingId: {
      id = R.id.choosepage_cancel;
      Button choosepageCancel = (Button) rootView.findViewById(id);
      if (choosepageCancel == null) {
        break missingId;
      }

      id = R.id.choosepage_sure;
      Button choosepageSure = (Button) rootView.findViewById(id);
      if (choosepageSure == null) {
        break missingId;
      }

      id = R.id.set_phone;
      EditText setPhone = (EditText) rootView.findViewById(id);
      if (setPhone == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another class throws
      // ClassCastException here.
      return new CustomSetPhoneDialogBinding((LinearLayout) rootView, choosepageCancel,
          choosepageSure, setPhone, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
