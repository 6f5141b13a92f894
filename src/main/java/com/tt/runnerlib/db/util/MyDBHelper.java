/*
 * An SQLiteOpenHelper that builds one table per registered model class when the database is first
 * created. On an upgrade it drops those tables and builds them again, so their rows are lost. Its
 * static helpers derive table names, column fields, column names and SQL types by reflection.
 * BaseDaoImpl calls the same helpers, so its reads and writes line up with the schema created
 * here.
 */
package com.tt.runnerlib.db.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Id;
import com.tt.runnerlib.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database and creates one table per model class, read from the @Table, @Column and
 * @Id annotations. A schema version change drops and recreates the tables.
 */
public class MyDBHelper extends SQLiteOpenHelper {
    private final Class<?>[] modelClasses;

    public MyDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                      int databaseVersion, Class<?>[] modelClasses) {
        super(context, databaseName, factory, databaseVersion);
        // With null, onCreate and onUpgrade do nothing, and tables come only from BaseDaoImpl's
        // constructor calling createTable.
        this.modelClasses = modelClasses == null ? new Class<?>[0] : modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> clazz : modelClasses) {
            createTable(db, clazz);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> clazz : modelClasses) {
            // Only the registered classes' tables are dropped; tables created for other classes
            // through BaseDaoImpl stay.
            db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
        }
        onCreate(db);
    }

    /**
     * Creates the class's table unless it exists.
     */
    public static void createTable(SQLiteDatabase db, Class<?> clazz) {
        // IF NOT EXISTS lets every DAO constructor call this; an existing table keeps its old
        // columns even if the class has changed.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");
        List<Field> fields = getColumnFields(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            // E.g. an int field age gives "age INTEGER", and an @Id long id gives "id INTEGER
            // PRIMARY KEY AUTOINCREMENT".
            sql.append(getColumnName(field)).append(' ').append(getColumnType(field));
            if (field.isAnnotationPresent(Id.class)) {
                // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so other id types
                // get a plain primary key.
                sql.append(isInteger(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        if (fields.isEmpty()) {
            // A class without columns still gets a table: rows are told apart by their rowid.
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        sql.append(')');
        db.execSQL(sql.toString());
    }

    /**
     * @Table name, else the class's simple name.
     */
    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // The name is concatenated into SQL unquoted, so it must be a valid SQL identifier.
        return table != null ? table.name() : clazz.getSimpleName();
    }

    /**
     * The @Column fields of the class and its superclasses; a class without any uses each of its
     * instance fields of a plain type, named as the field.
     */
    public static List<Field> getColumnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // Collects the class's own annotated fields first, then each superclass's, stopping at
        // Object.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        // The fallback applies only when no @Column exists anywhere in the hierarchy, and it reads
        // the class's own fields only.
        if (fields.isEmpty()) {
            for (Field field : clazz.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && isPlainType(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static String getColumnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.name() : field.getName();
    }

    private static String getColumnType(Field field) {
        Column column = field.getAnnotation(Column.class);
        // An empty type() means the type is inferred from the Java field type below.
        if (column != null && column.type().length() > 0) {
            return column.type();
        }
        Class<?> type = field.getType();
        // Booleans are INTEGER because BaseDaoImpl stores them as 1 or 0.
        if (isInteger(type) || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Strings and every remaining type, byte and char included, become TEXT.
        return "TEXT";
    }

    static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class;
    }

    private static boolean isPlainType(Class<?> type) {
        // Any Number subclass counts, so for example BigDecimal fields become columns as well.
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == byte[].class;
    }
}
