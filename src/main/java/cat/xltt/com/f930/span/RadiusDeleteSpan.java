package cat.xltt.com.f930.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A recipient chip: its text on a rounded background. Tapping it (ClickableMovementMethod)
 * deletes it.
 */
public class RadiusDeleteSpan extends ReplacementSpan {
    private final int mRadiusColor;
    private final int mTextColor;
    private final float mPadding;

    public RadiusDeleteSpan(Context context, int radiusColor, int textColor) {
        mRadiusColor = radiusColor;
        mTextColor = textColor;
        mPadding = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Padding on both sides of the text, plus a gap before the next chip.
        return Math.round(paint.measureText(text, start, end) + 3 * mPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * mPadding;
        paint.setColor(mRadiusColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), (bottom - top) / 2f, (bottom - top) / 2f, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + mPadding, y, paint);
        paint.setColor(color);
    }
}
