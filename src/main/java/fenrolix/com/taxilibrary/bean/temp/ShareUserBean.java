/*
 * A parcelable record of a person an account is shared with, holding a nickname, a phone or email
 * account, an id and a creation time. The three-argument constructor stores the account as phone
 * or mail according to the type constant. equals counts two records as the same person when the
 * nickname matches, or a non-empty phone matches, or a non-empty mail matches. The Parcel write
 * and read orders mirror each other and must change together.
 */
package fenrolix.com.taxilibrary.bean.temp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareUserBean implements Parcelable {
    private long createTime;
    private int id;
    private String nickNanme;
    private String phone;
    private String mail;
    /**
     * Holds the runtime simple name of the class, so it follows the class if it is renamed.
     */
    public static final String FLAG = ShareUserBean.class.getSimpleName();
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_EMAIL = 1;

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public ShareUserBean(String nickNanme, String phone) {
        this.nickNanme = nickNanme;
        this.phone = phone;
    }
    /**
     * A type other than TYPE_PHONE or TYPE_EMAIL stores neither field: with type 2, only the
     * nickname is set and both phone and mail stay null.
     */
    public ShareUserBean(String nickNanme, String account, int type) {
        this.nickNanme = nickNanme;
        if(type == TYPE_PHONE){
            this.phone = account;
        }
        if(type == TYPE_EMAIL){
            this.mail = account;
        }

    }
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickNanme() {
        return nickNanme;
    }

    public void setNickNanme(String nickNanme) {
        this.nickNanme = nickNanme;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "ShareUserBean{" +
                "createTime=" + createTime +
                ", id=" + id +
                ", nickNanme='" + nickNanme + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + mail + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is createTime, id, nickname, phone, mail; the Parcel constructor below reads in
        // this same order.
        dest.writeLong(this.createTime);
        dest.writeInt(this.id);
        dest.writeString(this.nickNanme);
        dest.writeString(this.phone);
        dest.writeString(this.mail);
    }

    public ShareUserBean() {
    }

    protected ShareUserBean(Parcel in) {
        this.createTime = in.readLong();
        this.id = in.readInt();
        this.nickNanme = in.readString();
        this.phone = in.readString();
        this.mail = in.readString();
    }

    public static final Creator<ShareUserBean> CREATOR = new Creator<ShareUserBean>() {
        @Override
        public ShareUserBean createFromParcel(Parcel source) {
            return new ShareUserBean(source);
        }

        @Override
        public ShareUserBean[] newArray(int size) {
            return new ShareUserBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Every branch below assigns re, so this starting value is never the one returned.
        boolean re = true;
        if(obj==null){
            re = false;
        }else{
            if(obj==this){
                re = true;
            }else if(obj instanceof  ShareUserBean){
                ShareUserBean temp = (ShareUserBean) obj;
                // A nickname match wins on its own. With nicknames "A" and "A" the result is true
                // even when the phones differ. A null nickname on the other object moves straight
                // to the phone and mail checks.
                if(temp.getNickNanme() != null && temp.getNickNanme().equals(getNickNanme())){
                    re = true;
                }else{
                    // Both checks guard on the other object's value being non-empty. For example,
                    // nicknames "A" and "B" with phones "123" and "123" are equal, but two empty
                    // phones never match.
                    if((!TextUtils.isEmpty(temp.getPhone()) && temp.getPhone().equals(getPhone()))||(!TextUtils.isEmpty(temp.getMail()) && temp.getMail().equals(getMail()))){
                        re = true;
                    }else{
                        // This falls back to Object identity, which is false here because the
                        // same-instance case was handled above.
                        re = super.equals(obj);
                    }
                }

            }else{
                re = super.equals(obj);
            }
        }
        return re;
    }
}
