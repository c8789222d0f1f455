/*
 * Maps MessageData entities to rows of the MESSAGE_DATA SQLite table for greenDAO, keyed by the
 * string MsgId column. Writes go through bindValues, which turns each entity field into a
 * statement parameter. Reads go through readKey and the readEntity overloads, which rebuild fields
 * from cursor columns. Enum and object fields pass through the converter fields on both paths:
 * enum-like values are stored as INTEGER and structured data as TEXT. The Properties ordinals, the
 * column order in createTable, the bind indices and the cursor offsets must all stay aligned.
 */
package com.ch.spim.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.Header;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.service.model.OriginalData;
import com.ralmerex.imkit.session.module.SessionType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE_DATA".
*/
public class MessageDataDao extends AbstractDao<MessageData, String> {

    /**
     * Table name shared by the DDL in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE_DATA";

    /**
     * Properties of entity MessageData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position. Cursor reads use offset + ordinal and binds use
         * ordinal + 1, so reordering these entries without changing the DDL and bind code would
         * misplace values.
         */
        public final static Property SessionType = new Property(0, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property SysContent = new Property(2, String.class, "sysContent", false, "SYS_CONTENT");
        public final static Property Senttime = new Property(3, String.class, "senttime", false, "SENTTIME");
        /**
         * A primitive long, matching the NOT NULL column, so it is always bound and read without a
         * null check.
         */
        public final static Property Senttamp = new Property(4, long.class, "senttamp", false, "SENTTAMP");
        /**
         * The only property flagged as primary key, with a String value; getKey, readKey and
         * updateKeyAfterInsert all use it.
         */
        public final static Property MsgId = new Property(5, String.class, "MsgId", true, "MSG_ID");
        public final static Property TargetId = new Property(6, String.class, "targetId", false, "TARGET_ID");
        public final static Property MesData = new Property(7, String.class, "mesData", false, "MES_DATA");
        public final static Property MsgHeader = new Property(8, String.class, "msgHeader", false, "MSG_HEADER");
        public final static Property OriginalData = new Property(9, String.class, "originalData", false, "ORIGINAL_DATA");
        public final static Property Msgstatus = new Property(10, Integer.class, "msgstatus", false, "MSGSTATUS");
        public final static Property Sussess = new Property(11, boolean.class, "sussess", false, "SUSSESS");
    }

    /**
     * These converter instances are shared by bindValues and readEntity. A value written by one
     * converter is read back by the same converter.
     */
    private final MessageData.SessionConverter sessionTypeConverter = new MessageData.SessionConverter();
    private final MessageData.RoleConverter typeConverter = new MessageData.RoleConverter();
    private final MessageData.DataConverter mesDataConverter = new MessageData.DataConverter();
    private final MessageData.HeaderConverter msgHeaderConverter = new MessageData.HeaderConverter();
    private final MessageData.OriginalConverter originalDataConverter = new MessageData.OriginalConverter();
    private final MessageData.MsgStatusConverter msgstatusConverter = new MessageData.MsgStatusConverter();

    public MessageDataDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the DDL becomes CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order; only SENTTAMP, MSG_ID and SUSSESS reject
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_DATA\" (" + //
                "\"SESSION_TYPE\" INTEGER," + // 0: sessionType
                "\"TYPE\" INTEGER," + // 1: type
                "\"SYS_CONTENT\" TEXT," + // 2: sysContent
                "\"SENTTIME\" TEXT," + // 3: senttime
                "\"SENTTAMP\" INTEGER NOT NULL ," + // 4: senttamp
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 5: MsgId
                "\"TARGET_ID\" TEXT," + // 6: targetId
                "\"MES_DATA\" TEXT," + // 7: mesData
                "\"MSG_HEADER\" TEXT," + // 8: msgHeader
                "\"ORIGINAL_DATA\" TEXT," + // 9: originalData
                "\"MSGSTATUS\" INTEGER," + // 10: msgstatus
                "\"SUSSESS\" INTEGER NOT NULL );"); // 11: sussess
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageData entity) {
        // Statements are reused across entities, so the old bindings are cleared first; any field
        // skipped below as null then binds as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        SessionType sessionType = entity.getSessionType();
        if (sessionType != null) {
            // The converter turns the enum into a number stored in the INTEGER column at parameter
            // 1 (ordinal 0).
            stmt.bindLong(1, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
 
        MessageType type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, typeConverter.convertToDatabaseValue(type));
        }
 
        String sysContent = entity.getSysContent();
        if (sysContent != null) {
            stmt.bindString(3, sysContent);
        }
 
        String senttime = entity.getSenttime();
        if (senttime != null) {
            stmt.bindString(4, senttime);
        }
        // Always bound, because a primitive long cannot be null.
        stmt.bindLong(5, entity.getSenttamp());
 
        String MsgId = entity.getMsgId();
        // A null MsgId leaves parameter 6 NULL; because MSG_ID is PRIMARY KEY NOT NULL, an insert
        // needs a non-null id.
        if (MsgId != null) {
            stmt.bindString(6, MsgId);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(7, targetId);
        }
 
        Data mesData = entity.getMesData();
        if (mesData != null) {
            // The Data object is serialized to text by its converter before binding.
            stmt.bindString(8, mesDataConverter.convertToDatabaseValue(mesData));
        }
 
        Header msgHeader = entity.getMsgHeader();
        if (msgHeader != null) {
            stmt.bindString(9, msgHeaderConverter.convertToDatabaseValue(msgHeader));
        }
 
        OriginalData originalData = entity.getOriginalData();
        if (originalData != null) {
            stmt.bindString(10, originalDataConverter.convertToDatabaseValue(originalData));
        }
 
        MsgStatus msgstatus = entity.getMsgstatus();
        if (msgstatus != null) {
            stmt.bindLong(11, msgstatusConverter.convertToDatabaseValue(msgstatus));
        }
        // The boolean is stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(12, entity.getSussess() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, used when the raw Android SQLiteStatement is
     * passed; any change must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageData entity) {
        stmt.clearBindings();
 
        SessionType sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(1, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
 
        MessageType type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, typeConverter.convertToDatabaseValue(type));
        }
 
        String sysContent = entity.getSysContent();
        if (sysContent != null) {
            stmt.bindString(3, sysContent);
        }
 
        String senttime = entity.getSenttime();
        if (senttime != null) {
            stmt.bindString(4, senttime);
        }
        stmt.bindLong(5, entity.getSenttamp());
 
        String MsgId = entity.getMsgId();
        if (MsgId != null) {
            stmt.bindString(6, MsgId);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(7, targetId);
        }
 
        Data mesData = entity.getMesData();
        if (mesData != null) {
            stmt.bindString(8, mesDataConverter.convertToDatabaseValue(mesData));
        }
 
        Header msgHeader = entity.getMsgHeader();
        if (msgHeader != null) {
            stmt.bindString(9, msgHeaderConverter.convertToDatabaseValue(msgHeader));
        }
 
        OriginalData originalData = entity.getOriginalData();
        if (originalData != null) {
            stmt.bindString(10, originalDataConverter.convertToDatabaseValue(originalData));
        }
 
        MsgStatus msgstatus = entity.getMsgstatus();
        if (msgstatus != null) {
            stmt.bindLong(11, msgstatusConverter.convertToDatabaseValue(msgstatus));
        }
        stmt.bindLong(12, entity.getSussess() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 5. With offset 3, for example, it is read from cursor column 8.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    @Override
    public MessageData readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same code works
        // when they follow other columns in a joined query. Each nullable column is checked with
        // isNull before its converter runs.
        MessageData entity = new MessageData( //
            cursor.isNull(offset + 0) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 0)), // sessionType
            cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sysContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senttime
            cursor.getLong(offset + 4), // senttamp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // MsgId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // targetId
            cursor.isNull(offset + 7) ? null : mesDataConverter.convertToEntityProperty(cursor.getString(offset + 7)), // mesData
            cursor.isNull(offset + 8) ? null : msgHeaderConverter.convertToEntityProperty(cursor.getString(offset + 8)), // msgHeader
            cursor.isNull(offset + 9) ? null : originalDataConverter.convertToEntityProperty(cursor.getString(offset + 9)), // originalData
            cursor.isNull(offset + 10) ? null : msgstatusConverter.convertToEntityProperty(cursor.getInt(offset + 10)), // msgstatus
            cursor.getShort(offset + 11) != 0 // sussess
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageData entity, int offset) {
        // Fills an existing entity with the same column mapping as the constructor-based
        // readEntity, so both methods must change together.
        entity.setSessionType(cursor.isNull(offset + 0) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 0)));
        entity.setType(cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 1)));
        entity.setSysContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenttime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSenttamp(cursor.getLong(offset + 4));
        entity.setMsgId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTargetId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMesData(cursor.isNull(offset + 7) ? null : mesDataConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setMsgHeader(cursor.isNull(offset + 8) ? null : msgHeaderConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setOriginalData(cursor.isNull(offset + 9) ? null : originalDataConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setMsgstatus(cursor.isNull(offset + 10) ? null : msgstatusConverter.convertToEntityProperty(cursor.getInt(offset + 10)));
        entity.setSussess(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(MessageData entity, long rowId) {
        // The key is the entity's own MsgId and not a SQLite row id, so rowId is ignored and the
        // existing id is returned.
        return entity.getMsgId();
    }
    
    @Override
    public String getKey(MessageData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageData entity) {
        // Unlike getKey, this calls the getter on the entity directly, so callers must pass a
        // non-null entity.
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity type.
        return true;
    }
    
}
