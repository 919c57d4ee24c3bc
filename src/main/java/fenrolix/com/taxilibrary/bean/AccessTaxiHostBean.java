/*
 * Holds the parsed reply of /getAccessServer: one nested AccessServer whose url is the address to
 * connect to.
 */
package fenrolix.com.taxilibrary.bean;

/**
 * /getAccessServer 返回的接入服务器地址
 */
public class AccessTaxiHostBean {
    /**
     * Stays null unless set, so check it before reading the url.
     */
    private AccessServer accessServer;

    public AccessServer getAccessServer() {
        return accessServer;
    }

    public void setAccessServer(AccessServer accessServer) {
        this.accessServer = accessServer;
    }

    public static class AccessServer {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
