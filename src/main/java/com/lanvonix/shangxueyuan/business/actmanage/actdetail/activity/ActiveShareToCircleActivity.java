/*
 * Screen for reposting an activity, archive entry, course or research-circle post to the
 * community, with an optional note and a chosen visibility scope. One of the two invoke overloads
 * starts it, passing a serialized bean and a source code. onCreate reads both in initViewData and
 * then asks the presenter for the scope options. The presenter's callbacks fill mShareScopeList,
 * mScopePosition, mSelectSchools and mSelectGroups. The publish button reads those fields to build
 * the scope id list it sends. initViewData must run before any presenter request, because those
 * requests read the bean it loads.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomSelectContentView;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActiveShareScopeBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActiveShareContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActiveSharePresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleDetailBean;
import com.lanvonix.shangxueyuan.customerviews.BottomGridDialog;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享至研社区
 */
@YXCreatePresenter(presenter = ActiveSharePresenter.class)
public class ActiveShareToCircleActivity extends YXBaseMvpActivity implements ActiveShareContract.IView {


    /**
     * Source codes for what is being shared; each is stored in mFrom and also forwarded to the
     * presenter. They decide which bean type the intent carries and which preview layout
     * initViewData builds.
     */
    public interface From {
        int ACTIVITY = 1000;
        int ARCHIVES = 2000;
        int COURSE = 3000;
        int RESEARCH_CIRCLE = 4000;
    }

    /**
     * One extra key holds either an ActDetailBean.DataBean or a CircleDetailBean.DataBean; the
     * FROM extra decides which type is read back.
     */
    private static final String ACTIVE_DATA = "active";
    private static final String FROM = "FROM";

    private TextView mLeftView;
    private TextView mMiddleView;
    private TextView mRightView;

    /**
     * Defaults to ACTIVITY, and initViewData also falls back to ACTIVITY when the intent has no
     * FROM extra.
     */
    private int mFrom = From.ACTIVITY;
    private ActDetailBean.DataBean mActiveData;
    private CircleDetailBean.DataBean mCircleDetailData;
    /**
     * Null until successGetScopes runs, so the scope click handler uses null to mean the options
     * have not loaded yet.
     */
    private List<ActiveShareScopeBean> mShareScopeList;

    /**
     * Schools chosen for the "same-school" scope; the publish step turns their ids into the scope
     * id list. The list is created here and only ever cleared or refilled, never replaced.
     */
    private List<SchoolListBean> mSelectSchools = new ArrayList<>();
    /**
     * Groups chosen for the "groups" scope; updateScopeStatus clears it on every scope change.
     */
    private List<ActiveShareScopeBean.GroupBean> mSelectGroups = new ArrayList<>();
    /**
     * Index into mShareScopeList of the current scope. It stays 0 unless the scope dialog or a
     * research-circle "all-public" match changes it.
     */
    private int mScopePosition;

    //控件
    private CustomSelectContentView custom_scope_view;
    private CustomSelectContentView custom_coop_group;//选择协作组
    private View line_custom_coop_group;
    private CustomSelectContentView custom_school;
    private View line_custom_school;
    private EditText et_content;

    private LinearLayout ll_reference;
    private ImageView iv_reference_cover;
    private TextView tv_reference_title, tv_reference_time_address;//标题  内容
    private UserInfoCardView user_info_card;
    private TextView tv_briefing_from;

    private LinearLayout scroll_LinearLayout;
    private LinearLayout change_it_from_Research_circle_layout;

    /**
     * Not assigned anywhere in this class; every presenter call here assumes it is set by the time
     * onCreate runs.
     */
    @YXPresenterVariable
    private ActiveSharePresenter mPresenter;

    /**
     *  分享活动
     */
    public static void invoke(int from, Context context, ActDetailBean.DataBean data) {
        // Puts the activity bean straight into the intent; initViewData reads it back with
        // getSerializableExtra under the same key.
        Intent intent = new Intent(context, ActiveShareToCircleActivity.class);
        intent.putExtra(ACTIVE_DATA, data);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    /**
     *  分享研究圈
     */
    public static void invoke(int from, Context context, CircleDetailBean.DataBean data) {
        // Uses a Bundle instead of direct extras; getIntent() still exposes the same ACTIVE_DATA
        // and FROM keys, so the read side matches both overloads.
        Intent intent = new Intent(context, ActiveShareToCircleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ACTIVE_DATA, data);
        bundle.putInt(FROM, from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_share_to_circle);

        // Order matters: the views must be bound before initViewData fills them, and mFrom is only
        // read from the intent inside initViewData, so the branch below sees the real source.
        initTitle();
        initView();
        initViewData();
        initListeners();
        // Research-circle shares key the scope request by the post's moment id; every other source
        // uses the activity bean's course id.
        if (mFrom != From.RESEARCH_CIRCLE) {
            mPresenter.getScopeList(mFrom, mActiveData.getCourseId());
        }else {
            mPresenter.getScopeList(mFrom, mCircleDetailData.getMomentId());
        }
    }

    private void initTitle() {
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);

        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));

        mLeftView.setText("取消");
        mMiddleView.setText("分享至研社区");
        mRightView.setText("发布");
        // The listener reads mFrom when it is clicked, not when it is created, so it sees the
        // value initViewData stored. Only ACTIVITY and ARCHIVES log an analytics event; the other
        // sources just close.
        mLeftView.setOnClickListener(v -> {

            switch (mFrom) {
                case From.ACTIVITY:
                    // The event name depends on whether the viewer owns or manages the activity or
                    // is only a participant.
                    if (mActiveData.self || mActiveData.isManager) {
                        AppUtils.getButtonClick("activitydetail_mag_sharetoysq_cancel", "t_app/pages/yxactivity_activitydetail");
                    } else {
                        AppUtils.getButtonClick("activitydetail_par_sharetoysq_cancel", "t_app/pages/yxactivity_activitydetail");
                    }
                    break;
                case From.ARCHIVES:
                    AppUtils.getButtonClick("activityrecord_bulletin_sharetoysq_cancel", "t_app/pages/sharebulletin");
                    break;
            }
            finish();
        });
    }

    private void initView() {
        custom_scope_view = (CustomSelectContentView) findViewById(R.id.custom_scope_view);
        custom_coop_group = (CustomSelectContentView) findViewById(R.id.custom_coop_group);
        line_custom_coop_group = findViewById(R.id.line_custom_coop_group);
        custom_school = (CustomSelectContentView) findViewById(R.id.custom_school);
        line_custom_school = findViewById(R.id.line_custom_school);
        et_content = (EditText) findViewById(R.id.et_content);
        ll_reference = (LinearLayout) findViewById(R.id.ll_reference);
        iv_reference_cover = (ImageView) findViewById(R.id.iv_reference_cover);
        tv_reference_title = (TextView) findViewById(R.id.tv_reference_title);
        tv_reference_time_address = (TextView) findViewById(R.id.tv_reference_time_address);
        user_info_card = (UserInfoCardView) findViewById(R.id.user_info_card);
        tv_briefing_from = (TextView) findViewById(R.id.tv_briefing_from);
        scroll_LinearLayout = (LinearLayout) findViewById(R.id.scroll_LinearLayout);
        change_it_from_Research_circle_layout = (LinearLayout) findViewById(R.id.change_it_from_Research_circle_layout);

    }

    /**
     * Builds the quoted preview card. First it picks the bean type for the source, then a second
     * branch on mFrom fills the time, note, author and origin rows.
     */
    private void initViewData() {
        mFrom = getIntent().getIntExtra(FROM, From.ACTIVITY);
        if (mFrom != From.RESEARCH_CIRCLE) {
            mActiveData = (ActDetailBean.DataBean) getIntent().getSerializableExtra(ACTIVE_DATA);
            if (mActiveData == null) {
                // With no activity bean the preview stays hidden and the source-specific setup
                // below is skipped.
                return;
            }
            ll_reference.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(mActiveData.getCoverImagePath()).centerCrop().into(iv_reference_cover);
            tv_reference_title.setText(mActiveData.getTitle());
        } else {
            mCircleDetailData = (CircleDetailBean.DataBean) getIntent().getSerializableExtra(ACTIVE_DATA);
            // A research-circle post has no cover, so the title row shows "@" plus the publisher's
            // name in an accent colour instead.
            ll_reference.setVisibility(View.VISIBLE);
            iv_reference_cover.setVisibility(View.GONE);
            tv_reference_title.setTextColor(ContextCompat.getColor(this, R.color.color_5293f5));
            tv_reference_title.setText("@" + mCircleDetailData.getPublisher().getName());
            LinearLayout removeLinearLayout = change_it_from_Research_circle_layout;
            // The layout is detached and re-added at index 0 so that it appears first in the
            // scrolling column. addView would throw if the view still had a parent, so it must be
            // removed first.
            scroll_LinearLayout.removeView(removeLinearLayout);
            scroll_LinearLayout.addView(removeLinearLayout, 0);
        }

        if (mFrom == From.ACTIVITY) {
            tv_briefing_from.setVisibility(View.GONE);
            // Formats the row as start time, then "至", then end time. Both ends go through
            // YXDateFormatUtil.getActiveTime.
            StringBuffer itemTime = new StringBuffer();
            itemTime.append(YXDateFormatUtil.getActiveTime(mActiveData.getStartTime()))
                    .append("至")
                    .append(YXDateFormatUtil.getActiveTime(mActiveData.getEndTime()));
            tv_reference_time_address.setVisibility(View.VISIBLE);
            tv_reference_time_address.setText(itemTime.toString().trim());
            UserInfoCardUtil.setUserInfoCardInLanvoNixQuan(user_info_card, mActiveData, false);
        } else if (mFrom == From.RESEARCH_CIRCLE) {
            tv_briefing_from.setVisibility(View.GONE);
            // An empty note becomes "" rather than whatever getNote returned, so the row shows
            // blank text.
            StringBuffer itemNote = new StringBuffer()
                    .append(TextUtils.isEmpty(mCircleDetailData.getContent().getNote()) ? "" :
                            mCircleDetailData.getContent().getNote());
            tv_reference_time_address.setVisibility(View.VISIBLE);
            // The note gets its own styling and may wrap to two lines, unlike the single-line time
            // row used for activities.
            tv_reference_time_address.setTextColor(ContextCompat.getColor(this, R.color.color_111a38));
            tv_reference_time_address.setTextSize(14);
            tv_reference_time_address.setSingleLine(false);
            tv_reference_time_address.setMaxLines(2);
            tv_reference_time_address.setText(itemNote.toString().trim());
        } else if (mFrom == From.ARCHIVES) {
            tv_briefing_from.setVisibility(View.VISIBLE);
            //更新时间姓名
            UserInfoCardUtil.setUserInfoCardInLanvoNixQuan(user_info_card, mActiveData, false);
            tv_reference_time_address.setVisibility(View.GONE);
            tv_briefing_from.setText("来自 " + mActiveData.getLocationName());
            // Archive shares also log a page view, on top of the click events logged by the title
            // and publish buttons.
            AppUtils.getBrowsePage("t_app/pages/sharebulletin");
        }else if(mFrom == From.COURSE){
            tv_briefing_from.setVisibility(View.VISIBLE);
            // Courses show the production unit and location instead of an author card.
            user_info_card.setVisibility(View.GONE);
            tv_reference_time_address.setText(mActiveData.getProductionUnitName());
            tv_reference_time_address.setVisibility(View.VISIBLE);
            tv_briefing_from.setText(mActiveData.getLocationName());
        }
    }

    private void initListeners() {
        // Registers this activity with RxBus. The code shown here never unregisters it.
        RxBus.getDefault().register(this);
        custom_scope_view.setOnClickListener(this::onClick);
        custom_coop_group.setOnClickListener(this::onClick);
        custom_school.setOnClickListener(this::onClick);
        mRightView.setOnClickListener(this::onClick);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A warning only: the toast fires on every edit once the length reaches 500, and
                // nothing here trims the text. For example, 500 characters gives remaining 0,
                // which triggers the toast.
                int remaining = 500 - s.length();
                if (remaining <= 0) {
                    ToastManager.showMsg("内容不能超过500字");
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_scope_view:

                // If the scopes have not loaded (for example, the first request failed), a tap
                // retries the request instead of opening the dialog. The user then has to tap
                // again after the list arrives.
                if (mShareScopeList == null) {

                    if (mFrom != From.RESEARCH_CIRCLE) {
                        mPresenter.getScopeList(mFrom, mActiveData.getCourseId());
                    }else {
                        mPresenter.getScopeList(mFrom, mCircleDetailData.getMomentId());
                    }
                } else {
                    showAssetScopeDialog();
                }

                break;
            case R.id.custom_coop_group:

                // Offers the groups of the currently selected scope. This row is only visible when
                // updateScopeStatus has shown it for the "groups" key.
                showCoopGroupDialog(mShareScopeList.get(mScopePosition).getGroups());
                break;
            case R.id.custom_school:
                // Fetches schools on every tap; the presenter answers through showSchoolDialog or
                // failGetSchools.
                mPresenter.getSchoolList();
                break;
            case R.id.title_default_right:
                //进行分享
                if (mShareScopeList == null || mShareScopeList.isEmpty()) {
                    ToastManager.showMsg("请选择可见范围");
                    return;
                }

                String key = mShareScopeList.get(mScopePosition).getKey();
                // Stays null for any key other than "same-school" or "groups", so those scopes are
                // sent without ids.
                List<String> scopeIds = null;
                if ("same-school".equals(key)) {
                    scopeIds = new ArrayList<String>();
                    // For example, two selected schools with ids a and b give scopeIds [a, b]. No
                    // schools selected stops here with a prompt.
                    for (SchoolListBean bean : mSelectSchools) {
                        scopeIds.add(bean.getId());
                    }
                    if (scopeIds.isEmpty()) {
                        ToastManager.showMsg("请选择学校");
                        return;
                    }

                } else if ("groups".equals(key)) {
                    scopeIds = new ArrayList<String>();
                    for (ActiveShareScopeBean.GroupBean bean : mSelectGroups) {
                        scopeIds.add(bean.getGroupId());
                    }
                    if (scopeIds.isEmpty()) {
                        ToastManager.showMsg("请选择协作组");
                        return;
                    }
                }

                if (mFrom == From.RESEARCH_CIRCLE) {
                    // The note is trimmed before sending. The same scope id list is passed as both
                    // of the last two arguments.
                    mPresenter.shareToCircle(mCircleDetailData.getMomentId(),et_content.getText().toString().trim(),key,scopeIds,scopeIds);
                }else {
                    mPresenter.shareToGroup(mFrom, mActiveData.getCourseId(), et_content.getText().toString().trim(), key, scopeIds);

                    // The analytics event is logged right after the request is started, not after
                    // the presenter reports success.
                    switch (mFrom) {
                        case From.ACTIVITY:
                            if (mActiveData.self || mActiveData.isManager) {
                                AppUtils.getButtonClick("activitydetail_mag_sharetoyxq_confirm", "t_app/pages/yxactivity_activitydetail");
                            } else {
                                AppUtils.getButtonClick("activitydetail_par_sharetoysq__confirm", "t_app/pages/yxactivity_activitydetail");
                            }
                            break;
                        case From.ARCHIVES:
                            AppUtils.getButtonClick("activityrecord_bulletin_sharetoysq_confirm", "t_app/pages/sharebulletin");
                            break;
                    }
                }
                break;
        }
    }

    private void showAssetScopeDialog() {
        // The dialog highlights the entry at mScopePosition. Picking an entry moves mScopePosition
        // and reconfigures the school and group rows through updateScopeStatus.
        new CustomListDialog<ActiveShareScopeBean>(this, mShareScopeList) {
            @Override
            protected int setSelectedPosition() {
                return mScopePosition;
            }

            @Override
            protected void setItemData(View view, int position, ActiveShareScopeBean data, boolean isSelectedPosition) {
                TextView projectName = (TextView) view.findViewById(R.id.tv_project_name);
                projectName.setText(data.getValue());
                projectName.setSelected(isSelectedPosition);
            }

            @Override
            protected void onItemClick(View view, int position, ActiveShareScopeBean data) {
                mScopePosition = position;
                updateScopeStatus(data);
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.active_item_select_project;
            }

            @Override
            protected String setTitleText() {
                return "可见范围";
            }
        }.show();
    }

    /**
     * Called from both successGetScopes and the scope dialog. It shows the chosen label and
     * switches which secondary picker row is visible for the key.
     */
    private void updateScopeStatus(ActiveShareScopeBean data) {
        custom_scope_view.setContentText(data.getValue());
        if ("same-school".equals(data.getKey())) {

            custom_school.setVisibility(View.VISIBLE);
            line_custom_school.setVisibility(View.VISIBLE);

            custom_coop_group.setVisibility(View.GONE);
            line_custom_coop_group.setVisibility(View.GONE);

            // The school selection is not cleared here. It is only rebuilt when successGetSchools
            // or the school dialog reports back, and the publish step reads it only for
            // "same-school".
            mSelectGroups.clear();
            // A single school returned through successGetSchools becomes the sole default
            // selection.
            mPresenter.initSchoolList();
        } else if ("groups".equals(data.getKey())) {

            custom_school.setVisibility(View.GONE);
            line_custom_school.setVisibility(View.GONE);

            custom_coop_group.setVisibility(View.VISIBLE);
            line_custom_coop_group.setVisibility(View.VISIBLE);

            mSelectGroups.clear();
            // Preselects the first group, so a "groups" scope can be published without opening the
            // group dialog.
            if (data.getGroups() != null && !data.getGroups().isEmpty()) {
                mSelectGroups.add(data.getGroups().get(0));
            }
            updateCoopGroupState();
        } else {

            custom_school.setVisibility(View.GONE);
            line_custom_school.setVisibility(View.GONE);

            custom_coop_group.setVisibility(View.GONE);
            line_custom_coop_group.setVisibility(View.GONE);
            mSelectGroups.clear();
        }
    }

    @Override
    public void showSchoolDialog(List<SchoolListBean> schoolBeanList) {
        // A null or empty result shows a retry toast and opens no dialog.
        if (schoolBeanList == null || schoolBeanList.isEmpty()) {
            YXToastUtil.showToast("暂无学校数据，请稍后重试");
            return;
        }
        BottomGridDialog<SchoolListBean> dialog = new BottomGridDialog<SchoolListBean>(this, "选择学校", schoolBeanList);
        dialog.setCallBack(new BottomGridDialog.BottomGridDialogCallBack<SchoolListBean>() {
            @Override
            public boolean isSelect(SchoolListBean dataBean, int position) {
                // The selection list is never null, so the contains branch always decides.
                // Preselection relies on SchoolListBean's equals matching beans from the fresh
                // list.
                if (mSelectSchools != null) {
                    return mSelectSchools.contains(dataBean);
                } else {
                    return position == 0;
                }
            }

            @Override
            public String getText(SchoolListBean dataBean) {
                return dataBean.getSchoolName();
            }

            @Override
            public void onSelectListener(List<SchoolListBean> selectedList, List<SchoolListBean> unSelectedList) {
                // The dialog reports the full selection each time, so the old one is replaced
                // rather than merged.
                mSelectSchools.clear();
                if (selectedList != null && selectedList.size() > 0) {
                    mSelectSchools.addAll(selectedList);
                }
                updateSchoolState();
            }

            @Override
            public void setSelect(SchoolListBean dataBean, boolean isSelected, int position) {
                //不用继承这个方法改变后的
            }
        });
        dialog.show();
    }

    private void showCoopGroupDialog(List<ActiveShareScopeBean.GroupBean> groups) {

        // The groups come from the current scope bean, and contains below matches them against
        // mSelectGroups by GroupBean equality.
        BottomGridDialog<ActiveShareScopeBean.GroupBean> dialog = new BottomGridDialog<>(this, "选择协作组", groups);
        dialog.setCallBack(new BottomGridDialog.BottomGridDialogCallBack<ActiveShareScopeBean.GroupBean>() {
            @Override
            public boolean isSelect(ActiveShareScopeBean.GroupBean dataBean, int position) {
                if (mSelectGroups != null) {
                    return mSelectGroups.contains(dataBean);
                }

                return position == 0;
            }

            @Override
            public String getText(ActiveShareScopeBean.GroupBean dataBean) {
                return dataBean.getGroupName();
            }

            @Override
            public void setSelect(ActiveShareScopeBean.GroupBean dataBean, boolean isSelected, int position) {
                //不用继承这个方法改变后的
            }

            @Override
            public void onSelectListener(List<ActiveShareScopeBean.GroupBean> selectedList, List<ActiveShareScopeBean.GroupBean> unSelectedList) {
                // The new selection replaces the old one, and the row text is refreshed from the
                // new count.
                mSelectGroups.clear();
                if (selectedList != null && selectedList.size() > 0) {
                    mSelectGroups.addAll(selectedList);
                }
                updateCoopGroupState();
            }
        });
        dialog.show();
    }

    @Override
    public void successGetScopes(List<ActiveShareScopeBean> datas) {
        // Stored even when empty, which moves the scope click handler from retrying to opening the
        // dialog.
        mShareScopeList = datas;
        if (datas.isEmpty()) {
            return;
        }

        // Only research-circle shares default to "all-public". Other sources show the first entry
        // while mScopePosition stays 0. For example, keys [same-school, all-public] give position
        // 1 and all-public for a circle share, but same-school for an activity.
        ActiveShareScopeBean dataBean = null;
        for (int i = 0; i < datas.size(); i++) {
            if ("all-public".equals(datas.get(i).getKey())) {
                dataBean = datas.get(i);
                if (mFrom == From.RESEARCH_CIRCLE) {
                    mScopePosition = i;
                }
                break;
            }
        }
        // Also covers a research-circle list without "all-public": the first entry is shown and
        // the index is left unchanged.
        if (mFrom != From.RESEARCH_CIRCLE || dataBean == null) {
            dataBean = mShareScopeList.get(0);
        }
        updateScopeStatus(dataBean);
    }

    @Override
    public void failGetScopes(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }

    /**
     * One group shows its name, three show "已选3个协作组", and none clears the row by passing null.
     */
    private void updateCoopGroupState() {
        if (mSelectGroups.size() == 1) {
            custom_coop_group.setContentText(mSelectGroups.get(0).getGroupName());
        } else if (mSelectGroups.size() > 1) {
            custom_coop_group.setContentText(String.format("已选%d个协作组", mSelectGroups.size()));
        } else {
            custom_coop_group.setContentText(null);
        }
    }

    /**
     * Uses the same count rules as the group row: one school name, "已选N个学校" for several, or empty.
     */
    private void updateSchoolState() {
        if (mSelectSchools.size() == 1) {
            custom_school.setContentText(mSelectSchools.get(0).getSchoolName());
        } else if (mSelectSchools.size() > 1) {
            custom_school.setContentText(String.format("已选%d个学校", mSelectSchools.size()));
        } else {
            custom_school.setContentText(null);
        }
    }

    @Override
    public void successGetSchools(SchoolListBean school) {
        if (school == null) {
            return;
        }
        mSelectSchools.clear();
        mSelectSchools.add(school);
        updateSchoolState();
    }

    @Override
    public void failGetSchools(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }

    @Override
    public void successShare() {
        ToastManager.showMsgSystem("分享成功");
        finish();
    }

    @Override
    public void successShareToCircle() {
        ToastManager.showMsgSystem("分享成功");
        finish();
    }

    @Override
    public void failShare(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }
}
