/*
 * Maps one row of table tb_user_info to a plain object that holds a user's ids, token, profile
 * text, two Bitmap images and game stats, with a getter and setter for each field. ORMLite reads
 * and writes the public fields by the column names in the annotations, and the database assigns id
 * on insert. Money, points, win rate, win count and combat power are all kept as String columns,
 * so any arithmetic on them needs parsing by the caller.
 */
package com.zalrezo.nndj.tools.ormlite.bean;

import android.graphics.Bitmap;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_user_info")
public class DB_UserInfo {
    /**
     * Assigned by the database on insert and written back here by create; the constructor never
     * sets it.
     */
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * A separate column from id; no unique or index flag is declared, so several rows may hold the
     * same userId.
     */
    @DatabaseField(columnName = "UserId")
    public String userId;

    /**
     * Kept in the same row as the profile, so queryForAll and similar reads return it with every
     * user.
     */
    @DatabaseField(columnName = "Token")
    public String token;
    /**
     * 用户名
     */
    @DatabaseField(columnName = "Name")
    public String userName;
    /**
     * 性别
     */
    @DatabaseField(columnName = "Sex")
    public String sex;
    /**
     * 出生年月
     */
    @DatabaseField(columnName = "Birthday")
    public String birthday;
    /**
     * 用户头像
     */
    @DatabaseField(columnName = "HeartIcon")
    public Bitmap uesrIcon;
    /**
     * 用户金钱
     */
    @DatabaseField(columnName = "Money")
    public String userMoney;
    /**
     * 用户积分
     */
    @DatabaseField(columnName = "Integral")
    public String integral;
    /**
     * 段位小图标
     */
    @DatabaseField(columnName = "GradeIcon")
    public Bitmap gradeIcon;
    /**
     * 胜率百分数
     */
    @DatabaseField(columnName = "WinRate")
    public String winRate;
    /**
     * 胜局数
     */
    @DatabaseField(columnName = "WinNum")
    public String winNum;
    /**
     * 战斗力
     */
    @DatabaseField(columnName = "FightingCapacity")
    public String fightingCapacity;

    /**
     * Sets every mapped field except id, which stays 0 until an insert fills it.
     */
    public DB_UserInfo(String userId, String token, String userName, String sex, String birthday, Bitmap uesrIcon, String userMoney, String integral, Bitmap gradeIcon, String winRate, String winNum, String fightingCapacity) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.sex = sex;
        this.birthday = birthday;
        this.uesrIcon = uesrIcon;
        this.userMoney = userMoney;
        this.integral = integral;
        this.gradeIcon = gradeIcon;
        this.winRate = winRate;
        this.winNum = winNum;
        this.fightingCapacity = fightingCapacity;
    }

    public int getId() {
        return id;
    }

    /**
     * ORMLite matches rows by this id in update, delete and id lookups, so changing it changes
     * which row those calls touch.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the Bitmap instance held in the field itself, so changes to it affect this object.
     */
    public Bitmap getUesrIcon() {
        return uesrIcon;
    }

    public void setUesrIcon(Bitmap uesrIcon) {
        this.uesrIcon = uesrIcon;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public Bitmap getGradeIcon() {
        return gradeIcon;
    }

    public void setGradeIcon(Bitmap gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getWinNum() {
        return winNum;
    }

    public void setWinNum(String winNum) {
        this.winNum = winNum;
    }

    public String getFightingCapacity() {
        return fightingCapacity;
    }

    public void setFightingCapacity(String fightingCapacity) {
        this.fightingCapacity = fightingCapacity;
    }
}
