/*
 * Shows the massager program screen with a two-column grid of body positions and a second tab
 * holding the program ranking. onCreate opens a progress dialog, builds views and adapters, then
 * requests site data. Success appends positions to buweiBeanList and keeps the help URL; an error
 * answer other than an invalid token, or a network failure, loads positions parsed from the text
 * initJson builds. The ranking is fetched once, through RankingActivity.loadRanking, when its tab
 * is first selected. The MASSAGE_USE_1 preference decides whether the guide panel shows and
 * whether the DIY entry and tab taps respond.
 */
package com.fendarel.wnsw.massager.program;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.diy.DiyProgramActivity;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.massager.program.adapter.DIYProgramAdapter;
import com.fendarel.wnsw.massager.program.adapter.PositionAdapter;
import com.fendarel.wnsw.usercenter.my.usehelp.WebViewActivity;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.fendarel.wnsw.util.ActivityManager;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.StatusBarUtil;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按摩器程序
 */
public class ProgramActivity extends AppCompatActivity implements ProgramContract.View
{

    private TextView tvTitle; // 标题
    private ImageView ivBack; // 返回
    private TextView mTvDiy; // diy程序
    /**
     * Created in onCreate with this activity as its view; setPresenter replaces it.
     */
    private ProgramContract.Presenter mPresenter;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private DIYProgramAdapter diyAdapter;
    private PositionAdapter positionAdapter;
    /**
     * Same list instance the positions adapter reads, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<ProgramBean.DataBean.BuweiBean> buweiBeanList = new ArrayList<>();
    /**
     * Same list instance the ranking adapter reads; loadRanking appends to it when the ranking tab
     * is first opened.
     */
    private List<ProgramBean.DataBean.FangAnBean> fangAnBeanList = new ArrayList<>();
    private Context mContext;

    /**
     * Help page URL from the site answer; it stays null until a successful answer, and while it is
     * null the info button does nothing.
     */
    private String useHelpUrl;

    /**
     * Set on the first selection of the ranking tab so the ranking request is sent at most once
     * per activity instance.
     */
    private boolean rankingRequested;


    /**
     * JSON array text written by initJson and read right after by initLocal.
     */
    private String json ;


    /**
     * Created in onCreate before the first showProgressDialog call, which returns without showing
     * anything while this is null.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * The dialog must exist before it is shown, and initView must run before initData because the
     * network callbacks and the notify call at the end of initData use positionAdapter, which
     * initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        ActivityManager.getInstance().addActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_massage_title));
        mPresenter = new ProgramPresenter(this);
        mContext = this;
        mProgressDialog = new ProgressDialog(mContext);
        showProgressDialog(getResources().getString(R.string.loding));
        // A true MASSAGE_USE_1 hides the guide panel; the same flag also unlocks the DIY entry and
        // tab taps in initView.
        if (PreferencesUtils.getBoolean("MASSAGE_USE_1", false)) {
            findViewById(R.id.ll_guide).setVisibility(View.GONE);
        }
        initView();
        initData();
    }

    /**
     * Requests site data for the current language; the callbacks arrive later, so the positions
     * grid is filled asynchronously.
     */
    private void initData() {
        HttpService.getInstance().getSite(String.valueOf(MyApplication.language), new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                String msg = object.toString();
                MyLogUtil.e(msg);
                // Replaces each occurrence of the escaped text \\r\\n (doubled backslashes) with a
                // real carriage return and line feed before parsing.
                msg = msg.replace("\\\\r\\\\n", "\r\n");//替换网页的\r\n
                Gson gson = new Gson();
                // The answer is parsed as one DataBean object holding both the position list and
                // the help URL.
                ProgramBean.DataBean programBean = gson.fromJson(msg, ProgramBean.DataBean.class);
                // Appends to the shared list read by positionAdapter, then redraws the grid.
                buweiBeanList.addAll(programBean.getBuwei());
                positionAdapter.notifyDataSetChanged();
                useHelpUrl = programBean.getDetail();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                MyLogUtil.e(commonParams.getCode() + "   " + commonParams.getErrorStr());
                dismissProgressDialog();
                // An invalid token opens country selection without finishing this screen; any
                // other error code shows the built-in positions instead.
                if (commonParams.getCode() == AppErrorEnums.APP_TOKEN_INVALID.getCode()) {
                    startActivity(new Intent(mContext, SelectCountryActivity.class));
                } else {
                    initLocal();
                }
            }
            @Override
            public void onErrorNetwork(String error) {
                // On network failure the user gets a toast and the same built-in list as for an
                // error answer.
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.text_err_net));
                initLocal();
            }
        });
        // Runs as soon as the request is sent, before any callback, so it only redraws whatever
        // the list holds at that moment.
        positionAdapter.notifyDataSetChanged();
    }

    /**
     * Fallback path: the list is cleared before the built-in entries are added, so it ends with
     * only the parsed entries.
     */
    private void initLocal(){
        initJson();
        buweiBeanList.clear();
        Gson gson = new Gson();
        // The TypeToken carries the generic List type so Gson builds BuweiBean elements rather
        // than untyped maps.
        buweiBeanList.addAll((List<ProgramBean.DataBean.BuweiBean>) gson.fromJson(json, new TypeToken<List<ProgramBean.DataBean.BuweiBean>>() {
        }.getType()));
        positionAdapter.notifyDataSetChanged();
    }

    /**
     * 展示 ProgressDialog
     *
     * @param message
     */
    public void showProgressDialog(String message) {
        // Shows nothing when the message is empty, the dialog is missing or already showing, or
        // the activity is finishing or destroyed; the cast relies on mContext holding this
        // activity, as onCreate sets it.
        if (!TextUtils.isEmpty(message) && mProgressDialog != null && !mProgressDialog.isShowing() && mContext != null
                && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
            mProgressDialog.setMessage(message);
            // The dialog closes on the back key but not on a touch outside it.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            // An exception from show is caught and printed, so it does not end the calling code.
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dismiss ProgressDialog
     */
    public void dismissProgressDialog() {
        // Closes only a dialog that is showing on a live activity, so calling it when nothing is
        // shown does nothing and several callbacks can call it in turn.
        if (mProgressDialog != null && mProgressDialog.isShowing() && mContext != null
                && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds the header, DIY entry, two tabs and the list, and creates both adapters around the
     * shared lists.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_title_back);
        tvTitle.setText(getResources().getString(R.string.massager_program));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The header's tv_help view is reused as the DIY entry; taps open DiyProgramActivity only
        // once MASSAGE_USE_1 is set.
        mTvDiy = (TextView) findViewById(R.id.tv_help);
        mTvDiy.setVisibility(View.VISIBLE);
        mTvDiy.setText(getResources().getString(R.string.title_diy));
        mTvDiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesUtils.getBoolean("MASSAGE_USE_1", false)){
                    Intent intent = new Intent(ProgramActivity.this, DiyProgramActivity.class);
                    startActivity(intent);
                }
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getResources().getString(R.string.massager_position));
        // Tags 0 and 1 are read back in onTabSelected to pick the layout manager and adapter.
        tab1.setTag(0);
        tabLayout.addTab(tab1);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(getResources().getString(R.string.title_top));
        tab2.setTag(1);
        tabLayout.addTab(tab2);
        // Registered after both tabs are added; its handler uses recyclerView, which is assigned
        // further down in this method.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tag = (int) tab.getTag();
                switch (tag) {
                    case 0:
                        // Tab 0 restores the two-column grid over the positions adapter.
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                        recyclerView.setAdapter(positionAdapter);
                        break;
                    case 1:
                        // Ranking tab: single-column list backed by fangAnBeanList, filled from
                        // the server the first time the tab is shown.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(diyAdapter);
                        // The flag is set before the request, so selecting the tab again never
                        // sends a second request, even after a failed one.
                        if (!rankingRequested) {
                            rankingRequested = true;
                            RankingActivity.loadRanking(ProgramActivity.this, fangAnBeanList, diyAdapter, new Runnable() {
                                @Override
                                public void run() {
                                    // No dialog is opened for this request, so this call does
                                    // nothing unless the dialog from onCreate is still showing.
                                    dismissProgressDialog();
                                }
                            });
                        }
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
        // 未看过使用指南时禁止切换Tab
        if (!PreferencesUtils.getBoolean("MASSAGE_USE_1", false)){
            // Relies on the TabLayout's first child being the LinearLayout that holds one view per
            // tab; making each of those views unclickable blocks switching tabs by tap.
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(false);
                }
            }
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Starts on the positions grid to match the first tab.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        diyAdapter = new DIYProgramAdapter(mContext, fangAnBeanList);
        positionAdapter = new PositionAdapter(buweiBeanList, mContext);
        recyclerView.setAdapter(positionAdapter);
        // Opens the help page in WebViewActivity, passing the URL and a title as the url and name
        // extras.
        findViewById(R.id.tv_show_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useHelpUrl != null) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", useHelpUrl);
                    intent.putExtra("name", getResources().getString(R.string.massager_help_title));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Replaces the presenter created in onCreate.
     */
    @Override
    public void setPresenter(ProgramContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Removes the entry added to ActivityManager in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }


    /**
     * Back is consumed and routed to onBack, which finishes the activity; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void onBack() {
        finish();
    }

    /**
     * Builds the fallback JSON array of body positions, inserting each name and symptom text from
     * string resources between the fixed id, language, nameFlag, imgRes and pasteimgRes fields;
     * initLocal parses it into BuweiBean objects.
     */
    private void initJson(){
        json = "[{\n" +
                "\t\t\"id\": 1,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_jing)+"\",\n" +
                "\t\t\"nameFlag\": \"1\",\n" +
                "\t\t\"imgRes\": 2130837736,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_jing)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903099\n" +
                "\t}, {\n" +
                "\t\t\"id\": 4,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_zhou)+"\",\n" +
                "\t\t\"nameFlag\": \"2\",\n" +
                "\t\t\"imgRes\": 2130837961,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_zhou)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903130\n" +
                "\t}, {\n" +
                "\t\t\"id\": 7,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_jian)+"\",\n" +
                "\t\t\"nameFlag\": \"3\",\n" +
                "\t\t\"imgRes\": 2130837734,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_jian)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903098\n" +
                "\t}, {\n" +
                "\t\t\"id\": 10,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_xi)+"\",\n" +
                "\t\t\"nameFlag\": \"4\",\n" +
                "\t\t\"imgRes\": 2130837958,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_xi)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903128\n" +
                "\t}, {\n" +
                "\t\t\"id\": 13,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_yao)+"\",\n" +
                "\t\t\"nameFlag\": \"5\",\n" +
                "\t\t\"imgRes\": 2130837959,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_xi)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903127,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_yao)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903129\n" +
                "\t}, {\n" +
                "\t\t\"id\": 16,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_tun)+"\",\n" +
                "\t\t\"nameFlag\": \"6\",\n" +
                "\t\t\"imgRes\": 2130837947,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_tun)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903125\n" +
                "\t}, {\n" +
                "\t\t\"id\": 19,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_datui)+"\",\n" +
                "\t\t\"nameFlag\": \"7\",\n" +
                "\t\t\"imgRes\": 2130837638,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_datui)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903049\n" +
                "\t}, {\n" +
                "\t\t\"id\": 22,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_xiaotui)+"\",\n" +
                "\t\t\"nameFlag\": \"8\",\n" +
                "\t\t\"imgRes\": 2130837957,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_xiaotui)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903127\n" +
                "\t}, {\n" +
                "\t\t\"id\": 25,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_geda)+"\",\n" +
                "\t\t\"nameFlag\": \"9\",\n" +
                "\t\t\"imgRes\": 2130837590,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_geda)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903053\n" +
                "\t}, {\n" +
                "\t\t\"id\": 28,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_huai)+"\",\n" +
                "\t\t\"nameFlag\": \"10\",\n" +
                "\t\t\"imgRes\": 2130837706,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_huai)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130903055\n" +
                "\t}, {\n" +
                "\t\t\"id\": 29,\n" +
                "\t\t\"language\": \"1\",\n" +
                "\t\t\"name\": \""+getResources().getString(R.string.position_fubu)+"\",\n" +
                "\t\t\"nameFlag\": \"11\",\n" +
                "\t\t\"imgRes\": 2130837673,\n" +
                "\t\t\"symptoms\": \""+getResources().getString(R.string.symptoms_fubu)+"\",\n" +
                "\t\t\"pasteimgRes\": 2130837674\n" +
                "\t}]";
    }
}
