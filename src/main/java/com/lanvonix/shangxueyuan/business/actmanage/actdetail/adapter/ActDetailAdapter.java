/*
 * Adapter for the activity detail screen in which every position uses one header holder,
 * HeadHolder, filled from an ActDetailBean.DataBean into the item_head_act_detail layout.
 * HeadHolder.setData decides which sections are shown from the bean's fields, from the module and
 * component checks in BrandUtils, and from the isLeft flag set through setVisible. When the
 * speaker component applies, setData calls getActDetailMemberPresenterList. That method posts the
 * course id and loads the returned speakers into the ActSpeakerAdapter held in the shared field
 * adapter, which the holder's nested RecyclerView displays.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SpeakerBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog.ActDialog;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：活动详情适配器
 */
public class ActDetailAdapter extends RecyclerArrayAdapter<ActDetailBean.DataBean>{

    /**
     * Speaker list shown in the header's nested RecyclerView. Each HeadHolder constructor replaces
     * it with a new instance, and the network callback fills whichever instance is stored here
     * when the response arrives.
     */
    ActSpeakerAdapter adapter;
    /**
     * Chooses between the info section and the advanced-setting section. It is read only in
     * setData, so a change made through setVisible shows only when a holder is next bound.
     */
    boolean isLeft;

    public ActDetailAdapter(Context context) {
        super(context);
    }

    public void setVisible(boolean isLeft){
        this.isLeft=isLeft;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadHolder(parent,getContext());
    }

    class HeadHolder extends BaseViewHolder<ActDetailBean.DataBean> {
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.tv_act_invite_code)
        TextView tv_act_invite_code;
        @BindView(R.id.tv_act_time_start)
        TextView tv_act_time_start;
        @BindView(R.id.tv_act_time_end)
        TextView tv_act_time_end;
        @BindView(R.id.tv_act_addres)
        TextView tv_act_addres;
        @BindView(R.id.tv_act_address_container)
        RelativeLayout tv_act_address_container;
        @BindView(R.id.tv_act_address_line)
        FrameLayout tv_act_address_line;
        @BindView(R.id.tv_school_research)
        TextView tv_school_research;//选题
        @BindView(R.id.line_description)
        FrameLayout line_description;
        @BindView(R.id.user_info_card)
        UserInfoCardView user_info_card;
        @BindView(R.id.ll_info)
        LinearLayout ll_info;
        @BindView(R.id.ll_advanced_setting)
        LinearLayout ll_advanced_setting;
        @BindView(R.id.ll_act_user)
        LinearLayout ll_act_user;
        @BindView(R.id.ll_act_lecturer)
        LinearLayout ll_act_lecturer;
        @BindView(R.id.lecturer_info_card)
        UserInfoCardView lecturer_info_card;
        //研究领域
        @BindView(R.id.tv_subject)
        TextView tv_subject;
        //labels
        @BindView(R.id.ll_act_label)
        LinearLayout ll_act_label;
        @BindView(R.id.select_labels)
        LabelsView select_labels;
        //研究计划
        @BindView(R.id.tv_plan)
        TextView tv_plan;
        @BindView(R.id.ll_plan)
        LinearLayout ll_plan;
        //描述
        @BindView(R.id.tv_description)
        TextView tv_description;
        @BindView(R.id.ll_description)
        LinearLayout ll_description;
        //研究形式
        @BindView(R.id.tv_researchForm)
        TextView tv_researchForm;
        @BindView(R.id.ll_researchForm)
        LinearLayout ll_researchForm;
        //分校可见
        @BindView(R.id.tv_allViewSegment)
        TextView tv_allViewSegment;
        @BindView(R.id.ll_allViewSegment)
        LinearLayout ll_allViewSegment;
        // 申请加入是否需要管理员或主持人审核
        @BindView(R.id.tv_act_applyAuditRequired)
        TextView tv_act_applyAuditRequired;
        // 成员范围
        @BindView(R.id.tv_memberScopeDescription)
        TextView tv_memberScopeDescription;
        // 创建者身份
        @BindView(R.id.tv_authorType)
        TextView tv_authorType;

        @BindView(R.id.ff_lecturer)
        FrameLayout ff_lecturer;

        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        private Context context;
        public HeadHolder(ViewGroup parent,Context context) {
            // The base holder inflates item_head_act_detail into parent. Binding must come next so
            // the annotated fields exist before the nested list is set up below.
            super(parent, R.layout.item_head_act_detail);
            ButterKnife.bind(this, itemView);
            // Kept for click_iv_act_about, which needs a FragmentActivity to show the dialog.
            this.context=context;

            // Creating the speaker adapter here replaces the outer field adapter, so
            // getActDetailMemberPresenterList fills the list of the most recently constructed
            // holder.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter=new ActSpeakerAdapter(getContext());
            mRecyclerView.setAdapter(adapter);
        }


        @BindViews({R.id.project_container, R.id.project_line})
        List<View> project;
        @OnClick({R.id.iv_act_about})
        void click_iv_act_about() {
            // With any other kind of Context, the click does nothing.
            if (context instanceof FragmentActivity) {
                FragmentActivity baseAct = (FragmentActivity) context;
                ActDialog.newInstance().show(baseAct.getSupportFragmentManager(), "ActDialog");
            }
        }
        /**
         * Layout used when SHANGHAI_ONLINE_COMPONENT applies. The labelled description row
         * replaces the plain description text, which is hidden here together with its divider, and
         * the research form and plan rows appear only when their text is non-empty. For example, a
         * bean with a description, an empty researchForm and a plan shows ll_description and
         * ll_plan and hides ll_researchForm.
         */
        public void getConfig(ActDetailBean.DataBean dataBean){
            //设计说明
            if (TextUtils.isEmpty(dataBean.getDescription())) {
                ll_description.setVisibility(View.GONE);
            }else {
                ll_description.setVisibility(View.VISIBLE);
            }
            // TextUtils.isEmpty is true for null as well as for an empty string, so a missing
            // description is shown as an empty string.
            tv_description.setText(TextUtils.isEmpty(dataBean.getDescription()) ? "" : dataBean.getDescription());
            description.setVisibility(View.GONE);
            line_description.setVisibility(View.GONE);
            //研究形式
            if (TextUtils.isEmpty(dataBean.researchForm)) {
                ll_researchForm.setVisibility(View.GONE);
            }else {
                tv_researchForm.setText(dataBean.researchForm);
                ll_researchForm.setVisibility(View.VISIBLE);
            }
            //研究计划
            if (TextUtils.isEmpty(dataBean.plan)) {
                ll_plan.setVisibility(View.GONE);
            }else {
                ll_plan.setVisibility(View.VISIBLE);
                tv_plan.setText(dataBean.plan);
            }
        }
        @Override
        public void setData(ActDetailBean.DataBean dataBean) {
            super.setData(dataBean);

            //创建者 或者 加入的是我的活动，则隐藏“申请加入”模块
            if (dataBean.self||dataBean.isManager) {
                ll_act_user.setVisibility(View.GONE);
                ll_act_lecturer.setVisibility(View.GONE);
                ff_lecturer.setVisibility(View.GONE);
            } else {
                ll_act_user.setVisibility(View.VISIBLE);
                ll_act_lecturer.setVisibility(View.GONE);
                ff_lecturer.setVisibility(View.GONE);
            }
            //活动配置
            if(BrandUtils.isExistsModule("ACTIVITY_MODULE")){
                if(BrandUtils.isExistsComponent("ACTIVITY_MODULE","SHANGHAI_ONLINE_COMPONENT")){
                    getConfig(dataBean);
                }else {

                    if (TextUtils.isEmpty(dataBean.getDescription())) {
                        description.setVisibility(View.GONE);
                        line_description.setVisibility(View.GONE);
                    }else {
                        line_description.setVisibility(View.VISIBLE);
                        description.setVisibility(View.VISIBLE);
                        description.setText(dataBean.getDescription());
                    }
                    ll_description.setVisibility(View.GONE);
                    ll_plan.setVisibility(View.GONE);
                    ll_researchForm.setVisibility(View.GONE);
                }
                // For a viewer who is neither self nor manager, the lecturer row is shown. When
                // the lecturer equals the creator id, the join section and the frame are hidden as
                // well.
                if(!dataBean.self&&!dataBean.isManager&&BrandUtils.isExistsComponent("ACTIVITY_MODULE","MANAGER_COMPONENT")){
                    if(dataBean.lecturer==dataBean.getCreatorId()){
                        ll_act_user.setVisibility(View.GONE);
                        ff_lecturer.setVisibility(View.GONE);
                    }
                    ll_act_lecturer.setVisibility(View.VISIBLE);
                }
                // Starts the speaker request each time such a bean is bound. The list fills
                // asynchronously, so the RecyclerView becomes visible before its data arrives.
                if(!dataBean.self&&!dataBean.isManager&&BrandUtils.isExistsComponent("ACTIVITY_MODULE","SPEAKER_COMPONENT")){
                        getActDetailMemberPresenterList();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The frame shows only when both rows are still visible at this point.
                        // Example: a viewer who is not self or manager, both components present,
                        // and a lecturer who differs from the creator. Then ll_act_user stays
                        // VISIBLE from the defaults, ll_act_lecturer became VISIBLE above, and
                        // ff_lecturer shows. If the lecturer were the creator, ll_act_user would
                        // be GONE and ff_lecturer would stay hidden.
                        if(ll_act_user.getVisibility()==View.VISIBLE&&ll_act_lecturer.getVisibility()==View.VISIBLE){
                            ff_lecturer.setVisibility(View.VISIBLE);
                        }
                    }else {
                        mRecyclerView.setVisibility(View.GONE);
                    }
            }
            // Exactly one of the info and advanced-setting sections is visible, chosen by isLeft.
            if(isLeft){
                ll_info.setVisibility(View.VISIBLE);
                ll_advanced_setting.setVisibility(View.GONE);
            }else {
                ll_info.setVisibility(View.GONE);
                ll_advanced_setting.setVisibility(View.VISIBLE);

            }


            //研究领域
            tv_subject.setText(ActDetailBean.getStageAndSubjectDefault(true, dataBean.stageSubjects));
            //lables
            if (dataBean.tag != null && dataBean.tag.size() > 0) {
                ll_act_label.setVisibility(View.VISIBLE);
                select_labels.setLabels(dataBean.tag);
            } else {
                ll_act_label.setVisibility(View.GONE);
            }
            // “分校可见”
            if (!BrandUtils.isExistsComponent("CLUB_MODULE", "MOMENT_COMPONENT")) {
                ll_allViewSegment.setVisibility(View.VISIBLE);
            } else {
                ll_allViewSegment.setVisibility(View.GONE);
            }
            tv_allViewSegment.setText(dataBean.allViewSegment ? "是" : "否");

            // 申请加入是否需要管理员或主持人审核
            tv_act_applyAuditRequired.setText(!dataBean.applyAuditRequired ? "否" : "是");
            // 成员范围
            tv_memberScopeDescription.setText(TextUtils.isEmpty(dataBean.getMemberScopeDescription()) ? "" : dataBean.getMemberScopeDescription());
            // 创建者身份 “协作组”|“个人”
            switch (dataBean.getAuthorType()) {
                case "self":
                    tv_authorType.setText("个人");
                    break;

                case "group":
                    tv_authorType.setText("协作组");
                    break;
            }

            // Without an access code, the field is grey, has no icon, shows a waiting message and
            // is not clickable. With a code, it is blue with the invite-code icon, and a tap
            // copies the shown text to the clipboard with a success message.
            if (TextUtils.isEmpty(dataBean.getAccessCode())) {
                tv_act_invite_code.setTextColor(ContextCompat.getColor(tv_act_invite_code.getContext(), R.color.color_999fa7));
                tv_act_invite_code.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_act_invite_code.setText("活动启动后显示");
                tv_act_invite_code.setClickable(false);
            } else {
                tv_act_invite_code.setTextColor(ContextCompat.getColor(tv_act_invite_code.getContext(), R.color.color_5293f5));
                tv_act_invite_code.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_act_invite_code, 0);
                tv_act_invite_code.setText(dataBean.getAccessCode());
                tv_act_invite_code.setOnClickListener(v -> AppUtils.setClipBoard((Activity) tv_act_invite_code.getContext(), tv_act_invite_code.getText().toString(), "复制成功"));
            }
            tv_act_time_start.setText(String.format(Locale.CHINESE, "%s  开始", YXDateFormatUtil.getActiveTime(dataBean.getStartTime())));
            tv_act_time_end.setText(String.format(Locale.CHINESE, "%s  结束", YXDateFormatUtil.getActiveTime(dataBean.getEndTime())));
            // The address row and its divider are hidden together when there is no location name.
            if (TextUtils.isEmpty(dataBean.getLocationName())) {
                tv_act_address_container.setVisibility(View.GONE);
                tv_act_address_line.setVisibility(View.GONE);
            } else {
                tv_act_address_container.setVisibility(View.VISIBLE);
                tv_act_address_line.setVisibility(View.VISIBLE);
                tv_act_addres.setText(dataBean.getLocationName());
            }
            // When the project name is empty, both project views are hidden and tv_school_research
            // keeps its previous text.
            if (TextUtils.isEmpty(dataBean.getSchoolResearchProjectName())) {
                for (View v : project) {
                    v.setVisibility(View.GONE);
                }
            } else {
                for (View v : project) {
                    v.setVisibility(View.VISIBLE);
                }
                tv_school_research.setText(dataBean.getSchoolResearchProjectName());
            }
            // Both cards are filled from the same bean, and the lecturer card is filled even when
            // its row is hidden.
            UserInfoCardUtil.setUserInfoCard(user_info_card, dataBean, true);//发起人信息
            UserInfoCardUtil.setUserInfoCardLecturer(lecturer_info_card, dataBean,true);//主讲人信息
        }



    }

    /**
     * Tag attached to each speaker request. Its value is the simple name of LazyFragment, not of
     * this class.
     */
    public static final String TAG=LazyFragment.class.getSimpleName();
    /**
     * Posts a JSON body holding the static ActDetailActivity.courseId, so that field must be set
     * before a holder is bound. On success, the response is parsed as SpeakerBean and adapter is
     * cleared, then refilled only when the data list is non-empty; an empty or missing list
     * therefore leaves the speaker list empty. On error, the server's message is shown as a toast
     * and adapter is left as it was.
     */
    public void getActDetailMemberPresenterList(){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("courseId", ActDetailActivity.courseId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String   url = UrlConstant.getUrl("/course-center/member/presenter/list");
            PostRequest<String> request= HttpUtils.post(url);
            request.upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
            request.tag(TAG);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s) {
                    SpeakerBean ActDetailBean=HttpUtils.gson.fromJson(s,SpeakerBean.class);
                    adapter.clear();
                    if(ActDetailBean.getData()!=null&&ActDetailBean.getData().size()>0)
                    {
                        adapter.addAll(ActDetailBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Exception e, String responseNum, String errorMsg) {
                    ToastManager.showMsgSystem(errorMsg);
                }
            });
        }

}
