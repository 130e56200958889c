/*
 * Shows the details of one subject resource, identified by the resource, subject and stage ids
 * passed as intent extras. onCreate binds views, registers on the RxBus default bus and asks the
 * presenter for data. The presenter answers through setData, which fills the header, the content
 * rows and the subscribe button from one Data object and keeps it in mData for later jumps.
 * Pull-to-refresh and every ResourceSubscribedEvent repeat the same request with the stored ids,
 * and each reply rebuilds the page. Content rows and the close button open SchoolLibActivity with
 * the stage and subject, then finish this screen.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.discover.beans.SpeciclistResourceInstroduceBean;
import com.lanvonix.shangxueyuan.business.discover.event.ResourceSubscribedEvent;
import com.lanvonix.shangxueyuan.business.discover.interfaces.SpecialistResourceIntroduceContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.SpeciclistResourceInstroducePresenter;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.business.discover.view.RequestStatusLinearLayout;
import com.lanvonix.shangxueyuan.business.discover.view.SpecialistResourceRelativeLayout;
import com.lanvonix.shangxueyuan.business.releasetask.view.JudgeNestedScrollView;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;
import com.lanvonix.shangxueyuan.customerviews.CommonDialog;

import java.util.ArrayList;

@YXCreatePresenter(presenter = SpeciclistResourceInstroducePresenter.class)
public class SubjectResDetailActivity extends YXBaseMvpActivity implements SpecialistResourceIntroduceContract.IView {
    /**
     * Keys under which invoke writes the ids and initData reads them back.
     */
    public static final String RES_ID_KEY = "RES_ID_KEY";
    public static final String SUBJECT_ID_KEY = "SUBJECT_ID_KEY";
    public static final String STAGE_ID_KEY = "STAGE_ID_KEY";
    public static final String TEACHERING_TYPE_ID_KEY = "TEACHERING_TYPE_ID_KEY";
    LinearLayout ll_back;
    LinearLayout ll_close;
    JudgeNestedScrollView scrollView;
    TextView tv_title;
    SmartRefreshLayout smart_refresh;
    LinearLayout ll_resource_content;
    ImageView iv_course_logo;
    TextView tv_course_name;
    ImageView iv_subscribe_status;
    TextView tv_company_name;
    TextView tv_valid_time;
    TextView tv_free_hint;
    TextView tv_introduction;
    RequestStatusLinearLayout tv_request_subscribe;
    private Unbinder mUnbinder;
    @YXPresenterVariable
    private SpeciclistResourceInstroducePresenter mPresenter;
    /**
     * Held as strings from the intent. Stage and subject are later parsed with Integer.valueOf, so
     * they must be decimal integers; null or any other text throws NumberFormatException at the
     * jump.
     */
    private String mResId;
    private String mSubjectId;
    private String mStageId;

    /**
     * The latest Data from setData. jumpSchoolLibActivity reads the stage and subject names from
     * it, which works because content rows exist only after setData has run.
     */
    private SpeciclistResourceInstroduceBean.Data mData;

    private float MAX_OFFERT = 300;

    public static void invoke(Context context, String resId, String subjectId, String stageId) {
        Intent intent = new Intent(context, SubjectResDetailActivity.class);
        intent.putExtra(RES_ID_KEY, resId);
        intent.putExtra(SUBJECT_ID_KEY, subjectId);
        intent.putExtra(STAGE_ID_KEY, stageId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_resource_instroduce);
        mUnbinder = ButterKnife.bind(SubjectResDetailActivity.this);
        // Registered here and unregistered in onDestroy. While registered, onEvent receives every
        // ResourceSubscribedEvent on the main thread.
        RxBus.getDefault().register(this);
        // initData sends the first request. The refresh listener is wired afterwards and reuses
        // the ids that initData stored.
        initData();
        initListener();
    }

    private void initListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed immediately rather than when the reply arrives. The
                // request reuses the ids taken from the intent.
                smart_refresh.finishRefresh();
                mPresenter.requestSpeciclistResourceInstroduce(mResId, mSubjectId, mStageId);
            }
        });
    }

    private void initData() {
        Intent dataIntent = getIntent();
        mResId = dataIntent.getStringExtra(RES_ID_KEY);
        mSubjectId = dataIntent.getStringExtra(SUBJECT_ID_KEY);
        mStageId = dataIntent.getStringExtra(STAGE_ID_KEY);
        // First load; the reply comes back through setData.
        mPresenter.requestSpeciclistResourceInstroduce(mResId, mSubjectId, mStageId);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_close:
                // Close passes false with null asset types and names, plus the parsed stage and
                // subject ids, then finishes. A row tap instead passes true and the row's asset
                // types.
                SchoolLibActivity.invokeByBoutique(this, false, null, null, Integer.valueOf(mStageId), null, Integer.valueOf(mSubjectId), null);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(SpeciclistResourceInstroduceBean.Data data) {
        // Stored first so that row click handlers built next can read the names from mData.
        mData = data;
        initHead(data);
        initResContent(data);
        initBottom(data);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceSubscribedEvent event) {
        // Reloads with the original ids, so the subscribe badge, expiry and button reflect the new
        // state without leaving the page.
        mPresenter.requestSpeciclistResourceInstroduce(mResId, mSubjectId, mStageId);
    }

    private void initHead(SpeciclistResourceInstroduceBean.Data data) {
        // The icon is loaded only when non-empty, with 8 as the corner value. Otherwise the
        // ImageView keeps whatever it already shows.
        if (!TextUtils.isEmpty(data.getIcon())) {
            YXImageLoaderUtil.loadCornerImage(iv_course_logo, data.getIcon(), 8);
        }
        tv_title.setText(data.getName());
        // The toolbar title gets its text but is made fully transparent, so it starts invisible
        // while the course name shows in the body.
        tv_title.setAlpha(0);
        tv_course_name.setText(data.getName());
        tv_company_name.setText("出品单位：" + data.getCompany());
        tv_introduction.setText(data.getIntroduce());
        // Only "subscribed" shows the badge and the expiry date. getOfflineTime is parsed as a
        // Long timestamp and formatted with a year-month-day pattern. The equals call is made on
        // the bean value, so a null subscribe type throws NullPointerException.
        if (data.getSubscribeType().equals("subscribed")) {
            iv_subscribe_status.setVisibility(View.VISIBLE);
            tv_valid_time.setVisibility(View.VISIBLE);
            tv_valid_time.setText("有效期到：" + YXDateFormatUtil.timeStampToDate(Long.valueOf(data.getOfflineTime()), "yyyy年MM月dd日"));
        } else {
            tv_valid_time.setVisibility(View.GONE);
            iv_subscribe_status.setVisibility(View.GONE);
        }
        // The free hint appears only for "to-subscribe". For "subscribing", the hint, badge and
        // expiry are all hidden.
        if (data.getSubscribeType().equals("to-subscribe")) {
            tv_free_hint.setVisibility(View.VISIBLE);
        } else {
            tv_free_hint.setVisibility(View.GONE);
        }
    }

    private void initResContent(SpeciclistResourceInstroduceBean.Data data) {
        ArrayList<SpeciclistResourceInstroduceBean.Data.ResContentList> resContents = data.getContentList();
        // Cleared first so a reload replaces the rows instead of adding a second set.
        ll_resource_content.removeAllViews();
        for(int i = 0; i < resContents.size(); i++ ){
            SpeciclistResourceInstroduceBean.Data.ResContentList resContent = resContents.get(i);
            SpecialistResourceRelativeLayout specialistResourceRelativeLayout = new SpecialistResourceRelativeLayout(SubjectResDetailActivity.this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 4dp gap under each row, for example 12px at density 3.0.
            lp.bottomMargin = YXScreenUtil.dpToPxInt(SubjectResDetailActivity.this,4f);
            specialistResourceRelativeLayout.setLayoutParams(lp);
            specialistResourceRelativeLayout.setTextViewContent(resContents.get(i).getAssetTypeName());
            specialistResourceRelativeLayout.setTextColorRes(R.color.color_5293f5);
            specialistResourceRelativeLayout.setItemBackGroundColor("#ffe1edff");
            specialistResourceRelativeLayout.setRightImageViewVisable(false);
            // The right-hand text is the item count followed by a fixed suffix, for example 5
            // becomes "5篇".
            specialistResourceRelativeLayout.setRightText(resContent.getCount() + "篇");
            ll_resource_content.addView(specialistResourceRelativeLayout);
            // Each listener captures its own resContent, so a tap opens the library with that
            // row's asset types.
            specialistResourceRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpSchoolLibActivity(resContent);
                }
            });
        }
    }
    private void jumpSchoolLibActivity(SpeciclistResourceInstroduceBean.Data.ResContentList resContentList){
        // Combines the row's parent asset type and asset type, the stage and subject ids from the
        // intent, and the names from mData. The detail screen then finishes.
        SchoolLibActivity.invokeByBoutique(SubjectResDetailActivity.this,
                true, resContentList.getParentAssetType(), resContentList.getAssetType(),
                Integer.valueOf(mStageId), mData.getStageName(),
                Integer.valueOf(mSubjectId), mData.getSubjectName());
        finish();
    }

    private void initBottom(SpeciclistResourceInstroduceBean.Data data) {
        // A switch on a String throws NullPointerException for null. Any value other than the
        // three listed leaves the button as it was last set.
        switch (data.getSubscribeType()) {
            case "subscribed":
                tv_request_subscribe.setTextColorRes(R.color.colorWhite);
                tv_request_subscribe.setTextViewBackGround("#E1E0E5");
                tv_request_subscribe.setTextViewContext("已订阅");
                // The listener is cleared so a to-subscribe listener from an earlier load does not
                // survive a reload into this state.
                tv_request_subscribe.setOnClickListener(null);
                break;
            case "subscribing":
                tv_request_subscribe.setTextColorRes(R.color.colorWhite);
                tv_request_subscribe.setTextViewBackGround("#E1E0E5");
                tv_request_subscribe.setTextViewContext("订阅申请已提交");
                tv_request_subscribe.setOnClickListener(null);
                break;
            case "to-subscribe":
                tv_request_subscribe.setTextColorRes(R.color.colorWhite);
                // Only this state gets the accent background and an active click handler. The
                // other two known states share a grey, inert button.
                tv_request_subscribe.setTextViewBackGround("#5293F5");
                tv_request_subscribe.setTextViewContext("申请订阅");
                tv_request_subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If DiscoverUtil refuses the application, the click does nothing more
                        // here.
                        if (!DiscoverUtil.allowApplication(SubjectResDetailActivity.this)) {
                            return;
                        } else {
                            // Subject and stage ids come from the Data object rather than the
                            // intent, and a fixed "0" is passed as the second argument.
                            ApplySubscriptionActivity.invoke(SubjectResDetailActivity.this, data.getName(), "0", String.valueOf(data.getSubjectId()), String.valueOf(data.getStageId()));
                        }

                    }
                });
                break;
            default:
                break;
        }
    }

    private void showDialog(String content) {
        // Builds a one-button dialog whose positive handler adds nothing beyond what CommonDialog
        // does itself.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent(content);
        commonDialog.setOkText("知道了");
        commonDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // Unregistering ends event delivery, so no reload is requested after the views are
        // unbound.
        RxBus.getDefault().unregister(this);
    }
}
