/*
 * Binds the user-guide screen, a LinearLayout holding a page-number TextView, a ViewPager and an
 * included title bar. inflate builds the views, and bind resolves the three ids in order. It turns
 * the title bar into an ActivityTitleBinding, so callers reach its buttons through titleLayout. A
 * missing view ends the bind with a NullPointerException naming that view.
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
import androidx.viewpager.widget.ViewPager;

import cat.xltt.com.f930.R;

public final class ActivityUserGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  @NonNull
  public final ViewPager viewpager;

  private ActivityUserGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView pageNumber,
      @NonNull ActivityTitleBinding titleLayout, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.pageNumber = pageNumber;
    this.titleLayout = titleLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, the error names the child that
      // was null.
      id = R.id.page_number;
      TextView pageNumber = rootView.findViewById(id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before viewpager is looked up, so a child missing inside the title bar is reported
      // even when viewpager is missing as well.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A non-LinearLayout root therefore gives
      // ClassCastException, not the missing-view message.
      return new ActivityUserGuideBinding((LinearLayout) rootView, pageNumber, binding_titleLayout,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
