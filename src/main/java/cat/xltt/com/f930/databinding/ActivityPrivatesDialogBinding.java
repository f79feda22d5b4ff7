/*
 * Wraps the activity_privates_dialog layout, whose bound views are one inner LinearLayout and four
 * TextViews, in a binding with one final field per view. Both inflate overloads create the tree
 * and pass it to bind, and bind can also take a tree inflated elsewhere. bind looks each view up
 * by id in a fixed order and throws, naming the id, as soon as one is missing. A returned binding
 * therefore always holds five non-null views.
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

/**
 * Binding class for {@link ActivityPrivatesDialogBinding} object.
 */
public final class ActivityPrivatesDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the tree's top view to be a LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * View of id 'll_read_priavate' as type {@link LinearLayout}.
   */
  public final LinearLayout llReadPriavate;

  /**
   * View of id 'tv_sava_dialog_cancel' as type {@link TextView}.
   */
  public final TextView tvSavaDialogCancel;

  /**
   * View of id 'tv_sava_dialog_confirg' as type {@link TextView}.
   */
  public final TextView tvSavaDialogConfirg;

  /**
   * View of id 'tv_sava_dialog_message' as type {@link TextView}.
   */
  public final TextView tvSavaDialogMessage;

  /**
   * View of id 'tv_sava_dialog_title' as type {@link TextView}.
   */
  public final TextView tvSavaDialogTitle;

  /**
   * Called only from bind, with views already checked for null.
   */
  private ActivityPrivatesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llReadPriavate, @NonNull TextView tvSavaDialogCancel,
      @NonNull TextView tvSavaDialogConfirg, @NonNull TextView tvSavaDialogMessage,
      @NonNull TextView tvSavaDialogTitle) {
    this.rootView = rootView;
    this.llReadPriavate = llReadPriavate;
    this.tvSavaDialogCancel = tvSavaDialogCancel;
    this.tvSavaDialogConfirg = tvSavaDialogConfirg;
    this.tvSavaDialogMessage = tvSavaDialogMessage;
    this.tvSavaDialogTitle = tvSavaDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the layout's own root. addView then attaches it only on request, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_privates_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatesDialogBinding bind(@NonNull View rootView) {
    // Records the id under lookup, so after a break it is the first missing one; with
    // tv_sava_dialog_confirg absent it holds R.id.tv_sava_dialog_confirg and the two later lookups
    // never run.
    int id;
    missingId: {
      id = R.id.ll_read_priavate;
      LinearLayout llReadPriavate = (LinearLayout) rootView.findViewById(id);
      if (llReadPriavate == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_cancel;
      TextView tvSavaDialogCancel = (TextView) rootView.findViewById(id);
      if (tvSavaDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_confirg;
      TextView tvSavaDialogConfirg = (TextView) rootView.findViewById(id);
      if (tvSavaDialogConfirg == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_message;
      TextView tvSavaDialogMessage = (TextView) rootView.findViewById(id);
      if (tvSavaDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_sava_dialog_title;
      TextView tvSavaDialogTitle = (TextView) rootView.findViewById(id);
      if (tvSavaDialogTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root cast happens here.
      return new ActivityPrivatesDialogBinding((LinearLayout) rootView, llReadPriavate,
          tvSavaDialogCancel, tvSavaDialogConfirg, tvSavaDialogMessage, tvSavaDialogTitle);
    }
    // getResourceName resolves the id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
