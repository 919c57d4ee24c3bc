/*
 * Shows a paged list of programs for a position read from the starting intent, loading each page
 * through HttpService into a HotAdapter. initData parses the position and fetches page 1. Later
 * pages load when scrolling stops with the footer visible, and a pull to refresh resets to page 1
 * and clears the adapter. Each response appends its page and marks the end of the data when it
 * holds fewer than 20 items. The network callbacks use refreshLayout and adapter, so initView must
 * have set them before a response arrives.
 */
package com.fendarel.wnsw.massager.hotprogram;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.base.MsgBaseActivity;
import com.fendarel.wnsw.massager.model.DIYProgramBean;
import com.fendarel.wnsw.util.MyLogUtil;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotProgramActivity extends MsgBaseActivity {
    private ArrayList<DIYProgramBean> diyBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private HotAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Position sent with every request. It stays 0 when the intent carries no POSITION value.
     */
    private int pos;
    /**
     * Next page to request, starting at 1.
     */
    private int pageNo = 1;
    private LinearLayoutManager mLayoutManager;//获得布局管理者，判断是否滑动到底部以加载更多
    private int lastVisibleItem;//获取最后一个可见的位置

    @Override
    protected String setRightTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_program;
    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.title_top);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String startString = intent.getStringExtra("POSITION");
            // A missing or empty extra leaves pos unchanged.
            if (!TextUtils.isEmpty(startString)) {
                pos = Integer.parseInt(startString);
            }
        }

        loadData();
    }

    @Override
    protected void onRightClick() {

    }

    private void loadData() {
        // pageNo is incremented when the request is made and stepped back when it fails, so the
        // next load asks for the same page again.
        HttpService.getInstance().getProgramByPos(pos, pageNo++, new NetworkCallback() {
            @Override
            public void onResponse(Object obj, ResponseCommonParamsBean responseCommonParamsBean) {
                MyLogUtil.e(obj.toString());
                refreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                // The response body is parsed as a JSON array of DIYProgramBean.
                List<DIYProgramBean> list = gson.fromJson(obj.toString(), new TypeToken<List<DIYProgramBean>>() {
                }.getType());

                // A full page of 20 means more may follow, while a page of 13 marks the last one.
                // The flag is set before updateData so the redraw it triggers already shows the
                // no-more footer.
                if (list.size() < 20) {
                    adapter.setNoMoreData(true);
                }
                adapter.updateData(list);

            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean responseCommonParamsBean) {
                refreshLayout.setRefreshing(false);
                pageNo--;
                ToastUtils.show(responseCommonParamsBean.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String s) {
                refreshLayout.setRefreshing(false);
                pageNo--;
                // Only the network error path also dismisses a progress dialog.
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.text_err_net));
            }
        });
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setProgressViewEndTarget(true, 400);
        // Shows the spinner for the first load started from initData. Every callback turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset, the list cleared and the end flag cleared before the request,
                // so page 1 replaces the old rows and the footer shows loading again.
                pageNo = 1;
                adapter.clearData();
                adapter.setNoMoreData(false);
                loadData();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        // diyBeans is empty here, so rows arrive only through updateData.
        adapter = new HotAdapter(mContext, diyBeans);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MyLogUtil.e("最后一个可见      " + lastVisibleItem + "           " + adapter.getItemCount());
                    // Loads the next page when the last visible position is the footer, unless the
                    // last page has already arrived. With 20 rows the count is 21 and the footer
                    // sits at 20, so a lastVisibleItem of 20 triggers a load.
                    if (lastVisibleItem + 1 == adapter.getItemCount() && !adapter.isNoMoreData()) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check above uses the latest position.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }


}
