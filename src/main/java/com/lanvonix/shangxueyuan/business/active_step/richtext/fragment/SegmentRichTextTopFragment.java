/*
 * Shows the header of a rich-text segment: its title, a hint line shown only to managers, and the
 * rich content itself. The content is drawn by a child PublishRichFragment that loads a local HTML
 * page into a container. The bean comes from the arguments in onCreate. The views are bound, the
 * web fragment is created and the UI is filled, in that order, once the activity exists. The
 * container's height follows the height the page reports. The content is pushed again after the
 * page finishes loading, because the first push may come too early. setSegmentData swaps the bean
 * and refresh() redraws from it.
 */
package com.lanvonix.shangxueyuan.business.active_step.richtext.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.business.active_step.richtext.bean.SegmentRichTextBean;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.util.TextHintUtil;

public class SegmentRichTextTopFragment extends CollapsingBaseFragment {
    private PublishRichFragment mRichTextFragment;
    private SegmentRichTextBean mRichTextDetailBean;

    private TextView tv_rich_text_hint;
    private TextView tv_rich_text_name;

    private FrameLayout fl_rich_text_container;

    private static final String DATA = "data";

    public static SegmentRichTextTopFragment getInstance(SegmentRichTextBean viewBean) {
        SegmentRichTextTopFragment fragment = new SegmentRichTextTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, viewBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, as getInstance always sets them.
        mRichTextDetailBean = (SegmentRichTextBean) getArguments().getSerializable(DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.segment_richtext_top_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initWebView();
        // Order matters, because updateUI uses both the bound views and mRichTextFragment.
        updateUI();
    }

    private void initViews() {
        tv_rich_text_hint = (TextView) findViewById(R.id.tv_rich_text_hint);
        tv_rich_text_name = (TextView) findViewById(R.id.tv_rich_text_name);
        fl_rich_text_container = (FrameLayout) findViewById(R.id.fl_rich_text_container);
    }

    private void initWebView() {
        mRichTextFragment = new PublishRichFragment();
        mRichTextFragment.setSegmentImageText(true);
        mRichTextFragment.setUrl("file:///android_asset/js/designpublish/view.html");
        // The commit runs asynchronously, so the page may still be loading when updateUI first
        // sets the content.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_rich_text_container, mRichTextFragment).commit();
        mRichTextFragment.setRichHeightCallBack(height -> {
            // The cast requires the container's parent in segment_richtext_top_fragment to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams
                    ) fl_rich_text_container.getLayoutParams();
            // The reported height is in dp; for example, 300 becomes 900 px on a 3.0 density
            // screen.
            params.height = YXScreenUtil.dpToPxInt(getContext(), height);
            fl_rich_text_container.setLayoutParams(params);
        });
        mRichTextFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView wv, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView wv, String url) {
                try {
                    // The content is only set when the fragment is still added to a live activity.
                    // It is also only set for this exact asset page, not for any other URL the web
                    // view finishes.
                    if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && isAdded() &&
                            "file:///android_asset/js/designpublish/view.html".equals(url)) {
                        // Exceptions here are caught and dropped, so a failed push leaves the page
                        // empty without a crash.
                        mRichTextFragment.setRichContent(mRichTextDetailBean.getContent());
                    }
                } catch (Exception e) {
                }

            }
        });

    }


    private void updateUI() {
        tv_rich_text_name.setText(mRichTextDetailBean.getTitle());
        // The hint is shown only to managers and is hidden with GONE for everyone else, so it
        // takes no space.
        if (mRichTextDetailBean.isManager()) {
            tv_rich_text_hint.setVisibility(View.VISIBLE);
            tv_rich_text_hint.setText(TextHintUtil.getEditActiveBriefingHint());
        } else {
            tv_rich_text_hint.setVisibility(View.GONE);
        }
        mRichTextFragment.setRichContent(mRichTextDetailBean.getContent());

    }

    public void setSegmentData(SegmentRichTextBean data) {
        // Only stores the bean; the views change on the next refresh() call.
        mRichTextDetailBean = data;
    }

    @Override
    public void refresh() {
        updateUI();
    }

}
