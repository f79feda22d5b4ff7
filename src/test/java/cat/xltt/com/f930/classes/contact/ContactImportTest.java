/*
 * Drives contact import from the Contacts tab to the database under Robolectric. A content
 * provider registered under the contacts authority serves three phone rows, and one contact is
 * already stored in the app's own table. The test then walks through the READ_CONTACTS explanation
 * dialog and the permission grant, and opens ImportContactActivity with the intent MainActivity
 * started. There it checks that a search keeps earlier checks, that the one stored number is
 * skipped, and that the other numbers are saved with their separators removed. AsyncTask work runs
 * inline through an overridden executor, and the @After method resets that executor.
 */
package cat.xltt.com.f930.classes.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DataManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Import from the phone's contacts, opened from the Contacts tab once READ_CONTACTS is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactImportTest {

    /** The phone's contacts: one person with two numbers, and another with one. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Ignores uri, selection, args and sort order, so every query gets the same three rows,
         * laid out for whatever projection the caller passes.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are exactly the caller's projection, so each value must be
            // placed by its column name rather than by a fixed position.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Both rows share contact id 1, so one person has two numbers and the list shows two
            // rows for them; the numbers carry dashes and spaces that the import must strip.
            addRow(cursor, projection, "张三", "zhang san", 1L, "138-0013 8000");
            // Without the space this number is 13900139000, which the test stores beforehand, so
            // this row is the one expected to be skipped.
            addRow(cursor, projection, "张三", "zhang san", 1L, "139 0013 9000");
            addRow(cursor, projection, "李四", "li si", 2L, "13700137000");
            return cursor;
        }

        /**
         * Writes each value at the index of its column name in the projection; the projection must
         * hold all four columns, because a missing one gives indexOf -1 and the array write
         * throws.
         */
        private static void addRow(MatrixCursor cursor, String[] projection, String name, String sortKey, long id, String number) {
            List<String> columns = Arrays.asList(projection);
            Object[] row = new Object[projection.length];
            row[columns.indexOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)] = name;
            row[columns.indexOf("sort_key")] = sortKey;
            row[columns.indexOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)] = id;
            row[columns.indexOf(ContactsContract.CommonDataKinds.Phone.NUMBER)] = number;
            cursor.addRow(row);
        }

        /**
         * onCreate returns true so Robolectric's create() succeeds; the write methods are no-ops
         * because the import only queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Puts back the default AsyncTask executor so the inline executor from this test does not leak
     * into later tests.
     */
    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void importsPhoneContactsAndSkipsStoredNumbers() {
        // Runnable::run makes each background task run on the calling thread; its result is still
        // posted to the main looper, hence the idle calls further down.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registering under ContactsContract.AUTHORITY routes the app's contact queries to
        // PhoneContacts.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        // Pre-stores 13900139000 in the app's own contacts table, the digits of 张三's second phone
        // number.
        ContactsBeanDao dao = DataManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getContactsBeanDao();
        ContactsBean stored = new ContactsBean();
        stored.setName("老王");
        stored.setNumber("13900139000");
        stored.setSortKey("LaoWang");
        dao.insert(stored);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_contact);
        // Idling lets the tab's load deliver its result before any clicks.
        ShadowLooper.idleMainLooper();
        // Drains every started intent so the next getNextStartedActivity returns only the intent
        // sent after the permission grant.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // MainActivity starts itself on create.
        }

        // The import button explains READ_CONTACTS, asks for it, and opens the import screen once granted.
        main.findViewById(R.id.set_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The rationale dialog's positive button led to a permission request; its code and
        // permission list are replayed below as the system would send them.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
        // Grants in the shadow application before delivering the result, so any permission check
        // made inside the callback also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent toImport = shadowOf(main).getNextStartedActivity();
        assertEquals(ImportContactActivity.class.getName(), toImport.getComponent().getClassName());

        // Building from the captured intent passes on whatever extras MainActivity attached.
        ImportContactActivity screen = Robolectric.buildActivity(ImportContactActivity.class, toImport).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.listView);
        EditText search = screen.findViewById(R.id.cce_seach_txt);
        // 3 rows: one per phone number, so 张三 appears twice.
        assertEquals(3, list.getAdapter().getCount());
        screen.findViewById(R.id.import_btn).performClick();
        // Import with nothing checked is refused with a toast and stores nothing.
        assertEquals(screen.getString(R.string.please_select_import_contact), ShadowToast.getTextOfLatestToast());

        // Rows checked under one search stay checked under the next, and all of them are imported.
        search.setText("ls");
        // "ls" leaves only 李四, whose row 0 is checked next.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        search.setText("zs");
        // "zs" shows both of 张三's rows, and the check on 李四 must survive the filter change.
        assertEquals(2, list.getAdapter().getCount());
        // Checks both rows visible under "zs"; with 李四 still checked, three phone rows go to the
        // import.
        screen.findViewById(R.id.set_btn).performClick();
        screen.findViewById(R.id.import_btn).performClick();
        // Runs the posted result of the import task, which shows the toast and finishes with
        // result code 2.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.impoer_contact_result), ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // The stored number is skipped; the others are stored without separators, each under its own id.
        assertEquals(3, dao.count());
        // "138-0013 8000" is found only as 13800138000, so dashes and spaces were removed before
        // storing.
        assertEquals("张三", dao.queryBuilder().where(ContactsBeanDao.Properties.Number.eq("13800138000")).unique().getName());
        assertEquals("李四", dao.queryBuilder().where(ContactsBeanDao.Properties.Number.eq("13700137000")).unique().getName());
    }
}
