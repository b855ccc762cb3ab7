/*
 * ORMLite table row linking userYxID, the primary key and so unique per row, to a numeric
 * target_id and an avatar.
 */
package com.zalrezo.nndj.tools.im.bean.sql;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ChatUserInfo {

    @DatabaseField(id = true)
    public String userYxID;
    @DatabaseField
    public long target_id;
    @DatabaseField
    public String avatar;

}
