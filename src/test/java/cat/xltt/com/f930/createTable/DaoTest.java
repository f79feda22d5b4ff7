package cat.xltt.com.f930.createTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The DAOs against the real SQLite, read back the way the screens' raw SQL reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoTest {

    private DaoSession session() {
        return DataManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession();
    }

    private static ContactsBean contact(String name, String number) {
        ContactsBean bean = new ContactsBean();
        bean.setName(name);
        bean.setNumber(number);
        bean.setSortKey("zhang san");
        bean.setCreateTime(42L);
        return bean;
    }

    @Test
    public void rowsRoundTripThroughTheScreensRawSql() {
        DaoSession session = session();
        ContactsBean zhang = contact("张三", "13800138000");
        session.getContactsBeanDao().insert(zhang);
        session.getContactsBeanDao().insert(contact("李四", "13900139000"));
        session.getCallHistoryLogBeanDao().insert(new CallHistoryLogBean(null, null, "13800138000", 1000L,
                "北京", "移动", "12", 3, 1, 7L));

        // DialFragment.loadAllData's join, read back by the DAO column names.
        Database db = session.getDatabase();
        Cursor cursor = db.rawQuery("select a._id, a.history_number, a.history_call_date, a.history_call_address,"
                + " a.history_call_operator, a.history_call_duration, a.history_call_type, a.group_id, b.name"
                + " from CALL_HISTORY_LOG_BEAN a left join CONTACTS_BEAN b on a.history_number = b.number"
                + " where a.history_number like ? order by a.history_call_date desc", new String[]{"%0013%"});
        assertTrue(cursor.moveToNext());
        assertEquals("13800138000", cursor.getString(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryNumber.columnName)));
        assertEquals(1000L, cursor.getLong(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallDate.columnName)));
        assertEquals("北京", cursor.getString(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallAddress.columnName)));
        assertEquals("移动", cursor.getString(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallOperator.columnName)));
        assertEquals("12", cursor.getString(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallDuration.columnName)));
        assertEquals(3, cursor.getInt(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallType.columnName)));
        assertEquals(7L, cursor.getLong(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.GroupId.columnName)));
        assertEquals("张三", cursor.getString(cursor.getColumnIndex(ContactsBeanDao.Properties.Name.columnName)));
        assertEquals(1, cursor.getCount());
        cursor.close();

        // The unread count in BaseActivity, and the clear in DialFragment.
        Cursor unread = db.rawQuery("select _id from CALL_HISTORY_LOG_BEAN where history_unread_call = 1", null);
        assertEquals(1, unread.getCount());
        unread.close();
        db.execSQL("update CALL_HISTORY_LOG_BEAN set  history_unread_call = 0");
        assertEquals(0, session.getCallHistoryLogBeanDao().loadAll().get(0).getHistoryUnreadCall());

        // ContactsFragment's delete, then what loadAll gives back.
        db.execSQL("delete from CONTACTS_BEAN where _id = " + zhang.getId());
        assertEquals(1, session.getContactsBeanDao().loadAll().size());
        ContactsBean left = session.getContactsBeanDao().loadAll().get(0);
        assertEquals("李四", left.getName());
        assertEquals("13900139000", left.getNumber());
        assertEquals("zhang san", left.getSortKey());
        assertEquals(42L, left.getCreateTime());
    }

    @Test
    public void aLookedUpContactDoesNotKeepTheCallTypeOfAnEarlierCall() {
        DaoSession session = session();
        session.getContactsBeanDao().insert(contact("张三", "13800138000"));

        // An incoming call marks the looked-up contact (DataServiceListent), then the keypad
        // looks the same number up again (DialFragment) and must get an outgoing call.
        ContactsBean incoming = session.getContactsBeanDao().queryBuilder()
                .where(ContactsBeanDao.Properties.Number.eq("13800138000")).list().get(0);
        incoming.setCallType(1);
        ContactsBean dialled = session.getContactsBeanDao().queryBuilder()
                .where(ContactsBeanDao.Properties.Number.eq("13800138000")).list().get(0);
        assertEquals(0, dialled.getCallType());
    }
}
