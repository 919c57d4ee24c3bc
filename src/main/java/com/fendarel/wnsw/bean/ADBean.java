/*
 * Holds a launch ad's picture name, picture link and video URL, read only through getters with no
 * setters.
 */
package com.fendarel.wnsw.bean;

/**
 * 启动广告：图片、视频与点击打开的淘宝链接
 */
public class ADBean {
    private String picName;
    private String picLink;
    private String videoUrl;

    public String getPicName() {
        return picName;
    }

    public String getPicLink() {
        return picLink;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
