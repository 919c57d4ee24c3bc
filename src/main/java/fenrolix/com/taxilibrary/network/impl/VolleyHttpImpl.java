/*
 * Implements the HTTP interface mainly on top of Volley, and also uses Apache HttpClient and
 * HttpURLConnection for multipart uploads and for POST-based image fetches. The Volley requests
 * (string, JSON, object and image) are anonymous subclasses that take their headers from the
 * Protocal and fall back to Volley's defaults when that map is null or empty; the text-returning
 * ones also inflate gzip bodies themselves. All of these except getRep go through startVolley,
 * which fetches the shared queue from the BaseApplication on first use, sets the Protocal timeout
 * with no retries and applies the registered tag. The non-Volley paths run on AsyncTask worker
 * threads and report back through the main-thread Handler, using postBitmap or
 * sendMessageCallback. A tag set with registerTag only reaches requests started after the call, so
 * cancel can only find those.
 */
package fenrolix.com.taxilibrary.network.impl;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import fenrolix.com.taxilibrary.BaseApplication;
import fenrolix.com.taxilibrary.network.HandleResponseJson;

import fenrolix.com.taxilibrary.network.biz.BaseCallBack;
import fenrolix.com.taxilibrary.network.biz.HttpInterface;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.network.http.Protocal;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.MyUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyHttpImpl implements HttpInterface {

    public static final String TAG = "VolleyHttpImpl";
    /**
     * Must actually be a BaseApplication, because startVolley and getRep cast it to obtain the
     * request queue; any other Application subclass fails with ClassCastException on the first
     * request.
     */
    public Application mContext;
    /**
     * Stays null until the first request is sent and is then borrowed from the application, so
     * cancel does nothing before any request has been made.
     */
    private RequestQueue mQueue;
    private Handler mHandler;
    /**
     * Set by registerTag and copied onto each later request in startVolley; getRep adds its
     * request to the queue directly and never carries this tag.
     */
    private Object tag;

    public VolleyHttpImpl(Application context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper()); // 回调投递到主线程
    }

    /**
     * 图片结果投递到主线程：error不为空时回调错误
     */
    private void postBitmap(final HttpService.HttpCallBack<Bitmap> callBack, final Bitmap bitmap, final String error) {
        // Runs the callback on the main thread even when called from an AsyncTask worker. A
        // non-null error takes precedence, so a call with both a bitmap and an error reports only
        // the error, while a null bitmap with a null error reaches onResponse as null.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onResponse(bitmap);
                } else {
                    callBack.onErrorResponse(error);
                }
            }
        });
    }

    /**
     * A null callback skips the post entirely. On success the JSON is handed to HandleResponseJson
     * together with the callback; on failure jsonObject is ignored (callers pass null) and a fixed
     * upload-failed message goes to onErrorNetwork.
     */
    private void sendMessageCallback(final BaseCallBack callBack, final boolean success, final JSONObject jsonObject) {
        if (callBack != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        new HandleResponseJson(jsonObject, callBack);
                    } else {
                        callBack.onErrorNetwork("上传失败");
                    }
                }
            });
        }
    }

    /**
     * String请求，结果转为JSONObject返回
     */
    @Override
    public void getString(final Protocal mProtocal, final HttpService.HttpCallBack<JSONObject> callBack) {

        // Captured as final so the anonymous getParams override below can tell GET from POST after
        // this method has returned.
        final boolean isPost = mProtocal.isPost();
        int method;
        if (mProtocal.isPost()) {
            method = StringRequest.Method.POST;
        } else {
            method = StringRequest.Method.GET;
        }
        StringRequest stringRequest;
        // The whole request URL comes from getHost(); for GET requests nothing from the params map
        // is appended to it.
        stringRequest = new StringRequest(method, mProtocal.getHost(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsonObject = null;
                // A body that isn't a JSON object is reported through onErrorResponse with the
                // exception text, and the return keeps onResponse from also firing.
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onErrorResponse(e.toString());
                    return;
                }
                callBack.onResponse(jsonObject);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.onErrorResponse(volleyError.toString());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Uses the Protocal map unchanged when it has at least one entry; for a null or
                // empty map it falls back to super.getHeaders(). The iterator is only an emptiness
                // test: a map with {"token": "x"} is sent as is, while an empty map is replaced by
                // Volley's default.
                Map<String, String> headerMap = mProtocal.getHeaderMap();
                if (headerMap == null) {
                    headerMap = super.getHeaders();
                } else {
                    Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    if (!iterator.hasNext()) {
                        headerMap = super.getHeaders();
                    }
                }
                return headerMap;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // For GET the body stays empty (Volley's default params). For POST the Protocal
                // string map is returned, and Volley form-encodes it as the request body, so
                // {"a":"1","b":"2"} is sent as a=1&b=2.
                if (!isPost) {
                    return super.getParams();
                } else {
                    return mProtocal.getParamsMap();
                }
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // When Content-Encoding marks the body as gzip, it is inflated here and read as
                // UTF-8 text. Otherwise StringRequest's own parsing uses the charset from the
                // response headers. Cache headers are parsed in both branches, so Volley's cache
                // entry is still built.
                boolean needGzip = isNeedGzip(response);
                if (needGzip) {
                    // 服务器端启用了Gzip
                    try {
                        String result = getStringFromGZIP(response.data);
                        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An inflate failure becomes a ParseError, which Volley routes to the
                        // error listener above.
                        return Response.error(new ParseError(e));
                    }
                } else {
                    return super.parseNetworkResponse(response);
                }
            }
        };
        startVolley(mProtocal, stringRequest);
    }

    @Override
    public void getJsonObject(final Protocal mProtocal, final HttpService.HttpCallBack<JSONObject> callBack) {
        final boolean isPost = mProtocal.isPost();
        int method;
        if (mProtocal.isPost()) {
            method = JsonObjectRequest.Method.POST;
        } else {
            method = JsonObjectRequest.Method.GET;
        }
        JsonObjectRequest jsonObjectRequest;
        // Only POST sends getParamsJson() as the JSON request body; GET passes null and sends no
        // body. JsonObjectRequest builds its body from this object, not from getParams.
        jsonObjectRequest = new JsonObjectRequest(method, mProtocal.getHost(), isPost ? mProtocal
                .getParamsJson() : null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                callBack.onResponse(jsonObject);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.d(TAG, volleyError.toString());
                callBack.onErrorResponse(volleyError.toString());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap = mProtocal.getHeaderMap();
                if (headerMap == null) {
                    headerMap = super.getHeaders();
                } else {
                    Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    if (!iterator.hasNext()) {
                        headerMap = super.getHeaders();
                    }
                }
                return headerMap;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Any failure while inflating or parsing, including a JSONException from a
                // non-object body, is turned into a ParseError for the error listener.
                if (isNeedGzip(response)) {
                    // 服务器端启用了Gzip
                    LogUtil.d(TAG, "need gzip");
                    try {
                        String result = getStringFromGZIP(response.data);
                        LogUtil.i(TAG, "result: " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (Exception e) {
                        return Response.error(new ParseError(e));
                    }
                } else {
                    return super.parseNetworkResponse(response);
                }
            }
        };
        startVolley(mProtocal, jsonObjectRequest);
    }

    @Override
    public <T> void getObject(final Protocal mProtocal, final BaseCallBack callBack) {
        final boolean isPost = mProtocal.isPost();
        int method;
        if (mProtocal.isPost()) {
            method = JsonObjectRequest.Method.POST;
        } else {
            method = JsonObjectRequest.Method.GET;
        }
        JsonObjectRequest jsonObjectRequest;
        jsonObjectRequest = new JsonObjectRequest(method, mProtocal.getHost(), isPost ? mProtocal
                .getParamsJson() : null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                LogUtil.e(TAG, "onResponse=" + jsonObject.toString());
                // With a null callback a successful response is only logged.
                if (callBack != null) {
                    new HandleResponseJson(jsonObject, callBack);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.d(TAG, volleyError.toString());
                Log.e("volley  ", volleyError.toString());
                callBack.onErrorNetwork(volleyError.toString());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap = mProtocal.getHeaderMap();
                if (headerMap == null) {
                    headerMap = super.getHeaders();
                } else {
                    Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    if (!iterator.hasNext()) {
                        headerMap = super.getHeaders();
                    }
                }
                return headerMap;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                if (isNeedGzip(response)) {
                    // 服务器端启用了Gzip
                    LogUtil.d(TAG, "need gzip");
                    try {
                        String result = getStringFromGZIP(response.data);
                        LogUtil.i(TAG, "result: " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (Exception e) {
                        return Response.error(new ParseError(e));
                    }
                } else {
                    return super.parseNetworkResponse(response);
                }
            }
        };
        startVolley(mProtocal, jsonObjectRequest);
    }

    @Override
    public void cancel(Object tag) {
        // Volley cancels every queued or in-flight request whose tag equals the argument;
        // cancelled requests get no listener callback.
        if (mQueue != null) {
            mQueue.cancelAll(tag);
        }
    }

    @Override
    public void registerTag(Object tag) {
        // Only affects requests started after this call; passing null stops tagging later ones but
        // leaves earlier tags unchanged.
        this.tag = tag;
    }

    @Override
    public void getImageBitmap(final Protocal mProtocal, final HttpService.HttpCallBack<Bitmap> callBack) {
        // A max width and height of 0 makes Volley decode at full size; with ARGB_8888 (four bytes
        // per pixel) a 1000x1000 image takes about 4 MB.
        ImageRequest imReq = new ImageRequest(mProtocal.getHost(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap mBitmap) {
                        callBack.onResponse(mBitmap);
                    }
                }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.onErrorResponse(volleyError.toString());
                    }
                }) {

            // Header choice follows the same rule as the text requests: a non-empty Protocal map,
            // otherwise Volley's defaults.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap = mProtocal.getHeaderMap();
                if (headerMap == null) {
                    headerMap = super.getHeaders();
                } else {
                    Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    if (!iterator.hasNext()) {
                        headerMap = super.getHeaders();
                    }
                }
                return headerMap;
            }
        };

        startVolley(mProtocal, imReq);
    }

    @Override
    public void getRep(String url, final NetworkCallback callback) {
        // A plain GET with no custom headers. It skips startVolley, so it gets no Protocal
        // timeout, no tag and Volley's default retry policy.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // StringRequest decodes the body with the charset from the headers, or
                            // ISO-8859-1 when none is given. Re-encoding as ISO-8859-1 gets back
                            // the raw bytes, which are then read as UTF-8. For example, the UTF-8
                            // bytes C3 A9 first decode as the two characters Ã©, re-encode to C3
                            // A9 and finally decode as é.
                            callback.onResponse(new String(response.getBytes("ISO-8859-1"), "UTF-8"), null);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError detail is not passed on; the callback only receives null.
                callback.onErrorResponse(null);
            }
        });
        if (mQueue == null) {
            mQueue = ((BaseApplication) mContext).getQueue();
        }
        mQueue.add(stringRequest);
    }

    @Override
    public void getImageBitmap(Protocal mProtocal, int maxWidth, int maxHeight,
                               final HttpService.HttpCallBack<Bitmap> callBack) {

        // Sends no headers from the Protocal, because this request has no getHeaders override. The
        // Protocal still supplies the URL and the timeout, and the decode is scaled to fit within
        // maxWidth by maxHeight, so a 2000x1000 source with bounds 200x200 comes out near 200x100.
        ImageRequest imReq = new ImageRequest(mProtocal.getHost(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap mBitmap) {
                        callBack.onResponse(mBitmap);
                    }
                }, maxWidth, maxHeight, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.onErrorResponse(volleyError.toString());
                    }
                });
        startVolley(mProtocal, imReq);
    }

    @Override
    public void downloadImage(final Protocal mProtocal, final HttpService.HttpCallBack<Bitmap> callBack) {
        // The task's String result is always empty and is only logged in onPostExecute; the bitmap
        // or error reaches the caller through postBitmap.
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                return downloadImage();
            }

            @Override
            protected void onPostExecute(String result) {
                LogUtil.i(TAG, "onPostExecute result: " + result);
            }

            private String downloadImage() {
                HttpClient httpClient;
                try {
                    LogUtil.e(TAG, mProtocal.getHost());
                    httpClient = new DefaultHttpClient();
                    // Sends a POST whose body is a multipart entity with no parts; the only
                    // request-specific data is the Protocal URL and headers.
                    HttpPost httpPost = new HttpPost(mProtocal.getHost());


                    MultipartEntity multiPartEntity = new MultipartEntity();
                    httpPost.setEntity(multiPartEntity);

                    Map<String, String> map = mProtocal.getHeaderMap();
                    if (map != null) {
                        for (String key : map.keySet()) {
                            httpPost.addHeader(key, map.get(key));
                            LogUtil.e(key, ":" + map.get(key));
                        }
                    }

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    int httpStatusCode = httpResponse.getStatusLine()
                            .getStatusCode();

                    LogUtil.e(TAG, "StatusCode:" + httpStatusCode);
                    // Only 200 counts as success; any other status, such as 204 or 302, is
                    // reported with the fixed download-failed message.
                    if (httpStatusCode == HttpURLConnection.HTTP_OK) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        byte[] result = EntityUtils.toByteArray(httpEntity);
                        // BitmapFactory returns null for bytes it cannot decode, and postBitmap
                        // then delivers that null through onResponse, not as an error.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0,
                                result.length);
                        postBitmap(callBack, bitmap, null);
                    } else {
                        postBitmap(callBack, null, "图片下载失败");
                    }
                } catch (IOException e) {
                    // Network and I/O failures pass their exception text to onErrorResponse on the
                    // main thread.
                    e.printStackTrace();
                    postBitmap(callBack, null, e.toString());
                }
                return "";
            }

        };
        task.execute("");
    }

    @Override
    public void getBitmap(final Protocal mProtocal, final HttpService.HttpCallBack<Bitmap> callBack) {
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                return downloadImage();
            }

            @Override
            protected void onPostExecute(String result) {
                LogUtil.i(TAG, "onPostExecute result: " + result);
            }

            private String downloadImage() {
                try {
                    // This path uses HttpURLConnection so it can POST the Protocal JSON as the raw
                    // body and decode the image from the response stream.
                    HttpURLConnection urlConnection;

                    URL url = new URL(mProtocal.getHost());

                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Headers must be set before connect(); setting a request property on a
                    // connection that is already open throws IllegalStateException.
                    Map<String, String> map = mProtocal.getHeaderMap();
                    if (map != null) {
                        for (String key : map.keySet()) {
                            urlConnection.setRequestProperty(key, map.get(key));

                            LogUtil.e(TAG, key + ":" + map.get(key));
                        }
                    }
                    // setDoOutput(true) must come before getOutputStream(), or the connection
                    // refuses to provide a body stream. getParamsJson() must be non-null for the
                    // write below.
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.connect();
                    OutputStream out = urlConnection.getOutputStream();
                    // getBytes() uses the platform default charset, which is UTF-8 on Android, so
                    // the JSON body goes out as UTF-8.
                    out.write(mProtocal.getParamsJson().toString().getBytes());
                    out.flush();
                    out.close();
                    LogUtil.e(TAG, urlConnection.getResponseCode() + "=================");
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The helper below buffers the whole response before decoding, and it
                        // returns null on a read failure or undecodable data; that null reaches
                        // onResponse.
                        Bitmap bitmap = getBitmap(urlConnection.getInputStream());
                        postBitmap(callBack, bitmap, null);
                    } else {
                        postBitmap(callBack, null, "图片下载失败");
                    }
                } catch (MalformedURLException e2) {
                    e2.printStackTrace();
                    postBitmap(callBack, null, e2.toString());
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    postBitmap(callBack, null, e.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    postBitmap(callBack, null, e.toString());
                }
                return "";
            }
        };
        task.execute("");
    }

    /**
     * 上传图片
     */
    @Override
    public void uploadImage(final Protocal mProtocal, final File file, final BaseCallBack callBack) {
        // The upload runs on an AsyncTask worker, and the outcome reaches the BaseCallBack only
        // through sendMessageCallback; onPostExecute just logs the URL, the params JSON and the
        // result.
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                return uploadImage();
            }

            @Override
            protected void onPostExecute(String result) {
                LogUtil.e("url:", mProtocal.getHost());
                LogUtil.e("ParamsJson:", mProtocal.getParamsJson().toString());

                LogUtil.i(TAG, "onPostExecute result: " + result);
            }

            private String uploadImage() {
                String responseResult = "";
                // A missing file reports failure without any network call, and the null result
                // shows up as "null" in the onPostExecute log.
                if (!file.exists()) {
                    LogUtil.i(TAG, "file not exists");
                    Log.e(TAG, "file not exists");
                    responseResult = null;
                    sendMessageCallback(callBack, false, null);
                } else {
                    try {
                        // data 参数必须是合法的JSON
                        new JSONObject(mProtocal.getParamsJson().optString("data"));
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost httpPost = new HttpPost(mProtocal.getHost());

                        FileBody fileBody = new FileBody(file);
                        MultipartEntity multipartEntity = new MultipartEntity();
                        // The file goes in a part named "multipartFile". With no MIME type given,
                        // FileBody labels it application/octet-stream.
                        multipartEntity.addPart("multipartFile", fileBody);

                        // Each params entry becomes a separate UTF-8 text part next to the file,
                        // so {"id":"7"} adds a form field id=7.
                        Map<String, String> paramsMap = mProtocal.getParamsMap();
                        if (paramsMap != null) {
                            Set<String> sets = paramsMap.keySet();
                            for (String key : sets) {
                                LogUtil.e(TAG, key + ":" + paramsMap.get(key));
                                multipartEntity.addPart(key, new StringBody(paramsMap.get(key), Charset.forName("UTF-8")));
                            }
                        }

                        httpPost.setEntity(multipartEntity);
                        Map<String, String> map = mProtocal.getHeaderMap();
                        if (map != null) {
                            for (String key : map.keySet()) {
                                httpPost.addHeader(key, map.get(key));
                            }
                        }

                        HeaderIterator headerIterator = httpPost.headerIterator();
                        while (headerIterator.hasNext()) {
                            LogUtil.i(TAG, "RequestHeader: " + headerIterator.next().toString());
                        }
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        int statusCode = httpResponse.getStatusLine().getStatusCode();
                        LogUtil.i(TAG, "statusCode: " + statusCode);
                        Log.e(TAG, "statusCode: " + statusCode);

                        // Gzip detection looks at the last Content-Encoding header of the Apache
                        // response, using the overload below.
                        boolean needGzip = isNeedGzip(httpResponse);
                        if (needGzip) {
                            // 服务器端启用了Gzip
                            LogUtil.i(TAG, "need gzip");
                            responseResult = getStringFromGZIP(httpResponse.getEntity().getContent());
                        } else {
                            responseResult = MyUtil.getString(httpResponse.getEntity().getContent());
                            LogUtil.e(TAG, "EntityUtils.toString result: " + responseResult);
                        }
                        // The status code is only logged. Any response whose body parses as a JSON
                        // object is treated as success, while a non-JSON body throws JSONException
                        // and is reported as failure.
                        sendMessageCallback(callBack, true, new JSONObject(responseResult));
                        return responseResult;
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached only after one of the three caught exceptions; the caller gets a
                    // single failure callback and an empty result.
                    sendMessageCallback(callBack, false, null);
                    responseResult = "";
                }

                return responseResult;

            }
        };

        task.execute("");
    }


    /**
     * Runs on the calling thread, so it must not be called on the main thread, where Android
     * rejects network I/O. It returns the body as UTF-8 text whatever the status code, or null
     * when the file is missing or the request throws.
     */
    public String uploadImage(Protocal mProtocal, String filepath) {

        String responseResult = null;

        File file = new File(filepath);
        if (!file.exists()) {
            Log.i("quentin", "file not exists");
        } else {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(mProtocal.getHost());

            // Unlike the asynchronous upload, this one labels the file part image/png and sends no
            // extra form fields.
            FileBody fileBody = new FileBody(file, "image/png");
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("multipartFile", fileBody);
            httpPost.setEntity(multipartEntity);
            Map<String, String> map = mProtocal.getHeaderMap();
            if (map != null) {
                for (String key : map.keySet()) {
                    httpPost.addHeader(key, map.get(key));
                }
            }
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                httpResponse.getStatusLine().getStatusCode();
                responseResult = EntityUtils.toString(
                        httpResponse.getEntity(), "utf-8");
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return responseResult;
    }


    /**
     * Every Volley request except getRep goes through here, so queue lookup, timeout and tagging
     * are set up in one place. The header and params logging happens before the request is queued.
     */
    private void startVolley(Protocal mProtocal, Request req) {
        if (mQueue == null) {
            mQueue = ((BaseApplication) mContext).getQueue();
        }
        try {
            // The header dump is only for logging, so any failure in building it is swallowed and
            // never stops the request.
            JSONObject jsonObject = new JSONObject(req.getHeaders());
            LogUtil.e(TAG, "header: " + jsonObject.toString());
        } catch (Exception e) {
        }
        if (mProtocal.isPost()) {
            LogUtil.e(TAG, "url: " + req.getUrl());

            // For POST requests getParamsMap() must not be null here. For example,
            // {"a":"1","b":"2"} is logged as "a=1 b=2 ", in the map's iteration order.
            Map<String, String> paramsStringMap = mProtocal.getParamsMap();

            String params = "";
            Set<Map.Entry<String, String>> entrySet = paramsStringMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                params += entry.getKey() + "=" + entry.getValue() + " ";
            }
            LogUtil.e(TAG, "params: " + params);

            LogUtil.e(TAG, "ParamsJson: " + mProtocal.getParamsJson());
        } else {
            LogUtil.e(TAG, "url: " + req.getUrl());
        }
        // Sets the timeout in milliseconds from the Protocal, with zero retries, so the backoff
        // multiplier of 1.0 never takes effect. With a timeout of 15000 a request fails after one
        // 15-second attempt.
        req.setRetryPolicy(new DefaultRetryPolicy(mProtocal.getTimeout(), 0, 1.0f));

        // A null tag leaves the request untagged, so cancel(tag) cannot reach it.
        if (tag != null) {
            req.setTag(tag);
        }
        // Adding the request hands it to the queue's dispatcher threads; listeners fire later, not
        // inside this call.
        mQueue.add(req);
    }

    /**
     * Matches "gzip" in any letter case but only as the whole value, so "GZIP" and "Gzip" match
     * while "x-gzip" or "gzip, deflate" do not; a missing header means no gzip.
     */
    private boolean isNeedGzip(NetworkResponse response) {
        String contentEncoding = response.headers.get("Content-Encoding");
        boolean result = false;
        if (!TextUtils.isEmpty(contentEncoding)) {
            contentEncoding = contentEncoding.toUpperCase();
            if (contentEncoding.equals("GZIP")) {
                result = true;
            }
        }
        return result;
    }

    private boolean isNeedGzip(HttpResponse response) {
        // If the header appears more than once, only its last occurrence decides; a missing or
        // empty header means no gzip.
        Header header = response.getLastHeader("Content-Encoding");
        boolean result = false;
        if (header != null) {
            String contentEncoding = header.getValue();
            if (!TextUtils.isEmpty(contentEncoding)) {
                contentEncoding = contentEncoding.toUpperCase();
                if (contentEncoding.equals("GZIP")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Combines the first two bytes in big-endian order, so data needs at least two elements. The
     * first byte keeps its sign, so {0x01, 0x02} gives 258 and {(byte) 0x80, 0x00} gives -32768.
     */
    private int getShort(byte[] data) {
        return (data[0] << 8) | data[1] & 0xFF;
    }

    private String getStringFromGZIP(byte[] data) throws IOException {
        // Wraps the byte array in a stream so Volley bodies and Apache entity streams share the
        // same inflate code.
        return getStringFromGZIP(new ByteArrayInputStream(data));
    }

    /**
     * Inflates the stream, decodes it as UTF-8 and joins the lines with their line breaks removed,
     * so a body "a\nb" comes back as "ab". Closing the reader also closes the streams it wraps,
     * which makes the later close calls repeats.
     */
    private String getStringFromGZIP(InputStream is) throws IOException {
        String result = "";
        GZIPInputStream gStream = new GZIPInputStream(is);
        InputStreamReader reader = new InputStreamReader(gStream, "utf-8");
        BufferedReader in = new BufferedReader(reader);
        String read;
        while ((read = in.readLine()) != null) {
            result += read;
        }
        reader.close();
        in.close();
        gStream.close();

        return result;
    }

    /**
     * Copies the stream into memory in 1 KB reads (a 5000-byte body takes four full reads and one
     * of 904 bytes) and then decodes the collected bytes. It returns null when a read fails or
     * BitmapFactory cannot decode the data.
     */
    private Bitmap getBitmap(InputStream inputStream) {
        Bitmap bitmap = null;

        byte[] buffer = new byte[1024];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    output.toByteArray());
            bitmap = BitmapFactory.decodeStream(byteArrayInputStream);
            byteArrayInputStream.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
