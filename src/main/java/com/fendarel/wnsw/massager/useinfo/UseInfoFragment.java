/*
 * Shows the usage entries for one body site in a list. newInstance stores the site bean in the
 * arguments, and onCreateView reads it back, binds an adapter over ffList and requests that site's
 * data. The response callback then replaces the list contents and refreshes the adapter. The list
 * stays empty if no bean was passed, and also when either error callback fires, since those only
 * show a toast.
 */
package com.fendarel.wnsw.massager.useinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.SiteUsePosBean;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.massager.program.adapter.SiteUseAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

/**
 * 部位的使用方法（频率、强度）
 */
public class UseInfoFragment extends Fragment {

    /**
     * Final and refilled in place with clear and addAll, so the reference given to the adapter is
     * always the one that changes.
     */
    private final List<SiteUsePosBean.FfListBean> ffList = new ArrayList<>();

    public static UseInfoFragment newInstance(ProgramBean.DataBean.BuweiBean bean) {
        UseInfoFragment fragment = new UseInfoFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreateView reads back with getSerializable.
        args.putSerializable("POSITION", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgramBean.DataBean.BuweiBean bean = (ProgramBean.DataBean.BuweiBean) getArguments().getSerializable("POSITION");
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        final SiteUseAdapter adapter = new SiteUseAdapter(getActivity(), ffList);
        listView.setAdapter(adapter);
        if (bean != null) {
            // nameFlag must hold a decimal integer string, because parseInt throws
            // NumberFormatException otherwise; for example, "3" requests site 3 in the current app
            // language.
            HttpService.getInstance().getSiteSymptomInfo(Integer.parseInt(bean.getNameFlag()), MyApplication.language, new NetworkCallback() {
                @Override
                public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                    // Clearing first makes a repeated response replace the entries instead of
                    // adding to them.
                    ffList.clear();
                    ffList.addAll(new Gson().fromJson(object.toString(), SiteUsePosBean.class).getFfList());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                    ToastUtils.show(commonParams.getErrorStr());
                }

                @Override
                public void onErrorNetwork(String error) {
                    ToastUtils.show(getString(R.string.text_err_net));
                }
            });
        }
        return listView;
    }
}
