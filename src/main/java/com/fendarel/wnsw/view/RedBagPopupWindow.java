/*
 * Shows a popup listing red-bag tasks loaded from the server, lets the user act on each one, and
 * reloads the list after any action the server accepts. initData fetches the list, parses it with
 * Gson into taskBean, and feeds entries 0, 1 and 2 to the anmo, share and tuijian views. The click
 * callbacks wired in initView then read taskBean and the entry passed to them. A WeChat share
 * stores the task id and depends on the host registering wxReceive, so that a success broadcast
 * reports the task through requestService.
 */
package com.fendarel.wnsw.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.TaskBean;
import com.fendarel.wnsw.massager.program.ProgramActivity;
import com.fendarel.wnsw.task.VideoActivity;
import com.fendarel.wnsw.usercenter.my.usehelp.WebViewActivity;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.share.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.List;

public class RedBagPopupWindow extends PopupWindow {

    private Context mContext;
    private View mRootView;

    private RelativeLayout mRlMeSelectTakePhoto;
    private LinearLayout mLlRoot;
    private DailyTaskView mDtvShare, mDtvTuijian, mDtvAnmo;
    /**
     * Last parsed server response; null until the first successful initData, and replaced on every
     * reload.
     */
    private TaskBean taskBean;
    private String qrcode;

    private IWXAPI wxApi;
    /**
     * Id of the task being shared, stored just before shareWeCath so that requestService can
     * report it when the success broadcast arrives later; 0 until a share starts.
     */
    private int id;

    /**
     * Full-size copy of the downloaded code image, held between decoding and scaling in
     * shareWeCath.
     */
    Bitmap bmp = null;

    /**
     * Edge length in pixels of the square share thumbnail; a 600x400 image, for example, is scaled
     * to 150x150, not kept in proportion.
     */
    private static final int THUMB_SIZE = 150;

    public RedBagPopupWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Views are looked up in initView only after the layout is inflated; the WeChat handle is
     * created here, but only the click callbacks use it.
     */
    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_red_bag, null);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touch and focus together let a tap outside or the back key close the popup, and
        // the empty background drawable lets the outside tap reach it on older platform versions.
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(mRootView);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
        initWX();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Called by the host, and again after every accepted sendRedPack or redTaskFinish, so the task
     * states shown match the server.
     */
    public void initData() {
        HttpService.getInstance().getRedTaskList(new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                MyLogUtil.e(object.toString());
                // A successful load hides the help panel and shows the task panel, undoing what
                // code -43 sets in onErrorResponse.
                mRlMeSelectTakePhoto.setBackgroundResource(R.drawable.ic_reb_close);
                mRootView.findViewById(R.id.ll_help).setVisibility(View.GONE);
                mRootView.findViewById(R.id.ll_root).setVisibility(View.VISIBLE);

                // The views below depend on list order: entry 0 goes to the anmo view, 1 to share
                // and 2 to tuijian.
                taskBean = new Gson().fromJson(object.toString(), TaskBean.class);
                // Failures here are swallowed; with only two entries, get(2) throws after the
                // first two views are filled, so the tuijian view keeps its old data.
                try {
                    List<TaskBean.ReturnListBean> list=taskBean.getReturnList();
                    mDtvAnmo.setData(list.get(0));
                    // Kept for onMassageComplete; stays 0 if no list has loaded.
                    amId=list.get(0).getId();
                    mDtvShare.setData(list.get(1));
                    mDtvTuijian.setData(list.get(2));
                } catch (Exception e) {

                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                // Code -43 swaps the task panel for the help panel and code -45 closes the popup;
                // any other code leaves the panel as it was.
                if (commonParams.getCode() == -43) {
                    ToastUtils.show("请关注蜗牛按摩仪公众号后进行红包任务");
                    mRlMeSelectTakePhoto.setBackgroundColor(Color.parseColor("#00000000"));
                    mRootView.findViewById(R.id.ll_help).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.ll_root).setVisibility(View.GONE);
                } else if (commonParams.getCode() == -45) {
                    dismiss();
                }
            }

            @Override
            public void onErrorNetwork(String errorMsg) {

            }
        });
    }

    /**
     * isWXAppInstalled and sendReq in the share path both go through this handle.
     */
    private void initWX() {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Actions matched in wxReceive; a broadcast must use exactly these strings to be handled.
     */
    private IntentFilter initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Action_WX_OK");
        filter.addAction("Action_WX_CANCEL");
        filter.addAction("Action_WX_DENIED");
        return filter;
    }

    /**
     * The popup never registers the receiver itself, so the host must call this before a share and
     * later call unRegisterRecericver. Unregistering a receiver that isn't registered throws
     * IllegalArgumentException.
     */
    public void registerReceiver(Context mContext) {
        mContext.registerReceiver(wxReceive, initFilter());
    }

    public void unRegisterRecericver(Context mContext) {
        mContext.unregisterReceiver(wxReceive);
    }

    /**
     * Each action only shows a toast, except the success action, which also reports the task
     * through requestService.
     */
    BroadcastReceiver wxReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Action_WX_OK")) {
                ToastUtils.show("分享成功");
                requestService();
            } else if (intent.getAction().equals("Action_WX_CANCEL")) {
                ToastUtils.show("分享取消");
            } else if (intent.getAction().equals("Action_WX_DENIED")) {
                ToastUtils.show("分享失败");
            }

        }
    };

    /**
     * Reports the task whose id was stored before shareWeCath as finished, then reloads the list
     * on success; errors are ignored.
     */
    private void requestService() {
        HttpService.getInstance().redTaskFinish(id + "", new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                initData();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {

            }

            @Override
            public void onErrorNetwork(String errorMsg) {

            }
        });
    }

    /**
     * Each callback receives a type code and the entry that initData bound to that view.
     */
    private void initView() {
        mRlMeSelectTakePhoto = (RelativeLayout) mRootView.findViewById(R.id.rl_me_select_take_photo);
        mLlRoot = (LinearLayout) mRootView.findViewById(R.id.ll_root);
        mDtvShare = (DailyTaskView) mRootView.findViewById(R.id.dtv_share);
        mDtvTuijian = (DailyTaskView) mRootView.findViewById(R.id.dtv_tuijian);
        mDtvAnmo = (DailyTaskView) mRootView.findViewById(R.id.dtv_anmo);

        mDtvShare.setClickCallBack(new DailyTaskView.OnClickCallBack() {
            @Override
            public void onClick(int type, TaskBean.ReturnListBean data) {
                // Type 0 with no video URL shares the code image to the WeChat timeline; with a
                // URL it opens VideoActivity with the task id, video URL and code image instead.
                if (type == 0) {
                    MyLogUtil.e("任务1");
                    if (TextUtils.isEmpty(taskBean.getVideoUrl())) {
                        if (!wxApi.isWXAppInstalled()) {
                            ToastUtils.show(mContext.getResources().getString(R.string.check_wechat));
                            return;
                        } else {
                            // The id is stored before sharing because the result arrives later
                            // through wxReceive.
                            id = data.getId();
                            shareWeCath(true,qrcode);
                        }
                    } else {
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        intent.putExtra("id", data.getId());
                        intent.putExtra("url", taskBean.getVideoUrl());
                        intent.putExtra("qrcode", taskBean.getCodeImage());
                        mContext.startActivity(intent);
                    }
                } else if (type == 1) {
                    // Type 1 asks the server to send this task's red bag and reloads on success;
                    // server errors show no toast here.
                    HttpService.getInstance().sendRedPack(data.getId() + "", new NetworkCallback() {
                        @Override
                        public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                            initData();
                        }

                        @Override
                        public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                            if (commonParams.getCode() == -43) {

                            }
                        }

                        @Override
                        public void onErrorNetwork(String errorMsg) {
                            ToastUtils.show("网络错误，请重试");
                        }
                    });
                } else if (type == 2) {
                    // Type 2 only shows a toast; no request is sent.
                    ToastUtils.show("已完成");
                }
            }
        });

        // Clicks on the tuijian view are only logged, whatever the type.
        mDtvTuijian.setClickCallBack(new DailyTaskView.OnClickCallBack() {
            @Override
            public void onClick(int type, TaskBean.ReturnListBean data) {
                MyLogUtil.e("任务2");
            }
        });

        mDtvAnmo.setClickCallBack(new DailyTaskView.OnClickCallBack() {
            @Override
            public void onClick(int type, TaskBean.ReturnListBean data) {
                MyLogUtil.e("任务3");
                // Type 0 opens ProgramActivity and closes the popup. Type 1 requests the red bag
                // and maps each server error code to its own toast, with a generic toast for any
                // other code.
                if (type == 0) {
                    mContext.startActivity(new Intent(mContext, ProgramActivity.class));
                    dismiss();
                } else if (type == 1) {
                    ToastUtils.show("领取");
                    HttpService.getInstance().sendRedPack(data.getId() + "", new NetworkCallback() {
                        @Override
                        public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                            initData();
                        }

                        @Override
                        public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                            if (commonParams.getCode() == -43) {
                                ToastUtils.show("请关注蜗牛按摩仪公众号后进行领取");
                            } else if (commonParams.getCode() == -44) {
                                ToastUtils.show("请先完成任务");
                            } else if (commonParams.getCode() == -45) {
                                ToastUtils.show("请用微信登录");
                            }else{
                                ToastUtils.show("系统异常");
                            }
                        }

                        @Override
                        public void onErrorNetwork(String errorMsg) {
                            ToastUtils.show("网络错误，请重试");
                        }
                    });
                }
            }
        });

        // This link sits in the help panel that code -43 makes visible.
        mRootView.findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:8082/bpt/kdam_conn_guanzhu.html");
                intent.putExtra("name", "使用帮助");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Downloads taskBean's code image with Glide and builds a WeChat image message with a
     * THUMB_SIZE thumbnail; isTimeline true picks the timeline scene, false the chat scene.
     */
    private void shareWeCath(final boolean isTimeline, String filePath) {
        Glide.with(mContext)
                .load(taskBean.getCodeImage())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // 用副本：原图归Glide缓存所有，不能回收
                        bmp = resource.copy(resource.getConfig(), false);
                        if (bmp != null) {
                            WXImageObject imgObject = new WXImageObject(bmp);

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObject;
                            msg.title = "标题";
                            msg.description = "描述";

                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            bmp.recycle();
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // Gives a tag unique per millisecond: "img" at millisecond 12345
                            // yields "img12345".
                            req.transaction = buildTransaction("img");
                            req.message = msg;
                            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                            // The return value is only logged; the share outcome is acted on only
                            // through the broadcasts matched in wxReceive.
                            boolean b = wxApi.sendReq(req);
                            MyLogUtil.e("WXEntryActivity微信分享" + b);
                        }
                    }
                });
    }

    /**
     * Appends the current time in milliseconds to the type, or returns the time alone when type is
     * null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Id of entry 0 in the last loaded list, set by initData.
     */
    private int amId = 0;

    /**
     * Reports the amId task as finished and reloads on success; before any list has loaded, the id
     * sent is "0". Only network failures show a toast.
     */
    public void onMassageComplete() {
        HttpService.getInstance().redTaskFinish(amId + "", new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                initData();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {

            }

            @Override
            public void onErrorNetwork(String errorMsg) {
                ToastUtils.show("网络错误，请重试");
            }
        });
    }
}
