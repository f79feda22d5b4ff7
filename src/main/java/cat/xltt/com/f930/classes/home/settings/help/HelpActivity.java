/*
 * Help and feedback screen with three tappable rows: phone, email and official website. Each row's
 * click is forwarded to HelpPresenter, which launches the matching system intent. The phone row
 * first makes sure the call permission is granted, and the website row may instead prompt the user
 * to switch networks.
 */
package cat.xltt.com.f930.classes.home.settings.help;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;

import com.hjq.permissions.XXPermissions;

public class HelpActivity extends BaseActivity implements HelpContract.View {

    private HelpPresenter mHelpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Created before the listeners are set, so any click finds the presenter ready.
        mHelpPresenter = new HelpPresenter(this, this);
        initStatusBar();
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getText(R.string.help_feedback));
        findViewById(R.id.phone_layout).setOnClickListener(view -> {
            // If the permission is already granted, the dialer opens at once; otherwise it is
            // requested, and the dialer opens only if the user grants it, else a long toast is
            // shown.
            if (XXPermissions.isGranted(this, Manifest.permission.CALL_PHONE)) {
                mHelpPresenter.call();
                return;
            }
            XXPermissions.with(this)
                    .permission(Manifest.permission.CALL_PHONE)
                    .request((list, allGranted) -> {
                        if (allGranted) {
                            mHelpPresenter.call();
                        } else {
                            Toast.makeText(this, getText(R.string.call_permission), Toast.LENGTH_LONG).show();
                        }
                    });
        });
        findViewById(R.id.email_layout).setOnClickListener(view -> {
            mHelpPresenter.email();
        });

        findViewById(R.id.official_layout).setOnClickListener(view -> {
            // When getConnectServerState reports true, the website is not opened; the user is
            // asked to switch networks instead.
            if(getBaseApplication().getConnectServerState()){
                showCheckNetDialog();
            }else {
                mHelpPresenter.official();
            }
        });
    }

    public void showCheckNetDialog() {
        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.dialog_tip))
            .setMessage(getString(R.string.please_switch_net))
            .setPositiveButton(getString(R.string.please_switch), (di, i) -> {
                // Opens the system Wi-Fi settings so the user can change network before trying
                // again.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                di.dismiss();
            })
            .setNegativeButton(getString(R.string.got_it), (di, i) -> {
                di.dismiss();
            })
            .create().show();
    }


}
