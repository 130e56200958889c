/*
 * Builds a home-page card that lists experts as a vertical column of rows under a titled header
 * with a more link. build is the entry point. It rejects a null or empty list and converts each
 * ExpertInfoDTO.DataBean into an ExpertCardBean. Each ExpertCardBean carries an image URL, an HTML
 * name-and-tags string in two font colors, a stage/subject line and a description. build then
 * hands the filled YXGroupCardData to the constructor. onContentView turns a list of
 * ExpertCardBean into one row per bean, and each row loads its image with Glide and opens the same
 * expert list page when tapped.
 */
package com.lanvonix.shangxueyuan.business.home.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.YXGroupCardData;
import com.lanvonix.shangxueyuan.business.home.bean.ExpertCardBean;
import com.lanvonix.shangxueyuan.business.home.bean.ExpertInfoDTO;
import com.lanvonix.shangxueyuan.customerviews.YXContainerCardView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.TeacherInfoUtils;

import java.util.List;

/**
 * 当前、当地知名专家
 *
 */
@Deprecated
public class ExpertCardView extends YXContainerCardView<ExpertCardBean> {
    /**
     * Separator placed inside the HTML text built by build, between the name and the first tag and
     * after every tag, so it also trails the last tag.
     */
    private static final String END_MARK = "  ";

    public ExpertCardView(Context context, YXGroupCardData<ExpertCardBean> data) {
        super(context, data);
    }

    public ExpertCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpertCardView(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onContentView(List<ExpertCardBean> list) {
        // 12dp converted to pixels, used as the start and end margin of the whole column.
        int widthPadding = YXScreenUtil.dpToPxInt(getContext(), 12);
        LinearLayoutCompat linearLayout = new LinearLayoutCompat(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(widthPadding);
        layoutParams.setMarginEnd(widthPadding);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Dividers are drawn only between rows, not above the first or below the last, so a single
        // expert shows none.
        linearLayout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(ContextCompat.getColor(getContext(), R.color.color_f8f8f8));
        // In a vertical layout only the 1dp height counts as the divider thickness, and the
        // divider is stretched across the layout width.
        dividerDrawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, YXScreenUtil.dpToPxInt(getContext(), 1));
        linearLayout.setDividerDrawable(dividerDrawable);


        for (ExpertCardBean bean : list) {
            // Inflated with the column as parent but not attached, so the row keeps layout params
            // from its XML, and addView attaches it later.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_home_expert, linearLayout, false);
            ImageView cover = inflate.findViewById(R.id.cover);
            TextView name = inflate.findViewById(R.id.name);
            TextView stageSubject = inflate.findViewById(R.id.stage_subject);
            TextView details = inflate.findViewById(R.id.details);
            // The Glide request is bound to this view. CenterCrop runs before RoundedCorners, so
            // the 4dp corners are cut from the already cropped image.
            GlideApp.with(this).load(bean.getImageUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(getContext(), 4))))
                    .into(cover);
            // The text is the HTML string made in build, so it is parsed here to keep the separate
            // font colors for the name and the tags.
            name.setText(Html.fromHtml(bean.getText()));
            stageSubject.setText(bean.getStage_subject());
            details.setText(bean.getDetails());

            // Every row opens the same page, the H5 server base followed by a fixed fragment
            // route, whichever expert was tapped. The click is first passed to
            // AppUtils.getButtonClick with two fixed strings.
            inflate.setOnClickListener((v) -> {
                AppUtils.getButtonClick("yxcenter_hotexpert", "t_app/pages/indexyxcenter");
                String h5Server = UrlRepository.getH5Server();
                String url = h5Server+"#/school-based/expert/list";
                WebViewActivity.invoke(v.getContext(), url);
            });


            linearLayout.addView(inflate);
        }

        return linearLayout;
    }

    @Deprecated
    static public ExpertCardView build(Context context, String title, View.OnClickListener clickListener, List<ExpertInfoDTO.DataBean> list) {
        // A null or empty list yields null instead of a card, so callers must check the result
        // before adding it to a layout.
        if (list == null) {
            return null;
        }

        if (list.isEmpty()) {
            return null;
        }

        int padding = YXScreenUtil.dpToPxInt(context, 12);
        YXGroupCardData<ExpertCardBean> cardData = new YXGroupCardData<>();
        // Header setup: a title height of 48, the title, a more label and the caller's listener
        // for that label.
        cardData.setTitleHeight(48);
        cardData.setTitle(title);
        cardData.setMoreText("更多");
        cardData.setMoreListener(clickListener);

        for (ExpertInfoDTO.DataBean bean : list) {
            ExpertCardBean item = new ExpertCardBean();
            item.setImageUrl(bean.getHeadImg());

            StringBuilder builder = new StringBuilder();
            builder.append("<font color='#111a38'>");
            builder.append(bean.getExpertName());
            builder.append("</font>");
            List<ExpertInfoDTO.DataBean.ExpertTagDtoListBean> expertTagDtoList = bean.getExpertTagDtoList();
            // With no tags the text is only the colored name, with no trailing separator and no
            // second font span.
            if (expertTagDtoList != null && !expertTagDtoList.isEmpty()) {
                // 最多显示3个标签
                if (expertTagDtoList.size() > 3) {
                    // subList gives a view of the first three tags and leaves the source list
                    // unchanged. Example: name A with tags x, y, z, w gives the name span for A,
                    // then END_MARK, then a second font span holding x, y and z, each followed by
                    // END_MARK. Tag w is dropped.
                    expertTagDtoList = bean.getExpertTagDtoList().subList(0, 3);
                }
                builder.append(END_MARK);
                builder.append("<font color='#5293f5'>");

                for (ExpertInfoDTO.DataBean.ExpertTagDtoListBean tagBean : expertTagDtoList) {
                    builder.append(tagBean.getTagName()).append(END_MARK);
                }
                builder.append("</font>");
            }
            item.setText(builder.toString());
            // Subject name and stage list are merged into one display line by TeacherInfoUtils.
            String stageAndSubjectExpert = TeacherInfoUtils.getStageAndSubjectExpert(bean.getSubjectName(), bean.getStageList());
            item.setStage_subject(stageAndSubjectExpert);
            item.setDetails(bean.getDescription());
            cardData.addItem(item);
        }

        ExpertCardView expertCardView = new ExpertCardView(context, cardData);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Start, end and bottom margins of 12dp and no top margin.
        layoutParams.setMargins(padding, 0, padding, padding);
        expertCardView.setLayoutParams(layoutParams);

        return expertCardView;
    }
}
