/*
 * Lets the user pick a body site from a list fetched from the server and shows it as a
 * three-column grid of pictures and names. Tapping a site opens EditProgramActivity with TYPE 1,
 * as the existing comment marks it, and passes that site's name flag, paste image and symptoms.
 * initData requests the sites for the app's current language and parses the JSON reply into
 * IntentProgramBean objects. It appends them to datas, the same list initView hands to the
 * adapter, so notifyDataSetChanged is enough to redraw the grid.
 */
package com.fendarel.wnsw.massager.diy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.base.MsgBaseActivity;
import com.fendarel.wnsw.massager.model.IntentProgramBean;
import com.fendarel.wnsw.util.MyLogUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DIYCateSelectActivity extends MsgBaseActivity {
    private RecyclerView mRecyclerview;
    /**
     * Created in the constructor so initView can give the adapter this exact list before any
     * response arrives; responses only add to it.
     */
    private List<IntentProgramBean> datas;
    private CommonAdapter<IntentProgramBean> adapter;

    public DIYCateSelectActivity() {
        datas = new ArrayList<>();
    }

    @Override
    protected void onRightClick() {

    }

    @Override
    protected String setRightTitle() {
        // No right-hand title text is supplied, and onRightClick has nothing to do.
        return null;
    }


    @Override
    protected String setTitle() {
        return getResources().getString(R.string.select_site);
    }

    @Override
    protected void initData() {
        showProgressDialog();
        // Concatenating with an empty string turns the language value into the String the request
        // takes, so site names come back in the app's current language.
        HttpService.getInstance().getSitePic("" + MyApplication.language, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                MyLogUtil.e(object.toString());
                dismissProgressDialog();
                Gson gson = new Gson();
                // The TypeToken keeps the element type at runtime; with a raw List, Gson would
                // build generic maps instead of IntentProgramBean objects.
                List<IntentProgramBean> list = gson.fromJson(object.toString(), new TypeToken<List<IntentProgramBean>>() {
                }.getType());
                // New entries are added to what is already in datas rather than replacing it.
                datas.addAll(list);
                // Relies on adapter having been built in initView before this callback runs.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                // On a server-side error the progress dialog closes with no message, and the grid
                // keeps whatever it already showed.
                dismissProgressDialog();
            }

            @Override
            public void onErrorNetwork(String error) {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.network_error));
            }
        });
    }

    @Override
    protected void initView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Three columns per row; a fourth site starts a new row.
        mRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new CommonAdapter<IntentProgramBean>(mContext, R.layout.rv_diy_cate_select, datas) {
            @Override
            protected void convert(ViewHolder holder, final IntentProgramBean bean, int position) {
                // Glide is given the application context, so the image load is tied to the
                // application's lifecycle rather than this activity's.
                Glide.with(MyApplication.getmContext()).load(bean.getPicUrl()).into((ImageView) holder.getView(R.id.iv_category));
                holder.setText(R.id.tv_category, bean.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TYPE 1: create a new program for the selected body site
                        Intent intent = new Intent(mContext, EditProgramActivity.class);
                        intent.putExtra("TYPE", 1);
                        // Despite the key name, this carries the site's name flag, not the adapter
                        // position.
                        intent.putExtra("POSITION", bean.getNameFlag());
                        intent.putExtra("pasteimg", bean.getPasteimg());
                        intent.putExtra("symptoms", bean.getSymptoms());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diyprogram;
    }
}
