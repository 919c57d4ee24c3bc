/*
 * Lists health articles for one category and keeps each row's collect checkbox in step with the
 * shared news cache. init reads the category bean from the intent and sets up a RecyclerView whose
 * adapter holds the same list object as the activity. Every onResume fetches the first page for
 * that category again, replaces that list's contents in place and then notifies the adapter.
 * Tapping a row opens HealthDetailActivity with the row's bean, and tapping the collect area adds
 * it to or removes it from the cache when the user is logged in.
 */
package com.fendarel.wnsw.discovery.healthinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.HealthClassifyBean;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.bean.HealthInfoListBean;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkListCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;
import fenrolix.com.taxilibrary.utils.common.CommonString;

import java.util.ArrayList;
import java.util.List;

public class HealthInfoActivity extends BaseActivity {

    private RecyclerViewAdapter mAdapter;

    private RecyclerView mRecyclerView;
    /**
     * Shared by reference with the adapter; the shown code only clears and refills it and never
     * replaces it, so the adapter always sees the current rows.
     */
    private List<HealthInfoListBean> healthList = new ArrayList<>();

    /**
     * Set from the intent in init; its title names the screen and its id selects which articles
     * are fetched.
     */
    private HealthClassifyBean classifyBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_health_info;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.mine_share_check;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    protected void init() {
        // Without an intent there is no category to show, so the activity closes without building
        // any views.
        if (getIntent() == null) {
            finish();
        } else {
            classifyBean = getIntent().getParcelableExtra("HealthClassifyBean");
            initView();
        }

    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(classifyBean.getTitle());
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_healthinfo);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The adapter gets healthList itself, not a copy, which is why initData can update the
        // rows just by changing that list.
        mAdapter = new RecyclerViewAdapter(mContext, healthList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Needs classifyBean and mAdapter from init. Requests page 1 of the category's articles, and
     * every callback path dismisses the progress dialog.
     */
    private void initData() {
        showProgressDialog();
        HttpService.getInstance().tempInformationList(1, classifyBean.getId(), new NetworkListCallback<HealthInfoListBean>() {
            @Override
            public void onResponse(List<HealthInfoListBean> list, ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                // A null result leaves the current rows untouched; otherwise the old rows are
                // fully replaced, not appended to.
                if (list != null && healthList != null) {
                    healthList.clear();
                    healthList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                // On either error path the previous rows stay on screen and only a toast is shown.
                dismissProgressDialog();
                ToastUtils.showLong(getResources().getString(R.string.text_err_unkown));
            }

            @Override
            public void onErrorNetwork(String e) {
                dismissProgressDialog();
                ToastUtils.showLong(CommonString.ERROR_NETWORK);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not once, refreshes the rows and their collect state after the
        // user returns from the detail screen, where an article may have been collected or
        // removed.
        initData();
    }


    /**
     * Static, so it holds no hidden reference to the activity; it starts screens through the
     * context passed to its constructor.
     */
    private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private List<HealthInfoListBean> list;
        private Context mContext;

        public RecyclerViewAdapter(Context context, List<HealthInfoListBean> items) {
            mContext = context;
            list = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_find_healthinfo, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Rows are recycled, so every bind resets the title, checkbox, keywords, image and
            // both click listeners for the bean at this position.
            final HealthInfoListBean bean = getValueAt(position);
            holder.titleTv.setText(bean.getTitle());
            holder.checkBox.setChecked(Cache.INSTANCE.newsCollected(bean));
            holder.collectRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceInfo.isLogin) {
                        // isCollect is the state after the click: true means add with a fresh
                        // create time and false means remove. The checkbox is set to match only
                        // when the user is logged in.
                        boolean isCollect = !holder.checkBox.isChecked();
                        if (isCollect) {
                            bean.setCreateTime(System.currentTimeMillis());
                            Cache.INSTANCE.addNewsCollect(bean);
                        } else {
                            Cache.INSTANCE.deleteNewsCollect(bean);
                        }
                        holder.checkBox.setChecked(isCollect);
                    } else {
                        // Logged-out users are sent to the country selection screen and the
                        // checkbox is not changed.
                        mContext.startActivity(new Intent(mContext, SelectCountryActivity.class));
                    }
                }
            });
            holder.keywordsTv.setText(bean.getKeywords());
            // Passing the application context to Glide ties these loads to the application's
            // lifecycle, not to this activity's.
            Glide.with(MyApplication.getmContext()).load(bean.getImg()).placeholder(R.drawable.def_img_s).into(holder.iv);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HealthDetailActivity.class);
                    // The detail screen reads the bean under this same key.
                    intent.putExtra("HealthInfoListBean", bean);
                    mContext.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside 0 to list.size() - 1.
         */
        public HealthInfoListBean getValueAt(int position) {
            return list.get(position);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;

            public final TextView titleTv;
            public final FrameLayout collectRoot;
            public final CheckBox checkBox;

            public final ImageView iv;

            public final TextView keywordsTv;

            /**
             * Looks up each child view once per inflated row, so later binds do not search the
             * layout again.
             */
            public ViewHolder(View view) {
                super(view);
                mView = view;

                titleTv = (TextView) view.findViewById(R.id.tv_healthinfo_item_title);
                collectRoot = (FrameLayout) view.findViewById(R.id.fl_find_health_info_collect_news_root);
                checkBox = (CheckBox) view.findViewById(R.id.cbx_find_health_info_collect_news);
                iv = (ImageView) view.findViewById(R.id.iv_healthinfo_item);

                keywordsTv = (TextView) view.findViewById(R.id.tv_healthinfo_item_time);
            }
        }
    }
}
