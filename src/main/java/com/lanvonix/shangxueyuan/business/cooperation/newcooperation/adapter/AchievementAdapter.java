/*
 * Shows uploaded achievement items in a RecyclerView, keeping the rows in its own listData that
 * getData, getItemCount and onBindViewHolder all read. setData replaces the rows, and addData and
 * addDataList append to them; addData and setCountTotal also store the participant and item
 * counts. Position 0 shows those counts in a header. Every row shows a type icon, file name,
 * course title, upload date and a creator card built from the row's creator fields. Tapping a row
 * opens a video player or a web preview, chosen by material type, or shows a toast.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.AchievementBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AchievementAdapter extends BaseAdapter<AchievementBean.DataBean.RowsBean, AchievementAdapter.MyViewHolder> {

    /**
     * Every loader changes this list in place. None of these methods issues a change notification.
     */
    List<AchievementBean.DataBean.RowsBean> listData = new ArrayList<>();

    protected final String requestTag = getClass().getSimpleName() + System.currentTimeMillis();

    /**
     * These are shown only in the position-0 header. Both stay 0 until addData gets a non-empty
     * list or setCountTotal is called.
     */
    private int peopleCount;
    private int total;

    public AchievementAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<AchievementBean.DataBean.RowsBean> datas) {
        // A null list keeps the current rows. An empty list clears them.
        if (datas == null) return;
        listData.clear();
        listData.addAll(datas);
    }

    public void addData(List<AchievementBean.DataBean.RowsBean> datas, int peopleCount, int total) {
        // The counts change only when rows are actually added, so addData(emptyList, 4, 9) keeps
        // the earlier counts.
        if (datas == null || datas.isEmpty()) return;
        this.peopleCount = peopleCount;
        this.total = total;
        listData.addAll(datas);
    }

    public void setCountTotal(int peopleCount, int total) {
        this.peopleCount = peopleCount;
        this.total = total;
    }

    public void addDataList(List<AchievementBean.DataBean.RowsBean> mListData, int pageNum) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // Page 1 replaces the rows and any other page appends. For example, a 10-row page 1
        // followed by a 10-row page 2 gives 20 rows. mListData must not be null, because addAll
        // would throw.
        if (pageNum == 1) {
            listData.clear();
        }
        listData.addAll(mListData);
    }

    @Override
    public List<AchievementBean.DataBean.RowsBean> getData() {

        return listData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chievements, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // With no rows there is nothing to bind, so the holder keeps whatever it showed before.
        if (listData == null || listData.size() == 0) return;


        AchievementBean.DataBean.RowsBean rowsBean = listData.get(position);


        //人数总数
        if (position == 0) {
            // Only the first row shows the header. The else branch hides it on recycled holders
            // that last showed position 0. With peopleCount 3 and total 5 the text reads
            // "共3人参与/5篇成果".
            holder.ll_head.setVisibility(View.VISIBLE);
            holder.tv_peopleCount.setText("共" + peopleCount + "人参与/" + total + "篇成果");
        } else {
            holder.ll_head.setVisibility(View.GONE);
        }


        Glide.with(mContext).load(rowsBean.getMaterialTypeIcon()).into(holder.iv_materialTypeIcon);
        holder.tv_materialFullName.setText(rowsBean.getMaterialFullName());

        holder.tv_creatorDescription.setText(rowsBean.getCourseTitle());
        // The formatter gets a year-less pattern and a pattern with the year. The chosen text is
        // followed by spaces and "上传".
        holder.tv_gmtCreate.setText(YXDateFormatUtil.getTimeFormatCurrentYear(new Date(rowsBean.getGmtCreate()), "MM月dd日", "yyyy年MM月dd日") + "   上传");

        //转化成卡片bean
        ActiveBean activeBean = new ActiveBean();
        // The creator fields are copied into an ActiveBean because UserInfoCardUtil takes that
        // type. The author type is always set to "self".
        activeBean.setCreatorRole(rowsBean.getCreatorRole());
        activeBean.setCreatorProvinceName(rowsBean.getCreatorProvinceName());
        activeBean.setCreatorCityName(rowsBean.getCreatorCityName());
        activeBean.setCreatorAreaName(rowsBean.getCreatorAreaName());
        activeBean.setAuthorType("self");
        activeBean.setCreatorTitle(rowsBean.getCreatorTitle());
        activeBean.setCreatorAvatar(rowsBean.getCreatorAvatar());
        activeBean.setCreatorDescription(rowsBean.getCreatorDescription());
        activeBean.setCreatorName(rowsBean.getCreatorName());
        activeBean.setCreatorId(rowsBean.getCreatorId());

        UserInfoCardUtil.setUserInfoCard(holder.user_info_card, activeBean, true);

        // The listener is set again on each bind, so the lambda captures the bean bound now and
        // not one from an earlier use of the holder.
        holder.rl_act_item.setOnClickListener(v -> {

            String materialType = rowsBean.getMaterialType();
            // A null material type makes the String switch throw NullPointerException. The video
            // and audio types open the full-screen player, and the cast requires the row's context
            // to be an Activity.
            switch (materialType) {//视频和音频
                case "video":
                case "mp4":
                case "m3u8":
                case "avi":
                case "rmvb":
                case "mov":
                case "audio":
                    VideoBean mVideoBean = new VideoBean();
                    mVideoBean.setContentUrl(rowsBean.getMaterialUrl());
                    mVideoBean.setCoverUrl(rowsBean.getSnapshotCover());
                    FullVideoActivity.invoke((Activity) v.getContext(), mVideoBean, false);
                    break;

                // Document, sheet, slide, PDF and text types open the row's previewUrl in a web
                // view titled "详情".
                case "doc":
                case "pptx":
                case "ppt":
                case "excel":
                case "word":
                case "file":
                case "docx":
                case "pdf":
                case "pps":
                case "ppsx":
                case "text":
                case "xls":
                case "xlsx":
                    WebViewActivity.invoke(v.getContext(), rowsBean.getPreviewUrl(), "详情");
                    break;
                // Any other type, including an empty string, only shows a toast.
                default:
                    //其余格式不可预览
                    ToastManager.showMsg("当前格式不支持手机端预览，请登录网页版查看");
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listData == null) {
            return 0;
        }
        return listData.size();
    }

    /**
     * Looks up the row's views once for each inflated item_chievements layout.
     */
    class MyViewHolder extends BaseViewHolder {


        UserInfoCardView user_info_card;

        View itemView;

        private ImageView iv_materialTypeIcon;
        private TextView tv_materialFullName;
        private TextView tv_creatorDescription;
        private TextView tv_gmtCreate;
        private RelativeLayout rl_act_item;
        private TextView tv_peopleCount;

        private LinearLayout ll_head;

        public MyViewHolder(View view) {
            super(view);
            this.itemView = view;

            iv_materialTypeIcon = (ImageView) view.findViewById(R.id.iv_materialTypeIcon);
            tv_materialFullName = (TextView) view.findViewById(R.id.tv_materialFullName);
            tv_creatorDescription = (TextView) view.findViewById(R.id.tv_creatorDescription);
            tv_gmtCreate = (TextView) view.findViewById(R.id.tv_gmtCreate);

            user_info_card = view.findViewById(R.id.user_info_card);

            rl_act_item = view.findViewById(R.id.rl_act_item);

            ll_head = view.findViewById(R.id.ll_head);
            tv_peopleCount = view.findViewById(R.id.tv_peopleCount);
        }
    }


}
