/*
 * Shows the discovery screen: a list of health categories fetched from the server, plus two image
 * buttons that open a nearby list for hospitals or for stores. onCreateView lets the base create
 * the dialogs and host reference, then inflates its own layout, binds the list to an adapter over
 * classifyBeenList and wires the buttons. onViewCreated shows the progress dialog and requests the
 * categories. The callback parses the JSON array, refills the same list the adapter holds and
 * notifies it. Tapping a row opens a detail activity with that row's bean as an extra.
 */
package com.fendarel.wnsw.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.HealthClassifyBean;
import com.fendarel.wnsw.discovery.healthinfo.HealthInfoActivity;
import com.fendarel.wnsw.discovery.nearby.NearbyActivity;
import com.fendarel.wnsw.discovery.nearby.NearbyEnum;
import com.fendarel.wnsw.util.MyLogUtil;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends AbsFragment {
    private static final String TAG = "FindFragment";
    private RecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView storeIv;
    private ImageView hospIv;
    /**
     * Shared by reference with the adapter, so it is refilled in place with clear and addAll;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<HealthClassifyBean> classifyBeenList = new ArrayList<HealthClassifyBean>();

    public FindFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before initView because it sets mContext, which the adapter and click handlers
        // use; the view it returns is discarded in favour of the layout inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        initView(view);
        initEvent();
        return view;
    }

    /**
     * The base's one-time hook has nothing to do here; setup happens in onCreateView and
     * onViewCreated instead.
     */
    @Override
    protected void init() {
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_find);
        hospIv = (ImageView) view.findViewById(R.id.iv_find_hosp);
        storeIv = (ImageView) view.findViewById(R.id.iv_find_store);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        titleTv.setText(R.string.index_text3);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Starts empty, so rows appear only after initData's response notifies the adapter.
        adapter = new RecyclerViewAdapter(mContext, classifyBeenList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs the base's one-time back button wiring and init before the fetch starts.
        super.onViewCreated(view, savedInstanceState);
        // Not guarded by isInited, so the dialog and the request repeat each time the view is
        // created again.
        showProgressDialog();
        initData();
    }

    private void initData() {
        HttpService.getInstance().getFind(new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                // Each of the three callbacks dismisses the dialog, because these callbacks are
                // the only code path that closes it.
                dismissProgressDialog();
                MyLogUtil.e("发现------\n" + object.toString());
                // The response text is parsed as a JSON array of category objects into
                // HealthClassifyBean instances.
                List<HealthClassifyBean> list = JSON.parseArray(object.toString(), HealthClassifyBean.class);
                // Clearing first replaces the rows instead of appending, so a repeated fetch does
                // not duplicate categories.
                classifyBeenList.clear();
                classifyBeenList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                // Server-side errors are only logged, and the list keeps whatever it showed
                // before.
                MyLogUtil.e(commonParams.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String reason) {
                dismissProgressDialog();
                // Network failures show a toast and leave the list unchanged.
                ToastUtils.show(R.string.text_err_net);
            }
        });
    }

    /**
     * 附近医院、附近药店
     */
    private void initEvent() {
        hospIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons open the same activity; the FLAG extra carries the enum value that
                // selects hospitals here and stores below.
                startActivity(new Intent(mContext, NearbyActivity.class).putExtra(NearbyEnum.FLAG, NearbyEnum.HOSP.getValue()));
            }
        });
        storeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, NearbyActivity.class).putExtra(NearbyEnum.FLAG, NearbyEnum.STORE.getValue()));
            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment; it renders each HealthClassifyBean as a
     * row with title, description and image, and opens the detail screen on tap.
     */
    private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private List<HealthClassifyBean> list;
        private Context mContext;

        public RecyclerViewAdapter(Context mContext, List<HealthClassifyBean> list) {
            this.mContext = mContext;
            // Keeps the caller's list instance, not a copy, so the fragment's changes become
            // visible after notifyDataSetChanged.
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_find_healthclassify, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so that the click listener below captures the bean of this position at bind
            // time.
            final HealthClassifyBean bean = getValueAt(position);
            holder.titleTv.setText(bean.getTitle());
            holder.descriptionTv.setText(bean.getDescription());
            // Rows are recycled, so an empty URL clears any pending load and the image left from a
            // previous item instead of leaving a stale picture.
            if (TextUtils.isEmpty(bean.getImgUrl())) {
                Glide.clear(holder.iv);
            } else {
                // Loads through the application context, so the request is not tied to the
                // fragment's lifecycle; the placeholder shows until the image arrives.
                Glide.with(MyApplication.getmContext())
                        .load(bean.getImgUrl())
                        .placeholder(R.drawable.def_img_l)
                        .into(holder.iv);
            }
            // A new listener is set on every bind, replacing the one from the holder's previous
            // item.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HealthInfoActivity.class);
                    intent.putExtra("HealthClassifyBean",bean);
                    // Starts from the context given to the constructor, which is the host activity
                    // taken from mContext in initView.
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public HealthClassifyBean getValueAt(int position) {
            // No bounds check; position comes from the RecyclerView and stays below getItemCount.
            return list.get(position);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView titleTv;
            public final TextView descriptionTv;
            public final ImageView iv;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                titleTv = (TextView) view.findViewById(R.id.tv_find_item_title);
                descriptionTv = (TextView) view.findViewById(R.id.tv_find_item_description);
                iv = (ImageView) view.findViewById(R.id.iv_find_item);

                // Sets the image height from the device width once per holder: with a width of
                // 1080 the height is 1080 / 2 - 10 = 530.
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                lp.height = DeviceInfo.width / 2 - 10;
                iv.setLayoutParams(lp);
            }
        }

    }

    private static final String classifyArrayStr = "[\n" +
            "        {\n" +
            "            \"description\": \"减肥瘦身,美丽一生,减肥资讯 瘦身资讯 ,减肥瘦身健康知识,减肥瘦身信息专题\",\n" +
            "            \"id\": 11,\n" +
            "            \"keywords\": \"减肥瘦身\",\n" +
            "            \"name\": \"减肥瘦身\",\n" +
            "            \"seq\": 1,\n" +
            "            \"title\": \"减肥瘦身\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_jfss.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"女性保养 女性健康资讯 女性生活 女性健康 注意女性健康 女性专题 女性健康网\",\n" +
            "            \"id\": 5,\n" +
            "            \"keywords\": \"女性保养\",\n" +
            "            \"name\": \"女性保养\",\n" +
            "            \"seq\": 3,\n" +
            "            \"title\": \"女性保养\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_nxby.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"孕婴手册 孕妇健康 怀孕健康知识 育儿健康 孕婴专题 孕婴健康专题\",\n" +
            "            \"id\": 6,\n" +
            "            \"keywords\": \"孕婴手册\",\n" +
            "            \"name\": \"孕婴手册\",\n" +
            "            \"seq\": 5,\n" +
            "            \"title\": \"孕婴手册\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_yysc.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"健康饮食 食品健康 饮食健康 生活饮食 食品知识   饮食专题 \",\n" +
            "            \"id\": 3,\n" +
            "            \"keywords\": \"健康饮食\",\n" +
            "            \"name\": \"健康饮食\",\n" +
            "            \"seq\": 7,\n" +
            "            \"title\": \"健康饮食\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_ysjk.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"老人健康 老人护理 老人生活 长寿知识 老人专题\",\n" +
            "            \"id\": 1,\n" +
            "            \"keywords\": \"老人健康\",\n" +
            "            \"name\": \"老人健康\",\n" +
            "            \"seq\": 8,\n" +
            "            \"title\": \"老人健康\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_lrjk.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"孩子健康 孩子教育 孩子生活 孩子成长 孩子健康专题\",\n" +
            "            \"id\": 2,\n" +
            "            \"keywords\": \"孩子健康\",\n" +
            "            \"name\": \"孩子健康\",\n" +
            "            \"seq\": 8,\n" +
            "            \"title\": \"孩子健康\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_hzjk.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"四季养生 春节养生 夏季养生 秋季养生 冬季养生 养生健康知识 养生专题 \",\n" +
            "            \"id\": 10,\n" +
            "            \"keywords\": \"四季养生\",\n" +
            "            \"name\": \"四季养生\",\n" +
            "            \"seq\": 10,\n" +
            "            \"title\": \"四季养生\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_sjys.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"夫妻关系 夫妻情感 两性情感 健康情感 夫妻生活 夫妻专题 两性专题\",\n" +
            "            \"id\": 13,\n" +
            "            \"keywords\": \"夫妻情感\",\n" +
            "            \"name\": \"夫妻情感\",\n" +
            "            \"seq\": 5,\n" +
            "            \"title\": \"夫妻情感\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_fqqg.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"男性健康 男性健康知识 男性健康资讯 男性专题 男性健康专题\",\n" +
            "            \"id\": 4,\n" +
            "            \"keywords\": \"男性健康\",\n" +
            "            \"name\": \"男性健康\",\n" +
            "            \"seq\": 4,\n" +
            "            \"title\": \"男性健康\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_nxjk.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"私密生活 两性健康 两性健康知识 两性专题 性生活知识 私密资讯 \",\n" +
            "            \"id\": 7,\n" +
            "            \"keywords\": \"私密生活\",\n" +
            "            \"name\": \"私密生活\",\n" +
            "            \"seq\": 2,\n" +
            "            \"title\": \"私密生活\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_smsh.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"医疗护理 生活健康  预防疾病 疾病治疗 医疗知识 护理知识 \",\n" +
            "            \"id\": 12,\n" +
            "            \"keywords\": \"医疗护理\",\n" +
            "            \"name\": \"医疗护理\",\n" +
            "            \"seq\": 7,\n" +
            "            \"title\": \"医疗护理\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_ylhl.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"育儿宝典 婴儿护理 教育 健康知识 育儿知识 \",\n" +
            "            \"id\": 8,\n" +
            "            \"keywords\": \"育儿宝典\",\n" +
            "            \"name\": \"育儿宝典\",\n" +
            "            \"seq\": 6,\n" +
            "            \"title\": \"育儿宝典\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_yebd.png\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"description\": \"心理健康 心理疾病 心理医疗 心理咨询 健康知识 \",\n" +
            "            \"id\": 9,\n" +
            "            \"keywords\": \"心理健康\",\n" +
            "            \"name\": \"心理健康\",\n" +
            "            \"seq\": 11,\n" +
            "            \"title\": \"心理健康\",\n" +
            "            \"imgUrl\": \"http://203.0.113.10:8080/health/dis_btn_xljk.png\"\n" +
            "        }\n" +
            "    ]";
}
