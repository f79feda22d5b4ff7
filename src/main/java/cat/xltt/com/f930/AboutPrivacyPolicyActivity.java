/*
 * Displays the bundled privacy.html asset in a WebView using the agree_main layout, with the agree
 * and disagree buttons hidden, so the screen only shows the text. The click handlers are still
 * wired: agree opens MainActivity, and disagree shows a dialog whose positive button opens
 * MainActivity and whose negative button calls finishAffinity. Unlike AgreeActivity, none of these
 * paths write the cat_info agreement preferences.
 */
package cat.xltt.com.f930;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cat.xltt.com.f930.classes.home.MainActivity;

public class AboutPrivacyPolicyActivity extends Activity implements View.OnClickListener {

    private WebView mAgree_content;
    private boolean agreeflag = true;
    private TextView mAgreeTv;
    private TextView mNo_agreeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agree_main);

        mAgree_content = (WebView) findViewById(R.id.agree_content);
        mAgreeTv = (TextView) findViewById(R.id.agree);
        mNo_agreeTv = (TextView) findViewById(R.id.no_agree);
        // Both buttons are set to GONE before their listeners are attached, so onClick has no
        // visible target on this screen unless their visibility is changed.
        mAgreeTv.setVisibility(View.GONE);
        mNo_agreeTv.setVisibility(View.GONE);
        mAgreeTv.setOnClickListener(this);
        mNo_agreeTv.setOnClickListener(this);

        mAgree_content.getSettings().setAllowFileAccess(true);
        mAgree_content.loadUrl("file:///android_asset/privacy.html");

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.agree:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.no_agree:
                showNoConnectDialog();
                break;
        }

    }


    public void showNoConnectDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("\u4e3a\u4e86\u66f4\u597d\u5730\u4fdd\u969c\u60a8\u7684\u5408\u6cd5\u6743\u76ca\uff0c\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u6211\u4eec\u7684\u300a\u661f\u901a\u70ed\u70b9\u300b\u5e73\u53f0\u7cfb\u7edf\u670d\u52a1\u58f0\u660e\u3002")
                .setPositiveButton("\u540c\u610f\u5e76\u7ee7\u7eed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AboutPrivacyPolicyActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("\u4ecd\u4e0d\u540c\u610f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // finishAffinity finishes this activity and every activity below it in the
                        // current task with the same affinity. It closes those screens instead of
                        // returning to the about page.
                        finishAffinity();
                    }
                }).create();
        dialog.show();
    }

}
