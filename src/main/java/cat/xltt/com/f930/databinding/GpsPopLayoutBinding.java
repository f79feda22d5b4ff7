/*
 * Holds the views of gps_pop_layout, which are four TextViews and a ListView under a LinearLayout
 * root. inflate builds the layout from resources and defers to bind, which can also be used on a
 * view tree built elsewhere. bind resolves each child in declaration order and checks it for null.
 * It either returns a binding with every field set or throws a NullPointerException naming the
 * first missing ID, and never returns a partial binding.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class GpsPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final TextView longitude;

  @NonNull
  public final ListView mapList;

  @NonNull
  public final TextView tvDate;

  private GpsPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView latitude, @NonNull TextView longitude, @NonNull ListView mapList,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.latitude = latitude;
    this.longitude = longitude;
    this.mapList = mapList;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent, when given, only shapes the layout parameters; if
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.gps_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before calling findViewById, so a break from any check leaves
    // the right ID for the message below. For example, if latitude is missing, id still equals
    // R.id.latitude and longitude is never searched.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = rootView.findViewById(id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = rootView.findViewById(id);
      if (longitude == null) {
        break missingId;
      }

      id = R.id.map_list;
      ListView mapList = rootView.findViewById(id);
      if (mapList == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      return new GpsPopLayoutBinding((LinearLayout) rootView, cancel, latitude, longitude, mapList,
          tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
