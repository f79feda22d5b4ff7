/*
 * Binds the mms_fragment layout, a RelativeLayout root with nine required children: two TextViews,
 * three ImageButtons, a ListView, a LinearLayout, and the app's CustomDeleteButton and
 * CustomClearableEditText. inflate inflates the layout, adds it to the parent only on request, and
 * passes the root to bind. bind finds each child by ID in field order and returns a binding whose
 * every field is non-null. The first child that cannot be found is reported by resource name in a
 * NullPointerException, and no binding is built.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomClearableEditText;
import cat.xltt.com.f930.view.CustomDeleteButton;

public final class MmsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  /**
   * Typed as the app's own view class. findViewById's generic result is cast to this type on
   * assignment in bind, so a view with this ID of another class fails there with
   * ClassCastException.
   */
  @NonNull
  public final CustomDeleteButton mmsDelBtn;

  @NonNull
  public final ImageButton mmsLeftBtn;

  @NonNull
  public final ListView mmsListView;

  @NonNull
  public final ImageButton mmsNew;

  @NonNull
  public final ImageButton mmsRightBtn;

  @NonNull
  public final TextView mmsTitle;

  @NonNull
  public final CustomClearableEditText seachTxt;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private, so a binding exists only after bind has found every child.
   */
  private MmsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageEmpty,
      @NonNull CustomDeleteButton mmsDelBtn, @NonNull ImageButton mmsLeftBtn,
      @NonNull ListView mmsListView, @NonNull ImageButton mmsNew,
      @NonNull ImageButton mmsRightBtn, @NonNull TextView mmsTitle,
      @NonNull CustomClearableEditText seachTxt, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.mmsDelBtn = mmsDelBtn;
    this.mmsLeftBtn = mmsLeftBtn;
    this.mmsListView = mmsListView;
    this.mmsNew = mmsNew;
    this.mmsRightBtn = mmsRightBtn;
    this.mmsTitle = mmsTitle;
    this.seachTxt = seachTxt;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false so the returned view is the layout root. The parent only supplies
    // layout params, and addView below runs only when asked.
    View root = inflater.inflate(R.layout.mms_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in field order: message_empty, mms_del_btn, mms_left_btn, mms_listView,
    // mms_new, mms_right_btn, mms_title, seach_txt, title_layout. The first null stops the search,
    // so a layout lacking both mms_new and title_layout reports only mms_new.
    missingId: {
      TextView messageEmpty = rootView.findViewById(R.id.message_empty);
      if (messageEmpty == null) {
        id = R.id.message_empty;
        break missingId;
      }

      CustomDeleteButton mmsDelBtn = rootView.findViewById(R.id.mms_del_btn);
      if (mmsDelBtn == null) {
        id = R.id.mms_del_btn;
        break missingId;
      }

      ImageButton mmsLeftBtn = rootView.findViewById(R.id.mms_left_btn);
      if (mmsLeftBtn == null) {
        id = R.id.mms_left_btn;
        break missingId;
      }

      ListView mmsListView = rootView.findViewById(R.id.mms_listView);
      if (mmsListView == null) {
        id = R.id.mms_listView;
        break missingId;
      }

      ImageButton mmsNew = rootView.findViewById(R.id.mms_new);
      if (mmsNew == null) {
        id = R.id.mms_new;
        break missingId;
      }

      ImageButton mmsRightBtn = rootView.findViewById(R.id.mms_right_btn);
      if (mmsRightBtn == null) {
        id = R.id.mms_right_btn;
        break missingId;
      }

      TextView mmsTitle = rootView.findViewById(R.id.mms_title);
      if (mmsTitle == null) {
        id = R.id.mms_title;
        break missingId;
      }

      CustomClearableEditText seachTxt = rootView.findViewById(R.id.seach_txt);
      if (seachTxt == null) {
        id = R.id.seach_txt;
        break missingId;
      }

      LinearLayout titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        id = R.id.title_layout;
        break missingId;
      }

      // The root is cast to RelativeLayout as the last step, so a root of another type is caught
      // only after all nine children were found.
      return new MmsFragmentBinding((RelativeLayout) rootView, messageEmpty, mmsDelBtn, mmsLeftBtn,
          mmsListView, mmsNew, mmsRightBtn, mmsTitle, seachTxt, titleLayout);
    }
    // Converts the recorded numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
