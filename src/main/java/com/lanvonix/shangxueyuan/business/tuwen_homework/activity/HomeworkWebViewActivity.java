/*
 * Gives homework web pages their own activity type, reusing all WebViewActivity behaviour.
 */
package com.lanvonix.shangxueyuan.business.tuwen_homework.activity;

import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

public class HomeworkWebViewActivity extends WebViewActivity {
}
