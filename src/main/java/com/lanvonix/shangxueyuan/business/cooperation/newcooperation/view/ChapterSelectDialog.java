/*
 * A dialog that picks a year and, optionally, one of that year's activities from a list the caller
 * passes in. The constructor decides whether the activity list is used at all: only if some year
 * has activities. In that case it gives each empty year a "全部活动" placeholder, then preselects the
 * year and activity that match the given year number and title, falling back to the first year and
 * its first activity. onCreate builds two ListViews whose adapters read the shared fields
 * leftList, rightList, leftBean and rightBean; the click handlers change these fields and then
 * refresh the lists. setCallBack must be called before the user taps an item, because the tap
 * handlers call the listener without a null check.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.AchievementDialogBean;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A year tap reports at once in single-list mode; in two-list mode the report waits for an
 * activity tap.
 */
public class ChapterSelectDialog extends Dialog {
    private Context context;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;

    List<AchievementDialogBean.DataBean> leftList = new ArrayList<>();
    List<AchievementDialogBean.DataBean.ActivitiesBean> rightList = new ArrayList<>();

    /**
     * True once any year has a non-empty activities list. It controls whether the right list
     * shows, the dividers, the left backgrounds, and what a year tap does.
     */
    boolean isTwoList = false; // 当前是否为二级列表

    /**
     * Year number to preselect; the value -100 skips preselection.
     */
    int leftSelectName;
    /**
     * Activity title to preselect, matched by string equality.
     */
    String rightSelectName;

    /**
     * Current selection. The adapters highlight rows by comparing against these two fields.
     */
    AchievementDialogBean.DataBean leftBean;
    AchievementDialogBean.DataBean.ActivitiesBean rightBean;

    public ChapterSelectDialog(Context context, List<AchievementDialogBean.DataBean> leftList, int leftSelectName, String rightSelectName) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // The list is kept by reference, and the loop below can call setActivities on its beans,
        // so the caller's objects are changed.
        this.leftList = leftList;
        this.leftSelectName = leftSelectName;
        this.rightSelectName = rightSelectName;

        // With a null list the constructor stops here: isTwoList stays false, nothing is selected,
        // and both adapters report zero rows.
        if(leftList == null) {
            return;
        }
        /**
         * 左右选择过滤
         * 1.判断当前是否为只有左侧列表
         * 2.过滤出当前选中数据
         */
        for(AchievementDialogBean.DataBean dataBean : leftList) {
            if(dataBean.getActivities() != null &&dataBean.getActivities().size() > 0) {
                isTwoList = true;
                break;
            }
        }
        // 没有活动的年份补一个"全部活动"
        if(isTwoList) {
            for(AchievementDialogBean.DataBean dataBean : leftList) {
                // After this fill, every year in two-list mode has at least one activity, so the
                // later get(0) calls on rightList have an element.
                if(dataBean.getActivities() == null || dataBean.getActivities().size() == 0) {
                    List<AchievementDialogBean.DataBean.ActivitiesBean> subList = new ArrayList<>();
                    AchievementDialogBean.DataBean.ActivitiesBean subBean = new AchievementDialogBean.DataBean.ActivitiesBean();
                    subBean.setTitle("全部活动");
                    subBean.setCourseId("-100");
                   subList.add(subBean);
                   dataBean.setActivities(subList);
                }
            }
        }

        // 获取默认选中
        for(AchievementDialogBean.DataBean dataBean : leftList) {
            // With -100 the loop ends before any match, leaving leftBean null for the fallback
            // below.
            if(leftSelectName == -100) { // 全部年份
                break;
            }

            // For leftSelectName 2020, the first bean whose year is 2020 becomes leftBean, and its
            // activities become rightList.
            if(leftSelectName == (dataBean.getYear())) {
                this.leftBean = dataBean;
                rightList = dataBean.getActivities();
                if(rightList != null && rightList.size() > 0) {
                    for(AchievementDialogBean.DataBean.ActivitiesBean activitiesBean : rightList) {
                        // A null or empty rightSelectName, or no matching title, leaves rightBean
                        // null.
                        if(!YXStringUtil.isEmpty(rightSelectName) && rightSelectName.equals(activitiesBean.getTitle())) {
                            rightBean = activitiesBean;
                            break;
                        }
                    }
                 }

                 break;
            }
        }

        // Fallback in two-list mode: first year and its first activity. leftList cannot be empty
        // here, because isTwoList needs at least one element.
        if(isTwoList && leftBean == null) {
            this.leftBean = leftList.get(0);
            rightList = leftBean.getActivities();
            rightBean = rightList.get(0);
        }

    }

    public interface OnChapterAdapterSelectListener {
        public void onSelect(AchievementDialogBean.DataBean leftBean, AchievementDialogBean.DataBean.ActivitiesBean rightBean);
    }

    OnChapterAdapterSelectListener listener;

    public void setCallBack(OnChapterAdapterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * setCancelable(false) means the back key does not close the dialog. Only the cancel text or a
     * selection does.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_round_corner_grade);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.lL_group);
        // 10dp vertical padding converted to pixels for the group container.
        int padding = (int) YXScreenUtil.dpToPx(context, 10);
        linearLayout.setPadding(0, padding, 0, padding);

        View sampleView = LayoutInflater.from(context).inflate(R.layout.grade_dialog_list, null);
        final ListView list_left = (ListView) sampleView.findViewById(R.id.listview_left);
        if (isTwoList) {
            list_left.setDividerHeight(0);
        } else
            list_left.setDividerHeight(1);
        list_left.setSelector(R.color.color_ffffff);
        list_left.setCacheColorHint(0);
        // The left list gets a fixed grey background; the left adapter then paints each row white
        // or grey.
        list_left.setBackgroundColor(Color.parseColor("#f8f8f8"));
        leftAdapter = new LeftAdapter();
        list_left.setAdapter(leftAdapter);
        list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is checked against leftList, so an out-of-range tap keeps the
                // previous leftBean.
                if(leftList != null && position < leftList.size()) {
                    leftBean = leftList.get(position);
                }
                // Two-list mode: refresh the left highlight, switch the right list to the tapped
                // year's activities, and preselect the first one. For a year with [全部活动] only,
                // rightBean becomes that placeholder.
                if (isTwoList) {
                    leftAdapter.notifyDataSetChanged();
                    rightList = leftBean.getActivities();
                    rightBean = rightList.get(0);
                    rightAdapter.notifyDataSetChanged();
                } else {
                    // Single-list mode reports the year with a null activity.
                    dismiss();
                    listener.onSelect(leftBean, null);
                }
            }
        });


        final ListView list_right = (ListView) sampleView.findViewById(R.id.listview_right);
        list_right.setDivider(ResUtils.getDrawable(R.drawable.list_divider));
        list_right.setDividerHeight(1);
        list_right.setSelector(R.color.color_ffffff);
        list_right.setCacheColorHint(0);
        rightAdapter = new RightAdapter();
        list_right.setAdapter(rightAdapter);
        list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The dialog closes before the bounds check, so an out-of-range tap closes it
                // without a callback.
                dismiss();
                if(rightList != null && position < rightList.size()) {
                    rightBean = rightList.get(position);
                    listener.onSelect(leftBean, rightBean);
                }

            }
        });
        // In single-list mode the right list is hidden and only year taps matter.
        if (!isTwoList) {
            list_right.setVisibility(View.GONE);
        }

        final View sureButton = sampleView.findViewById(R.id.sure_btn);
        // The confirm button is hidden; its handler would report the current pair, and unlike the
        // list handlers it checks for a null listener.
        sureButton.setVisibility(View.GONE);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != listener) {
                    listener.onSelect(leftBean, rightBean);
                }
            }
        });


        FrameLayout mainContent = (FrameLayout) this.findViewById(R.id.mainContent);
        // Replaces whatever the layout placed in mainContent with the two-list view.
        mainContent.removeAllViews();
        mainContent.addView(sampleView);

        TextView tv_title = this.findViewById(R.id.tv_title);
        tv_title.setText("选择活动");

        // 取消按钮单击事件
        final TextView tv_cancel = this.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    // 左侧年份数据适配器
    private class LeftAdapter extends BaseAdapter {
        /**
         * Opaque ARGB colours for selected and normal year text.
         */
        private final static int selectedColor = 0xff3677da;
        private final static int defaultColor = 0xff111a38;

        public LeftAdapter() {

        }

        @Override
        public int getCount() {
            if (leftList == null) {
                return 0;
            }
            return leftList.size();
        }

        @Override
        public Object getItem(int i) {
            if (leftList == null) {
                return null;
            }
            return leftList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handlers use position only.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            View resultView = null;
            // 复用convertView，为空时才新加载
            if (convertView == null) {
                // A new row is inflated only when there is no recycled view. Its holder is stored
                // as the tag so recycled rows skip the findViewById calls.
                viewHolder = new ViewHolder();
                resultView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_text_list,
                        viewGroup, false);
                viewHolder.textView = (TextView) resultView.findViewById(R.id.tv);
                viewHolder.textView.setMaxLines(1);
                viewHolder.textView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.lL_item = (LinearLayout) resultView.findViewById(R.id.lL_item);

                int padding = (int) YXScreenUtil.dpToPx(context, 10);
                viewHolder.textView.setPadding(padding, padding, padding, padding);
                viewHolder.lL_item.setPadding(0, 0, 0, 0);
                resultView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                resultView = convertView;
            }

            // The year -100 shows as "全部年份"; any other value shows as its number, so 2021 shows as
            // "2021".
            AchievementDialogBean.DataBean bean = leftList.get(i);
            if(bean.getYear() == -100) {
                viewHolder.textView.setText("全部年份");
            } else {
                viewHolder.textView.setText(bean.getYear() + "");
            }


            // The match is by year number, so every bean with the selected year is drawn
            // highlighted on white.
            if (leftBean != null && leftBean.getYear() == bean.getYear()) {
                viewHolder.textView.setTextColor(selectedColor);
                viewHolder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
            } else {
                viewHolder.textView.setTextColor(defaultColor);
                // Unselected rows are grey in two-list mode and white in single-list mode.
                if (isTwoList) {
                    viewHolder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_f8f8f8));
                } else {
                    viewHolder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
                }
            }

            return resultView;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout lL_item;
        }
    }

    // 右侧活动数据适配器
    private class RightAdapter extends BaseAdapter {
        private final static int selectedColor = 0xff3677da;
        private final static int defaultColor = 0xff111a38;

        public RightAdapter() {

        }

        @Override
        public int getCount() {
            if (rightList == null) {
                return 0;
            }
            return rightList.size();
        }

        @Override
        public Object getItem(int i) {
            if (rightList == null) {
                return null;
            }
            return rightList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            View resultView = null;
            // 复用convertView，为空时才新加载
            if (convertView == null) {
                viewHolder = new ViewHolder();
                resultView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_text_list,
                        viewGroup, false);
                viewHolder.textView = (TextView) resultView.findViewById(R.id.tv);
                viewHolder.textView.setMaxLines(1);
                viewHolder.textView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.lL_item = (LinearLayout) resultView.findViewById(R.id.lL_item);
                // Right rows get a white background once, at inflation; recycled rows keep it.
                viewHolder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));

                int padding = (int) YXScreenUtil.dpToPx(context, 10);
                viewHolder.textView.setPadding(padding, padding, padding, padding);
                viewHolder.lL_item.setPadding(0, 0, 0, 0);
                resultView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                resultView = convertView;
            }

            AchievementDialogBean.DataBean.ActivitiesBean bean = rightList.get(i);
            viewHolder.textView.setText(bean.getTitle());
            // The match is by title: rows sharing the selected title are all highlighted, and a
            // null or empty selected title highlights none.
            if (rightBean != null && !YXStringUtil.isEmpty(rightBean.getTitle()) && rightBean.getTitle().equals(bean.getTitle())) {
                viewHolder.textView.setTextColor(selectedColor);
            } else {
                viewHolder.textView.setTextColor(defaultColor);
            }

            return resultView;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout lL_item;
        }
    }

}
