/*
 * Maps Document to the DOCUMENT table, keeping one fixed column order in three places: Properties,
 * the CREATE statement and the bind and read methods. Binding counts from 1, so the id goes to 1
 * and secretLevel to 7, while reading counts from the cursor offset, so the id is at offset and
 * secretLevel at offset+6. An entity inserted with a null id gets a key from AUTOINCREMENT, and
 * updateKeyAfterInsert copies that key back so later updates and deletes find the row.
 */
package com.evtario.imt.mvp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO's DAO for Document, in the form its generator writes: the table DOCUMENT, one column
 * per field, the id as the row key.
 */
public class DocumentDao extends AbstractDao<Document, Long> {

    /**
     * Must match the table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "DOCUMENT";

    /** The columns, in the order the statements bind them. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must equal the column's place in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, String.class, "fileId", false, "FILE_ID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property LoginName = new Property(4, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property SecretLevel = new Property(6, String.class, "secretLevel", false, "SECRET_LEVEL");
    }

    public DocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper passes false, so running this on a database that already has the
        // table throws an SQL error instead of skipping it.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DOCUMENT\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"FILE_ID\" TEXT,\"FILE_NAME\" TEXT,"
                + "\"FILE_PATH\" TEXT,\"LOGIN_NAME\" TEXT,\"TIME\" TEXT,\"SECRET_LEVEL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // DaoMaster.OpenHelper passes true, so onUpgrade also works when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Document entity) {
        // The statement is reused from entity to entity; without clearing, a null field here would
        // keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
        // A null id is left unbound, so on insert SQLite assigns the next key.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        String[] values = {entity.getFileId(), entity.getFileName(), entity.getFilePath(),
                entity.getLoginName(), entity.getTime(), entity.getSecretLevel()};
        // The offset of 2 skips the id at index 1, so fileId binds to 2, fileName to 3 and so on
        // up to secretLevel at 7.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Document entity) {
        // Wraps the raw SQLite statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; the key is always its
        // first column.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Document readEntity(Cursor cursor, int offset) {
        Document entity = new Document();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Document entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // offset+1 through offset+6 follow the Properties ordinals 1 to 6, and each NULL column
        // becomes a null field.
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoginName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSecretLevel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Document entity, long rowId) {
        // rowId is the key SQLite gave the inserted row; storing it in the entity makes hasKey
        // true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Document entity) {
        // Tolerates a null entity and answers null, whereas hasKey below dereferences its argument
        // and throws on null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Document entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() rewrite a stored Document in place.
        return true;
    }
}
