/*
 * Lists asset search results, each row showing a title, tags, a relative creation time, an author
 * line and a heat count. In select mode a tap flips the bean's selected flag, redraws its check
 * icon and calls onSelectedChangeListener. Outside select mode a tap opens ResourceDetailActivity
 * with the asset id. Tapping the author strip opens the creator's home page when isUserInfo is
 * set, and otherwise acts like the row. While a keyword is set, taps also report the keyword,
 * asset id and title through AppUtils.getSearchResult.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchoolCenterAdapters extends BaseAdapter<AssetSearchBean,SchoolCenterAdapters.ViewHolder> {

    /**
     * Read only when the author strip is tapped, so changing it affects rows that are already
     * bound.
     */
    private boolean isUserInfo = false;
    /**
     * Read in setData for the check icon's visibility and again at tap time. Rows therefore show
     * the new visibility only after they are bound again.
     */
    private boolean isShowSelect = false;
    /**
     * Called with a null view after every toggle, so handlers must not rely on the argument.
     */
    public View.OnClickListener onSelectedChangeListener;
    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public void setOnSelectedChangeListener(View.OnClickListener onClickListener) {
        onSelectedChangeListener = onClickListener;
    }

    public SchoolCenterAdapters(Context context) {
        super(context);
    }

    /**
     * A null or empty value turns off the search-result reporting on taps.
     */
    private String mKeyWord;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_center_lists, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void setUserInfo(boolean userInfo) {
        isUserInfo = userInfo;
    }
    /**
     * Returns null when the list is null or empty. Otherwise it returns a new list of the selected
     * beans in list order, which may be empty. The tap handlers call it and ignore the result.
     */
    public List<AssetSearchBean> updateViews() {
        List<AssetSearchBean> selecteds = null;
        if(mDatas !=null && mDatas.size()>0) {
            selecteds = new ArrayList<>();
            for (AssetSearchBean bean : mDatas) {
                if(bean.isSelected()) {
                    selecteds.add(bean);
                }
            }
        }
        return selecteds;
    }
    /**
     * A non-static inner class, so it reads the adapter's current flags, keyword, listener and
     * mContext directly.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.labels)
        LabelsView labels;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.avatar)
        ImageView ivavatar;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.heat_pic)
        ImageView heat_pic;//热度
        @BindView(R.id.heat_number)
        TextView tv_heat_number;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.ll_user_info)
        LinearLayout ll_user_info;

        View clickView;

        public ViewHolder(View itemView) {
            super(itemView);
            clickView = itemView;
            // Fills the @BindView fields through the generated binding. It must run before setData
            // touches any view.
            ButterKnife.bind(this, itemView);
        }

        void setData(final AssetSearchBean data, int position) {
            // A null bean returns early, so a recycled row keeps whatever it showed before.
            if (data == null) {
                return;
            }
            if(isShowSelect) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }
            //是否选中
            if(data.isSelected()) {
                iv_select.setImageResource(R.mipmap.ic_check_class);
            } else {
                iv_select.setImageResource(R.mipmap.ic_check_no);
            }

            //标题
            title.setText(data.getTitle());
            List<String> labelList = data.getTags();
            //标签
            if (labelList == null || labelList.isEmpty()){
                labels.setVisibility(View.GONE);
            }else {
                labels.setVisibility(View.VISIBLE);
                labels.setLabels(labelList);
            }
            //时间
            String timeStr = YXDateFormatUtil.getTimeFormatText(new Date(data.getGmtCreate()));
            time.setText(timeStr);


            //头像，昵称，角色，科目，学校，地区
            String avatarPath = "";
            // Every part starts empty, so a signature type other than the two cases leaves the
            // whole info line blank. A null signature type makes the String switch throw a
            // NullPointerException.
            String name = "";
            String role = "";
            String subject = "";
            String schoolName = "";
            String areaName = "";
            switch (data.getSignatureType()){
                case "personal":
                    avatarPath = data.getCreatorAvatar();
                    name = data.getCreatorName();
                    role = data.getCreatorJobName();
                    subject = data.getCreatorTags();
                    schoolName = data.getSchoolName();
                    int creatorJobCode = data.getCreatorJobCode();
                    // The city is added only for creator job codes 2 and 3. Other codes show no
                    // area.
                    if(creatorJobCode == 2
                            || creatorJobCode == 3) {
                        areaName = data.getCityName();
                    }
                    break;
                case "group":
                    avatarPath = data.getSignatureGroupAvatar();
                    name = data.getSignatureGroupName();
                    int groupType = data.getSignatureGroupType();
                    if(groupType == 1) {//1校组 2跨校组
                        schoolName = data.getSchoolName();
                        areaName = data.getCityName();
                    }else if(groupType == 2){
                        // A group of type 2 shows this fixed label in place of a school name and
                        // no area. Other group types show only the group name.
                        schoolName = "跨校协作组";
                    }
                    break;
            }
            GlideApp.with(mContext).load(avatarPath).transform(new CircleCrop()).placeholder(R.mipmap.icon_default_head).into(ivavatar);

            // Builds HTML from the non-empty parts in a fixed order, each wrapped in a font color.
            // Every part except the area is followed by two non-breaking spaces. htmlEncode keeps
            // characters such as < or & in user text from becoming markup. For example, name "Li"
            // plus subject "Math" gives Li in dark text, then Math in blue, with a trailing
            // separator.
            StringBuilder infomation =new StringBuilder();
            if(!android.text.TextUtils.isEmpty(name)) {
                infomation.append("<font color='#111a38'>");
                infomation.append(TextUtils.htmlEncode(name));
                infomation.append("</font>");
                infomation.append("&nbsp;&nbsp;");
            }

            if(!android.text.TextUtils.isEmpty(role)) {
                infomation.append("<font color='#111a38'>");
                infomation.append(TextUtils.htmlEncode(role));
                infomation.append("</font>");
                infomation.append("&nbsp;&nbsp;");
            }

            if(!android.text.TextUtils.isEmpty(subject)) {
                infomation.append("<font color='#5293f5'>");
                infomation.append(TextUtils.htmlEncode(subject));
                infomation.append("</font>");
                infomation.append("&nbsp;&nbsp;");
            }

            if(!android.text.TextUtils.isEmpty(schoolName)) {
                infomation.append("<font color='#999fa7'>");
                infomation.append(TextUtils.htmlEncode(schoolName));
                infomation.append("</font>");
                infomation.append("&nbsp;&nbsp;");

            }
            if(!android.text.TextUtils.isEmpty(areaName)) {
                infomation.append("<font color='#999fa7'>");
                infomation.append(TextUtils.htmlEncode(areaName));
                infomation.append("</font>");
            }
            info.setText(Html.fromHtml(infomation.toString()));

            // In select mode the icon is swapped in place instead of rebinding the row, then the
            // flag is flipped. The keyword report runs in both modes on a row tap.
            clickView.setOnClickListener(view -> {
                String assetId = data.getAssetId();
                if (isShowSelect) {
                    boolean selected = data.isSelected();
                    if (!selected) {
                        iv_select.setImageResource(R.mipmap.ic_check_class);
                    } else {
                        iv_select.setImageResource(R.mipmap.ic_check_no);
                    }
                    data.setSelected(!selected);
                    updateViews();
                    if (onSelectedChangeListener != null) {
                        onSelectedChangeListener.onClick(null);
                    }
                } else {
                    view.getContext().startActivity(new Intent(view.getContext(), ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", assetId));
                }
                if (!TextUtils.isEmpty(mKeyWord)) {
                    AppUtils.getSearchResult(mKeyWord, assetId, data.getTitle());
                }
            });
            // Unlike the row tap, this path reports the keyword only when it opens the detail
            // screen, not when it toggles selection. The creator id is passed as a decimal string.
            ll_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isUserInfo) {
                        PersonalHomePageActivity.invoke(mContext, Long.toString(data.getCreatorId()));
                    } else {
                        if (isShowSelect) {
                            boolean selected = data.isSelected();
                            if (!selected) {
                                iv_select.setImageResource(R.mipmap.ic_check_class);
                            } else {
                                iv_select.setImageResource(R.mipmap.ic_check_no);
                            }
                            data.setSelected(!selected);
                            updateViews();
                            if (onSelectedChangeListener != null) {
                                onSelectedChangeListener.onClick(null);
                            }
                        }else {
                            String assetId = data.getAssetId();
                            view.getContext().startActivity(new Intent(view.getContext(), ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", assetId));
                            if (!TextUtils.isEmpty(mKeyWord)) {
                                AppUtils.getSearchResult(mKeyWord, assetId, data.getTitle());
                            }
                        }
                    }
                }
            });

            // A count of zero or less shows the grey fire icon and the "0" string. A positive
            // count shows the red icon, and 1000 or more shows "999+". For example, 999 shows
            // "999" and 1000 shows "999+".
            int hotNum = data.getHotNum();
            if (hotNum <= 0){
                GlideApp.with(heat_pic).load(R.mipmap.ic_school_center_fire_before).into(heat_pic);
                tv_heat_number.setText(R.string.number_0);
                tv_heat_number.setTextColor(mContext.getResources().getColor(R.color.color_999FA7));
            }else {
                GlideApp.with(heat_pic).load(R.mipmap.ic_school_center_fire).into(heat_pic);
                tv_heat_number.setTextColor(mContext.getResources().getColor(R.color.color_ff7982));
                tv_heat_number.setText(hotNum < 1000 ? String.valueOf(hotNum) : "999+");
            }

        }
    }
}
