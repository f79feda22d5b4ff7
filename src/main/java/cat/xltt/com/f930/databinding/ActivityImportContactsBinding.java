/*
 * Gives typed access to the views of the activity_import_contacts layout, whose root is a
 * RelativeLayout. Inflating passes the new tree to bind, which finds each required child by id. On
 * success bind returns an instance holding them; at the first missing id it throws a
 * NullPointerException naming it. The title area comes from an included layout and is wrapped in
 * its own ActivityTitleBinding.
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
import cat.xltt.com.f930.view.CustomClearableEditText;
import cat.xltt.com.f930.view.CustomDeleteButton;

public final class ActivityImportContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomClearableEditText cceSeachTxt;

  @NonNull
  public final TextView empty;

  @NonNull
  public final CustomDeleteButton importBtn;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  private ActivityImportContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomClearableEditText cceSeachTxt, @NonNull TextView empty,
      @NonNull CustomDeleteButton importBtn, @NonNull ListView listView,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.cceSeachTxt = cceSeachTxt;
    this.empty = empty;
    this.importBtn = importBtn;
    this.listView = listView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflate cannot build layout parameters for the root, so any declared on
    // the layout's root view are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_import_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportContactsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cce_seach_txt;
      // The generic findViewById result is cast to the declared type. A view of an unrelated class
      // under this id therefore throws ClassCastException here instead of giving a null result.
      CustomClearableEditText cceSeachTxt = rootView.findViewById(id);
      if (cceSeachTxt == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.import_btn;
      CustomDeleteButton importBtn = rootView.findViewById(id);
      if (importBtn == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View, since the next step only needs a View to pass to
      // ActivityTitleBinding.bind.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // Views are matched to constructor parameters by position, not by name, so this argument
      // order must follow the constructor's parameter order.
      return new ActivityImportContactsBinding((RelativeLayout) rootView, cceSeachTxt, empty,
          importBtn, listView, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
