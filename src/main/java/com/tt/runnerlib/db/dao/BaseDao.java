package com.tt.runnerlib.db.dao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/**
 * Methods returning T map result rows to T. query2MapList is for results whose columns don't match
 * T's fields.
 */
public interface BaseDao<T> {

    SQLiteOpenHelper getDbHelper();

    /**
     * 添加对象，将对象中的值全部保存
     */
    long insert(T entity);

    /**
     * 添加对象，将对象中的值全部保存
     * @param ignoreNullValue 是否忽略null字段,true:代表忽略
     */
    long insert(T entity, boolean ignoreNullValue);

    /**
     * 更新数据，将对象的所有字段的值都更新至数据表中
     */
    void update(T entity);

    /**
     * 根据id 删除对应的一条数据
     */
    void delete(int id);

    /**
     * 删除多条数据
     */
    void delete(Integer ... id);
    /**
     * 根据id查找对象
     */
    T get(int id);

    /**
     * Takes no condition. The parameterised find below narrows results, binding selectionArgs in
     * order to each ? in selection.
     */
    List<T> find();

    /**
     * 根据条件查找对象
     * @param selection where中条件语句如 username=? and password=?
     * @param selectionArgs where中条件语句参数对象数组 如 new String[]{"zhangsan", "1234"}
     * @param orderBy 排序语句
     * @param limit 分页语句
     */
    List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
                 String having, String orderBy, String limit);

    /**
     * 执行原生sql query
     */
    List<T> rawQuery(String sql, String[] selectionArgs);

    /**
     * 执行某个sql,用于修改或查询数据库，不返回结果
     */
    void execSql(String sql, Object[] bindArgs);

    /**
     * 自定义查询返回查询列数与字段数不同的Map<String,String></>
     */
    List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);

    /**
     * 判断某数据是否在表中存在
     * @param selection where中条件语句如 cid=?
     * @param selectionArgs where中条件语句参数对象数组 如 new String[]{2}
     */
    boolean isExist(String selection, String[] selectionArgs);
}
