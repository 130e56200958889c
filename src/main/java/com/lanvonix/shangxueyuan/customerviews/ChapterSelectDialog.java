/*
 * A bottom-sheet dialog that lets the user pick from a list of IdNameBean entries. It shows either
 * one flat list, or a parent list beside a list of the chosen parent's children. The constructor
 * picks the mode by checking whether any entry has children, then restores the previous choice by
 * matching the passed-in names against entry names. Both adapters read the shared leftList,
 * rightList, leftBean and rightBean fields, so each click updates those fields and then either
 * refreshes the lists or dismisses the dialog. The result reaches the caller through
 * OnChapterAdapterSelectListener.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Dialog;
import android.content.Context;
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
import com.lanvonix.shangxueyuan.business.schooldresource.bean.IdNameBean;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterSelectDialog<T> extends Dialog {
    private Context context;
    /**
     * Top-level entries; the constructor replaces this initial empty list with the caller's list,
     * which may be null.
     */
    private List<IdNameBean.DataBean<T>> leftList = new ArrayList<>();
    /**
     * Children of the current left selection, shown in the right column; it stays this empty list
     * when no name matches, and in flat mode it may become null when the matched entry has no
     * children.
     */
    private List<IdNameBean.DataBean<T>> rightList = new ArrayList<>();
    OnChapterAdapterSelectListener<T> listener;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * True when at least one top-level entry has a non-empty child list; this turns on the right
     * column and the parent-then-child navigation.
     */
    boolean isTwoList = false;
    /**
     * Used only by the constructor to find the entries to preselect; matching is by name, not by
     * id.
     */
    String leftSelectName;
    String rightSelectName;
    /**
     * Current selections; row highlighting compares names against these, and they are what the
     * listener receives.
     */
    IdNameBean.DataBean<T> leftBean;
    IdNameBean.DataBean<T> rightBean;

    /**
     * Builds a dialog over Integer ids, with a placeholder child of id -100 that the constructor
     * gives to each childless entry when the list has two levels.
     */
    public static ChapterSelectDialog<Integer> newInstance(Context context,
                                             List<IdNameBean.DataBean<Integer>> list,
                                             String leftSelectName,
                                             String rightSelectName) {
        IdNameBean.DataBean<Integer> bean = new IdNameBean.DataBean<>();
        bean.setName("全部");
        bean.setId(-100);
        return new ChapterSelectDialog<>(context, list, leftSelectName, rightSelectName, bean);
    }

    public ChapterSelectDialog(Context context,
                               List<IdNameBean.DataBean<T>> list,
                               String leftSelectName,
                               String rightSelectName,
                               IdNameBean.DataBean<T> bean) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        leftList = list;
        this.leftSelectName = leftSelectName;
        this.rightSelectName = rightSelectName;
        // With a null list every selection stays null, the left adapter reports zero rows and the
        // right column shows the initial empty list.
        if (leftList == null) {
            return;
        }
        for (IdNameBean.DataBean<T> bean1 : list) {
            if (bean1.getChildren() != null && bean1.getChildren().size() > 0) {
                isTwoList = true;
                break;
            }
        }
        // One shared placeholder instance goes into each childless entry, and setChildren is
        // called on the caller's own beans rather than on copies made here.
        if (isTwoList) {
            // Entries without children get the placeholder bean as their only child
            for (IdNameBean.DataBean<T> bean1 : list) {
                if (bean1.getChildren() == null || bean1.getChildren().size() == 0) {
                    List<IdNameBean.DataBean<T>> dataBeans = new ArrayList<>();
                    dataBeans.add(bean);
                    bean1.setChildren(dataBeans);
                }
            }
        }
        // Example: with leftSelectName "Unit 2" and rightSelectName "Lesson 3", the loop stops at
        // the entry named Unit 2, makes its children the right list and sets rightBean to the
        // child named Lesson 3. If no child has that name, rightBean stays null, and an empty
        // leftSelectName matches nothing.
        for (IdNameBean.DataBean<T> bean1 : list) {
            if (!YXStringUtil.isEmpty(leftSelectName) && leftSelectName.equals(bean1.getName())) {
                leftBean = bean1;
                rightList = bean1.getChildren();
                if (rightList != null && rightList.size() > 0) {
                    for (IdNameBean.DataBean<T> bean2 : rightList) {
                        if (!YXStringUtil.isEmpty(rightSelectName) && rightSelectName.equals(bean2.getName())) {
                            rightBean = bean2;
                            break;
                        }
                    }
                }
                break;
            }
        }
        // In two-level mode with no name match, the first entry is selected. leftList cannot be
        // empty here, because isTwoList is only set after finding an entry with children. In flat
        // mode leftBean may stay null.
        if (isTwoList) {
            if (leftBean == null) {
                leftBean = leftList.get(0);
                rightList = leftBean.getChildren();
            }
        }

    }

    /**
     * The item-click handlers call this listener directly, so it has to be set before the user
     * taps a row.
     */
    public void setCallBack(OnChapterAdapterSelectListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_round_corner_grade);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Anchors the window at the bottom edge, full width and as tall as its content.
        Window dialogWindow = ChapterSelectDialog.this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        LinearLayout lL_group = (LinearLayout) findViewById(R.id.lL_group);

        // 10dp converted to pixels, so the padding scales with screen density.
        int padding = (int) YXScreenUtil.dpToPx(context, 10);
        lL_group.setPadding(0, padding, 0, padding);
        View view = LayoutInflater.from(context).inflate(R.layout.grade_dialog_list, null);
        ListView listview_left = (ListView) view.findViewById(R.id.listview_left);
        // Two-level mode draws no divider in the left column; flat mode uses a 1px divider between
        // rows.
        if (isTwoList) {
            listview_left.setDividerHeight(0);
        } else {
            listview_left.setDividerHeight(1);
        }
        listview_left.setSelector(R.color.color_ffffff);
        listview_left.setCacheColorHint(0);
        leftAdapter = new LeftAdapter();
        listview_left.setAdapter(leftAdapter);
        listview_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside the list keeps the previous leftBean.
                if (leftList != null && position < leftList.size()) {
                    leftBean = leftList.get(position);
                }
                // Two-level mode redraws the left column to move the highlight, shows the tapped
                // parent's children and clears the child selection so no earlier child stays
                // highlighted. The dialog stays open until a child is tapped.
                if (isTwoList) {
                    leftAdapter.notifyDataSetChanged();
                    rightList = leftBean.getChildren();
                    rightBean = null;
                    rightAdapter.notifyDataSetChanged();
                } else {
                    ChapterSelectDialog.this.dismiss();
                    listener.onSelect(leftBean, null);
                }
            }
        });

        //右列表
        ListView listview_right = (ListView) view.findViewById(R.id.listview_right);

        listview_right.setDivider(ResUtils.getDrawable(R.drawable.list_divider));
        listview_right.setDividerHeight(1);
        listview_right.setSelector(R.color.color_ffffff);
        listview_right.setCacheColorHint(0);
        rightAdapter = new RightAdapter();
        listview_right.setAdapter(rightAdapter);
        listview_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on any tap, but the listener fires only when the position
                // falls within rightList.
                ChapterSelectDialog.this.dismiss();
                if (rightList != null && position < rightList.size()) {
                    rightBean = rightList.get(position);
                    listener.onSelect(leftBean, rightBean);
                }
            }
        });
        // In flat mode the right column takes no space, leaving only the left list.
        if (!isTwoList) {
            listview_right.setVisibility(View.GONE);
        }

        View sure_btn = view.findViewById(R.id.sure_btn);
        // With the confirm button hidden, choices are reported only through the item clicks above.
        sure_btn.setVisibility(View.GONE);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChapterSelectDialog.this.dismiss();
                if (listener != null) {
                    listener.onSelect(leftBean, rightBean);
                }
            }
        });
        // The inflated list layout replaces whatever the dialog layout had in its content frame.
        FrameLayout mainContent = (FrameLayout) findViewById(R.id.mainContent);
        mainContent.removeAllViews();
        mainContent.addView(view);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("单元/课");

        // Cancel, back and outside taps all close the dialog without calling the listener.
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChapterSelectDialog.this.dismiss();
            }
        });
    }


    /**
     * Renders leftList. A row is highlighted when its name equals leftBean's name, so two entries
     * with the same name are highlighted together.
     */
    private class LeftAdapter extends BaseAdapter {
        private static final int defaultColor = 0xFF111A38;
        private static final int selectedColor = 0xFF3677DA;

        @Override
        public int getCount() {
            if (leftList == null) {
                return 0;
            }
            return leftList.size();
        }

        @Override
        public Object getItem(int position) {
            if (leftList == null) {
                return null;
            }
            return leftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The click handlers work from the position, so every row reports id 0.
            return 0;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout lL_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated and its views cached in a ViewHolder tag only when no recycled
            // view is offered; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_list, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.tv);
                holder.textView.setMaxLines(1);
                holder.textView.setEllipsize(TextUtils.TruncateAt.END);
                holder.lL_item = (LinearLayout) convertView.findViewById(R.id.lL_item);

                int padding = (int) YXScreenUtil.dpToPx(context, 10);
                holder.textView.setPadding(padding, padding, padding, padding);
                holder.lL_item.setPadding(0, 0, 0, 0);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IdNameBean.DataBean<T> bean = leftList.get(position);
            holder.textView.setText(bean.getName());
            // The selected row gets the highlight text color on white. Other rows get the default
            // color, on color_f8f8f8 in two-level mode and on white in flat mode.
            if (leftBean != null && !YXStringUtil.isEmpty(leftBean.getName()) && leftBean.getName().equals(bean.getName())) {
                holder.textView.setTextColor(selectedColor);
                holder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
            } else {
                holder.textView.setTextColor(defaultColor);
                if (isTwoList) {
                    holder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_f8f8f8));
                } else {
                    holder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
                }
            }
            return convertView;
        }
    }

    /**
     * Renders rightList with the same name-based highlight against rightBean. Only the text color
     * changes per row, because the white background is set once when the row is created.
     */
    private class RightAdapter extends BaseAdapter {
        private static final int defaultColor = 0xFF111A38;
        private static final int selectedColor = 0xFF3677DA;

        @Override
        public int getCount() {
            if (rightList == null) {
                return 0;
            }
            return rightList.size();
        }

        @Override
        public Object getItem(int position) {
            if (rightList == null) {
                return null;
            }
            return rightList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout lL_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_list, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.tv);
                holder.textView.setMaxLines(1);
                holder.textView.setEllipsize(TextUtils.TruncateAt.END);
                holder.lL_item = (LinearLayout) convertView.findViewById(R.id.lL_item);

                holder.lL_item.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
                int padding = (int) YXScreenUtil.dpToPx(context, 10);
                holder.textView.setPadding(padding, padding, padding, padding);
                holder.lL_item.setPadding(0, 0, 0, 0);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IdNameBean.DataBean<T> bean = rightList.get(position);
            holder.textView.setText(bean.getName());
            if (rightBean != null && !YXStringUtil.isEmpty(rightBean.getName()) && rightBean.getName().equals(bean.getName())) {
                holder.textView.setTextColor(selectedColor);
            } else {
                holder.textView.setTextColor(defaultColor);
            }
            return convertView;
        }
    }

    /**
     * Receives the chosen entry and, in two-level mode, the chosen child; flat mode passes null as
     * the child.
     */
    public interface OnChapterAdapterSelectListener<T> {
        void onSelect(IdNameBean.DataBean<T> leftBean, IdNameBean.DataBean<T> rightBean);
    }

}
