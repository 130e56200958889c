/*
 * Wraps a PDFFragment as a child fragment under its own title bar, whose back and download buttons
 * pass their clicks to listeners set by the host. initView creates the child from the bean in this
 * fragment's arguments. setPDFBean later pushes a new bean into the child and hides the child's
 * own title bar.
 */
package com.lanvonix.shangxueyuan.component.pdf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.component.pdf.bean.PDFBean;

public class PDFFragment_Floating extends LanvonixBaseFragment implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private PDFBean mPdfbean;
    private View mRootView;
    private PDFFragment mPdfFragment;
    private ImageView iv_down;

    private View.OnClickListener mCloseListener;
    private View.OnClickListener mDownListener;

    /**
     * Builds a PDFFragment carrying the bean under PDFFragment.PDF_BEAN in its arguments.
     */
    public static PDFFragment newInstance(PDFBean pdfbean) {
        PDFFragment fragment = new PDFFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PDFFragment.PDF_BEAN, pdfbean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.pdf_fragment_floating, container, false);
        initData();
        initView();
        initListener();
        return mRootView;
    }

    private void initData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mPdfbean = (PDFBean) args.getSerializable(PDFFragment.PDF_BEAN);
    }

    private void initView() {
        iv_back = (ImageView) mRootView.findViewById(R.id.iv_back);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        iv_down = (ImageView) mRootView.findViewById(R.id.iv_down);
        // Added through the child fragment manager, so the child's lifecycle follows this
        // fragment's.
        mPdfFragment = PDFFragment.newInstance(mPdfbean);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, mPdfFragment).commitAllowingStateLoss();
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_down.setOnClickListener(this);
    }

    /**
     * Requires onCreateView to have run, since mPdfFragment is only created in initView; the child
     * then reloads through setData.
     */
    public void setPDFBean(PDFBean pdfBean) {
        mPdfbean = pdfBean;
        mPdfFragment.setData(pdfBean);
        mPdfFragment.showTitleBar(false);
    }

    public void setCloseListener(View.OnClickListener listener) {
        mCloseListener = listener;
    }

    public void setDownListener(View.OnClickListener downListener) {
        mDownListener = downListener;
    }

    /**
     * A click does nothing until the matching listener is set, and the listener receives the
     * clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
                break;
            case R.id.iv_down:
                if (mDownListener != null) {
                    mDownListener.onClick(v);
                }
                break;
        }
    }
}
