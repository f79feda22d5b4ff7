/*
 * Binds the status layout, whose ConstraintLayout root holds two TextViews (status_ctsat,
 * status_time) and an ImageView (status_signal). inflate inflates the layout and hands the root to
 * bind. bind takes the root itself as the status field and looks up the three children. It returns
 * the binding when all exist, and otherwise throws NullPointerException with the first missing
 * ID's name.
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

public final class StatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as rootView, so getRoot and this field both return the inflated
   * root.
   */
  @NonNull
  public final ConstraintLayout status;

  @NonNull
  public final TextView statusCtsat;

  @NonNull
  public final ImageView statusSignal;

  @NonNull
  public final TextView statusTime;

  private StatusBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout status,
      @NonNull TextView statusCtsat, @NonNull ImageView statusSignal, @NonNull TextView statusTime) {
    this.rootView = rootView;
    this.status = status;
    this.statusCtsat = statusCtsat;
    this.statusSignal = statusSignal;
    this.statusTime = statusTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the return value is the layout root, not the parent.
    View root = inflater.inflate(R.layout.status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root serves as status. This cast fails with ClassCastException when the root is not a
      // ConstraintLayout, before any child lookup.
      ConstraintLayout status = (ConstraintLayout) rootView;

      // Children are checked in the order status_ctsat, status_signal, status_time, and the first
      // null one ends the block.
      TextView statusCtsat = rootView.findViewById(R.id.status_ctsat);
      if (statusCtsat == null) {
        id = R.id.status_ctsat;
        break missingId;
      }

      ImageView statusSignal = rootView.findViewById(R.id.status_signal);
      if (statusSignal == null) {
        id = R.id.status_signal;
        break missingId;
      }

      TextView statusTime = rootView.findViewById(R.id.status_time);
      if (statusTime == null) {
        id = R.id.status_time;
        break missingId;
      }

      return new StatusBinding((ConstraintLayout) rootView, status, statusCtsat, statusSignal,
          statusTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
