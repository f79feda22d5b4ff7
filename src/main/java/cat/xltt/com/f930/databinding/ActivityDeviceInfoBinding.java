/*
 * Binds the activity_device_info layout: finds one LinearLayout by ID, wraps an included title
 * view in its own ActivityTitleBinding, and exposes the ConstraintLayout root twice, as rootView
 * and as self. Instances come from inflate, which delegates to bind, or from bind on an existing
 * root; a missing view ends bind with a NullPointerException naming its ID.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeBtn;

  @NonNull
  public final ActivityTitleBinding deviceInfoInclude;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by lookup, so it has no null
   * check of its own.
   */
  @NonNull
  public final ConstraintLayout self;

  private ActivityDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeBtn, @NonNull ActivityTitleBinding deviceInfoInclude,
      @NonNull ConstraintLayout self) {
    this.rootView = rootView;
    this.activeBtn = activeBtn;
    this.deviceInfoInclude = deviceInfoInclude;
    this.self = self;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.active_btn;
      LinearLayout activeBtn = rootView.findViewById(id);
      if (activeBtn == null) {
        break missingId;
      }

      id = R.id.device_info_include;
      View deviceInfoInclude = rootView.findViewById(id);
      if (deviceInfoInclude == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ActivityTitleBinding.bind never gets null.
      ActivityTitleBinding binding_deviceInfoInclude = ActivityTitleBinding.bind(deviceInfoInclude);

      // Casts the root rather than searching for it; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout self = (ConstraintLayout) rootView;

      return new ActivityDeviceInfoBinding((ConstraintLayout) rootView, activeBtn,
          binding_deviceInfoInclude, self);
    }
    // Only two lookups can fail: if active_btn is missing, the message names active_btn and the
    // included title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
