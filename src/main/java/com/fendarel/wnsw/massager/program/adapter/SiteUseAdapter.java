/*
 * Feeds a ListView with ffList entries, each showing a category title, the pinlv and qiangdu text,
 * and two pictures loaded by Glide. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.fendarel.wnsw.massager.program.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.SiteUsePosBean;

import java.util.List;

public class SiteUseAdapter extends BaseAdapter {
    private Context mContext;
    private List<SiteUsePosBean.FfListBean> ffList;


    public SiteUseAdapter(Context mContext, List<SiteUsePosBean.FfListBean> ffList) {

        this.mContext = mContext;
        this.ffList = ffList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, which gives zero rows.
        return ffList == null ? 0 : ffList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated. A recycled convertView already carries its holder in the
        // tag, so every field below is overwritten to replace the previous row's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_site_use_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SiteUsePosBean.FfListBean bean = ffList.get(position);
        holder.mTvType.setText(bean.getZzTitle());
        holder.mTvRate.setText(bean.getPinlv());
        holder.mTvPower.setText(bean.getQiangdu());

        // Both pictures load through the context from MyApplication.getmContext() rather than
        // mContext, so the requests follow that context's lifecycle.
        Glide.with(MyApplication.getmContext()).load(bean.getFirstPic()).into(holder.mIvType);
        Glide.with(MyApplication.getmContext()).load(bean.getSecondPic()).into(holder.mIvPower);




        return convertView;
    }

    /**
     * Holds the five views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        TextView mTvType;
        ImageView mIvType;
        TextView mTvRate;
        TextView mTvPower;
        ImageView mIvPower;

        public ViewHolder(View view) {
            mTvType = (TextView) view.findViewById(R.id.tv_type);
            mIvType = (ImageView) view.findViewById(R.id.iv_type);
            mTvRate = (TextView) view.findViewById(R.id.tv_rate);
            mTvPower = (TextView) view.findViewById(R.id.tv_power);
            mIvPower = (ImageView) view.findViewById(R.id.iv_power);
        }
    }

}
