/*
 * Builds descriptions of HTTP requests as Protocal objects and sends nothing itself; a caller
 * takes the returned object and performs the call elsewhere. Most public methods follow one
 * recipe. They build a fresh header map carrying the stored user id and token, and a body
 * JSONObject seeded with the token. They fill an endpoint-specific inner JSONObject and serialize
 * it to text under the key data. The URL is the access-layer host plus the endpoint path, and the
 * POST flag is set. DeviceInfo and AccessLayerHost are only read, and they are read at the moment
 * of each call, so a login, token refresh or host switch shows up in the next request built. A
 * JSONException while filling a body is printed and swallowed, so a Protocal is still returned
 * even when some fields did not go in.
 */
package fenrolix.com.taxilibrary.network.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import fenrolix.com.taxilibrary.AccessLayerHost;
import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.BankcardInfoBean;
import fenrolix.com.taxilibrary.bean.temp.FamilyUserBean;
import fenrolix.com.taxilibrary.bean.temp.RecentlyUploadUserTempsBean;
import fenrolix.com.taxilibrary.bean.temp.ShareUserBean;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-instance state; every builder reads the static DeviceInfo fields and the
 * AccessLayerHost singleton when it runs. One instance can therefore build any number of requests,
 * and the maps and JSON objects in one returned Protocal are not shared with any other.
 */
public class ProtocalFactory {

    /**
     * Tag passed to LogUtil.d by every builder that logs, so all request-building messages can be
     * filtered together.
     */
    private final static String TAG = "ProtocalFactory";

    private String HOST_HTTP(String op){
        return "http://" + AccessLayerHost.getInstance().getHttpHost() + op;
    }

    /**
     * Same joining rule as HOST_HTTP but with the https scheme and the separately stored HTTPS
     * host. In the shown code only the e-mail register, login and password-change builders use it.
     */
    private String HOST_HTTPS(String op){
        return "https://" + AccessLayerHost.getInstance().getHttpsHost() + op;
    }

    /**
     * 获取HTTP请求通用的头文件信息 MAP
     * @return map
     */
    private Map<String,String> getCommonHeadMap(){
        // A new HashMap on every call, so a builder may add or overwrite entries, as
        // updateUserInfo does with Content-Type, without touching headers of other requests.
        Map<String, String> map = new HashMap<>();
        map.put("Accept-Encoding","gzip");
        map.put("Content-Type", "application/json");
        // userId and token are read from DeviceInfo when the request is built, not when it is
        // sent. A request built before login and sent after it still carries the old values.
        map.put("userId",DeviceInfo.uid);
        map.put("token",DeviceInfo.token);
        return map;
    }

    /**
     * 公共的参数
     * @return pamamsJSONObject
     */
    private JSONObject getCommonParamsJSONObject(){
        // Seeds the outer body with the session token, so the token travels both as a header and
        // inside the body. On Android, JSONObject.put with a null value removes the key, so a null
        // token leaves the body without a token entry instead of failing.
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", DeviceInfo.token);
        } catch (JSONException e) {
            // The exception is printed and the object is returned anyway, so callers never see a
            // failure from this step.
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * Only replaces a null argument with a new empty JSONObject and otherwise returns the same
     * object; op is not written anywhere. Callers here pass a non-null object and do not use the
     * return value, so the body is unchanged by the call and the path reaches the request only
     * through setHost.
     */
    private JSONObject addOP(JSONObject obj,String op){
        if(obj == null){
            obj = new JSONObject();
        }
        return obj;
    }

    /**
     * 上传头像信息
     */
    private Map<String, String> getUploadImageHeadHeadMap(){
        Map<String, String> map = getCommonHeadMap();
        map.put("phone", DeviceInfo.phone);
        map.put("vcode", "" + DeviceInfo.vcode);
        map.put("deviceid", DeviceInfo.deviceId);
        map.put("platform", "1");
        map.put("Charset", "utf-8");
        map.put("connection", "keep-alive");
        return map;
    }

    private String getData(Map<String, String> map) {
        StringBuilder builder = new StringBuilder("");
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            String key = entry.getKey().toString();
            Object obj = entry.getValue();
            String value = "";
            if (obj != null) {
                value = entry.getValue().toString();
            }
            builder.append(key).append("=").append(value).append("&");
        }
        int lenth = builder.length();
        if (lenth > 0) {
            builder.deleteCharAt(lenth - 1);
        }
        return builder.toString();
    }

    /**
     * Asks for an SMS verification code for the given phone. With token t1 and phone p1 the body
     * becomes {"token":"t1","data":"{\"phone\":\"p1\",\"appFlag\":\"2\"}"}: data holds escaped
     * JSON text, not a nested object.
     */
    public Protocal loginMessageCode(String phone){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/verifyCode/smsVerify");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("phone",phone);
            // appFlag goes in as the string "2" here, while update and check put it as the number
            // 2, so the JSON value types differ between endpoints.
            dataObj.put("appFlag","2");
            // The inner object is stored through toString, so the server receives it
            // double-encoded. Any field added to dataObj after this line would not appear in the
            // request.
            obj.put("data",dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path appears twice in each builder, once in the no-op addOP call and once here; only
        // this one decides where the request goes.
        pw.setHost(HOST_HTTP("/verifyCode/smsVerify"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取短信验证码 op=/verifyCode/smsVerify");
        return pw;
    }

    /**
     * Same request shape as the SMS variant but aimed at the voice endpoint, and the data object
     * carries only the phone, without appFlag.
     */
    public Protocal loginVoiceCode(String phone){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/verifyCode/voiceVerify");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("phone",phone);
            obj.put("data",dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/verifyCode/voiceVerify"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取语音验证码 op=/verifyCode/voiceVerify");
        return pw;
    }

    /**
     * Logs in with the phone and the code the user typed, and adds the stored device id plus a
     * fixed type string "1" that the social login below replaces with a caller value.
     */
    public Protocal loginWithMessage(String phone, String code){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/login");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("phone",phone);
            dataObj.put("code",code);
            dataObj.put("deviceId", DeviceInfo.deviceId);
            dataObj.put("type","1");
            obj.put("data",dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/login"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "短信验证码登录 op=/login");
        return pw;
    }

    /**
     * Shares the /login path with the SMS login, so the server tells the two apart only by the
     * data fields: openid, unionid and profile fields here instead of phone and code. Profile
     * arguments passed as null are dropped from data by Android's JSONObject.put.
     */
    public Protocal loginWithQQorWX(String openId, String nickName, String sex, String imgUrl, String type, String unionid){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/login");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("openid",openId);
            dataObj.put("nickname",nickName);
            dataObj.put("sex",sex);
            dataObj.put("type",type);
            dataObj.put("unionid",unionid);
            dataObj.put("headimgurl",imgUrl);
            dataObj.put("deviceId",DeviceInfo.deviceId);
            obj.put("data",dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/login"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "短信验证码登录 op=/login");
        return pw;
    }

    /**
     * The one builder that resolves its URL from getDefaultHttpsHost instead of the host returned
     * by getHttpsHost, and the one that uses HTTPS without going through HOST_HTTPS.
     */
    public Protocal getHost(String phone){
        //HTTPS_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getAccessServer");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("phone",phone);
            obj.put("data",dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost("https://" + AccessLayerHost.getInstance().getDefaultHttpsHost() + "/getAccessServer");
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取接入层服务器 op=/getAccessServer");
        return pw;
    }

    /**
     * Sends free-text feedback under the key advice; the content is stored as given, including
     * when empty, and JSON escaping is left to org.json.
     */
    public Protocal suggest(String content){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/advice");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("advice", content);
            obj.put("data",dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/advice"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);

        // Logs the full resolved URL, unlike most builders, which log only the path.
        LogUtil.d(TAG, "意见反馈 host="+pw.getHost());
        LogUtil.d(TAG, "意见反馈 op=/advice");
        return pw;
    }

    /**
     * Queries the latest version for the given area, sending the installed version code from
     * DeviceInfo; appFlag and platform are put as numbers, so they serialize without quotes.
     */
    public Protocal update(String area){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getLatestVersion");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("vCode", DeviceInfo.vcode);
            dataObj.put("appFlag", 2);
            dataObj.put("platform", 1);
            dataObj.put("area", area);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pw.setHost(HOST_HTTP("/getLatestVersion"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);

        LogUtil.d(TAG, "更新 op=/getLatestVersion");
        return pw;
    }


    /**
     * Same payload as update minus the area field, aimed at a different endpoint. A caller can run
     * both without building shared state first.
     */
    public Protocal check(){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getSysFlagForAndroid");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("vCode", DeviceInfo.vcode);
            dataObj.put("appFlag", 2);
            dataObj.put("platform", 1);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pw.setHost(HOST_HTTP("/getSysFlagForAndroid"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);

        LogUtil.d(TAG, "检查是否审核 op=/getSysFlagForAndroid");
        return pw;
    }




    /**
     * 获取图片信息
     * @param url 网络图片地址
     * */
    public Protocal getBitmapWithUrl(String url){
        // Only the URL is set. Headers, body and the post flag are left at whatever a new Protocal
        // holds, so this request carries neither the token nor the user id.
        Protocal pw = new Protocal();
        pw.setHost(url);
        return pw;
    }

    /**
     * 获取充值订单号
     * @param amount 充值金额
     * @param payType 充值支付类型
     * */
    public Protocal rechargeOrderid(String amount,String payType){
        return new Protocal();
    }

    /**
     * 支付宝充值
     * @param amount 金额
     * */
    public Protocal rechargeAlipayOrderid(long amount, int payType, int orderType, String orderId){
        return new Protocal();
    }


    /**
     * 微信充值
     * @param amount 金额
     * */
    public Protocal rechargeWechatpayOrderid(long amount, int payType, int orderType, String orderId){
        return new Protocal();
    }

    /**
     * 银联充值
     * @param amount 金额
     * */
    public Protocal rechargeUnionOrderid(long amount, boolean isFrist, int payType, int orderType, String orderId){
        return new Protocal();
    }


    /**
     * 银联绑卡
     * @param amount 金额
     * @param infoBean 银行信息
     * */
    public Protocal unionPayBind(String orderid, long amount, BankcardInfoBean.DataBean infoBean, String bankcardno, String txntime){
        return new Protocal();
    }


    /**
     * 银联绑卡短信验证码
     * @param amount 金额
     * */
    public Protocal unionPayMessage(String orderid, long amount, String bankcardno, String txntime){
        return new Protocal();
    }

    /**
     * 银联支付二次验证
     * @param amount 金额
     * */
    public Protocal unionPaySpend(String orderid, long amount, String bankcardno, String code, String txntime, String cardtype){
        return new Protocal();
    }


    /**
     * 删除绑定的银行卡
     * */
    public Protocal deleteBindcard(String bankcardno){
        return new Protocal();
    }

    /**
     * 银联查询结果
     * */
    public Protocal unionPayResultQuery(String orderid, String txntime){
        return new Protocal();
    }

    /**
     * 获取钱包余额
     * */
    public Protocal balance(){
        return new Protocal();
    }

    /**
     * 获取绑卡列表
     * */
    public Protocal bankcardList(int pageNo){
        return new Protocal();
    }


    /**
     * 优惠券列表
     * */
    public Protocal voucherList(int pageNo, int status, int serviceType){
        return new Protocal();
    }

    /**
     * 充值记录列表
     * */
    public Protocal rechargeList(int pageNo){
        return new Protocal();
    }

    /**
     * 获取支付配置参数
     * */
    public Protocal payParam(){
        return new Protocal();
    }



    /**
     * 增加家庭用户
     * @param familyUserBean 家庭用户bean
     */
    public Protocal tempFamilyUserAdd(@NonNull FamilyUserBean familyUserBean) {
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/family/add");
        // Data carries the member's profile fields read from the bean. Android's JSONObject.put
        // drops a key whose value is null, so a bean with unset object-typed fields sends fewer
        // keys instead of failing.
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("nickname", familyUserBean.getNickname());
            dataObj.put("gender", familyUserBean.getGender());
            dataObj.put("brithday", familyUserBean.getBrithday());
            dataObj.put("stature", familyUserBean.getStature());
            dataObj.put("weight", familyUserBean.getWeight());
            dataObj.put("relation", familyUserBean.getRelation());
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/family/add"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "增加家庭用户 op=/family/add");
        return pw;
    }

    /**
     * 编辑家庭用户
     * @param familyUserBean 家庭用户Bean
     */
    public Protocal tempFamilyUserEdit(@NonNull FamilyUserBean familyUserBean) {
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/family/edit");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("nickname", familyUserBean.getNickname());
            dataObj.put("gender", familyUserBean.getGender());
            dataObj.put("brithday", familyUserBean.getBrithday());
            dataObj.put("stature", familyUserBean.getStature());
            dataObj.put("weight", familyUserBean.getWeight());
            dataObj.put("relation", familyUserBean.getRelation());
            // Identical to the add payload plus the member id, which tells the server which record
            // to overwrite.
            dataObj.put("id", familyUserBean.getId());
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/family/edit"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "编辑家庭用户 op=/family/edit");
        return pw;
    }


    /**
     * 获取家庭用户列表
     */
    public Protocal tempFamilyUserQuery() {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/family/query");
        // No filter fields are sent, so data is the two-character text {} and the server
        // identifies the user from the token.
        JSONObject dataObj = new JSONObject();
        try {
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/family/query"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取家庭用户列表 op=/family/query");
        return pw;
    }


    /**
     * 删除家庭用户
     * @param familyUserId 家庭用户id
     */
    public Protocal tempFamilyUserDelete(@NonNull int familyUserId) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/family/delete");
        JSONObject dataObj = new JSONObject();
        try {
            // Only the numeric id goes in data; the caller supplies it.
            dataObj.put("id", familyUserId);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/family/delete"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "删除家庭用户 op=/family/delete");
        return pw;
    }

    /**
     * 上传温度
     */
    public Protocal tempUpload(@NonNull ArrayList<RecentlyUploadUserTempsBean> tempsList) {
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/temperature/upload");
        // Unlike most builders, data here is a JSON array, with one object per bean.
        JSONArray dataArray = new JSONArray();
        try {
            // An empty list produces the data text [] and still returns a request.
            for (RecentlyUploadUserTempsBean tempList : tempsList) {
                JSONObject itemObj = new JSONObject();
                JSONArray array = new JSONArray();
                // Each bean's temperature strings are copied in order into a nested array. A bean
                // whose getTemp returns null throws a NullPointerException, which the
                // JSONException handler does not catch, so it reaches the caller.
                for (String temp: tempList.getTemp()) {
                    array.put(temp);
                }
                itemObj.put("temp", array);
                itemObj.put("id", tempList.getId());
                dataArray.put(itemObj);
            }

            // For one bean with id 3 and temps 36.5 and 36.7, data becomes the text of
            // [{"temp":["36.5","36.7"],"id":3}].
            obj.put("data", dataArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pw.setHost(HOST_HTTP("/temperature/upload"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "上传温度 op=/temperature/upload");
        return pw;
    }


    /**
     * 获取温度列表
     * @param familyUserId 家庭用户id
     * @param day 日期
     */
    public Protocal tempDownload(int familyUserId, @NonNull String day) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/temperature/download");
        JSONObject dataObj = new JSONObject();
        try {
            // The day string is forwarded exactly as given; its format is not checked here.
            dataObj.put("id", familyUserId);
            dataObj.put("day", day);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/temperature/download"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取温度 op=/temperature/download");
        return pw;
    }


    /**
     * 上传血压记录
     */
    public Protocal tempBloodPressureAdd(int familyUserId, int systolic, int diastolic, int heartRate) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/bloodPressure/add");
        JSONObject dataObj = new JSONObject();
        try {
            // The three readings are sent as integers next to the member id, and this builder does
            // not check their ranges or relations.
            dataObj.put("id", familyUserId);
            dataObj.put("systolic", systolic);
            dataObj.put("diastolic", diastolic);
            dataObj.put("heartRate", heartRate);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/bloodPressure/add"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "上传血压记录 op=/bloodPressure/add");
        return pw;
    }


    /**
     * 获取指定用户的血压记录
     */
    public Protocal tempBolldPressureList(int familyUserId, int pageNo) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/bloodPressure/list");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("id", familyUserId);
            dataObj.put("pageNo", pageNo);
            // The type value 1 travels with pageNo; the overload below sends 2 with a time range
            // instead, and both target the same path.
            dataObj.put("type", 1);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/bloodPressure/list"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取血压记录 op=/bloodPressure/list");
        return pw;
    }


    /**
     * 获取指定用户的血压记录
     */
    public Protocal tempBooldPressureList(int familyUserId, String startTime, String endTime) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/bloodPressure/list");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("id", familyUserId);
            dataObj.put("startTime", startTime);
            dataObj.put("endTime", endTime);
            // The type value 2 accompanies startTime and endTime, which distinguishes this request
            // from the paged variant at the same endpoint.
            dataObj.put("type", 2);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/bloodPressure/list"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取血压记录 op=/bloodPressure/list");
        return pw;
    }

    /**
     * 获取健康资讯列表
     */
    public Protocal tempInformationList(int pageNo, int classify) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/healthInfo");
        JSONObject dataObj = new JSONObject();
        try {
            // Sends the page number and the classify value unchanged; paging starts wherever the
            // caller counts from.
            dataObj.put("pageNo", pageNo);
            dataObj.put("classify", classify);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/healthInfo"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "健康资讯列表 op=/healthInfo");
        return pw;
    }


    /**
     * 获取商品列表
     */
    public Protocal tempGoodsList(int pageNo) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/goodsList");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("pageNo", pageNo);
            // appType is the string "1" here and in getFind and getUseHelpList.
            dataObj.put("appType", "1");
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/goodsList"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "商品列表 op=/goodsList");
        return pw;
    }


    /**
     * 增加共享用户
     */
    public Protocal tempShareUserAdd(@NonNull ShareUserBean shareUserBean) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/shareUser/add");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("nickname", shareUserBean.getNickNanme());
            // Exactly one contact field is sent. A non-empty phone wins; otherwise mail is sent if
            // it is not null. With phone empty and mail set, only mail goes in, and with both
            // absent only the nickname goes in.
            if (!TextUtils.isEmpty(shareUserBean.getPhone())) {
                dataObj.put("phone", shareUserBean.getPhone());
            } else if (shareUserBean.getMail() != null) {
                dataObj.put("mail", shareUserBean.getMail());
            }
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/shareUser/add"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "增加共享用户 op=/shareUser/add");
        return pw;
    }


    /**
     * 编辑共享用户
     */
    public Protocal tempShareUserEdit(@NonNull ShareUserBean shareUserBean) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/shareUser/edit");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("nickname", shareUserBean.getNickNanme());
            if (!TextUtils.isEmpty(shareUserBean.getPhone())) {
                dataObj.put("phone", shareUserBean.getPhone());
            } else if (shareUserBean.getMail() != null) {
                dataObj.put("mail", shareUserBean.getMail());
            }
            // The phone-or-mail choice is the same as for adding; the id is added last and picks
            // the record to change.
            dataObj.put("id", shareUserBean.getId());
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/shareUser/edit"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "编辑共享用户 op=/shareUser/edit");
        return pw;
    }


    /**
     * 获取共享用户列表
     */
    public Protocal tempShareUserQuery() {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/shareUser/query");
        JSONObject dataObj = new JSONObject();
        try {
            // Sends the text {} as data, so the list is resolved from the token alone.
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/shareUser/query"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取共享用户列表 op=/shareUser/query");
        return pw;
    }


    /**
     * 删除共享用户
     * @param familyUserId 共享用户id
     */
    public Protocal tempShareUserDelete(@NonNull int familyUserId) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/shareUser/delete");
        JSONObject dataObj = new JSONObject();
        try {
            // The argument is named familyUserId but is sent as the share user's id under the key
            // id.
            dataObj.put("id", familyUserId);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/shareUser/delete"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "删除共享用户 op=/shareUser/delete");
        return pw;
    }


    /**
     * 发送短信高温提醒
     */
    public Protocal tempHighSendSms(float temp) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/shareUser/sendSms");
        JSONObject dataObj = new JSONObject();
        try {
            // JSONObject.put rejects NaN and infinite numbers with a JSONException. For such a
            // temp the handler prints it and data is never set, yet the request is still returned.
            dataObj.put("temp", temp);
            // Chooses the contact by how the user signed up: an e-mail account sends mail, and any
            // other type sends the stored phone.
            if (DeviceInfo.getType() == DeviceInfo.TYPE_EMAIL) {
                dataObj.put("mail", DeviceInfo.email);
            } else {
                dataObj.put("phone", DeviceInfo.phone);
            }
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/shareUser/sendSms"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "发送短信高温提醒 op=/shareUser/sendSms");
        return pw;
    }

    /**
     * 通用请求，paramsObj 转为 JSON 作为 data
     * @param paramsObj 请求参数对象，可为空
     */
    public Protocal tempDefault(Object paramsObj, String op) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, op);
        try {
            // Serializes an arbitrary caller object with fastjson rather than org.json, so the
            // field names come from the object's getters. Data again holds that JSON as text.
            if (paramsObj != null) {
                obj.put("data", JSON.toJSONString(paramsObj));
            } else {
                // A null paramsObj sends an empty string as data, not {}, which differs from the
                // builders that send an empty object.
                obj.put("data", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller-supplied op is both the URL path and the log text, so it must start with a
        // slash.
        pw.setHost(HOST_HTTP(op));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "op="+ op);
        return pw;
    }

    /**
     * 血糖记录添加
     * @param familyUserId 家庭用户id
     * @param glucose 血糖值
     * @param meal 进餐时间
     * @param medicine 用药情况
     * @param backup 血糖情况
     * @param op
     */
    public Protocal tempRecordAdd(int familyUserId, float glucose, int meal, int medicine, String backup, String op) {
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, op);
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("familyUserId", familyUserId);
            // The glucose float is widened to double by put; a NaN or infinite value throws
            // JSONException and leaves the body without data.
            dataObj.put("glucose", glucose);
            dataObj.put("meal", meal);
            dataObj.put("medicine", medicine);
            dataObj.put("backup", backup);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint path comes from the caller, so one builder can serve any endpoint that
        // accepts this payload shape.
        pw.setHost(HOST_HTTP(op));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG,  "op="+ op);
        return pw;
    }


    /**
     * 血糖记录列表获取
     */
    public Protocal tempBloodGlucoseList(int familyUserId, String startTime, String endTime) {
        // Held in a local variable so the URL and the log line use the same path.
        String op = "/bloodGlucose/list";
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, op);
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("familyUserId", familyUserId);
            dataObj.put("startTime", startTime);
            dataObj.put("endTime", endTime);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP(op));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取血糖记录 op="+ op);
        return pw;
    }

    /**
     * 设置经期周期
     */
    public Protocal tempMenstruationCycleSet(int duration, int cycle, int lastDay) {
        String op = "/menstruation/setCycle";
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, op);
        JSONObject dataObj = new JSONObject();
        try {
            // All three values are sent as integers; their units are not defined in this code.
            dataObj.put("duration", duration);
            dataObj.put("cycle", cycle);
            dataObj.put("lastDay", lastDay);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP(op));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "发送短信高温提醒 op="+ op);
        return pw;
    }

    /**
     * 获取邮箱验证码
     */
    public Protocal getEmailCode(String email){
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/verifyCode/emailVerify");
        JSONObject dataObj = new JSONObject();
        try {
            // The e-mail address is written under the key phone.
            dataObj.put("phone", email);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/verifyCode/emailVerify"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取邮箱验证码 op=/verifyCode/emailVerify");
        return pw;
    }

    /**
     * 邮箱注册
     */
    public Protocal registerWithEmail(String email, String code, String pwd){
        //HTTPS_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/register");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("mail", email);
            dataObj.put("code", code);
            dataObj.put("password", pwd);
            dataObj.put("deviceId", DeviceInfo.deviceId);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the HTTPS host because this request carries a password; the e-mail login and
        // password change below do the same.
        pw.setHost(HOST_HTTPS("/register"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "注册 op=/register");
        return pw;
    }

    /**
     * 邮箱登录
     */
    public Protocal loginWithEmail(String email, String pwd){
        //HTTPS_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/login");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("mail", email);
            dataObj.put("password", pwd);
            dataObj.put("deviceId", DeviceInfo.deviceId);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same /login path as the phone logins but over HTTPS, and with mail and password in data
        // instead of phone and code.
        pw.setHost(HOST_HTTPS("/login"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "邮箱登录 op=/login");
        return pw;
    }

    /**
     * 获取微盟商城的accessToken
     */
    public Protocal getWeimobAccessToken(){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getBptShopAccessToken");
        JSONObject dataObj = new JSONObject();
        try {
            // The only data field is the device id; the user is identified by the token in the
            // header and body.
            dataObj.put("deviceId", DeviceInfo.deviceId);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getBptShopAccessToken"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取微盟商城token op=/getBptShopAccessToken");
        return pw;
    }


    /**
     * 登录
     */
    public Protocal loginWeimob(){
        //HTTP_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getBptShopAccessToken");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("deviceId", DeviceInfo.deviceId);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/login"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取微盟商城token op=/getBptShopAccessToken");
        return pw;
    }

    /**
     * 邮箱验证码修改密码
     */
    public Protocal changePwdWithEmail(String email, String code, String pwd){
        //HTTPS_POST
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/changePassword");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("mail", email);
            dataObj.put("code", code);
            dataObj.put("password", pwd);
            dataObj.put("deviceId", DeviceInfo.deviceId);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Carries the e-mail, the verification code, the new password and the device id, all
        // inside the double-encoded data text.
        pw.setHost(HOST_HTTPS("/changePassword"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "邮箱修改密码 op=/changePassword");
        return pw;
    }

    /**
     * 发送推送token
     */
    public Protocal sendDeviceToken(String token, int platform){
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/bindDeviceToken");
        JSONObject dataObj = new JSONObject();
        try {
            // The token argument is the push-service device token and is unrelated to the session
            // token from DeviceInfo that getCommonHeadMap and getCommonParamsJSONObject add.
            dataObj.put("deviceToken", token);
            dataObj.put("platform", platform);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/bindDeviceToken"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "发送设备token  op=/bindDeviceToken");
        return pw;
    }

    /**
     * 发送女性管家标志
     */
    public Protocal sendWomenTag(){
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/femaleHouseKeeper/add");
        JSONObject dataObj = new JSONObject();
        try {
            // The request carries no fields of its own; the token is enough for the server to know
            // whose flag to set.
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/femaleHouseKeeper/add"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "女性管家标志  op=/femaleHouseKeeper/add");
        return pw;
    }

    /**
     * 上传女性管家基础体温
     */
    public Protocal uploadWomenBasetemp(String temp, String data){
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/femaletemperature/save");
        JSONObject dataObj = new JSONObject();
        try {
            // The argument named data is written under time and temp under temperature, both as
            // strings.
            dataObj.put("time", data);
            dataObj.put("temperature", temp);
            dataObj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/femaletemperature/save"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "上传女性管家基础体温  op=/femaletemperature/save");
        return pw;
    }

    /**
     * 获取广告
     */
    public Protocal getAD(int category){
        Map<String, String> headMap = getCommonHeadMap();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getAdvertisement");
        JSONObject dataObj = new JSONObject();
        try {
            // platform is sent as the number 2 here, while saveLog and the task builders send the
            // string "2".
            dataObj.put("platform", 2);
            dataObj.put("category", category);
            // The user id is sent in the data as well as in the userId header.
            dataObj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getAdvertisement"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setPost(true);
        LogUtil.d(TAG, "获取广告  op=/getAdvertisement");
        return pw;
    }

    /**
     * 更新用户信息
     */
    public Protocal updateUserInfo(String key, String value){
        Map<String, String> headMap = getCommonHeadMap();
        // Overwrites the JSON content type set by getCommonHeadMap for this request only; that is
        // possible because each call gets its own header map.
        headMap.put("Content-Type", "image/png");
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/updateUserInfo");
        JSONObject dataObj = new JSONObject();
        try {
            // The field name is chosen by the caller. Because id is put afterwards, a caller
            // passing the key id has its value replaced by the stored user id.
            dataObj.put(key, value);
            dataObj.put("id", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/updateUserInfo"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        // An empty params map is attached next to the JSON body, as in the builders that follow;
        // this code adds no entries to it.
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "更新用户信息  op=/updateUserInfo");
        return pw;
    }



    /**
     * 上传自定义方案
     */
    public Protocal uploadDiyProgram(int id){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/prescription/uploadPrescription");
        JSONObject dataObj = new JSONObject();
        try {
            // Sends only the program id.
            dataObj.put("id", id);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/prescription/uploadPrescription"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "上传自定义方案  op=/prescription/uploadPrescription");
        return pw;
    }

    /**
     * 获取所有的方案
     */
    public Protocal getAllProgram(String language){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getAnmoyiAll");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("language", language);
            obj.put("data", dataObj.toString());
            // userId is put on the outer body beside token and data rather than inside data, as in
            // several builders below. Server code reading it must look at the top level.
            obj.put("userId", DeviceInfo.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getAnmoyiAll"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取所有方案  op=/getAnmoyiAll");
        return pw;
    }

    /**
     * 获取排行榜的方案
     */
    public Protocal getRanking(String language){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getPaiHangBang");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("language", language);
            // Adds the user type from DeviceInfo, so the result can differ for two users with the
            // same language.
            dataObj.put("type", DeviceInfo.getUserType());
            obj.put("data", dataObj.toString());
            obj.put("userId", DeviceInfo.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getPaiHangBang"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取排行榜  op=/getPaiHangBang");
        return pw;
    }

    /**
     * 获取部位
     */
    public Protocal getSite(String language){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getbwzzfadw");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("language", language);
            // The stored userType preference is only logged here; it is not added to the request.
            LogUtil.d(TAG, "获取usertype  op= "+ PreferencesUtils.getString("userType"));
            obj.put("data", dataObj.toString());
            obj.put("userId", DeviceInfo.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getbwzzfadw"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取部位  op=/getbwzzfadw");
        return pw;
    }


    /**
     * 获取部位列图片
     */
    public Protocal getSitePic(String language){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getzdyfftp");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("language", language);
            obj.put("data", dataObj.toString());
            obj.put("userId", DeviceInfo.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getzdyfftp"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取部位分类图片  op=/getzdyfftp");
        return pw;
    }


    /**
     * 根据部位获取方案
     */
    public Protocal getProgramByPos(int pos, int pageNo){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/prescription/queryByBuWei");
        JSONObject dataObj = new JSONObject();
        try {
            // The position argument is sent under the key xId along with the page number, while
            // the user id goes on the outer body.
            dataObj.put("xId", pos);
            dataObj.put("pageNo", pageNo);
            obj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/prescription/queryByBuWei"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取部位对应自定义方案  op=/prescription/queryByBuWei");
        return pw;
    }

    /**
     * 获取用户方案
     */
    public Protocal getUserDiyProgram(){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/prescription/queryByUserId");
        JSONObject dataObj = new JSONObject();
        try {
            // The same key xId carries the user id here, not a position as in getProgramByPos.
            dataObj.put("xId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/prescription/queryByUserId"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取自定义方案  op=/prescription/queryByUserId");
        return pw;
    }

    /**
     * 保存自定义方案
     */
    public Protocal saveDiyProgram(String buwei, String name, String content){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/prescription/save");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("name", name);
            dataObj.put("content", content);
            // The creator is always the current DeviceInfo.uid; the caller supplies only the body
            // part, name and content.
            dataObj.put("createBy", DeviceInfo.uid);
            dataObj.put("buwei", buwei);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/prescription/save"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "保存自定义方案  op=/prescription/save");
        return pw;
    }


    /**
     * 编辑自定义方案
     */
    public Protocal editDiyProgram(int id, String name, String content){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/prescription/editPrescription");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("name", name);
            // The new content goes under contentNew, while saveDiyProgram uses content for the
            // same text.
            dataObj.put("contentNew", content);
            dataObj.put("id", id);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/prescription/editPrescription"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "修改自定义方案  op=/prescription/editPrescription");
        return pw;
    }


    /**
     * 删除自定义方案
     */
    public Protocal deleteDiyProgram(int id){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/prescription/deletePrescription");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("id", id);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/prescription/deletePrescription"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "删除自定义方案  op=/prescription/deletePrescription");
        return pw;
    }



    /**
     * 按部位按分类查找方案及自己的方案
     */
    public Protocal getSiteSymptomInfo(int id, int language){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/getffanddw");
        JSONObject dataObj = new JSONObject();
        try {
            // The id argument is sent as nameFlag, and language is an int here, while
            // getAllProgram and the site builders send it as a String.
            dataObj.put("nameFlag", id);
            dataObj.put("language", language);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getffanddw"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "精准定位 使用方法  op=/getffanddw");
        return pw;
    }

    /**
     * 使用量统计+1
     */
    public Protocal diyUseAdd(int id){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/prescription/countUp");
        JSONObject dataObj = new JSONObject();
        try {
            // Sends the program id under fanganId together with the current user id.
            dataObj.put("fanganId", id);
            dataObj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/prescription/countUp"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "精准定位 使用方法  op=/prescription/countUp");
        return pw;
    }

    /**
     * banner
     */
    public Protocal getBanner(int language){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/headPicture/getAll");
        JSONObject dataObj = new JSONObject();
        try {
            // category is fixed at 2 and only the language varies between calls.
            dataObj.put("category", 2);
            dataObj.put("language", language);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/headPicture/getAll"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "BANNER  op=/headPicture/getAll");
        return pw;
    }

    /**
     * 发现
     */
    public Protocal getFind(){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj,"/healthMenu/getAll");
        JSONObject dataObj = new JSONObject();
        try {
            // The only field is the fixed appType string.
            dataObj.put("appType", "1");
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/healthMenu/getAll"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "发现  op=/healthMenu/getAll");
        return pw;
    }

    /**
     * 获取使用帮助列表
     */
    public Protocal getUseHelpList(int language){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/UsingHelp/queryAll");
        JSONObject dataObj = new JSONObject();
        try {
            // The paltform key is sent as spelled, with the string "2", alongside language and
            // appType.
            dataObj.put("language", language);
            dataObj.put("paltform", "2");
            dataObj.put("appType", "1");
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/UsingHelp/queryAll"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取使用帮助列表  op=/UsingHelp/queryAll");
        return pw;
    }

    /**
     * 获取使用帮助详情列表
     */
    public Protocal getMassageHelpList(int language){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/AnmoyiUsingHelp/queryAll");
        JSONObject dataObj = new JSONObject();
        try {
            // Same language-only payload as the help list, but for a different endpoint.
            dataObj.put("language", language);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/AnmoyiUsingHelp/queryAll"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取使用帮助列表  op=/AnmoyiUsingHelp/queryAll");
        return pw;
    }

    /**
     * 保存统计记录
     * @param category 统计类别
     * @param nameFlag 名称标志
     * @param refId 关联id
     * @param deviceId 作为 advertisData 上传
     * @param name 名称
     * @param citycode 城市码
     */
    public Protocal saveLog(int category, int nameFlag, int refId, String deviceId, String name, String citycode) {
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/saveLog");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("category", category);
            dataObj.put("nameFlag", nameFlag);
            dataObj.put("refId", refId);
            dataObj.put("advertisData", deviceId);
            dataObj.put("name", name);
            dataObj.put("citycode", citycode);
            // The platform string and the user id are added on top of the caller's fields, so the
            // caller cannot override them.
            dataObj.put("platform", "2");
            dataObj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/saveLog"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "统计使用  op=/saveLog");
        return pw;
    }

    /**
     * 注销用户
     */
    public Protocal zhuXiaoUser(){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/loginout");
        JSONObject dataObj = new JSONObject();
        try {
            // The user being removed is named by the stored uid, and the token is also sent in the
            // body and headers.
            dataObj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/loginout"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "注销用户  op=/loginout");
        return pw;
    }

    /**
     * 获取红包任务列表
     */
    public Protocal getRedTaskList(){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/anmoyiTask/queryAll");
        JSONObject dataObj = new JSONObject();
        try {
            // The list request identifies the user twice, by the uid in data and by the userId
            // header.
            dataObj.put("platform", "2");
            dataObj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/anmoyiTask/queryAll"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取任务列表  op=/anmoyiTask/queryAll");
        return pw;
    }

    /**
     * 完成任务
     */
    public Protocal redTaskFinish(String taskId){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/anmoyiUserTask/save");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("platform", "2");
            // Same payload shape as sendRedPack: platform, taskId and uid. Only the URL differs
            // between the two.
            dataObj.put("taskId", taskId);
            dataObj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/anmoyiUserTask/save"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "任务完成  op=/anmoyiUserTask/save");
        return pw;
    }

    /**
     * 领取红包
     */
    public Protocal sendRedPack(String taskId){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/sendredpack");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("platform", "2");
            // Mirrors redTaskFinish field for field, so the server relies on the path alone to
            // tell the two apart.
            dataObj.put("taskId", taskId);
            dataObj.put("userId", DeviceInfo.uid);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/sendredpack"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "领取红包  op=/sendredpack");
        return pw;
    }

    /**
     * 获取跑马灯
     */
    public Protocal getRollingWords(){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/getAllRollingWords");
        JSONObject dataObj = new JSONObject();
        try {
            // Nothing is filtered; data is the text {}.
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getAllRollingWords"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "获取跑马灯  op=/getAllRollingWords");
        return pw;
    }

    /**
     * 检查是否激活该地址
     */
    public Protocal checkActivate(String address){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/shifoujihuo");
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put(" ", address);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/shifoujihuo"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        LogUtil.d(TAG, "检测是否激活  op=/shifoujihuo");
        return pw;
    }

    /**
     * 获取ota版本
     */
    public Protocal getOtaVersion(){
        Map<String, String> headMap = getCommonHeadMap();
        Map<String, String> paramsMap = new HashMap<>();
        Protocal pw = new Protocal();
        JSONObject obj = getCommonParamsJSONObject();
        addOP(obj, "/getOtaVersion");
        JSONObject dataObj = new JSONObject();
        try {
            // The id is the constant 1 rather than a caller value. This is the one builder in the
            // class that does not log its path.
            dataObj.put("id", 1);
            obj.put("data", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pw.setHost(HOST_HTTP("/getOtaVersion"));
        pw.setHeaderMap(headMap);
        pw.setParamsJson(obj);
        pw.setParamsMap(paramsMap);
        pw.setPost(true);
        return pw;
    }
}
