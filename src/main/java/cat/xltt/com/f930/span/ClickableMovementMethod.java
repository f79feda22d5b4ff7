/*
 * A movement method that hands every touch to the arrow-key editing it extends, except a finger
 * lift that lands on a RadiusDeleteSpan. On that lift it maps the touch point to a text offset,
 * removes the whole span's text from the buffer and consumes the event. getInstance hands out one
 * shared instance.
 */
package cat.xltt.com.f930.span;

import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Editing as usual, except that a tap on a recipient chip (RadiusDeleteSpan) deletes the chip.
 */
public class ClickableMovementMethod extends ArrowKeyMovementMethod {
    private static ClickableMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Moves the touch into layout coordinates by removing the padding and adding the
            // scroll, so a scrolled field still hits the right character.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            RadiusDeleteSpan[] spans = buffer.getSpans(offset, offset, RadiusDeleteSpan.class);
            // The x check rejects taps to the right of the line's text, where
            // getOffsetForHorizontal still returns the line's end and would hit the last chip; the
            // Editable check guards the cast.
            if (x <= layout.getLineRight(line) && spans.length > 0 && buffer instanceof Editable) {
                ((Editable) buffer).delete(buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
