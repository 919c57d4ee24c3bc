/*
 * Shows the user's own DIY programs under two tabs: programs with status 0 (not uploaded) and all
 * other programs (uploaded). initData fetches every program, splits it into localDatas and
 * uploadDatas, then refills datas from one of them according to tag. datas is the list the adapter
 * renders, and tag is changed by tab selection. All row buttons share editOnClick, which records
 * the tapped row's bean and id. The upload and delete dialogs then act on that id, and each
 * completed request calls initData again. onResume also reloads, so programs created or edited in
 * other screens show up on return.
 */
package com.fendarel.wnsw.massager.diy;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.base.MsgBaseActivity;
import com.fendarel.wnsw.massager.model.DIYProgramBean;
import com.fendarel.wnsw.massager.model.IntentProgramBean;
import com.fendarel.wnsw.massager.program.RankingActivity;
import com.fendarel.wnsw.util.MyLogUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiyProgramActivity extends MsgBaseActivity {
    private RecyclerView mRecyclerview;
    private LinearLayout mLlNoProgram;
    private List<DIYProgramBean> datas;
    /**
     * Programs whose status is not 0; rebuilt on every successful load.
     */
    private List<DIYProgramBean> uploadDatas;
    /**
     * Programs with status 0; rebuilt on every successful load.
     */
    private List<DIYProgramBean> localDatas;
    private CommonAdapter<DIYProgramBean> adapter;
    /**
     * 1 selects the not-uploaded tab and 2 the uploaded tab, matching the tab tags set in
     * initView; starting at 1 makes the first load show local programs.
     */
    private int tag = 1;
    private ArrayList<IntentProgramBean> listExtra;
    /**
     * Set by editOnClick before either dialog is shown; uploadProgram and deleteProgram read id,
     * so they always act on the row whose button was last tapped.
     */
    private DIYProgramBean editBean;
    private int id;
    private AlertDialog delDialog;
    private AlertDialog uploadDialog;

    public DiyProgramActivity() {
        datas = new ArrayList<>();
        uploadDatas = new ArrayList<>();
        localDatas = new ArrayList<>();
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(mContext, RankingActivity.class));
    }

    @Override
    protected String setRightTitle() {
        return getResources().getString(R.string.title_top);
    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.title_diy);
    }

    @Override
    protected void initData() {
        // No progress dialog is shown here, and both error callbacks are empty, so a failed load
        // leaves the list as it was.
        HttpService.getInstance().getUserDiyProgram(new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                MyLogUtil.e("自定义方案------>" + object.toString());
                Gson gson = new Gson();
                String data = object.toString();
                List<DIYProgramBean> beans = gson.fromJson(data, new TypeToken<List<DIYProgramBean>>() {
                }.getType());
                // Both lists are cleared before splitting because this runs again on every resume
                // and after each upload or delete; without it programs would repeat.
                localDatas.clear();
                uploadDatas.clear();
                // The empty placeholder depends on the total count, not the current tab, so a tab
                // with no programs still shows an empty list when the other tab has some.
                if (beans.size() <= 0) {
                    showNoData(true);
                } else {
                    showNoData(false);
                    // status 0: not uploaded yet, otherwise uploaded
                    for (DIYProgramBean bean : beans) {
                        if (bean.getStatus() == 0) {
                            localDatas.add(bean);
                        } else {
                            uploadDatas.add(bean);
                        }
                    }
                }
                datas.clear();
                // Example: if the user switched to the uploaded tab, tag is 2, so a reload after
                // an upload refills datas from uploadDatas and the view stays on that tab.
                if (tag == 1) {
                    datas.addAll(localDatas);
                } else {
                    datas.addAll(uploadDatas);
                }
                // Needs adapter from initView to exist before the response arrives.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {

            }

            @Override
            public void onErrorNetwork(String error) {

            }
        });
    }

    /**
     * Shows either the list or the no-program layout, never both.
     */
    private void showNoData(boolean b) {
        if (b) {
            mRecyclerview.setVisibility(View.GONE);
            mLlNoProgram.setVisibility(View.VISIBLE);
        } else {
            mRecyclerview.setVisibility(View.VISIBLE);
            mLlNoProgram.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setText(getResources().getString(R.string.text_upload_no));
        // The tag is boxed to an Integer; onTabSelected casts it back and switches on it, so these
        // values must stay 1 and 2.
        tab.setTag(1);
        mTabLayout.addTab(tab);
        TabLayout.Tab tab1 = mTabLayout.newTab();
        tab1.setText(getResources().getString(R.string.text_upload_ok));
        tab1.setTag(2);
        mTabLayout.addTab(tab1);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs refills datas from the cached lists without a network call; a tag
                // other than 1 or 2 would leave it empty.
                datas.clear();
                tag = (Integer) tab.getTag();
                switch (tag) {
                    case 1:
                        datas.addAll(localDatas);
                        break;
                    case 2:
                        datas.addAll(uploadDatas);
                        break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Both dialogs are built once and reused for every row; their OK buttons use whichever id
        // editOnClick stored last.
        delDialog = new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.delete))
                .setMessage(getResources().getString(R.string.text_delete_tip))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteProgram();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();
        uploadDialog = new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.upload))
                .setMessage(getResources().getString(R.string.text_upload_tip))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadProgram();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();
        EditText editText = new EditText(mContext);

        findViewById(R.id.tv_add_program).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DIYCateSelectActivity.class);
                startActivity(intent);
            }
        });
        // The views are found here, before the adapter exists, because showNoData and the response
        // handler use them.
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mLlNoProgram = (LinearLayout) findViewById(R.id.ll_no_program);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<DIYProgramBean>(mContext, R.layout.rv_diy_user, datas) {
            @Override
            protected void convert(ViewHolder holder, final DIYProgramBean diyBean, int position) {
                // buwei is a numeric string; a value that does not parse throws
                // NumberFormatException here. Codes outside 1 to 11 show an empty label.
                holder.setText(R.id.tv_category, getSiteStr(Integer.parseInt(diyBean.getBuwei())));
                holder.setText(R.id.tv_program_name, diyBean.getName());
                Glide.with(MyApplication.getmContext()).load(diyBean.getSiteImageStr()).into((ImageView) holder.getView(R.id.iv_category));
                // The row's position is stored as the view tag so the shared editOnClick can find
                // the bean in datas.
                holder.getView(R.id.iv_upload).setTag(position);
                holder.getView(R.id.iv_upload).setOnClickListener(editOnClick);
                holder.getView(R.id.iv_del).setTag(position);
                holder.getView(R.id.iv_del).setOnClickListener(editOnClick);
                holder.getView(R.id.iv_edit).setTag(position);
                holder.getView(R.id.iv_edit).setOnClickListener(editOnClick);
                // Only a status of exactly 1 hides the upload and edit buttons; the delete button
                // stays visible for every row.
                holder.getView(R.id.iv_upload).setVisibility(diyBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
                holder.getView(R.id.iv_edit).setVisibility(diyBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, EditProgramActivity.class);
                        // A tap on the row itself sends TYPE 3, while the edit button sends TYPE 2
                        // with the same bean.
                        intent.putExtra("TYPE", 3);
                        intent.putExtra("DIY_BEAN", diyBean);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * Maps a site code from 1 to 11 to its localized name; any other code gives an empty string.
     */
    private String getSiteStr(int idBuwei) {
        String site = "";
        switch (idBuwei) {
            case 1:
                site = getResources().getString(R.string.position_jing);
                break;
            case 2:
                site = getResources().getString(R.string.position_zhou);
                break;
            case 3:
                site = getResources().getString(R.string.position_jian);
                break;
            case 4:
                site = getResources().getString(R.string.position_xi);
                break;
            case 5:
                site = getResources().getString(R.string.position_yao);
                break;
            case 6:
                site = getResources().getString(R.string.position_tun);
                break;
            case 7:
                site = getResources().getString(R.string.position_datui);
                break;
            case 8:
                site = getResources().getString(R.string.position_xiaotui);
                break;
            case 9:
                site = getResources().getString(R.string.position_geda);
                break;
            case 10:
                site = getResources().getString(R.string.position_huai);
                break;
            case 11:
                site = getResources().getString(R.string.position_fubu);
                break;
        }
        return site;
    }

    private View.OnClickListener editOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position was stored when the row was bound, so it indexes datas as it stood at
            // that time.
            editBean = datas.get((Integer) v.getTag());
            id = editBean.getId();
            switch (v.getId()) {
                // Upload and delete only open a confirmation dialog here; the request runs from
                // the dialog's OK button using id.
                case R.id.iv_upload:
                    uploadDialog.show();
                    break;
                case R.id.iv_edit:
                    Intent intent = new Intent(mContext, EditProgramActivity.class);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("DIY_BEAN", editBean);
                    startActivity(intent);
                    break;
                case R.id.iv_del:
                    delDialog.show();
                    break;
            }
        }
    };

    private void uploadProgram() {
        HttpService.getInstance().uploadDiyProgram(id, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                // Only code 1 counts as success; it shows a toast and reloads so the program moves
                // to the uploaded list. Any other code in a normal response does nothing.
                if (commonParams.getCode() == 1) {
                    ToastUtils.show(getResources().getString(R.string.text_upload_success));
                    initData();
                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                ToastUtils.show(getResources().getString(R.string.text_upload_fail));
            }

            @Override
            public void onErrorNetwork(String error) {

            }
        });
    }

    private void deleteProgram() {
        HttpService.getInstance().deleteDiyProgram(id, new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                // Reloads after any normal response, without checking the response code, so the
                // list reflects whatever the server now holds.
                initData();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {

            }

            @Override
            public void onErrorNetwork(String error) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diy_program;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up programs added in DIYCateSelectActivity or changed in
        // EditProgramActivity; initData clears its lists first, so repeats do not pile up.
        initData();
    }
}
