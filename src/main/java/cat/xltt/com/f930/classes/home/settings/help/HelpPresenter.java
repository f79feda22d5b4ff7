/*
 * Turns help-screen actions into system intents launched from the stored activity: a dialer, an
 * email chooser and a browser view, plus a clipboard copy.
 */
package cat.xltt.com.f930.classes.home.settings.help;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class HelpPresenter implements HelpContract.Presenter {

    private HelpContract.View mView;

    private AppCompatActivity mActivity;

    public HelpPresenter(HelpContract.View view, AppCompatActivity activity) {
        mView = view;
        mActivity = activity;
    }

    @Override
    public void call() {
        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));
    }

    @Override
    public void email() {
        Uri uri = Uri.parse("mailto:support@mail.example");
        String[] email = {"support@mail.example"};
        // ACTION_SENDTO with a mailto URI limits the choices to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
        intent.putExtra(Intent.EXTRA_SUBJECT, "这是邮件的主题部分"); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, "这是邮件的正文部分"); // 正文
        // The chooser is shown even when a default mail app exists.
        mActivity.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    @Override
    public void official() {
        Uri uri = Uri.parse("http://www.company.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);
    }

    @Override
    public void copy(String text) {
        // The clipboard service is fetched on the first copy and reused for later copies.
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // The clip label is fixed; only the text content varies.
        ClipData clipData = ClipData.newPlainText("text", text);
        mClipboardManager.setPrimaryClip(clipData);
    }

    ClipboardManager mClipboardManager;

}
