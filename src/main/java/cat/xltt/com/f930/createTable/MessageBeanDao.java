/*
 * Maps MessageBean objects to rows of the MESSAGE_BEAN SQLite table for greenDAO's AbstractDao
 * base class, which calls these hooks when it inserts, loads and keys entities. The Properties
 * ordinals fix the column order: createTable declares the columns in that order, both bindValues
 * overloads bind parameter ordinal plus one, and the readEntity methods read the cursor at offset
 * plus ordinal. The id column is the key. A bean with a null id is inserted without one, and
 * updateKeyAfterInsert then writes the new row id back into it. A column change has to be made in
 * every one of these places together.
 */
package cat.xltt.com.f930.createTable;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cat.xltt.com.f930.bean.MessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Column descriptors used in queries. Each ordinal is the cursor position and, plus one, the
     * statement parameter, so reordering them without changing the bind and read code would
     * mismatch columns. Only Id is marked as primary key, and it maps to "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageName = new Property(1, String.class, "messageName", false, "MESSAGE_NAME");
        public final static Property MessageNumber = new Property(2, String.class, "messageNumber", false, "MESSAGE_NUMBER");
        public final static Property MessageContent = new Property(3, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property MessageTime = new Property(4, Long.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property MessageReadState = new Property(5, int.class, "messageReadState", false, "MESSAGE_READ_STATE");
        public final static Property MessageType = new Property(6, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageSendState = new Property(7, int.class, "messageSendState", false, "MESSAGE_SEND_STATE");
    }

    public MessageBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "MESSAGE_BEAN", so
        // running it on a database that already has the table does nothing; with false, SQLite
        // reports an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the three int columns are NOT NULL, because the bean holds them as primitives that
        // always have a value; the Long and String fields may be null, so their columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_NAME\" TEXT," + // 1: messageName
                "\"MESSAGE_NUMBER\" TEXT," + // 2: messageNumber
                "\"MESSAGE_CONTENT\" TEXT," + // 3: messageContent
                "\"MESSAGE_TIME\" INTEGER," + // 4: messageTime
                "\"MESSAGE_READ_STATE\" INTEGER NOT NULL ," + // 5: messageReadState
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 6: messageType
                "\"MESSAGE_SEND_STATE\" INTEGER NOT NULL );"); // 7: messageSendState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is DROP TABLE "MESSAGE_BEAN", which SQLite rejects when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Parameter n holds the column with
     * ordinal n minus one, so messageTime goes to parameter 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Clearing first leaves every parameter skipped below as NULL instead of a value bound
        // earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so _id receives NULL and SQLite assigns a new AUTOINCREMENT
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String messageName = entity.getMessageName();
        if (messageName != null) {
            stmt.bindString(2, messageName);
        }

        String messageNumber = entity.getMessageNumber();
        if (messageNumber != null) {
            stmt.bindString(3, messageNumber);
        }

        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(4, messageContent);
        }

        Long messageTime = entity.getMessageTime();
        if (messageTime != null) {
            stmt.bindLong(5, messageTime);
        }
        stmt.bindLong(6, entity.getMessageReadState());
        stmt.bindLong(7, entity.getMessageType());
        stmt.bindLong(8, entity.getMessageSendState());
    }

    /**
     * Same binding against Android's SQLiteStatement; its positions and null rules must match the
     * overload above exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String messageName = entity.getMessageName();
        if (messageName != null) {
            stmt.bindString(2, messageName);
        }

        String messageNumber = entity.getMessageNumber();
        if (messageNumber != null) {
            stmt.bindString(3, messageNumber);
        }

        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(4, messageContent);
        }

        Long messageTime = entity.getMessageTime();
        if (messageTime != null) {
            stmt.bindLong(5, messageTime);
        }
        stmt.bindLong(6, entity.getMessageReadState());
        stmt.bindLong(7, entity.getMessageType());
        stmt.bindLong(8, entity.getMessageSendState());
    }

    /**
     * Reads only the key column at the offset, giving null for a NULL id, without building an
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a bean from the row whose entity columns start at offset. With offset 0 the name
     * comes from column 1; if they start at 3, the name comes from column 4. Nullable columns are
     * tested with isNull so that NULL becomes null rather than 0. The int columns are read
     * directly because the table forbids NULL in them.
     */
    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        MessageBean entity = new MessageBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageNumber
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageContent
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // messageTime
                cursor.getInt(offset + 5), // messageReadState
                cursor.getInt(offset + 6), // messageType
                cursor.getInt(offset + 7) // messageSendState
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing bean, using the same positions and null rules as the
     * readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMessageReadState(cursor.getInt(offset + 5));
        entity.setMessageType(cursor.getInt(offset + 6));
        entity.setMessageSendState(cursor.getInt(offset + 7));
    }

    /**
     * Runs after an insert and stores the row id SQLite assigned, so a bean inserted with a null
     * id now carries its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives null instead of failing, as does a bean whose id has not yet been set.
     */
    @Override
    public Long getKey(MessageBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the entity directly, so the argument must not be null.
     */
    @Override
    public boolean hasKey(MessageBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
