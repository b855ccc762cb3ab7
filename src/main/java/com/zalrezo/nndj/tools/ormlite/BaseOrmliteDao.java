/*
 * Wraps one ORMLite Dao for a single entity type and passes each create, delete, update and query
 * call straight to it, returning the library's row counts, objects or status unchanged. The
 * constructor gets the shared DatabaseHelper and reads the entity class from the subclass's
 * generic parameters, so instances come from concrete subclasses that fix T and ID. Every method
 * depends on daoOpe, which that constructor sets.
 */
package com.zalrezo.nndj.tools.ormlite;

import com.zalrezo.nndj.application.BaseApplication;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedUpdate;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class BaseOrmliteDao<T, ID> {

    /**
     * Set once in the constructor from the application instance; it supplies daoOpe.
     */
    public DatabaseHelper helper;

    /**
     * 某1个Dao
     */
    public Dao<T, ID> daoOpe;

    public BaseOrmliteDao() {
        helper = DatabaseHelper.getHelper(BaseApplication.getInstance());// 获取DatabaseHelper
        try {
            // 取子类声明的第一个泛型参数作为实体类
            Type genType = getClass().getGenericSuperclass();
            // Only works when getClass() is a subclass whose extends clause names real types: for
            // ChatUserInfoDao this yields ChatUserInfo, while a plain BaseOrmliteDao has Object as
            // superclass and the cast throws ClassCastException, which the catch below does not
            // handle.
            Class<T> clazz = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
            daoOpe = helper.getDao(clazz);
        } catch (SQLException e) {
            // After a SQLException daoOpe stays null, so later calls on this instance throw
            // NullPointerException.
            e.printStackTrace();
        }
    }

    /* 添加数据 */
    public int create(T tp) throws SQLException
    {
        return daoOpe.create(tp);
    }

    public T createIfNotExists(T tp) throws SQLException
    {
        // ORMLite looks the row up by tp's id first and returns the stored row if found, otherwise
        // it inserts tp and returns it.
        return daoOpe.createIfNotExists(tp);
    }

    public Dao.CreateOrUpdateStatus createOrUpdate(T tp) throws SQLException
    {
        // Inserts when tp has no id or no matching row exists, otherwise updates; the returned
        // status says which happened and how many rows changed.
        return daoOpe.createOrUpdate(tp);
    }

    /* 批量添加数据 */
    public int create(List<T> userList) throws SQLException
    {
        return daoOpe.create(userList);
    }

    /* 根据ID删除 */
    public int deleteByKey(ID key) throws SQLException
    {
        return daoOpe.deleteById(key);
    }

    /* 根据对象删除 */
    public int deleteByObject(T tp) throws SQLException
    {
        return daoOpe.delete(tp);
    }

    /* 根据条件删除 */
    public int deletePrepared(PreparedDelete<T> deleteStatement) throws SQLException
    {
        return daoOpe.delete(deleteStatement);
    }

    /* 删除所有 */
    public int deleteAll() throws SQLException
    {
        DeleteBuilder<T, ID> deleteBuilder = daoOpe.deleteBuilder();
        // The builder has no where clause, so every row of the table is deleted; the count of
        // deleted rows is returned.
        return deleteBuilder.delete();
    }

    /* 更新 */
    public int update(T tp) throws SQLException
    {
        return daoOpe.update(tp);
    }

    /* 根据主键更新实体 */
    public int updateById(T tp, ID key) throws SQLException
    {
        // Dao.updateId finds the row by tp's current id and changes that row's id to key; other
        // columns are not written.
        return daoOpe.updateId(tp, key);
    }

    /* 执行SQL语句来更新表中的内容 */
    public int updateByCodition(String statement, String... arguments) throws SQLException
    {
        // The SQL runs as given, with arguments bound to its ? placeholders in order; returns the
        // number of rows changed.
        return daoOpe.updateRaw(statement, arguments);
    }

    public int updatePrepared(PreparedUpdate<T> tPreparedUpdate) throws SQLException
    {
        return daoOpe.update(tPreparedUpdate);
    }

    /* 查询，根据ID查询 */
    public T queryById(ID key) throws SQLException
    {
        return daoOpe.queryForId(key);
    }

    /* 查询所有 */
    public List<T> queryForAll() throws SQLException
    {
        return daoOpe.queryForAll();
    }

    /* 按条件查询 */
    public List<T> queryByCondition(Map<String, Object> map) throws SQLException
    {
        // Each map entry becomes a column = value test, and all tests must match; keys are column
        // names, not Java field names.
        return daoOpe.queryForFieldValues(map);
    }

    /**
     * 删除list
     */
    public void deleteList(Collection<T> datas) throws SQLException
    {
        // Rows are matched by each item's id; the deleted-row count from ORMLite is discarded.
        daoOpe.delete(datas);
    }

}
