/*
 * Shows the list of help topics. After the view is created, initData requests the topics for
 * MyApplication.language from HttpService and parses the response string with Gson into
 * UseHelpBean items. The items replace the contents of list, and the adapter is then notified. The
 * adapter and the row click handler both read that same list, so row positions map straight to
 * entries. Tapping a row opens WebViewActivity with the entry's page_link as "url" and its name as
 * "name".
 */
package com.fendarel.wnsw.usercenter.my.usehelp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.MyLogUtil;

import fenrolix.com.taxilibrary.activitys.BaseFragment;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UseHelpFragment extends BaseFragment {
    private UseHelpAdapter adapter;
    private ListView listView;
    /**
     * Filled in place (clear then addAll) and never reassigned, so the adapter and the click
     * listener always see the current entries.
     */
    List<UseHelpBean> list = new ArrayList<>();

    public static UseHelpFragment newInstance() {
        return new UseHelpFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_usehelp;
    }


    @Override
    protected int getTitleStringId() {
        return R.string.usinghelp;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    public void initView(View view) {
        setHasOptionsMenu(true);

        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new UseHelpAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The adapter has no header or filtering, so position i is the index of the entry
                // in list.
                UseHelpBean useHelpBean = list.get(i);
                intent.putExtra("url", useHelpBean.getPage_link());
                intent.putExtra("name", useHelpBean.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();

    }

    private void initData() {
        HttpService.getInstance().getUseHelpList(MyApplication.language, new NetworkCallback() {
            @Override
            public void onResponse(Object response, ResponseCommonParamsBean commonParams) {
                MyLogUtil.e(response.toString());
                Gson gson = new Gson();
                // The response text is parsed as a JSON array; the anonymous TypeToken subclass
                // keeps the List<UseHelpBean> element type that Gson needs.
                List<UseHelpBean> useHelpBeans = gson.fromJson(response.toString(), new TypeToken<List<UseHelpBean>>() {
                }.getType());
                // Clearing first means a repeated load replaces the entries instead of appending
                // duplicates.
                list.clear();
                list.addAll(useHelpBeans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {

            }

            @Override
            public void onErrorNetwork(String errorValue) {
                dismissProgressDialog();
                // A network failure only shows the text_err_net message; the list keeps whatever
                // it already held.
                ToastUtils.show(getResources().getString(R.string.text_err_net));
            }
        });
    }

    class UseHelpAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when there is none to recycle; its holder is stored
            // in the view's tag, so findViewById runs once per row view and recycled rows reuse
            // the holder.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_use_help_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) convertView.getTag());
            }
            viewHolder.tvTitle.setText(list.get(position).getName());
            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;

            public ViewHolder(View itemView) {
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Gson fills these fields by name, so the JSON keys must be "name" and "page_link".
     */
    class UseHelpBean {
        private String name;
        private String page_link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPage_link() {
            return page_link;
        }

        public void setPage_link(String page_link) {
            this.page_link = page_link;
        }
    }
}
