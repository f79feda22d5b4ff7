/*
 * Gives typed access to the activity_mms_chat layout: a list view, two linear layouts, a text
 * input and an image button. Both inflate overloads funnel into bind. bind resolves the five views
 * in a fixed order and either returns a binding holding them all or throws naming the first absent
 * id. Instances never change after construction.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

/**
 * Binding class for {@link ActivityMmsChatBinding} object.
 */
public final class ActivityMmsChatBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the cast in bind requires the layout's top element to be a
   * LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * View of id 'chat_listView' as type {@link ListView}.
   */
  public final ListView chatListView;

  /**
   * View of id 'input_emoji_empty' as type {@link LinearLayout}.
   */
  public final LinearLayout inputEmojiEmpty;

  /**
   * View of id 'input_linear' as type {@link LinearLayout}.
   */
  public final LinearLayout inputLinear;

  /**
   * View of id 'msg_content' as type {@link EditText}.
   */
  public final EditText msgContent;

  /**
   * View of id 'send' as type {@link ImageButton}.
   */
  public final ImageButton send;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityMmsChatBinding(@NonNull LinearLayout rootView, @NonNull ListView chatListView,
      @NonNull LinearLayout inputEmojiEmpty, @NonNull LinearLayout inputLinear,
      @NonNull EditText msgContent, @NonNull ImageButton send) {
    this.rootView = rootView;
    this.chatListView = chatListView;
    this.inputEmojiEmpty = inputEmojiEmpty;
    this.inputLinear = inputLinear;
    this.msgContent = msgContent;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmsChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately below
    // so that bind receives the inflated root itself, and a true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.activity_mms_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmsChatBinding bind(@NonNull View rootView) {
    // Tracks which lookup is in progress. Lookups run chat_listView, input_emoji_empty,
    // input_linear, msg_content, send, so if both msg_content and send are missing the message
    // reports msg_content.
    int id;
    missingId: {
      id = R.id.chat_listView;
      ListView chatListView = (ListView) rootView.findViewById(id);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.input_emoji_empty;
      LinearLayout inputEmojiEmpty = (LinearLayout) rootView.findViewById(id);
      if (inputEmojiEmpty == null) {
        break missingId;
      }

      id = R.id.input_linear;
      LinearLayout inputLinear = (LinearLayout) rootView.findViewById(id);
      if (inputLinear == null) {
        break missingId;
      }

      id = R.id.msg_content;
      EditText msgContent = (EditText) rootView.findViewById(id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = (ImageButton) rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      // All five views were found; the root is cast only here, after the lookups.
      return new ActivityMmsChatBinding((LinearLayout) rootView, chatListView, inputEmojiEmpty,
          inputLinear, msgContent, send);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
