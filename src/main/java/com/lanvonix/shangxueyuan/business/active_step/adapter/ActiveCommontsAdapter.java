/*
 * Adapts the topic reply list for the comments under a topic detail by overriding three rendering
 * hooks of ActiveTopicReplyAdapter. Content is shown without collapsing and, for a reply to
 * another comment, is prefixed with the parent user's name. Attachments are listed in a nested
 * RecyclerView backed by ActiveAttachmentAdapter. The bottom row shows delete for the author or a
 * manager and hides the comment count.
 */
package com.lanvonix.shangxueyuan.business.active_step.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.util.ActiveAttachmentManager;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.List;

public class ActiveCommontsAdapter extends ActiveTopicReplyAdapter {

    public ActiveCommontsAdapter(Activity context) {
        super(context);
    }

    @Override
    protected void setContent(final ViewHolder holder, final ActiveTopicReplyBean data, int position) {
        // The lecturer label appears only when the brand has the manager component of the activity
        // module and the reply comes from a lecturer; otherwise it is hidden.
        if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "MANAGER_COMPONENT")){
            holder.tv_label.setVisibility(data.isLecturer() ? View.VISIBLE : View.GONE);
        } else {
            holder.tv_label.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            holder.custom_expandable_view.setVisibility(View.VISIBLE);
            // A limit of Integer.MAX_VALUE lines means comment text is never collapsed here; the
            // collapsed-state map and position are still passed through.
            holder.custom_expandable_view.setMaxCollapsedLines(Integer.MAX_VALUE);
            if (!TextUtils.isEmpty(data.getParentTopicReplyUserNameFormat()))//回复
            {
                // The parent user name and the content are each HTML-escaped before being joined,
                // so a character such as < in user text shows literally, and only the font tag
                // around the name is parsed as markup by Html.fromHtml.
                String content = "<font color=\"#999FA7\">" + TextUtils.htmlEncode(data.getParentTopicReplyUserNameFormat()) + "</font>" + TextUtils.htmlEncode(data.getContent());
                holder.custom_expandable_view.setText(Html.fromHtml(content), mCollapsedStatus, position);
            } else {
                holder.custom_expandable_view.setText(data.getContent(), mCollapsedStatus, position);
            }
        } else {
            holder.custom_expandable_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setAttachments(final ViewHolder holder, final ActiveTopicReplyBean data) {
        // The single-attachment row and the more link are hidden for every comment, so attachments
        // appear only through the nested RecyclerView.
        holder.rl_attachment.setVisibility(View.GONE);
        holder.tv_more.setVisibility(View.GONE);
        List<ActiveMaterialBean> materials=data.getFileList();
        if (null!=materials&&materials.size()>0){
            holder.fl_attachment_container.setVisibility(View.GONE);
            holder.rv_attachments.setVisibility(View.VISIBLE);
            // Each bind builds a new layout manager and adapter for the nested list; setData runs
            // before setAdapter, so the attachment adapter already holds items when it is attached
            // and adds its spacing.
            holder.rv_attachments.setLayoutManager(new LinearLayoutManager(mContext));
            ActiveAttachmentAdapter adapter=new ActiveAttachmentAdapter(mContext);
            adapter.setData(materials);
            holder.rv_attachments.setAdapter(adapter);
            adapter.setOnItemClickListener((view, material, position) -> ActiveAttachmentManager.invokeAttachment((Activity) mContext,material));
        } else {
            holder.rv_attachments.setVisibility(View.GONE);
            holder.fl_attachment_container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setBottomCommand(final ViewHolder holder, final ActiveTopicReplyBean data) {
        // The base setup runs first, so the delete and comment-count visibility set below override
        // whatever it chose.
        super.setBottomCommand(holder, data);
        //在话题详情中，自己或管理员的评论显示删除按钮
        if (data.isSelf() || data.isManager()) {
            holder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }
        //在话题详情中，源评论没有查看更多评论的数量和按钮
        holder.tv_comment_count.setVisibility(View.GONE);
    }
}
