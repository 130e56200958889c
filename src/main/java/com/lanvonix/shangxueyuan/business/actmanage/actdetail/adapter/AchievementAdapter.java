/*
 * Displays a list of uploaded activity materials in a RecyclerView. The first row carries a count
 * header, and a tap on any row either opens the file or refuses it. Callers fill the list with
 * setList or addList and set the header count with setDataTotal. onBindViewHolder then hands each
 * position to AchievementHolder.setData, which reads the shared data list and total. Taps are
 * gated first by membership flags held statically on ActDetailActivity, then by the row's view
 * permission, and are finally routed by material type to a video player, a web preview or a toast.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.AchievementBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.Date;
import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row list shared by all holders; it stays null until setList or addList runs.
     */
    List<AchievementBean.DataBean.RowsBean> data;
    private Context context;
    private int total;
    protected final String requestTag = getClass().getSimpleName() + System.currentTimeMillis();

    public AchievementAdapter(Context con) {
        this.context = con;
    }

    /**
     * Keeps the caller's list by reference and makes no notify call, so the caller must refresh
     * the RecyclerView itself.
     */
    public void setList(List<AchievementBean.DataBean.RowsBean> mDataset) {
        this.data = mDataset;
    }

    /**
     * Appends into the current list, which is the same object a caller passed earlier, so that
     * caller's list grows too; with no list yet, the new one is adopted as is.
     */
    public void addList(List<AchievementBean.DataBean.RowsBean> mDataset) {
        if (data == null) {
            data = mDataset;
        } else {
            data.addAll(mDataset);
        }
    }

    public boolean self;//是否是发布者
    public boolean allViewSegment;
    public boolean joined;//是否参加的活动


    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent to get its layout params but not attached, since
        // RecyclerView adds the view itself.
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_chievements_act, viewGroup, false);
        return new AchievementHolder(v);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder ignores viewType and builds only
        // AchievementHolder.
        AchievementHolder holder = (AchievementHolder) viewHolder;
        holder.setData(position);
    }

    /**
     * Stores the role flags on this adapter; the tap handler in setData checks the static flags of
     * ActDetailActivity instead, so these values do not change its result.
     */
    public void setDataSelf(boolean self, boolean allViewSegment, boolean joined) {
        this.self = self;
        this.allViewSegment = allViewSegment;
        this.joined = joined;
    }

    /**
     * Header count is kept apart from the list size: setDataTotal(37) with 20 rows loaded shows
     * 共37条 while getItemCount returns 20.
     */
    public void setDataTotal(int total) {
        this.total = total;
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // Null data counts as empty, so setList(null) leaves an empty list rather than a crash.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public class AchievementHolder extends RecyclerView.ViewHolder {
        private ImageView iv_materialTypeIcon;
        private TextView tv_materialFullName;
        private TextView tv_creatorDescription;
        private TextView tv_gmtCreate;
        UserInfoCardView user_info_card;
        private RelativeLayout rl_act_item;
        private TextView tv_peopleCount;
        private LinearLayout ll_head;


        public AchievementHolder(ViewGroup v) {
            super(v);
            iv_materialTypeIcon = (ImageView) v.findViewById(R.id.iv_materialTypeIcon);
            tv_materialFullName = (TextView) v.findViewById(R.id.tv_materialFullName);
            tv_creatorDescription = (TextView) v.findViewById(R.id.tv_creatorDescription);
            tv_gmtCreate = (TextView) v.findViewById(R.id.tv_gmtCreate);
            user_info_card = (UserInfoCardView) v.findViewById(R.id.user_info_card);
            rl_act_item = (RelativeLayout) v.findViewById(R.id.rl_act_item);
            tv_peopleCount = (TextView) v.findViewById(R.id.tv_peopleCount);
            ll_head = (LinearLayout) v.findViewById(R.id.ll_head);

        }

        public void setData(int position) {
            // The header must be hidden explicitly on other rows, because a recycled holder may
            // still show it from position 0.
            if (position == 0) {
                ll_head.setVisibility(View.VISIBLE);
                tv_peopleCount.setText("共" + total + "条");
            } else {
                ll_head.setVisibility(View.GONE);
            }
            Glide.with(context).load(data.get(position).getMaterialTypeIcon()).into(iv_materialTypeIcon);
            final AchievementBean.DataBean.RowsBean mdata = data.get(position);
            tv_materialFullName.setText(mdata.getMaterialFullName());
            tv_creatorDescription.setText(mdata.getCreatorDescription());
            // Joins the formatted size, two spaces and the relative upload time; getGmtCreate is
            // taken as epoch milliseconds by the Date constructor.
            tv_gmtCreate.setText(mdata.getMaterialSizeFormat() + "  " + YXDateFormatUtil.getTimeFormatText(new Date(mdata.getGmtCreate())) + "上传");
            // Copies the creator fields into an ActiveBean because UserInfoCardUtil fills the card
            // from that type; the author type is fixed to self for every row.
            ActiveBean activeBean = new ActiveBean();

            activeBean.setCreatorRole(mdata.getCreatorRole());
            activeBean.setCreatorProvinceName(mdata.getCreatorProvinceName());
            activeBean.setCreatorCityName(mdata.getCreatorCityName());
            activeBean.setCreatorAreaName(mdata.getCreatorAreaName());
            activeBean.setAuthorType("self");
            activeBean.setCreatorTitle(mdata.getCreatorTitle());
            activeBean.setCreatorAvatar(mdata.getCreatorAvatar());
            activeBean.setCreatorDescription(mdata.getCreatorDescription());
            activeBean.setCreatorName(mdata.getCreatorName());
            activeBean.setCreatorId(mdata.getCreatorId());

            UserInfoCardUtil.setUserInfoCard(user_info_card, activeBean, true);
            // mdata is final, so the listener captures this row's item; rebinding replaces the
            // listener, so a recycled holder opens the row it now shows.
            rl_act_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: membership first, then view permission, then format;
                    // each failing check returns before any screen opens.
                    if (!ActDetailActivity.allViewSegment && !ActDetailActivity.joined) {
                        ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                        return;
                    }
                    if (!mdata.isCanView()) {
                        InviteCodeClassDialog dialogs = InviteCodeClassDialog.newInstance("没有权限查看", "由于活动创建者的设置，该文件仅限活动期间查看。", "知道了");
                        dialogs.setCancelable(false);
                        // The cast requires the adapter to have been built with an Activity
                        // context, otherwise this throws ClassCastException.
                        dialogs.show(((Activity) context).getFragmentManager(), "startUpDialog");
                        return;
                    }
                    // A switch on a String throws NullPointerException when the material type is
                    // null; the wmv, flv and rm cases give the same message as default.
                    switch (mdata.getMaterialType()) {
                        case "wmv":
                        case "flv":
                        case "rm":
                            ToastManager.showMsg("当前格式不支持手机端预览，请登录网页版查看");
                            break;
                        case "avi":
                        case "mp4":
                        case "mov":
                        case "rmvb":
                        case "m3u8":
                        case "video":
                        case "audio":
                            // Video and audio play from the material URL with the snapshot as
                            // cover.
                            VideoBean bean = new VideoBean();
                            bean.setContentUrl(mdata.getMaterialUrl());
                            bean.setCoverUrl(mdata.getSnapshotCover());
                            FullVideoActivity.invoke((Activity) v.getContext(), bean,false);
                            break;
                        case "doc":
                        case "docx":
                        case "pdf":
                        case "pps":
                        case "ppt":
                        case "pptx":
                        case "xls":
                        case "xlsx":
                        case "ppsx":
                        case "word":
                        case "excel":
                        case "text":
                        case "file":
                            // Document types open the preview URL, not the material URL, in a web
                            // page titled 详情.
                            WebViewActivity.invoke((Activity) v.getContext(), mdata.getPreviewUrl(), "详情");
                            break;
                        default:
                            ToastManager.showMsg("当前格式不支持手机端预览，请登录网页版查看");
                            break;
                    }

                }
            });
        }
    }

    private OnClickItemListener itemListener;

    /**
     * 点击事件
     */
    public void setItemListener(OnClickItemListener listener) {
        itemListener = listener;
    }

    public interface OnClickItemListener {
        void itemView(long id, int position, String name, boolean canView, String creatorId);
    }

    private OnClickDeleteListener deleteListener;

    public void setDeleteListener(OnClickDeleteListener listener) {
        deleteListener = listener;
    }

    public interface OnClickDeleteListener {
        void delete(long id, int position, String name, boolean canView, String creatorId);
    }
}
