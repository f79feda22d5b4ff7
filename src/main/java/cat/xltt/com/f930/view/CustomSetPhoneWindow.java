/*
 * Bottom pop-up for entering a phone number, with confirm and cancel buttons. Cancel dismisses it
 * on its own, while the confirm action is whatever listener the caller passes to
 * setOnClickListener. getText and setText read and write the number field, and all three rely on
 * fields set when the view is generated.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cat.xltt.com.f930.R;

public class CustomSetPhoneWindow extends CustomBaseBottomPopupWindow<Void> {

    private View mOkView;
    private EditText mPhone;

    public CustomSetPhoneWindow(Context context) {
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void aVoid) {
        View view = View.inflate(context, R.layout.custom_set_phone_dialog, null);
        mOkView = view.findViewById(R.id.choosepage_sure);
        view.findViewById(R.id.choosepage_cancel).setOnClickListener(v -> {
            dismiss();
        });
        mPhone = view.findViewById(R.id.set_phone);
        return view;
    }

    /**
     * Sets the confirm button's listener, replacing any earlier one; confirming does not dismiss
     * the pop-up unless that listener does.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mOkView.setOnClickListener(listener);
    }

    /**
     * Returns the field's current contents, an empty string when nothing was typed.
     */
    public String getText() {
        return mPhone.getText().toString();
    }

    public void setText(String text) {
        mPhone.setText(text);
    }

}
