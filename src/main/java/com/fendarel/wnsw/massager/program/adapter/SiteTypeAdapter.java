/*
 * List adapter that shows each symptom title of one position as a row of lv_site_type_item; a null
 * list gives an empty list.
 */
package com.fendarel.wnsw.massager.program.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.model.ProgramBean;

import java.util.List;

/**
 * 部位的症状列表
 */
public class SiteTypeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ProgramBean.DataBean.BuweiBean.ZzlistBean> zzlist;

    public SiteTypeAdapter(Context mContext, List<ProgramBean.DataBean.BuweiBean.ZzlistBean> zzlist) {
        this.mContext = mContext;
        this.zzlist = zzlist;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built for a position with no
        // symptoms.
        return zzlist == null ? 0 : zzlist.size();
    }

    @Override
    public Object getItem(int position) {
        return zzlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, since a symptom carries no id of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the recycled row when one is given; parent supplies only layout params, and
            // false keeps the ListView from attaching the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_site_type_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(zzlist.get(position).getZzTitle());
        return convertView;
    }
}
