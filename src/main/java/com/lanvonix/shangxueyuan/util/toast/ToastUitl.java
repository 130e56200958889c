package com.lanvonix.shangxueyuan.util.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {



	private static EToast toast;




	/**
	 * Each call replaces the static reference, so onInvisible and onDestroy reach only the most
	 * recent toast.
	 */
	private static EToast initToast(Context context,CharSequence message,int duration){
		toast = EToast.makeText(context, message, duration);
		return toast;
	}



	/**
	 * 短toast
	 * @param context
	 * @param s
	 */
	public static void showShort(Context context, CharSequence s) {
		initToast(context, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 短toast
	 * @param context
	 * @param s
	 * @param isShow
	 */
	public static void showShort(Context context, CharSequence s, boolean isShow) {
		// With isShow false nothing is built, and the earlier toast stays referenced.
		if (isShow)
			initToast(context, s, Toast.LENGTH_SHORT).show();
	}


	/**
	 * 短toast
	 * @param context
	 * @param resId
	 * @param isShow
	 */
	public static void showShort(Context context, int resId, boolean isShow) {
		if (isShow)
			initToast(context, context.getResources().getText(resId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长toast
	 * @param context
	 * @param s
	 * @param isShow
	 */
	public static void showLong(Context context, CharSequence s, boolean isShow) {
		if (isShow)
			initToast(context, s, Toast.LENGTH_LONG).show();
	}


	/**
	 * 长toast
	 *
	 * @param resId
	 */
	public static void showLong(Context context, int resId, boolean isShow) {
		if (isShow)
			initToast(context, context.getResources().getText(resId), Toast.LENGTH_LONG).show();
	}

	/**
	 * 全局调用
	 *
	 * @param message
	 * @param duration
	 * @param isShow
	 */
	public static void show(Context context, CharSequence message, int duration, boolean isShow) {
		if (isShow)
			initToast(context, message, duration).show();
	}


	/**
	 * 全局调用
	 *
	 * @param resId
	 * @param duration
	 * @param isShow
	 */
	public static void show(Context context, int resId, int duration, boolean isShow) {
		if (isShow)
			initToast(context, context.getResources().getText(resId), duration).show();
	}

	/**
	 * Does nothing until a toast has been shown at least once.
	 */
	public static void onInvisible() { if (toast != null) {toast.invisible();}}


	public static void onDestroy() {
		if (toast != null) {
			// Exceptions are caught and printed so that teardown by the caller continues.
			try{
				toast.destory();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


}
