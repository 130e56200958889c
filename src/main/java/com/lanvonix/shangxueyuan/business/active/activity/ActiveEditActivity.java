/*
 * Reuses the activity-creation screen to edit an existing activity. The detail data arrives as a
 * serializable intent extra and is copied field by field into the inherited mParamsBean.
 * doBusiness then fills the inherited views from that bean and locks the time and project rows
 * according to the status. Submitting sends the bean to ActiveEditPresenter, whose success
 * callback confirms, posts refresh events and closes the screen. On back, the original data is
 * compared with the edited bean to decide how to leave.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomTipsDialog;
import com.lanvonix.shangxueyuan.business.active.event.ActiveRefreshListEvent;
import com.lanvonix.shangxueyuan.business.active.interfaces.ActiveEditContract;
import com.lanvonix.shangxueyuan.business.active.presenter.ActiveEditPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshisRefreshActDetail;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

@YXCreatePresenter(presenter = ActiveEditPresenter.class)
public class ActiveEditActivity extends ActiveCreateActivity implements ActiveEditContract.IView {

    /**
     * Intent extra key shared by invoke and initData.
     */
    private static final String DATA = "data";
    /**
     * Unmodified snapshot of the activity as received; checkChange compares the edited bean
     * against it.
     */
    private ActDetailBean.DataBean mData;
    @YXPresenterVariable
    private ActiveEditContract.IPresenter mPresenter;

    public static void invoke(Context context, ActDetailBean.DataBean data) {
        Intent intent = new Intent(context, ActiveEditActivity.class);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData runs before super.onCreate, so mParamsBean already holds the existing values
        // when the inherited creation steps run. tv_title is set only after super.onCreate
        // returns.
        initData();
        super.onCreate(savedInstanceState);
        tv_title.setText("编辑");
    }

    private void initData() {
        mData = (ActDetailBean.DataBean) getIntent().getSerializableExtra(DATA);

        // The course id arrives as a string; a non-numeric value makes parseLong throw, and the
        // exception propagates out of onCreate.
        mParamsBean.setCourseId(Long.parseLong(mData.getCourseId()));
        mParamsBean.setCoverImagePath(mData.getCoverImagePath());
        // The crop path is seeded with the stored cover path, so the cover preview in doBusiness
        // loads the existing image.
        mParamsBean.setCoverImageCropPath(mData.getCoverImagePath());
        mParamsBean.setStartTime(mData.getStartTime());
        mParamsBean.setEndTime(mData.getEndTime());
        mParamsBean.setDescription(mData.getDescription());
        mParamsBean.setSchoolResearchPeriodId(mData.getSchoolResearchPeriodId());
        mParamsBean.setSchoolResearchPeriodName(mData.getSchoolResearchPeriodName());
        mParamsBean.setSchoolResearchProjectId(mData.getSchoolResearchProjectId());
        mParamsBean.setSchoolResearchProjectName(mData.getSchoolResearchProjectName());
        mParamsBean.setLocationName(mData.getLocationName());
        mParamsBean.setTitle(mData.getTitle());
        mParamsBean.setAuthorType(mData.getAuthorType());
        mParamsBean.setAuthorGroupId(mData.getAuthorGroupId());
        mParamsBean.setAuthorGroupName(mData.getAuthorGroupName());
        mParamsBean.setAllViewSegment(mData.isAllViewSegment());
        mParamsBean.setApplyAuditRequired(mData.isApplyAuditRequired());
        mParamsBean.setMemberScope(mData.getMemberScope());
        // Group ids are stored as strings, but the bean takes longs. Any id that fails to parse is
        // skipped, so ["12", "x", "7"] becomes [12, 7]. When the list is null, the bean's group
        // ids are left as they were.
        if (mData.getMemberGroupIds() != null) {
            ArrayList<Long> list = new ArrayList<>();
            for (String groupId : mData.getMemberGroupIds()) {
                try {
                    list.add(Long.parseLong(groupId));
                } catch (Exception e) {

                }
            }
            mParamsBean.setMemberGroupIds(list);
        }
        mParamsBean.setPlan(mData.getPlan());
        mParamsBean.setResearchForm(mData.getResearchForm());
        mParamsBean.setStageSubjects(mData.getStageSubjects());
        mParamsBean.setTag(mData.getTag());
    }

    @Override
    protected void doBusiness() {
        tv_create.setText("提交");

        setTimeToView(true, mParamsBean.getStartTime());
        setTimeToView(false, mParamsBean.getEndTime());

        et_active_name.setText(mParamsBean.getTitle());
        et_active_desc.setText(mParamsBean.getDescription());
        et_active_addr.setText(mParamsBean.getLocationName());
        tv_active_project.setText(mParamsBean.getSchoolResearchProjectName());
        GlideApp.with(this).load(mParamsBean.getCoverImageCropPath()).into(iv_active_cover);
        mGroupPresenter.getUserRefCoopGroup(false);

        // Status decides which time rows stay editable. pending and wait-start keep both rows
        // enabled in the normal colour. processing greys out and disables only the start row. end
        // disables the start row and leaves the end row as it was. A null or unrecognised status
        // changes neither row.
        if (mData.getStatus() != null) {
            switch (mData.getStatus()) {
                case "pending":
                case "wait-start"://待开始
                    tv_active_start_date.setTextColor(ResUtils.getColor(R.color.color_111A38));
                    tv_active_start_time.setTextColor(ResUtils.getColor(R.color.color_111A38));
                    ll_active_start.setEnabled(true);
                    ll_active_end.setEnabled(true);
                    break;
                case "processing":  //进行中
                    ll_active_start.setEnabled(false);
                    tv_active_start_date.setTextColor(Color.parseColor("#ff999fa7"));
                    tv_active_start_time.setTextColor(Color.parseColor("#ff999fa7"));
                    ll_active_end.setEnabled(true);
                    break;
                case "end"://已结束
                    ll_active_start.setEnabled(false);
                    tv_active_start_date.setTextColor(Color.parseColor("#ff999fa7"));
                    tv_active_start_time.setTextColor(Color.parseColor("#ff999fa7"));
                    break;
            }
        }
        // Uses this class's override, which locks the project row whenever a project id is set.
        updateProjectStatus();

        et_active_plan.setText(mParamsBean.getPlan());
        custom_active_form.setContentText(mParamsBean.getResearchForm());
        selectStageSubjectView.setData(mParamsBean.getStageSubjects());
        // When tags exist, the online variant shows only the first tag in its single-value field
        // and hides the label list; otherwise every tag goes into the label list. With no tags,
        // all tag views are cleared and the list is hidden.
        if (mParamsBean.getTag() != null && mParamsBean.getTag().size() > 0) {
            if (isShangHaiOnline) {
                lL_tag_list.setVisibility(View.GONE);
                custom_active_shjy_tag.setContentText(mParamsBean.getTag().get(0));
            } else {
                tv_tag_tip.setText("更改");
                select_labels.setLabels(mParamsBean.getTag());
                lL_tag_list.setVisibility(View.VISIBLE);
            }
        } else {
            custom_active_shjy_tag.setContentText("");
            tv_tag_tip.setText("");
            lL_tag_list.setVisibility(View.GONE);
        }
        // Reset the modified flag after the initial values have been filled in
        new Handler().postDelayed(new Runnable() {
            // postDelayed runs the reset 200 ms later on the main thread, after doBusiness has
            // returned and the field texts set above are in place.
            @Override
            public void run() {
                isModify = false;
            }
        }, 200);
    }

    @Override
    protected void clickRightBtn() {
        // Nothing is sent unless the inherited validity check passes.
        if (checkParamsValidity()) {
            mPresenter.doModifyActive(mParamsBean);
        }
    }

    @Override
    protected void updateProjectStatus() {
        // A non-zero project id means the activity belongs to a project, so the row is shown but
        // disabled and its arrow hidden, and the project cannot be changed. A zero id hides the
        // row.
        if (mParamsBean.getSchoolResearchProjectId() != 0) {
            ll_active_project.setVisibility(View.VISIBLE);
            iv_active_project_arrow.setVisibility(View.GONE);
            ll_active_project.setEnabled(false);
        } else {
            ll_active_project.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModifyFail(String msg) {
        // Shows the failure message as a toast and keeps the screen open.
        ToastManager.showMsg(msg);
    }

    @Override
    public void onBackPressed() {
        // When checkChange finds a difference, the press goes to the inherited back handling; with
        // no difference the screen simply finishes. Any exception thrown while comparing, such as
        // one from a null original title, also falls back to the inherited handling.
        try {
            if (checkChange()) {
                super.onBackPressed();
            } else {
                finish();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }

    }

    /**
     * Returns true at the first field that differs between the original data and the edited bean.
     * It checks title, start time, end time, location, description and cover path, then returns
     * whether the project ids differ.
     */
    private boolean checkChange() {
        if (!mData.getTitle().equals(mParamsBean.getTitle())) {
            return true;
        }
        if (mData.getStartTime() != mParamsBean.getStartTime()) {

            return true;
        }

        if (mData.getEndTime() != mParamsBean.getEndTime()) {
            return true;
        }

        //地点变化了 或者描述
        if (TextUtils.isEmpty(mParamsBean.getLocationName()) && !TextUtils.isEmpty(mData.getLocationName())) {

            return true;
        }
        if (!TextUtils.isEmpty(mParamsBean.getLocationName()) && !mParamsBean.getLocationName().equals(mData.getLocationName())) {

            return true;
        }
        if (TextUtils.isEmpty(mParamsBean.getDescription()) && !TextUtils.isEmpty(mData.getDescription())) {

            return true;
        }
        if (!TextUtils.isEmpty(mParamsBean.getDescription()) && !mParamsBean.getDescription().equals(mData.getDescription())) {

            return true;
        }
        //封面变更了
        if (!mData.getCoverImagePath().equals(mParamsBean.getCoverImagePath())) {
            return true;
        }

        return mData.getSchoolResearchProjectId() != mParamsBean.getSchoolResearchProjectId();
    }

    /**
     * Re-declares the main-thread subscription on this override and hands upload events to the
     * parent's handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(UploadEvent event) {
        super.onEvent(event);
    }

    @Override
    public void onModifySuccess() {
        dismissDialog();
        // The dialog cannot be cancelled, so the screen closes only through its OK button.
        CustomTipsDialog tipsDialog = CustomTipsDialog.newInstance(null, "修改成功", "知道了");
        tipsDialog.setCancelable(false);

        tipsDialog.show(getFragmentManager(), "tipsDialog");

        tipsDialog.setOnClickOkListener(() -> {
            tipsDialog.dismiss();
            // Before finishing, RxBus events for the activity list and the activity detail are
            // posted so those screens can refresh.
            RxBus.getDefault().post(new ActiveRefreshListEvent());
            RxBus.getDefault().post(new RefreshisRefreshActDetail());
            finish();
        });
    }
}
