/*
 * Maps ConversationData objects to rows of the CONVERSATION_DATA table, keyed by the text targetId
 * rather than an SQLite row id. The bindValues methods write the nine fields to statement
 * positions 1 to 9, and the readEntity methods read them back from cursor columns offset+0 to
 * offset+8. The session type is stored as an integer id through SessionConverter, group info as
 * JSON text through GroupInfoConverter, and the two flags as 0 or 1. The column order in
 * createTable, Properties, the bind positions and the cursor offsets must stay in step, or values
 * land in the wrong columns.
 */
package com.ch.spim.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ch.spim.model.GroupInfo;
import com.ralmerex.imkit.session.module.SessionType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION_DATA".
*/
public class ConversationDataDao extends AbstractDao<ConversationData, String> {

    public static final String TABLENAME = "CONVERSATION_DATA";

    /**
     * Properties of entity ConversationData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal here equals the cursor offset used in readEntity and is one less than the
         * bind position used in bindValues. TargetId is the only property flagged as the primary
         * key.
         */
        public final static Property TargetId = new Property(0, String.class, "targetId", true, "TARGET_ID");
        /**
         * Declared as Integer, not SessionType, because the column holds the converter's int id,
         * so a query on it must compare against that id.
         */
        public final static Property SessionType = new Property(1, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property LastMsgTime = new Property(2, long.class, "lastMsgTime", false, "LAST_MSG_TIME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property MsgCount = new Property(4, long.class, "msgCount", false, "MSG_COUNT");
        public final static Property LastMsg = new Property(5, String.class, "lastMsg", false, "LAST_MSG");
        /**
         * Declared as String because the column holds the JSON text written by GroupInfoConverter.
         */
        public final static Property Groupinfo = new Property(6, String.class, "groupinfo", false, "GROUPINFO");
        /**
         * Both flags are stored as INTEGER 0 or 1 and read back as nonzero means true.
         */
        public final static Property Top = new Property(7, boolean.class, "top", false, "TOP");
        public final static Property NoDisturb = new Property(8, boolean.class, "noDisturb", false, "NO_DISTURB");
    }

    /**
     * One converter instance per DAO serves both directions: bindValues turns entity values into
     * column values, and readEntity turns them back.
     */
    private final ConversationData.SessionConverter sessionTypeConverter = new ConversationData.SessionConverter();
    private final ConversationData.GroupInfoConverter groupinfoConverter = new ConversationData.GroupInfoConverter();

    public ConversationDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, so every DAO it builds is tied to that session.
     */
    public ConversationDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The primitive columns are NOT NULL because bindValues always binds them. The nullable
        // columns are left unbound, and so NULL, whenever the matching field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_DATA\" (" + //
                "\"TARGET_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: targetId
                "\"SESSION_TYPE\" INTEGER," + // 1: sessionType
                "\"LAST_MSG_TIME\" INTEGER NOT NULL ," + // 2: lastMsgTime
                "\"NAME\" TEXT," + // 3: name
                "\"MSG_COUNT\" INTEGER NOT NULL ," + // 4: msgCount
                "\"LAST_MSG\" TEXT," + // 5: lastMsg
                "\"GROUPINFO\" TEXT," + // 6: groupinfo
                "\"TOP\" INTEGER NOT NULL ," + // 7: top
                "\"NO_DISTURB\" INTEGER NOT NULL );"); // 8: noDisturb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationData entity) {
        // Bindings are cleared first because a prepared statement can be reused; a null field that
        // is skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(1, targetId);
        }
 
        SessionType sessionType = entity.getSessionType();
        if (sessionType != null) {
            // A non-null SessionType always converts to its non-null int id, so unboxing for
            // bindLong cannot fail here.
            stmt.bindLong(2, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
        // Always bound, so a field that was never set is stored as 0.
        stmt.bindLong(3, entity.getLastMsgTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getMsgCount());
 
        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(6, lastMsg);
        }
 
        GroupInfo groupinfo = entity.getGroupinfo();
        if (groupinfo != null) {
            // The group info is written as its JSON string, and readEntity parses it back into a
            // GroupInfo.
            stmt.bindString(7, groupinfoConverter.convertToDatabaseValue(groupinfo));
        }
        // For example, top true binds 1 and false binds 0.
        stmt.bindLong(8, entity.getTop() ? 1L: 0L);
        stmt.bindLong(9, entity.getNoDisturb() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationData entity) {
        // Same mapping as the DatabaseStatement overload; any change to a column must be made in
        // both.
        stmt.clearBindings();
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(1, targetId);
        }
 
        SessionType sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(2, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
        stmt.bindLong(3, entity.getLastMsgTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getMsgCount());
 
        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(6, lastMsg);
        }
 
        GroupInfo groupinfo = entity.getGroupinfo();
        if (groupinfo != null) {
            stmt.bindString(7, groupinfoConverter.convertToDatabaseValue(groupinfo));
        }
        stmt.bindLong(8, entity.getTop() ? 1L: 0L);
        stmt.bindLong(9, entity.getNoDisturb() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ConversationData readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor row; with offset
        // 0, TARGET_ID is read at column 0 and NO_DISTURB at column 8.
        ConversationData entity = new ConversationData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // targetId
            cursor.isNull(offset + 1) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // sessionType
            cursor.getLong(offset + 2), // lastMsgTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getLong(offset + 4), // msgCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastMsg
            cursor.isNull(offset + 6) ? null : groupinfoConverter.convertToEntityProperty(cursor.getString(offset + 6)), // groupinfo
            cursor.getShort(offset + 7) != 0, // top
            cursor.getShort(offset + 8) != 0 // noDisturb
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConversationData entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // path above.
        entity.setTargetId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSessionType(cursor.isNull(offset + 1) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)));
        entity.setLastMsgTime(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgCount(cursor.getLong(offset + 4));
        entity.setLastMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupinfo(cursor.isNull(offset + 6) ? null : groupinfoConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setTop(cursor.getShort(offset + 7) != 0);
        entity.setNoDisturb(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(ConversationData entity, long rowId) {
        // The rowId is ignored because the key is the targetId the caller already set, not the
        // SQLite row id.
        return entity.getTargetId();
    }
    
    @Override
    public String getKey(ConversationData entity) {
        if(entity != null) {
            return entity.getTargetId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConversationData entity) {
        // An entity without a targetId counts as having no key; unlike getKey, this method does
        // not handle a null entity.
        return entity.getTargetId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
