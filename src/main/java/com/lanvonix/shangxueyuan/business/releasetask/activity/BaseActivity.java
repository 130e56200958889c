/*
 * Runs a fixed setup sequence for every subclass activity in onCreate: an optional pre-layout
 * hook, then the layout, then view binding, then the subclass's view and data setup.
 */
package com.lanvonix.shangxueyuan.business.releasetask.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

	public static final String TAG = "BaseActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		beforeSetContentView();
		setContentView(setLayoutId());
		// Binding must follow setContentView, because ButterKnife looks the views up in the layout
		// that has just been inflated.
		ButterKnife.bind(this);
		initView(savedInstanceState);
		initData();
	}

	public abstract int setLayoutId();
	public void beforeSetContentView(){
	}
	public abstract void initView(Bundle savedInstanceState);
	public abstract void initData();

}
