/*
 * Battle page request that can travel between Android components as a Parcelable. Only PkId, title
 * and webType go into the parcel; an object rebuilt from it gets fresh base fields from the base
 * constructor, such as the current token and timestamp.
 */
package com.zalrezo.nndj.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WebBattleRequestInfo extends BaseRequestValueInfo implements Parcelable {

    public long PkId;
    public String title;
    public String webType;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor, or the fields come
        // back shifted.
        dest.writeLong(this.PkId);
        dest.writeString(this.title);
        dest.writeString(this.webType);
    }

    public WebBattleRequestInfo() {
    }

    protected WebBattleRequestInfo(Parcel in) {
        this.PkId = in.readLong();
        this.title = in.readString();
        this.webType = in.readString();
    }

    /**
     * Android recreates Parcelable objects through this static CREATOR field.
     */
    public static final Parcelable.Creator<WebBattleRequestInfo> CREATOR = new Parcelable.Creator<WebBattleRequestInfo>() {
        @Override
        public WebBattleRequestInfo createFromParcel(Parcel source) {
            return new WebBattleRequestInfo(source);
        }

        @Override
        public WebBattleRequestInfo[] newArray(int size) {
            return new WebBattleRequestInfo[size];
        }
    };
}
