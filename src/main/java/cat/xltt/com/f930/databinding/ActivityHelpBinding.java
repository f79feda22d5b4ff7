/*
 * Gives typed access to the views of the activity_help layout. Both inflate overloads build the
 * view tree from that layout and pass it to bind. bind looks up each required child by id. On
 * success it returns an instance holding the root and those children; otherwise it throws a
 * NullPointerException naming the first id it could not find. The included title area is exposed
 * as a nested ActivityTitleBinding rather than as a plain view.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ActivityTitleBinding helpTitle;

  @NonNull
  public final LinearLayout officialLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  private ActivityHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emailLayout, @NonNull ActivityTitleBinding helpTitle,
      @NonNull LinearLayout officialLayout, @NonNull LinearLayout phoneLayout) {
    this.rootView = rootView;
    this.emailLayout = emailLayout;
    this.helpTitle = helpTitle;
    this.officialLayout = officialLayout;
    this.phoneLayout = phoneLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root, which is what bind
    // expects. When a parent is given, it still supplies the layout parameters, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.email_layout;
      LinearLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.help_title;
      View helpTitle = rootView.findViewById(id);
      if (helpTitle == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding, so its children are reached through
      // helpTitle rather than through fields of this class.
      ActivityTitleBinding binding_helpTitle = ActivityTitleBinding.bind(helpTitle);

      id = R.id.official_layout;
      LinearLayout officialLayout = rootView.findViewById(id);
      if (officialLayout == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityHelpBinding((ConstraintLayout) rootView, emailLayout, binding_helpTitle,
          officialLayout, phoneLayout);
    }
    // Reached only through a break, so id is the first lookup in the order above that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
