/*
 * Maps Hack objects to rows of the NEW_HACK table and back for greenDAO's AbstractDao. Columns are
 * fixed by position: 0 is the _id key taken from sortOrder, 1 is NAME, 2 is CONTENT, and 3 and 4
 * hold the FAVOURITE and IS_NEW flags as 0 or 1. bindValues writes them at statement positions 1
 * to 5, and both readEntity methods read them at cursor offset plus 0 to 4. Properties, the CREATE
 * TABLE statement and these methods must therefore change together.
 */
package com.garnodor.tips.lifehacks.pojo;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_HACK".
 */
public class NewHackDao extends AbstractDao<Hack, Long> {

    public static final String TABLENAME = "NEW_HACK";

    /**
     * Properties of entity Hack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this property as the primary key, which is stored in
         * the _id column.
         */
        public final static Property SortOrder = new Property(0, Long.class, "sortOrder", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Favourite = new Property(3, boolean.class, "favourite", false, "FAVOURITE");
        public final static Property IsNew = new Property(4, boolean.class, "isNew", false, "IS_NEW");
    }

    public NewHackDao(DaoConfig config, AppData daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run on a database that already has the table without
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_HACK\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: sortOrder
                "\"NAME\" TEXT," + // 1: name
                "\"CONTENT\" TEXT," + // 2: content
                "\"FAVOURITE\" INTEGER NOT NULL ," + // 3: favourite
                "\"IS_NEW\" INTEGER NOT NULL );"); // 4: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_HACK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Hack entity) {
        // Clearing first means a null name or content leaves its parameter unbound, which SQLite
        // treats as NULL, instead of reusing the previous entity's value.
        stmt.clearBindings();
        Long sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            // A null key leaves _id unbound, so on insert SQLite picks the row id, and
            // updateKeyAfterInsert then writes it back.
            stmt.bindLong(1, sortOrder);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // The flag columns are INTEGER NOT NULL, so both booleans are always bound, true as 1 and
        // false as 0.
        stmt.bindLong(4, entity.isFavourite() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsNew() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Hack entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity start at any column of a wider cursor; a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Hack readEntity(Cursor cursor, int offset) {
        // Any non-zero flag value reads as true; NULL name or content comes back as null.
        return new Hack( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sortOrder
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.getShort(offset + 3) != 0, // favourite
                cursor.getShort(offset + 4) != 0 // isNew
        );
    }

    @Override
    public void readEntity(Cursor cursor, Hack entity, int offset) {
        // Refills an existing Hack in place with the same column layout as the constructor form
        // above, so the two readers must stay in step.
        entity.setSortOrder(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFavourite(cursor.getShort(offset + 3) != 0);
        entity.setIsNew(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Hack entity, long rowId) {
        // After an insert without a key, the row id becomes the hack's sortOrder; for example, a
        // table whose highest _id is 41 normally gives the new row id 42, and 42 is stored in the
        // Hack.
        entity.setSortOrder(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Hack entity) {
        if (entity != null) {
            return entity.getSortOrder();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Hack entity) {
        // Unlike getKey, this has no null check, so the entity must not be null.
        return entity.getSortOrder() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls, such as AppData.addFavourite, write changed fields
        // back by key.
        return true;
    }

}
