/*
 * Holds one user's nickname, icon, coin and time strings and passes them through a Parcel. The
 * constructor reads the four strings in the same order writeToParcel writes them, and CREATOR
 * rebuilds instances and sizes arrays for the framework.
 */
package com.example.basemode.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveRedPackageUserEntity implements Parcelable {

    private String nickName;//昵称

    private String userIcon; //头像

    /**
     * coin and time are kept as unparsed strings.
     */
    private String coin;

    private String time;


    /**
     * Read order must stay nickName, userIcon, coin, time to mirror writeToParcel, or values land
     * in the wrong fields.
     */
    protected ReceiveRedPackageUserEntity(Parcel in) {
        nickName = in.readString();
        userIcon = in.readString();
        coin = in.readString();
        time = in.readString();
    }

    public static final Creator<ReceiveRedPackageUserEntity> CREATOR = new Creator<ReceiveRedPackageUserEntity>() {
        @Override
        public ReceiveRedPackageUserEntity createFromParcel(Parcel in) {
            return new ReceiveRedPackageUserEntity(in);
        }

        @Override
        public ReceiveRedPackageUserEntity[] newArray(int size) {
            return new ReceiveRedPackageUserEntity[size];
        }
    };

    public String getCoin() {
        return coin;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }

    public String getUserIcon() {
        return userIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the constructor reads.
        dest.writeString(nickName);
        dest.writeString(userIcon);
        dest.writeString(coin);
        dest.writeString(time);
    }
}
