/*
 * Holds a delivery address record that can be passed between Android components as a Parcelable or
 * serialized as a Serializable. writeToParcel writes all seventeen fields in declaration order:
 * two longs, two Strings, two ints, five Strings, one int, two longs and three Strings. Whatever
 * reads the parcel back must use exactly that order and those types. Strings default to empty and
 * numbers to 0 when the no-argument constructor is used.
 */
package com.daldadex.jiuding.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 收货人信息
 *
 */
public class Receiver implements Parcelable, Serializable {

    /**
     * buyerId, provinceId, cityId, postCode, email, createDate and lastModified have no setter
     * here, so in this class they can only be given values through the seventeen-argument
     * constructor.
     */
    private long receiverId = 0;
    private long buyerId = 0;
    private String receiverName = "";
    private String area = "";
    private int provinceId = 0;
    private int cityId = 0;
    private String address = "";
    private String postCode = "";
    private String cellphoneNo = "";
    private String phoneNo = "";
    private String email = "";
    private int status = 0;

    private long createDate = 0;
    private long lastModified = 0;
    private String provinceCode = "";
    private String cityCode = "";
    private String areaCode = "";
    
    public Receiver() {
    }

    /**
     * Arguments follow the field and parcel order. Many neighbours are Strings, so a swapped pair
     * compiles without error.
     */
    public Receiver(long receiverId, long buyerId, String receiverName, String area, int provinceId, int cityId, String address, String postCode, String cellphoneNo, String phoneNo, String email, int status, long createDate, long lastModified, String provinceCode, String cityCode, String areaCode) {
        this.receiverId = receiverId;
        this.buyerId = buyerId;
        this.receiverName = receiverName;
        this.area = area;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.address = address;
        this.postCode = postCode;
        this.cellphoneNo = cellphoneNo;
        this.phoneNo = phoneNo;
        this.email = email;
        this.status = status;
        this.createDate = createDate;
        this.lastModified = lastModified;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setCellphoneNo(String cellphoneNo) {
        this.cellphoneNo = cellphoneNo;
    }

    public String getCellphoneNo() {
        return cellphoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getAddress() {
        return address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public String toString() {
        // The label at the start differs from the class name. Every field is printed here,
        // including those without getters.
        return "SeashopBuyerReceiver [receiverId=" + receiverId + ", buyerId="
                + buyerId + ", receiverName=" + receiverName + ", area=" + area
                + ", provinceId=" + provinceId + ", cityId=" + cityId
                + ", address=" + address + ", postCode=" + postCode
                + ", cellphoneNo=" + cellphoneNo + ", phoneNo=" + phoneNo
                + ", email=" + email + ", status=" + status + ", createDate="
                + createDate + ", lastModified=" + lastModified
                + ", provinceCode=" + provinceCode + ", cityCode=" + cityCode
                + ", areaCode=" + areaCode + "]";
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order and types of these writes define the parcel layout. Adding or reordering a
        // field needs the same change on the reading side, or every later value is read shifted
        // and with the wrong type.
        dest.writeLong(receiverId);
        dest.writeLong(buyerId);
        dest.writeString(receiverName);
        dest.writeString(area);      
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeString(address);
        dest.writeString(postCode);
        dest.writeString(cellphoneNo);
        dest.writeString(phoneNo);
        dest.writeString(email);
        dest.writeInt(status);       
        dest.writeLong(createDate);       
        dest.writeLong(lastModified);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(areaCode);
       
    }
    
    /**
     * Android finds this static CREATOR field by name to rebuild instances from a parcel. It is
     * declared as a raw Parcelable.Creator, so its element type is not checked at compile time.
     */
    public static final Parcelable.Creator CREATOR = new ReceiverCreator();

}
