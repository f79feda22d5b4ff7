/*
 * Holds typed references to the views of the activity_select_contacts layout: a text view, a list,
 * a CustomDeleteButton and the title include. inflate inflates the layout and hands the root to
 * bind, which checks each required id in a fixed order. bind returns a fully populated instance
 * only when every id is found; otherwise it throws with the resource name of the first missing
 * one.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomDeleteButton;

public final class ActivitySelectContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView listView;

  @NonNull
  public final CustomDeleteButton okBtn;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  /**
   * Only bind calls this, and only after all four lookups succeeded, so no field can be null.
   */
  private ActivitySelectContactsBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull ListView listView, @NonNull CustomDeleteButton okBtn,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.listView = listView;
    this.okBtn = okBtn;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where getRoot ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while parent still supplies layout params;
    // attaching is done below only on request.
    View root = inflater.inflate(R.layout.activity_select_contacts, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      // The found view is assigned to CustomDeleteButton, so a view of another class under ok_btn
      // throws ClassCastException rather than the missing-view exception.
      CustomDeleteButton okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // The cast requires the root of the layout to be a RelativeLayout; anything else throws
      // ClassCastException.
      return new ActivitySelectContactsBinding((RelativeLayout) rootView, empty, listView, okBtn,
          binding_titleLayout);
    }
    // id is the first failed lookup; if empty and ok_btn are both missing, only empty is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
