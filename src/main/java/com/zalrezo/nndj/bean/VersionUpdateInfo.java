/*
 * Holds one version update record, with its type, title, content, icon, download URL, version
 * strings, package name, size and update time, and moves it across components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order with no names
 * stored, so each read takes the next written value.
 */
package com.zalrezo.nndj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionUpdateInfo implements Parcelable {

    public int update_type;
    public String app_name;
    public String update_title;
    public String update_content;
    public String update_ico;
    public String update_url;
    public String version_number;
    public String inner_version;
    public String package_name;
    public int package_size;
    public long app_update_time;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (int, eight strings, int, long) must match the constructor; a swap would
        // silently shift every following field.
        dest.writeInt(this.update_type);
        dest.writeString(this.app_name);
        dest.writeString(this.update_title);
        dest.writeString(this.update_content);
        dest.writeString(this.update_ico);
        dest.writeString(this.update_url);
        dest.writeString(this.version_number);
        dest.writeString(this.inner_version);
        dest.writeString(this.package_name);
        // Size is stored as an int, so values above Integer.MAX_VALUE cannot be held.
        dest.writeInt(this.package_size);
        dest.writeLong(this.app_update_time);
    }

    public VersionUpdateInfo() {
    }

    /**
     * Mirrors writeToParcel field by field; a new field needs the same position in both.
     */
    protected VersionUpdateInfo(Parcel in) {
        this.update_type = in.readInt();
        this.app_name = in.readString();
        this.update_title = in.readString();
        this.update_content = in.readString();
        this.update_ico = in.readString();
        this.update_url = in.readString();
        this.version_number = in.readString();
        this.inner_version = in.readString();
        this.package_name = in.readString();
        this.package_size = in.readInt();
        this.app_update_time = in.readLong();
    }

    /**
     * Used by the platform to recreate instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<VersionUpdateInfo> CREATOR = new Parcelable.Creator<VersionUpdateInfo>() {
        @Override
        public VersionUpdateInfo createFromParcel(Parcel source) {
            return new VersionUpdateInfo(source);
        }

        @Override
        public VersionUpdateInfo[] newArray(int size) {
            return new VersionUpdateInfo[size];
        }
    };
}
