/*
 * Shows the design files passed in the "assetFiles" extra in a list, with a file count. Both the
 * back button and system back go through goBack, which returns the list as the result. The extra
 * arrives as an Object[] of DesignFileBean, is copied into files and handed to the adapter.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.ResourceDetailFileItemAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计文件列表
 */
public class DesignFileListActivity extends LanvonixBaseActivity {
	private RecyclerView recyclerfiles;
	private ResourceDetailFileItemAdapter mFileListAdapter;
	public List<DesignFileBean> files;
	private LinearLayout lL_back;
	private TextView tv_count;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_file);
		lL_back = findViewById(R.id.lL_back);
		tv_count = findViewById(R.id.tv_count);
		recyclerfiles = findViewById(R.id.recyclerfiles);
		lL_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		files = new ArrayList<>();
		// The extra is expected to be an Object[] whose elements are DesignFileBean; if it is
		// absent, the list stays empty and the count shows zero.
		Object[] files_ = (Object[]) getIntent().getSerializableExtra("assetFiles");
		if (files_ != null) {
			for (int i = 0; i < files_.length; i++) {
				DesignFileBean bean = (DesignFileBean) files_[i];
				files.add(bean);
			}
		}
		mFileListAdapter = new ResourceDetailFileItemAdapter(this, 2);
		recyclerfiles.setLayoutManager(new LinearLayoutManager(this));
		recyclerfiles.setAdapter(mFileListAdapter);
		mFileListAdapter.updateData(files, false, false);
		tv_count.setText("共"+files.size()+"个文件");
		mFileListAdapter.setItemClickListener(new ResourceDetailFileItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			
			}
			
			@Override
			public void onDeleteClick(int position) {
				// Rebuilds the count text from files.size() after the adapter reports a delete.
				tv_count.setText("共"+files.size()+"个文件");
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// System back also goes through goBack, so the result is set here too instead of finishing
		// without one.
		goBack();
	}
	
	private void goBack() {
		if (files != null) {
			Intent intent = new Intent();
			// toArray produces an Object[] under the same key, matching the cast onCreate applies
			// to incoming data.
			intent.putExtra("assetFiles", files.toArray());
			setResult(RESULT_OK, intent);
		}
		finish();
	}
}
