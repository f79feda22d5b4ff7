/*
 * Gives typed access to the activity_rapid_report layout, whose root is a ConstraintLayout holding
 * three text views and an image view. inflate creates the tree and passes it to bind. bind finds
 * the four views by id in order and either returns a binding holding them or throws naming the
 * first missing id.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

/**
 * Binding class for {@link ActivityRapidReportBinding} object.
 */
public final class ActivityRapidReportBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and the cast in bind requires it.
   */
  private final ConstraintLayout rootView;

  /**
   * View of id 'cpid' as type {@link TextView}.
   */
  public final TextView cpid;

  /**
   * View of id 'imei' as type {@link TextView}.
   */
  public final TextView imei;

  /**
   * View of id 'imsi' as type {@link TextView}.
   */
  public final TextView imsi;

  /**
   * View of id 'qrcode' as type {@link ImageView}.
   */
  public final ImageView qrcode;

  /**
   * Only bind constructs instances, after each lookup has returned a view.
   */
  private ActivityRapidReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cpid,
      @NonNull TextView imei, @NonNull TextView imsi, @NonNull ImageView qrcode) {
    this.rootView = rootView;
    this.cpid = cpid;
    this.imei = imei;
    this.imsi = imsi;
    this.qrcode = qrcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRapidReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRapidReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout params, and attaching waits for addView, so bind receives the
    // layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rapid_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRapidReportBinding bind(@NonNull View rootView) {
    // Holds the last id tried; if imsi is missing, cpid and imei were found and the message names
    // imsi.
    int id;
    missingId: {
      id = R.id.cpid;
      TextView cpid = (TextView) rootView.findViewById(id);
      if (cpid == null) {
        break missingId;
      }

      id = R.id.imei;
      TextView imei = (TextView) rootView.findViewById(id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.imsi;
      TextView imsi = (TextView) rootView.findViewById(id);
      if (imsi == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = (ImageView) rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views.
      return new ActivityRapidReportBinding((ConstraintLayout) rootView, cpid, imei, imsi, qrcode);
    }
    // Reached only via break, turning the failed id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
