/*
 * Drives a RecyclerView of schools or work units, where one SchoolBean whose id equals FOOT_TYPE
 * stands for a footer row. getItemViewType detects that marker, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts to the matching holder. The from value set in the
 * constructor chooses the footer wording. Footer buttons report to an OnFootClickListener, and
 * ordinary rows report to the inherited item click listener.
 */
package com.lanvonix.shangxueyuan.business.login.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SchoolBean;

public class SchoolListAdapter extends BaseAdapter<SchoolBean, BaseViewHolder> {

    public OnFootClickListener mOnFootClickListener;
    /**
     * Holds -2147483647 and serves both as the marker id on a SchoolBean and as the footer view
     * type. The field is not final.
     */
    public static int FOOT_TYPE=-Integer.MAX_VALUE;

    /**
     * from用于区分是学校列表还是单位列表
     */
    private int from = 1000;

    /**
     * @param from 1000 学校列表   2000 单位列表
     */
    public SchoolListAdapter(int from,Context c) {
        super(c);
        this.from = from;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry carrying the marker id is a footer, wherever it sits in the list. Other
        // entries use the base class view type.
        if (mDatas.get(position).id==FOOT_TYPE){
            return FOOT_TYPE;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than FOOT_TYPE gets an ordinary school row.
        if (viewType == FOOT_TYPE) {
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.school_list_footer_new, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.school_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SchoolBean bean = mDatas.get(position);
        // This cast matches the holder built for the type returned by getItemViewType at the same
        // position.
        if (bean.id==FOOT_TYPE){
            ((FootViewHolder)holder).setData(bean,position);
        }else {
            ((ItemViewHolder)holder).setData(bean,position);
            ((ItemViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when the click happens, so it may be set after
                    // binding.
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(((ItemViewHolder)holder).itemView, bean, position);
                    }
                }
            });
        }
    }

    class FootViewHolder extends BaseViewHolder{
        TextView register_for_new_school;
        TextView tv_nofind_school;
        TextView look_for_help;

        public FootViewHolder(View itemView) {
            super(itemView);
            register_for_new_school = itemView.findViewById(R.id.register_for_new_school);
            tv_nofind_school = itemView.findViewById(R.id.tv_nofind_school);
            look_for_help = itemView.findViewById(R.id.look_for_help);
            // The footer buttons are wired once, when the holder is created. The listener is
            // checked on each click, so setOnFootClickListener can be called at any time.
            look_for_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFootClickListener!=null){
                        mOnFootClickListener.tel();
                    }
                }
            });
            register_for_new_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFootClickListener!=null){
                        mOnFootClickListener.applySchool();
                    }
                }
            });
        }

        public void setData(SchoolBean bean, int position) {
            // Any from value other than 1000 or 2000 leaves these two texts untouched.
            if (from == 1000) {
                tv_nofind_school.setText("找不到您的学校？您可以");
                register_for_new_school.setText("申请新学校");
            } else if (from == 2000) {
                tv_nofind_school.setText("找不到您的单位？您可以");
                register_for_new_school.setText("申请新单位");
            }
            look_for_help.setText("联系客服");
        }
    }

    class ItemViewHolder extends BaseViewHolder {

        public TextView schoolName;
        public TextView SchoolDetail;
        public View v_line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            schoolName = itemView.findViewById(R.id.school_name);
            SchoolDetail = itemView.findViewById(R.id.school_detail);
            v_line = itemView.findViewById(R.id.v_line);
        }

        public void setData(SchoolBean bean, int position) {
            schoolName.setText(bean.schoolName);
            SchoolDetail.setText(bean.address);
            // Hides the divider on the entry just before the last one. When the footer entry is
            // last, that is the final school. For example, with four schools plus the footer, size
            // is 5, and position 3 loses its line.
            if (position == mDatas.size()-2){
                v_line.setVisibility(View.INVISIBLE);
            }else {
                v_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both footer buttons use this listener, and it may be left null.
     */
    public void setOnFootClickListener(OnFootClickListener l) {
        mOnFootClickListener = l;
    }

    public interface OnFootClickListener {
        void tel();

        void applySchool();
    }
}
