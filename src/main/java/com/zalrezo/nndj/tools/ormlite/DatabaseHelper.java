/*
 * Opens the SQLite database through ORMLite and creates one table for each entity class in TABLES,
 * so a new entity must be added to that array. getHelper hands out one shared instance built on
 * the application context. A new instance is made only when a different application context object
 * is passed. On a version change every table is dropped and recreated, so all stored rows are
 * lost.
 */
package com.zalrezo.nndj.tools.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalrezo.nndj.tools.im.bean.ContentData;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.im.bean.RaceMsgBean;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.tools.im.bean.SystemUnreadNumBean;
import com.zalrezo.nndj.tools.im.bean.sql.ChatUserInfo;
import com.zalrezo.nndj.tools.ormlite.test.User;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 数据库帮助类：建表，提供各实体的Dao(getDao)。每个应用一个实例。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "nndj.db";
    /**
     * Raising this runs onUpgrade, which deletes every table's data.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * DAO 用到的所有实体
     */
    private static final Class<?>[] TABLES = {MessageBean.class, ContentData.class, RecordMsgBean.class,
            RaceMsgBean.class, SystemUnreadNumBean.class, ChatUserInfo.class, User.class};

    /**
     * Shared instance, guarded by the synchronized getHelper.
     */
    private static DatabaseHelper instance;
    private final Context mContext;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * 单例；应用(ApplicationContext)换了就按新的应用重新打开
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Using the application context keeps the helper from holding on to an Activity.
        Context appContext = context.getApplicationContext();
        // Reference comparison: a helper built on another context object is replaced rather than
        // reused.
        if (instance == null || instance.mContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists makes a rerun leave existing tables alone.
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // Only logged; the tables after the failing one in TABLES are not created.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors, so a table that was never created does not stop
                // the drop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs even when a drop failed; any table that survived is then skipped by
        // createTableIfNotExists.
        onCreate(database, connectionSource);
    }
}
