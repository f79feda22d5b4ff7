/*
 * Binds the mms_chat_list_item layout: a RelativeLayout root holding four TextViews (mms_time,
 * revice_content, send_content, send_status) and a RelativeLayout (send_content_layout). Callers
 * inflate it through either inflate overload or hand an existing root to bind. bind looks up the
 * five children in a fixed order and builds the binding only when all are present. The first
 * absent child ends the search and is reported by resource name in a NullPointerException.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class MmsChatListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mmsTime;

  @NonNull
  public final TextView reviceContent;

  @NonNull
  public final TextView sendContent;

  /**
   * Found by ID like the TextViews. findViewById searches the root's whole subtree, so every child
   * here is found however deeply it is nested.
   */
  @NonNull
  public final RelativeLayout sendContentLayout;

  @NonNull
  public final TextView sendStatus;

  /**
   * Private; bind passes the found views in field order and the root cast to RelativeLayout.
   */
  private MmsChatListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView mmsTime,
      @NonNull TextView reviceContent, @NonNull TextView sendContent,
      @NonNull RelativeLayout sendContentLayout, @NonNull TextView sendStatus) {
    this.rootView = rootView;
    this.mmsTime = mmsTime;
    this.reviceContent = reviceContent;
    this.sendContent = sendContent;
    this.sendContentLayout = sendContentLayout;
    this.sendStatus = sendStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmsChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmsChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root, which bind needs; the
    // optional add follows.
    View root = inflater.inflate(R.layout.mms_chat_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmsChatListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order mms_time, revice_content, send_content, send_content_layout,
    // send_status. For example, if both send_content and send_status are missing, only
    // send_content appears in the exception.
    missingId: {
      TextView mmsTime = rootView.findViewById(R.id.mms_time);
      if (mmsTime == null) {
        id = R.id.mms_time;
        break missingId;
      }

      TextView reviceContent = rootView.findViewById(R.id.revice_content);
      if (reviceContent == null) {
        id = R.id.revice_content;
        break missingId;
      }

      TextView sendContent = rootView.findViewById(R.id.send_content);
      if (sendContent == null) {
        id = R.id.send_content;
        break missingId;
      }

      RelativeLayout sendContentLayout = rootView.findViewById(R.id.send_content_layout);
      if (sendContentLayout == null) {
        id = R.id.send_content_layout;
        break missingId;
      }

      TextView sendStatus = rootView.findViewById(R.id.send_status);
      if (sendStatus == null) {
        id = R.id.send_status;
        break missingId;
      }

      return new MmsChatListItemBinding((RelativeLayout) rootView, mmsTime, reviceContent,
          sendContent, sendContentLayout, sendStatus);
    }
    // The message uses the resource name of the ID recorded before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
