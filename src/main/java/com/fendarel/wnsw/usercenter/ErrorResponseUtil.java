/*
 * Recognizes the token-invalid error code in server responses, marks the device as logged out, and
 * can send the user to a login-related screen. Both checkLogin overloads compare the response code
 * with APP_TOKEN_INVALID and return true only on a match. Null input returns false.
 * checkLoginAndStartLogin builds on the first overload, and startLogin opens the login screen
 * directly.
 */
package com.fendarel.wnsw.usercenter;

import android.app.Activity;
import android.content.Intent;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.network.HandleResponseJson;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

/**
 * 服务器网络请求错误类型，筛选，处理程序共公类。
 */
public final class ErrorResponseUtil {
	/**
	 * @return true 用户是未登录的请跳转登录重新登录!
	 */
	public final static boolean checkLogin(ResponseCommonParamsBean mResponseCommonParams){
		boolean isError=false;
		if(mResponseCommonParams!=null){
			// On a match the login flag is cleared as a side effect of the check, not just
			// reported.
			if(AppErrorEnums.APP_TOKEN_INVALID.getCode()==mResponseCommonParams.getCode()){
				DeviceInfo.getInstance().setIsLogin(false);
				isError=true;
			}
		}
		return isError;
	}
	
	/**
	 * @return  true 用户是未登录的请跳转登录重新登录!
	 */
	public final static boolean checkLogin(HandleResponseJson mHandleResponse){
		boolean isError=false;
		// A null response or null common params counts as no error.
		if(mHandleResponse!=null&&mHandleResponse.getCommonParams()!=null){
			if(AppErrorEnums.APP_TOKEN_INVALID.getCode()==mHandleResponse.getCommonParams().getCode()){
				DeviceInfo.getInstance().setIsLogin(false);
				isError=true;
			}
		}
		
		return isError;
	}
	
	/**
	 * 检测用户是否登录了，提供一个上下文函数跳转登录界面。
	 */
	public final static boolean checkLoginAndStartLogin(final Activity mContext,ResponseCommonParamsBean mResponseCommonParams){
		boolean isError=checkLogin(mResponseCommonParams);
		if(isError){
			ToastUtils.showLong(mContext.getResources().getString(R.string.text_err_login));
			DeviceInfo.getInstance().setIsLogin(false);
			// Opens the country-selection screen, not LoginActivity, after showing the toast.
			mContext.startActivity(new Intent(mContext,SelectCountryActivity.class));
			
		}
		return isError;
	}
	/**
	 * 用户未登录时，需要调转到登录页面。
	 */
	public final static void startLogin(final Activity mContext) {

		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Adds a custom action and the default category alongside the explicit target class.
		intent.setAction("care.com.loginselect");
		mContext.startActivity(intent);

	}

}
