/*
 * Shows a bundled HTML page, either the privacy policy or the user agreement, in a WebView, chosen
 * by the int extra type set by the caller. Agree and disagree buttons are wired to open
 * MainActivity or to ask again through a dialog, but onCreate hides both, so this screen shows
 * them only if something makes them visible. In the dialog, the positive button opens MainActivity
 * and the negative button closes this activity together with the ones below it that share its
 * affinity.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.classes.home.MainActivity;

public class AboutPrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {

    private WebView mAgree_content;
    private TextView mAgreeTv;
    private TextView mNo_agreeTv;
    public static final int PROTOCOL_KEY = 1;
    public static final int PRIVACY_KEY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agree_main);
        mAgree_content = (WebView) findViewById(R.id.agree_content);
        String url = "";
        Intent intent = getIntent();
        initStatusBar();
        if(intent != null) {
            // A missing extra defaults to the privacy page. A value other than the two keys loads
            // nothing and leaves the title as the layout has it.
            int type = intent.getIntExtra("type", PRIVACY_KEY);
            if (type == PRIVACY_KEY) {
                ((TextView) findViewById(R.id.title_name)).setText("隐私政策");
                url = "file:///android_asset/privacy.html";
                mAgree_content.getSettings().setAllowFileAccess(true);
                mAgree_content.loadUrl(url);
            }else if(type == PROTOCOL_KEY){
                ((TextView) findViewById(R.id.title_name)).setText("用户协议");
                url = "file:///android_asset/protocol.html";
                mAgree_content.getSettings().setAllowFileAccess(true);
                mAgree_content.loadUrl(url);
            }
        }
        mAgreeTv = (TextView) findViewById(R.id.agree);
        mNo_agreeTv = (TextView) findViewById(R.id.no_agree);
        mAgreeTv.setVisibility(View.GONE);
        mNo_agreeTv.setVisibility(View.GONE);
        mAgreeTv.setOnClickListener(this);
        mNo_agreeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.agree:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.no_agree:
                showNoConnectDialog();
                break;

        }
    }

    /**
     * Overrides the base class dialog with one that offers two choices: accept and continue, or
     * keep declining.
     */
    @Override
    public void showNoConnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("为了更好地保障您的合法权益，请仔细阅读我们的《星通热点》平台系统服务声明。")
                .setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AboutPrivacyPolicyActivity.this, MainActivity.class);
                        AboutPrivacyPolicyActivity.this.startActivity(intent);
                    }
                })
                .setNegativeButton("仍不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and every activity beneath it in the
                        // task that shares its affinity.
                        AboutPrivacyPolicyActivity.this.finishAffinity();
                    }
                });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }
}
