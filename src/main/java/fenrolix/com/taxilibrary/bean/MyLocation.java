/*
 * A coordinate point tagged with its coordinate system, plus optional address parts, that can be
 * passed between components as a Parcelable. The public constructor sets only the coordinates and
 * the type. Builder creates the instance at the start, and each setter writes straight into it, so
 * build returns that same object. baiduLocation converts to bd09 through BaiduMapUtils unless the
 * type already says bd09.
 */
package fenrolix.com.taxilibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import fenrolix.com.taxilibrary.utils.basic.BaiduMapUtils;

/**
 * 一个位置：经纬度与坐标系（1 gcj02，2 bd09），定位所得的地址信息由Builder填入
 */
public class MyLocation implements Parcelable {
    private double lon;
    private double lat;
    /**
     * 1 means gcj02 and 2 means bd09; baiduLocation tests only for 2, so any other value is
     * converted as if it were gcj02.
     */
    private int type;
    private String citycode;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String road;
    private String building;

    public MyLocation(double lon, double lat, int type) {
        this.lon = lon;
        this.lat = lat;
        this.type = type;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public int getType() {
        return type;
    }

    /**
     * 转为百度坐标（bd09）；已是百度坐标时返回自身
     */
    public MyLocation baiduLocation() {
        // In the bd09 case no copy is made and the caller gets this very instance. Otherwise the
        // conversion takes (lat, lon), the reverse of the constructor's (lon, lat) order.
        return type == 2 ? this : BaiduMapUtils.gcj02_To_Bd09(lat, lon);
    }

    public static class Builder {
        /**
         * build hands out this object itself, so a setter called after build still changes the
         * location already returned, and a second build returns the same instance.
         */
        private final MyLocation location;

        public Builder(double lon, double lat, int type) {
            location = new MyLocation(lon, lat, type);
        }

        public Builder citycode(String citycode) {
            location.citycode = citycode;
            return this;
        }

        public Builder province(String province) {
            location.province = province;
            return this;
        }

        public Builder city(String city) {
            location.city = city;
            return this;
        }

        public Builder district(String district) {
            location.district = district;
            return this;
        }

        public Builder street(String street) {
            location.street = street;
            return this;
        }

        public Builder streetNumber(String streetNumber) {
            location.streetNumber = streetNumber;
            return this;
        }

        public Builder road(String road) {
            location.road = road;
            return this;
        }

        public Builder building(String building) {
            location.building = building;
            return this;
        }

        public MyLocation build() {
            return location;
        }
    }

    /**
     * The read order must mirror writeToParcel exactly: two doubles, one int, then eight strings.
     */
    protected MyLocation(Parcel in) {
        lon = in.readDouble();
        lat = in.readDouble();
        type = in.readInt();
        citycode = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        streetNumber = in.readString();
        road = in.readString();
        building = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lon);
        dest.writeDouble(lat);
        dest.writeInt(type);
        dest.writeString(citycode);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNumber);
        dest.writeString(road);
        dest.writeString(building);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyLocation> CREATOR = new Creator<MyLocation>() {
        @Override
        public MyLocation createFromParcel(Parcel in) {
            return new MyLocation(in);
        }

        @Override
        public MyLocation[] newArray(int size) {
            return new MyLocation[size];
        }
    };
}
