/*
 * Binds a LinearLayout screen holding a ListView and a TextView with the id empty. inflate builds
 * the views, and bind looks up both children. It returns a holder or throws a NullPointerException
 * naming the first child not found.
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

public final class ActivityWifiConnectNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView connectListView;

  /**
   * Stored alongside the list; nothing in this class connects the two views.
   */
  @NonNull
  public final TextView empty;

  private ActivityWifiConnectNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ListView connectListView, @NonNull TextView empty) {
    this.rootView = rootView;
    this.connectListView = connectListView;
    this.empty = empty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConnectNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConnectNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The root is attached below only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wifi_connect_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConnectNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.connect_listView;
      ListView connectListView = rootView.findViewById(id);
      if (connectListView == null) {
        break missingId;
      }

      // Checked after connect_listView, so when both are missing the message names
      // connect_listView.
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups, so a wrong root type surfaces here
      // as ClassCastException.
      return new ActivityWifiConnectNumberBinding((LinearLayout) rootView, connectListView, empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
