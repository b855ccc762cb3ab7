/*
 * Carries a chat peer or chat room, with its identity, avatar, an optional IM message and the room
 * member list, between components as a Parcelable. writeToParcel and the Parcel constructor must
 * stay in the same field order, because the parcel holds no field names and each read consumes the
 * next written value.
 */
package com.zalrezo.nndj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class ChatBean implements Parcelable{

     public String yxid;
     public String name;
     public int is_friend;
     public long uid;
     public String avatar;
     public IMMessage imMessage;
     public String chatRoom_zoneId;
     public String chatRoom_zoneName;
     public String chatRoom_roomId;
     public String chatRoom_roomName;
     public int chatRoom_peopleNum;
     public String chatRoom_avatarUrl;
     public ArrayList<IntoChatRoomResultInfo.MembersBean> members;



     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          dest.writeString(this.yxid);
          dest.writeString(this.name);
          dest.writeInt(this.is_friend);
          dest.writeLong(this.uid);
          dest.writeString(this.avatar);
          // The message goes through Java serialization, so the IMMessage object that is set must
          // be Serializable at runtime or writing fails.
          dest.writeSerializable(this.imMessage);
          dest.writeString(this.chatRoom_zoneId);
          dest.writeString(this.chatRoom_zoneName);
          dest.writeString(this.chatRoom_roomId);
          dest.writeString(this.chatRoom_roomName);
          dest.writeInt(this.chatRoom_peopleNum);
          dest.writeString(this.chatRoom_avatarUrl);
          // A null list is written as a marker that createTypedArrayList reads back as null.
          dest.writeTypedList(this.members);
     }

     public ChatBean() {
     }

     /**
      * Reads in exactly the write order; adding a field means inserting it at the same position in
      * both methods.
      */
     protected ChatBean(Parcel in) {
          this.yxid = in.readString();
          this.name = in.readString();
          this.is_friend = in.readInt();
          this.uid = in.readLong();
          this.avatar = in.readString();
          this.imMessage = (IMMessage) in.readSerializable();
          this.chatRoom_zoneId = in.readString();
          this.chatRoom_zoneName = in.readString();
          this.chatRoom_roomId = in.readString();
          this.chatRoom_roomName = in.readString();
          this.chatRoom_peopleNum = in.readInt();
          this.chatRoom_avatarUrl = in.readString();
          // Rebuilds each member through MembersBean.CREATOR, matching the typed list written
          // above.
          this.members = in.createTypedArrayList(IntoChatRoomResultInfo.MembersBean.CREATOR);
     }

     /**
      * Lets the platform rebuild ChatBean from a parcel or allocate typed arrays of it.
      */
     public static final Parcelable.Creator<ChatBean> CREATOR = new Parcelable.Creator<ChatBean>() {
          @Override
          public ChatBean createFromParcel(Parcel source) {
               return new ChatBean(source);
          }

          @Override
          public ChatBean[] newArray(int size) {
               return new ChatBean[size];
          }
     };
}
