package cat.xltt.com.f930.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import cat.xltt.com.f930.R;

/**
 * Bottom popup holding one list of actions for a conversation; the caller fills the list.
 */
public class CustomChatPopupWindow extends CustomBaseBottomPopupWindow<Void> {

    private ListView mChatListView;

    public CustomChatPopupWindow(Context context) {
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void aVoid) {
        View view = View.inflate(context, R.layout.message_pop_layout, null);
        mChatListView = view.findViewById(R.id.map_list);
        return view;
    }

    public ListView getChatListView() {
        return mChatListView;
    }
}
