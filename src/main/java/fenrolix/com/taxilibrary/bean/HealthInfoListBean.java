/*
 * Article record that can be passed between components as a Parcelable and is identified by its
 * numeric id. equals and hashCode use id alone, so two copies of the same article with different
 * text or createTime match in lists and sets. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them.
 */
package fenrolix.com.taxilibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 健康资讯文章；id相同即同一篇（收藏时间createTime不参与比较）
 */
public class HealthInfoListBean implements Parcelable {
    private int id;
    private String title;
    private String keywords;
    private String img;
    private String description;
    private String message;
    private long createTime;

    public HealthInfoListBean() {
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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof makes a null or unrelated argument unequal, while a subclass instance is also
        // compared by id.
        return this == o || (o instanceof HealthInfoListBean && id == ((HealthInfoListBean) o).id);
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals; for example, two beans with id 42
        // both hash to 42.
        return id;
    }

    /**
     * Reads must match writeToParcel field for field and type for type, so a new field has to go
     * at the same position in both methods.
     */
    protected HealthInfoListBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        keywords = in.readString();
        img = in.readString();
        description = in.readString();
        message = in.readString();
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(keywords);
        dest.writeString(img);
        dest.writeString(description);
        dest.writeString(message);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * only allocates the array, and its elements stay null.
     */
    public static final Creator<HealthInfoListBean> CREATOR = new Creator<HealthInfoListBean>() {
        @Override
        public HealthInfoListBean createFromParcel(Parcel in) {
            return new HealthInfoListBean(in);
        }

        @Override
        public HealthInfoListBean[] newArray(int size) {
            return new HealthInfoListBean[size];
        }
    };
}
