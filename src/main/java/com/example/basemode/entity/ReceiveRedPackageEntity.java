/*
 * Carries a result made of a user list and several coin, money, rate, info and points values, and
 * moves it between Android components as a Parcelable. The protected constructor reads fields in
 * exactly the order writeToParcel writes them. CREATOR is the entry point the Parcel framework
 * calls to rebuild instances and size arrays. Only getters are exposed, so values are fixed once
 * read.
 */
package com.example.basemode.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReceiveRedPackageEntity implements Parcelable {

    private List<ReceiveRedPackageUserEntity> userList;
    private String mycoin;
    private String earnRate;
    private int remainCoin;
    private String remainMoney;
    private String info;
    private int remainPoints;

    protected ReceiveRedPackageEntity(Parcel in) {
        // Reads the list through the user entity's CREATOR, matching writeTypedList below;
        // changing the order of any read here without the matching write would shift every later
        // field.
        userList = in.createTypedArrayList(ReceiveRedPackageUserEntity.CREATOR);
        mycoin = in.readString();
        earnRate = in.readString();
        remainCoin = in.readInt();
        remainMoney = in.readString();
        info = in.readString();
        remainPoints = in.readInt();
    }

    public static final Creator<ReceiveRedPackageEntity> CREATOR = new Creator<ReceiveRedPackageEntity>() {
        @Override
        public ReceiveRedPackageEntity createFromParcel(Parcel in) {
            return new ReceiveRedPackageEntity(in);
        }

        @Override
        public ReceiveRedPackageEntity[] newArray(int size) {
            return new ReceiveRedPackageEntity[size];
        }
    };

    public String getEarnRate() {
        return earnRate;
    }

    public String getInfo() {
        return info;
    }

    public String getMycoin() {
        return mycoin;
    }

    public int getRemainCoin() {
        return remainCoin;
    }

    public String getRemainMoney() {
        return remainMoney;
    }

    public int getRemainPoints() {
        return remainPoints;
    }

    public List<ReceiveRedPackageUserEntity> getUserList() {
        return userList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay the same as the read order in the constructor above.
        dest.writeTypedList(userList);
        dest.writeString(mycoin);
        dest.writeString(earnRate);
        dest.writeInt(remainCoin);
        dest.writeString(remainMoney);
        dest.writeString(info);
        dest.writeInt(remainPoints);
    }
}
