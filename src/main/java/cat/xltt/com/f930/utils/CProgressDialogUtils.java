/*
 * Keeps at most one spinner dialog in a static field, so showing a new one first dismisses the
 * previous one. Cancelling acts only for the activity recorded as its owner, so a cancel from any
 * other activity leaves the current spinner alone.
 */
package cat.xltt.com.f930.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One modal "please wait" spinner at a time, owned by the activity that showed it.
 */
public class CProgressDialogUtils {

    private static ProgressDialog sProgressDialog;

    public static void showProgressDialog(Activity activity) {
        showProgressDialog(activity, null);
    }

    public static void showProgressDialog(Activity activity, String msg) {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        sProgressDialog = new ProgressDialog(activity);
        // The owner set here is what cancelProgressDialog compares against.
        sProgressDialog.setOwnerActivity(activity);
        sProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sProgressDialog.setCancelable(false);
        sProgressDialog.setCanceledOnTouchOutside(false);
        sProgressDialog.setMessage(msg);
        sProgressDialog.show();
    }

    public static void cancelProgressDialog(Activity activity) {
        if (sProgressDialog != null && sProgressDialog.getOwnerActivity() == activity) {
            if (sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
            // Clearing the field drops the dialog, and with it the reference to the activity.
            sProgressDialog = null;
        }
    }
}
