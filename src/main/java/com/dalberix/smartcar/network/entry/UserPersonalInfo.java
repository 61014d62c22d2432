/*
 * Profile values (sex, nickname, brief, integral, image name) that Gson can fill from JSON and
 * that can be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and CREATOR is what the platform
 * calls to rebuild an instance from a Parcel.
 */
package com.dalberix.smartcar.network.entry;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPersonalInfo implements Parcelable{
    private int sex;
    /**
     * Gson reads and writes this field under the JSON key nickname rather than the Java field
     * name.
     */
    @SerializedName("nickname")
    private String nickName;
    private String brief;
    private int integral;
    /**
     * Mapped to the JSON key image_name.
     */
    @SerializedName("image_name")
    private String imageName;


    /**
     * Keeps an empty no-argument constructor next to the Parcel one, so the class can still be
     * created without a Parcel, for example by Gson.
     */
    public UserPersonalInfo() {
        super();
    }

    /**
     * Reads imageName, sex, nickName, brief, integral in that order, matching writeToParcel;
     * adding or moving a field in one place but not the other shifts every later read onto the
     * wrong value.
     */
    public UserPersonalInfo(Parcel in) {
        imageName = in.readString();
        sex = in.readInt();
        nickName = in.readString();
        brief = in.readString();
        integral = in.readInt();
    }

    /**
     * Required by Parcelable: createFromParcel hands off to the Parcel constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<UserPersonalInfo> CREATOR = new Creator<UserPersonalInfo>() {
        @Override
        public UserPersonalInfo createFromParcel(Parcel in) {
            return new UserPersonalInfo(in);
        }

        @Override
        public UserPersonalInfo[] newArray(int size) {
            return new UserPersonalInfo[size];
        }
    };

    public String getBrief() {
        return brief;
    }

    public String getImageName() {
        return imageName;
    }

    public int getIntegral() {
        return integral;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * 0 means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageName);
        parcel.writeInt(sex);
        parcel.writeString(nickName);
        parcel.writeString(brief);
        parcel.writeInt(integral);
    }
}
