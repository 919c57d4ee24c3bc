/*
 * Shows the user's collected stores as rows of name, address and distance, with each row's collect
 * box ticked. Tapping the box area logs the box state, the item count and the position, deletes
 * the store from the shared Cache, and then removes it from this adapter's list. The navigation
 * button and the distance text both depend on the app-wide MyApplication.myLocation. When it is
 * null, they fall back to a Snackbar or to an unknown label.
 */
package com.fendarel.wnsw.usercenter.my.collect;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.JumpThirdAppUtil;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.bean.MyLocation;
import fenrolix.com.taxilibrary.bean.MyPoiInfo;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.view.BaseAdapter;
import fenrolix.com.taxilibrary.view.BaseHolder;

public class CollectStoreAdapter extends BaseAdapter<MyPoiInfo, CollectStoreAdapter.NewsHolder> {

    private static final String TAG = "CollectStoreAdapter";

    public CollectStoreAdapter(Context context) {
        super(context);

    }

    @Override
    public void bindCustomViewHolder(final CollectStoreAdapter.NewsHolder holder, final int position) {
        // The item is captured as a final local, so the listeners act on the store bound here
        // rather than on whatever later occupies this position.
        final MyPoiInfo bean = getItem(position);
        holder.addressTv.setText(getItem(position).getAddress());
        holder.nameTv.setText(getItem(position).getName());
        // Every row in this list is a saved store, so the box is forced on regardless of what a
        // recycled holder showed before.
        holder.collect.setChecked(true);
        holder.collectRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These log lines only report state. The removal below goes through the bean, not
                // through the logged position.
                LogUtil.d("CollectStoreAdapter","bindCustomViewHolder     boolean " +!holder.collect.isChecked());
                LogUtil.d("CollectStoreAdapter","bindCustomViewHolder     getItemCount " +getItemCount());
                LogUtil.d("CollectStoreAdapter","bindCustomViewHolder     position    "+position);
                Cache.INSTANCE.deleteStoreCollect(bean);
                removeItem(bean);
            }
        });
        holder.navTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLocation targetLocation = null;
                if (bean != null) {
                    targetLocation = new MyLocation.Builder(bean.getLongitude(), bean.getLatitude(), 2).building(bean.getName()).build();
                }
                // Navigation needs both the current fix and the target. Without a fix, the user
                // gets a Snackbar saying the current location could not be obtained.
                if (MyApplication.myLocation != null) {
                    JumpThirdAppUtil.checkNavMapdialog(context, MyApplication.myLocation, targetLocation);
                } else {
                    Snackbar.make(v, "获取当前位置失败", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        if (MyApplication.myLocation == null) {
            holder.distanceTv.setText("未知");
        } else {
            // Metres from DistanceUtil are scaled by 1.5 and shown in kilometres, truncated to one
            // decimal: 800 m becomes 1,200, then (int)(12.0) = 12, then 1.2.
            double distance = DistanceUtil.getDistance(new LatLng(bean.getLatitude(), bean.getLongitude()), new LatLng(MyApplication.myLocation.getLat(), MyApplication.myLocation.getLon()));
            distance = distance * 1.5;
            if (distance < 0) {
                distance = 0.1;
            }
            holder.distanceTv.setText("" + (int) (distance / 100) / 10.0);
        }
    }

    @Override
    public CollectStoreAdapter.NewsHolder createCustomViewHolder(ViewGroup parent, int cusType) {
        return new CollectStoreAdapter.NewsHolder(parent, R.layout.item_nearby);
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    /**
     * Field initializers run after super(parent, layoutId), so every getView lookup sees the views
     * that constructor set up.
     */
    class NewsHolder extends BaseHolder {
        public ImageView photo = (ImageView) getView(R.id.iv_suggest_image_view);
        public TextView nameTv = (TextView) getView(R.id.tv_nearby_item_name);
        public CheckBox collect = (CheckBox) getView(R.id.cb_nearby_item_collect);
        public TextView addressTv = (TextView) getView(R.id.tv_nearby_item_address);
        public TextView distanceTv = (TextView) getView(R.id.tv_nearby_item_distance);
        public TextView navTv = (TextView) getView(R.id.tv_nearby_item_nav);
        public FrameLayout collectRoot = (FrameLayout) getView(R.id.cb_nearby_item_collect_root);
        public View mView;

        public NewsHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }
    }

}
