/*
 * Contract for the HTTP layer. Each call takes a Protocal that describes the URL, headers, body,
 * method and timeout, and reports its result through the given callback. The methods return
 * strings, JSON, parsed objects or bitmaps, and one uploads a file. cancel and registerTag take a
 * tag object chosen by the caller.
 */
package fenrolix.com.taxilibrary.network.biz;

import android.graphics.Bitmap;

import org.json.JSONObject;

import java.io.File;

import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.network.http.Protocal;

/**
 * 网络请求接口，VolleyHttpImpl实现
 */
public interface HttpInterface {

    void getString(Protocal mProtocal, HttpService.HttpCallBack<JSONObject> callBack);

    void getJsonObject(Protocal mProtocal, HttpService.HttpCallBack<JSONObject> callBack);

    <T> void getObject(Protocal mProtocal, BaseCallBack callBack);

    void cancel(Object tag);

    void registerTag(Object tag);

    void getImageBitmap(Protocal mProtocal, HttpService.HttpCallBack<Bitmap> callBack);

    void getRep(String url, NetworkCallback callback);

    void getImageBitmap(Protocal mProtocal, int maxWidth, int maxHeight, HttpService.HttpCallBack<Bitmap> callBack);

    void downloadImage(Protocal mProtocal, HttpService.HttpCallBack<Bitmap> callBack);

    void getBitmap(Protocal mProtocal, HttpService.HttpCallBack<Bitmap> callBack);

    void uploadImage(Protocal mProtocal, File file, BaseCallBack callBack);
}
