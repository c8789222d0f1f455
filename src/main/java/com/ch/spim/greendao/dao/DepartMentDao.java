/*
 * Maps DepartMent objects to rows of the DEPART_MENT SQLite table for greenDAO's AbstractDao,
 * keyed by the text column DEP_CODE. createTable and dropTable manage the schema. The bindValues
 * pair writes an entity into a prepared insert or update statement, and the readKey and readEntity
 * methods turn a cursor row back into a key or an object. All of these share one column order: the
 * Property ordinals 0 to 9, the column list in createTable, the cursor offsets that are read back,
 * and the statement indexes, which are each ordinal plus one. Adding, removing or reordering a
 * column means changing every one of these together.
 */
package com.ch.spim.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEPART_MENT".
*/
public class DepartMentDao extends AbstractDao<DepartMent, String> {

    /**
     * This is the same name that createTable and dropTable write out literally, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "DEPART_MENT";

    /**
     * Properties of entity DepartMent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each ordinal is the cursor offset the readers use, and ordinal plus one is the statement
         * index bindValues uses; only DepCode, ordinal 8, is flagged as the primary key.
         */
        public final static Property TimeStamp = new Property(0, String.class, "TimeStamp", false, "TIME_STAMP");
        public final static Property Class3DepartmentCode = new Property(1, String.class, "Class3DepartmentCode", false, "CLASS3_DEPARTMENT_CODE");
        public final static Property Class1DepartmentCode = new Property(2, String.class, "Class1DepartmentCode", false, "CLASS1_DEPARTMENT_CODE");
        /**
         * Stored as an INTEGER holding 0 or 1, because SQLite has no boolean column type.
         */
        public final static Property IsValidDrp = new Property(3, boolean.class, "IsValidDrp", false, "IS_VALID_DRP");
        public final static Property DepName = new Property(4, String.class, "DepName", false, "DEP_NAME");
        public final static Property CompanyCode = new Property(5, String.class, "CompanyCode", false, "COMPANY_CODE");
        public final static Property ParentDepCode = new Property(6, String.class, "ParentDepCode", false, "PARENT_DEP_CODE");
        public final static Property Class2DepartmentCode = new Property(7, String.class, "Class2DepartmentCode", false, "CLASS2_DEPARTMENT_CODE");
        public final static Property DepCode = new Property(8, String.class, "DepCode", true, "DEP_CODE");
        public final static Property DepClass = new Property(9, int.class, "DepClass", false, "DEP_CLASS");
    }


    public DepartMentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the single-argument form above gives the base
     * class no session.
     */
    public DepartMentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "DEPART_MENT", so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. DEP_CODE is a text primary key
        // rather than an integer rowid, and the columns backed by primitives, IS_VALID_DRP and
        // DEP_CLASS, are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPART_MENT\" (" + //
                "\"TIME_STAMP\" TEXT," + // 0: TimeStamp
                "\"CLASS3_DEPARTMENT_CODE\" TEXT," + // 1: Class3DepartmentCode
                "\"CLASS1_DEPARTMENT_CODE\" TEXT," + // 2: Class1DepartmentCode
                "\"IS_VALID_DRP\" INTEGER NOT NULL ," + // 3: IsValidDrp
                "\"DEP_NAME\" TEXT," + // 4: DepName
                "\"COMPANY_CODE\" TEXT," + // 5: CompanyCode
                "\"PARENT_DEP_CODE\" TEXT," + // 6: ParentDepCode
                "\"CLASS2_DEPARTMENT_CODE\" TEXT," + // 7: Class2DepartmentCode
                "\"DEP_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 8: DepCode
                "\"DEP_CLASS\" INTEGER NOT NULL );"); // 9: DepClass
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPART_MENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DepartMent entity) {
        // Bindings are cleared first because greenDAO reuses prepared statements. Null fields
        // below are left unbound, and an unbound parameter reads as NULL only after clearing;
        // without it, the previous entity's value would be written.
        stmt.clearBindings();
 
        String TimeStamp = entity.getTimeStamp();
        if (TimeStamp != null) {
            // The index is the ordinal plus one because statement parameters are 1-based:
            // TimeStamp, ordinal 0, goes to index 1.
            stmt.bindString(1, TimeStamp);
        }
 
        String Class3DepartmentCode = entity.getClass3DepartmentCode();
        if (Class3DepartmentCode != null) {
            stmt.bindString(2, Class3DepartmentCode);
        }
 
        String Class1DepartmentCode = entity.getClass1DepartmentCode();
        if (Class1DepartmentCode != null) {
            stmt.bindString(3, Class1DepartmentCode);
        }
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(4, entity.getIsValidDrp() ? 1L: 0L);
 
        String DepName = entity.getDepName();
        if (DepName != null) {
            stmt.bindString(5, DepName);
        }
 
        String CompanyCode = entity.getCompanyCode();
        if (CompanyCode != null) {
            stmt.bindString(6, CompanyCode);
        }
 
        String ParentDepCode = entity.getParentDepCode();
        if (ParentDepCode != null) {
            stmt.bindString(7, ParentDepCode);
        }
 
        String Class2DepartmentCode = entity.getClass2DepartmentCode();
        if (Class2DepartmentCode != null) {
            stmt.bindString(8, Class2DepartmentCode);
        }
 
        String DepCode = entity.getDepCode();
        if (DepCode != null) {
            // A null DepCode leaves the key parameter NULL, which the NOT NULL primary key rejects
            // on insert.
            stmt.bindString(9, DepCode);
        }
        // DepClass is a primitive int, so it is always bound and is never NULL.
        stmt.bindLong(10, entity.getDepClass());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DepartMent entity) {
        // These are the same bindings as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();
 
        String TimeStamp = entity.getTimeStamp();
        if (TimeStamp != null) {
            stmt.bindString(1, TimeStamp);
        }
 
        String Class3DepartmentCode = entity.getClass3DepartmentCode();
        if (Class3DepartmentCode != null) {
            stmt.bindString(2, Class3DepartmentCode);
        }
 
        String Class1DepartmentCode = entity.getClass1DepartmentCode();
        if (Class1DepartmentCode != null) {
            stmt.bindString(3, Class1DepartmentCode);
        }
        stmt.bindLong(4, entity.getIsValidDrp() ? 1L: 0L);
 
        String DepName = entity.getDepName();
        if (DepName != null) {
            stmt.bindString(5, DepName);
        }
 
        String CompanyCode = entity.getCompanyCode();
        if (CompanyCode != null) {
            stmt.bindString(6, CompanyCode);
        }
 
        String ParentDepCode = entity.getParentDepCode();
        if (ParentDepCode != null) {
            stmt.bindString(7, ParentDepCode);
        }
 
        String Class2DepartmentCode = entity.getClass2DepartmentCode();
        if (Class2DepartmentCode != null) {
            stmt.bindString(8, Class2DepartmentCode);
        }
 
        String DepCode = entity.getDepCode();
        if (DepCode != null) {
            stmt.bindString(9, DepCode);
        }
        stmt.bindLong(10, entity.getDepClass());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ninth column of the entity's block, at offset plus 8. The offset shifts
        // all columns when they do not start at cursor index 0: with offset 3, the key is read
        // from cursor column 11.
        return cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public DepartMent readEntity(Cursor cursor, int offset) {
        // Arguments follow the Property ordinals and must match the order of DepartMent's
        // constructor parameters. Nullable text columns become null, while the two primitive
        // columns are read directly.
        DepartMent entity = new DepartMent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // TimeStamp
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Class3DepartmentCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Class1DepartmentCode
            cursor.getShort(offset + 3) != 0, // IsValidDrp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DepName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CompanyCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ParentDepCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Class2DepartmentCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DepCode
            cursor.getInt(offset + 9) // DepClass
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DepartMent entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // constructor form above.
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClass3DepartmentCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClass1DepartmentCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsValidDrp(cursor.getShort(offset + 3) != 0);
        entity.setDepName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompanyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentDepCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClass2DepartmentCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDepCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDepClass(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DepartMent entity, long rowId) {
        // The key is the entity's own DepCode, so the SQLite rowId from the insert is ignored.
        return entity.getDepCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DepartMent entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDepCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DepartMent entity) {
        // An entity counts as keyed whenever DepCode is non-null, so an empty string still counts.
        return entity.getDepCode() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
