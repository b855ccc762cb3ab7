/*
 * Turns an incoming CustomNotification into a RaceMsgBean row owned by the logged-in user, and
 * reads or deletes that user's grouptype 5 rows. Notifications that fail to parse or carry empty
 * message text are not stored. SQL errors in each method are printed and not passed on.
 */
package com.zalrezo.nndj.tools.ormlite.dao;

import android.text.TextUtils;

import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.im.bean.RaceMsgBean;
import com.zalrezo.nndj.tools.ormlite.BaseOrmliteDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.sql.SQLException;
import java.util.List;

public class RaceMsgBeanDao extends BaseOrmliteDao<RaceMsgBean, Integer> {

    public void InsertRaceMsg(CustomNotification message) {
        RaceMsgBean raceMsgBean = RaceMsgBean.JsonToBean(message);
        if (raceMsgBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(raceMsgBean.data.Message)) {
            raceMsgBean.myUUID = LoginManager.getInstance().getUid();
            raceMsgBean.myYXID = LoginManager.getInstance().getYXID();
            // The title goes in front of the text inside 【】 brackets; example: MainTitle "X" and
            // Message "Y" give "【X】Y".
            raceMsgBean.msgContent = "【" + raceMsgBean.data.MainTitle + "】" + raceMsgBean.data.Message;
            try {
                // createIfNotExists looks the id up first, so a row whose id is already stored is
                // left unchanged instead of duplicated.
                createIfNotExists(raceMsgBean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询拼金消息
     */
    public List<RaceMsgBean> getRaceMsgData() {
        // Returns null when the query throws, otherwise a list that may be empty.
        List<RaceMsgBean> results = null;
        try {
            QueryBuilder<RaceMsgBean, Integer> builder = daoOpe.queryBuilder();
            Where<RaceMsgBean, Integer> w = builder.where();
            w.eq("grouptype", 5)
                    .and().eq("myUUID", LoginManager.getInstance().getUid())
                    .and().eq("myYXID", LoginManager.getInstance().getYXID());
            results = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * 删除拼金消息
     */
    public void dropRaceMsg() {

        // Deletes only the current user's grouptype 5 rows; rows of other users stay.
        try {
            DeleteBuilder<RaceMsgBean, Integer> deleteBuilder = daoOpe.deleteBuilder();
            Where<RaceMsgBean, Integer> w = deleteBuilder.where();
            w.eq("grouptype", 5)
                    .and().eq("myUUID", LoginManager.getInstance().getUid())
                    .and().eq("myYXID", LoginManager.getInstance().getYXID());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
