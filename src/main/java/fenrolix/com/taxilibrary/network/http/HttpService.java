/*
 * A lazily created singleton turns each app request into a Protocal and hands it to an
 * HttpInterface, which reports the result through the caller's callback. Most public methods ask
 * ProtocalFactory for a prepared request, may set a retry flag or timeout on it, and pass it to
 * hi.getObject. The card-info lookup builds its Protocal by hand, and getRep forwards a raw URL
 * without any Protocal. Both hi and pfactory are created in initContext, so that call must come
 * before any request method. smartGetImage adds a cache-first path for images, and compressPath
 * samples and filters coordinate strings before converting them.
 */
package fenrolix.com.taxilibrary.network.http;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.BankcardInfoBean;
import fenrolix.com.taxilibrary.bean.MyLocation;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.bean.temp.DownloadUserTempBean;
import fenrolix.com.taxilibrary.bean.temp.FamilyUserBean;
import fenrolix.com.taxilibrary.bean.temp.RecentlyUploadUserTempsBean;
import fenrolix.com.taxilibrary.bean.temp.ShareUserBean;
import fenrolix.com.taxilibrary.network.biz.HttpInterface;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.biz.NetworkListCallback;
import fenrolix.com.taxilibrary.network.impl.ImageCacheUtil;
import fenrolix.com.taxilibrary.network.impl.VolleyHttpImpl;
import fenrolix.com.taxilibrary.utils.basic.BitmapUtils;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 接口服务类
 */
public class HttpService {

    private static final String TAG = "HttpService";

    private Application mContext;
    /**
     * Created on the first getInstance call and shared by every caller; hi and pfactory live on
     * this one instance.
     */
    private static HttpService service;
    /**
     * Null until initContext runs. Every public request method dereferences it, so calling one
     * earlier throws NullPointerException.
     */
    private HttpInterface hi = null;

    /**
     * Builds the Protocal for each endpoint; like hi, it is null before initContext.
     */
    private ProtocalFactory pfactory;

    /**
     * Private, so instances come only from getInstance.
     */
    private HttpService() {
    }

    /**
     * Check-then-assign without locking: the first call creates the instance and later calls
     * return it. The first call is therefore expected to happen on a single thread.
     */
    public static HttpService getInstance() {
        if (service == null) {
            service = new HttpService();
        }
        return service;
    }


    /**
     * Puts a Volley-backed HttpInterface and a fresh ProtocalFactory on the singleton. Calling it
     * again replaces both with new objects, and the same Application is passed to VolleyHttpImpl.
     */
    public void initContext(Application mContext) {
        this.mContext = mContext;
        service.hi = new VolleyHttpImpl(mContext);
        service.pfactory = new ProtocalFactory();
    }

    /**
     * 获取域名
     */
    public void getHost(String phone, NetworkCallback callBack) {
        // Builds the host-lookup request from the phone number and sends it with no retry flag or
        // custom timeout.
        Protocal protocal = pfactory.getHost(phone);
        hi.getObject(protocal, callBack);
    }

    /**
     * 登陆-获取验证码
     */
    public void loginMessageCode(String phone, NetworkCallback callBack) {
        Protocal protocal = pfactory.loginMessageCode(phone);
        hi.getObject(protocal, callBack);
    }

    /**
     * 登陆-语音验证码
     */
    public void loginVoiceCode(String phone, NetworkCallback callBack) {
        Protocal protocal = pfactory.loginVoiceCode(phone);
        hi.getObject(protocal, callBack);
    }


    /**
     * 登陆-验证码
     */
    public void loginWithMessage(String phone, String code, NetworkCallback callBack) {
        Protocal protocal = pfactory.loginWithMessage(phone, code);
        hi.getObject(protocal, callBack);
    }

    /**
     * QQ微信登陆
     */
    public void loginWithQQorWX(String openId, String nickName, String sex, String imgUrl, String type, String unionid, NetworkCallback callBack) {
        // All six third-party profile values go to the factory unchanged; none is checked here, so
        // null or empty strings are passed on as given.
        Protocal protocal = pfactory.loginWithQQorWX(openId, nickName, sex, imgUrl, type, unionid);
        hi.getObject(protocal, callBack);
    }

    /**
     * 设置-意见反馈
     */
    public void suggest(String content, NetworkCallback callBack) {
        Protocal protocal = pfactory.suggest(content);
        hi.getObject(protocal, callBack);
    }

    /**
     * 获取APP更新信息
     */
    public void update(String area, NetworkCallback callBack) {
        Protocal protocal = pfactory.update(area);
        // The retry flag is set before sending, as with check, the payment-parameter calls,
        // balance and several list queries. Login, suggestion and card-unbinding calls leave it
        // unset.
        protocal.setReTry(true);
        hi.getObject(protocal, callBack);
    }

    /**
     * 获取系统通知信息
     */
    public void check(NetworkCallback callBack) {
        Protocal protocal = pfactory.check();
        protocal.setReTry(true);
        hi.getObject(protocal, callBack);
    }

    /**
     * 获取支付宝充值参数
     */
    public void rechargeAlipayOrderId(long amount, int payType,int orderType, String orderId, NetworkCallback callback) {
        // Amount, pay type, order type and order id are passed through unchanged. No range check
        // on amount happens here, so zero or negative values reach the factory as given.
        Protocal protocal = pfactory.rechargeAlipayOrderid(amount, payType,orderType, orderId);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /**
     * 获取微信充值参数
     */
    public void rechargeWechatpayOrderId(long amount, int payType, int orderType, String orderId, NetworkCallback callback) {
        Protocal protocal = pfactory.rechargeWechatpayOrderid(amount,payType,orderType, orderId);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }


    /**
     * 获取银联充值参数
     */
    public void rechargeUnionPayOrderId(long amount, boolean isFrist, int payType, int orderType,String orderId, NetworkCallback callback) {
        // Takes the isFrist flag in addition to the same order fields the other two
        // payment-parameter methods pass.
        Protocal protocal = pfactory.rechargeUnionOrderid(amount, isFrist,payType,orderType,orderId);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /**
     * 获取钱包信息
     */
    @Deprecated
    public void wallet(final HttpCallBack<JSONObject> callBack) {
        // Deprecated path: it uses getJsonObject with the nested HttpCallBack, so the caller gets
        // a raw JSONObject and a status string. balance below sends the same factory request
        // through getObject instead.
        Protocal protocal = pfactory.balance();
        protocal.setReTry(true);
        hi.getJsonObject(protocal, callBack);
    }

    /**
     * 获取余额
     */
    public void balance(NetworkCallback callback) {
        Protocal protocal = pfactory.balance();
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /**
     * 获取银行卡列表
     */
    public void bankcardList(int pageNo, NetworkListCallback<BankcardInfoBean.BankCard> callback) {
        // pageNo selects the page, and the typed callback fixes the list element type as
        // BankcardInfoBean.BankCard.
        Protocal protocal = pfactory.bankcardList(pageNo);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /**
     * 获取乘车券列表
     */
    public void voucerList(int pageNo, int status,int serviceType, NetworkListCallback callback) {
        Protocal protocal = pfactory.voucherList(pageNo,status,serviceType);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /**
     * 获取乘车券列表
     */
    public void voucerList(int pageNo, int status, NetworkListCallback callback) {
        // Same request as the four-argument overload with serviceType set to 0.
        Protocal protocal = pfactory.voucherList(pageNo,status,0);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /**
     * 获取充值记录
     */
    @Deprecated
    public void rechargeList(final HttpCallBack<JSONObject> callBack) {
        // Always asks for page 0. Unlike the paged overload, it returns a raw JSONObject through
        // HttpCallBack.
        Protocal protocal = pfactory.rechargeList(0);
        hi.getJsonObject(protocal, callBack);
    }

    /**
     * Paged form used with NetworkListCallback; it is sent without the retry flag.
     */
    public void rechargeList(int pageNo, NetworkListCallback callBack) {
        Protocal protocal = pfactory.rechargeList(pageNo);
        hi.getObject(protocal, callBack);
    }

    /**
     * 银联绑卡
     */
    public void unionPayBind(String orderid, long amount, BankcardInfoBean.DataBean infoBean, String bankcardno, String txntime, NetworkCallback callback) {
        // Binding takes the card-info bean together with order id, amount, card number and
        // transaction time. The retry flag is set here, while the SMS request below leaves it
        // unset.
        Protocal protocal = pfactory.unionPayBind(orderid, amount, infoBean, bankcardno, txntime);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /**
     * 银联消费短信
     */
    public void unionPayMessage(String orderid, long amount, String bankcardno, String txntime, NetworkCallback callback) {
        Protocal protocal = pfactory.unionPayMessage(orderid, amount, bankcardno, txntime);
        hi.getObject(protocal, callback);
    }

    /**
     * 银联消费
     */
    public void unionPaySpend(String orderid, long amount, String bankcardno, String code, String txntime, String cardtype, NetworkCallback callback) {
        Protocal protocal = pfactory.unionPaySpend(orderid, amount, bankcardno, code, txntime, cardtype);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /**
     * 解绑银行卡
     */
    public void deleteBindcard(String bankcardno, NetworkCallback callback) {
        Protocal protocal = pfactory.deleteBindcard(bankcardno);
        hi.getObject(protocal, callback);
    }

    /**
     * 银联交易结果查询
     */
    public void unionPayResultQuery(String orderid, String txntime, NetworkCallback callBack) {
        // The result query needs the order id and the transaction time string.
        Protocal protocal = pfactory.unionPayResultQuery(orderid, txntime);
        hi.getObject(protocal, callBack);
    }

    /**
     * 支付配置参数
     */
    public void payParam(NetworkCallback callBack) {
        Protocal protocal = pfactory.payParam();
        hi.getObject(protocal, callBack);
    }

    /**
     * 获取头像
     *
     * @param imageName 待获取头像的名字
     * @param op        请求的操作名
     * @param compress  是否压缩
     */
    private void smartGetImage(final String imageName, final String op, final boolean compress, final NetworkCallback<Bitmap> callback, final Protocal protocal) {
        // The cache is checked first by op and image name; only a miss leads to a network request.
        Bitmap bitmap = ImageCacheUtil.getImageBitmap(op, imageName);
        // Ratio of DeviceInfo.width to 1440, so a width of 1080 gives 0.75. Casting 1440 to float
        // forces floating-point division, which keeps an integer width from truncating to 0.
        final float mScale = DeviceInfo.width / (float) 1440;
        if (bitmap != null) {//有缓存
            if (callback != null) {//有回调，
                if (compress) {//压缩
                    // When compress is set, the cached bitmap is zoomed by mScale before delivery;
                    // otherwise it is returned at its stored size.
                    bitmap = BitmapUtils.zoomImage(bitmap, mScale);
                }
                // A cache hit reports success with a locally built common-params bean that has
                // code 0, because there is no server response for it.
                callback.onResponse(bitmap, new ResponseCommonParamsBean(0, "无头像"));
            } else if (bitmap != null) {//没回调
                // With no callback, the bitmap taken from the cache is recycled right away, since
                // nothing will use it.
                bitmap.recycle();
            }
        } else {//无缓存，去请求
            // A miss sets a 120000 timeout on the caller's Protocal, six times the 20000 used by
            // the card-info lookup. This changes the Protocal object that was passed in.
            protocal.setTimeout(120000);
            // The anonymous callback turns the untyped response into NetworkCallback<Bitmap>
            // calls, and each branch checks callback for null first.
            hi.getObject(protocal, new NetworkCallback() {
                @Override
                public void onErrorNetwork(String msg) {
                    if (callback != null) {
                        callback.onErrorNetwork(msg);
                    }
                }

                @Override
                public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                    // A null body is reported as an error response, not as a success without a
                    // bitmap.
                    if (object == null) {
                        if (callback != null) {
                            callback.onErrorResponse(new ResponseCommonParamsBean(0, "无头像"));
                        }
                    } else {
                        // The response is converted with toString and stored through cacheImage,
                        // which returns a Bitmap. A null return is reported as an error response.
                        Bitmap bm = ImageCacheUtil.cacheImage(op, imageName, object.toString());
                        if (callback != null) {
                            if (bm == null) {
                                callback.onErrorResponse(new ResponseCommonParamsBean(0, "无头像"));
                            } else {
                                if (compress) {
                                    bm = BitmapUtils.zoomImage(bm, mScale);
                                }
                                // Unlike the cache-hit path, this forwards the server's own
                                // commonParams.
                                callback.onResponse(bm, commonParams);
                            }
                        } else if (bm != null) {
                            bm.recycle();
                        }
                    }
                }

                @Override
                public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                    // Network errors and error responses from the request pass straight through to
                    // the caller's callback.
                    if (callback != null) {
                        callback.onErrorResponse(commonParams);
                    }
                }
            });
        }
    }

    /**
     * 获取银行卡信息
     */
    public void bankcardinfo(String cardnumber, final HttpCallBack<JSONObject> callBack) {
        // Built by hand rather than through pfactory. The host field gets the whole request URL,
        // with the card number concatenated as the cardnum query value.
        Protocal protocal = new Protocal();
        protocal.setHost("http://apis.baidu.com/datatiny/cardinfo/cardinfo?cardnum=" + cardnumber);
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("apikey", "YOUR_API_KEY");
        protocal.setHeaderMap(header);
        // Uses a 20000 timeout with the retry flag set; the JSON result comes back raw through
        // HttpCallBack.
        protocal.setTimeout(20000);
        protocal.setReTry(true);
        hi.getJsonObject(protocal, callBack);
    }

    /**
     * Splits on semicolons and delegates to the list overload. Empty input yields one empty
     * element, which the overload skips, so the result is an empty string; null input throws.
     */
    @NonNull
    private String compressPath(String locstr) {
        String[] locs = locstr.split(";");
        List<String> locList = new ArrayList<>(Arrays.asList(locs));
        return compressPath(locList);
    }

    @NonNull
    private String compressPath(List<String> locList) {
        //坐标个数超过150则需要压缩
        List<String> list = new ArrayList<>();
        int len = locList.size();
        // multiple is the sampling step, len / 150 + 1. For 149 points it is 1 and every point is
        // kept. For 400 points it is 3, and the loop keeps indices 3, 6, …, 396, which is 132
        // points.
        int multiple = len / 150 + 1;
        if (multiple > 1) {
            // When sampling, i runs from 1 to len - 2. Index 0 and the last point are never kept,
            // even though 0 % multiple is 0.
            for (int i = 1; i < len - 1; i++) {
                if (i % multiple == 0) {
                    list.add(locList.get(i));
                }
            }
        } else {
            list.addAll(locList);
        }
        LogUtil.d(TAG, "multiple: " + multiple);

        StringBuilder sb = new StringBuilder();
        for (String loc : list) {
            // Blank or whitespace-only entries, such as the one between two consecutive
            // semicolons, are dropped.
            if (TextUtils.isEmpty(loc.trim())) {
                continue;
            }
            String[] ll = loc.split(",");
            // Only entries with exactly one comma are used, longitude first and latitude second.
            // Something like "lon,lat,alt" is skipped without notice.
            if (ll.length == 2) {
                MyLocation l = null;
                try {
                    String slon = ll[0];
                    String slat = ll[1];
                    double dlon = Double.parseDouble(slon);
                    double dlat = Double.parseDouble(slat);
                    // Bounds are longitude 86 to 134 and latitude 16 to 54, inclusive. For
                    // example, 116.4,39.9 passes, while 0,0 or the swapped pair 39.9,116.4 is
                    // dropped before conversion.
                    if (dlon < 86 || dlon > 134 || dlat < 16 || dlat > 54) {//过滤国内不合法坐标
                        continue;
                    }
                    l = new MyLocation(dlon, dlat, 1).baiduLocation();//gps转百度
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // l stays null when parsing failed, so only converted points are appended, each
                // followed by a semicolon.
                if (l != null) {
                    sb.append(l.getLon()).append(",").append(l.getLat()).append(";");
                }
            }
        }
        // Removes the final semicolon. Any appended point makes the builder longer than 2, and an
        // empty builder is returned as the empty string.
        if (sb.length() > 2) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    //============体温计============
    //体温 1-添加
    public void tempFamilyUserAdd(@NonNull FamilyUserBean familyUserBean, NetworkCallback callback) {
        // The whole bean goes to the factory. @NonNull only states the contract and is not
        // enforced at runtime.
        Protocal protocal = pfactory.tempFamilyUserAdd(familyUserBean);
        hi.getObject(protocal, callback);
    }

    //体温 2-编辑
    public void tempFamilyUserEdit(@NonNull FamilyUserBean familyUserBean, NetworkCallback callback) {
        Protocal protocal = pfactory.tempFamilyUserEdit(familyUserBean);
        hi.getObject(protocal, callback);
    }

    //体温 3-查询
    public void tempFamilyUserQuery(NetworkListCallback<FamilyUserBean> callback) {
        Protocal protocal = pfactory.tempFamilyUserQuery();
        // Among the family-user calls, only this query sets the retry flag; add, edit and both
        // deletes do not.
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    //体温 4-删除
    public void tempFamilyUserDelete(@NonNull FamilyUserBean familyUserBean, NetworkCallback callback) {
        // Reads the id from the bean, so this gives the same request as the int overload below,
        // and a null bean throws here.
        Protocal protocal = pfactory.tempFamilyUserDelete(familyUserBean.getId());
        hi.getObject(protocal, callback);
    }

    //体温 4-删除
    public void tempFamilyUserDelete(int familyUserId, NetworkCallback callback) {
        Protocal protocal = pfactory.tempFamilyUserDelete(familyUserId);
        hi.getObject(protocal, callback);
    }

    //体温 5-体温上传
    public void tempUpload(@NonNull ArrayList<RecentlyUploadUserTempsBean> tempsList, NetworkCallback callback) {
        Protocal protocal = pfactory.tempUpload(tempsList);
        hi.getObject(protocal, callback);
    }

    //体温 6-体温体温曲线下载
    public void tempDownload(int familyUserId, @NonNull String day, NetworkListCallback<DownloadUserTempBean> callback) {
        // The day string is passed through as given; its format is not checked here.
        Protocal protocal = pfactory.tempDownload(familyUserId, day);
        hi.getObject(protocal, callback);
    }

    //============血压计============
    //血压 1-上传血压
    public void tempBloodPressureAdd(int familyUserId, int systolic, int diastolic, int heartRate, NetworkCallback callback) {
        // Systolic, diastolic and heart rate are ints passed through with no range check.
        Protocal protocal = pfactory.tempBloodPressureAdd(familyUserId, systolic, diastolic, heartRate);
        hi.getObject(protocal, callback);
    }

    //血压 2-查询血压
    public void tempBolldPressureList(int familyUserId, int pageNo, NetworkListCallback callback) {
        // Paged by pageNo; the next method queries the same user by a start and end time string
        // instead.
        Protocal protocal = pfactory.tempBolldPressureList(familyUserId, pageNo);
        hi.getObject(protocal, callback);
    }

    //血压 3-根据时间进行查询
    public void tempBooldPressureList(int familyUserId, String startTime, String endTime, NetworkListCallback callback) {
        Protocal protocal = pfactory.tempBooldPressureList(familyUserId, startTime, endTime);
        hi.getObject(protocal, callback);
    }

    //血压 4-资讯接口
    public void tempInformationList(int pageNo, int classify, NetworkListCallback callback) {
        Protocal protocal = pfactory.tempInformationList(pageNo, classify);
        hi.getObject(protocal, callback);
    }

    //============商品============
    public void tempGoodsList(int pageNo, NetworkListCallback callback) {
        Protocal protocal = pfactory.tempGoodsList(pageNo);
        protocal.setReTry(true);
        // The goods list sets the retry flag, unlike the information list above.
        hi.getObject(protocal, callback);
    }

    /*===================分享用户===================*/

    //share user 1-添加
    public void tempShareUserAdd(@NonNull ShareUserBean shareUserBean, NetworkCallback callback) {
        Protocal protocal = pfactory.tempShareUserAdd(shareUserBean);
        hi.getObject(protocal, callback);
    }

    //share user 2-编辑
    public void tempShareUserEdit(@NonNull ShareUserBean shareUserBean, NetworkCallback callback) {
        Protocal protocal = pfactory.tempShareUserEdit(shareUserBean);
        hi.getObject(protocal, callback);
    }

    //share user 3-查询
    public void tempShareUserQuery(NetworkListCallback<ShareUserBean> callback) {
        Protocal protocal = pfactory.tempShareUserQuery();
        // As with family users, only the share-user query sets the retry flag.
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    //share user 4-删除
    public void tempShareUserDelete(@NonNull ShareUserBean shareUserBean, NetworkCallback callback) {
        // Takes the id from the bean and builds the same request as the int overload below.
        Protocal protocal = pfactory.tempShareUserDelete(shareUserBean.getId());
        hi.getObject(protocal, callback);
    }

    //share user 4-删除
    public void tempShareUserDelete(int shareUserId, NetworkCallback callback) {
        Protocal protocal = pfactory.tempShareUserDelete(shareUserId);
        hi.getObject(protocal, callback);
    }

    //高温发短信
    public void tempHighSendSms(float temp, NetworkCallback callback) {
        // The temperature float is forwarded unchanged, and this SMS request has the retry flag
        // set.
        Protocal protocal = pfactory.tempHighSendSms(temp);
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    //======================================血糖===============================
    //添加血糖
    public void tempBloodGlucoseRecordAdd(Object obj, NetworkCallback callback) {
        // tempDefault pairs any body object with a path. Both this method and tempRecordAdd target
        // /bloodGlucose/add: one with a prepared object, the other with separate fields.
        Protocal protocal = pfactory.tempDefault(obj, "/bloodGlucose/add");
        hi.getObject(protocal, callback);
    }

    public void tempRecordAdd(int familyUserId, float glucose, int meal, int medicine, String backup, NetworkCallback callback) {
        // Glucose, meal, medicine and backup values are passed with the same add path used above.
        Protocal protocal = pfactory.tempRecordAdd(familyUserId, glucose, meal, medicine, backup,"/bloodGlucose/add");
        hi.getObject(protocal, callback);
    }

    //编辑血糖
    public void tempBloodGlucoseRecordEdit(Object obj, NetworkCallback callback) {
        Protocal protocal = pfactory.tempDefault(obj, "/bloodGlucose/edit");
        hi.getObject(protocal, callback);
    }

    //血糖曲线
    public void tempBloodGlucoseRecordList(int familyUserId, String startTime, String endTime, NetworkListCallback callback) {
        Protocal protocal = pfactory.tempBloodGlucoseList(familyUserId, startTime, endTime);
        hi.getObject(protocal, callback);
    }

    //设置血糖目标值
    public void tempBloodGlucoseTargetSet(Object object, NetworkCallback callback) {
        Protocal protocal = pfactory.tempDefault(object, "/bloodGlucose/targetEdit");
        hi.getObject(protocal, callback);
    }

    //查询血糖目标值
    public void tempBloodGlucoseTargetQuery(NetworkCallback callback) {
        // Passes a null body because the target query sends no fields. Retry is set here but not
        // on the cycle query below, which also uses tempDefault with null.
        Protocal protocal = pfactory.tempDefault(null, "/bloodGlucose/targetQuery");
        protocal.setReTry(true);
        hi.getObject(protocal, callback);
    }

    /******************月经周期************************/
    //月经周期设置
    public void tempMenstruationCycleSet(int duration, int cycle, int lastDay, NetworkCallback callback) {
        // Duration, cycle and lastDay are ints passed through unchanged.
        Protocal protocal = pfactory.tempMenstruationCycleSet(duration, cycle, lastDay);
        hi.getObject(protocal, callback);
    }

    //月经周期查询
    public void tempMenstruationCycleQuery(NetworkCallback callback) {
        Protocal protocal = pfactory.tempDefault(null, "/menstruation/getCycle");
        hi.getObject(protocal, callback);
    }

    //==============================================================
    //email 获取验证码匹配
    public void getEmailCode(String email, NetworkCallback callback) {
        Protocal protocal = pfactory.getEmailCode(email);
        hi.getObject(protocal, callback);
    }

    //email 注册匹配
    public void registerWithEmail(String email, String code, String pwd, NetworkCallback callback) {
        // Registration and password change take the same email, code and password values but go to
        // different factory methods.
        Protocal protocal = pfactory.registerWithEmail(email, code, pwd);
        hi.getObject(protocal, callback);
    }

    //email 修改密码
    public void changePwdWithEmail(String email, String code, String pwd, NetworkCallback callback) {
        Protocal protocal = pfactory.changePwdWithEmail(email, code, pwd);
        hi.getObject(protocal, callback);
    }

    //email 登陆
    public void loginWithEmail(String email, String pwd, NetworkCallback callback) {
        Protocal protocal = pfactory.loginWithEmail(email, pwd);
        hi.getObject(protocal, callback);
    }


    //============微盟============
    //接口鉴权
    public void getWeimobAccessToken(NetworkCallback callback) {
        // Takes no arguments, so all request content comes from the factory.
        Protocal protocal = pfactory.getWeimobAccessToken();
        hi.getObject(protocal, callback);
    }

    //登录
    public void loginWeimob(NetworkCallback callback) {
        Protocal protocal = pfactory.loginWeimob();
        hi.getObject(protocal, callback);
    }

    //=========================================================
    //推送token
    public void sendDeviceToken(String token, int platform, NetworkCallback callback) {
        // The device token and an int platform code go out in one request.
        Protocal protocal = pfactory.sendDeviceToken(token, platform);
        hi.getObject(protocal, callback);
    }

    //women——设置标签
    public void sendWomenTag(NetworkCallback callback) {
        Protocal protocal = pfactory.sendWomenTag();
        hi.getObject(protocal, callback);
    }

    //women——上传基础体温
    public void uploadWomenBasetemp(String temp, String data, NetworkCallback callback) {
        Protocal protocal = pfactory.uploadWomenBasetemp(temp, data);
        hi.getObject(protocal, callback);
    }

    //maov 广告
    public void getAD(int category, NetworkCallback callback) {
        Protocal protocal = pfactory.getAD(category);
        hi.getObject(protocal, callback);
    }

    //maov 信息设置
    public void updateUserInfo(String key, String value, NetworkCallback callback) {
        // Each call updates a single key/value pair.
        Protocal protocal = pfactory.updateUserInfo(key,value);
        hi.getObject(protocal, callback);
    }

    //使用数增加
    public void uploadDiyProgram(int id, NetworkCallback callback) {
        Protocal protocal = pfactory.uploadDiyProgram(id);
        hi.getObject(protocal, callback);
    }

    //get 获取所有程序
    public void getAllProgram(String language, NetworkCallback callback) {
        // getAllProgram, getRanking, getSite and getSitePic take language as a String, while
        // getSiteSymptomInfo and getBanner take an int.
        Protocal protocal = pfactory.getAllProgram(language);
        hi.getObject(protocal, callback);
    }

    //获取排行榜
    public void getRanking(String language, NetworkCallback callback) {
        Protocal protocal = pfactory.getRanking(language);
        hi.getObject(protocal, callback);
    }

    //获取适用站点信息
    public void getSite(String language, NetworkCallback callback) {
        Protocal protocal = pfactory.getSite(language);
        hi.getObject(protocal, callback);
    }

    public void getSitePic(String language, NetworkCallback callback) {
        Protocal protocal = pfactory.getSitePic(language);
        hi.getObject(protocal, callback);
    }

    //根据按摩位置获取程序
    public void getProgramByPos(int pos, int pageNo, NetworkCallback callback) {
        // pos and pageNo are forwarded unchanged; paging starts from whatever number the caller
        // supplies.
        Protocal protocal = pfactory.getProgramByPos(pos, pageNo);
        hi.getObject(protocal, callback);
    }

    //获取DIY列表
    public void getUserDiyProgram(NetworkCallback callback) {
        Protocal protocal = pfactory.getUserDiyProgram();
        hi.getObject(protocal, callback);
    }

    //保存使用
    public void saveDiyProgram(String buwei, String name, String content, NetworkCallback callback) {
        // Saving takes buwei, name and content, while editing below takes the record id instead of
        // buwei.
        Protocal protocal = pfactory.saveDiyProgram(buwei, name, content);
        hi.getObject(protocal, callback);
    }

    //编辑使用
    public void editDiyProgram(int id, String name, String content, NetworkCallback callback) {
        Protocal protocal = pfactory.editDiyProgram(id, name, content);
        hi.getObject(protocal, callback);
    }

    //删除DIY
    public void deleteDiyProgram(int id, NetworkCallback callback) {
        Protocal protocal = pfactory.deleteDiyProgram(id);
        hi.getObject(protocal, callback);
    }

    //获取站点说明信息
    public void getSiteSymptomInfo(int id, int language, NetworkCallback callback) {
        Protocal protocal = pfactory.getSiteSymptomInfo(id, language);
        hi.getObject(protocal, callback);
    }

    //diy程序使用增加
    public void diyUseAdd(int id, NetworkCallback callback) {
        Protocal protocal = pfactory.diyUseAdd(id);
        hi.getObject(protocal, callback);
    }

    //get 获取banner
    public void getBanner(int language, NetworkCallback callback) {
        Protocal protocal = pfactory.getBanner(language);
        hi.getObject(protocal, callback);
    }

    //get 获取发现
    public void getFind(NetworkCallback callback) {
        Protocal protocal = pfactory.getFind();
        hi.getObject(protocal, callback);
    }

    //获取使用教程
    public void getUseHelpList(int an, NetworkCallback callback) {
        Protocal protocal = pfactory.getUseHelpList(an);
        hi.getObject(protocal, callback);
    }

    //获取话痨文章
    public void getMassageHelpList(int an, NetworkCallback callback) {
        Protocal protocal = pfactory.getMassageHelpList(an);
        hi.getObject(protocal, callback);
    }

    //保存数据统计
    public void saveLog(int category, int nameFlag, int refId, String deviceId, String name, String citycode, NetworkCallback callback) {
        // All six statistics fields are forwarded together in one request.
        Protocal protocal = pfactory.saveLog(category, nameFlag, refId, deviceId, name, citycode);
        hi.getObject(protocal, callback);
    }

    public void zhuXiaoUser(NetworkCallback callback) {
        Protocal protocal = pfactory.zhuXiaoUser();
        hi.getObject(protocal, callback);
    }

    public void getRep(String url, NetworkCallback callback) {
        // Bypasses ProtocalFactory and hands the raw url straight to hi.getRep, so no retry flag
        // or timeout is set here.
        hi.getRep(url, callback);
    }

    /**
     * 获取红包任务
     */
    public void getRedTaskList(NetworkCallback callback){
        Protocal protocal = pfactory.getRedTaskList();
        hi.getObject(protocal,callback);
    }

    /**
     * 提交任务完成
     */
    public void redTaskFinish(String taskId, NetworkCallback callback){
        // Takes the task id as a String and sends one request without a retry flag.
        Protocal protocal = pfactory.redTaskFinish(taskId);
        hi.getObject(protocal,callback);
    }

    /**
     * 任务完成后的，发送红包
     */
    public void sendRedPack(String taskId, NetworkCallback callback){
        // Sends only the reward request. Nothing here requires redTaskFinish to have succeeded
        // first, so callers have to keep that order.
        Protocal protocal = pfactory.sendRedPack(taskId);
        hi.getObject(protocal,callback);
    }

    /**
     * 获取滚动消息
     */
    public void getRollingWords(NetworkCallback callback){
        Protocal protocal = pfactory.getRollingWords();
        hi.getObject(protocal,callback);
    }


    /**
     * 检查设备激活
     */
    public void checkActivate(String address, NetworkCallback callback){
        // The address string is passed unchanged to the factory to build the activation check.
        Protocal protocal = pfactory.checkActivate(address);
        hi.getObject(protocal,callback);
    }


    /**
     * 获取OTA版本
     */
    public void getOtaVersion(NetworkCallback callback){
        Protocal protocal = pfactory.getOtaVersion();
        hi.getObject(protocal,callback);
    }


    /**
     * Older callback shape, used by wallet, the no-argument rechargeList and bankcardinfo through
     * hi.getJsonObject.
     */
    public interface HttpCallBack<T> {
        void onResponse(T response);

        /**
         * Errors arrive as a single status string rather than as a ResponseCommonParamsBean.
         */
        void onErrorResponse(String status);
    }

}
