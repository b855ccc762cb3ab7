/*
 * Persists a per-user system-message unread counter keyed by an Integer id. Saving inserts a new
 * row or updates the one with the same id, and lookup by uid returns the first match or a fresh
 * unsaved bean, so callers never get null.
 */
package com.zalrezo.nndj.tools.ormlite.dao;

import com.zalrezo.nndj.tools.im.bean.SystemUnreadNumBean;
import com.zalrezo.nndj.tools.ormlite.BaseOrmliteDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class SystemNumBeanDao extends BaseOrmliteDao<SystemUnreadNumBean, Integer> {

    /**
     * 插入或更新系统消息未读数
     */
    public void SysNewsInsertOrUpdate(SystemUnreadNumBean bean) {
        try {
            // createOrUpdate matches on the Integer id field, not on uid.
            createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据uid 得到系统消息未读数记录，没有时返回新对象
     */
    public SystemUnreadNumBean getSystemUnreadNumBean(String uid) {
        QueryBuilder<SystemUnreadNumBean, Integer> qb;
        try {
            qb = daoOpe.queryBuilder();
            qb.where().eq("uid", uid);
            List<SystemUnreadNumBean> query = qb.query();
            // A missing row yields a new default bean that is not saved until passed to the insert
            // method.
            if (query == null || query.size() <= 0) {
                return new SystemUnreadNumBean();
            }
            return query.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a database error, which also yields an unsaved default bean.
        return new SystemUnreadNumBean();
    }
}
