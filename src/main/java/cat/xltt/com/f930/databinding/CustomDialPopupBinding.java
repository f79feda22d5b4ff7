/*
 * Binds the custom_dial_popup layout, whose RelativeLayout root contains one CustomDialView.
 * inflate builds the tree and passes its root to bind. bind returns a binding only when the
 * dialView id resolves, and otherwise throws a NullPointerException naming that id.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomDialView;

public final class CustomDialPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomDialView dialView;

  private CustomDialPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomDialView dialView) {
    this.rootView = rootView;
    this.dialView = dialView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind receives the popup's own root; requesting
    // attachment without a parent throws at addView.
    View root = inflater.inflate(R.layout.custom_dial_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialPopupBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the error path is dialView.
    missingId: {
      id = R.id.dialView;
      CustomDialView dialView = rootView.findViewById(id);
      if (dialView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new CustomDialPopupBinding((RelativeLayout) rootView, dialView);
    }
    // The resource name gives the error message a readable id in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
