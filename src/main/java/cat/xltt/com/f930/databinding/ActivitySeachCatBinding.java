/*
 * Holds typed references to the views of the activity_seach_cat layout, so callers use fields
 * instead of their own id lookups. Either inflate overload inflates that layout and passes its
 * root to bind. bind checks every required id in a fixed order and calls the private constructor
 * only if all are present; otherwise it throws and names the first id that failed. The title
 * include is kept as a nested ActivityTitleBinding rather than as a bare view.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivitySeachCatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView catLocation;

  @NonNull
  public final EditText imeiNumber;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final Button send;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  private ActivitySeachCatBinding(@NonNull RelativeLayout rootView, @NonNull TextView catLocation,
      @NonNull EditText imeiNumber, @NonNull EditText phoneNumber, @NonNull Button send,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.catLocation = catLocation;
    this.imeiNumber = imeiNumber;
    this.phoneNumber = phoneNumber;
    this.send = send;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeachCatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached to anything, and the layout is inflated without
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeachCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets parent supply layout params without always
    // attaching the view.
    View root = inflater.inflate(R.layout.activity_seach_cat, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeachCatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cat_location;
      TextView catLocation = rootView.findViewById(id);
      if (catLocation == null) {
        break missingId;
      }

      id = R.id.imei_number;
      EditText imeiNumber = rootView.findViewById(id);
      if (imeiNumber == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Failures inside ActivityTitleBinding.bind are not caught here and propagate straight out
      // of this method.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // The cast assumes the layout's root is a RelativeLayout; passing any other view type throws
      // ClassCastException.
      return new ActivitySeachCatBinding((RelativeLayout) rootView, catLocation, imeiNumber,
          phoneNumber, send, binding_titleLayout);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, if
    // imei_number and send are both absent, the message names imei_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
