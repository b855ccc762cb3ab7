/*
 * Collects the names under which data is kept in local storage; a saved value is found again only
 * if it is written and read with the same constant.
 */
package com.zalrezo.nndj.tools.constants;

/**
 * @desc 本地存储常量
 */

public class SharePreferenceContants {

    public static final String SP_NAME_UID = "user";
    public static final String SP_NAME_INFO = "info";

    //普通登陆的帐号，密码记录
    public static final String ACCOUNT = "account";
    /**
     * Changing this string would orphan any value already saved under it, since lookups match the
     * exact spelling.
     */
    public static final String PASWORD = "pasword";
    //第三方账号昵称，性别记录
    public static final String THIRDPART_NICK = "thirdpart_nick";
    public static final String THIRDPART_SEX = "thirdpart_sex";

    //上次操作的token
    public static final String KEY_TOKEN = "token";
    /**
     * Kept beside KEY_TOKEN, so both can be stored and read together.
     */
    public static final String KEY_UID = "uid";

    public static final String KEY_JSON = "json";

    public static final String FIRST_INSTALL = "first_install";//第一次安装APP标记

    public static final String FIRST_FLAG = "first_flag";//是否是初次创建app

    public static final String COORDINATE_CONFIG_KEY = "coordinateConfigKey"; //对战新建,判断是否第一次打开

    /**
     * 保存对战数据的中转空间
     */
    public static final String COORDINATE_CONFIG_AREA_KEY = "coordinateConfigAreaKey";

}
