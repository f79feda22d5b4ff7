/*
 * Binds the mms_list_item layout: a LinearLayout root with an ImageView (mms_head) and three
 * TextViews (mms_content, mms_time, mms_title). Both inflate overloads inflate the layout and pass
 * its root to bind. bind checks the four children in order and returns a binding with all of them,
 * or throws NullPointerException naming the first that is missing.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class MmsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mmsContent;

  @NonNull
  public final ImageView mmsHead;

  @NonNull
  public final TextView mmsTime;

  @NonNull
  public final TextView mmsTitle;

  /**
   * Private; the only caller is bind, after every argument has passed its null check.
   */
  private MmsListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView mmsContent,
      @NonNull ImageView mmsHead, @NonNull TextView mmsTime, @NonNull TextView mmsTitle) {
    this.rootView = rootView;
    this.mmsContent = mmsContent;
    this.mmsHead = mmsHead;
    this.mmsTime = mmsTime;
    this.mmsTitle = mmsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself. addView then attaches it
    // if requested, throwing NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.mms_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmsListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is mms_content, mms_head, mms_time, mms_title; the labeled break skips the
    // remaining lookups once one fails.
    missingId: {
      TextView mmsContent = rootView.findViewById(R.id.mms_content);
      if (mmsContent == null) {
        id = R.id.mms_content;
        break missingId;
      }

      ImageView mmsHead = rootView.findViewById(R.id.mms_head);
      if (mmsHead == null) {
        id = R.id.mms_head;
        break missingId;
      }

      TextView mmsTime = rootView.findViewById(R.id.mms_time);
      if (mmsTime == null) {
        id = R.id.mms_time;
        break missingId;
      }

      TextView mmsTitle = rootView.findViewById(R.id.mms_title);
      if (mmsTitle == null) {
        id = R.id.mms_title;
        break missingId;
      }

      // Casts the root to LinearLayout only after all four children were found.
      return new MmsListItemBinding((LinearLayout) rootView, mmsContent, mmsHead, mmsTime,
          mmsTitle);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
