/*
 * Shows one site notice. A detail request goes through NoticeSiteDetailViewModel, and the observed
 * result fills in the title, date, source, rich-text body and attachment area. The body is drawn
 * by a child PublishRichFragment that loads a local HTML page. The content may arrive before or
 * after that page finishes loading, so it is stored in richTextChapter and pushed again after the
 * load. Attachments use one of three layouts: a list for two or more, a preview card for one
 * supported format, or an unsupported panel for one other format.
 */
package com.lanvonix.shangxueyuan.business.workbench.notice;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.bean.AttachmentListModels;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteBean;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteDetailBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.List;

import timber.log.Timber;

public class NoticeSiteDetailFragment extends BaseButterKnifeFragment {

    /**
     * These view fields are assigned by NoticeSiteDetailFragment_ViewBinding and set back to null
     * by its unbind, so they are usable only while bound.
     */
    Toolbar mToolbar;
    TextView mModel;
    NestedScrollView mScrollView;
    TextView mTitle;
    TextView mTime;
    TextView mSource;
    TextView mAttachmentSize;
    FrameLayout mAttachmentContent;
    FrameLayout lL_rich_mode;
    LinearLayout mNotSupport;
    TextView mNotSupportTip;
    FrameLayout mPreView;
    RecyclerView mListView;
    TextView tv_nonsupport_size;
    ImageView iv_pdf_size;
    TextView tv_pdf_size;
    ImageView iv_pdf;

    /**
     * 仅有一个且格式支持预览的附件，其余情况为空。
     */
    private AttachmentListModels mAttachmentOne;
    private NoticeSiteDetailViewModel mViewModel;
    /**
     * Starts as the label from the launching intent. showDetail overwrites it with the notice's
     * model whenever the result carries one.
     */
    private String mModelText;
    /**
     * The asset page URL. onPageFinished compares the loaded URL against it, so only this page's
     * load triggers pushing the content.
     */
    private String mUrl;
    /**
     * Holds the last non-empty body content. The retry runnable reads it and keeps polling while
     * it is null.
     */
    private String richTextChapter;

    /**
     * Created in onCreate before initWebView, because the page-load callbacks return early while
     * it is null.
     */
    private Handler handler;

    /**
     * Stays null if initData found no context. In that case showDetail skips filling the list.
     */
    private NoticeSiteDetailAdapter mFileListAdapter;

    /**
     * Created with this fragment and configured in initWebView before it is added as a child.
     */
    private PublishRichFragment publishRichFragment = new PublishRichFragment();

    public NoticeSiteDetailFragment() {
        super(R.layout.fragment_notice_site_detail);
    }

    public static NoticeSiteDetailFragment newInstance() {
        return new NoticeSiteDetailFragment();
    }

    /**
     * Reads the id and label from the hosting activity's intent, so this fragment relies on being
     * started through NoticeSiteDetailActivity.invoke.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        String id = intent.getStringExtra("id");
        mModelText = intent.getStringExtra(NoticeSiteDetailActivity.TITLE_IS_MODEL);
        mViewModel = ViewModelProviders.of(this).get(NoticeSiteDetailViewModel.class);
        mViewModel.setRequestParams(id);
        // The fragment is the lifecycle owner, so each result reaches showDetail only while the
        // fragment is at least started.
        mViewModel.getNoticeSiteLive().observe(this, this::showDetail);
        handler = new Handler();
        // handler must already be set when this runs, since the callbacks installed here check it.
        initWebView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar becomes the action bar, with a back arrow and no title. Tapping navigation
        // finishes the activity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(v -> {
                activity.finish();
            });
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }
        // Shows the intent label right away. showDetail may replace it once data arrives.
        if (!TextUtils.isEmpty(mModelText)) {
            mModel.setText(mModelText);
        }
        // Runs before the request so the list adapter exists when a result with several
        // attachments arrives.
        initData();

        // The dialog stays until showDetail runs. showDetail dismisses it first, even when the
        // result is null.
        showLoadingDialog();
        mViewModel.requestNoticeSite();
    }

    /**
     * Runs when the attachment count label is tapped. It scrolls to the attachment area, and does
     * nothing while that area is not visible.
     */
    void clickAttachmentSize() {
        if (mAttachmentContent.getVisibility() != View.VISIBLE) {
            return;
        }
        mScrollView.smoothScrollTo(0, mAttachmentContent.getTop());
    }

    private void showDetail(NoticeSiteBean data) {
        dismissDialog();
        if (data == null) {
            return;
        }
        mModelText = data.getModel();
        if (!TextUtils.isEmpty(mModelText)) {
            mModel.setText(mModelText);
        }
        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        // The release time is formatted as year, month and day and placed after a release-date
        // label.
        String releaseDate = YXDateFormatUtil.timeStampToDate(data.getReleaseTime(), "yyyy年MM月dd日");
        mTime.setText(String.format("发布日期：%s", releaseDate));
        String dynamicSource = data.getDynamicSource();
        // The source row is hidden when empty and made visible again otherwise, so a later result
        // can bring it back.
        if (TextUtils.isEmpty(dynamicSource)) {
            mSource.setVisibility(View.GONE);
        } else {
            mSource.setVisibility(View.VISIBLE);
            mSource.setText(String.format("来源：%s", dynamicSource));
        }
        String content = data.getContent();
        // An empty body hides the rich area. Otherwise the content is stored for the retry
        // runnable and also pushed directly, in case the page has already loaded.
        if (TextUtils.isEmpty(content)) {
            lL_rich_mode.setVisibility(View.GONE);
        } else {
            lL_rich_mode.setVisibility(View.VISIBLE);
            richTextChapter = content;
            publishRichFragment.setRichContent(content);
        }
        List<NoticeSiteDetailBean> attachmentList = data.getAttachmentList();
        // An empty list hides both the count label and the attachment area, then returns.
        if (attachmentList.isEmpty()) {
            mAttachmentSize.setVisibility(View.GONE);
            mAttachmentContent.setVisibility(View.GONE);
            return;
        } else {
            int size = attachmentList.size();
            mAttachmentSize.setVisibility(View.VISIBLE);
            // Count label. For example, three attachments show 附件3.
            mAttachmentSize.setText(String.format("附件%d", size));
            mAttachmentContent.setVisibility(View.VISIBLE);
            // Cleared here so a preview tap does nothing unless the single supported branch below
            // sets it again.
            mAttachmentOne = null;
            // With two or more attachments only the list is shown, whatever the formats. Each row
            // marks its own support.
            if (size > 1) {
                mNotSupport.setVisibility(View.GONE);
                mPreView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                if (null != mFileListAdapter) {
                    mFileListAdapter.setNewData(attachmentList);
                }
                return;
            } else {
                // With exactly one attachment, its suffix picks the layout. For example, "PDF"
                // lowercases to a supported match and shows the preview card, while "zip" shows
                // the unsupported panel.
                NoticeSiteDetailBean bean = attachmentList.get(0);
                String suffix = bean.getSuffix();
                String sizeFormat = bean.getSizeFormat();
                if (!isSupportFormat(suffix)) {
                    mNotSupport.setVisibility(View.VISIBLE);
                    mPreView.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    tv_nonsupport_size.setText(TextUtils.isEmpty(sizeFormat) ? "" : sizeFormat);
                    // The tip puts the unsupported-format string on the first line and the current
                    // brand name on the second.
                    mNotSupportTip.setText(String.format("%s\n可登录%s查看或下载", getString(R.string.notice_not_support_format), BrandUtils.getCurrentBrandName()));
                } else {
                    mNotSupport.setVisibility(View.GONE);
                    mPreView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    // Only this branch sets mAttachmentOne, so clickAttachmentDetail acts only
                    // when there is one supported attachment.
                    mAttachmentOne = bean;
                    YXImageLoaderUtil.loadImage(iv_pdf_size, bean.getIcon());
                    tv_pdf_size.setText(TextUtils.isEmpty(sizeFormat) ? "" : sizeFormat);
                    YXImageLoaderUtil.loadImage(iv_pdf, bean.getSnapshot(), R.mipmap.icon_default_xiaoben);
                }
            }
        }
    }

    /**
     * Opens the preview of the single supported attachment. It does nothing while mAttachmentOne
     * is null, as after a multi-attachment or single-unsupported result.
     */
    void clickAttachmentDetail() {
        if (mAttachmentOne == null) {
            return;
        }
        String previewUrl = mAttachmentOne.getPreviewUrl();
        NoticeSiteDetailFragment.openWeb(getContext(), previewUrl);
    }


    /**
     * Used by both this fragment and the list adapter. A null or empty URL is ignored.
     */
    static void openWeb(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewActivity.invoke(context, url, "详情");
    }

    /**
     * Configures the child rich-text fragment and attaches it to lL_rich_mode. It runs in
     * onCreate, so the callbacks set here reach views and fields only later, when they fire.
     */
    private void initWebView() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        // mUrl and the URL given to the child must stay equal, because onPageFinished matches on
        // it.
        mUrl = "file:///android_asset/js/designpublish/view.html";
        publishRichFragment.setUrl("file:///android_asset/js/designpublish/view.html");
        publishRichFragment.setDisableNewWeb(true);
        // Converts the reported height from dp to pixels and applies it to the container. The cast
        // requires lL_rich_mode's parent to be a LinearLayout.
        publishRichFragment.setRichHeightCallBack((heightDp) -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lL_rich_mode.getLayoutParams();
            layoutParams.height = YXScreenUtil.dpToPxInt(context, heightDp);
            lL_rich_mode.setLayoutParams(layoutParams);
        });
        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Returns once the activity is destroyed or finishing, so no view work runs
                    // after teardown.
                    if (context.isDestroyed() || context.isFinishing() || publishRichFragment == null || handler == null) {
                        return;
                    }
                    // Only the asset page's load counts. Any other URL finishing in the view is
                    // ignored.
                    if (mUrl.equals(url)) {

                        // 正文可能尚未返回，每 500ms 重试一次直到拿到内容
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (context.isDestroyed() || context.isFinishing() || publishRichFragment == null || handler == null) {
                                        return;
                                    }
                                    // Once content exists, the runnable removes itself and pushes
                                    // the content. For example, content arriving at 1.2 s is
                                    // applied on the 1.5 s tick.
                                    if (richTextChapter != null) {
                                        handler.removeCallbacks(this);
                                        publishRichFragment.setRichContent(richTextChapter);
                                    } else {
                                        handler.postDelayed(this, 500);
                                    }
                                } catch (Exception e) {
                                    // Any exception inside the runnable stops further retries.
                                    handler.removeCallbacks(this);
                                }
                            }
                        }, 500);
                        // The content is also pushed at once. If richTextChapter is still null
                        // this passes null, and the runnable pushes the real content later.
                        publishRichFragment.setRichContent(richTextChapter);
                    }
                } catch (Exception e) {
                    // Exceptions in the callback are logged instead of propagating out of the
                    // WebView callback.
                    Timber.e(e);
                }
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The child fragment manager ties the rich fragment to this fragment's lifecycle. The
        // container id must exist in this fragment's layout.
        ft.replace(R.id.lL_rich_mode, publishRichFragment);
        ft.commit();
    }

    /**
     * Sets up the attachment list with a vertical LinearLayoutManager. Without a context it does
     * nothing, leaving mFileListAdapter null.
     */
    private void initData() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mFileListAdapter = NoticeSiteDetailAdapter.newInstance();
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setAdapter(mFileListAdapter);
    }

    /**
     * Case-insensitive allow-list of previewable suffixes. "DOCX" becomes "docx" and returns true.
     * Null or empty returns false, as does any unlisted suffix such as "zip". Both the
     * single-attachment layout and the list adapter use it.
     */
    public static boolean isSupportFormat(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        switch (suffix.toLowerCase()) {
            case "pdf":
            case "doc":
            case "txt":
            case "jpg":
            case "jpeg":
            case "bmp":
            case "png":
            case "gif":
            case "docx":
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
                return true;
            default:
                return false;
        }
    }
}
