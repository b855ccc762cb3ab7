/*
 * Gives ContentData rows the base DAO operations, keyed by Long ids.
 */
package com.zalrezo.nndj.tools.ormlite.dao;

import com.zalrezo.nndj.tools.im.bean.ContentData;
import com.zalrezo.nndj.tools.ormlite.BaseOrmliteDao;

public class ContentDataDao extends BaseOrmliteDao<ContentData, Long> {

}
