/*
 * Maps one model class to one SQLite table by reflection. The constructor resolves the model
 * class, either passed in or taken from the subclass's type argument. It then gets the table name
 * and column fields from MyDBHelper, picks the @Id field and creates the table if it is missing.
 * Writes turn each field into a ContentValues entry through toValues. Reads run toList, toEntity
 * and readValue, which build an instance with the no-argument constructor and fill the fields by
 * column name. Insert writes a generated row id back into an unset integer id, and get, update and
 * delete address rows through idColumn.
 */
package com.tt.runnerlib.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tt.runnerlib.db.annotation.Id;
import com.tt.runnerlib.db.dao.BaseDao;
import com.tt.runnerlib.db.util.MyDBHelper;
import com.tt.runnerlib.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLite DAO for one model class: rows map to the fields that MyDBHelper reads from the
 * annotations. The @Id field (or, without one, the rowid) identifies a row.
 */
public class BaseDaoImpl<T> implements BaseDao<T> {
    private static final String TAG = BaseDaoImpl.class.getSimpleName();

    private final SQLiteOpenHelper dbHelper;
    private final Class<T> clazz;
    private final String tableName;
    /**
     * The same list and order drive both writes and reads, so both see the same columns.
     */
    private final List<Field> fields;
    private Field idField;
    private final String idColumn;

    /**
     * The model class is the type argument the subclass gives (class Dao extends BaseDaoImpl<Model>).
     */
    public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
        this(dbHelper, null);
    }

    public BaseDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        // typeArgument reads the generic superclass, so a plain new BaseDaoImpl<Model>(helper)
        // carries no model class there and throws IllegalStateException; such callers must pass
        // clazz.
        this.clazz = clazz != null ? clazz : this.<T>typeArgument();
        this.tableName = MyDBHelper.getTableName(this.clazz);
        this.fields = MyDBHelper.getColumnFields(this.clazz);
        for (Field field : fields) {
            if (field.isAnnotationPresent(Id.class)) {
                idField = field;
            }
        }
        // Without an @Id, SQLite's implicit rowid addresses rows in get, update and delete.
        this.idColumn = idField != null ? MyDBHelper.getColumnName(idField) : "rowid";
        // A database opened first by a helper with fewer classes still gets this table.
        MyDBHelper.createTable(dbHelper.getWritableDatabase(), this.clazz);
    }

    @SuppressWarnings("unchecked")
    private <E> Class<E> typeArgument() {
        // Only the direct superclass is inspected, so the type argument must be given where the
        // class extends BaseDaoImpl itself.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<E>) arg;
            }
            if (arg instanceof ParameterizedType) {
                // For a generic model such as Model<X>, the raw class Model is used.
                return (Class<E>) ((ParameterizedType) arg).getRawType();
            }
        }
        throw new IllegalStateException(getClass().getName() + " gives no model class");
    }

    @Override
    public SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public long insert(T entity) {
        return insert(entity, false);
    }

    @Override
    public long insert(T entity, boolean ignoreNullValue) {
        ContentValues values = toValues(entity, ignoreNullValue);
        // An id of null or numeric 0 counts as unset and its column is dropped, so SQLite
        // generates the key instead of storing NULL or 0.
        if (idField != null && isUnsetId(entity)) {
            values.remove(idColumn);
        }
        // SQLite cannot insert a row with no columns, so when values is empty a column to set to
        // NULL is named. That is "_id" for a class without columns, matching the column MyDBHelper
        // creates, else the id column.
        long rowId = dbHelper.getWritableDatabase().insert(tableName,
                fields.isEmpty() ? "_id" : (values.size() == 0 ? idColumn : null), values);
        // -1 means the insert failed; on success an unset id takes the row id, e.g. an entity with
        // id 0 stored as row 5 now holds 5.
        if (rowId != -1 && idField != null && isUnsetId(entity)) {
            setIdValue(entity, rowId);
        }
        return rowId;
    }

    @Override
    public void update(T entity) {
        if (idField == null) {
            LogUtil.e(TAG, tableName + " has no @Id column, update skipped");
            return;
        }
        // Null fields are written as NULL here, so update overwrites every column with the
        // entity's current state.
        ContentValues values = toValues(entity, false);
        values.remove(idColumn);
        // An entity whose only column is the id has nothing to set; SQLiteDatabase.update would
        // reject empty values.
        if (values.size() == 0) {
            return;
        }
        dbHelper.getWritableDatabase().update(tableName, values, idColumn + " = ?",
                new String[]{String.valueOf(getValue(idField, entity))});
    }

    @Override
    public void delete(int id) {
        // Without @Id this matches SQLite's rowid.
        dbHelper.getWritableDatabase().delete(tableName, idColumn + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows with the given ids; with none given, every row of the table.
     */
    @Override
    public void delete(Integer... ids) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (ids == null || ids.length == 0) {
            db.delete(tableName, null, null);
            return;
        }
        // One placeholder per id, e.g. ids 3 and 7 give "IN (?,?)" with args "3" and "7".
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        db.delete(tableName, idColumn + " IN (" + in + ")", args);
    }

    @Override
    public T get(int id) {
        // Limit "1" gives at most one entity; a missing row yields null.
        List<T> list = find(null, idColumn + " = ?", new String[]{String.valueOf(id)}, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<T> find() {
        return find(null, null, null, null, null, null, null);
    }

    @Override
    public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        // A narrower column projection leaves the missing fields at the values the constructor
        // gave them, because toEntity skips absent columns.
        Cursor cursor = dbHelper.getReadableDatabase().query(tableName, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
        return toList(cursor);
    }

    @Override
    public List<T> rawQuery(String sql, String[] selectionArgs) {
        // Result columns are matched to fields by name; extra columns are ignored.
        return toList(dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs));
    }

    @Override
    public void execSql(String sql, Object[] bindArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.execSQL with a bind array rejects null, so the plain overload is used
        // when there are no arguments.
        if (bindArgs == null) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, bindArgs);
        }
    }

    @Override
    public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every value is read as text, and SQL NULL stays a null map value rather than
                    // a string.
                    map.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                list.add(map);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean isExist(String selection, String[] selectionArgs) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + tableName + " WHERE " + selection, selectionArgs);
        try {
            // COUNT(*) returns one row, so moveToFirst fails only if the query yields nothing at
            // all.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private List<T> toList(Cursor cursor) {
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(toEntity(cursor));
            }
        } finally {
            // Closed in finally, so a failing toEntity still releases the cursor.
            cursor.close();
        }
        return list;
    }

    private T toEntity(Cursor cursor) {
        try {
            // Needs a no-argument constructor of any visibility; its absence, or a failed field
            // set, surfaces as the IllegalStateException below, naming the class and table.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(MyDBHelper.getColumnName(field));
                // getColumnIndex returns -1 for a column not in the result, leaving that field
                // untouched.
                if (index >= 0) {
                    field.set(entity, readValue(cursor, index, field.getType()));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + clazz.getName() + " from " + tableName, e);
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        // For SQL NULL, primitive fields get 0 or false because they cannot hold null, while
        // wrapper fields get null; booleans are read back as any non-zero integer.
        boolean isNull = cursor.isNull(index);
        if (type == int.class || type == Integer.class) {
            return isNull ? (type.isPrimitive() ? Integer.valueOf(0) : null) : Integer.valueOf(cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            return isNull ? (type.isPrimitive() ? Long.valueOf(0) : null) : Long.valueOf(cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            return isNull ? (type.isPrimitive() ? Short.valueOf((short) 0) : null) : Short.valueOf(cursor.getShort(index));
        } else if (type == double.class || type == Double.class) {
            return isNull ? (type.isPrimitive() ? Double.valueOf(0) : null) : Double.valueOf(cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            return isNull ? (type.isPrimitive() ? Float.valueOf(0) : null) : Float.valueOf(cursor.getFloat(index));
        } else if (type == boolean.class || type == Boolean.class) {
            return isNull ? (type.isPrimitive() ? Boolean.FALSE : null) : Boolean.valueOf(cursor.getInt(index) != 0);
        } else if (type == byte[].class) {
            return isNull ? null : cursor.getBlob(index);
        }
        return isNull ? null : cursor.getString(index);
    }

    private ContentValues toValues(T entity, boolean ignoreNullValue) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            String column = MyDBHelper.getColumnName(field);
            Object value = getValue(field, entity);
            if (value == null) {
                // With ignoreNullValue the null field is left out, so an insert gives that column
                // its table default instead of NULL.
                if (!ignoreNullValue) {
                    values.putNull(column);
                }
            } else if (value instanceof Boolean) {
                // Stored as 1 or 0 to match the INTEGER column and readValue's non-zero test.
                values.put(column, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Number) {
                // Float and Double go in as REAL; every other Number is widened to long.
                if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else {
                // Any other value is stored as its toString text.
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private boolean isUnsetId(T entity) {
        Object id = getValue(idField, entity);
        // E.g. a null Integer, an int 0 and a Long 0L all count as unset; a String id counts as
        // unset only when null.
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    private void setIdValue(T entity, long rowId) {
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                // Cast to int, so a row id above Integer.MAX_VALUE wraps; id types other than int
                // and long are left as they are.
                idField.set(entity, (int) rowId);
            } else if (type == long.class || type == Long.class) {
                idField.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    private static Object getValue(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            // MyDBHelper.getColumnFields made each field accessible, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
