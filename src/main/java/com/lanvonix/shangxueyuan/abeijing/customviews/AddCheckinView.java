/*
 * Vertical list of check-in rows that the caller adds one at a time with addCheckinView. Each
 * row's delete icon and precision area carry the row's index in their view tags, kept parallel to
 * mChildViewList. Deleting a row removes it from both the layout and the list and renumbers the
 * remaining tags. Clicks only take effect when a listener is set, and they are reported through
 * AddCheckinViewListener without the row index.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

public class AddCheckinView extends LinearLayout {
    private Context mContext;
    private List<BaseBean> mList;
    /**
     * Rows in display order; index i matches the tag on row i's delete and precision views.
     */
    private List<View> mChildViewList;


    private AddCheckinViewListener mListener;

    public AddCheckinView(Context context) {
        this(context, null);
    }

    public AddCheckinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCheckinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        init(context);
    }


    private void init(Context context) {
        setOrientation(VERTICAL);
        mContext = context;
        mChildViewList = new ArrayList<>();
    }

    public void addCheckinView() {
        // Inflated without a parent, so the item root's layout_ attributes are dropped and addView
        // gives it LinearLayout's default params.
        View mInnerLayout = View.inflate(mContext, R.layout.active_signin_add_checkin_item, null);
        ImageView iv_delete = (ImageView) mInnerLayout.findViewById(R.id.iv_delete);
        View ll_precision = mInnerLayout.findViewById(R.id.ll_precision);
        TextView tv_ll_precision = (TextView) mInnerLayout.findViewById(R.id.tv_ll_precision);
        mChildViewList.add(mInnerLayout);
        addView(mInnerLayout);
        // The tag holds the row's current index in mChildViewList; it is updated when a row is removed.
        iv_delete.setTag(mChildViewList.size()-1);
        ll_precision.setTag(mChildViewList.size()-1);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                int position;
                try {
                    // A missing tag (unboxing null) or a tag that is not an Integer throws here,
                    // and the click is then ignored.
                    position = (int) view.getTag();
                } catch (Exception e) {
                    return;
                }
                // With no listener set, the click does nothing at all, including no removal; the
                // bound check also ignores a tag that points past the end of the list.
                if (mListener != null && position <= mChildViewList.size() - 1) {
                    removeView(mChildViewList.get(position));
                    mChildViewList.remove(position);
                    // Renumbers after the removal; deleting index 1 of rows 0, 1, 2 leaves two
                    // rows whose tags become 0 and 1.
                    for (int i = 0; i < mChildViewList.size(); i++) {
                        View child = mChildViewList.get(i);
                        child.findViewById(R.id.iv_delete).setTag(i);
                        child.findViewById(R.id.ll_precision).setTag(i);
                    }
                    mListener.onItemDeleteClick();
                }
            }
        });
        ll_precision.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int position;
                try {
                    position = (int) v.getTag();
                } catch (Exception e) {
                    return;
                }
                if (mListener != null && position <= mChildViewList.size() - 1) {
                    // Only the fact of the click is reported; the listener is not told which row.
                    mListener.onItemPrecisionClick();
                }
            }
        });
    }

    public void setData(List<BaseBean> list) {
        mList = list;
    }

    public void setListener(AddCheckinViewListener listener) {
        mListener = listener;
    }

    private void resetData() {
    }

    private void setSubjectData(View view, TeacherInfo.StageRefSubjectsBean item, int position) {
    }

    public void onItemClick(View view, BaseBean stageRefSubjectsBean, int position) {

    }


    public interface AddCheckinViewListener {
        void onItemDeleteClick();

        void onItemPrecisionClick();
    }

}
