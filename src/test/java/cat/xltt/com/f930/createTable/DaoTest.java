/*
 * Checks against the real SQLite database that two queries for the same number do not share state.
 * A contact is stored through the DaoSession from DataManager. The first query's result gets a
 * call type set in memory only and never written back, and the second query's result must still
 * report 0.
 */
package cat.xltt.com.f930.createTable;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cat.xltt.com.f930.bean.ContactsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The DAOs against the real SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoTest {

    private DaoSession session() {
        return DataManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession();
    }

    /**
     * Builds an unsaved contact with a fixed sort key and creation time. Its call type is left
     * unset, which is what the final assertion expects to read back.
     */
    private static ContactsBean contact(String name, String number) {
        ContactsBean bean = new ContactsBean();
        bean.setName(name);
        bean.setNumber(number);
        bean.setSortKey("zhang san");
        bean.setCreateTime(42L);
        return bean;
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
