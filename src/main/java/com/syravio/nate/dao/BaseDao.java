/*
 * Declares the data-access contract for one entity type T backed by a SQLiteOpenHelper. Inserts
 * return a long, and one overload takes a replace flag; deletes take one id or several. Reads
 * return single entities, entity lists from structured or raw queries, lists of string maps, or a
 * boolean existence test, and execSql runs statements with bound arguments.
 */
package com.syravio.nate.dao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

public interface BaseDao<T> {

    /**
     * 获取SQLiteOpenHelper
     */
    public SQLiteOpenHelper getDbHelper();

    /**
     * 插入
     */
    public long insert(T t);

    /**
     * 插入
     */
    public long insert(T t, boolean replace);

    /**
     * 删除
     */
    public void delete(Integer... id);

    /**
     * 删除
     */
    public void delete(int id);

    /**
     * 更新
     */
    public void update(T t);

    /**
     * 查询一条
     */
    public T get(int id);

    /**
     * 查询全部
     */
    public List<T> find();

    /**
     * 查询
     */
    public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                        String orderBy, String limit);

    /**
     * execSql
     */
    public void execSql(String sql, Object[] bindArgs);

    /**
     * rawQuery
     */
    public List<T> rawQuery(String sql, String[] selectionArgs);


    public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);

    /**
     * 查询是否存在
     */
    public boolean isExist(String selection, String[] selectionArgs);
}
