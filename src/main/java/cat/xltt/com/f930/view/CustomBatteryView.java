/*
 * Draws a battery icon scaled to the view's current size from two values set in code. Each setter
 * stores its value and invalidates, so onDraw repaints the outline, the cap and a fill whose width
 * and colour follow the stored power and charging state.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery drawn as a body with a cap, filled to the level (0 to 100): green while charging,
 * red at 20 or less, grey otherwise.
 */
public class CustomBatteryView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPower;
    private boolean mCharging;

    public CustomBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        // Clamps to 0..100, so 150 draws a full bar and -5 an empty one.
        mPower = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public void setCharging(boolean charging) {
        mCharging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the height but at least 2 px. The body takes 90% of the width
        // and the cap takes the rest.
        float w = getWidth(), h = getHeight(), stroke = Math.max(2, h / 10), body = w * 0.9f;
        mPaint.setColor(Color.parseColor("#757575"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, stroke / 2, body - stroke / 2, h - stroke / 2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(body, h / 3, w, h * 2 / 3, mPaint);
        mPaint.setColor(Color.parseColor(mCharging ? "#43A047" : mPower <= 20 ? "#E53935" : "#9E9E9E"));
        // The fill is inset 1.5 strokes from every edge. For example, with w=100 and h=50 the
        // stroke is 5 and the body 90, so at power 50 the fill runs from x=7.5 to 7.5+75*0.5=45.
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (body - stroke * 3) * mPower / 100, h - stroke * 1.5f, mPaint);
    }
}
