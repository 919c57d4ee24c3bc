/*
 * Base class for animating a map marker from one location toward the next. moveCar splits the
 * segment into portion equal steps and works out a heading. It then posts a Runnable that, on each
 * run, takes the first point, calls setPosition and setRotate, and reposts itself after
 * ANIMATION_FRAME_MAPCAR milliseconds until no points remain. A new moveCar call cancels the
 * pending Runnable and refills the shared point list. Subclasses supply the marker, its position
 * and rotation, and the distance measure for their map.
 */
package fenrolix.com.taxilibrary.model;

import android.app.Activity;
import android.os.Handler;

import fenrolix.com.taxilibrary.bean.MyLocation;
import fenrolix.com.taxilibrary.config.BuildConfig;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;

import java.util.ArrayList;

public abstract class IMoveCar {
    public final static double PI = 3.14159265358979323;
    private final static String TAG = "IMoveCar";
    protected Activity mContext;
    protected float rotate;

    /**
     * new Handler() binds to the Looper of the thread that constructs this object, and every
     * animation step runs on that thread.
     */
    private Handler moveCarHandler = new Handler();
    private ArrayList<MyLocation> moveCarLatlongList = new ArrayList<MyLocation>();

    private Runnable moverCarRunnable;
    protected int portion;
    private MyLocation lastRotateLocation;

    public IMoveCar(Activity context) {
        this.mContext = context;
        // Frame time times step count is about 10000 ms. For example, a 50 ms frame gives 200
        // steps, so each segment takes about ten seconds whatever its length; a frame value of 0
        // would throw ArithmeticException.
        portion = 10000 / BuildConfig.ANIMATION_FRAME_MAPCAR;
    }

    //移动车坐标
    protected void moveCar(final MyLocation end_latlng, MyLocation next_latlng) {

        // Latitude is treated as y and longitude as x; the heading below takes both offsets in
        // this order.
        double y_off = next_latlng.getLat() - end_latlng.getLat();
        double x_off = next_latlng.getLon() - end_latlng.getLon();

        final double y_latlng_part = y_off / portion;
        final double x_latlng_part = x_off / portion;

        moveCarLatlongList.clear();
        // Points run for i from 1 to portion, so the start point is skipped and the last point
        // equals next_latlng: with portion 4 and longitude 0 to 4, the points are 1, 2, 3 and 4.
        for (int i = 1; i < portion + 1; i++) {
            moveCarLatlongList.add(
                    new MyLocation(end_latlng.getLon() + x_latlng_part * i, end_latlng.getLat() + y_latlng_part * i,end_latlng.getType()));
        }
        // After the first move, the heading changes only when calculateDistance returns more than
        // 10, in whatever units the subclass uses; shorter moves keep the previous rotate.
        if (null != lastRotateLocation) {
            double dis = calculateDistance(end_latlng, next_latlng);//两点间的距离
            LogUtil.d(TAG, "dis=" + dis);
            int disLimit = 10;
            if (disLimit < 2) {
                disLimit = 2;
            }
            if (dis > disLimit) {//两点间的距离，太小的话，不旋转车
                // atan2 gives degrees counterclockwise from +x, and subtracting 90 sets straight
                // +y to 0. A move due north gives 90 minus 90, which is 0; a move due east gives 0
                // minus 90, which is -90.
                rotate = (float) (Math.atan2(y_off, x_off) * 180 / PI) - 90;
                lastRotateLocation = next_latlng;
            }
        } else {
            lastRotateLocation = next_latlng;
            rotate = (float) (Math.atan2(y_off, x_off) * 180 / PI) - 90;
        }
        // Removing the pending Runnable stops the earlier loop, so only one loop consumes the
        // refilled list.
        if (null != moverCarRunnable) {
            moveCarHandler.removeCallbacks(moverCarRunnable);
        }
        moveCarHandler.post(moverCarRunnable = new Runnable() {
            @Override
            public void run() {
                // When the list is empty the Runnable returns without reposting, which ends the
                // animation.
                if (moveCarLatlongList.size() > 0) {
                    MyLocation last_latlng = moveCarLatlongList.get(0);
                    if (null == last_latlng) {
                        return;
                    }
                    setPosition(last_latlng);
                    setRotate(rotate);
                    if (moveCarLatlongList.size() >= 0) {
                        moveCarLatlongList.remove(0);
                    }
                    if (null != moverCarRunnable) {
                        moveCarHandler.postDelayed(moverCarRunnable, BuildConfig.ANIMATION_FRAME_MAPCAR);
                    }
                }
            }
        });
    }

    protected abstract Object createMarker(MyLocation latlng);

    protected abstract void destoryMarker();

    protected abstract void setPosition(MyLocation latlng);

    protected abstract void setRotate(float rotate);

    protected abstract double calculateDistance(MyLocation end_latlng, MyLocation next_latlng);

    public abstract void clearMap();

    public abstract void onLocationChange(MyLocation location);
}
