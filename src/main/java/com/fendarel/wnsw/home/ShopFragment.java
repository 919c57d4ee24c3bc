/*
 * Shows a product list under an image banner and loads both from HttpService when the view is
 * built. The RecyclerView's adapter holds the same commodList instance, so each product response
 * clears and refills that list and then calls notifyDataSetChanged. The banner request sends a
 * numeric language code taken from the device locale and hands the returned image URLs to the
 * Banner widget. If the first product load does not succeed, showing the fragment again retries
 * with a progress dialog; the isFrist and getDataSuccess flags decide this. Tapping a product
 * opens it in another app, and the right title text opens a shop screen or a country selection
 * screen depending on login state.
 */
package com.fendarel.wnsw.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.CommodityBean;
import com.fendarel.wnsw.bean.RedirectShopEnum;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.fendarel.wnsw.util.GlideImageLoader;
import com.fendarel.wnsw.util.JumpThirdAppUtil;
import com.fendarel.wnsw.util.MyLogUtil;
import com.youth.banner.Banner;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseFragment;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.biz.NetworkListCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;
import fenrolix.com.taxilibrary.utils.common.CommonString;
import fenrolix.com.taxilibrary.view.RecyclerViewHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mAdapter;
    /**
     * The adapter keeps this exact list, so it must be changed in place and never replaced.
     */
    private List<CommodityBean> commodList = new ArrayList<>();
    private Banner banner;
    /**
     * Stays true until initData is first called. It is cleared as soon as the request is sent, not
     * when the answer arrives.
     */
    private boolean isFrist = true;
    /**
     * Only a successful product response sets this. A failure leaves it false, so onHiddenChanged
     * will retry.
     */
    private boolean getDataSuccess;

    /**
     * Argument key under which newInstance stores the shop flag; onCreate reads it back into shop.
     */
    private static final String SHOP = "SHOW_HEAD";

    /**
     * Keeps its default of true when the fragment has no arguments bundle.
     */
    private boolean shop = true;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.index_text2;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    protected void initView(View mRootView) {
        mRootView.findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.finish();
            }
        });

        // rightTv is not declared here, so it comes from BaseFragment; its clicks go to onClick
        // below.
        rightTv.setOnClickListener(this);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_shop);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mAdapter = new RecyclerViewAdapter(mContext, commodList);
        mRecyclerView.setAdapter(mAdapter);

        RecyclerViewHeader header = RecyclerViewHeader.fromXml(mContext, R.layout.layout_head_shop);
        header.attachTo(mRecyclerView);

        banner = (Banner) mRootView.findViewById(R.id.banner);
        initBanner();


        // The first load passes false, so no progress dialog is shown; retries from
        // onHiddenChanged pass true.
        initData(false);
    }

    private void initBanner() {
        // Builds a language-country tag such as zh-CN. Any other tag, for example en-US or zh-SG,
        // falls to the last branch and becomes "3".
        String language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        MyLogUtil.e(language);
        if (language.equals("zh-CN")) {
            language = "1";
        } else if (language.equals("zh-TW") || language.equals("zh-HK")) {
            language = "2";
        } else {
            language = "3";
        }
        final List<String> imgUrls = new ArrayList<>();

        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Keeps a 39:75 height-to-width ratio using integer math. For example, a width of 1080
        // gives 1080 * 39 / 75 = 42120 / 75 = 561.
        params.height = DeviceInfo.width * 39 / 75;
        banner.setImageLoader(new GlideImageLoader());

        banner.setIndicatorGravity(6);
        // The code string can only be "1", "2" or "3", so parseInt cannot fail here.
        HttpService.getInstance().getBanner(Integer.parseInt(language), new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean responseCommonParamsBean) {
                MyLogUtil.e(object.toString());

                // Clearing first means a repeated callback replaces the URLs rather than adding
                // duplicates.
                imgUrls.clear();
                try {
                    JSONArray jsonArray = new JSONArray(object.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObj = jsonArray.getJSONObject(i);
                        // getString throws when an element has no imgUrl. The catch then keeps the
                        // URLs read before that element, and the banner still starts with them.
                        String imgUrl = jObj.getString("imgUrl");
                        imgUrls.add(imgUrl);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                banner.setImages(imgUrls);
                banner.start();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean responseCommonParamsBean) {

            }

            @Override
            public void onErrorNetwork(String s) {
                dismissProgressDialog();
                ToastUtils.show(R.string.text_err_net);
            }
        });
    }

    private void initData(boolean shop) {
        if (shop) {
            // The dialog is shown only on retries; every callback below dismisses it.
            showProgressDialog();
        }
        HttpService.getInstance().tempGoodsList(1, new NetworkListCallback<CommodityBean>() {
            @Override
            public void onResponse(List<CommodityBean> commodityBeans, ResponseCommonParamsBean responseCommonParamsBean) {
                getDataSuccess = true;
                LogUtil.e(TAG, commodityBeans.toString());
                if (commodList != null)
                    commodList.clear();
                // Clearing and then adding replaces the old contents in the shared list, and
                // notifyDataSetChanged redraws every row.
                commodList.addAll(commodityBeans);
                mAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean responseCommonParamsBean) {
                LogUtil.e(TAG, responseCommonParamsBean.toString());
                dismissProgressDialog();
                ToastUtils.showLong(responseCommonParamsBean.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String s) {
                LogUtil.e(TAG, s);
                dismissProgressDialog();
                ToastUtils.showLong(CommonString.ERROR_NETWORK);
            }
        });
        // Runs right after the request is sent, before any callback, so every later call counts as
        // a retry.
        isFrist = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Retries only when the fragment becomes visible, no load has succeeded, and the first
        // call has already been made. For example, after a first network error both flags allow
        // the retry; after a success, showing the fragment again does nothing.
        if (!hidden && !getDataSuccess && !isFrist) {
            initData(true);
        }
    }

    @Override
    public void onClick(View view) {
        // DeviceInfo.isLogin is read at the time of the click, so logging in later changes which
        // screen opens.
        startActivity(DeviceInfo.isLogin ? new Intent(mContext, ShopActivity2.class) : getLoginIntent());
    }

    private Intent getLoginIntent() {
        return new Intent(mContext, SelectCountryActivity.class);
    }

    public static ShopFragment newInstance(boolean shop) {
        ShopFragment fragment = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOP, shop);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment was built without newInstance.
        if (getArguments() != null) {
            shop = getArguments().getBoolean(SHOP);
        }

    }


    private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private Context mContext;
        private List<CommodityBean> list;

        public RecyclerViewAdapter(Context context, List<CommodityBean> items) {
            mContext = context;
            // Stores the caller's list by reference, so changes the fragment makes show up after a
            // notify call.
            list = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final CommodityBean bean = getValueAt(position);

            holder.nameTv.setText(bean.getName());
            // The discount price gets a ¥ prefix, while the regular price is turned into text by
            // concatenating it with "" and has no symbol.
            holder.disPriceTv.setText("¥" + (bean.getDiscountPrice()));
            holder.priceTv.setText(bean.getPrice() + "");
            holder.salesTv.setText(mContext.getResources().getString(R.string.sales) + bean.getSales());
            // Glide is bound to the application context from MyApplication; def_img_s is shown
            // until the image loads.
            Glide.with(MyApplication.getmContext())
                    .load(bean.getImgUrl())
                    .placeholder(R.drawable.def_img_s)
                    .into(holder.imgIv);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // valueOf needs the redirect string to match a constant name exactly, or it
                    // throws IllegalArgumentException. TAOBAO opens Taobao, and every other
                    // constant goes to startJd.
                    RedirectShopEnum shopEnum = RedirectShopEnum.valueOf(bean.getRedirect());

                    if (shopEnum == RedirectShopEnum.TAOBAO) {
                        JumpThirdAppUtil.startTaobao(mContext, bean.getRedirectId());

                    } else {
                        JumpThirdAppUtil.startJd(mContext, bean.getRedirectId());

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public CommodityBean getValueAt(int position) {
            // RecyclerView only passes positions from 0 to getItemCount() - 1.
            return list.get(position);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView nameTv;
            public final TextView disPriceTv;
            public final ImageView imgIv;
            public final TextView priceTv;
            public final TextView salesTv;

            /**
             * Looks up each child view once per inflated item_shop row, so binding does not repeat
             * findViewById.
             */
            public ViewHolder(View view) {
                super(view);
                mView = view;
                nameTv = (TextView) view.findViewById(R.id.tv_shop_item_name);
                disPriceTv = (TextView) view.findViewById(R.id.tv_shop_item_discountprice);
                imgIv = (ImageView) view.findViewById(R.id.iv_shop_item);
                priceTv = (TextView) view.findViewById(R.id.tv_shop_item_price);
                salesTv = (TextView) view.findViewById(R.id.tv_shop_item_sales);
            }


        }
    }

}
