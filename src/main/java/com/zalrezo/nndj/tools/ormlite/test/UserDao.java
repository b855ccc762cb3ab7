/*
 * Binds the shared ORMLite DAO base to User with its String key, adding nothing.
 */
package com.zalrezo.nndj.tools.ormlite.test;

import com.zalrezo.nndj.tools.ormlite.BaseOrmliteDao;

public class UserDao extends BaseOrmliteDao<User, String> {

}
