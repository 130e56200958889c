/*
 * Builds a home-page card of popular resources: a fixed row of four category shortcuts, then one
 * row per resource. build rejects a null or empty list and wraps each AssetSearchBean in a
 * ResCardBean. Each ResCardBean also holds a click listener that opens that resource's detail
 * screen. build then passes the filled YXGroupCardData, with title and more link, to the
 * constructor. onContentView turns a list of ResCardBean into a vertical column. It fills heat and
 * author info through static helpers of SchoolCenterAdapter and attaches each bean's stored
 * listener to its row.
 */
package com.lanvonix.shangxueyuan.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.YXGroupCardData;
import com.lanvonix.shangxueyuan.business.home.bean.ResCardBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.home.SchoolCenterAdapter;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.customerviews.YXContainerCardView;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.List;

/**
 * 热门资源
 *
 */
public class ResCardView extends YXContainerCardView<ResCardBean> {
    public ResCardView(Context context, YXGroupCardData<ResCardBean> data) {
        super(context, data);
    }

    public ResCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResCardView(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onContentView(List<ResCardBean> list) {
        Context context = getContext();
        // 1dp in pixels, the thickness of each divider view.
        int height = YXScreenUtil.dpToPxInt(context, 1);
        // 12dp in pixels, used both as the column's side margins and as the gap above the first
        // divider.
        int widthPadding = YXScreenUtil.dpToPxInt(context, 12);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(widthPadding);
        layoutParams.setMarginEnd(widthPadding);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The shortcut header is added even when no bean has an asset. Each of its four views
        // opens the library screen filtered by a fixed category key.
        View item_home_hot_res_four = LayoutInflater.from(context).inflate(R.layout.item_home_hot_res_four, linearLayout, false);
        View teaching = item_home_hot_res_four.findViewById(R.id.teaching);
        teaching.setOnClickListener((view) -> SchoolLibActivity.invokeByCategory(context, "teaching"));
        View testing = item_home_hot_res_four.findViewById(R.id.testing);
        testing.setOnClickListener((view) -> SchoolLibActivity.invokeByCategory(context, "examination-paper"));
        View researching = item_home_hot_res_four.findViewById(R.id.researching);
        researching.setOnClickListener((view) -> SchoolLibActivity.invokeByCategory(context, "teaching-research"));
        View college_exam = item_home_hot_res_four.findViewById(R.id.college_exam);
        college_exam.setOnClickListener((view) -> SchoolLibActivity.invokeByCategory(context, "college-exam"));
        linearLayout.addView(item_home_hot_res_four);

        // An index loop is used because the index decides which divider gets the top margin.
        for (int i = 0; i < list.size(); i++) {
            ResCardBean bean = list.get(i);
            AssetSearchBean assetSearchBean = bean.getAsset();
            // Beans without an asset are skipped entirely, so they get neither a divider nor a
            // row.
            if (assetSearchBean != null) {
                // A divider goes before every row, so one also separates the header from the first
                // resource.
                View divider = new View(context);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                // Only index 0 gets the gap. If the first bean has no asset, no divider gets it
                // and the first shown row sits closer to the header.
                if (i == 0) {
                    dividerParams.topMargin = widthPadding;
                }
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f8f8f8));
                linearLayout.addView(divider);

                View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_hot_res, linearLayout, false);
                ImageView image = inflate.findViewById(R.id.heat_pic);
                TextView heat_number = inflate.findViewById(R.id.heat_number);
                TextView title = inflate.findViewById(R.id.title);
                UserInfoCardView userInfoCard = inflate.findViewById(R.id.user_info_card);
                // Heat icon and count are filled from the asset's hot number by a shared helper,
                // with null passed for its third view argument.
                SchoolCenterAdapter.showHeat(image,heat_number,null,assetSearchBean.getHotNum());
                title.setText(assetSearchBean.getTitle());
                SchoolCenterAdapter.showUserInfo(context, userInfoCard, assetSearchBean);
                // The listener is the one build stored in the bean. A bean made elsewhere brings
                // whatever listener it was given.
                inflate.setOnClickListener(bean.getListener());
                linearLayout.addView(inflate);
            }
        }

        return linearLayout;
    }


    static public ResCardView build(Context context, String title, View.OnClickListener clickListener, List<AssetSearchBean> list) {
        // Null or empty input returns null instead of a card, so callers must check the result
        // before adding it.
        if (list == null) {
            return null;
        }

        if (list.isEmpty()) {
            return null;
        }

        int padding = YXScreenUtil.dpToPxInt(context, 12);

        YXGroupCardData<ResCardBean> cardData = new YXGroupCardData<>();
        cardData.setTitleHeight(48);
        cardData.setTitle(title);
        cardData.setMoreText("更多");
        cardData.setMoreListener(clickListener);

        for (AssetSearchBean bean : list) {
            ResCardBean item = new ResCardBean();
            item.setAsset(bean);
            // Each listener captures its own bean and the context given to build. It passes the
            // click to AppUtils.getButtonClick, then starts ResourceDetailActivity with the asset
            // id under the NOTICE_DETAIL extra key.
            item.setListener((v) -> {
                AppUtils.getButtonClick("yxcenter_hotresource", "t_app/pages/indexyxcenter");
                String assetId = bean.getAssetId();
                Intent intent = new Intent(context, ResourceDetailActivity.class);
                intent.putExtra("NOTICE_DETAIL", assetId);
                context.startActivity(intent);
            });
            cardData.addItem(item);
        }

        ResCardView resCardView = new ResCardView(context, cardData);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Start, end and bottom margins of 12dp and no top margin, the same as
        // ExpertCardView.build sets.
        layoutParams.setMargins(padding, 0, padding, padding);
        resCardView.setLayoutParams(layoutParams);


        return resCardView;
    }
}
