/*
 * Builds a loading dialog with no title and a transparent window background. A spinner is added
 * into the layout's container at construction. It cannot be cancelled, so only the caller's
 * dismiss closes it.
 */
package cat.xltt.com.f930.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import cat.xltt.com.f930.R;

/**
 * A modal progress HUD (layout loading_progress_layout with a spinner in its container).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_progress_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ViewGroup) findViewById(R.id.container)).addView(new ProgressBar(context));
        setCancelable(false);
    }
}
