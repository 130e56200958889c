/*
 * Shows a bottom-anchored multi-select list in which each row toggles a checkbox image, with a
 * select-all row and a confirm button. Choices live only in statusArray, a per-position snapshot
 * of callBack.isSelect built by initStatusList. Row taps and select-all flip entries there and
 * then call updateBottomView to refresh the select-all icon and the confirm button. Confirm writes
 * every entry back through callBack.setSelect, passes the chosen items to onSelectListener and
 * closes, while cancel leaves the callback's items untouched. Subclasses can reach the list,
 * adapter and status array, and can override updateView, which runs after each refresh.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomListMultiSelectDialog<T> extends Dialog {

    private List<T> dataList;

    private Context context;
    /**
     * 显示的文字
     **/
    private String title;

    private String tip;
    /**
     * 条目选中状态
     **/
    protected Boolean[] statusArray;

    private BottomListMultiSelectCallBack<T> callBack;
    protected BottomListMultiSelectDialog<T>.MyListAdapter adapter;
    /**
     * 条目listview
     **/
    protected ListView mListView;
    protected LinearLayout lL_select_all;
    ImageView iv_all;
    TextView sure_btn;
    View view;

    OnClickCancelListener onClickCancelListener;
    FrameLayout mainContent;

    public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
        this.onClickCancelListener = onClickCancelListener;
    }

    public interface OnClickCancelListener {
        void onCancel();
    }

    String cancelText;

    public BottomListMultiSelectDialog(Context context, String title, List<T> dataList) {
        super(context, R.style.ActionSheetDialogStyle);
        this.title = title;
        this.context = context;
        this.dataList = dataList;
    }

    public BottomListMultiSelectDialog(Context context, String title, String tip, String cancelText, List<T> dataList) {
        super(context, R.style.ActionSheetDialogStyle);
        this.title = title;
        this.context = context;
        this.dataList = dataList;
        this.tip = tip;
        this.cancelText = cancelText;
    }

    /**
     * Rebuilds statusArray from callBack.isSelect, so the callback must already be set; it neither
     * notifies the adapter nor refreshes the bottom view.
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
        initStatusList();
    }

    /**
     * Leaves statusArray untouched when there is no callback or the list is null or empty, so an
     * earlier array survives. Otherwise, for items where isSelect answers true then false, it
     * builds [true, false].
     */
    private void initStatusList() {
        if (callBack == null || dataList == null || dataList.size() <= 0) {
            return;
        }
        statusArray = new Boolean[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            statusArray[i] = callBack.isSelect(dataList.get(i));
        }
    }

    public interface BottomListMultiSelectCallBack<T> {
        /**
         * 多选回调
         *
         * @param selectList
         */
        void onSelectListener(List<T> selectList);

        /**
         * 是否选中
         *
         * @param item
         * @return
         */
        boolean isSelect(T item);

        /**
         * 获取item文字
         *
         * @param item
         * @return
         */
        String getText(T item);

        /**
         * 设置数据为已选状态
         *
         * @param item
         * @param b
         */
        void setSelect(T item, boolean b);
    }

    public void setCallBack(BottomListMultiSelectCallBack<T> callBack) {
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
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        findViewById(R.id.mainContent).setMinimumHeight(YXScreenUtil.dpToPxInt(context, 225));

        // Runs before the adapter exists so that the first rows and the final updateBottomView see
        // the callback's current selection; for that, setCallBack must come before the dialog is
        // created.
        initStatusList();

        view = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_list, null);
        lL_select_all = view.findViewById(R.id.lL_select_all);
        iv_all = view.findViewById(R.id.iv_all);
        lL_select_all.setVisibility(View.VISIBLE);
        mListView = view.findViewById(R.id.listview);
        mListView.setDivider(ResUtils.getDrawable(R.drawable.list_divider));
        mListView.setDividerHeight(2);
        mListView.setSelector(R.color.color_ffffff);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        /**初始化ListView**/
        adapter = new MyListAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips only the local status; nothing reaches the callback until confirm.
                if (statusArray != null && position < statusArray.length)
                    statusArray[position] = !statusArray[position];
                adapter.notifyDataSetChanged();
                // 更新提交按钮
                updateBottomView();
            }
        });
        sure_btn = view.findViewById(R.id.sure_btn);
        sure_btn.setVisibility(View.VISIBLE);
        sure_btn.setText("确定选择");
        sure_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    List<T> selectList = new ArrayList<>();
                    // Confirm is enabled only after updateBottomView finds a true entry, so
                    // statusArray is non-null here. Every item, chosen or not, gets setSelect, so
                    // the callback ends up matching the dialog.
                    for (int i = 0; i < statusArray.length; i++) {
                        T data = dataList.get(i);
                        callBack.setSelect(data, statusArray[i]);
                        if (statusArray[i])
                            selectList.add(data);
                    }
                    callBack.onSelectListener(selectList);
                }
                BottomListMultiSelectDialog.this.dismiss();
            }
        });
        mainContent = findViewById(R.id.mainContent);
        mainContent.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Short lists get a fixed list height of 155 dp plus a 55 dp bottom margin: with 3 items
        // this branch runs, while 4 or more keep wrap-content. dataList.size() is read here, so
        // the list must be non-null by creation.
        if (dataList.size() < 4) {
            layoutParams.height = YXScreenUtil.dpToPxInt(context, 155);
            layoutParams.setMargins(0, 0, 0, YXScreenUtil.dpToPxInt(context, 55));
            mListView.setLayoutParams(layoutParams);
        }
        mainContent.addView(view);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        // The tip view is shown even with no tip; its text is set only when tip is non-empty,
        // prefixed with a note that several items may be chosen.
        tv_tip.setVisibility(View.VISIBLE);
        if (!YXStringUtil.isEmpty(tip)) {
            tv_tip.setText("（可多选） " + tip);
        }
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        if (!YXStringUtil.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCancelListener != null)
                    onClickCancelListener.onCancel();
                BottomListMultiSelectDialog.this.dismiss();
            }
        });
        lL_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the whole set: if every entry is true, all become false; otherwise all
                // become true, so [true, false, true] becomes [true, true, true]. With a null
                // array the loop is skipped.
                boolean isSelectAll = isSelectAll();
                if (statusArray != null) {
                    for (int i = 0; i < statusArray.length; i++) {
                        statusArray[i] = !isSelectAll;
                    }
                }
                adapter.notifyDataSetChanged();
                // 更新提交按钮
                updateBottomView();
            }
        });
        // Syncs the rows, the select-all icon and the confirm button with the initial statuses
        // before the dialog first appears.
        adapter.notifyDataSetChanged();
        updateBottomView();
    }

    /**
     * False for a null or empty array, so with no items the select-all icon stays unselected.
     */
    private boolean isSelectAll() {
        if (statusArray == null || statusArray.length <= 0) {
            return false;
        }
        for (Boolean aBoolean : statusArray) {
            if (!aBoolean) {
                return false;
            }
        }
        return true;
    }

    /**
     * Enables confirm as soon as one entry is true and disables it otherwise, then calls
     * updateView exactly once on either path.
     */
    protected void updateBottomView() {
        iv_all.setImageResource(isSelectAll() ? R.drawable.select_icon_select : R.drawable.select_icon_normal);
        if (statusArray != null && statusArray.length > 0) {
            for (Boolean aBoolean : statusArray) {
                if (aBoolean) {
                    sure_btn.setEnabled(true);
                    updateView();
                    return;
                }
            }
        }
        sure_btn.setEnabled(false);
        updateView();
    }

    /**
     * Empty hook called at the end of each updateBottomView; subclasses override it to adjust
     * their own views after a selection change.
     */
    public void updateView() {
    }

    @Override
    public void dismiss() {
        // The real dismiss is posted 5 ms later on the calling thread's looper, so code right
        // after this call still sees the dialog showing.
        new Handler().postDelayed(() -> super.dismiss(),
                5);
    }

    @Override
    public void show() {
        // Deferring the real show also defers onCreate, so setCallBack or setData called right
        // after show on the same thread still come before initStatusList.
        new Handler().postDelayed(() -> super.show(),
                5);
    }

    public class MyListAdapter extends BaseAdapter {
        private static final int defaultColor = 0xff111a38;
        private static final int selectedColor = 0xff3677da;

        public MyListAdapter() {
        }

        /**
         * A null list counts as empty.
         */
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
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_list_dialog_item, parent, false);
                holder.textView = convertView.findViewById(R.id.tv);
                // The checkbox is made visible when the row is inflated; its image is reset from
                // statusArray on every bind below, so recycled rows never keep a stale check.
                holder.iv_select = convertView.findViewById(R.id.iv_select);
                holder.iv_select.setVisibility(View.VISIBLE);
                holder.textView.setGravity(Gravity.LEFT);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            T item = dataList.get(position);
            if (callBack != null) {
                holder.textView.setText(callBack.getText(item));
            } else {
                holder.textView.setText("");
            }
            // Positions past the end of the array, or a null array, draw as unchecked.
            boolean select = statusArray != null && position < statusArray.length ? statusArray[position] : false;
            holder.iv_select.setImageResource(select ? R.drawable.select_icon_select : R.drawable.select_icon_normal);
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView iv_select;
        }
    }
}
