/*
 * Shows one position's summary as a list header above its symptom rows. newInstance stores the
 * BuweiBean in the arguments under POSITION and onCreateView reads it back, so the bean survives
 * when the fragment is recreated.
 */
package com.fendarel.wnsw.massager.useinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.massager.program.adapter.SiteTypeAdapter;

/**
 * 部位介绍：说明与症状
 */
public class PositionInfoFragment extends Fragment {

    private ProgramBean.DataBean.BuweiBean bean;

    public static PositionInfoFragment newInstance(ProgramBean.DataBean.BuweiBean bean) {
        PositionInfoFragment fragment = new PositionInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("POSITION", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing bean leaves the header text unset and gives the adapter a null list, which
        // shows no rows.
        bean = (ProgramBean.DataBean.BuweiBean) getArguments().getSerializable("POSITION");
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        View header = inflater.inflate(R.layout.lv_site_info_header, listView, false);
        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(header);
        if (bean != null) {
            ((TextView) header.findViewById(R.id.tv_site_summarize)).setText(bean.getDescribe());
        }
        listView.setAdapter(new SiteTypeAdapter(getActivity(), bean == null ? null : bean.getZzlist()));
        return listView;
    }
}
