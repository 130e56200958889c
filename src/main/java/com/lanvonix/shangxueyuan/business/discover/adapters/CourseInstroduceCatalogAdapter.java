/*
 * Renders a course catalog as chapters, each with a numbered title, an optional expandable
 * description and a column of child sections built at bind time. Each section's style and tap
 * action depend on viewMemberType. For "other", they also depend on the course's subscription
 * status. "self", "group" and subscribed viewers open the section detail, while others get a toast
 * or are sent to the subscription application. setViewMemberType, and for "other" also
 * setBottomButtonData, must be called before the first bind, because the bind-time switches read
 * them directly.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.business.discover.activity.ActivityDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseInstroduceBean;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseIntroduceCatalogBean;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.business.discover.view.ActivityStatusLinearLayout;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

//课程目录
public class CourseInstroduceCatalogAdapter extends BaseAdapter<CourseIntroduceCatalogBean.Data.CourseCatalog, CourseInstroduceCatalogAdapter.ViewHolder> {


    /**
     * Also passed to super; kept here to create section views, to launch activities and to cast to
     * Activity when applying.
     */
    private Context mContext;
    private String viewMemberType;//viewMemberType 取值："other" | "self" | "group"
    /**
     * Course-level data. Its subscription status, isFree and title are read only in the "other"
     * branch, so it may stay null for "self" and "group".
     */
    private CourseInstroduceBean.Data data;

    public CourseInstroduceCatalogAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.couse_instroduce_catalog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Chapters come from the base adapter's mDatas.
        CourseIntroduceCatalogBean.Data.CourseCatalog itemData = mDatas.get(position);
        // Child sections are rebuilt on every bind from the chapter's children.
        addTextViewToViewGroup(holder.ll_catalog_list, itemData.getChildrenCatalogs());
        holder.tv_title.setText(itemData.getTitleWithNumber());
        //可展开textview
        if (!TextUtils.isEmpty(itemData.getDescription())) {
            holder.custom_expandable_view.setVisibility(View.VISIBLE);
            holder.custom_expandable_view.setText(itemData.getDescription());
        } else {
            // GONE removes the space, so a chapter without a description leaves no gap.
            holder.custom_expandable_view.setVisibility(View.GONE);
        }


    }

    //动态添加字view
    private void addTextViewToViewGroup(LinearLayout viewGroup, ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> messages) {
        // Clearing first is needed because holders are recycled; otherwise a reused holder would
        // keep the previous chapter's sections and append the new ones after them.
        viewGroup.removeAllViews();
        // A null children list leaves the chapter with no sections.
        if (messages == null) return;
        for (int i=0;i<messages.size();i++){

            ActivityStatusLinearLayout item = new ActivityStatusLinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Gives a 12dp gap below each section, converted to pixels by YXScreenUtil.
            params.bottomMargin = YXScreenUtil.dpToPxInt(mContext, 12.0F);
            //点击事件要用的
            CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog childrenCatalog = messages.get(i);
            item.setLayoutParams(params);
            item.setTextViewContext(childrenCatalog.getTitleWithNumber());


            // viewMemberType must be set before binding, because a switch on a null String throws
            // NullPointerException. A value other than the three cases adds the section with
            // default styling and no click handler.
            switch (viewMemberType){
                //其他：按订阅状态处理
                case "other":
                    // data must be non-null here. A status other than the three listed leaves the
                    // section unstyled and not clickable.
                    switch (data.getSubscribeStatus()){
                        //订阅申请待通过
                        case "subscribing":
                            item.setRightImageViewVisable(true);
                            item.setTextViewBackGround("#fff8f8f8");
                            item.setTextColorRes(R.color.color_999FA7);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ToastManager.showMsg(LanvonixApplication.getContext(), "您的课程订阅申请尚未通过，暂无法查看课程内容");
                                }
                            });
                            break;
                        //课程未订阅
                        case "to-subscribe":
                            item.setRightImageViewVisable(true);
                            item.setTextViewBackGround("#fff8f8f8");
                            item.setTextColorRes(R.color.color_999FA7);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Free courses only prompt the user to subscribe. Paid courses
                                    // open the subscription application, passing the section's
                                    // course id as a string, and only when
                                    // DiscoverUtil.allowApplication returns true.
                                    if (data.isFree()) {
                                        ToastManager.showMsg(LanvonixApplication.getContext(), "请先订阅课程");
                                    } else {
                                        // The cast requires the adapter to have been built with an
                                        // Activity context; any other context throws
                                        // ClassCastException on tap.
                                        if(DiscoverUtil.allowApplication((Activity) mContext)){
                                            ApplySubscriptionActivity.invoke(mContext,data.getTitle(), "2", String.valueOf(childrenCatalog.getCourseId()));

                                        }
                                    }


                                }
                            });
                            break;
                        //已经订阅
                        case "subscribed":
                            // Subscribed sections get the same blue, unlocked style and detail
                            // navigation as "self" and "group".
                            item.setRightImageViewVisable(false);
                            item.setTextViewBackGround("#ffe1edff");
                            item.setTextColorRes(R.color.color_5293f5);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // viewMemberType is read from the field at click time, so a
                                    // later setViewMemberType changes what is passed without a
                                    // rebind.
                                    ActivityDetailActivity.invoke(mContext, childrenCatalog.getCourseId(), childrenCatalog.getSegmentId(), viewMemberType);
                                }
                            });
                            break;

                    }

                    break;
                //"self" 与 "group" 可直接查看课程
                case "group":
                // "group" falls through to this case, so both viewers get identical behaviour.
                case "self":
                    item.setRightImageViewVisable(false);
                    item.setTextViewBackGround("#ffe1edff");
                    item.setTextColorRes(R.color.color_5293f5);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityDetailActivity.invoke(mContext, childrenCatalog.getCourseId(), childrenCatalog.getSegmentId(),viewMemberType);
                        }
                    });
                    break;
            }
            // Added even when no case matched, so every child always appears in the list.
            viewGroup.addView(item);

        }

    }







    /**
     * Holds the chapter title, the expandable description and the container that
     * addTextViewToViewGroup fills.
     */
    static class ViewHolder extends BaseViewHolder {
        TextView tv_title;
        CustomExpandableTextView custom_expandable_view;
        LinearLayout ll_catalog_list;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            custom_expandable_view = itemView.findViewById(R.id.custom_expandable_view);
            ll_catalog_list = itemView.findViewById(R.id.ll_catalog_list);
        }

    }

    /**
     * Stores the reference only; rows already bound keep their old styling until the adapter is
     * notified.
     */
    public void setBottomButtonData(CourseInstroduceBean.Data data){
        this.data = data;
    }

    /**
     * Also read at click time by existing listeners, but styling changes only after a rebind.
     */
    public void setViewMemberType(String viewMemberType){
        this.viewMemberType = viewMemberType;
    }

}
