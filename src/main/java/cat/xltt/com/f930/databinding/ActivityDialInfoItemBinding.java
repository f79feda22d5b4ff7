/*
 * Binds the activity_dial_info_item layout: three TextViews and an ImageView under a LinearLayout
 * root. inflate inflates the layout and passes its root to bind, which finds each view by ID,
 * throws a NullPointerException naming the first one absent, and otherwise returns an immutable
 * binding.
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

public final class ActivityDialInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callDate;

  @NonNull
  public final TextView callPhoneNumber;

  @NonNull
  public final TextView callTime;

  @NonNull
  public final ImageView callType;

  /**
   * Private; bind calls it only after all four views were found.
   */
  private ActivityDialInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView callDate,
      @NonNull TextView callPhoneNumber, @NonNull TextView callTime,
      @NonNull ImageView callType) {
    this.rootView = rootView;
    this.callDate = callDate;
    this.callPhoneNumber = callPhoneNumber;
    this.callTime = callTime;
    this.callType = callType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params while the call still returns this
    // layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_dial_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialInfoItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.call_date;
      TextView callDate = rootView.findViewById(id);
      if (callDate == null) {
        break missingId;
      }

      id = R.id.call_phone_number;
      TextView callPhoneNumber = rootView.findViewById(id);
      if (callPhoneNumber == null) {
        break missingId;
      }

      id = R.id.call_time;
      TextView callTime = rootView.findViewById(id);
      if (callTime == null) {
        break missingId;
      }

      id = R.id.call_type;
      // The assignment casts to ImageView, so a view with this ID but a class that is not an
      // ImageView throws ClassCastException rather than the missing-view error.
      ImageView callType = rootView.findViewById(id);
      if (callType == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast to LinearLayout.
      return new ActivityDialInfoItemBinding((LinearLayout) rootView, callDate, callPhoneNumber,
          callTime, callType);
    }
    // With call_time missing, call_date and call_phone_number pass, id equals R.id.call_time, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
