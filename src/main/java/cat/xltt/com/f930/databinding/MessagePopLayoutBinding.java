/*
 * Binds the message_pop_layout layout: a LinearLayout root containing one ListView found by the ID
 * map_list. The inflate overloads inflate the layout, optionally add it to a parent, and pass the
 * root to bind. bind either returns a binding holding that ListView or throws NullPointerException
 * naming map_list.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class MessagePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once constructed, since bind refuses to build a binding without it.
   */
  @NonNull
  public final ListView mapList;

  private MessagePopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView mapList) {
    this.rootView = rootView;
    this.mapList = mapList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root, which bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.message_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePopLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ListView mapList = rootView.findViewById(R.id.map_list);
      if (mapList == null) {
        id = R.id.map_list;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root raises
      // ClassCastException.
      return new MessagePopLayoutBinding((LinearLayout) rootView, mapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
