/*
 * Inflates the dial pad layout into this FrameLayout, then constructs CustomDialView_ViewBinding
 * with this view. The handlers for delete, digit, call, hide and settings keys work on
 * mDialpadInput or forward straight to mListener. The TextWatcher calls inputChange after every
 * edit, including clears and programmatic setText.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;

import cat.xltt.com.f930.R;

/**
 * The dial pad (custom_dial_view): keys type into the number field and every change of the field
 * is reported; a long press on 0 gives "+" and on * gives the pause ",".
 */
public class CustomDialView extends FrameLayout {

    public interface DialViewListener {
        void inputChange();

        void onCall();

        void onNewContacts();

        void onHidenDial();

        void onLongEvent(String number);
    }

    /** The key each entry of mDialpadViews types, in the binding's order (0-9, star, pound). */
    private static final String KEYS = "0123456789*#";

    View mDialpadDelete;
    AppCompatEditText mDialpadInput;
    List<View> mDialpadViews;
    private DialViewListener mListener;

    public CustomDialView(Context context) {
        this(context, null);
    }

    public CustomDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.custom_dial_view, this);
        // Must come before mDialpadInput is used below. Nothing else in this class assigns the
        // view fields.
        new CustomDialView_ViewBinding(this);
        // Keeps the soft keyboard from opening on focus, so digits come only from the pad.
        mDialpadInput.setShowSoftInputOnFocus(false);
        mDialpadInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.inputChange();
                }
            }
        });
    }

    public void setDialViewListener(DialViewListener listener) {
        mListener = listener;
    }

    public String getNumber() {
        return mDialpadInput.getText().toString();
    }

    public void setDialViewInput(String number) {
        mDialpadInput.setText(number);
        // Moves the cursor after the last digit.
        mDialpadInput.setSelection(number.length());
    }

    public void cleanDialViewInput() {
        mDialpadInput.setText("");
    }

    public void appendNumber(String number) {
        mDialpadInput.append(number);
    }

    void onDelete(View view) {
        Editable text = mDialpadInput.getText();
        if (text.length() > 0) {
            // Removes only the last character. An empty field is left as is.
            text.delete(text.length() - 1, text.length());
        }
    }

    boolean onLongDelete(View view) {
        cleanDialViewInput();
        return true;
    }

    void onDialpad(ViewGroup key) {
        // The key's position in mDialpadViews picks its character, so index 10 types "*". The key
        // must be one of mDialpadViews.
        appendNumber(String.valueOf(KEYS.charAt(mDialpadViews.indexOf(key))));
    }

    boolean onLongDialpad(ViewGroup key) {
        char c = KEYS.charAt(mDialpadViews.indexOf(key));
        // Only 0 and * have long-press meanings. For other keys false leaves the long press
        // unconsumed.
        if (c != '0' && c != '*') {
            return false;
        }
        // The listener gets "+" or the pause string. Nothing is appended here, and mListener must
        // already be set.
        mListener.onLongEvent(c == '0' ? "+" : getContext().getString(R.string.dialpad_comma));
        return true;
    }

    void onHidenDial(View view) {
        mListener.onHidenDial();
    }

    void onSetting(View view) {
        mListener.onNewContacts();
    }

    void onCall(View view) {
        mListener.onCall();
    }
}
