/*
 * Converts ContactsBean objects to and from rows of an eight-column SQLite table for greenDAO. The
 * DDL methods create and drop the table, the two bindValues overloads fill a statement's eight
 * parameters from a bean, and the readEntity methods build or refill a bean from cursor columns
 * starting at offset. All of them use the column order fixed by the Property ordinals, with the
 * key in column 0. updateKeyAfterInsert writes the assigned row id back into the bean, so getKey
 * and hasKey see it afterwards.
 */
package cat.xltt.com.f930.createTable;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cat.xltt.com.f930.bean.ContactsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO that maps ContactsBean to the CONTACTS_BEAN table, keyed by the Long id stored in the "_id"
 * column. callType and checked are not stored.
 */
public class ContactsBeanDao extends AbstractDao<ContactsBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTACTS_BEAN";

    public static class Properties {
        /**
         * The raw SQL in the screens names these columns and reads them back by columnName, so
         * the names must stay exactly as written here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Number = new Property(2, String.class, "number", false, "NUMBER");
        public final static Property Operator = new Property(3, String.class, "operator", false, "OPERATOR");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Remarks = new Property(5, String.class, "remarks", false, "REMARKS");
        public final static Property SortKey = new Property(6, String.class, "sortKey", false, "SORT_KEY");
        /**
         * createTime is a primitive long, so CREATE_TIME is NOT NULL and is bound and read without
         * a null check. The other seven columns are nullable.
         */
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
    }

    public ContactsBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession builds the DAO this way, with a config cloned for the session.
     */
    public ContactsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false here, so running a second create on the same
        // file would fail with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"NUMBER\" TEXT," + // 2: number
                "\"OPERATOR\" TEXT," + // 3: operator
                "\"ADDRESS\" TEXT," + // 4: address
                "\"REMARKS\" TEXT," + // 5: remarks
                "\"SORT_KEY\" TEXT," + // 6: sortKey
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 7: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsBean entity) {
        // Clearing first means that a field skipped because it is null binds as NULL, instead of
        // keeping the value from the previous bean bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id bound, an insert lets SQLite choose the next _id. If the highest id ever used
        // is 41, the row gets 42, and updateKeyAfterInsert then copies it into the bean.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }

        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(4, operator);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(6, remarks);
        }

        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(7, sortKey);
        }
        // createTime is always bound, since a primitive long has no null case to skip.
        stmt.bindLong(8, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsBean entity) {
        // The same binding for the platform statement type, in the same column order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }

        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(4, operator);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(6, remarks);
        }

        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(7, sortKey);
        }
        stmt.bindLong(8, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked before getLong so that a NULL _id becomes a null key. offset points at
        // this entity's first column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactsBean readEntity(Cursor cursor, int offset) {
        // Values are read by position, so the cursor's columns must come in createTable order
        // starting at offset.
        ContactsBean entity = new ContactsBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // number
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // operator
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remarks
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sortKey
                cursor.getLong(offset + 7) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactsBean entity, int offset) {
        // Overwrites every field of the given bean, including with null where the row has NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemarks(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // There is no null check here because CREATE_TIME is NOT NULL.
        entity.setCreateTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactsBean entity, long rowId) {
        // rowId equals the new _id, because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactsBean entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactsBean entity) {
        // The result is true once an id has been set, read from a row, or written back after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The result is true because the bean has setters, which the three-argument readEntity
        // uses to refill it.
        return true;
    }

}
