/*
 * Shows an input dialog whose text field is prefilled from a serializable hint and text pair
 * carried in the fragment arguments. getInstance puts the data in the Bundle, onCreate reads it
 * back into mDialogData, and initViews, called from onActivityCreated, binds the views and applies
 * that data, so initViews depends on onCreate having run first. A text watcher keeps the send view
 * enabled only while the field is non-empty, and getEditContent lets the caller read what was
 * typed.
 */
package com.lanvonix.shangxueyuan.business.active_step.reply;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.segment.CommonInputDialogFragment;

import java.io.Serializable;

public class SegmentInputDialogFragment extends CommonInputDialogFragment {

    private static final String DATA = "data";
    private EditText et_comments;
    private TextView tv_sent;
    private SegmentInputDialogData mDialogData;


    /**
     * Stores the data in the fragment arguments, which Android keeps when it re-creates the
     * fragment, and onCreate reads it back from there.
     */
    public static SegmentInputDialogFragment getInstance(SegmentInputDialogData data) {
        SegmentInputDialogFragment fragment = new SegmentInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by getInstance; if getArguments() returned null this line would
        // throw.
        mDialogData = (SegmentInputDialogData) getArguments().getSerializable(DATA);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_sent = (TextView) mRootView.findViewById(R.id.tv_sent);

        et_comments = (EditText) mRootView.findViewById(R.id.et_comments);

        // Gives the field focus so typing goes straight into it when the dialog opens.
        et_comments.requestFocus();


        if (!TextUtils.isEmpty(mDialogData.getHint())) {
            et_comments.setHint(mDialogData.getHint());
        }
        if (!TextUtils.isEmpty(mDialogData.getText())) {
            et_comments.setText(mDialogData.getText());
            // Places the cursor after the prefilled text, so prefilled "abc" puts it at index 3
            // and new typing appends.
            et_comments.setSelection(mDialogData.getText().length());
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_sent.setOnClickListener(mOnClickListener);

        et_comments.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send view is enabled once any character is present and disabled again when
                // the field is cleared.
                tv_sent.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Returns null if called before initViews has bound the field.
     */
    public String getEditContent() {
        if (et_comments != null) {
            return et_comments.getText().toString();
        }
        return null;
    }


    @Override
    protected int bindDialogLayoutId() {
        return R.layout.segment_input_dialog_fragment;
    }

    /**
     * Serializable so it can travel through putSerializable; a null or empty hint or text leaves
     * the field with its layout defaults.
     */
    public static class SegmentInputDialogData implements Serializable {
        private String hint;
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }
}
