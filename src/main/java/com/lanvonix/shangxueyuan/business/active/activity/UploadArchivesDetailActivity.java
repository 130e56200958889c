/*
 * Shows a vertical list of UploadArchivesDetailBean items that invoke passes in as a serializable
 * extra; tapping any item closes the screen and posts a ReUploadEvent with 1000 on the RxBus.
 * Views come from the generated binding, setLayoutId names the layout, and initData fills the
 * adapter before initListener attaches listeners to it.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.adapter.UploadArchivesDetailAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.UploadArchivesDetailBean;
import com.lanvonix.shangxueyuan.business.active.event.ReUploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.activity.BaseActivity;

import java.util.ArrayList;

public class UploadArchivesDetailActivity extends BaseActivity implements android.view.View.OnClickListener {
    ImageView        iv_back;
    RecyclerView     recycle_view;
    /**
     * Extra key shared by invoke and initData.
     */
    public static final String                 LIST = "LIST";
    private ArrayList<UploadArchivesDetailBean>                           mList;
    private UploadArchivesDetailAdapter mUploadArchivesDetailAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The list travels as a Serializable extra, so its items must be serializable for the intent
     * to be delivered.
     */
    public static void invoke(Context context, ArrayList<UploadArchivesDetailBean>list) {
        Intent intent = new Intent(context, UploadArchivesDetailActivity.class);
        intent.putExtra(LIST,list);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_upload_archives_detail;
    }
    private void initListener() {
        iv_back.setOnClickListener(this);
        // Every row gets the same action regardless of position: finish first, then post the event
        // for listeners elsewhere.
        mUploadArchivesDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                UploadArchivesDetailActivity.this.finish();
                RxBus.getDefault().post(new ReUploadEvent(1000));
            }
        });
    }

    @Override
    public void initData() {
        // Cast mirrors invoke; without the extra the list is null and goes to the adapter as is.
        mList = (ArrayList<UploadArchivesDetailBean>) getIntent().getSerializableExtra(LIST);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(layoutManager);
        mUploadArchivesDetailAdapter = new UploadArchivesDetailAdapter(this);
        mUploadArchivesDetailAdapter.setDataList(mList);
        recycle_view.setAdapter(mUploadArchivesDetailAdapter);
        mUploadArchivesDetailAdapter.notifyDataSetChanged();
        // Must run after the adapter is created, since it registers the item listener on it.
        initListener();
    }

}
