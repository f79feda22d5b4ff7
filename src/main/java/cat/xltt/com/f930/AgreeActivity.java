/*
 * Presents the agreement screen: a title rendered from HTML, the agreement body loaded into a
 * WebView from a string resource, and extra text from another resource. Agreeing, either with the
 * button or with the positive button of the disagree dialog, stores cat_info_first as false and
 * cat_info_agree as true in the cat_info preferences and then opens MainActivity. Refusing in the
 * dialog, or pressing back, calls finishAffinity, which closes this task's activities.
 */
package cat.xltt.com.f930;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

public class AgreeActivity extends Activity implements View.OnClickListener {

    private TextView mTitle_agree;
    private WebView mAgree_content;
    private boolean agreeflag = true;
    private TextView mXml_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agree_main);

        mTitle_agree = (TextView) findViewById(R.id.title_agree);
        TextView mAgreeTv = (TextView) findViewById(R.id.agree);
        TextView mNo_agreeTv = (TextView) findViewById(R.id.no_agree);
        mXml_content = (TextView) findViewById(R.id.xml_content);
        mAgree_content = (WebView) findViewById(R.id.agree_content);
        SpannableString sp = new SpannableString(getString(R.string.content_string));
        mXml_content.setText(sp);
        mXml_content.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeTv.setOnClickListener(this);
        mNo_agreeTv.setOnClickListener(this);

        // Html.fromHtml turns the markup in the title string into styled text, so the tags are not
        // shown literally.
        mTitle_agree.setText(Html.fromHtml(getString(R.string.title_agree)));
        // With a null base URL the page loads as about:blank. The resource string is the whole
        // document, declared as UTF-8 text/html.
        mAgree_content.loadDataWithBaseURL(null, getString(R.string.agree_content), "text/html", "utf-8", null);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.agree:

                // Both flags are stored before MainActivity starts, so anything it reads from
                // these keys already sees the agreement.
                SharedPreferencesUtils.setParam(this, "cat_info", "cat_info_first", false);
                SharedPreferencesUtils.setParam(this, "cat_info", "cat_info_agree", true);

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
                        // This path writes cat_info_first and cat_info_agree before opening
                        // MainActivity, as the agree button does.
                        SharedPreferencesUtils.setParam(AgreeActivity.this, "cat_info", "cat_info_first", false);
                        SharedPreferencesUtils.setParam(AgreeActivity.this, "cat_info", "cat_info_agree", true);
                        Intent intent = new Intent(AgreeActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("\u4ecd\u4e0d\u540c\u610f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AgreeActivity.this.finishAffinity();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled here instead of by the default: the activity closes with finishAffinity
        // rather than returning to an earlier screen. False is returned without calling super, so
        // the default handling of this key does not run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
            Log.i("zhengagree","===keyCode==="+keyCode);
            this.finishAffinity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
