/*
 * Keeps a clear icon as the end compound drawable whenever the field holds text. The icon is sized
 * to the text size once. Every text change re-runs updateClearIcon. A touch release over the
 * icon's strip empties the field, and that change in turn hides the icon.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText that shows a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class CustomClearableEditText extends AppCompatEditText {

    private final Drawable mClear;

    public CustomClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bounds set next are required because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws with the bounds as they are.
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        mClear.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor sets the initial text before mClear exists.
        if (mClear != null) {
            updateClearIcon();
        }
    }

    private void updateClearIcon() {
        // Keeps the start, top and bottom drawables unchanged and replaces only the end one (index
        // 2).
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], length() > 0 ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the icon's left edge across the icon and the right padding. It
        // counts only on release and only while text exists.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            setText("");
            // Consuming the release keeps the base class from handling it as well.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
