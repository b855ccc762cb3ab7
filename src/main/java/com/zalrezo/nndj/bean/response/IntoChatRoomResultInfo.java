/*
 * Holds the result of entering a room: room details and the first page of members. Only
 * MembersBean is Parcelable, so members can be put into an Intent or Bundle. RoomBean cannot go
 * there as it is.
 */
package com.zalrezo.nndj.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 进入房间的结果：房间信息和首页成员
 */
public class IntoChatRoomResultInfo {
    public RoomBean Room;
    public List<MembersBean> Members;

    public static class RoomBean {
        /**
         * 网易云信群ID
         */
        public String YxGroupId;
        public String ZoneId;
        public String ZoneName;
        public String RoomId;
        public String RoomName;
        /**
         * 群聊头像
         */
        public String ZoneAvatarUrl;
        /**
         * 在线人数
         */
        public int OnlineCount;
    }

    /**
     * 随 ChatBean 传递，writeToParcel 与 Parcel 构造的字段顺序必须一致
     */
    public static class MembersBean implements Parcelable {
        public long Uid;
        public String Nick;
        public String AvatarUrl;

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field must be written here and read at the same point in the Parcel
            // constructor. An int added after Nick, for example, must also be read right after
            // Nick.
            dest.writeLong(this.Uid);
            dest.writeString(this.Nick);
            dest.writeString(this.AvatarUrl);
        }

        /**
         * Declared explicitly because declaring the Parcel constructor removes Java's default
         * no-argument one.
         */
        public MembersBean() {
        }

        protected MembersBean(Parcel in) {
            this.Uid = in.readLong();
            this.Nick = in.readString();
            this.AvatarUrl = in.readString();
        }

        /**
         * Android finds CREATOR by this exact public static name when it rebuilds the object from
         * a Parcel.
         */
        public static final Parcelable.Creator<MembersBean> CREATOR = new Parcelable.Creator<MembersBean>() {
            @Override
            public MembersBean createFromParcel(Parcel source) {
                return new MembersBean(source);
            }

            @Override
            public MembersBean[] newArray(int size) {
                // Only allocates; every entry starts as null.
                return new MembersBean[size];
            }
        };
    }
}
