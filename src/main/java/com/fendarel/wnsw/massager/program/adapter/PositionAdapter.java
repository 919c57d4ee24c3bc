/*
 * Shows pictures of body positions in a list. When one is tapped, it publishes the chosen item as
 * a PositionBean event and opens MassagerActivity. Clicks first pass a one-time gate stored in
 * preferences, then reach onclick, which also records the choice in MyApplication.selectId.
 * MyApplication's selected flag decides whether every activity held by ActivityManager is finished
 * before the massager screen starts. This happens only while that flag is still false.
 */
package com.fendarel.wnsw.massager.program.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.PositionBean;
import com.fendarel.wnsw.massager.MassagerActivity;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.util.ActivityManager;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.fendarel.wnsw.util.eventbus.EventBusUtil;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

import java.util.List;

public class PositionAdapter extends RecyclerView.Adapter<PositionAdapter.ViewHolder> {

    private List<ProgramBean.DataBean.BuweiBean> datas;
    private Context context;

    public PositionAdapter(List<ProgramBean.DataBean.BuweiBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_position, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String firstPic = datas.get(position).getFirstPic();
        // An empty or null firstPic falls back to the bundled imgRes, so every row still shows a
        // picture. SOURCE caching keeps the original download on disk, and dontAnimate skips the
        // fade when rows are reused.
        if (TextUtils.isEmpty(firstPic)) {
            Glide.with(context)
                    .load(datas.get(position).getImgRes())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.iv);
        }else{
            Glide.with(context)
                    .load(firstPic)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.iv);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProgramBean.DataBean.BuweiBean bean = datas.get(position);

                // Until MASSAGE_USE_1 is set, only the first item responds: tapping position 0
                // sets the flag and proceeds, and taps on other items do nothing. Once the flag is
                // set, every item responds.
                if (PreferencesUtils.getBoolean("MASSAGE_USE_1", false)) {
                    onclick(bean);
                } else {
                    if (position == 0) {
                        PreferencesUtils.putBoolean("MASSAGE_USE_1", true);
                        onclick(bean);

                    }

                }
            }
        });
    }

    private void onclick(ProgramBean.DataBean.BuweiBean bean) {
        String name = bean.getName();
        // nameFlag must hold an integer string or parseInt throws NumberFormatException. For
        // example, "3" gives id 3, which becomes both selectId and the event's id.
        int id = Integer.parseInt(bean.getNameFlag());
        int refId = bean.getId();
        PositionBean positionBean = new PositionBean();
        Log.d("打印", "onclick: " + id + " -- " + bean.getName() +" --- "+bean.getNameFlag());
        MyApplication.selectId = id;
        positionBean.setId(id);
        positionBean.setName(name);
        positionBean.setRefId(refId);
        positionBean.setPasteimg(bean.getPasteimg());
        positionBean.setPasteimgRes(bean.getPasteimgRes());
        positionBean.setSymptoms(bean.getSymptoms());

        // The event goes through the sticky path before the new screen starts, so a receiver that
        // registers afterwards can still find it.
        EventBusEvent eventBusEvent = new EventBusEvent();
        eventBusEvent.setData(positionBean);
        EventBusUtil.sendStickyEvent(eventBusEvent);


        // While no selection has been made, every activity on ActivityManager's list is finished.
        // The flag set after startActivity keeps later taps from clearing them again.
        if (!MyApplication.isSelected()) {
            List<Activity> activitys = ActivityManager.getInstance().getActivitys();
            for (int i = 0; i < activitys.size(); i++) {
                activitys.get(i).finish();
            }
        }
        context.startActivity(new Intent(DeviceInfo.mContext, MassagerActivity.class));
        MyApplication.setIsSelected(true);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_pos);
        }
    }

}
