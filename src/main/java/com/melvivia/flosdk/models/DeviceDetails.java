package com.melvivia.flosdk.models;

import java.util.Date;

/**
 * Snapshot of the device, its SIMs, the host app and the stored user profile, filled by
 * DeviceInfoCollector.collect.
 */
public class DeviceDetails {
    private int androidVersion;
    private int appVersion;
    private String deviceId;
    private String sourcePackage;
    private int mccSim1;
    private int mncSim1;
    private String deviceIMEISim1;
    private String operatorNameSim1;
    private int mccSim2;
    private int mncSim2;
    private String deviceIMEISim2;
    private String operatorNameSim2;
    private String deviceManufacturer;
    private String deviceModel;
    private String userToken;
    private String deviceCountry;
    private String msisdnSim1;
    private String emailId;
    private int sdkVersion;
    private Date installedDate;
    private Date updatedDate;
    private String name;
    private String city;
    private String education;
    private String utm_source;
    private String utm_medium;
    private String utm_campaign;
    private String appToken;
    private String sdkUserToken;
    private String gender;
    private Date dob;

    public int getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSourcePackage() {
        return sourcePackage;
    }

    public void setSourcePackage(String sourcePackage) {
        this.sourcePackage = sourcePackage;
    }

    public int getMccSim1() {
        return mccSim1;
    }

    public void setMccSim1(int mccSim1) {
        this.mccSim1 = mccSim1;
    }

    public int getMncSim1() {
        return mncSim1;
    }

    public void setMncSim1(int mncSim1) {
        this.mncSim1 = mncSim1;
    }

    public String getDeviceIMEISim1() {
        return deviceIMEISim1;
    }

    public void setDeviceIMEISim1(String deviceIMEISim1) {
        this.deviceIMEISim1 = deviceIMEISim1;
    }

    public String getOperatorNameSim1() {
        return operatorNameSim1;
    }

    public void setOperatorNameSim1(String operatorNameSim1) {
        this.operatorNameSim1 = operatorNameSim1;
    }

    public int getMccSim2() {
        return mccSim2;
    }

    public void setMccSim2(int mccSim2) {
        this.mccSim2 = mccSim2;
    }

    public int getMncSim2() {
        return mncSim2;
    }

    public void setMncSim2(int mncSim2) {
        this.mncSim2 = mncSim2;
    }

    public String getDeviceIMEISim2() {
        return deviceIMEISim2;
    }

    public void setDeviceIMEISim2(String deviceIMEISim2) {
        this.deviceIMEISim2 = deviceIMEISim2;
    }

    public String getOperatorNameSim2() {
        return operatorNameSim2;
    }

    public void setOperatorNameSim2(String operatorNameSim2) {
        this.operatorNameSim2 = operatorNameSim2;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getDeviceCountry() {
        return deviceCountry;
    }

    public void setDeviceCountry(String deviceCountry) {
        this.deviceCountry = deviceCountry;
    }

    public String getMsisdnSim1() {
        return msisdnSim1;
    }

    public void setMsisdnSim1(String msisdnSim1) {
        this.msisdnSim1 = msisdnSim1;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public Date getInstalledDate() {
        return installedDate;
    }

    public void setInstalledDate(Date installedDate) {
        this.installedDate = installedDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getSdkUserToken() {
        return sdkUserToken;
    }

    public void setSdkUserToken(String sdkUserToken) {
        this.sdkUserToken = sdkUserToken;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }
}
