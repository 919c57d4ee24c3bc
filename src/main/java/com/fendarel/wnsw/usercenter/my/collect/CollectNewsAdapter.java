/*
 * Shows the user's collected health articles with a title, an image and a relative creation time,
 * with each row's collect box ticked. Tapping the box area deletes the article from the shared
 * Cache and removes the row by position. Tapping elsewhere on the row opens HealthDetailActivity
 * with the whole bean as the HealthInfoListBean extra, so that put compiles only because the bean
 * is serializable or parcelable.
 */
package com.fendarel.wnsw.usercenter.my.collect;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.discovery.healthinfo.HealthDetailActivity;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.bean.HealthInfoListBean;
import fenrolix.com.taxilibrary.utils.basic.TimeUtils;
import fenrolix.com.taxilibrary.view.BaseAdapter;
import fenrolix.com.taxilibrary.view.BaseHolder;

import java.text.SimpleDateFormat;

public class CollectNewsAdapter extends BaseAdapter<HealthInfoListBean, CollectNewsAdapter.NewsHolder> {

    public CollectNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindCustomViewHolder(final NewsHolder holder, final int position) {
        final HealthInfoListBean bean = getItem(position);
        holder.checkBox.setChecked(true);
        holder.collectRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cache.INSTANCE.deleteNewsCollect(bean);
                removeItem(position);
            }
        });
        holder.titleTv.setText(bean.getTitle());

        String create = "";
        // The age in milliseconds picks the wording. Over seven days shows the date as yyyy-MM-dd;
        // at least one day shows whole days; at least one hour shows whole hours; otherwise whole
        // minutes. Integer division truncates, so an age of 3 h 50 min gives 13,800,000 /
        // 3,600,000 = 3, which reads as 3 followed by the hour_ago string.
        long age = System.currentTimeMillis() - bean.getCreateTime();
        // The 7L makes the product a long. An age of exactly seven days is not greater than it, so
        // it still reads as 7 days.
        if (age > (1000 * 60 * 60 * 24 * 7L)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            create = TimeUtils.getTime(bean.getCreateTime(), simpleDateFormat);
        } else if (age >= (1000 * 60 * 60 * 24L)) {
            create = age / (1000 * 60 * 60 * 24L) + context.getResources().getString(R.string.day_ago);
        } else if (age >= (1000 * 60 * 60L)) {
            create = age / (1000 * 60 * 60L) + context.getResources().getString(R.string.hour_ago);
        } else {
            create = age / (1000 * 60L) + context.getResources().getString(R.string.minute_ago);
        }
        holder.tvCreate.setText(create);
        // Glide shows def_img_s while the image loads.
        Glide.with(getContext()).
                load(bean.getImg())
                .placeholder(R.drawable.def_img_s)
                .into(holder.iv);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HealthDetailActivity.class);
                intent.putExtra("HealthInfoListBean",bean);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public NewsHolder createCustomViewHolder(ViewGroup parent, int cusType) {
        return new NewsHolder(parent, R.layout.item_find_healthinfo);
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    /**
     * Views are looked up once in the constructor, after the super call, so binding only sets
     * their contents.
     */
    class NewsHolder extends BaseHolder {
        public final View view;
        public final ImageView iv;
        public final TextView titleTv;
        public final FrameLayout collectRoot;
        public final CheckBox checkBox;
        TextView tvCreate;

        public NewsHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
            view = getView(R.id.rl_healthinfo_item_root);
            titleTv = (TextView) getView(R.id.tv_healthinfo_item_title);
            collectRoot = (FrameLayout) getView(R.id.fl_find_health_info_collect_news_root);
            checkBox = (CheckBox) getView(R.id.cbx_find_health_info_collect_news);
            iv =  (ImageView) getView(R.id.iv_healthinfo_item);
            tvCreate = (TextView) getView(R.id.tv_healthinfo_item_time);
        }
    }

}
