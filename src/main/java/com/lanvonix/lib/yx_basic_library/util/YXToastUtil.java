/*
 * Shows messages through one Toast kept in a static field. It is created on the first call from
 * YXApplication's context and centered, and later calls reuse it by changing its text, so a new
 * message replaces the visible one instead of queuing. Each overload throws
 * IllegalArgumentException when the global context is null.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.lanvonix.lib.yx_basic_library.YXApplication;

public class YXToastUtil {
	private static Toast toast;

	public static void showToast(String concent) {
		Context context = YXApplication.getContext();
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		if (null == toast) {
			toast = Toast.makeText(context, concent, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			// setText keeps the existing gravity and duration.
			toast.setText(concent);
		}
		toast.show();
	}

	public static void showToast(int contentId) {
		Context context = YXApplication.getContext();
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		if (null == toast) {
			toast = Toast.makeText(context, context.getString(contentId), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			// An unknown resource id makes getString throw Resources.NotFoundException.
			toast.setText(context.getString(contentId));
		}
		toast.show();
	}
	
	public static void showToast(String concent, int duration) {
		Context context = YXApplication.getContext();
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		if (null == toast) {
			toast = Toast.makeText(context, concent, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			// Duration applies only when the toast is created: after showToast("a"),
			// showToast("b", Toast.LENGTH_LONG) still shows briefly.
			toast.setText(concent);
		}
		toast.show();
	}
	
	public static void showToast(int contentId, int duration) {
		Context context = YXApplication.getContext();
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		if (null == toast) {
			toast = Toast.makeText(context, context.getString(contentId), duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(context.getString(contentId));
		}
		toast.show();
	}
	
	
	
}
