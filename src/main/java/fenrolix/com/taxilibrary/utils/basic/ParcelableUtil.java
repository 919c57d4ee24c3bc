/*
 * Flattens a Parcelable into bytes through a pooled Parcel, which is recycled once its bytes have
 * been taken.
 */
package fenrolix.com.taxilibrary.utils.basic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable与字节数组互转（用于事件内容）
 */
public class ParcelableUtil {

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
