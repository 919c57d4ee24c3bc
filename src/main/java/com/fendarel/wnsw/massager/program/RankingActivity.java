/*
 * Shows the ranked program list in a single-column list and holds loadRanking, the shared routine
 * that fetches the ranking and fills a caller's list and adapter. The title comes from setTitle,
 * the layout from getLayoutId, and there is no right-hand action. initView creates the adapter
 * around fangAnBeanList, and initData starts the load with a callback that closes the progress
 * dialog. ProgramActivity calls loadRanking with its own list, adapter and dismiss action.
 */
package com.fendarel.wnsw.massager.program;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.base.MsgBaseActivity;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.massager.program.adapter.DIYProgramAdapter;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.fendarel.wnsw.util.MyLogUtil;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends MsgBaseActivity
{
    private RecyclerView recyclerView;
    private DIYProgramAdapter diyAdapter;
    /**
     * Same list instance the adapter reads; loadRanking appends to it and notifies the adapter.
     */
    private List<ProgramBean.DataBean.FangAnBean> fangAnBeanList = new ArrayList<>();

    @Override
    protected void onRightClick() {

    }

    @Override
    protected String setRightTitle() {
        return null;
    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.title_top);
    }

    @Override
    protected void initData() {
        // Passes the current diyAdapter value, which initView assigns.
        loadRanking(this, fangAnBeanList, diyAdapter, new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads the ranking into the list and redraws its adapter; also used by ProgramActivity's
     * ranking tab. dismiss closes the caller's progress dialog when an answer arrives.
     */
    static void loadRanking(final Activity activity, final List<ProgramBean.DataBean.FangAnBean> fangAnBeanList,
                            final RecyclerView.Adapter diyAdapter, final Runnable dismiss) {
        // The language number is turned into text by concatenation with an empty string.
        HttpService.getInstance().getRanking("" + MyApplication.language, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                // dismiss runs first on every path, success or error.
                dismiss.run();
                String msg = object.toString();
                MyLogUtil.e(msg);
                msg = msg.replace("\\\\r\\\\n", "\r\n");//替换网页的\r\n
                Gson gson = new Gson();
                // Parsed as a bare JSON array of FangAnBean; the results are appended to the
                // caller's list, not swapped in for it.
                List<ProgramBean.DataBean.FangAnBean> list = (List<ProgramBean.DataBean.FangAnBean>) gson.fromJson(msg, new TypeToken<List<ProgramBean.DataBean.FangAnBean>>() {
                }.getType());
                fangAnBeanList.addAll(list);
                diyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                MyLogUtil.e(commonParams.getCode() + "   " + commonParams.getErrorStr());
                dismiss.run();
                // Invalid token: toast and open country selection; other error codes are only
                // logged.
                if (commonParams.getCode() == AppErrorEnums.APP_TOKEN_INVALID.getCode()) {
                    ToastUtils.show("登录失效，请重新登录");
                    activity.startActivity(new Intent(activity, SelectCountryActivity.class));
                }
            }

            @Override
            public void onErrorNetwork(String error) {
                dismiss.run();
                // Network failure only shows a toast; the list keeps what it had.
                ToastUtils.show("网络错误，请重试");
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Single-column list; the adapter wraps fangAnBeanList, so later appends show after
        // notifyDataSetChanged.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        diyAdapter = new DIYProgramAdapter(mContext, fangAnBeanList);
        recyclerView.setAdapter(diyAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }
}
