/*
 * Converts CallHistoryLogBean objects to and from rows of a ten-column SQLite table for greenDAO.
 * createTable and dropTable issue the DDL, the two bindValues overloads copy a bean's fields into
 * a prepared statement's ten parameters, and the readEntity methods build or refill a bean from
 * cursor columns. All of them share one column order, fixed by the Property ordinals: table column
 * i, statement parameter i+1 and cursor column offset+i must describe the same field. After an
 * insert, updateKeyAfterInsert copies the row id that SQLite assigned back into the bean, and
 * getKey and hasKey then report it.
 */
package cat.xltt.com.f930.createTable;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cat.xltt.com.f930.bean.CallHistoryLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO that maps CallHistoryLogBean to the CALL_HISTORY_LOG_BEAN table, keyed by the Long id stored
 * in the "_id" column. Only the history fields are stored, not those inherited from ContactsBean.
 */
public class CallHistoryLogBeanDao extends AbstractDao<CallHistoryLogBean, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "CALL_HISTORY_LOG_BEAN";

    /**
     * Each Property holds the ordinal, the Java type, the bean field name, the primary-key flag
     * and the column name, and greenDAO query builders use it to name the column.
     */
    public static class Properties {
        /**
         * The ordinals follow the order of CallHistoryLogBean's all-fields constructor. The raw
         * SQL in the screens names these columns and reads them back by columnName.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HistoryName = new Property(1, String.class, "historyName", false, "HISTORY_NAME");
        public final static Property HistoryNumber = new Property(2, String.class, "historyNumber", false, "HISTORY_NUMBER");
        public final static Property HistoryCallDate = new Property(3, Long.class, "historyCallDate", false, "HISTORY_CALL_DATE");
        public final static Property HistoryCallAddress = new Property(4, String.class, "historyCallAddress", false, "HISTORY_CALL_ADDRESS");
        public final static Property HistoryCallOperator = new Property(5, String.class, "historyCallOperator", false, "HISTORY_CALL_OPERATOR");
        public final static Property HistoryCallDuration = new Property(6, String.class, "historyCallDuration", false, "HISTORY_CALL_DURATION");
        /**
         * int.class marks a primitive field, unlike the boxed Long and String types. Its column is
         * NOT NULL, and it is bound and read without a null check.
         */
        public final static Property HistoryCallType = new Property(7, int.class, "historyCallType", false, "HISTORY_CALL_TYPE");
        public final static Property HistoryUnreadCall = new Property(8, int.class, "historyUnreadCall", false, "HISTORY_UNREAD_CALL");
        public final static Property GroupId = new Property(9, Long.class, "groupId", false, "GROUP_ID");
    }

    public CallHistoryLogBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form and passes its own cloned config with the session's identity scope
     * already set.
     */
    public CallHistoryLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. DaoMaster.OpenHelper.onCreate
        // passes false, because it runs on a freshly made database file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ever-increasing ids and never reuse those of
        // deleted rows. The two int fields get NOT NULL because a primitive cannot hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_HISTORY_LOG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_NAME\" TEXT," + // 1: historyName
                "\"HISTORY_NUMBER\" TEXT," + // 2: historyNumber
                "\"HISTORY_CALL_DATE\" INTEGER," + // 3: historyCallDate
                "\"HISTORY_CALL_ADDRESS\" TEXT," + // 4: historyCallAddress
                "\"HISTORY_CALL_OPERATOR\" TEXT," + // 5: historyCallOperator
                "\"HISTORY_CALL_DURATION\" TEXT," + // 6: historyCallDuration
                "\"HISTORY_CALL_TYPE\" INTEGER NOT NULL ," + // 7: historyCallType
                "\"HISTORY_UNREAD_CALL\" INTEGER NOT NULL ," + // 8: historyUnreadCall
                "\"GROUP_ID\" INTEGER);"); // 9: groupId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_HISTORY_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallHistoryLogBean entity) {
        // The statement is reused across entities, so clearing comes first. A parameter skipped
        // for a null field then reads as NULL instead of keeping the previous bean's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the _id itself. For
        // example, if the highest id ever used is 7, the new row gets 8, which
        // updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String historyName = entity.getHistoryName();
        if (historyName != null) {
            stmt.bindString(2, historyName);
        }

        String historyNumber = entity.getHistoryNumber();
        if (historyNumber != null) {
            stmt.bindString(3, historyNumber);
        }

        Long historyCallDate = entity.getHistoryCallDate();
        if (historyCallDate != null) {
            stmt.bindLong(4, historyCallDate);
        }

        String historyCallAddress = entity.getHistoryCallAddress();
        if (historyCallAddress != null) {
            stmt.bindString(5, historyCallAddress);
        }

        String historyCallOperator = entity.getHistoryCallOperator();
        if (historyCallOperator != null) {
            stmt.bindString(6, historyCallOperator);
        }

        String historyCallDuration = entity.getHistoryCallDuration();
        if (historyCallDuration != null) {
            stmt.bindString(7, historyCallDuration);
        }
        // The two primitive ints are always bound, which matches their NOT NULL columns.
        stmt.bindLong(8, entity.getHistoryCallType());
        stmt.bindLong(9, entity.getHistoryUnreadCall());

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            // groupId is parameter 10, the last column in createTable order.
            stmt.bindLong(10, groupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallHistoryLogBean entity) {
        // The same binding for the platform statement type, in the same column order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String historyName = entity.getHistoryName();
        if (historyName != null) {
            stmt.bindString(2, historyName);
        }

        String historyNumber = entity.getHistoryNumber();
        if (historyNumber != null) {
            stmt.bindString(3, historyNumber);
        }

        Long historyCallDate = entity.getHistoryCallDate();
        if (historyCallDate != null) {
            stmt.bindLong(4, historyCallDate);
        }

        String historyCallAddress = entity.getHistoryCallAddress();
        if (historyCallAddress != null) {
            stmt.bindString(5, historyCallAddress);
        }

        String historyCallOperator = entity.getHistoryCallOperator();
        if (historyCallOperator != null) {
            stmt.bindString(6, historyCallOperator);
        }

        String historyCallDuration = entity.getHistoryCallDuration();
        if (historyCallDuration != null) {
            stmt.bindString(7, historyCallDuration);
        }
        stmt.bindLong(8, entity.getHistoryCallType());
        stmt.bindLong(9, entity.getHistoryUnreadCall());

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(10, groupId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so a query that selects other
        // columns first can still be read. isNull is checked first so that a NULL _id gives a null
        // key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallHistoryLogBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the order of the all-fields constructor. A cursor whose columns are
        // not in createTable order would put values into the wrong fields, for example a name into
        // the number.
        CallHistoryLogBean entity = new CallHistoryLogBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // historyName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // historyNumber
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // historyCallDate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // historyCallAddress
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // historyCallOperator
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // historyCallDuration
                cursor.getInt(offset + 7), // historyCallType
                cursor.getInt(offset + 8), // historyUnreadCall
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // groupId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallHistoryLogBean entity, int offset) {
        // Refills an existing bean in place with the same column mapping. Every field is
        // overwritten, and a column holding NULL sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHistoryNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHistoryCallDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setHistoryCallAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHistoryCallOperator(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHistoryCallDuration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // There is no isNull check here because these NOT NULL columns always hold a number.
        entity.setHistoryCallType(cursor.getInt(offset + 7));
        entity.setHistoryUnreadCall(cursor.getInt(offset + 8));
        entity.setGroupId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(CallHistoryLogBean entity, long rowId) {
        // rowId is what SQLite returned for the insert. Since _id is the INTEGER PRIMARY KEY,
        // rowId equals the new _id, so the bean can later be updated or deleted by that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallHistoryLogBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallHistoryLogBean entity) {
        // The result is true once the bean has an id, whether the caller set it, it was read from
        // a row, or updateKeyAfterInsert wrote it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The result is true because the bean's fields can be set after construction, which the
        // setter-based readEntity depends on.
        return true;
    }

}
