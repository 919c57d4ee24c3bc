/*
 * Shows how to use one body part and where it lies, fetches that data from the server, and starts
 * a massage session for the part. initView builds two tabs that swap one ListView between a usage
 * adapter and a position adapter, and each adapter is backed by a list field. initData then
 * requests the part's data by its numeric name flag and a language code, and the reply refills
 * both lists in place. The progress dialog opened at the end of initView is closed by every
 * callback of the request. Tapping start publishes the part as a PositionBean event and opens
 * MassagerActivity.
 */
package com.fendarel.wnsw.massager.program.info;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.PositionBean;
import com.fendarel.wnsw.bean.SiteUsePosBean;
import com.fendarel.wnsw.massager.MassagerActivity;
import com.fendarel.wnsw.massager.base.MsgBaseActivity;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.massager.program.adapter.SitePosAdapter;
import com.fendarel.wnsw.massager.program.adapter.SiteUseAdapter;
import com.fendarel.wnsw.util.ActivityManager;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.fendarel.wnsw.util.eventbus.EventBusUtil;
import com.fendarel.wnsw.view.MyTabLayout;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SiteUseActivity extends MsgBaseActivity {

    private MyTabLayout mTablayout;
    private ListView mListView;
    private SiteUseAdapter useAdapter;
    private SitePosAdapter posAdapter;
    private LinearLayout llStart;
    private ProgramBean.DataBean.BuweiBean bean;

    /**
     * Both lists are owned by this screen and handed to the adapters once. They are only cleared
     * and refilled, never replaced, so the adapters keep seeing the current data.
     */
    private List<SiteUsePosBean.DwListBean> dwList = new ArrayList<>();
    private List<SiteUsePosBean.FfListBean> ffList = new ArrayList<>();
    private String name;
    private int id;
    private int refId;

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    protected void initData() {
        bean = (ProgramBean.DataBean.BuweiBean) getIntent().getSerializableExtra("POSITION");
        // For example, a device set to Chinese in Hong Kong gives "zh-HK", which becomes "2";
        // French in France gives "fr-FR", which becomes "3".
        String language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        MyLogUtil.e(language);
        // Language code for the server: 1 mainland, 2 Taiwan / Hong Kong, 3 any other
        if (language.equals("zh-CN")) {
            language = "1";
        } else if (language.equals("zh-TW") || language.equals("zh-HK")) {
            language = "2";
        } else {
            language = "3";
        }
        if (bean != null) {
            name = bean.getName();
            // nameFlag must hold a decimal integer, since it is parsed both for the PositionBean
            // id and for the request. refId keeps the part's own id.
            id = Integer.parseInt(bean.getNameFlag());
            refId = bean.getId();
            tvTitle.setText(name);
            HttpService.getInstance().getSiteSymptomInfo(Integer.parseInt(bean.getNameFlag()), Integer.parseInt(language), new NetworkCallback() {
                @Override
                public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                    dismissProgressDialog();
                    MyLogUtil.e(object.toString());
                    Gson gson = new Gson();
                    // Both lists in the parsed reply must be non-null, as addAll throws on null.
                    SiteUsePosBean siteUsePosBean = gson.fromJson(object.toString(), SiteUsePosBean.class);
                    initUse(siteUsePosBean.getFfList());
                    initPos(siteUsePosBean.getDwList());
                }

                @Override
                public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                    dismissProgressDialog();
                }

                @Override
                public void onErrorNetwork(String error) {
                    dismissProgressDialog();
                    ToastUtils.show(getResources().getString(R.string.text_err_net));
                }
            });
        }
    }

    /**
     * Runs after initView has created posAdapter. Clearing first keeps a repeated reply from
     * duplicating rows.
     */
    private void initPos(List<SiteUsePosBean.DwListBean> bean) {
        dwList.clear();
        dwList.addAll(bean);
        posAdapter.notifyDataSetChanged();
    }

    private void initUse(List<SiteUsePosBean.FfListBean> bean) {
        ffList.clear();
        ffList.addAll(bean);
        useAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        if (PreferencesUtils.getBoolean("MASSAGE_USE_3", false)) {
            findViewById(R.id.ll_guide).setVisibility(View.GONE);
        }
        mTablayout = (MyTabLayout) findViewById(R.id.tablayout);
        llStart = (LinearLayout) findViewById(R.id.ll_start);
        TabLayout.Tab tab = mTablayout.newTab();
        tab.setTag(1);
        tab.setText(getResources().getString(R.string.text_use_way));
        mTablayout.addTab(tab);

        TabLayout.Tab tab1 = mTablayout.newTab();
        tab1.setTag(2);
        tab1.setText(getResources().getString(R.string.text_site_pos));
        mTablayout.addTab(tab1);
        // The listener is added after both tabs, so the automatic selection of the first added tab
        // does not fire it while mListView is still null. Tag 1 then shows usage, and tag 2 shows
        // positions.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tag = (int) tab.getTag();
                switch (tag) {
                    case 1:
                        mListView.setAdapter(useAdapter);
                        break;
                    case 2:
                        mListView.setAdapter(posAdapter);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mListView = (ListView) findViewById(R.id.listview);
        useAdapter = new SiteUseAdapter(mContext, ffList);
        posAdapter = new SitePosAdapter(mContext, dwList);
        mListView.setAdapter(useAdapter);

        llStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferencesUtils.getBoolean("MASSAGE_USE_3", false)) {
                    PreferencesUtils.putBoolean("MASSAGE_USE_3", true);
                }
                // The event carries the name flag as id and the part's own id as refId. It is sent
                // as a sticky event before MassagerActivity starts.
                PositionBean positionBean = new PositionBean();
                positionBean.setId(id);
                positionBean.setName(name);
                positionBean.setRefId(refId);
                EventBusEvent<PositionBean> event = new EventBusEvent<>();
                event.setData(positionBean);
                EventBusUtil.sendStickyEvent(event);
                // Until a part has been selected once, every activity registered with
                // ActivityManager is finished, clearing the stack before MassagerActivity opens.
                // The flag is set afterward, so later starts leave the stack in place.
                if (!MyApplication.isSelected()) {
                    List<Activity> activitys = ActivityManager.getInstance().getActivitys();
                    for (int i = 0; i < activitys.size(); i++) {
                        activitys.get(i).finish();
                    }
                }
                startActivity(new Intent(mContext, MassagerActivity.class));
                MyApplication.setIsSelected(true);
            }
        });
        // The dialog opened here is closed by whichever request callback runs, including the error
        // ones.
        showProgressDialog();
    }


    @Override
    protected void onRightClick() {

    }

    @Override
    protected String setRightTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_use;
    }
}
