/*
 * Holds one face entry: a drawable resource id plus name, format, content, file and label strings.
 * It writes itself to a Parcel and is rebuilt from one through CREATOR.
 */
package com.zalrezo.nndj.ui.widget.view.face.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceItemInfo  implements Parcelable {

    public String FaceName;
    public int resid;
    public String FaceFormat;
    /**
     * Starts as an empty string only on the no-arg constructor. The Parcel constructor overwrites
     * it with whatever was written, which may be null.
     */
    public String FaceContent = "";
    public String FaceFileName;
    public String FaceFilePath;
    public String FaceLabAndName;


    public FaceItemInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is six strings, then resid last. The Parcel constructor must read in
        // exactly this order, because a Parcel carries no field names.
        dest.writeString(this.FaceName);
        dest.writeString(this.FaceFormat);
        dest.writeString(this.FaceContent);
        dest.writeString(this.FaceFileName);
        dest.writeString(this.FaceFilePath);
        dest.writeString(this.FaceLabAndName);
        dest.writeInt(this.resid);
    }

    protected FaceItemInfo(Parcel in) {
        this.FaceName = in.readString();
        this.FaceFormat = in.readString();
        this.FaceContent = in.readString();
        this.FaceFileName = in.readString();
        this.FaceFilePath = in.readString();
        this.FaceLabAndName = in.readString();
        this.resid = in.readInt();
    }

    /**
     * Android's Parcelable contract reads this static field to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Creator<FaceItemInfo> CREATOR = new Creator<FaceItemInfo>() {
        @Override
        public FaceItemInfo createFromParcel(Parcel source) {
            return new FaceItemInfo(source);
        }

        @Override
        public FaceItemInfo[] newArray(int size) {
            return new FaceItemInfo[size];
        }
    };
}
