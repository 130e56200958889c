/*
 * Shows a list of recommended accounts to follow. Each row has an avatar, name, fan and post
 * counts, and a follow button whose text and colours come from the row's followState. Tapping the
 * button on an account already followed asks for confirmation and then sends an unfollow. Tapping
 * it on any other account checks that the teacher profile is complete and then sends a follow.
 * Both use the same endpoint, and on success the bean's followState is changed locally and every
 * row is redrawn. Tapping the row itself opens a personal or group home page, chosen by
 * followToType.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 圈子的推荐用户列表
 */
public class CircleRecommendUserAdapter extends BaseAdapter<NoFollowUserBean.DataBean, CircleRecommendUserAdapter.ViewHolder> {

    public CircleRecommendUserAdapter(Context mContext) {
        super(mContext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches the view
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_circle_user_home, parent, false));
    }

    /**
     * This tag is unique to each adapter instance: the simple class name plus the creation time in
     * milliseconds. Every follow request from this adapter carries it, so they can be handled as
     * one group by tag.
     */
    protected final String requestTag = getClass().getSimpleName() + System.currentTimeMillis();

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NoFollowUserBean.DataBean bean = mDatas.get(position);


        // With no avatar URL the default head image is loaded directly. A URL that fails to load
        // falls back to the same image, and both are cropped to a circle.
        if (bean != null && bean.getAvatarUrl() != null) {
            GlideApp.with(holder.iv_previewUrl).load(bean.getAvatarUrl())
                    .error(R.mipmap.icon_default_head)
                    .circleCrop().into(holder.iv_previewUrl);
        } else {
            GlideApp.with(holder.iv_previewUrl).load(R.mipmap.icon_default_head)
                    .circleCrop().into(holder.iv_previewUrl);
        }

        // For example, fansNum 12 and momentNum 3 give "12粉丝  3条动态", with two spaces between the
        // parts.
        holder.tv_momentNum.setText(bean.getFansNum() + "粉丝" + "  " + bean.getMomentNum() + "条动态");
        holder.tvName.setText(bean.getName());

        // The state is copied into a final local, so both click handlers act on the value seen at
        // bind time and not on any later change to the bean. States 0 and 3 show the blue 关注
        // button, states 1 and 2 show a grey one, and any other value hides the button.
        final int followState = bean.followState;
        switch (followState) {
            case 1://我关注别人
                holder.tv_attention.setVisibility(View.VISIBLE);
                holder.tv_attention.setText("已关注");
                holder.tv_attention.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_fff5f5f5);
                holder.tv_attention.setTextColor(ContextCompat.getColor(holder.tv_attention.getContext(), R.color.color_999fa7));
                break;
            case 2: //互相关注
                holder.tv_attention.setVisibility(View.VISIBLE);
                holder.tv_attention.setText("互相关注");
                holder.tv_attention.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_fff5f5f5);
                holder.tv_attention.setTextColor(ContextCompat.getColor(holder.tv_attention.getContext(), R.color.color_999fa7));
                break;
            case 0://没有关注
            case 3://别人关注我
                holder.tv_attention.setVisibility(View.VISIBLE);
                holder.tv_attention.setText("关注");
                holder.tv_attention.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ff5293f5);
                holder.tv_attention.setTextColor(ContextCompat.getColor(holder.tv_attention.getContext(), R.color.color_5293f5));
                break;
            default://其他状态  按钮隐藏
                holder.tv_attention.setVisibility(View.GONE);
                break;
        }

        holder.tv_attention.setOnClickListener(v -> {
            // 1 means follow and is sent from states 0 and 3; 0 means unfollow and is sent from
            // states 1 and 2. For example, state 3 gives operateType 1.
            int operateType = followState == 0 || followState == 3 ? 1 : 0;
            //先判断取消关注
            if (followState == 1 || followState == 2) {
                ConfirmDialog dialog = ConfirmDialog.newInstance("", "确认取消关注吗?", "确认", "取消");
                // mContext is cast to Activity here to reach its fragment manager.
                dialog.show(((Activity) mContext).getFragmentManager(), "ConfirmDialog");
                // The unfollow request is sent only after the user confirms, and the dialog is
                // closed before the request goes out.
                dialog.setOnClickOkListener(() -> {
                    dialog.dismiss();

                    // A JSONException is only logged, so the request is still sent with whatever
                    // fields were put before the failure.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("followToId", bean.followToId);
                        object.put("followToType", bean.followToType);
                        object.put("operateType", operateType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Follow and unfollow share this endpoint. The server tells them apart only by
                    // operateType in the JSON body.
                    HttpUtils.post(UrlConstant.getUrl("/moment-center/follower/single"))
                            .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    // In this branch followState is 1 or 2 and operateType is 0.
                                    // So 1 becomes 0 (no longer following), and 2 becomes 3 (only
                                    // they follow me). notifyDataSetChanged then rebinds every
                                    // row, and the button reads the new state.
                                    switch (followState) {
                                        case 1:
                                        case 0:
                                            bean.setFollowState(operateType);
                                            break;
                                        case 2:
                                            //当前互相关注，动作是取消操作，修改为“他关注我”type=3
                                            if (operateType == 0) {
                                                bean.setFollowState(3);
                                            }
                                            break;
                                        case 3:
                                            //对方关注自己，动作是关注，修改为“互相关注”type=2
                                            if (operateType == 1) {
                                                bean.setFollowState(2);
                                            }
                                            break;
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Exception e, String code, String msg) {
                                    // On failure the server's message is shown and followState is
                                    // left unchanged, so the button keeps its old look.
                                    ToastManager.showMsg(msg);
                                }
                            });

                });
            } else {
                //再判断关注
                AppUtils.getButtonClick("ysq_recommenduser_follow", "t_app/pages/indexysq");
                // A follow needs a completed teacher profile. Without one, a prompt dialog is
                // shown and no request is sent, although the tracking click above is still
                // recorded.
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog((Activity) v.getContext(),DialogUtils.ProfileType.TYPE_CLICK_TIP);

                    return;
                }

                JSONObject object = new JSONObject();
                try {
                    object.put("followToId", bean.followToId);
                    object.put("followToType", bean.followToType);
                    object.put("operateType", operateType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpUtils.post(UrlConstant.getUrl("/moment-center/follower/single"))
                        .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s) {
                                // Here followState is 0 or 3 and operateType is 1. So 0 becomes 1
                                // (following) and 3 becomes 2 (mutual).
                                switch (followState) {
                                    case 1:
                                    case 0:
                                        bean.setFollowState(operateType);
                                        break;
                                    case 2:
                                        //当前互相关注，动作是取消操作，修改为“他关注我”type=3
                                        if (operateType == 0) {
                                            bean.setFollowState(3);
                                        }
                                        break;
                                    case 3:
                                        //对方关注自己，动作是关注，修改为“互相关注”type=2
                                        if (operateType == 1) {
                                            bean.setFollowState(2);
                                        }
                                        break;
                                }
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Exception e, String code, String msg) {
                                ToastManager.showMsg(msg);
                            }
                        });
            }
        });

        // A tap is ignored when the bean is missing or has no followToId. A type of "user" opens
        // the personal page, "group" opens the cooperation home page, and any other type does
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (bean == null || TextUtils.isEmpty(bean.followToId))
                return;
            AppUtils.getButtonClick("ysq_recommenduser_look", "t_app/pages/indexysq");

            if (!TextUtils.isEmpty(bean.followToType) && "user".equals(bean.followToType)) {
                PersonalHomePageActivity.invoke(v.getContext(), String.valueOf(bean.followToId));
            } else if (!TextUtils.isEmpty(bean.followToType) && "group".equals(bean.followToType)) {
                CooperationHomePageActivity.invoke(v.getContext(), String.valueOf(bean.followToId), "11", true);
            }
        });
    }


    /**
     * Replaces the current rows instead of appending to them, then redraws the whole list.
     */
    public void updateData(List<NoFollowUserBean.DataBean> data) {

        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * ButterKnife.bind fills the annotated fields through the generated binding class. The view
     * field keeps the row's root view.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_attention)
        TextView tv_attention;
        @BindView(R.id.tv_momentNum)
        TextView tv_momentNum;
        @BindView(R.id.iv_previewUrl)
        ImageView iv_previewUrl;
        @BindView(R.id.tv_name)
        TextView tvName;

        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
