/*
 * Maps DepartUser objects to rows of the DEPART_USER table, which is keyed by the text UserCode
 * column. Properties fixes each column's ordinal. createTable declares the columns in that same
 * order. bindValues writes fields to 1-based statement slots, and readEntity reads them from
 * 0-based cursor columns plus an offset. A field added or reordered must change all four in step.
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
 * DAO for table "DEPART_USER", keyed by UserCode.
*/
public class DepartUserDao extends AbstractDao<DepartUser, String> {

    /**
     * The table name used by dropTable and createTable.
     */
    public static final String TABLENAME = "DEPART_USER";

    /**
     * Properties of entity DepartUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It equals the cursor index read in
         * readEntity, and it is one less than the bind index in bindValues.
         */
        public final static Property TimeStamp = new Property(0, String.class, "TimeStamp", false, "TIME_STAMP");
        public final static Property UserType = new Property(1, String.class, "UserType", false, "USER_TYPE");
        public final static Property Phone = new Property(2, String.class, "Phone", false, "PHONE");
        /**
         * The only property marked as primary key. Its value is the entity key returned by getKey
         * and readKey.
         */
        public final static Property UserCode = new Property(3, String.class, "UserCode", true, "USER_CODE");
        public final static Property Email = new Property(4, String.class, "Email", false, "EMAIL");
        /**
         * Gender and IsValidAccount are primitives, so their columns are NOT NULL and they are
         * always bound, never skipped.
         */
        public final static Property Gender = new Property(5, int.class, "Gender", false, "GENDER");
        public final static Property UserName = new Property(6, String.class, "UserName", false, "USER_NAME");
        public final static Property IsValidAccount = new Property(7, boolean.class, "IsValidAccount", false, "IS_VALID_ACCOUNT");
        public final static Property DepartmentCode = new Property(8, String.class, "DepartmentCode", false, "DEPARTMENT_CODE");
        public final static Property BirthDate = new Property(9, String.class, "BirthDate", false, "BIRTH_DATE");
        public final static Property EmployeeCode = new Property(10, String.class, "EmployeeCode", false, "EMPLOYEE_CODE");
        public final static Property Icon = new Property(11, String.class, "Icon", false, "ICON");
    }


    public DepartUserDao(DaoConfig config) {
        super(config);
    }

    public DepartUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because readEntity reads by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPART_USER\" (" + //
                "\"TIME_STAMP\" TEXT," + // 0: TimeStamp
                "\"USER_TYPE\" TEXT," + // 1: UserType
                "\"PHONE\" TEXT," + // 2: Phone
                "\"USER_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 3: UserCode
                "\"EMAIL\" TEXT," + // 4: Email
                "\"GENDER\" INTEGER NOT NULL ," + // 5: Gender
                "\"USER_NAME\" TEXT," + // 6: UserName
                "\"IS_VALID_ACCOUNT\" INTEGER NOT NULL ," + // 7: IsValidAccount
                "\"DEPARTMENT_CODE\" TEXT," + // 8: DepartmentCode
                "\"BIRTH_DATE\" TEXT," + // 9: BirthDate
                "\"EMPLOYEE_CODE\" TEXT," + // 10: EmployeeCode
                "\"ICON\" TEXT);"); // 11: Icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPART_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DepartUser entity) {
        // Clearing first matters because the statement is reused. A null field is simply not bound
        // and so becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String TimeStamp = entity.getTimeStamp();
        if (TimeStamp != null) {
            stmt.bindString(1, TimeStamp);
        }

        String UserType = entity.getUserType();
        if (UserType != null) {
            stmt.bindString(2, UserType);
        }

        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(3, Phone);
        }

        // UserCode has ordinal 3 and bind index 4. If it is null nothing is bound, and the NOT
        // NULL primary key constraint rejects the row.
        String UserCode = entity.getUserCode();
        if (UserCode != null) {
            stmt.bindString(4, UserCode);
        }

        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(5, Email);
        }
        // The int is widened to long, which is the only integer type the statement can bind.
        stmt.bindLong(6, entity.getGender());

        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(7, UserName);
        }
        // The boolean is stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getIsValidAccount() ? 1L: 0L);

        String DepartmentCode = entity.getDepartmentCode();
        if (DepartmentCode != null) {
            stmt.bindString(9, DepartmentCode);
        }

        String BirthDate = entity.getBirthDate();
        if (BirthDate != null) {
            stmt.bindString(10, BirthDate);
        }

        String EmployeeCode = entity.getEmployeeCode();
        if (EmployeeCode != null) {
            stmt.bindString(11, EmployeeCode);
        }

        String Icon = entity.getIcon();
        if (Icon != null) {
            stmt.bindString(12, Icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DepartUser entity) {
        // Same bindings as the DatabaseStatement version, for a raw SQLiteStatement. Both must be
        // changed together.
        stmt.clearBindings();

        String TimeStamp = entity.getTimeStamp();
        if (TimeStamp != null) {
            stmt.bindString(1, TimeStamp);
        }

        String UserType = entity.getUserType();
        if (UserType != null) {
            stmt.bindString(2, UserType);
        }

        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(3, Phone);
        }

        String UserCode = entity.getUserCode();
        if (UserCode != null) {
            stmt.bindString(4, UserCode);
        }

        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(5, Email);
        }
        stmt.bindLong(6, entity.getGender());

        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(7, UserName);
        }
        stmt.bindLong(8, entity.getIsValidAccount() ? 1L: 0L);

        String DepartmentCode = entity.getDepartmentCode();
        if (DepartmentCode != null) {
            stmt.bindString(9, DepartmentCode);
        }

        String BirthDate = entity.getBirthDate();
        if (BirthDate != null) {
            stmt.bindString(10, BirthDate);
        }

        String EmployeeCode = entity.getEmployeeCode();
        if (EmployeeCode != null) {
            stmt.bindString(11, EmployeeCode);
        }

        String Icon = entity.getIcon();
        if (Icon != null) {
            stmt.bindString(12, Icon);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 3 counted from offset. For example, with offset 12 it reads cursor
        // column 15.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /** @inheritdoc */
    @Override
    public DepartUser readEntity(Cursor cursor, int offset) {
        // The offset lets an entity be read from a cursor whose columns for this table start after
        // those of another table. Constructor arguments follow ordinal order.
        DepartUser entity = new DepartUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // TimeStamp
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Email
            cursor.getInt(offset + 5), // Gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UserName
            cursor.getShort(offset + 7) != 0, // IsValidAccount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DepartmentCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // BirthDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // EmployeeCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // Icon
        );
        // The primitive columns are read without an isNull check, so a NULL there would come back
        // as 0 or false.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DepartUser entity, int offset) {
        // Fills an existing object in place instead of creating a new one, reading the same
        // positions as the constructor form above.
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsValidAccount(cursor.getShort(offset + 7) != 0);
        entity.setDepartmentCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmployeeCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIcon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DepartUser entity, long rowId) {
        // The key is the text UserCode, not SQLite's rowid, so the rowId returned by the insert is
        // ignored.
        return entity.getUserCode();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DepartUser entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUserCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DepartUser entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getUserCode() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update() write changes back to rows matched by UserCode.
        return true;
    }

}
