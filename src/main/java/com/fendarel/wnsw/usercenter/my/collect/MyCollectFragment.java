/*
 * Shows the user's collections in three lists (articles, hospitals and stores), switched by three
 * check boxes that act as exclusive tabs. initView builds each RecyclerView with its adapter and
 * fills it from the shared Cache. onResume refills all three from the Cache and relies on the
 * adapters created in initView. Rows delete themselves from the Cache as they are tapped, and
 * onDestroy writes the store and hospital lists back through Cache.
 */
package com.fendarel.wnsw.usercenter.my.collect;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.FamilyUserEditTypeEnum;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.activitys.BaseFragment;
import fenrolix.com.taxilibrary.bean.temp.FamilyUserBean;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragment extends BaseFragment {
    /**
     * Once a tab is clicked, only its list is VISIBLE. The other two are INVISIBLE, so they keep
     * their layout space.
     */
    private RecyclerView hospitalList;
    private RecyclerView newsList;
    private RecyclerView storeList;
    private List<FamilyUserBean> familyUserBeans = new ArrayList<>();
    private CheckBox news;
    private CheckBox hospital;
    private CheckBox store;

    private CollectHospitalAdapter hospitalAdapter;
    private CollectNewsAdapter newsAdapter;
    private CollectStoreAdapter storeAdapter;
    private static FamilyUserBean selectFamilyUserBean;
    private static FamilyUserEditTypeEnum familyUserDetailType = FamilyUserEditTypeEnum.SELECT;

    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.my_collection;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    public void initView(View view) {

        setHasOptionsMenu(true);

        news = (CheckBox) view.findViewById(R.id.cb_my_collect_news);
        hospital = (CheckBox) view.findViewById(R.id.cb_my_collect_hospital);
        store = (CheckBox) view.findViewById(R.id.cb_my_collect_store);

        hospitalList = (RecyclerView) view.findViewById(R.id.rv_my_collect_hospital_list);
        newsList = (RecyclerView) view.findViewById(R.id.rv_my_collect_news_list);
        storeList = (RecyclerView) view.findViewById(R.id.rv_my_collect_store_list);
        MyOnClickListenerListener onClickListener = new MyOnClickListenerListener();
        store.setOnClickListener(onClickListener);
        hospital.setOnClickListener(onClickListener);
        news.setOnClickListener(onClickListener);
        // The news tab starts checked. setChecked does not fire the click listener, so no list
        // visibility is changed here.
        news.setChecked(true);

        // Each setup creates its adapter and fills it, so the adapter fields are non-null once
        // initView has run.
        setUpHospitalRecyclerView(hospitalList);
        setUpNewsRecyclerView(newsList);
        setUpStoreRecyclerView(storeList);
    }

    private void setUpHospitalRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter is assigned inside setAdapter, so the field and the RecyclerView share one
        // instance, which onResume and onDestroy later use.
        recyclerView.setAdapter(hospitalAdapter = new CollectHospitalAdapter(getActivity()));
        hospitalAdapter.fillList(Cache.INSTANCE.getHospitalCollectList());
    }

    private void setUpNewsRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(newsAdapter = new CollectNewsAdapter(getActivity()));
        newsAdapter.fillList(Cache.INSTANCE.getNewsCollectList());
    }

    private void setUpStoreRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(storeAdapter = new CollectStoreAdapter(getActivity()));
        storeAdapter.fillList(Cache.INSTANCE.getStoreCollectList());
    }

    /**
     * One listener is shared by all three check boxes. The clicked view's id selects which list to
     * show and unchecks the other two boxes, keeping the tabs mutually exclusive. Any other id
     * changes nothing.
     */
    class MyOnClickListenerListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cb_my_collect_news:
                    hospital.setChecked(false);
                    store.setChecked(false);
                    hospitalList.setVisibility(View.INVISIBLE);
                    storeList.setVisibility(View.INVISIBLE);
                    newsList.setVisibility(View.VISIBLE);

                    break;
                case R.id.cb_my_collect_hospital:
                    news.setChecked(false);
                    store.setChecked(false);
                    hospitalList.setVisibility(View.VISIBLE);
                    storeList.setVisibility(View.INVISIBLE);
                    newsList.setVisibility(View.INVISIBLE);

                    break;
                case R.id.cb_my_collect_store:
                    hospital.setChecked(false);
                    news.setChecked(false);
                    hospitalList.setVisibility(View.INVISIBLE);
                    newsList.setVisibility(View.INVISIBLE);
                    storeList.setVisibility(View.VISIBLE);
                    break;
                default:

                    break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each adapter is filled again from the Cache's current lists, which already lack rows
        // deleted by clicks, since those deletions go to the Cache first. On first show, this
        // repeats the fill done in initView.
        hospitalAdapter.fillList(Cache.INSTANCE.getHospitalCollectList());
        newsAdapter.fillList(Cache.INSTANCE.getNewsCollectList());
        storeAdapter.fillList(Cache.INSTANCE.getStoreCollectList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removals were already written to the cache on click; the store and hospital lists are
        // written back once more as they stand.
        Cache.INSTANCE.saveStoreIsCollectString(storeAdapter.getDataList());
        Cache.INSTANCE.saveHospitalIsCollectString(hospitalAdapter.getDataList());
    }
}
