/*
 * Feeds a ListView with dwList entries, each showing a category title, a title, a description and
 * a picture. getView keeps a ViewHolder in each row's tag, so layouts are inflated only for new
 * rows and recycled rows reuse their looked-up views.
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

public class SitePosAdapter extends BaseAdapter {
    private List<SiteUsePosBean.DwListBean> dwList;

    private Context mContext;

    public SitePosAdapter(Context mContext, List<SiteUsePosBean.DwListBean> dwList) {
        this.dwList = dwList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return dwList == null ? 0 : dwList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row: it is inflated and its holder is stored in the tag.
        // Otherwise the tag already holds the holder created for that row.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_site_pos_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        SiteUsePosBean.DwListBean dwListBean = dwList.get(position);
        holder.mTvType.setText(dwListBean.getZzTitle());
        holder.mTvAcupoint.setText(dwListBean.getTitle());
        // The description uses the four characters backslash, r, backslash, n to stand for line
        // breaks. Each such group becomes a real carriage return and line feed, so step1\r\nstep2
        // displays on two lines.
        holder.mTvFindAcupoint.setText(dwListBean.getDescribe().replace("\\r\\n","\r\n"));
        Glide.with(MyApplication.getmContext()).load(dwListBean.getFirstPic()).into(holder.mIvAcupoint);


        return convertView;
    }


    class ViewHolder {
        TextView mTvType;
        ImageView mIvAcupoint;
        TextView mTvAcupoint;
        TextView mTvFindAcupoint;

        public ViewHolder(View view) {

            mTvType = (TextView) view.findViewById(R.id.tv_type);
            mIvAcupoint = (ImageView) view.findViewById(R.id.iv_acupoint);
            mTvAcupoint = (TextView) view.findViewById(R.id.tv_acupoint);
            mTvFindAcupoint = (TextView) view.findViewById(R.id.tv_find_acupoint);

        }

    }
}
