/*
 * Binds the system-log screen, a LinearLayout whose one required child is a ListView. inflate
 * builds the view tree, and bind looks up the list by id, returning a holder or throwing a
 * NullPointerException that names the missing id.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivitySystemLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView sysLogListView;

  private ActivitySystemLogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView sysLogListView) {
    this.rootView = rootView;
    this.sysLogListView = sysLogListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater may take layout params from parent but never attaches here. Attaching happens
    // just below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_system_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.sys_log_listView;
      ListView sysLogListView = rootView.findViewById(id);
      if (sysLogListView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      return new ActivitySystemLogBinding((LinearLayout) rootView, sysLogListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
