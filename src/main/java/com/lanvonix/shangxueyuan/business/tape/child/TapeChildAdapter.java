/*
 * Binds each TapeBean into a list card whose content depends on the TapeType set through
 * setAssetType. NOTICE shows the content, creation date and notice groups; TASK shows a deadline
 * subtitle, start date, task groups and a button that can carry the remaining comment count;
 * HOMEWORK fills none of these. Each receiver group becomes an inflated row with its name and a
 * count line, and tapping a card that has groups opens the notice or task detail screen.
 */
package com.lanvonix.shangxueyuan.business.tape.child;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetasknew.activity.ReleaseTaskDetailActivity;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeBean;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.List;
import java.util.Locale;

class TapeChildAdapter extends YXRecyclerAdapter<TapeBean, TapeChildAdapter.ViewHolder> {

    /**
     * Looks up the five views once per inflated item, so convert only sets text, visibility and
     * rows.
     */
    static class ViewHolder extends BaseViewHolder {
        private TextView title;
        private TextView subtitle;
        private LinearLayout class_list;
        private TextView create_time;
        private TextView button;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.subtitle);
            class_list = v.findViewById(R.id.class_list);
            create_time = v.findViewById(R.id.create_time);
            button = v.findViewById(R.id.button);
        }
    }

    /**
     * Read at bind time by convert and again at click time by the item listener; while null, no
     * type-specific text or rows are produced.
     */
    private TapeType mAssetType;

    TapeChildAdapter(int layout) {
        super(layout);
    }

    /**
     * Runs for every bound item on recycled views, so each branch below resets subtitle
     * visibility, the row container and the click listener instead of relying on a previous
     * binding.
     */
    @Override
    protected void convert(ViewHolder holder, TapeBean data) {
        holder.title.setText(data.getTitle());

        String subtitle = null;
        String date = null;
        List<TapeBean.TeacherGroupListBean> list = null;
        // Default label, replaced only for TASK items that are not all commented.
        String buttonText = holder.button.getContext().getString(R.string.look);
        if (mAssetType != null) {
            switch (mAssetType) {
                case NOTICE:
                    // 通知
                    subtitle = data.getContent();
                    date = YXDateFormatUtil.formatDateTime(data.getCreatedAt());
                    list = data.getTeacherNoticeGroupList();
                    break;
                case HOMEWORK:
                    // 作业
                    break;
                case TASK:
                    // 任务
                    subtitle = "截止时间：" + YXDateFormatUtil.formatDateTime(data.getTaskEndAt());
                    date = YXDateFormatUtil.formatDateTime(data.getTaskStartAt());
                    list = data.getTeacherTaskWithGroupList();
                    if (!data.isAllComment()) {
                        // E.g. leftCommentCount 3 produces the comment label followed by "(3)".
                        buttonText = String.format(Locale.CHINA, "%s(%d)", holder.button.getContext().getString(R.string.comment), data.getLeftCommentCount());
                    }
                    break;
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so HOMEWORK items and notices with no
        // content hide the subtitle line.
        if (!TextUtils.isEmpty(subtitle)) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(subtitle);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        holder.create_time.setText(date + " 发布");
        holder.button.setText(buttonText);

        // Only cards that have groups get a click listener; the else branch hides the container
        // and clears the listener so a recycled view cannot open the item it showed before.
        if (list != null && !list.isEmpty()) {
            holder.class_list.setVisibility(View.VISIBLE);
            // Removes rows left by an earlier binding of this holder before the new ones are
            // added.
            holder.class_list.removeAllViews();
            for (TapeBean.TeacherGroupListBean item : list) {
                // Inflated with attachToRoot false so the container supplies the layout params,
                // then added explicitly at the end of the loop.
                View classItem = LayoutInflater.from(holder.class_list.getContext()).inflate(R.layout.fragment_class_list_item, holder.class_list, false);
                TextView className = classItem.findViewById(R.id.tv_class_name);
                TextView commitCount = classItem.findViewById(R.id.tv_commit_count);

                className.setText(item.getReceiverName());

                String commitText = null;
                if (mAssetType != null) {
                    switch (mAssetType) {
                        case NOTICE:
                            // 通知
                            String text = "";
                            // E.g. 30 receivers, 12 feedback and type 2 render as "30人  |  12已确认";
                            // with type 0 the count has no suffix.
                            if (item.getFeedBackType() == 1) {
                                text = "已读";
                            } else if (item.getFeedBackType() == 2) {
                                text = "已确认";
                            }
                            commitText = String.format(Locale.CHINA, "%d人  |  %d%s", item.getReceivedTotalCount(), item.getFeedBackCount(), text);
                            break;
                        case HOMEWORK:
                            // 作业
                            break;
                        case TASK:
                            // 任务
                            commitText = String.format(Locale.CHINA, "%d人  |  %d已提交", item.getReceivedTotalCount(), item.getSubmitTaskStudentCount());
                            break;
                    }
                }
                commitCount.setText(commitText);
                holder.class_list.addView(classItem);
            }


            // The lambda captures this item's data, so each rebind installs a fresh listener tied
            // to the current item.
            holder.itemView.setOnClickListener(v -> {
                if (mAssetType == null) return;
                switch (mAssetType) {
                    case NOTICE:
                        AppUtils.getButtonClick("informindex_informView","t_app/pages/informindex");
                        // 通知
                        Intent intent = new Intent(v.getContext(), ReleaseNoticeDetailActivity.class);
                        // The notice id travels under the NOTICE_DETAIL extra key.
                        intent.putExtra("NOTICE_DETAIL", data.getNoticeId());
                        v.getContext().startActivity(intent);
                        break;
                    case HOMEWORK:
                        // 作业
                        break;
                    case TASK:
                        AppUtils.getButtonClick("taskindex_taskView","t_app/pages/testindex");
                        // 任务
                        ReleaseTaskDetailActivity.invoke(v.getContext(), data.getTaskId());
                        break;
                }
            });
        } else {
            holder.class_list.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Must be called before items are bound, since convert does not re-read the type for items
     * that are already shown until they bind again.
     */
    public void setAssetType(TapeType assetType) {
        mAssetType = assetType;
    }
}
