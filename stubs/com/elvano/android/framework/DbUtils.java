/*
 * Stand-in for the SQLite store of a repackaged Android framework (not served by any registry): one
 * table per entity class over android.database.sqlite, one column per int, long or String field,
 * with the int field "id" as the autoincrement key.
 */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final String mDbDir;

        DaoConfig(String dbDir) {
            mDbDir = dbDir;
        }

        public String getDbDir() {
            return mDbDir;
        }
    }

    private final SQLiteDatabase mDb;
    private final DaoConfig mDaoConfig;
    private final Set<String> mTables = new HashSet<>();

    /**
     * The upgrade listener is ignored and the version is simply written. The framework's own store
     * instead, when an existing database has a different version, runs the listener, or drops the
     * tables if no listener is given.
     */
    private DbUtils(File file, int version, DbUpgradeListener listener) {
        file.getParentFile().mkdirs();
        mDb = SQLiteDatabase.openOrCreateDatabase(file, null);
        mDaoConfig = new DaoConfig(file.getParent());
        // The callers give no upgrade listener.
        mDb.setVersion(version);
    }

    public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener listener) {
        return new DbUtils(new File(dbDir, dbName), dbVersion, listener);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return new DbUtils(context.getDatabasePath(dbName), dbVersion, listener);
    }

    public DaoConfig getDaoConfig() {
        return mDaoConfig;
    }

    /**
     * Inserts an entity whose id is 0 and gives it the new row's id; replaces the row otherwise.
     */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            String table = table(entity.getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                if (field.getName().equals("id")) {
                    idField = field;
                    if (((Number) value).intValue() == 0) {
                        continue;
                    }
                }
                values.put(field.getName(), value == null ? null : value.toString());
            }
            long rowId = mDb.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (idField != null) {
                idField.setInt(entity, (int) rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            String table = table(entities.get(0).getClass());
            Field idField = entities.get(0).getClass().getDeclaredField("id");
            idField.setAccessible(true);
            for (Object entity : entities) {
                mDb.delete(table, "id=?", new String[]{String.valueOf(idField.get(entity))});
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> result = new ArrayList<>();
        try (Cursor cursor = mDb.query(table(type), null, null, null, null, null,
                selector.getOrderBy(), selector.getLimit())) {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(type);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    Class<?> fieldType = field.getType();
                    // Only int and long fields are read as numbers, and every other field is set
                    // from the column's text. The framework's store instead converts each field
                    // type it supports, such as boolean or double.
                    if (fieldType == int.class) {
                        field.setInt(entity, cursor.getInt(column));
                    } else if (fieldType == long.class) {
                        field.setLong(entity, cursor.getLong(column));
                    } else {
                        field.set(entity, cursor.getString(column));
                    }
                }
                result.add((T) entity);
            }
            return result;
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public synchronized long count(Class<?> entityType) throws DbException {
        try {
            return DatabaseUtils.queryNumEntries(mDb, table(entityType));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * The entity's table, created on first use.
     */
    private String table(Class<?> type) {
        String table = type.getName().replace('.', '_');
        if (mTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
            String separator = "";
            for (Field field : fields(type)) {
                sql.append(separator).append(field.getName());
                if (field.getName().equals("id")) {
                    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sql.append(field.getType() == String.class ? " TEXT" : " INTEGER");
                }
                separator = ", ";
            }
            mDb.execSQL(sql.append(")").toString());
        }
        return table;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                    && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
