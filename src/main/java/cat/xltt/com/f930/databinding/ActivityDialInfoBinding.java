/*
 * Binds the activity_dial_info layout: four TextViews, a CustomDeleteButton, a LinearLayout, a
 * ListView, two ImageButtons and an included title wrapped in ActivityTitleBinding, all under a
 * RelativeLayout root. inflate inflates the layout, optionally attaches it, and passes the root to
 * bind. bind looks up nine IDs in order, stops at the first missing one with a
 * NullPointerException naming it, and otherwise builds the immutable binding.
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
import cat.xltt.com.f930.view.CustomDeleteButton;

public final class ActivityDialInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialAddress;

  @NonNull
  public final TextView dialCallLable;

  @NonNull
  public final CustomDeleteButton dialDelBtn;

  @NonNull
  public final LinearLayout dialInfoLayout;

  /**
   * Binding of the included title layout, made by ActivityTitleBinding.bind once the included view
   * is found.
   */
  @NonNull
  public final ActivityTitleBinding dialInfoTitle;

  @NonNull
  public final TextView dialNumber;

  /**
   * Field name matches the ID R.id.hisotry_list looked up in bind.
   */
  @NonNull
  public final ListView hisotryList;

  @NonNull
  public final ImageButton mmsBtn;

  @NonNull
  public final ImageButton phoneBtn;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivityDialInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialAddress, @NonNull TextView dialCallLable,
      @NonNull CustomDeleteButton dialDelBtn, @NonNull LinearLayout dialInfoLayout,
      @NonNull ActivityTitleBinding dialInfoTitle, @NonNull TextView dialNumber,
      @NonNull ListView hisotryList, @NonNull ImageButton mmsBtn,
      @NonNull ImageButton phoneBtn) {
    this.rootView = rootView;
    this.dialAddress = dialAddress;
    this.dialCallLable = dialCallLable;
    this.dialDelBtn = dialDelBtn;
    this.dialInfoLayout = dialInfoLayout;
    this.dialInfoTitle = dialInfoTitle;
    this.dialNumber = dialNumber;
    this.hisotryList = hisotryList;
    this.mmsBtn = mmsBtn;
    this.phoneBtn = phoneBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent; attaching follows
    // separately and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_dial_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.dial_address;
      TextView dialAddress = rootView.findViewById(id);
      if (dialAddress == null) {
        break missingId;
      }

      id = R.id.dial_call_lable;
      TextView dialCallLable = rootView.findViewById(id);
      if (dialCallLable == null) {
        break missingId;
      }

      id = R.id.dial_del_btn;
      CustomDeleteButton dialDelBtn = rootView.findViewById(id);
      if (dialDelBtn == null) {
        break missingId;
      }

      id = R.id.dial_info_layout;
      LinearLayout dialInfoLayout = rootView.findViewById(id);
      if (dialInfoLayout == null) {
        break missingId;
      }

      id = R.id.dial_info_title;
      View dialInfoTitle = rootView.findViewById(id);
      if (dialInfoTitle == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ActivityTitleBinding.bind never gets null; lookups
      // after this point run only if the title was found.
      ActivityTitleBinding binding_dialInfoTitle = ActivityTitleBinding.bind(dialInfoTitle);

      id = R.id.dial_number;
      TextView dialNumber = rootView.findViewById(id);
      if (dialNumber == null) {
        break missingId;
      }

      id = R.id.hisotry_list;
      ListView hisotryList = rootView.findViewById(id);
      if (hisotryList == null) {
        break missingId;
      }

      id = R.id.mms_btn;
      ImageButton mmsBtn = rootView.findViewById(id);
      if (mmsBtn == null) {
        break missingId;
      }

      id = R.id.phone_btn;
      ImageButton phoneBtn = rootView.findViewById(id);
      if (phoneBtn == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast to RelativeLayout, which
      // throws ClassCastException for any other class.
      return new ActivityDialInfoBinding((RelativeLayout) rootView, dialAddress, dialCallLable,
          dialDelBtn, dialInfoLayout, binding_dialInfoTitle, dialNumber, hisotryList, mmsBtn,
          phoneBtn);
    }
    // id holds the last ID tried. For a root lacking dial_number, the first five lookups pass, id
    // equals R.id.dial_number, and the message ends with its package:id/dial_number name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
