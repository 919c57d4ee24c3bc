/*
 * Plain holder for a city name, a city code and a list of strings; the list starts empty, and
 * getList returns that same list for callers to fill.
 */
package fenrolix.com.taxilibrary.view.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市：名称、城市代码及其下的区县
 */
public class Country {
    private String city;
    private String cityCode;
    private List<String> list = new ArrayList<>();

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getList() {
        return list;
    }
}
