/*
 * Bottom pop-up listing the refusal messages from a string array resource, one row per entry. The
 * adapter is attached while the view is generated, and getListView gives the caller the list so it
 * can react to a chosen row.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cat.xltt.com.f930.R;

public class CustomMessagePopupWindow extends CustomBaseBottomPopupWindow<Void> {

    private ListView mMessageListView;

    public CustomMessagePopupWindow(Context context) {
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void aVoid) {
        View view = View.inflate(context, R.layout.message_pop_layout, null);
        // The list is looked up with the id map_list in this layout; each row is drawn with
        // message_list_item, which this ArrayAdapter constructor treats as a single TextView.
        mMessageListView = (ListView) view.findViewById(R.id.map_list);
        // 构造适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context, R.layout.message_list_item,
                context.getResources().getStringArray(R.array.refuse_message));
        // 设置适配器
        mMessageListView.setAdapter(adapter);
        return view;
    }


    public ListView getListView() {
        return mMessageListView;
    }



}
