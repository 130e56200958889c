/*
 * Binds resource search results into RecyclerView rows and decides what a tap on a row does. Each
 * row passes from convert to ViewHolder.setData, which fills the title with keyword highlight, the
 * tags, the activity link, the time, the access badge, and, through the static helpers showHeat
 * and showUserInfo, the heat counter and the author card. mKeyWord is shared by three steps: it
 * chooses the spacing decoration on attach, the highlight on each bind and the analytics event on
 * a tap. clickItemDefaultListener either opens the resource detail screen or, for resources that
 * need a subscription, shows a confirm dialog hosted by the activity given to setActivity.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.PayloadsRecyclerAdapter;
import com.lanvonix.shangxueyuan.customerviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemCheckView;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.TopItemDecoration;

import java.util.Date;
import java.util.List;

public class SchoolCenterAdapter extends PayloadsRecyclerAdapter<AssetSearchBean, SchoolCenterAdapter.ViewHolder> {

    /**
     * Grant type that blocks opening a resource directly; it also serves as the fragment tag of
     * the confirm dialog.
     */
    private static final String TYPE_NOT_SUBSCRIBE = "not-subscribe";

    /**
     * Used only on the not-subscribe path: it is checked by DiscoverUtil.allowApplication and
     * supplies the fragment manager for the dialog.
     */
    private FragmentActivity mActivity;
    /**
     * Null and empty mean different things here: attach treats any non-null value as a search,
     * while a tap treats an empty value like no search.
     */
    private String mKeyWord;
    /**
     * Held so that detach removes exactly the decoration that attach added, and not the
     * decorations of other owners.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    public SchoolCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, AssetSearchBean item) {
        // The keyword is read on every bind, so rows bound before a setKeyWord call keep the old
        // highlight until they are bound again.
        helper.setData(item, mKeyWord);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();
        int spaceDp12 = YXScreenUtil.dpToPxInt(context, 12);
        // A null keyword means plain list spacing, and any non-null keyword, even an empty one,
        // means search spacing. The choice is made on attach, so setKeyWord must come before the
        // adapter is set. The decoration is removed again on detach.
        if (null == mKeyWord) {
            mItemDecoration = new TopItemDecoration(spaceDp12);
        } else {
            mItemDecoration = new SpaceItemDecoration(spaceDp12);
        }
        recyclerView.addItemDecoration(mItemDecoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The null check makes a detach without an earlier attach do nothing, and clearing the
        // field keeps a second detach from removing it twice.
        if (mItemDecoration != null) {
            recyclerView.removeItemDecoration(mItemDecoration);
            mItemDecoration = null;
        }
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
    }


    /**
     * Expert sources always show the expert icon and a fixed label and ignore num. For other
     * sources, num at or below zero shows the grey unlit icon with a zero string; otherwise the
     * lit icon and red count appear.
     */
    public static void showHeat(ImageView heat_pic, TextView heat_number, String type, int num) {
        if ("expert".equals(type)) {
            heat_pic.setImageResource(R.drawable.ic_vector_school_center_expert);
            heat_number.setText("专家");
            heat_number.setTextColor(ContextCompat.getColor(heat_number.getContext(), R.color.color_f5a623));
        } else {
            if (num <= 0) {
                heat_pic.setImageResource(R.mipmap.ic_school_center_fire_before);
                heat_number.setText(R.string.number_0);
                heat_number.setTextColor(ContextCompat.getColor(heat_number.getContext(), R.color.color_999fa7));
            } else {
                heat_pic.setImageResource(R.mipmap.ic_school_center_fire);
                // The count is capped for display: num 250 shows "250", while 1000 or more shows
                // "999+".
                heat_number.setText(num < 1000 ? String.valueOf(num) : "999+");
                heat_number.setTextColor(ContextCompat.getColor(heat_number.getContext(), R.color.color_ff7982));
            }

        }
    }


    /**
     * Expert sources take their card from the first brand detail and are made unclickable. Other
     * sources fill the card from the signature type, "group" or "personal", with the school name
     * and city added in both cases.
     */
    public static void showUserInfo(Context context, UserInfoCardView userInfoCardView, AssetSearchBean data) {
        UserInfoCardHelpBean builder = UserInfoCardHelpBean.Builder(context);
        boolean isExpert = "expert".equals(data.getSourceType());
        if (isExpert) {
            List<AssetSearchBean.BrandDetailsBean> brandDetails = data.getBrandDetails();
            // With no brand details, only setCanClick(false) reaches the builder, so the card is
            // built from its defaults.
            if (brandDetails != null && !brandDetails.isEmpty()) {
                builder.setJobType(0).setAvatarType(1)
                        .setAvatar(brandDetails.get(0).getCoverImageResizePath())
                        .setName(brandDetails.get(0).getBrandName());
            }

            builder.setCanClick(false);
        } else {
            // These defaults hold when the signature type is null or unknown, giving a card with
            // id 0 and empty strings that still carries the school and city.
            long id = 0;
            int gradeID = 0;
            String avatar = "";
            int avatarType = 0;
            String name = "";
            String gradeName = "";
            String tag = "";
            String signatureType = data.getSignatureType();
            if (signatureType != null) {
                switch (signatureType) {
                    case "group":
                        // Group types other than 1 and 2 leave gradeID at 0, which the check below
                        // uses to skip all group fields.
                        switch (data.getSignatureGroupType()) {
                            case 1:
                                gradeID = 1001;
                                break;
                            case 2:
                                gradeID = 1002;
                                break;
                            default:
                                break;
                        }
                        // only known group types carry group card data
                        if (gradeID != 0) {
                            avatarType = 4;
                            id = data.getSignatureGroupId();
                            avatar = data.getSignatureGroupAvatar();
                            name = data.getSignatureGroupName();
                        }
                        break;
                    case "personal":
                        avatarType = 1;
                        id = data.getCreatorId();
                        // A personal card takes its job code from the data, while group cards use
                        // the fixed codes chosen above.
                        gradeID = data.getCreatorJobCode();
                        avatar = data.getCreatorAvatar();
                        name = data.getCreatorName();
                        gradeName = data.getCreatorJobName();
                        tag = data.getCreatorTags();
                        break;
                    default:
                        break;
                }
            }

            // The school name fills both the school field and the workplace field of the card.
            builder.setCardId(id).setJobType(gradeID)
                    .setAvatarType(avatarType).setAvatar(avatar)
                    .setName(name).setJobName(gradeName).setTag(tag)
                    .setSchoolName(data.getSchoolName()).setWorkPlaceName(data.getSchoolName())
                    .setAddress(data.getCityName()).setLinkType("card_one");
        }

        userInfoCardView.setData(builder.build());
    }

    /**
     * Returns true only when the detail screen is started; a fast repeat tap, a refused
     * application check and the subscription dialog path all return false.
     */
    public boolean clickItemDefaultListener(View view, AssetSearchBean bean) {
        // Fast repeat taps are dropped before any analytics event is sent.
        if (NoFastClickUtils.isFastDoubleClick()) return false;
        Context context = view.getContext();
        String grantType = bean.getGrantType();
        String assetId = bean.getAssetId();
        String title = bean.getTitle();
        // TextUtils.isEmpty covers both null and "", so an empty keyword logs the plain list event
        // even though attach gave it search spacing.
        if (!TextUtils.isEmpty(mKeyWord)) {
            AppUtils.getSearchResult(mKeyWord, assetId, title);
        } else {
            AppUtils.getButtonClick("yxresource_view", "t_app/pages/yxresource_resourcelist");
        }
        if (TYPE_NOT_SUBSCRIBE.equals(grantType)) {
            // When allowApplication refuses, no dialog is shown and the tap ends here.
            if (!DiscoverUtil.allowApplication(mActivity)) return false;
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "该资源需要订阅后才能查看", "订阅");
            confirmDialog.setOnClickOkListener(() -> {
                // The subject name is read when OK is tapped, not when the dialog is built; a null
                // name becomes an empty string in the title.
                String subjectName = bean.getSubjectName();
                // Besides the formatted title, the screen gets the literal "0" and the subject and
                // stage ids as strings.
                ApplySubscriptionActivity.invoke(context, String.format("专家解读%s%s", bean.getStageName(), subjectName == null ? "" : subjectName),
                        String.valueOf(0), String.valueOf(bean.getSubjectId()), String.valueOf(bean.getStageId()));
            });
            // Without a host activity or fragment manager the dialog is not shown, but the method
            // still returns false.
            if (null != mActivity && null != mActivity.getFragmentManager())
                confirmDialog.show(mActivity.getFragmentManager(), TYPE_NOT_SUBSCRIBE);
            return false;
        } else {
            // The detail screen finds the resource through the asset id under the "NOTICE_DETAIL"
            // extra.
            context.startActivity(new Intent(context, ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", assetId));
            return true;
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        /**
         * Not looked up from the layout; it is only set from outside through setChecked.
         */
        private MembersItemCheckView iv_checked;
        private TextView title;

        private LabelsView labels;

        private RelativeLayout activity;
        private TextView activity_content;
        private TextView time;
        private UserInfoCardView user_info_card;
        private ImageView heat_pic;
        private TextView heat_number;
        private TextView grantType;


        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            labels = view.findViewById(R.id.labels);
            activity = view.findViewById(R.id.activity);
            activity_content = view.findViewById(R.id.activity_content);
            time = view.findViewById(R.id.time);
            user_info_card = view.findViewById(R.id.user_info_card);
            heat_pic = view.findViewById(R.id.heat_pic);
            heat_number = view.findViewById(R.id.heat_number);
            grantType = view.findViewById(R.id.grantType);
        }

        public MembersItemCheckView getChecked() {
            return iv_checked;
        }

        public void setChecked(MembersItemCheckView checked) {
            this.iv_checked = checked;
        }

        public void setData(final AssetSearchBean data) {
            // With no keyword, nothing in the title is highlighted and every tag gets the default
            // style.
            setData(data, null);
        }

        public void setData(final AssetSearchBean data, String key) {
            Context context = itemView.getContext();
            String grantType = data.getGrantType();
            String titleStr = data.getTitle();
            showHeat(heat_pic, heat_number, data.getSourceType(), data.getHotNum());
            // 标题
            Spanned titleSpanned = YXStringUtil.convertHtmlSpanned("#5293f5", titleStr, key);
            title.setText(titleSpanned == null ? titleStr : titleSpanned);

            //标签
            if (data.getTags() != null && !data.getTags().isEmpty()) {
                labels.setVisibility(View.VISIBLE);
                labels.setLabels(data.getTags());
                // Each tag is styled one by one, because recycled views keep the style of earlier
                // rows. The match is a case-sensitive substring test: key "math" highlights the
                // tag "math-basics" but not "Math".
                for (int i = 0; i < data.getTags().size(); i++) {
                    if (null != key && data.getTags().get(i).contains(key)) {
                        labels.setLabelBackgroundResource(R.drawable.label_bg_select, i);
                        labels.setLabelTextColor(ContextCompat.getColor(context, R.color.c5293F5), i);
                    } else {
                        labels.setLabelBackgroundResource(R.drawable.shape_rectangle_4dp_fff8f8f8, i);
                        labels.setLabelTextColor(ContextCompat.getColor(context, R.color.color_999fa7), i);
                    }
                }
            } else {
                labels.setVisibility(View.GONE);
            }

            if ("activity".equals(data.getSourceType())) {
                activity.setVisibility(View.VISIBLE);
                activity_content.setText(data.getCourseTitle());
                // The listener captures this row's data, so rebinding the holder replaces it with
                // the new course id.
                activity_content.setOnClickListener(v -> ActDetailActivity.invoke(context, data.getCourseId()));
            } else {
                activity.setVisibility(View.GONE);
            }

            try {
                // gmtCreate is read as epoch milliseconds; if formatting throws, the error is
                // logged, the time text is not changed and the rest of the row still binds.
                this.time.setText(YXDateFormatUtil.getTimeFormatText(new Date(data.getGmtCreate())));
            } catch (Exception e) {
                YXLogger.e(e);
            }

            // 可看 订阅 未订阅
            if ("expert".equals(data.getSourceType()) && null != grantType) {
                this.grantType.setVisibility(View.VISIBLE);
                switch (grantType) {
                    case "subscribe":
                        this.grantType.setBackgroundResource(R.drawable.shape_f5a623_radius_4);
                        this.grantType.setText("已订阅");
                        break;
                    case "on-trial":
                        this.grantType.setBackgroundResource(R.drawable.shape_f5a623_radius_4);
                        this.grantType.setText("可试看");
                        break;
                    case "not-subscribe":
                        this.grantType.setBackgroundResource(R.drawable.shape_11a38_radius_4);
                        this.grantType.setText("未订阅");
                        break;
                    default:
                        break;
                }
            } else {
                this.grantType.setVisibility(View.GONE);
            }
            // The author card is filled last, by the same static helper that other screens can
            // call without a holder.
            showUserInfo(context, user_info_card, data);

        }
    }

}
