/*
 * Shows one school notice. It reads the id, read flag and list position from the launching Intent,
 * hands them to the presenter, and then asks it for data. When showData is called back, it fills
 * the title, school, time, content and attachment list. Attachments open through
 * ClassNoticeDetailActivity.invokeAttachment. The read flag and position let the presenter mark
 * the notice read and report which list row to update.
 */
package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.classmanage.notice.adapter.ClassNoticeFileAdapter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import java.util.List;

@YXCreatePresenter(presenter = SchoolNoticeDetailPresenter.class)
public class SchoolNoticeDetailActivity extends YXBaseMvpActivity implements SchoolNoticeDetailContract.IView {

    @YXPresenterVariable
    SchoolNoticeDetailContract.IPresenter mPresenter;

    Toolbar     mToolbar;
    TextView    tv_title;
    TextView    tv_school;
    TextView    tv_time;
    TextView    tv_content;
    RecyclerView rv_files;

    /**
     * The school name comes from the signed-in teacher's info, read once when the activity object
     * is built, not from the notice itself.
     */
    private String mSchoolName = UserInfoManager.getManager().getTeacherInfo().getSchoolName();

    private ClassNoticeFileAdapter mFileAdapter;

    /**
     * position is the row index in the caller's list; it travels back through the presenter's read
     * event so the list can refresh that row.
     */
    public static void invoke(Context context ,String id ,int read ,int position) {
        Intent intent = new Intent(context, SchoolNoticeDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("read", read);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice_detail);
        // Must follow setContentView: binding looks up the toolbar, text views and RecyclerView in
        // the inflated layout and fails if they are not there yet.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> finish());
        ActionBar bar = getSupportActionBar();
        if(bar != null) {
            bar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowTitleEnabled(false);
        }
        
        String id = getIntent().getStringExtra("id");
        // Missing extras default to read 0, treated as unread, and position -1, which the list's
        // event handler ignores as out of range.
        int read = getIntent().getIntExtra("read", 0);
        int position = getIntent().getIntExtra("position", -1);
        // Parameters are set before requestData below, because requestData uses the stored message
        // id and read flag.
        mPresenter.initParams(id, read, position);
        
        rv_files.setLayoutManager(new LinearLayoutManager(this));
        mFileAdapter = new ClassNoticeFileAdapter(this);
        mFileAdapter.setOnItemClickListener((OnItemClickListener<ClassNoticeBean.FileData>) (view, data, position1) -> {
            ClassNoticeDetailActivity.invokeAttachment(this,data);
        });
        rv_files.setAdapter(mFileAdapter);

        mPresenter.requestData();
    }

    @Override
    public void showData(ClassNoticeBean data) {
        // A null bean, which the presenter sends when the request fails, leaves every view as
        // inflated.
        if (data == null) return;
        tv_title.setText(data.getTitle());
        tv_school.setText(mSchoolName);
        tv_time.setText(YXDateFormatUtil.timeStampToDate(data.getCreateTime(), "yyyy年MM月dd日 HH:mm"));
        tv_content.setText(data.getContext());

        setFiles(data.getFiles());

    }

    private void setFiles(List<ClassNoticeBean.FileData> fileList) {
        // The attachment list shows only for a non-empty list; null or empty hides the
        // RecyclerView entirely.
        if (mFileAdapter != null && fileList != null && !fileList.isEmpty()) {
            rv_files.setVisibility(View.VISIBLE);
            mFileAdapter.setData(fileList);
            mFileAdapter.notifyDataSetChanged();
        } else {
            rv_files.setVisibility(View.GONE);
        }
    }

}
