/*
 * Provides an abstract bottom list dialog; subclass hooks supply the item layout, row binding,
 * click handling and header texts. The constructor builds the RecyclerView and adapter over the
 * given list. onCreate then sets the content, pins the window full width at the bottom, inserts
 * the list and fills the title, tips and cancel button from the hooks. A row click calls
 * onItemClick and then dismisses unless setItemClickNotDismissDialog(true) was called, and taps on
 * the root outside the content group dismiss only while canceled-on-touch-outside is on.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;

import java.util.List;

/**
 * feature
 * 1.recycleView实现
 * 2.可动态设置标题
 * 3.可选中
 */
public abstract class CustomListDialog<T> extends Dialog {

    private RecyclerView rv;
    private DialogAdapter mAdapter;
    /**
     * Copy of the framework flag, needed because outside taps are handled by the ll_root click
     * listener in onCreate.
     */
    private boolean mCanceledOnTouchOutside;
    /**
     * Read once in the constructor; the default setSelected compares rows against it.
     */
    private int mSelectedPosition;
    private boolean itemClickNotDismissDialog = false;

    public void setItemClickNotDismissDialog(boolean itemClickNotDismissDialog) {
        this.itemClickNotDismissDialog = itemClickNotDismissDialog;
    }

    public CustomListDialog(@NonNull Context context, List<T> data) {
        super(context, R.style.ActionSheetDialogStyle);
        setCancelable(true);
        // Goes through the override below, so mCanceledOnTouchOutside starts as true.
        setCanceledOnTouchOutside(true);
        // This runs inside the superclass constructor, so an override executes before the
        // subclass's field initializers and constructor body and must not rely on them.
        mSelectedPosition = setSelectedPosition();

        rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context){
        });
        mAdapter = new DialogAdapter(context);
        mAdapter.setData(data);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_custom_list_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width and content height, pinned to the bottom edge of the screen.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        FrameLayout mainContent = findViewById(R.id.mainContent);
        mainContent.removeAllViews();
        mainContent.addView(rv);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_tips = findViewById(R.id.tv_tips);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> dismiss());

        // The hook results drive visibility: a null or empty title hides the whole title row, and
        // empty tips hide the tips view.
        String title = setTitleText();
        tv_title.setText(title);
        String titleTips = setTitleTips();
        tv_tips.setText(titleTips);
        // With the default null text the cancel button stays visible but shows no text.
        tv_cancel.setText(setCancelText());
        tv_tips.setVisibility(TextUtils.isEmpty(titleTips) ? View.GONE : View.VISIBLE);
        tv_cancel.setVisibility(isShowTitleCancel() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_title).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        LinearLayout lL_group = findViewById(R.id.lL_group);
        int minHeight = setMinHeight();
        // -1 is the default and means no minimum height is applied.
        if (minHeight != -1) {
            lL_group.setMinimumHeight(minHeight);
        }

        //防止穿透到root_view
        lL_group.setOnTouchListener((v, event) -> true);
        // Because lL_group's touch listener consumes its touches, only taps outside it reach this
        // handler, and they dismiss only while mCanceledOnTouchOutside is true.
        findViewById(R.id.ll_root).setOnClickListener(view -> {
            if (mCanceledOnTouchOutside) {
                dismiss();
            }
        });
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Subclasses call this after changing the list contents or the selection, because rows rebind
     * only on notification.
     */
    public void mAdapterNotifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    protected int getItemCount() {
        return mAdapter.getItemCount();
    }

    class DialogAdapter extends BaseAdapter<T, BaseViewHolder> {

        public DialogAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(bindItemLayout(), parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The selected flag comes from setSelected, which by default is true only for the
            // position returned by setSelectedPosition.
            setItemData(holder.itemView, position, mDatas.get(position), setSelected(position, mDatas.get(position)));
            holder.itemView.setOnClickListener(view -> {
                // Uses the position captured at bind time; the subclass handles the click before
                // any dismissal.
                onItemClick(view, position, mDatas.get(position));
                if (! itemClickNotDismissDialog)
                    dismiss();
            });
        }
    }

    /**
     * Layout resource inflated for every row.
     */
    protected abstract int bindItemLayout();

    protected abstract void setItemData(View itemView, int position, T data, boolean selected);

    protected abstract void onItemClick(View itemView, int position, T data);

    /**
     * 设置标题栏是否显示取消按钮（x）
     */
    protected boolean isShowTitleCancel() {
        return true;
    }

    /**
     * 选中的下标
     */
    @Deprecated
    protected int setSelectedPosition() {
        return 0;
    }

    /**
     * Override to decide selection from the row's data instead of the fixed position.
     */
    protected boolean setSelected(int position, T data) {
        return mSelectedPosition == position;
    }

    /**
     * 设置title加左侧提示信息
     */
    protected String setTitleTips() {
        return null;
    }

    /**
     * title内容
     */
    protected String setTitleText() {
        return null;
    }

    /**
     * 取消按钮内容
     */
    protected String setCancelText() {
        return null;
    }

    /**
     * 最低高度
     */
    protected int setMinHeight() {
        return -1;
    }
}
