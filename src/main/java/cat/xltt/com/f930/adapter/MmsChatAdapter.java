/*
 * Binds a conversation's messages into mms_chat_list_item rows. Each row holds both a sent bubble
 * and a received bubble, and message type decides which one shows. Status text marks waiting and
 * failed sends. Received text gets a selection action menu whose forward item passes the selected
 * text to the OnForwardListener given through setListener. getSelectText copies a selection to the
 * clipboard and returns either the full text or the text with the selection cut out.
 */
package cat.xltt.com.f930.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.utils.MessageUrlUtils;
import cat.xltt.com.f930.utils.TimeUtil;
import cat.xltt.com.f930.utils.copyText.OnForwardListener;
import cat.xltt.com.f930.utils.copyText.SelectableTextHelper;

public class MmsChatAdapter extends CustomBaseAdapter<MessageBean> {

    private Context mContext = null;
    private SelectableTextHelper mRecvTextHelper;
    private SelectableTextHelper mSendTextHelper;
    /**
     * Outer receiver for forwarded text. It may be null, and each use checks for that.
     */
    private OnForwardListener mListener;

    /**
     * Relays a forward request to mListener when one is set. It reads the field at call time, so
     * setListener can be called after construction.
     */
    private OnForwardListener mForwardListener = new OnForwardListener() {
        @Override
        public void onTextForward(CharSequence selectedStr) {
            if (mListener != null) {
                mListener.onTextForward(selectedStr);
            }
        }
    };

    public MmsChatAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mms_chat_list_item, null);
            viewHolder.sendContentLayout = (RelativeLayout) convertView.findViewById(R.id.send_content_layout);
            viewHolder.mmsSendStatus = (TextView) convertView.findViewById(R.id.send_status);
            viewHolder.sendContent = (TextView) convertView.findViewById(R.id.send_content);
            viewHolder.reviceContent = (TextView) convertView.findViewById(R.id.revice_content);
            viewHolder.mmsTime = (TextView) convertView.findViewById(R.id.mms_time);
            convertView.setTag(viewHolder);

            // Installed only when a row is first inflated. It captures the final holder, so it
            // reads the holder's current reviceContent at tap time, even after the row is recycled
            // for another message.
            viewHolder.reviceContent.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Adds the items of the copy menu resource to the selection menu; returning
                    // true lets the action mode start.
                    mode.getMenuInflater().inflate(R.menu.copy, menu);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    Log.i("xltt_copy", "onActionItemClicked: " + item.getItemId());
                    // Only the forward item is handled here. Other items return false so the
                    // system handles them.
                    if (item.getItemId() == R.id.it_forward) {
                        try {
                            // Selection ends are reversed when the user drags backwards, so min
                            // and max put them in order: start 7 and end 3 give substring(3, 7).
                            // With no selection both are -1, substring throws, and the catch
                            // absorbs it.
                            int selectionStart = viewHolder.reviceContent.getSelectionStart();
                            int selectionEnd = viewHolder.reviceContent.getSelectionEnd();
                            String txt = viewHolder.reviceContent.getText().toString().substring(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
                            if (mListener != null) {
                                mListener.onTextForward(txt);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns true even when forwarding failed, marking the item as handled.
                        return true;
                    }
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Time and content are read on every bind, because a recycled row shows a different
        // message.
        String timeDelay = TimeUtil.getSpaceTime(mContext, getItem(position).getMessageTime());
        String messageText = getItem(position).getMessageContent();
        Log.i("messageContent", "===messageContent===" + messageText);
        viewHolder.mmsTime.setText(timeDelay);

        // Content containing href goes through the HTML helper and other content through the plain
        // helper. Both bubbles get the same text, and the holder keeps the TextViews that the
        // helpers return.
        if (messageText.contains("href")) {
            viewHolder.sendContent = MessageUrlUtils.handleHtmlText(viewHolder.sendContent, messageText);
            viewHolder.reviceContent = MessageUrlUtils.handleHtmlText(viewHolder.reviceContent, messageText);
            Log.i("messageContent", "===holder.reviceContent===" + viewHolder.reviceContent);
        } else {
            viewHolder.sendContent = MessageUrlUtils.handleText(viewHolder.sendContent, messageText);
            viewHolder.reviceContent = MessageUrlUtils.handleText(viewHolder.reviceContent, messageText);
        }

        // Type 1 is a sent message; every other type is shown as received.
        if (getItem(position).getMessageType() == 1) {//发送
            viewHolder.reviceContent.setVisibility(View.GONE);
            viewHolder.sendContentLayout.setVisibility(View.VISIBLE);
        } else {//接收
            viewHolder.sendContentLayout.setVisibility(View.GONE);
            viewHolder.reviceContent.setVisibility(View.VISIBLE);
        }

        // State 0 shows a grey waiting label and state 2 a red failed label. State 1 sets nothing
        // and is hidden below. Other values keep the recycled text and colour.
        int mms_state = getItem(position).getMessageSendState();
        switch (mms_state) {
            case 0://等待发送
                viewHolder.mmsSendStatus.setTextColor(Color.parseColor("#808080"));
                viewHolder.mmsSendStatus.setText(mContext.getString(R.string.send_message_wait));
                break;
            case 1:
                break;
            case 2:
                viewHolder.mmsSendStatus.setTextColor(Color.RED);
                viewHolder.mmsSendStatus.setText(mContext.getString(R.string.send_message_faild));
                break;
        }
        // INVISIBLE keeps the status's space in the layout for state 1, unlike GONE.
        viewHolder.mmsSendStatus.setVisibility(mms_state == 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    // ViewHolder静态类
    static class ViewHolder {
        TextView mmsTime;
        TextView sendContent;
        TextView reviceContent;
        TextView mmsSendStatus;
        RelativeLayout sendContentLayout;
    }

    /**
     * Chooses what getSelectText returns after copying: the full text, or the text with the
     * selection removed.
     */
    public enum SelectMode {
        COPY,
        CUT
    }

    public void setListener(OnForwardListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Copies the selected range of reviceContent to the clipboard as plain text. COPY returns the
     * whole text unchanged, and CUT returns it with every occurrence of the selected substring
     * removed. For example, text "abcab" with "ab" selected returns "c" for CUT. The selection
     * start must be valid and not greater than the end, or substring throws.
     */
    private String getSelectText(SelectMode mode, TextView reviceContent) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取选中的起止位置
        int selectionStart = reviceContent.getSelectionStart();
        int selectionEnd = reviceContent.getSelectionEnd();

        Log.i("xltt_copy", "selectionStart=" + selectionStart + ",selectionEnd=" + selectionEnd);

        String text = reviceContent.getText().toString();
        String substring = text.substring(selectionStart, selectionEnd);
        Log.i("xltt_copy", "substring=" + substring);

        // The clip has a null label and holds only the selected substring in both modes.
        cm.setPrimaryClip(ClipData.newPlainText(null, substring));

        if (mode == SelectMode.COPY) {
            return text;
        }
        return text.replace(substring, "");
    }
}
