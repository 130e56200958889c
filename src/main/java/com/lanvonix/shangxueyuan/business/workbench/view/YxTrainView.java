/*
 * Builds a card with one item, showing a title line and a content line inside a
 * YXContainerCardView. The static build overloads wrap the two strings in an ActCardBean, storing
 * the title as its state and the content as its time. They put that bean in a YXGroupCardData with
 * a fixed header height and "more" text, then give the card full-width layout params with 12dp
 * margins on the left, top and right. onContentView inflates the item layout and binds only the
 * first item. It keeps the two TextViews so updateData can change their text later.
 */
package com.lanvonix.shangxueyuan.business.workbench.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.YXGroupCardData;
import com.lanvonix.shangxueyuan.business.home.bean.ActCardBean;
import com.lanvonix.shangxueyuan.customerviews.YXContainerCardView;

import java.util.List;

public class YxTrainView extends YXContainerCardView<ActCardBean> {

    private TextView title;
    private TextView content;

    public YxTrainView(Context context, YXGroupCardData<ActCardBean> data) {
        super(context, data);
    }

    public YxTrainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YxTrainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onContentView(List<ActCardBean> dataList) {
        // attachToRoot is false, so the view is returned unattached for the container to add.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_yx_train, this,false);
        // An empty list returns the unbound layout and leaves title and content as they were, so
        // updateData stays a no-op if nothing was ever bound.
        if (dataList.isEmpty()) {
            return view;
        }
        ActCardBean data = dataList.get(0);
        title = view.findViewById(R.id.title);
        content = view.findViewById(R.id.content);
        // The bean's state and time carry the title and content, following how build fills them.
        updateData(data.getState(), data.getTime());
        view.setOnClickListener(data.getContentListener());
        return view;
    }

    /**
     * The null checks make this a no-op until onContentView has found both views.
     */
    public void updateData(String title, String content) {
        if(this.title != null)
            this.title.setText(title);
        if(this.content != null)
            this.content.setText(content);
    }

    /**
     * Passes false for the more-dash flag and keeps both listeners. The overload below passes true
     * and no listeners.
     */
    public static YxTrainView build(FragmentActivity activity, String headTitle, View.OnClickListener moreListener, String title, String content, View.OnClickListener contentListener) {
        return build(activity, headTitle, false, moreListener, title, content, contentListener);
    }

    public static YxTrainView build(FragmentActivity activity, String headTitle, String title, String content) {
        return build(activity, headTitle, true, null, title, content, null);
    }

    private static YxTrainView build(FragmentActivity activity, String headTitle, boolean isShowMoreDash, View.OnClickListener moreListener, String title, String content, View.OnClickListener contentListener) {
        // A null activity yields null, so callers must check the result before adding it.
        if (activity == null) {
            return null;
        }
        int margin12 = YXScreenUtil.dpToPxInt(activity, 12f);
        YXGroupCardData<ActCardBean> groupCardData = new YXGroupCardData();
        groupCardData.setTitleHeight(38);
        groupCardData.setTitle(headTitle);
        groupCardData.setMoreText("项目与证书");
        groupCardData.setMoreDashShown(isShowMoreDash);
        groupCardData.setMoreListener(moreListener);
        ActCardBean item = new ActCardBean();
        item.setState(title);
        item.setTime(content);
        item.setContentListener(contentListener);
        groupCardData.addItem(item);
        YxTrainView card = new YxTrainView(activity, groupCardData);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin12, margin12, margin12, 0);
        card.setLayoutParams(layoutParams);
        return card;
    }
}
