/*
 * Stand-in for the QQ SDK's Constants (the QQ SDK is a sign-in and share service, not rebuilt):
 * the request and result codes a share's activity result carries.
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_API = 1;
    public static final int REQUEST_QQ_SHARE = 2;
    public static final int REQUEST_QZONE_SHARE = 3;
    public static final int REQUEST_OLD_SHARE = 4;
}
