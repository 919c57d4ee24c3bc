/*
 * Holds one chart point, an x-axis label string and a float temperature, and implements Parcelable
 * so it can be passed between Android components. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.fendarel.wnsw.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartRecord implements Parcelable {

    private String x;      //x轴上面名字
    private float temp; // 温度

    public ChartRecord() {
    }

    public ChartRecord(String x, float temp) {
        this.x = x;
        this.temp = temp;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a string, then a float. The Parcel constructor reads them back in this same
        // order, so reordering either side silently swaps or corrupts the fields.
        dest.writeString(this.x);
        dest.writeFloat(this.temp);
    }

    /**
     * Reached only through CREATOR. A null x written by writeToParcel comes back as null.
     */
    protected ChartRecord(Parcel in) {
        this.x = in.readString();
        this.temp = in.readFloat();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ChartRecord> CREATOR = new Parcelable.Creator<ChartRecord>() {
        @Override
        public ChartRecord createFromParcel(Parcel source) {
            return new ChartRecord(source);
        }

        @Override
        public ChartRecord[] newArray(int size) {
            return new ChartRecord[size];
        }
    };
}
