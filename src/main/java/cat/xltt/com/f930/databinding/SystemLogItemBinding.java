/*
 * Binds the system_log_item layout: a LinearLayout root with a Button (log_download_btn) and a
 * TextView (log_title). The inflate overloads inflate the layout, attach it only on request, and
 * defer to bind. bind finds both children and builds the binding, or throws NullPointerException
 * naming the first one it cannot find.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class SystemLogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null in any constructed binding, since bind refuses to construct one without it.
   */
  @NonNull
  public final Button logDownloadBtn;

  @NonNull
  public final TextView logTitle;

  private SystemLogItemBinding(@NonNull LinearLayout rootView, @NonNull Button logDownloadBtn,
      @NonNull TextView logTitle) {
    this.rootView = rootView;
    this.logDownloadBtn = logDownloadBtn;
    this.logTitle = logTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that bind gets the layout root. The addView below
    // does the attaching when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.system_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemLogItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // log_download_btn is looked up before log_title, so if both are absent only log_download_btn
    // is named.
    missingId: {
      Button logDownloadBtn = rootView.findViewById(R.id.log_download_btn);
      if (logDownloadBtn == null) {
        id = R.id.log_download_btn;
        break missingId;
      }

      TextView logTitle = rootView.findViewById(R.id.log_title);
      if (logTitle == null) {
        id = R.id.log_title;
        break missingId;
      }

      return new SystemLogItemBinding((LinearLayout) rootView, logDownloadBtn, logTitle);
    }
    // The recorded ID becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
