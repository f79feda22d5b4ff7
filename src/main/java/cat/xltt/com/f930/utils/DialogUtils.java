/*
 * Back presses cannot close this dialog; dismissLoading checks isShowing first, so it may be
 * called after the dialog is already gone.
 */
package cat.xltt.com.f930.utils;

import android.app.Dialog;
import android.content.Context;

import cat.xltt.com.f930.R;

/**
 * A loading spinner dialog on layout loading_dialog.
 */
public class DialogUtils extends Dialog {

    public DialogUtils(Context context) {
        super(context);
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
