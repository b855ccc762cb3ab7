/*
 * Maps the tb_user table, keyed by the string userId, with one userName column.
 */
package com.zalrezo.nndj.tools.ormlite.test;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_user")
public class User {
    @DatabaseField(id = true)
    public String userId;
    @DatabaseField
    public String userName;
}
