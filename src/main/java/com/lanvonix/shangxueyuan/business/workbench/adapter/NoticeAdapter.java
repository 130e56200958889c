/*
 * Feeds the home page's site-notice ticker. Each notice becomes one single-line TextView, built in
 * code with no layout file, and a click on it opens that notice's detail page.
 */
package com.lanvonix.shangxueyuan.business.workbench.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteBean;
import com.lanvonix.shangxueyuan.business.workbench.notice.NoticeSiteDetailActivity;

import java.util.List;

/**
 * Rows of the home page's site-notice ticker: one line "module | title" per notice; a tap opens
 * the notice detail.
 */
public class NoticeAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Kept by reference, not copied, so changes to the caller's list show here after the adapter
     * is notified.
     */
    private final List<NoticeSiteBean> mData;

    public NoticeAdapter(Context context, List<NoticeSiteBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public NoticeSiteBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // instanceof is also false for a null convertView, so a fresh TextView is built on the
        // first bind.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
        }
        NoticeSiteBean bean = getItem(position);
        String model = bean.getModel();
        // Example: model "Teaching" and title "Exam" give "Teaching | Exam"; a null or empty model
        // shows "Exam" alone.
        textView.setText(TextUtils.isEmpty(model) ? bean.getTitle() : model + " | " + bean.getTitle());
        // The listener is set again on every bind, so a recycled view opens the notice it now
        // shows; model is passed as is, even when null or empty.
        textView.setOnClickListener(v -> NoticeSiteDetailActivity.invoke(mContext, bean.getId(), model));
        return textView;
    }
}
