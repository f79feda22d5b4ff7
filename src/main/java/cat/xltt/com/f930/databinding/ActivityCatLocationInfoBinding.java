/*
 * Gives typed access to the five text views of the activity_cat_location_info layout. inflate
 * builds the tree from the layout and passes its root to bind, which looks up each view by id and
 * builds the binding only when all five are found. A missing id ends in a NullPointerException
 * carrying that id's resource name, and the fields never change after construction.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityCatLocationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentMode;

  @NonNull
  public final TextView currentType;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final TextView locationSwith;

  @NonNull
  public final TextView longitude;

  private ActivityCatLocationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentMode, @NonNull TextView currentType, @NonNull TextView latitude,
      @NonNull TextView locationSwith, @NonNull TextView longitude) {
    this.rootView = rootView;
    this.currentMode = currentMode;
    this.currentType = currentType;
    this.latitude = latitude;
    this.locationSwith = locationSwith;
    this.longitude = longitude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it by hand
    // after inflation.
    View root = inflater.inflate(R.layout.activity_cat_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatLocationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order current_mode, current_type, latitude, location_swith, longitude,
    // and the first absent one is reported. If both latitude and longitude are missing, the
    // exception names latitude.
    missingId: {
      id = R.id.current_mode;
      TextView currentMode = rootView.findViewById(id);
      if (currentMode == null) {
        break missingId;
      }

      id = R.id.current_type;
      TextView currentType = rootView.findViewById(id);
      if (currentType == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = rootView.findViewById(id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.location_swith;
      TextView locationSwith = rootView.findViewById(id);
      if (locationSwith == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = rootView.findViewById(id);
      if (longitude == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the layout root is not a LinearLayout.
      return new ActivityCatLocationInfoBinding((LinearLayout) rootView, currentMode, currentType,
          latitude, locationSwith, longitude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
