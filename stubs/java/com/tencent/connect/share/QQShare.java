/*
 * Stand-in for the QQ SDK's QQShare (the QQ SDK is a sign-in and share service, not rebuilt): the
 * keys of a share request.
 */
package com.tencent.connect.share;

public class QQShare {
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "image_path";
    public static final String SHARE_TO_QQ_APP_NAME = "app_name";
    public static final String SHARE_TO_QQ_REQ_TYPE = "type";
    public static final String SHARE_TO_QQ_EXT_INT = "scope";
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 1;
}
