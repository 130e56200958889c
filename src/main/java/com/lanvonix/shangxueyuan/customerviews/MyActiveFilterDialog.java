/*
 * Shows a full-width sheet anchored to the bottom of the screen, with three choices reported to a
 * ClickListener as positions 0 to 2. The content view is inflated in the constructor, and onCreate
 * places it into the mainContent frame of a shared rounded-corner layout and sizes the window from
 * the optional height. Callers use show(int) to apply any labels from setItemName and mark the
 * current choice. A tap is only forwarded to the listener; the dialog does not close itself or
 * move the selection on a tap.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

/**
 * 活动筛选弹窗
 */
public class MyActiveFilterDialog extends Dialog{
    private View contentView;
    /**
     * Zero or less means wrap content; a positive value becomes the window height in pixels.
     */
    private int height = 0;
    private ClickListener mClickListener;

    private TextView tv_all,tv_my,tv_attended;
    private String mTopName;
    private String mMiddleName;
    private String mBottomName;

    public MyActiveFilterDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    /**
     * The height is only read in onCreate, which runs on first show, so setting it after inflation
     * is enough.
     */
    public MyActiveFilterDialog(@NonNull Context context, int height) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
        this.height = height;
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_my_active_filter,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_round_corner);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if(height>0){
            lp.height = height;
        }else{
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(lp);

        FrameLayout frameLayout = findViewById(R.id.mainContent);
        // Clears whatever the shared layout holds in the frame before adding this dialog's
        // content.
        frameLayout.removeAllViews();
        frameLayout.addView(contentView);
        initView();
    }

    private void initView() {
        // Views are looked up on contentView, which has held them since inflation in the
        // constructor.
        tv_all = contentView.findViewById(R.id.tv_all);
        tv_my = contentView.findViewById(R.id.tv_my);
        tv_attended = contentView.findViewById(R.id.tv_attended);
        initListener();
    }

    private void initListener() {
        tv_all.setOnClickListener(view -> onClick(view));
        tv_my.setOnClickListener(view -> onClick(view));
        tv_attended.setOnClickListener(view -> onClick(view));
    }

    public void setItemName(String topName,String middleName,String bottomName){
        this.mTopName = topName;
        this.mMiddleName = middleName;
        this.mBottomName = bottomName;
    }

    /**
     * 设置条目选中状态
     * @param position
     */
    private void setSelectPosition(int position){
        switch (position){
            case 0:
                tv_all.setSelected(true);
                tv_my.setSelected(false);
                tv_attended.setSelected(false);
                break;
            case 1:
                tv_all.setSelected(false);
                tv_my.setSelected(true);
                tv_attended.setSelected(false);
                break;
            case 2:
                tv_all.setSelected(false);
                tv_my.setSelected(false);
                tv_attended.setSelected(true);
                break;
        }
    }

    public void show(int position) {
        // On the first call, super.show() runs onCreate, which looks up tv_all and the others; the
        // labelling below needs them, so it must come after.
        super.show();
        // Null or empty names keep the layout's own text.
        if(!TextUtils.isEmpty(mTopName))
            tv_all.setText(mTopName);
        if(!TextUtils.isEmpty(mMiddleName))
            tv_my.setText(mMiddleName);
        if(!TextUtils.isEmpty(mBottomName))
            tv_attended.setText(mBottomName);
        setSelectPosition(position);
    }

    private void onClick(View view) {
        // Maps the clicked view back to the same 0–2 positions that setSelectPosition uses;
        // without a listener a tap does nothing.
        if(mClickListener == null) return;
        switch (view.getId()){
            case R.id.tv_all:
                mClickListener.onItemClick(0);
                break;
            case R.id.tv_my:
                mClickListener.onItemClick(1);
                break;
            case R.id.tv_attended:
                mClickListener.onItemClick(2);
                break;

        }
    }

    public interface ClickListener{
        void onItemClick(int position);
    }

    public ClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }
}
