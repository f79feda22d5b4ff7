package cat.xltt.com.f930.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Chronometer;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.entity.MapEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void callDurationIsTheChronometersWholeSecondsAndZeroWhenNeverConnected() {
        Chronometer chronometer = new Chronometer(context);
        chronometer.setText("1:02:05");
        assertEquals("3725", TimeUtil.getChronometerSeconds(chronometer));
        chronometer.setText("00:00");
        assertEquals("0", TimeUtil.getChronometerSeconds(chronometer));
    }

    @Test
    public void listTimeIsTheAgeInItsLargestUnit() {
        long now = System.currentTimeMillis();
        assertEquals("5" + context.getString(R.string.minute) + "前",
                TimeUtil.getSpaceTime(context, now - 5 * 60 * 1000L - 500));
        assertEquals("2" + context.getString(R.string.day) + "前",
                TimeUtil.getSpaceTime(context, now - 50 * 60 * 60 * 1000L));
    }

    @Test
    public void everySatelliteStateTheInfoScreenReadsHasText() {
        HashMap<Integer, SataliteStateParser.Bean> states = SataliteStateParser.load_xml(context);
        for (int code : new int[]{20, 21, 23, 25, 28, 30, 31, 33, 34, 35, 36, 37, 38, 81, 82}) {
            assertNotNull("code " + code, states.get(code).cn);
        }
        assertEquals("已入网", states.get(36).cn);
    }

    @Test
    public void qrCodeBitmapDecodesToItsContent() throws Exception {
        String content = "CPID:1 & IMEI:860000000000001 & IMSI:460000000000001";
        Bitmap bitmap = QRCodeTool.createQRCodeBitmap(content, 200, 200);
        int[] pixels = new int[200 * 200];
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals(content, new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void messageLinksBecomeClickable() {
        TextView html = MessageUrlUtils.handleHtmlText(new TextView(context), "<a href=\"http://example.com/a\">open</a>");
        assertEquals("open", html.getText().toString());
        assertEquals("http://example.com/a", ((Spanned) html.getText()).getSpans(0, 4, URLSpan.class)[0].getURL());

        TextView plain = MessageUrlUtils.handleText(new TextView(context), "see http://example.com/b now");
        assertEquals(1, ((Spanned) plain.getText()).getSpans(0, plain.length(), URLSpan.class).length);
    }

    @Test
    public void handsFreeButtonTogglesTheSpeaker() {
        PlayerManagerUtils player = PlayerManagerUtils.getInstance();
        player.init(context);
        player.resetAudioManager();
        player.changeToSpeakerMode();
        assertTrue(player.isSpeakerphoneOn());
        player.changeToSpeakerMode();
        assertFalse(player.isSpeakerphoneOn());
    }

    @Test
    public void notificationOpensTheGivenIntent() {
        Intent intent = new Intent(context, Activity.class).putExtra("message", "hello");
        new NotificationUtils(context, R.mipmap.ic_launcher, "title", "text").notify(intent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent opened = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals("hello", opened.getStringExtra("message"));
        assertEquals("title", shadowOf(notifications.get(0)).getContentTitle());
    }

    @Test
    public void onlyInstalledMapAppsAreListed() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.baidu.BaiduMap";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Baidu";
        shadowOf(context.getPackageManager()).installPackage(info);

        List<MapEntity> maps = MapUtil.getInstalledMapPackage(context);
        assertEquals(1, maps.size());
        assertEquals("com.baidu.BaiduMap", maps.get(0).getPkgName());
        assertEquals("Baidu", maps.get(0).getAppLabel());
    }

    @Test
    public void downloadDialogShowsThePercentage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HProgressDialogUtils.showHorizontalProgressDialog(activity, "download", false);
        HProgressDialogUtils.setProgress(Math.round(0.42f * 100));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, dialog.getMax());
        assertEquals(42, dialog.getProgress());
        HProgressDialogUtils.cancel();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogIsClosedOnlyByItsOwnActivity() {
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        CProgressDialogUtils.showProgressDialog(owner, "wait");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertSame(owner, dialog.getOwnerActivity());
        CProgressDialogUtils.cancelProgressDialog(other);
        assertTrue(dialog.isShowing());
        CProgressDialogUtils.cancelProgressDialog(owner);
        assertFalse(dialog.isShowing());
    }
}
