/*
 * mChecked holds the state, and setChecked is the only place that changes it. A tap goes through
 * setChecked unless a MainApplication given by setMainApplicationObj reports no server connection
 * or another user; then a toast explains and the state stays. onMeasure asks for 48 by 28 dp.
 * onDraw paints a track coloured by state and a white thumb at the matching end, dimmed when
 * disabled.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import cat.xltt.com.f930.MainApplication;
import cat.xltt.com.f930.R;

/**
 * An on/off switch drawn as a track and a thumb. A tap toggles it; setChecked changes it from
 * code. Either way the listener hears of every change of state.
 */
public class CustomSwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomSwitchButton view, boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private MainApplication mApplication;

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // With the application known, a tap changes nothing while the terminal is not
            // connected or another user is operating it.
            if (mApplication != null && !mApplication.getConnectServerState()) {
                Toast.makeText(getContext(), R.string.phone_connnect_cat_faild, Toast.LENGTH_SHORT).show();
            } else if (mApplication != null && mApplication.getOtherUser()) {
                Toast.makeText(getContext(), R.string.other_user_action, Toast.LENGTH_SHORT).show();
            } else {
                setChecked(!mChecked);
            }
        });
    }

    public void setMainApplicationObj(MainApplication application) {
        mApplication = application;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked) {
        // An unchanged value returns early, so repeating a state neither redraws nor notifies.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so onDraw applies the dimmed alpha for the disabled state.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the 48x28 dp wish unless the parent's spec fixes or caps it. At density
        // 2 that is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both track ends semicircles.
        float w = getWidth(), h = getHeight(), r = h / 2;
        mPaint.setColor(mChecked ? Color.parseColor("#43A047") : Color.parseColor("#BDBDBD"));
        // Set after setColor, because setColor also replaces the alpha.
        mPaint.setAlpha(isEnabled() ? 255 : 110);
        canvas.drawRoundRect(0, 0, w, h, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb centre sits one radius in from the chosen end, with a radius of 80% of r. For
        // a 96x56 view, r=28, so the centre is at x=68 when on and x=28 when off, with a radius of
        // 22.4.
        canvas.drawCircle(mChecked ? w - r : r, r, r * 0.8f, mPaint);
    }
}
