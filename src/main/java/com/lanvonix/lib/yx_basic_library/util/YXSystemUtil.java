/*
 * Static helpers that read app and device facts through the global context from
 * YXApplication.getContext(): package name, version code and name, user agent, channel and other
 * manifest meta-data, and the debuggable flag. Other helpers open system screens (the call screen,
 * this app's details settings) or write the clipboard. Most lookups catch their failure, print or
 * log it, and return a fallback value such as -1, "", "other", null or false. Methods that take a
 * Context use it instead of the global one. copyClipBoard confirms with YXToastUtil.showToast, but
 * only on API 11 and above.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.lanvonix.lib.yx_basic_library.YXApplication;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;

public class YXSystemUtil {

	/**
	 * 
	 * 获取当前应用的包名
	 * 
	 * @return
	 */
	public static 	String getPackageName(){

		return YXApplication.getContext().getPackageName();
	}

	/**
	 * 获取系统当前版本号
	 * @return
	 */
	public static int getVersionCode() {
		// -1 is returned when the package lookup fails.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = YXApplication.getContext().getPackageManager().getPackageInfo(YXApplication.getContext().getPackageName(), 0);
			
			 versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取当前版本名称
	 * @return
	 */
	public static String getVersionName() {
		// "" is returned if the lookup fails; a package without a version name yields null.
		String versionName = "";
		try {
			PackageInfo packageInfo = YXApplication.getContext().getPackageManager().getPackageInfo(YXApplication.getContext().getPackageName(), 0);

			versionName = packageInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}



    /**
     * 
     * <获取系统中 http user agent>
     * @return http user agent
     */
    public static String getUserAgent() {
        String result = "";
        // WebSettings.getDefaultUserAgent exists from API 17; on older systems, or if it throws,
        // the JVM's "http.agent" property is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
    		try {
				result = WebSettings.getDefaultUserAgent(YXApplication.getContext());
    		} catch (Exception e) {
                result = System.getProperty("http.agent");
            }
        } else {
            result = System.getProperty("http.agent");
        }
        
        StringBuffer sb = new StringBuffer();
        try {
        	// If "http.agent" is null, this throws, the catch swallows it, and "" is returned.
        	int length = result.length();

            for (int i = 0; i < length; i++) {
                char c = result.charAt(i);

                if ((c <= '\u001f') || (c >= '\u007f')) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
		} catch (Exception e) {
		}
        return sb.toString();
    }

	public static String getChannelName() {
		// "other" stands for a missing lookup, a missing key, or an empty value (see the check
		// below).
		String value = "other";
		try {
			PackageManager pm = YXApplication.getContext().getPackageManager();
			if (pm != null) {
				ApplicationInfo appInfo = pm.getApplicationInfo(YXApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					// Bundle.getString returns null when the value is not a String, so a numeric
					// channel value ends as "other".
					value = appInfo.metaData.getString("BUGLY_APP_CHANNEL");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(value)) {
			value = "other";
		}
		return value;
	}

	public static String getAppMetaData(Context context,String key) {
		String value = null;
		// A null context or an empty key returns null without touching the package manager.
		if(context==null || TextUtils.isEmpty(key)){
			return value;
		}
		try{
			PackageManager pm=context.getPackageManager();
			if(pm!=null){
				ApplicationInfo appInfo=pm.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
				if(appInfo!=null&& appInfo.metaData!=null){
					value=appInfo.metaData.getString(key);
				}
			}
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the SDK level as decimal text; API 30 gives "30".
	 */
	public static String getOSVersionCode() {
		int osCode = -1;
		try {
			osCode = Integer.valueOf(android.os.Build.VERSION.SDK_INT);// 系统版本号
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return String.valueOf(osCode);
	}



	/**
	 * 一键拨号功能
	 * @param context
	 * @param phoneNo
	 * @comments
	 * 1. Activity context
	 */

	public static void makeCall(Activity context, String phoneNo) {
		// phoneNo is appended as is, so null becomes "tel:null".
		String uri = "tel:" + phoneNo;
		try {
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it
			// startActivity throws SecurityException, which is caught and printed.
			Intent intent = new Intent("android.intent.action.CALL");
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setData(Uri.parse(uri));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static void toAppDetailSeeting(Context context, String packageName){
		Uri packageURI = Uri.parse("package:" + packageName);  
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI); 
		// There is no catch here, so a failure from startActivity reaches the caller, unlike
		// goSettingActivit.
		context.startActivity(intent);
	}



	/**
	 * 跳转应用权限管理
	 *
	 * @param context 上下文对象
	 */
	public static void goSettingActivit(Context context) {
		Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Builds a "package:" URI for the calling app's own package.
		localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
		try {
			context.startActivity(localIntent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	public static void copyClipBoard(final String copyInfo,final String msg){
		// From API 11 the content ClipboardManager is used and msg is toasted; older systems use
		// the text ClipboardManager and show no toast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager copy = (ClipboardManager) YXApplication.getContext().getSystemService(YXApplication.getContext().CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", copyInfo);
			copy.setPrimaryClip(clip);
			YXToastUtil.showToast(msg);
		} else {
			android.text.ClipboardManager copy = (android.text.ClipboardManager) YXApplication.getContext().getSystemService(YXApplication.getContext().CLIPBOARD_SERVICE);
			copy.setText(copyInfo);
		}
	}

	/**
	 * 是否处于debug模式
	 * @param context
	 * @return
     */
	public static boolean isApkDebuggable(Context context) {
		if (context == null){
			return false;
		}
		try{
			ApplicationInfo info = context.getApplicationInfo();
			// Tests the FLAG_DEBUGGABLE bit in the application flags.
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}catch(Exception e){
			// Logs under tag "basic" and reports the app as not debuggable.
			YXLogger.e("basic",e.getMessage());
			return false;
		}
	}

}
