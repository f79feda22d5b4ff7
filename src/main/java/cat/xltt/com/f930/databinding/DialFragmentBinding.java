/*
 * Holds typed references to the views of the dial_fragment layout, so callers reach them without
 * repeated lookups. A binding comes either from inflate, which builds the layout and hands the new
 * tree to bind, or from bind called directly on a tree that already exists. bind resolves each
 * child by ID in a fixed order and binds the title section as its own FragmentDialTitleBinding. It
 * throws a NullPointerException naming the first ID it cannot find. All fields are final, so a
 * binding stays tied to one view tree.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomDeleteButton;

public final class DialFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomDeleteButton dialDelBtn;

  @NonNull
  public final ListView dialListView;

  @NonNull
  public final ImageView dialSwith;

  @NonNull
  public final LinearLayout dialViewLayout;

  /**
   * Wraps the view found under title_layout; it is built by FragmentDialTitleBinding.bind, so that
   * view must itself contain the left button, the right button and the title text, or binding
   * fails there.
   */
  @NonNull
  public final FragmentDialTitleBinding titleLayout;

  private DialFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomDeleteButton dialDelBtn, @NonNull ListView dialListView,
      @NonNull ImageView dialSwith, @NonNull LinearLayout dialViewLayout,
      @NonNull FragmentDialTitleBinding titleLayout) {
    this.rootView = rootView;
    this.dialDelBtn = dialDelBtn;
    this.dialListView = dialListView;
    this.dialSwith = dialSwith;
    this.dialViewLayout = dialViewLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters and attaching is done
    // separately below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dial_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves this block it still holds the ID
    // that was not found.
    missingId: {
      id = R.id.dial_del_btn;
      CustomDeleteButton dialDelBtn = rootView.findViewById(id);
      if (dialDelBtn == null) {
        break missingId;
      }

      id = R.id.dial_listView;
      ListView dialListView = rootView.findViewById(id);
      if (dialListView == null) {
        break missingId;
      }

      id = R.id.dial_swith;
      ImageView dialSwith = rootView.findViewById(id);
      if (dialSwith == null) {
        break missingId;
      }

      id = R.id.dialView_layout;
      LinearLayout dialViewLayout = rootView.findViewById(id);
      if (dialViewLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      FragmentDialTitleBinding binding_titleLayout = FragmentDialTitleBinding.bind(titleLayout);

      return new DialFragmentBinding((RelativeLayout) rootView, dialDelBtn, dialListView,
          dialSwith, dialViewLayout, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
