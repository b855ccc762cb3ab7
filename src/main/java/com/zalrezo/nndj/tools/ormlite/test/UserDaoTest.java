/*
 * Inserts one sample User through UserDao, printing any database error.
 */
package com.zalrezo.nndj.tools.ormlite.test;

import java.sql.SQLException;

public class UserDaoTest {

    /**
     * 添加用户信息。
     *
     */
    public void addUser() {
        try {
            UserDao userDao = new UserDao();
            User user = new User();
            user.userId = "123";
            user.userName = "lbs";
            // create inserts a new row, so running this again with id "123" hits the existing
            // primary key and the error is printed.
            userDao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
