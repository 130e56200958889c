/*
 * Bottom-anchored, full-width dialog that lists items in a grid and lets the user pick either
 * several of them or exactly one. The callback supplies each item's label and its starting
 * selection, which onCreate copies into the dialog's own state; taps change only that state and
 * redraw the grid. Confirming dismisses the dialog and hands the chosen items back, while cancel
 * or a touch outside only dismisses. Mode, data and callback must be set before the dialog is
 * first created, because onCreate reads them once.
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
import android.widget.GridView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomGridDialog<T> extends Dialog {

    private String title;
    private Context context;
    private List<T> dataList;
    private BottomGridDialogCallBack<T> callBack;
    private BottomGridDialog<T>.MyGridAdapter adapter;
    /**
     * One flag per item for multi-select, sized when onCreate runs; it stays null when there is no
     * callback or no data.
     */
    private boolean[] statusList;
    private boolean isSingleMode = false;
    /**
     * Index of the chosen item in single mode, or -1 for none.
     */
    private int singleSelectIndex = -1;

    public BottomGridDialog(Context context, String title, List<T> dataList) {
        super(context, R.style.ActionSheetDialogStyle);
        this.title = title;
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Takes effect only if called before the dialog is created, since onCreate sets the tip and
     * the starting index from it.
     */
    public void setSingleSelectMode() {
        isSingleMode = true;
    }


    /**
     * Replacing the data after creation does not resize statusList; the adapter skips styling any
     * position past its length.
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
    }


    public void setCallBack(BottomGridDialogCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_round_corner);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //set bottom
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The starting state comes from isSelect. In single mode the first true item wins:
        // isSelect true at positions 2 and 4 gives singleSelectIndex 2, while statusList still
        // records both.
        if (null != callBack && null != dataList && dataList.size() > 0) {
            statusList = new boolean[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                statusList[i] = callBack.isSelect(dataList.get(i), i);
                if (isSingleMode && statusList[i] && singleSelectIndex < 0) {
                    singleSelectIndex = i;
                }
            }
        }

        TextView tvTip = findViewById(R.id.tv_tip);
        if (isSingleMode) {
            tvTip.setVisibility(View.INVISIBLE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
        }

        //create a mainView
        View mainView = LayoutInflater.from(context).inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = mainView.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(0);
        adapter = new MyGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != callBack) {
                    // Taps do nothing without a callback. Single mode just moves the index, and
                    // multi mode flips that item's flag, with a bounds check against data that
                    // grew after creation.
                    if (isSingleMode) {
                        singleSelectIndex = position;
                    } else {
                        if (position < statusList.length) {
                            statusList[position] = !statusList[position];
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mainView.findViewById(R.id.sure_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then reports. In multi mode with flags [true, false,
                        // true], items 0 and 2 go into selectList and setSelect runs for all three
                        // with their final flags; a null statusList returns before
                        // onSelectListener is called. In single mode an index of -1 yields an
                        // empty list.
                        dismiss();
                        if (null != callBack) {
                            List<T> selectList = new ArrayList<>();
                            if (isSingleMode) {
                                if (singleSelectIndex >= 0 && singleSelectIndex < dataList.size()) {
                                    selectList.add(dataList.get(singleSelectIndex));
                                }
                            } else {
                                if (statusList == null) {
                                    return;
                                }
                                for (int i = 0; i < statusList.length; i++) {
                                    if (statusList[i]) {
                                        selectList.add(dataList.get(i));
                                    }
                                    callBack.setSelect(dataList.get(i), statusList[i], i);
                                }
                            }
                            callBack.onSelectListener(selectList, dataList);
                        }
                    }
                });
        FrameLayout frameLayout = findViewById(R.id.mainContent);
        // The grid replaces whatever the layout had in mainContent.
        frameLayout.removeAllViews();
        frameLayout.addView(mainView);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        // Cancel only dismisses, so no callback method runs and nothing is reported.
        TextView cancle = findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (null == dataList) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            if (null == dataList) {
                return null;
            }
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View gridItemView;
            // Item views are recycled through the ViewHolder tag; inflating and single-line
            // ellipsizing happen only when no view is passed in.
            if (null == convertView) {
                holder = new ViewHolder();
                gridItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_text, parent, false);
                holder.textView = gridItemView.findViewById(R.id.tv);
                holder.textView.setMaxLines(1);
                holder.textView.setEllipsize(TextUtils.TruncateAt.END);
                gridItemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                gridItemView = convertView;
            }

            // Text and style are set only when the position lies inside both lists and a callback
            // exists, and a null label shows as empty. Single mode highlights only
            // singleSelectIndex, and multi mode highlights every flagged item.
            if (null != dataList && null != statusList && position < statusList.length && position < dataList.size()) {
                T data = dataList.get(position);
                if (null != callBack) {
                    String text = callBack.getText(data);
                    if (null == text) {
                        text = "";
                    }
                    holder.textView.setText(text);
                    if (isSingleMode) {
                        if (singleSelectIndex == position) {
                            holder.textView.setTextColor(ResUtils.getColor(R.color.color_5293f5));
                            holder.textView.setBackgroundResource(R.drawable.round_corner_border_selected);
                        } else {
                            holder.textView.setTextColor(ResUtils.getColor(R.color.color_111a38));
                            holder.textView.setBackgroundResource(R.drawable.round_corner_border_unselected);
                        }
                    } else {
                        if (statusList[position]) {
                            holder.textView.setTextColor(ResUtils.getColor(R.color.color_5293f5));
                            holder.textView.setBackgroundResource(R.drawable.round_corner_border_selected);
                        } else {
                            holder.textView.setTextColor(ResUtils.getColor(R.color.color_111a38));
                            holder.textView.setBackgroundResource(R.drawable.round_corner_border_unselected);
                        }
                    }
                }
            }
            return gridItemView;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    /**
     * getText labels an item, and isSelect gives its starting state at creation. setSelect
     * receives every item's final flag on confirm, in multi mode only. onSelectListener gets the
     * chosen items followed by the full list.
     */
    public interface BottomGridDialogCallBack<T> {
        void onSelectListener(List<T> list, List<T> allList);

        String getText(T value);

        boolean isSelect(T t, int position);

        void setSelect(T t, boolean status, int position);
    }

}
