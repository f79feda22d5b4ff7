/*
 * Wraps the views of the layout_operate_windows layout: a LinearLayout root holding three
 * TextViews found by the IDs forward, tv_copy and tv_select_all. Callers either inflate the layout
 * through one of the inflate overloads, both of which end in bind, or pass an already inflated
 * root straight to bind. bind finds every child before it builds the object, so a returned binding
 * always holds non-null views.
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

public final class LayoutOperateWindowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forward;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private LayoutOperateWindowsBinding(@NonNull LinearLayout rootView, @NonNull TextView forward,
      @NonNull TextView tvCopy, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.forward = forward;
    this.tvCopy = tvCopy;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOperateWindowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperateWindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false lets the inflater give the root the
    // parent's layout params without adding it yet. The add happens below, and only on request.
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_operate_windows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperateWindowsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null records its ID and breaks out of the labeled block. So only
    // the first missing view, in the order forward, tv_copy, tv_select_all, is reported.
    missingId: {
      TextView forward = rootView.findViewById(R.id.forward);
      if (forward == null) {
        id = R.id.forward;
        break missingId;
      }

      TextView tvCopy = rootView.findViewById(R.id.tv_copy);
      if (tvCopy == null) {
        id = R.id.tv_copy;
        break missingId;
      }

      TextView tvSelectAll = rootView.findViewById(R.id.tv_select_all);
      if (tvSelectAll == null) {
        id = R.id.tv_select_all;
        break missingId;
      }

      return new LayoutOperateWindowsBinding((LinearLayout) rootView, forward, tvCopy,
          tvSelectAll);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
