/*
 * One user's id and temperature strings; getTemp returns the live list, which starts empty, so
 * callers add to it directly.
 */
package fenrolix.com.taxilibrary.bean.temp;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传的某个用户的体温记录
 */
public class RecentlyUploadUserTempsBean {
    private int id;
    private List<String> temp = new ArrayList<>();

    public int getId() {
        return id;
    }

    public List<String> getTemp() {
        return temp;
    }
}
