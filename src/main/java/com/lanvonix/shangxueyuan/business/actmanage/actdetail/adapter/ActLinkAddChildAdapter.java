/*
 * Shows the tiles in a dialog for adding a new step to an activity, and starts the matching create
 * or pick screen when a tile is tapped. Each tile's behaviour is chosen by its label text. Most
 * branches start a screen and then hide the dialog that was passed in. The "文件" branch opens the
 * material library for a result under SELECT_MATERIAL. When the host gets that result, it hands
 * the picked list back through selectResult, which opens AddResourcesActivity for the activity's
 * course.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_signin.activity.CheckInEditActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddMeetingActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddYanLiveActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCreatAndUpdateDiscussActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCreatAndUpdateTaskActivity;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveYanLiveBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActLinkAddBean;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.AddResourcesActivity;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

public class ActLinkAddChildAdapter extends BaseAdapter<ActLinkAddBean.ChildBeansBean, ActLinkAddChildAdapter.ViewHolder> {

    /**
     * Request codes run upward from 256: REQUEST_DOC 256, REQUEST_AUDIO_VIDEO 257, SELECT_MATERIAL
     * 258. Only SELECT_MATERIAL is used in this adapter; the host compares against it when the
     * material picker returns.
     */
    public static final int REQUEST_DOC = 256;
    public static final int REQUEST_AUDIO_VIDEO = REQUEST_DOC + 1;
    public static final int SELECT_MATERIAL = REQUEST_AUDIO_VIDEO + 1;

    /**
     * Every branch of the click switch casts this context to Activity, so the adapter must be
     * built with an Activity or a tap throws ClassCastException.
     */
    public Context context;
    /**
     * The dialog that holds this list; hide() closes it after a tile is handled and does nothing
     * when it is null.
     */
    RoundCornerDialog mRoundCornerDialog;
    /**
     * Activity details passed on to the check-in and meeting screens, and the source of the course
     * id used by the live screen and by selectResult.
     */
    ActDetailBean.DataBean dataBean;


    public ActLinkAddChildAdapter(Context context, RoundCornerDialog roundCornerDialog, ActDetailBean.DataBean dataBean) {
        super(context);
        this.context = context;
        mRoundCornerDialog = roundCornerDialog;
        this.dataBean = dataBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_link_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
    }

    public class ViewHolder extends BaseViewHolder {
        private TextView tv_text;
        private TextView tv_text_pc;
        private ImageView iv_image;

        ViewHolder(View view) {
            super(view);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_text_pc = (TextView) view.findViewById(R.id.tv_text_pc);
        }

        /**
         * Binds one tile: the label goes to tv_text, the icon is loaded through Glide, and the
         * click action is picked by comparing the label with the fixed strings below.
         */
        void setData(ActLinkAddBean.ChildBeansBean bean, int position) {
            if ("图文".equals(bean.getText())) {
                // Drawable alpha runs from 0 to 255, so 40 makes the badge background about 16%
                // opaque; only the "图文" tile shows this badge.
                tv_text_pc.getBackground().setAlpha(40);
                tv_text_pc.setVisibility(View.VISIBLE);
            } else {
                tv_text_pc.setVisibility(View.GONE);
            }
            tv_text.setText(bean.getText());
            Glide.with(context).load(bean.getImage()).into(iv_image);
            itemView.setOnClickListener(v -> {
                // A label that matches no case falls to default and does nothing, not even hiding
                // the dialog; switching on a null label would throw NullPointerException.
                switch (bean.getText()) {
                    case "图文":
                        ToastManager.showMsgSystem("仅支持pc端创建和编辑");
                        hide();
                        break;
                    case "文件":
                        MaterialConfigEntity configEntity = new MaterialConfigEntity();
                        // Allows up to 100 files in one pick.
                        configEntity.setMaxSelectSize(100);
                        MaterialLibraryActivity.invokeForResult(SELECT_MATERIAL, (Activity) context,
                                MaterialTabListDataUtil.getSelectLinkFileTabList(null), configEntity);
                        hide();
                        break;
                    case "直播":
                        hide();
                        break;
                    case "签到":
                        CheckInEditActivity.invokeToCreate((Activity) context, dataBean);
                        hide();
                        break;
                    case "任务":
                        // The course id is read from a static field on ActDetailActivity and must
                        // parse as a long, or NumberFormatException is thrown before the screen
                        // opens.
                        ActiveCreatAndUpdateTaskActivity.invokeToCreate((Activity) context, Long.parseLong(ActDetailActivity.courseId));
                        hide();
                        break;
                    case "讨论":
                        ActiveCreatAndUpdateDiscussActivity.invokeToCreate((Activity) context, Long.parseLong(ActDetailActivity.courseId));
                        hide();
                        break;
                    case "研直播":
                        ActiveYanLiveBean yanLiveBean = new ActiveYanLiveBean();
                        yanLiveBean.setCourseId(dataBean.getCourseId());
                        ActiveAddYanLiveActivity.invoke((Activity) context, yanLiveBean);
                        hide();
                        break;
                    case "研会议":
                        ActiveAddMeetingActivity.invokeToCreate((Activity) context, dataBean);
                        hide();
                        break;
                    default:
                        break;
                }
            });
        }

    }

    /**
     * Called by the host with the materials picked under SELECT_MATERIAL; it opens
     * AddResourcesActivity with the source, the course id as a Long, the list and true. The course
     * id must be numeric or Long.valueOf throws.
     */
    public void selectResult(String source, ArrayList<MaterialBean> selectList) {
        AddResourcesActivity.invoke(context, source, Long.valueOf(dataBean.getCourseId()), selectList, true);
    }

    /**
     * Hides rather than dismisses the dialog, so the caller's dialog instance stays available to
     * be shown again.
     */
    public void hide() {
        if (mRoundCornerDialog != null) {
            mRoundCornerDialog.hide();
        }
    }
}
