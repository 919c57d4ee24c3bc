/*
 * Mutable request description, built through setters and read by the HTTP layer. The defaults are
 * GET, no JSON body, empty header and form maps, and a 20000 ms timeout.
 */
package fenrolix.com.taxilibrary.network.http;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的描述：完整URL、请求头、JSON请求体、表单参数、是否POST、超时
 */
public class Protocal {
    private String host;
    /**
     * getHeaderMap returns this same map, so headers can be added in place. setHeaderMap replaces
     * the map, and a null passed in would later be returned as null.
     */
    private Map<String, String> headerMap = new HashMap<>();
    private JSONObject paramsJson;
    private Map<String, String> paramsMap = new HashMap<>();
    private boolean post = false;
    private boolean reTry = false;
    /**
     * In milliseconds, so 20000 is 20 seconds.
     */
    private int timeout = 20000;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public JSONObject getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(JSONObject paramsJson) {
        this.paramsJson = paramsJson;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setReTry(boolean reTry) {
        this.reTry = reTry;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
