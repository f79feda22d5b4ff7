/*
 * Binds the seven TextViews of the activity_sate_info layout and its root LinearLayout to final
 * fields. inflate builds the view tree and passes it to bind. bind runs seven id lookups in order.
 * It returns a complete binding when all succeed and otherwise throws with the resource name of
 * the first missing id. Callers can also call bind directly on a tree they have already inflated.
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
 * Binding class for {@link ActivitySateInfoBinding} object.
 */
public final class ActivitySateInfoBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; the cast in bind makes a LinearLayout root a requirement.
   */
  private final LinearLayout rootView;

  /**
   * View of id 'ci' as type {@link TextView}.
   */
  public final TextView ci;

  /**
   * View of id 'nas' as type {@link TextView}.
   */
  public final TextView nas;

  /**
   * View of id 'point_info' as type {@link TextView}.
   */
  public final TextView pointInfo;

  /**
   * View of id 'rrc' as type {@link TextView}.
   */
  public final TextView rrc;

  /**
   * View of id 'signal_level' as type {@link TextView}.
   */
  public final TextView signalLevel;

  /**
   * View of id 'sim_count' as type {@link TextView}.
   */
  public final TextView simCount;

  /**
   * View of id 'tc_state' as type {@link TextView}.
   */
  public final TextView tcState;

  /**
   * Private; bind is the only caller and passes seven non-null TextViews.
   */
  private ActivitySateInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView ci,
      @NonNull TextView nas, @NonNull TextView pointInfo, @NonNull TextView rrc,
      @NonNull TextView signalLevel, @NonNull TextView simCount, @NonNull TextView tcState) {
    this.rootView = rootView;
    this.ci = ci;
    this.nas = nas;
    this.pointInfo = pointInfo;
    this.rrc = rrc;
    this.signalLevel = signalLevel;
    this.simCount = simCount;
    this.tcState = tcState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, not the parent, which is what bind
    // needs. addView then attaches it when requested, so a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.activity_sate_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySateInfoBinding bind(@NonNull View rootView) {
    // Tracks the current lookup for the error message. Lookups run ci, nas, point_info, rrc,
    // signal_level, sim_count, tc_state, so with rrc and tc_state both missing the message names
    // rrc.
    int id;
    missingId: {
      id = R.id.ci;
      TextView ci = (TextView) rootView.findViewById(id);
      if (ci == null) {
        break missingId;
      }

      id = R.id.nas;
      TextView nas = (TextView) rootView.findViewById(id);
      if (nas == null) {
        break missingId;
      }

      id = R.id.point_info;
      TextView pointInfo = (TextView) rootView.findViewById(id);
      if (pointInfo == null) {
        break missingId;
      }

      id = R.id.rrc;
      TextView rrc = (TextView) rootView.findViewById(id);
      if (rrc == null) {
        break missingId;
      }

      id = R.id.signal_level;
      TextView signalLevel = (TextView) rootView.findViewById(id);
      if (signalLevel == null) {
        break missingId;
      }

      id = R.id.sim_count;
      TextView simCount = (TextView) rootView.findViewById(id);
      if (simCount == null) {
        break missingId;
      }

      id = R.id.tc_state;
      TextView tcState = (TextView) rootView.findViewById(id);
      if (tcState == null) {
        break missingId;
      }

      // All seven TextViews were found; the root cast is the last check before construction.
      return new ActivitySateInfoBinding((LinearLayout) rootView, ci, nas, pointInfo, rrc,
          signalLevel, simCount, tcState);
    }
    // Resource name of the failed id in package:id/entry form, joined onto the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
