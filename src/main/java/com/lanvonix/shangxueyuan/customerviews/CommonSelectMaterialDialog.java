/*
 * A three-option picker that wraps a RoundCornerDialog around an inflated layout. The constructor
 * inflates the layout, creates the dialog and wires each option to this class's onClick. onClick
 * reports the matching SharePlatformType code to the registered listener and then dismisses the
 * dialog.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class CommonSelectMaterialDialog implements View.OnClickListener {

    /**
     * Codes passed to OnSelectListener.onSelect, one for each option view.
     */
    public static interface SharePlatformType {
        int FROM_MATERIAL = 0x1000;
        int FROM_MOBILE_PIC = 0x1001;
        int FROM_CAMERA = 0x1002;
    }

    public interface OnSelectListener {
        void onSelect(int type);
    }

    private Context mContext;
    private RoundCornerDialog mRoundCornerDialog;

    private OnSelectListener mOnSelectListener;

    private TextView tv_material;
    private TextView tv_mobile_album;
    private TextView tv_mobile_camera;

    public CommonSelectMaterialDialog(Context context) {
        mContext = context;
        // The option views are looked up on this root and given listeners inside the constructor,
        // so they are ready before show is called.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_select_album_common, null);
        mRoundCornerDialog = new RoundCornerDialog(mContext, rootView, "上传照片/视频");
        initView(rootView);
        initListener();
    }

    private void initView(View rootView) {
        tv_material = (TextView) rootView.findViewById(R.id.tv_material);
        tv_mobile_album = (TextView) rootView.findViewById(R.id.tv_mobile_album);
        tv_mobile_camera = (TextView) rootView.findViewById(R.id.tv_mobile_camera);
    }

    private void initListener() {
        tv_material.setOnClickListener(this);
        tv_mobile_album.setOnClickListener(this);
        tv_mobile_camera.setOnClickListener(this);
    }

    /**
     * show and hide do nothing if the wrapped dialog is null; hide dismisses it rather than hiding
     * its window.
     */
    public void show() {
        if (null != mRoundCornerDialog) {
            mRoundCornerDialog.show();
        }
    }

    public void hide() {
        if (null != mRoundCornerDialog) {
            mRoundCornerDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each option reports its code first and then dismisses; with no listener set, a tap only
        // closes the dialog.
        switch (v.getId()) {
            case R.id.tv_material:
                if (null != mOnSelectListener) {
                    mOnSelectListener.onSelect(SharePlatformType.FROM_MATERIAL);
                }
                hide();
                break;
            case R.id.tv_mobile_album:
                if (null != mOnSelectListener) {
                    mOnSelectListener.onSelect(SharePlatformType.FROM_MOBILE_PIC);
                }
                hide();
                break;
            case R.id.tv_mobile_camera:
                if (null != mOnSelectListener) {
                    mOnSelectListener.onSelect(SharePlatformType.FROM_CAMERA);
                }
                hide();
                break;
        }
    }

    /**
     * The listener can be set or replaced at any time before a tap, since onClick reads the field
     * when the tap happens.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

}
