/*
 * Builds the course section of the home page as a titled card that lists courses one under
 * another. build maps CourseDetailDTO.DataBean entries to CourseCardBean items, each carrying a
 * cover URL, title, stage, subject, an author line and a click handler. It wraps them in
 * YXGroupCardData and constructs the view. onContentView inflates item_home_hot_course once per
 * item into a vertical LinearLayout and fills each row from its bean.
 */
package com.lanvonix.shangxueyuan.business.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.home.bean.CourseCardBean;
import com.lanvonix.shangxueyuan.business.home.bean.CourseDetailDTO;
import com.lanvonix.shangxueyuan.customerviews.YXContainerCardView;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.List;

public class CourseCardView extends YXContainerCardView<CourseCardBean> {
    public CourseCardView(Context context, YXGroupCardData<CourseCardBean> data) {
        super(context, data);
    }

    public CourseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onContentView(List<CourseCardBean> infos) {
        LinearLayout mLinearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds 12dp of space below the last row.
        params.bottomMargin = YXScreenUtil.dpToPxInt(getContext(), 12);
        mLinearLayout.setLayoutParams(params);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        for (CourseCardBean bean : infos) {
            // Passing the parent with attachToRoot set to false gives the row layout params for a
            // LinearLayout, built from the row's XML. The row is added explicitly further down.
            View card = LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_course, mLinearLayout, false);
            ImageView imageView = card.findViewById(R.id.cover);
            TextView title = card.findViewById(R.id.title);
            TextView stage = card.findViewById(R.id.stage);
            TextView subject = card.findViewById(R.id.subject);
            TextView author = card.findViewById(R.id.author);
            // Every cover is center-cropped and then given 4dp rounded corners, the same treatment
            // ActCardItemView applies. Unlike there, an empty URL is still handed to Glide.
            GlideApp.with(this)
                    .load(bean.getImageUrl())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(getContext(), 4))))
                    .into(imageView);
            title.setText(bean.getText());
            stage.setText(bean.getStage());
            subject.setText(bean.getSubject());
            author.setText(bean.getAuthor());
            // A tap on the row runs the listener that build attached to the bean.
            card.setOnClickListener(bean.getListener());
            mLinearLayout.addView(card);
        }
        return mLinearLayout;
    }

    public static CourseCardView build(final Context context, String title, View.OnClickListener onClickListener, List<CourseDetailDTO.DataBean> infos) {
        // Null or empty input gives null rather than an empty card.
        if (infos == null || infos.isEmpty()) {
            return null;
        } else {
            // Used only for the card's outer margins. No width is computed here because rows fill
            // the card.
            int margin = YXScreenUtil.dpToPxInt(context, 12);
            YXGroupCardData<CourseCardBean> data = new YXGroupCardData<CourseCardBean>();
            data.setTitleHeight(48);
            data.setTitle(title);
            data.setMoreText("更多");
            data.setMoreListener(onClickListener);
            for (CourseDetailDTO.DataBean item : infos) {
                CourseCardBean bean = new CourseCardBean();
                bean.setImageUrl(item.getCoverImagePath());
                bean.setText(item.getTitle());
                // Captures context and item. Logs the hot-course click, then opens the course
                // detail with the numeric id turned into a string and the source set to "other".
                bean.setListener(v -> {
                    AppUtils.getButtonClick("yxcenter_hotcourse", "t_app/pages/indexyxcenter");
                    NewCourseDetailActivity.invoke(context, String.valueOf(item.getCourseId()), "other");
                });
                bean.setStage(item.getStageName());
                bean.setSubject(item.getSubjectNames());
                // A non-empty production unit takes priority over the author. A unit "X" shows
                // 出品单位：X, while a null or empty unit shows 作者： followed by the author name.
                String productionUnitName = item.getProductionUnitName();
                if (!TextUtils.isEmpty(productionUnitName)) {
                    bean.setAuthor("出品单位：" + productionUnitName);
                } else {
                    bean.setAuthor("作者：" + item.getAuthorName());
                }
                data.addItem(bean);
            }
            CourseCardView courseCardView = new CourseCardView(context, data);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Same outer margins as ActCardView: 12dp on the sides and at the bottom, none at the
            // top.
            params.setMargins(margin, 0, margin, margin);
            courseCardView.setLayoutParams(params);
            return courseCardView;
        }
    }
}
