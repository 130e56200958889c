/*
 * Shows one rich-text segment. invoke passes the segment id in the Intent, and onCreate reads it
 * back, using -1 when it is absent, shows a loading dialog and asks the presenter for the detail.
 * The presenter answers through getRichTextDetailSuccess or getRichTextDetailFail, and both
 * dismiss the dialog. On success the content fragment is created and loaded on the first response,
 * and later responses only refresh it.
 */
package com.lanvonix.shangxueyuan.business.active_step.richtext.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_step.richtext.bean.SegmentRichTextBean;
import com.lanvonix.shangxueyuan.business.active_step.richtext.fragment.SegmentRichTextFragment;
import com.lanvonix.shangxueyuan.business.active_step.richtext.interfaces.SegmentRichTextContract;
import com.lanvonix.shangxueyuan.business.active_step.richtext.presenter.SegmentRichTextPresenter;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = SegmentRichTextPresenter.class)
public class SegmentRichTextActivity extends SegmentBaseActivity implements SegmentRichTextContract.IView {

    private static final String DATA_SEGMENT_ID = "segmentId";
    @YXPresenterVariable
    SegmentRichTextPresenter mRichTextPresenter;

    private long mSegmentId;
    private SegmentRichTextFragment mRichTextFragment;
    private SegmentRichTextBean mRichTextDetailBean;

    public static void invoke(Context context, long segmentId) {
        Intent intent = new Intent(context, SegmentRichTextActivity.class);
        intent.putExtra(DATA_SEGMENT_ID, segmentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mSegmentId = getIntent().getLongExtra(DATA_SEGMENT_ID, -1);
        }
        // The dialog opens before the request so that either callback can close it; super.onCreate
        // runs first, before mRichTextPresenter is used.
        showLoadingDialog();
        mRichTextPresenter.getRichTextDetail(mSegmentId);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Hides the title bar's right button on this screen.
        v_right_btn.setVisibility(View.GONE);
        tv_segment_title.setText("图文");
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
    }

    /**
     * Asks again without a loading dialog; a successful answer then goes through the refreshData
     * branch, because the fragment already exists.
     */
    public void refresh() {
        mRichTextPresenter.getRichTextDetail(mSegmentId);
    }

    private void loadRichTextFragment(SegmentRichTextBean richTextDetail) {

        mRichTextDetailBean = richTextDetail;

        // The fragment is created only once, so loadContentFragment runs once and later data is
        // pushed into the same instance.
        if (mRichTextFragment == null) {
            mRichTextFragment = SegmentRichTextFragment.getInstance(richTextDetail);
            loadContentFragment(mRichTextFragment);
        } else {
            mRichTextFragment.refreshData(richTextDetail);
        }
    }

    @Override
    public void getRichTextDetailSuccess(SegmentRichTextBean data) {
        dismissDialog();
        loadRichTextFragment(data);
    }

    @Override
    public void getRichTextDetailFail(String msg) {
        dismissDialog();
        ToastManager.showMsgSystem(msg);
    }

}
