/*
 * A parcelable profile of one family member: nickname, gender code, birthday string, height,
 * weight, relation label, a selection flag and a device name. Identity is the numeric id alone,
 * since equals and hashCode both use only id, so two beans with the same id are equal whatever
 * their other fields hold. writeToParcel and the Parcel constructor handle the fields in the same
 * order and must be changed together. FamilyUserCache uses the TYPE constants to pick which stored
 * last-user slot it reads or writes.
 */
package fenrolix.com.taxilibrary.bean.temp;

import android.os.Parcel;
import android.os.Parcelable;

import fenrolix.com.taxilibrary.bean.Gender;

public class FamilyUserBean implements Parcelable {
    private String nickname;
    private int gender;
    private String brithday;
    private int stature;
    private int weight;
    private int id;
    private String relation;
    private boolean select;
    public static final String FLAG = "FamilyUserBean";
    public static final String TYPE = FLAG + "_TYPE";
    /**
     * TYPE_GLUECOSE and TYPE_PRESSURE each select their own slot in FamilyUserCache.saveLastUser;
     * TYPE_TEMP, like any other value, falls through to the general last-user slot.
     */
    public static final int TYPE_TEMP = 0x100010;
    public static final int TYPE_GLUECOSE = 0x100011;
    public static final int TYPE_PRESSURE = 0x100012;

    /**
     * No constructor sets this field, so it stays null until setTempDeviceName is called or it is
     * read from a Parcel.
     */
    private String tempDeviceName;

    public FamilyUserBean(int id, String nickname, int gender, String brithday, int stature, int weight, String relation) {
        this.id = id;
        this.nickname = nickname;
        this.gender = gender;
        this.brithday = brithday;
        this.stature = stature;
        this.weight = weight;
        this.relation = relation;
    }

    /**
     * Stores the Gender as its int value and the Relation as its display label, and leaves id at 0
     * until setId is called; a null gender or relation throws NullPointerException.
     */
    public FamilyUserBean(String nickname, Gender gender, String brithday, int stature, int weight, Relation relation) {
        this.nickname = nickname;
        this.gender = gender.getValue();
        this.brithday = brithday;
        this.stature = stature;
        this.weight = weight;
        this.relation = relation.getName();
    }

    @Deprecated
    public FamilyUserBean() {
        this.nickname = "";
        this.gender = Gender.MALE.getValue();
        this.brithday = "2017-01-01";
        this.stature = 170;
        this.weight = 60;
    }


    @Override
    public String toString() {
        return "FamilyUserBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", brithday='" + brithday + '\'' +
                ", stature=" + stature +
                ", weight=" + weight +
                ", relation='" + relation + '\'' +
                ", select=" + select +
                ", tempDeviceName='" + tempDeviceName + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals, so hash-based collections treat
        // beans with the same id as duplicates.
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof FamilyUserBean) {
                FamilyUserBean temp = (FamilyUserBean) obj;
                // Only ids are compared: ids 5 and 5 with different nicknames are equal.
                // FamilyUserCache's list.contains and its device lookup rely on this.
                result = temp.getId() == id;
            }
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTempDeviceName() {
        return tempDeviceName;
    }

    public void setTempDeviceName(String tempDeviceName) {
        this.tempDeviceName = tempDeviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nickname);
        dest.writeInt(this.gender);
        dest.writeString(this.brithday);
        dest.writeInt(this.stature);
        dest.writeInt(this.weight);
        dest.writeString(this.relation);
        // The boolean is written as one byte, 1 or 0, and the reader at the matching step treats
        // any nonzero byte as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeString(this.tempDeviceName);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; moving any one read shifts
     * every field after it.
     */
    protected FamilyUserBean(Parcel in) {
        this.id = in.readInt();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.brithday = in.readString();
        this.stature = in.readInt();
        this.weight = in.readInt();
        this.relation = in.readString();
        this.select = in.readByte() != 0;
        this.tempDeviceName = in.readString();
    }

    public static final Creator<FamilyUserBean> CREATOR = new Creator<FamilyUserBean>() {
        @Override
        public FamilyUserBean createFromParcel(Parcel source) {
            return new FamilyUserBean(source);
        }

        @Override
        public FamilyUserBean[] newArray(int size) {
            return new FamilyUserBean[size];
        }
    };
}
