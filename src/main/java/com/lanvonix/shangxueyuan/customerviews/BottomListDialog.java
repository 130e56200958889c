/*
 * Shows a bottom-anchored, full-width dialog that lists items of any type and takes each row's
 * text and highlight from a caller-supplied callback. onCreate sets up the window, inflates the
 * list into the rounded container and wires the row, confirm and cancel clicks. Tapping a row
 * stores its position in index, passes that item to the callback and closes the dialog. Once a row
 * has been tapped, the adapter colors rows from index; before that it uses the callback's
 * isSelect, and showReset clears index to bring that back. Both show and dismiss are deferred by a
 * short Handler post.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.List;

public class BottomListDialog<T> extends Dialog {

    /**
     * Read live by the adapter and the click handlers, so setData changes what later rows and
     * clicks refer to; the adapter treats null as an empty list.
     */
    private List<T> dataList;

    private Context context;
    /**
     * 显示的文字
     **/
    private String title;
    /**
     * 条目是否展示右侧箭头
     **/
    private boolean showArrow = false;
    /**
     * 条目文字是否是左对齐
     **/
    private boolean textLeft = false;
    /**
     * Position of the last tapped row, or -1 when no row has been tapped since construction or
     * showReset. While it is 0 or more, the adapter highlights only that row and ignores
     * callBack.isSelect.
     */
    private int index = -1;
    private BottomListDialogCallBack<T> callBack;
    private BottomListDialog<T>.MyListAdapter adapter;

    OnClickCancelListener onClickCancelListener;
    /**
     * Read only in onCreate, which Dialog runs once, so set it before the first show for it to
     * take effect; empty keeps the layout's own cancel text.
     */
    private String cancelText;

    public BottomListDialog(Context context, String title, List<T> dataList) {
        super(context, R.style.ActionSheetDialogStyle);
        this.title = title;
        this.context = context;
        this.dataList = dataList;
    }

    public BottomListDialog(Context context, String title, List<T> dataList, boolean showArrow, boolean textLeft) {
        super(context, R.style.ActionSheetDialogStyle);
        this.title = title;
        this.context = context;
        this.dataList = dataList;
        this.showArrow = showArrow;
        this.textLeft = textLeft;
    }

    public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
        this.onClickCancelListener = onClickCancelListener;
    }

    public interface OnClickCancelListener {
        void onCancel();
    }

    /**
     * Only swaps the reference: the adapter is not notified here, and index keeps its old position
     * until showReset.
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
    }

    public interface BottomListDialogCallBack<T> {

        void onSelectListener(T item);

        boolean isSelect(T item);

        String getText(T item);
    }

    public void setCallBack(BottomListDialogCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void setAnimationRightInLeftOut() {
        getWindow().setWindowAnimations(R.style.BottomDialogAnimationRightInLeftOut);
    }

    public void setAnimationRightInRightOut() {
        getWindow().setWindowAnimations(R.style.BottomDialogAnimationRightInRightOut);
    }

    public void setAnimationBottomInOut() {
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
    }

    public void setAnimationRightInBottomOut() {
        getWindow().setWindowAnimations(R.style.BottomDialogAnimationRightInBottomOut);
    }
    public void setAnimationLeftInBottomOut() {
        getWindow().setWindowAnimations(R.style.BottomDialogAnimationLeftInBottomOut);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_round_corner);
        // The back key cancels the dialog but a touch outside it does not; a back-key cancel never
        // reaches onClickCancelListener, which only the cancel text view calls.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        FrameLayout mainContent = findViewById(R.id.mainContent);
        mainContent.setMinimumHeight(YXScreenUtil.dpToPxInt(context, 225));
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_list, null);
        ListView mListView = view.findViewById(R.id.listview);
        mListView.setDivider(ResUtils.getDrawable(R.drawable.list_divider));
        mListView.setDividerHeight(2);
        mListView.setSelector(R.color.color_ffffff);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        /**初始化ListView**/
        adapter = new MyListAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                if (callBack != null) {
                    if (dataList.size() == 1) { //只有一条数据的情况，有些页面可能还需要选择到对应的item
                        index = 0;
                    }
                    // Bounds check against the live list; the item is reported only when a
                    // callback is set, but the dialog closes either way.
                    if(index >= 0 && index < dataList.size()){
                        callBack.onSelectListener(dataList.get(index));
                    }
                }
                BottomListDialog.this.dismiss();
            }
        });
        final View sure_btn = view.findViewById(R.id.sure_btn);
        // The confirm button is hidden, so in this single-select form a row tap is the only way an
        // item gets reported; its handler repeats the row logic using the stored index.
        sure_btn.setVisibility(View.GONE);
        sure_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    if (dataList.size() == 1) { //只有一条数据的情况，有些页面可能还需要选择到对应的item
                        index = 0;
                    }
                    if(index >= 0 && index < dataList.size()){
                        callBack.onSelectListener(dataList.get(index));

                    }
                }
                BottomListDialog.this.dismiss();
            }
        });
        mainContent.removeAllViews();
        mainContent.addView(view);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        if (!YXStringUtil.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCancelListener != null)
                    onClickCancelListener.onCancel();
                BottomListDialog.this.dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        // Posts the real dismiss 5 ms later on the calling thread's looper, so call it from a
        // thread that has a Looper; code that runs right after this call still sees the dialog
        // showing.
        new Handler().postDelayed(() -> super.dismiss(),
                5);
    }

    @Override
    public void show() {
        // The real show, and with it the one-time onCreate, runs 5 ms later, so setCallBack or
        // setCancelText called right after show on the same thread still land before creation.
        new Handler().postDelayed(() -> super.show(),
                5);
    }

    /**
     * Clearing index makes the adapter fall back to callBack.isSelect, so a row tapped last time
     * is no longer forced as the highlight.
     */
    public void showReset() {
        index = -1;
        show();
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    private class MyListAdapter extends BaseAdapter {
        /**
         * Opaque ARGB text colors: selectedColor marks the highlighted row, and defaultColor is
         * used for every other row and for all rows when no callback is set.
         */
        private static final int defaultColor = 0xff111a38;
        private static final int selectedColor = 0xff3677da;

        public MyListAdapter() {
        }

        public int getCount() {
            if (dataList == null) {
                return 0;
            } else {
                return dataList.size();
            }
        }

        public Object getItem(int position) {
            if (dataList == null) {
                return null;
            } else {
                return dataList.get(position);
            }
        }

        public long getItemId(int position) {
            // Every row reports id 0, so the click handlers rely on position rather than id.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_list_dialog_item, parent, false);
                holder.textView = convertView.findViewById(R.id.tv);
                holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
                // Gravity and arrow visibility are set only when a row is first inflated and
                // recycled views keep them, which works because showArrow and textLeft are fixed
                // at construction.
                holder.textView.setGravity(textLeft ? Gravity.LEFT : Gravity.CENTER);
                holder.iv_arrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            T item = dataList.get(position);
            if (callBack != null) {
                holder.textView.setText(callBack.getText(item));
                // Example: with index 1 and three rows, row 1 gets selectedColor and rows 0 and 2
                // get defaultColor whatever isSelect returns; with index -1, each row asks
                // isSelect.
                if(index>=0) {
                    holder.textView.setTextColor(index == position ? selectedColor : defaultColor);
                }else{
                    holder.textView.setTextColor(callBack.isSelect(item) ? selectedColor : defaultColor);
                }
            } else {
                holder.textView.setText("");
                holder.textView.setTextColor(defaultColor);
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView iv_arrow;
        }
    }

}
