/*
 * Builds a bottom chat-input dialog whose view is a MeetingBottomInputLayout_v3 created in code,
 * not inflated from a layout resource. The InputConfig is stored in the fragment arguments as a
 * Serializable and read back in onCreate. There it gets a fixed set of drawables and a hint color.
 * onCreateView then passes the styled config to the new layout along with the inherited click
 * listener. setInputConfig applies the same styling to a replacement config and pushes it straight
 * to the existing layout, so it needs onCreateView to have run first.
 */
package com.lanvonix.live.module.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.live.module.ui.widget.MeetingBottomInputLayout_v3;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.segment.CommonInputDialogFragment;

//底部输入框dialog
public class MeetingInputDialogFragment_v3 extends CommonInputDialogFragment {
    private static final String DATA = "data";
    private MeetingBottomInputLayout_v3 bottom_input_layout;
    private MeetingBottomInputLayout_v3.InputConfig mInputConfig;

    /**
     * The config goes into the arguments so the framework can restore it when it recreates the
     * fragment, and putSerializable only accepts it because InputConfig is Serializable.
     */
    public static MeetingInputDialogFragment_v3 getInstance(MeetingBottomInputLayout_v3.InputConfig inputConfig) {
        MeetingInputDialogFragment_v3 host = new MeetingInputDialogFragment_v3();
        Bundle data = new Bundle();
        data.putSerializable(DATA, inputConfig);
        host.setArguments(data);
        return host;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the fragment must be created through getInstance, since otherwise
        // getArguments() is null and this line throws.
        mInputConfig = (MeetingBottomInputLayout_v3.InputConfig) getArguments().getSerializable(DATA);

        // These setters overwrite whatever styling the caller put in the config, so callers cannot
        // choose these drawables or the hint color. The same block is repeated in setInputConfig,
        // and both copies must change together.
        mInputConfig.setBackgroundResource(R.drawable.meeting_chat_edit_layout_select_shape);
        mInputConfig.setEditBackgroundResource(R.drawable.meeting_chat_edit_normal_shape_2);
        mInputConfig.setSettingBackgroundResource(R.drawable.meeting_ffffff_oval_shape);
        mInputConfig.setSettingPicSrcResource(R.drawable.meeting_im_setup_2);
        mInputConfig.setSelectPicBackgroundResource(R.drawable.meeting_ffffff_oval_shape);
        mInputConfig.setSelectPicSrcResource(R.drawable.meeting_im_select_pic_2);
        // The hint color is taken from the okgo library's R class rather than this app's
        // resources.
        mInputConfig.setHintTextColor( getResources().getColor(com.lzy.okgo.R.color.color_ff999d9e));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code, so bindDialogLayoutId has no layout to name and returns 0.
        bottom_input_layout = new MeetingBottomInputLayout_v3(getContext());
        bottom_input_layout.setOnBtnClickListener(mOnClickListener);
        // The config from onCreate is applied after the click listener is attached, so the layout
        // is fully set up before it is returned.
        bottom_input_layout.setInputConfig(mInputConfig);
        return bottom_input_layout;
    }

    public MeetingBottomInputLayout_v3 getMeetingBottomInputLayout() {
        return bottom_input_layout;
    }

    /**
     * Needs the fragment to be attached, for getResources(), and its view to be created, because
     * bottom_input_layout is null until onCreateView runs.
     */
    public void setInputConfig(MeetingBottomInputLayout_v3.InputConfig inputConfig) {
        mInputConfig = inputConfig;

        mInputConfig.setBackgroundResource(R.drawable.meeting_chat_edit_layout_select_shape);
        mInputConfig.setEditBackgroundResource(R.drawable.meeting_chat_edit_normal_shape_2);
        mInputConfig.setSettingBackgroundResource(R.drawable.meeting_ffffff_oval_shape);
        mInputConfig.setSettingPicSrcResource(R.drawable.meeting_im_setup_2);
        mInputConfig.setSelectPicBackgroundResource(R.drawable.meeting_ffffff_oval_shape);
        mInputConfig.setSelectPicSrcResource(R.drawable.meeting_im_select_pic_2);
        mInputConfig.setHintTextColor( getResources().getColor(com.lzy.okgo.R.color.color_ff999d9e));
        bottom_input_layout.setInputConfig(mInputConfig);
    }


    @Override
    protected int bindDialogLayoutId() {
        return  0;
    }
}
