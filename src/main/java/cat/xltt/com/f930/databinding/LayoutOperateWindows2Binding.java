/*
 * Holds the views of layout_operate_windows2, which are three TextViews, an ImageView and a
 * LinearLayout inside a RelativeLayout root. As in the other bindings, inflate builds the tree and
 * passes it to bind, and bind can also be used on a tree built another way. bind checks forward,
 * iv_triangle, linearLayout, tv_copy and tv_select_all in that order. It returns a binding only
 * when all five are found and otherwise throws a NullPointerException naming the first missing
 * one.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class LayoutOperateWindows2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forward;

  @NonNull
  public final ImageView ivTriangle;

  /**
   * Found by the ID linearLayout; it is a child, not the root, which is a RelativeLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvSelectAll;

  private LayoutOperateWindows2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView forward, @NonNull ImageView ivTriangle,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvCopy,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.forward = forward;
    this.ivTriangle = ivTriangle;
    this.linearLayout = linearLayout;
    this.tvCopy = tvCopy;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOperateWindows2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperateWindows2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the new tree; attachToParent alone decides, and when it is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_operate_windows2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperateWindows2Binding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten just before every findViewById, a miss on tv_copy, for example,
    // leaves id equal to R.id.tv_copy for the message.
    missingId: {
      id = R.id.forward;
      TextView forward = rootView.findViewById(id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      ImageView ivTriangle = rootView.findViewById(id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new LayoutOperateWindows2Binding((RelativeLayout) rootView, forward, ivTriangle,
          linearLayout, tvCopy, tvSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
