/*
 * Shows one body part passed in under the "POSITION" extra: its name as the title, its description
 * in a list header, and its entry list in the rows below. Tapping next hands the same part on to
 * SiteUseActivity. The "MASSAGE_USE_2" preference hides the guide panel once the next button has
 * been tapped at least once.
 */
package com.fendarel.wnsw.massager.program.info;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.base.MsgBaseActivity;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.massager.program.adapter.SiteTypeAdapter;

import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

import java.util.List;

public class SiteInfoActivity extends MsgBaseActivity {

    private TextView mTvSiteSummarize;
    private ListView mListView;
    private TextView mTvNext;
    private ProgramBean.DataBean.BuweiBean bean;

    @Override
    protected void onRightClick() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected String setRightTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // initData reads mTvSiteSummarize and mListView, so it depends on initView having run
        // first. With no extra, the screen keeps its empty layout.
        bean = (ProgramBean.DataBean.BuweiBean) getIntent().getSerializableExtra("POSITION");
        if (bean != null) {
            tvTitle.setText(bean.getName());
            mTvSiteSummarize.setText(bean.getDescribe());
            List<ProgramBean.DataBean.BuweiBean.ZzlistBean> zzlist = bean.getZzlist();

            mListView.setAdapter(new SiteTypeAdapter(mContext, zzlist));
        }
    }

    @Override
    protected void initView() {
        if (PreferencesUtils.getBoolean("MASSAGE_USE_2", false)) {
            findViewById(R.id.ll_guide).setVisibility(View.GONE);
        }
        mListView = (ListView) findViewById(R.id.listview);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.lv_site_info_header, null);
        initHeaderView(headerView);
        // The header is added here, before initData sets the adapter, so the summary sits above
        // the entries as the list's first row.
        mListView.addHeaderView(headerView);

        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferencesUtils.getBoolean("MASSAGE_USE_2", false)) {
                    PreferencesUtils.putBoolean("MASSAGE_USE_2", true);
                }
                Intent intent = new Intent(mContext, SiteUseActivity.class);
                // The same part object, possibly null, is passed on under the same key that
                // SiteUseActivity reads.
                intent.putExtra("POSITION", bean);
                startActivity(intent);
            }
        });
    }

    private void initHeaderView(View headerView) {
        mTvSiteSummarize = (TextView) headerView.findViewById(R.id.tv_site_summarize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_info;
    }
}
