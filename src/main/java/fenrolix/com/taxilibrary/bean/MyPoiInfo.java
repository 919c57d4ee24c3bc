/*
 * A saved place, copied from a map-search PoiInfo or filled field by field through the empty
 * constructor and setters. Identity is uid plus name. The collect flag, address and coordinates
 * play no part, so a collected and an uncollected copy of the same place are equal.
 */
package fenrolix.com.taxilibrary.bean;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Objects;

/**
 * 收藏的地点（医院、药店），可存为JSON；同一地点（uid与名称相同）视为相等，与收藏标记无关
 */
public class MyPoiInfo {
    private String uid;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private boolean collect;

    public MyPoiInfo() {
    }

    public MyPoiInfo(PoiInfo info) {
        this(info, false);
    }

    public MyPoiInfo(PoiInfo info, boolean collect) {
        uid = info.uid;
        name = info.name;
        address = info.address;
        // Without a location the coordinates stay at 0.0, which looks the same as a real point at
        // 0,0.
        if (info.location != null) {
            latitude = info.location.latitude;
            longitude = info.location.longitude;
        }
        this.collect = collect;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyPoiInfo)) return false;
        MyPoiInfo other = (MyPoiInfo) o;
        // Objects.equals allows either field to be null; two places with a null uid and the same
        // name are equal.
        return Objects.equals(uid, other.uid) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so set and map lookups agree with it.
        return Objects.hash(uid, name);
    }
}
