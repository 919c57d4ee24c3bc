/*
 * Converts coordinates between the GCJ-02 and BD-09 systems using a fixed offset plus small angle
 * and radius terms, returning MyLocation objects. The MyLocation overloads unpack latitude and
 * longitude and call the double versions.
 */
package fenrolix.com.taxilibrary.utils.basic;

import fenrolix.com.taxilibrary.bean.MyLocation;

public class BaiduMapUtils {
    public static double pi = 3.14159265358979324;
    public static String COOR_GCJ02 = "gcj02";
    public static String COOR_BD09LL = "bd09ll";
    public static String COOR_BD09 = "bd09";
    /**
     * 方法名: 高德转百度
     * 功能描述: gcj02转化为bd09
     * 输入参数: gg_lat 维度  ,gg_lon 经度
     * 返回值: bd_lat bd_lon
     */
    public static MyLocation gcj02_To_Bd09(double gg_lat,double gg_lon){
        // Worked example: lat 0, lon 0 gives z 0 and theta 0.000003, so the result is lon 0.0065,
        // lat 0.006. MyLocation is built with longitude first and tag 2.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new MyLocation(bd_lon, bd_lat, 2);

    }
    /**
     * 方法名: 百度转高德
     * 功能描述: bd09转化为gcj02
     * 输入参数: bd_lat 维度  ,bd_lon 经度
     * 返回值: gg_lat gg_lon
     */
    public static MyLocation bd09_To_Gcj02( double bd_lat, double bd_lon){
        // Removes the offset first, then subtracts correction terms evaluated at the shifted
        // point, so a round trip through both methods is close but not exact; the result is tagged
        // 1.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new MyLocation(gg_lon, gg_lat, 1);
    }
    public static MyLocation bd09_To_Gcj02( MyLocation latlng){
        return bd09_To_Gcj02(latlng.getLat(),latlng.getLon());
    }

    public static MyLocation gcj02_To_Bd09(MyLocation latlng){
        return gcj02_To_Bd09(latlng.getLat(),latlng.getLon());
    }



}
