/*
 * Stand-in for the Baidu location SDK (native code that cannot load on the JVM): one location fix.
 */
package com.baidu.location;

import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeServerError = 167;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCriteriaException = 62;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String address;
    private final String time;

    BDLocation(double latitude, double longitude, String province, String city, String address, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.address = address;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return null;
    }

    /**
     * The district, street, street number, city code and building name are always null in this
     * stub, even when the address was asked for, unlike the Baidu SDK.
     */
    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }

    public Address getAddress() {
        return new Address(address);
    }

    public String getAddrStr() {
        return address;
    }

    public String getBuildingName() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    public String getTime() {
        return time;
    }

    /**
     * Always 61 (a GPS fix) in this stub, unlike the Baidu SDK, which reports how each fix was
     * obtained, for example 161 for a network fix.
     */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public float getRadius() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }

    public List<Poi> getPoiList() {
        return null;
    }
}
