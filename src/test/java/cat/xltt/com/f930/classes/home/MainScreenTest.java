/*
 * Drives MainActivity under Robolectric and checks five things: the home tab's status text, the
 * four bottom-navigation tabs, the refusal of device tabs while the terminal reports another user,
 * the map-app popup, and the unread badges. JUnit builds a new instance for every test, so each
 * test gets its own TerminalFixture from the field, and tearDown closes it. The helpers at the end
 * read views by id. text returns a TextView's string, shown returns the fragment in the
 * R.id.fragment container, and badge returns the number shown on one navigation item.
 */
package cat.xltt.com.f930.classes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.TerminalFixture;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.entity.MapEntity;
import cat.xltt.com.f930.fragment.ContactsFragment;
import cat.xltt.com.f930.fragment.DialFragment;
import cat.xltt.com.f930.fragment.HomePageFragment;
import cat.xltt.com.f930.fragment.MmsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MainActivity's home tab against the terminal stand-in, the bottom navigation and the unread badges.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final TerminalFixture t = new TerminalFixture();

    @After
    public void tearDown() {
        // JUnit runs @After even when an assertion has failed, so the fixture is closed after
        // every test.
        t.close();
    }

    @Test
    public void homeTabShowsNoSimWhenTheTerminalReportsNone() throws Exception {
        MainActivity main = t.connect();
        // This text is the home tab's state right after connecting, so the next step tests a
        // change rather than an initial value.
        assertEquals("信号：-75", text(main, R.id.connect_txt));
        // The activity learns of the new SIM count only from later terminal traffic, so the test
        // awaits the text instead of asserting it at once.
        t.standIn.set("simCount", "0");
        String noSim = main.getString(R.string.connect_success_read_sim);
        t.await("the no-SIM state", () -> noSim.equals(text(main, R.id.connect_txt)));
    }

    @Test
    public void bottomNavigationSwitchesTheFourTabs() {
        MainActivity main = t.agree().grantLocation().launch();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // tabs and pages are parallel arrays: index i pairs a menu item with the fragment class it
        // must show. Home comes last, so switching back to it is also checked.
        int[] tabs = {R.id.navigation_dial, R.id.navigation_contact, R.id.navigation_mms, R.id.navigation_home};
        Class<?>[] pages = {DialFragment.class, ContactsFragment.class, MmsFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            // setSelectedItemId only triggers the listener, so posted work such as a fragment
            // transaction is settled before shown() reads the container.
            t.idle();
            assertEquals(pages[i], shown(main).getClass());
            // This confirms the selection was kept. The busy-terminal test shows that a refused
            // selection leaves home selected instead.
            assertEquals(tabs[i], navigation.getSelectedItemId());
        }
    }

    @Test
    public void deviceTabsAreRefusedWhileAnotherPhoneHoldsTheTerminal() throws Exception {
        MainActivity main = t.connect();
        // The await on getOtherUser makes sure the app has processed the busy report before any
        // tab is tried.
        t.standIn.busy();
        t.await("the busy report", () -> t.app.getOtherUser());
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        for (int tab : new int[]{R.id.navigation_dial, R.id.navigation_contact, R.id.navigation_mms}) {
            navigation.setSelectedItemId(tab);
            // Checked straight after each call with no idling, so the refusal keeps home selected
            // synchronously.
            assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        }
        // Only after idling are the unchanged home page and the busy dialog expected.
        t.idle();
        assertTrue(shown(main) instanceof HomePageFragment);
        assertTrue(main.mBusyDialog.isShowing());
    }

    @Test
    public void positionPopupListsTheInstalledMapApps() throws Exception {
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        // The package is installed before the activity is connected, so it is present whenever the
        // activity queries installed packages.
        shadowOf(t.app.getPackageManager()).installPackage(map);
        MainActivity main = t.connect();
        main.findViewById(R.id.gps_txt).performClick();
        // The popup appears some time after the click, so the latest popup window is awaited
        // rather than read at once.
        t.await("the position popup", () -> shadowOf(t.app).getLatestPopupWindow() != null);
        ListView maps = shadowOf(t.app).getLatestPopupWindow().getContentView().findViewById(R.id.map_list);
        // A count of 1 shows that only this installed package is listed.
        assertEquals(1, maps.getCount());
        assertEquals("com.baidu.BaiduMap", ((MapEntity) maps.getItemAtPosition(0)).getPkgName());
    }

    @Test
    public void unreadBadgesCountUnreadRows() {
        DaoSession db = DataManager.getInstance(t.app).getDaoSession();
        // The sixth constructor argument is the read flag. With 0, 0, 1 there are two unread rows,
        // which the badge at menu index 3 must show as "2".
        for (int read : new int[]{0, 0, 1}) {
            db.getMessageBeanDao().insert(new MessageBean(null, "", "10086", "hi", 1L, read, 0, 1));
        }
        for (int unread : new int[]{1, 1, 1, 0}) {
            // The ninth argument is the unread flag. Three 1s and one 0 give a badge of "3" at
            // menu index 1.
            db.getCallHistoryLogBeanDao().insert(new CallHistoryLogBean(null, "", "10086", 1L, "", "", "0", 0, unread, 1L));
        }
        MainActivity main = t.agree().grantLocation().launch();
        // The message badge fills in after launch, so it is awaited. The call badge is then
        // asserted directly.
        t.await("the message badge", () -> "2".equals(badge(main, 3)));
        assertEquals("3", badge(main, 1));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static String badge(MainActivity main, int tab) {
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The navigation's first child is its BottomNavigationMenuView. The item at index tab is
        // searched for its R.id.number view.
        TextView number = ((BottomNavigationMenuView) navigation.getChildAt(0)).getChildAt(tab).findViewById(R.id.number);
        // A missing number view and a hidden one both read as null, so await keeps waiting until
        // the badge is visible.
        return number == null || number.getVisibility() != View.VISIBLE ? null : number.getText().toString();
    }
}
