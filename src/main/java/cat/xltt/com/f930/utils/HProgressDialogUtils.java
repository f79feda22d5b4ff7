/*
 * Holds one horizontal progress dialog in a static field. showHorizontalProgressDialog replaces
 * any earlier dialog, while setProgress and cancel do nothing when no dialog is held.
 */
package cat.xltt.com.f930.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A horizontal download-progress dialog; setProgress takes a percentage (0-100).
 */
public class HProgressDialogUtils {

    private static ProgressDialog sHorizontalProgressDialog;

    public static void showHorizontalProgressDialog(Activity activity, String msg, boolean isShowSize) {
        // Dismisses and forgets any earlier dialog, so two are never stacked.
        cancel();
        sHorizontalProgressDialog = new ProgressDialog(activity);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCancelable(false);
        sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
        // With a max of 100 the value given to setProgress reads directly as a percentage: 42
        // fills 42 of 100 steps.
        sHorizontalProgressDialog.setMax(100);
        if (!isShowSize) {
            // A null number format hides the "current/max" counter under the bar and leaves only
            // the percentage.
            sHorizontalProgressDialog.setProgressNumberFormat(null);
        }
        sHorizontalProgressDialog.setMessage(msg);
        sHorizontalProgressDialog.show();
    }

    public static void setProgress(int percent) {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.setProgress(percent);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.dismiss();
            sHorizontalProgressDialog = null;
        }
    }
}
