package cat.xltt.com.f930.view;

import android.content.Context;
import android.view.View;

import cat.xltt.com.f930.R;

/**
 * Bottom popup that confirms a delete. Cancel dismisses it; the confirm action is left to the
 * caller, which dismisses the popup itself.
 */
public class CustomDeleteWindow extends CustomBaseBottomPopupWindow<Void> {

    private View mDelView;

    public CustomDeleteWindow(Context context) {
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void aVoid) {
        View view = View.inflate(context, R.layout.custom_del_dialog, null);
        view.findViewById(R.id.choosepage_cancel).setOnClickListener(v -> dismiss());
        mDelView = view.findViewById(R.id.choosepage_del);
        return view;
    }

    public void setConfirmOnClickListener(View.OnClickListener click) {
        mDelView.setOnClickListener(click);
    }
}
