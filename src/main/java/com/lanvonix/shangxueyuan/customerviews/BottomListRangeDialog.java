/*
 * Shows a list of items in a full-width dialog anchored to the window bottom, with a title and a
 * cancel button, and reports the tapped item through a callback. The caller supplies the list and
 * a callback that gives each row its main text, its sub text and whether it starts checked. The
 * adapter reads dataList, callBack and index each time a row is drawn, so all three affect the
 * rows. A tap stores the row position in index, dismisses the dialog and passes that item to
 * onSelectListener. show and dismiss are deferred by a 5 ms Handler post.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.List;

/**
 * 可以是Bottom(默认)，可以是Right的显示方式；根据动画动态来适配底部弹出
 */
public class BottomListRangeDialog<T> extends Dialog {
    private Context context;
    private String title;
    private List<T> dataList;
    private MyListAdapter adapter;
    /**
     * Stays -1 until a row is tapped; while it is negative, each row's check icon comes from
     * callBack.isSelect, and afterwards only the row at index is checked. Nothing shown resets it
     * to -1, so a tap carries over if the dialog is shown again.
     */
    private int index = -1;

    /**
     * Only replaces the reference; the adapter is not notified, so rows already drawn keep their
     * content until the list redraws.
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setCallBack(BottomListDialogCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * 结果回调
     */
    private BottomListDialogCallBack<T> callBack;

    public interface BottomListDialogCallBack<T> {
        void onSelectListener(T t);

        /**
         * 主标题
         * @param t
         * @return
         */
        String getText(T t);

        boolean isSelect(T t);

        /**
         * 副标题
         * @param t
         * @return
         */
        String getSubText(T t);
    }

    /**
     * data may be null, in which case the adapter reports zero rows.
     */
    public BottomListRangeDialog(Context context, String title, List<T> data) {
        super(context, R.style.ActionSheetDialogStyle);
        this.title = title;
        this.context = context;
        this.dataList = data;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_round_corner);
        //点击外部可取消
        this.setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        /*在底部，宽度撑满*/
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        //自定义内容布局填充至mainContent容器中
        View mContentView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_list, null);
        ListView listView = mContentView.findViewById(R.id.listview);
        final Drawable divider = ResUtils.getDrawable(R.drawable.list_divider);
        listView.setDivider(divider);
        listView.setDividerHeight(2);
        listView.setSelector(R.color.color_ffffff);
        listView.setCacheColorHint(0);
        adapter = new MyListAdapter();
        listView.setAdapter(adapter);
        // The position is stored before dismiss, and dismiss only posts the real close, so the
        // callback below runs while the dialog is still showing. The bounds check skips the
        // callback if the list has shrunk below the tapped position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                dismiss();
                if (callBack != null) {
                    if (dataList.size() == 1) {
                        index = 0;
                    }
                    if (index >= 0 && index < dataList.size()) {
                        callBack.onSelectListener(dataList.get(index));
                    }
                }
            }
        });
        // The button is hidden here, so this handler runs only if the button is made visible; it
        // then delivers the last tapped row, or the only item of a one-element list, and nothing
        // when no row was tapped and index is still -1.
        View sureBtn = mContentView.findViewById(R.id.sure_btn);
        sureBtn.setVisibility(View.GONE);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callBack != null) {
                    if (dataList.size() == 1) {
                        index = 0;
                    }
                    if (index >= 0 && index < dataList.size()) {
                        callBack.onSelectListener(dataList.get(index));
                    }
                }
            }
        });


        FrameLayout content = findViewById(R.id.mainContent);
        content.removeAllViews();
        content.addView(mContentView);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(title);
        TextView cancelBtn = findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom in/out animation is set just before dismissing, so the exit uses it
                // whichever setter chose the entrance.
                setAnimationBottomInOut();
                dismiss();
            }
        });
    }

    /**
     * 延迟5毫秒后关闭
     */
    @Override
    public void dismiss() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(() -> super.dismiss(),5);
    }

    /**
     * 延迟5毫秒后显示
     */
    @Override
    public void show() {
        // isShowing stays false until the post runs, and onCreate runs on the first real show.
        new Handler().postDelayed(() -> super.show(),5);
    }

    /**
     * The new window animation applies to the next show or dismiss transition.
     */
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





    private class MyListAdapter extends BaseAdapter {
        /**
         * ARGB colors; defaultColor is applied only when no callback is set.
         */
        private static final int defaultColor = 0xff111a38;
        private static final int selectedColor = 0xff3677da;

        public MyListAdapter() {
        }

        @Override
        public int getCount() {
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            if (dataList == null) {
                return null;
            }
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click handler relies on position instead.
            return 0;
        }

        /**
         * Rows are recycled through a ViewHolder kept in the view's tag. Inflating with attach set
         * to false lets ListView supply the layout params.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            final ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_range_text, parent, false);
                holder.textView = v.findViewById(R.id.tv);
                holder.iv_check = v.findViewById(R.id.iv_check);
                holder.textView2 = v.findViewById(R.id.tv2);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            final T object = dataList.get(position);
            if (callBack != null) {
                holder.textView.setText(callBack.getText(object));
                holder.textView2.setText(callBack.getSubText(object));
                // Example: if isSelect marks item 2 and the user taps row 0, index becomes 0 and
                // from then on only row 0 shows ic_check_class.
                if (index >= 0) {
                    holder.iv_check.setImageResource(index == position ? R.mipmap.ic_check_class : R.mipmap.ic_check_no);
                } else {
                    holder.iv_check.setImageResource(callBack.isSelect(object) ? R.mipmap.ic_check_class : R.mipmap.ic_check_no);
                }
            } else {
                // Only the main text is cleared, so the sub text and check icon keep whatever a
                // recycled view last held.
                holder.textView.setText("");
                holder.textView.setTextColor(defaultColor);
            }
            return v;
        }

        class ViewHolder { // 定义内部类
            TextView textView;
            ImageView iv_check;
            TextView textView2;
        }
    }

}
