/*
 * Health news category that can travel in an Intent or Bundle as a Parcelable. writeToParcel
 * writes id, title, description and imgUrl, and the Parcel constructor reads them back in that
 * same order.
 */
package com.fendarel.wnsw.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 健康资讯分类
 */
public class HealthClassifyBean implements Parcelable {
    private int id;
    private String title;
    private String description;
    private String imgUrl;

    /**
     * Empty constructor so the bean can be built first and filled through the setters.
     */
    public HealthClassifyBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The read order must match writeToParcel exactly; a field added on one side only would shift
     * every later value.
     */
    protected HealthClassifyBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Creator<HealthClassifyBean> CREATOR = new Creator<HealthClassifyBean>() {
        @Override
        public HealthClassifyBean createFromParcel(Parcel in) {
            return new HealthClassifyBean(in);
        }

        @Override
        public HealthClassifyBean[] newArray(int size) {
            return new HealthClassifyBean[size];
        }
    };
}
