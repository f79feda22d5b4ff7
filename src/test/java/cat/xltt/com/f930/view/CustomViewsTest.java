package cat.xltt.com.f930.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cat.xltt.com.f930.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchNotifiesItsListenerOfEachChange() {
        CustomSwitchButton button = new CustomSwitchButton(context, null);
        List<Boolean> heard = new ArrayList<>();
        button.setOnCheckedChangeListener((view, isChecked) -> heard.add(isChecked));
        button.performClick();
        button.setChecked(true);
        button.setChecked(false);
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void switchIgnoresTapsWhileTheTerminalIsUnavailable() {
        CustomSwitchButton button = new CustomSwitchButton(context, null);
        MainApplication application = new MainApplication();
        button.setMainApplicationObj(application);
        List<Boolean> heard = new ArrayList<>();
        button.setOnCheckedChangeListener((view, isChecked) -> heard.add(isChecked));
        button.performClick();
        application.setConnectServerState(true);
        application.setOtherUser(true);
        button.performClick();
        assertEquals(List.of(), heard);
        application.setOtherUser(false);
        button.performClick();
        assertEquals(List.of(true), heard);
    }

    @Test
    public void sideBarReportsAndShowsTheTouchedLetter() {
        CustomContactListSideBar bar = new CustomContactListSideBar(context, null);
        bar.layout(0, 0, 20, 270);
        TextView dialog = new TextView(context);
        bar.setTextView(dialog);
        List<String> heard = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(heard::add);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 15, 0));
        assertEquals("B", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 265, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 265, 0));
        assertEquals(List.of("B", "#"), heard);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void batteryFillsToItsLevelInTheChargingColour() {
        CustomBatteryView battery = new CustomBatteryView(context, null);
        battery.layout(0, 0, 100, 20);
        battery.setCharging(true);
        battery.setPower(50);
        Bitmap charging = draw(battery);
        assertEquals(Color.parseColor("#43A047"), charging.getPixel(20, 10));
        assertNotEquals(Color.parseColor("#43A047"), charging.getPixel(70, 10));
        battery.setCharging(false);
        battery.setPower(10);
        assertEquals(Color.parseColor("#E53935"), draw(battery).getPixel(6, 10));
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
