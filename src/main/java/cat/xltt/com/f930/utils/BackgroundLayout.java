package cat.xltt.com.f930.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The dark rounded panel behind a loading indicator (root of loading_progress_layout). A
 * background given in the layout is kept.
 */
public class BackgroundLayout extends LinearLayout {

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(10 * getResources().getDisplayMetrics().density);
            setBackground(background);
        }
    }
}
