/*
 * Binds activity beans into square-style cards and handles taps in two modes. setData on the
 * holder fills the cover, times, sponsor, location, join count, and a title whose first character
 * is swapped for a status icon. It also sets the initiator tag and the selection icon. The adapter
 * flags are read at bind time to choose card margins, the user card mode and whether the select
 * icon is shown. In select mode a tap flips the bean's selected flag and fires
 * onSelectedChangeListener; otherwise it goes to the item click listener. updateViews then gathers
 * the selected beans.
 */
package com.lanvonix.shangxueyuan.business.active.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemCheckView;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动广场Adapter
 */
public class ActiveSquareAdapter extends BaseAdapter<ActiveBean, ActiveSquareAdapter.ViewHolder> {


    /**
     * Both flags are read only during binding; changing them does not redraw rows already on
     * screen until they are bound again.
     */
    private boolean isCooperationManage = false;//是否合作组织管理广场页面
    private boolean isShowSelect = false;//是否显示可选按钮

    /**
     * Compared with "MyActiveFragment" to choose which analytics event a tap records; any other
     * value, including null, records the square event.
     */
    public String mToFrom;

    public Context context;


    /**
     * Called with a null view after every selection toggle, so the receiver learns only that
     * something changed and can ask updateViews for the current set.
     */
    public View.OnClickListener onSelectedChangeListener;

    public void setOnSelectedChangeListener(View.OnClickListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    public ActiveSquareAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setCooperationManage(boolean isCooperationManage) {
        this.isCooperationManage = isCooperationManage;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public void setToFrom(String toFrom) {
        this.mToFrom = toFrom;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.active_item_square_coop, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActiveBean bean = mDatas.get(position);
        holder.setData(bean, isCooperationManage, isShowSelect);
        // Everything in this handler, including the analytics call and the selection toggle, runs
        // only when an item click listener has been set.
        holder.itemView.setOnClickListener(view -> {
            if (null != mOnItemClickListener) {
                if ("MyActiveFragment".equals(mToFrom)) {
                    AppUtils.getButtonClick("yxactivity_my_view", "t_app/pages/yxactivity_myactivity");
                } else {
                    AppUtils.getButtonClick("yxactivity_square_view", "t_app/pages/yxactivity_publicactivity");
                }
                // The bean's flag and this holder's icon are updated directly, so no adapter
                // notify is needed for the tapped row.
                if (isShowSelect) {
                    boolean isSelect = bean.isSelected();
                    if (!isSelect) {
                        holder.iv_select.setImageResource(R.mipmap.ic_check_class);
                    } else {
                        holder.iv_select.setImageResource(R.mipmap.ic_check_no);
                    }
                    bean.setSelected(!isSelect);
                    // The selected list is rebuilt here, but its result is not used at this point.
                    updateViews();
                    if (null != onSelectedChangeListener) {
                        onSelectedChangeListener.onClick(null);
                    }
                } else {
                    // getAdapterPosition gives the row's current index rather than the one
                    // captured at bind time.
                    mOnItemClickListener.onItemClick(view, bean, holder.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Returns the beans whose selected flag is set, in list order. It returns null when the data
     * list is null or empty, and an empty list when nothing is selected.
     */
    public List<ActiveBean> updateViews() {
        List<ActiveBean> selectedEntityList = null;
        if (mDatas != null && mDatas.size() > 0) {
            selectedEntityList = new ArrayList<>();
            for (ActiveBean activeBean : mDatas) {
                if (activeBean.isSelected()) {
                    selectedEntityList.add(activeBean);
                }
            }
        }
        return selectedEntityList;
    }

    public static class ViewHolder extends BaseViewHolder {
        /**
         * Passed to the sponsor text and title highlighting; it stays null unless setKeyword is
         * called on this holder.
         */
        private String keyword;
        // 标题，前面带状态图标
        TextView tv_status;
        CardView card_view;
        ImageView iv_active_cover;/*封面*/
        TextView tv_active_start_time;/*开始时间*/
        TextView tv_active_join_count;/*参与人数*/
        TextView tv_active_status;/*活动状态 未开始、进行中、结束*/
        TextView tv_active_initiator;/*发起者身份： 我发起的、我参与的*/
        TextView tv_active_sponsor;/*发起人单位*/
        UserInfoCardView user_info_card;//用户id card
        TextView tv_active_location;/*地点*/
        ImageView iv_select;
        MembersItemCheckView check_view;





        public ViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_active_cover = itemView.findViewById(R.id.iv_active_cover);
            tv_active_start_time = itemView.findViewById(R.id.tv_active_start_time);
            tv_active_join_count = itemView.findViewById(R.id.tv_active_join_count);
            tv_active_status = itemView.findViewById(R.id.tv_active_status);
            tv_active_initiator = itemView.findViewById(R.id.tv_active_initiator);
            user_info_card = (UserInfoCardView) itemView.findViewById(R.id.user_info_card);
            tv_active_sponsor = (TextView) itemView.findViewById(R.id.tv_active_sponsor);
            tv_active_location = (TextView) itemView.findViewById(R.id.tv_active_location);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            check_view = (MembersItemCheckView) itemView.findViewById(R.id.check_view);
        }

        public void setData(ActiveBean bean, boolean isCooperationManage, boolean isShowSelect) {
            Context context = itemView.getContext();

            // Cards get 12dp side margins only in cooperation-manage mode; the else branch resets
            // them to 0 because views are recycled between modes.
            int marging = YXScreenUtil.dpToPxInt(context, 12);
            // The cast requires card_view to sit inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) card_view.getLayoutParams();
            if (isCooperationManage) {
                layoutParams.leftMargin = marging;
                layoutParams.rightMargin = marging;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }

            // 封面
            GlideApp.with(context)
                    .load(bean.getCoverImagePath())
                    .transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(context, 4)))
                    .into(iv_active_cover);

            tv_active_start_time.setText("开始时间: " + YXDateFormatUtil.getActiveTime(bean.getStartTime()));

            UserInfoCardUtil.setUserInfoTv(tv_active_sponsor, bean, false, keyword);
            // The location row is hidden when the name is null or empty; otherwise it is shown
            // with a label prefix.
            if (bean.getLocationName() == null || TextUtils.isEmpty(bean.getLocationName())) {//没有地点时隐藏
                tv_active_location.setVisibility(View.GONE);
            } else {
                tv_active_location.setVisibility(View.VISIBLE);
                tv_active_location.setText("地点: " + bean.getLocationName());
            }
            tv_active_join_count.setText(getJoinCount(bean.getAppliedCount()));

            // Only group-authored activities shown in cooperation-manage mode pass false to the
            // user card; every other case passes true.
            if (bean.getAuthorType() != null && bean.getAuthorType().equals("group") && isCooperationManage) {//合作组织管理下的组织发起的活动
                UserInfoCardUtil.setUserInfoCard(user_info_card, bean, false);
            } else {
                UserInfoCardUtil.setUserInfoCard(user_info_card, bean, true);
            }

            tv_active_status.setText(bean.getStatusDescription());

            String title = bean.getTitle();
            // 标题前加一个占位字符，用于替换成状态图标
            CharSequence titleSpan = YXStringUtil.convertHtmlSpanned("#5293f5", "1" + title, keyword);
            // If the HTML conversion yields null, a plain "1" + title string is used, so the
            // placeholder character is still at index 0.
            if (titleSpan == null) {
                titleSpan = String.format("1%s", title);
            }
            // The four known statuses put their icon over the placeholder and show the status tag.
            // Processing uses the started background, and the others use the not-started one. A
            // null status would throw NullPointerException from this enum switch.
            switch (bean.getStatus()) {
                case end:
                    setDrawableInTxt(context, tv_status, titleSpan, R.mipmap.icon_act_end, true);
                    tv_active_status.setVisibility(View.VISIBLE);
                    tv_active_status.setBackgroundResource(R.drawable.my_active_item_tag_not_start_shape);
                    break;
                case wait:
                    setDrawableInTxt(context, tv_status, titleSpan, R.mipmap.icon_act_wait, true);
                    tv_active_status.setVisibility(View.VISIBLE);
                    tv_active_status.setBackgroundResource(R.drawable.my_active_item_tag_not_start_shape);
                    break;
                case processing:
                    setDrawableInTxt(context, tv_status, titleSpan, R.mipmap.icon_act_processing, true);
                    tv_active_status.setVisibility(View.VISIBLE);
                    tv_active_status.setBackgroundResource(R.drawable.my_active_item_tag_started_shape);
                    break;
                case pending:
                    setDrawableInTxt(context, tv_status, titleSpan, R.mipmap.icon_act_pending, true);
                    tv_active_status.setVisibility(View.VISIBLE);
                    tv_active_status.setBackgroundResource(R.drawable.my_active_item_tag_not_start_shape);

                    break;
                default:
                    // For other statuses, the creator's own activity still gets the pending icon.
                    // Anyone else gets the raw title with no placeholder, and the status tag is
                    // hidden.
                    if (bean.isSelf()) {
                        setDrawableInTxt(context, tv_status, titleSpan, R.mipmap.icon_act_pending, true);
                    } else {
                        tv_status.setText(title);
                    }
                    tv_active_status.setVisibility(View.GONE);
            }
            // Being the initiator takes priority over having joined, so an activity that is both
            // is tagged only as initiated.
            if (bean.isSelf()) {//我发起的
                tv_active_initiator.setVisibility(View.VISIBLE);
                tv_active_initiator.setText("我发起的");
            } else if (bean.isHasJoined()) {//我参与的
                tv_active_initiator.setVisibility(View.VISIBLE);
                tv_active_initiator.setText("我参与的");
            } else {
                tv_active_initiator.setVisibility(View.GONE);
            }

            // Visibility and icon are set from the bean on every bind, so a recycled row never
            // keeps another item's selection look.
            if (isShowSelect) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }

            if (bean.isSelected()) {
                iv_select.setImageResource(R.mipmap.ic_check_class);
            } else {
                iv_select.setImageResource(R.mipmap.ic_check_no);
            }

        }

        /**
         * Caps the display: 1000 becomes "999+", and 999 stays "999".
         */
        private String getJoinCount(int count) {
            if (count > 999) {
                return "999+";
            } else {
                return String.format("%d", count);
            }
        }

        /**
         * Puts an ImageSpan over character 0, which replaces the placeholder "1" with the icon.
         * The text must be at least one character long or setSpan throws. Every call here passes
         * isShow as true.
         */
        public void setDrawableInTxt(Context context, TextView textView, CharSequence text, int iconResId, boolean isShow) {
            if (isShow) {
                SpannableString messageSpan = new SpannableString(text);//字符串
                ImageSpan imgSpan = new ImageSpan(context, iconResId, ImageSpan.ALIGN_BOTTOM);
                messageSpan.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(messageSpan);
            } else {
                textView.setText(text);
            }
        }


        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public CardView getCardView() {
            return card_view;
        }

        public TextView getAtiveSponsor() {
            return tv_active_sponsor;
        }

        /**
         * check_view is looked up but not set by setData; it is exposed for callers to configure.
         */
        public MembersItemCheckView getChecked() {
            return check_view;
        }
    }
}
