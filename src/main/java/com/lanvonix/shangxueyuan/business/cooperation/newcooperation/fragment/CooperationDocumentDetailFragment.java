/*
 * Shows the detail screen for one cooperation document. It reads the document id from the host
 * activity's intent and asks a CooperationDocumentDetailPresenter view model for the data. When
 * the observed detail arrives, it fills the title, date, group, type, rich-text comment and
 * attachment list. The comment is drawn by a child PublishRichFragment that loads a local HTML
 * page; the comment is pushed in once the page finishes, and the height the page reports resizes
 * its container. An options popup offers share, plus edit and delete for managers, and an RxBus
 * refresh event of one type reloads the detail.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.PublishDocumentActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.CooperationDocumentDetailAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationDocumentDetailBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationDocumentDetailItemBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationDocumentDetailPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationHomePage;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.ViewUtils;

import java.util.List;

/**
 * The view fields below are filled by CooperationDocumentDetailFragment_ViewBinding, which also
 * routes clicks on the option view to showOptions.
 */
public class CooperationDocumentDetailFragment extends BaseButterKnifeFragment {

    final static String TAG = "CooperationDocumentDetailFragment";
    Toolbar mToolbar;
    NestedScrollView mScrollView;
    TextView mTitle;
    TextView mTime;
    TextView mName;
    TextView mType;
    TextView mAttachmentSize;
    FrameLayout mRichMode;
    RecyclerView mListView;

    /**
     * Pixel sizes converted from dp once per instance; they set the popup's padding and offset and
     * the height limits of the rich-text container.
     */
    private final int dp14 = YXScreenUtil.dpToPx(14);
    private final int dp18 = YXScreenUtil.dpToPx(18);
    private final int dp32 = YXScreenUtil.dpToPx(32);
    private final int dp36 = YXScreenUtil.dpToPx(36);
    private final int dp510 = YXScreenUtil.dpToPx(510);

    private CooperationDocumentDetailPresenter mViewModel;
    private Handler handler;
    private String mUrl;
    /**
     * Latest non-empty comment from the detail; the page-load polling loop waits for this to
     * become non-null before pushing it into the web page.
     */
    private String richTextChapter;
    /**
     * Created with the fragment and reused for every detail load, so onCreate can configure it
     * before any view exists.
     */
    private PublishRichFragment publishRichFragment = new PublishRichFragment();
    private CooperationDocumentDetailAdapter mFileListAdapter;
    /**
     * Stays null until the first detail arrives, because initShare needs the bean's share URL; the
     * share menu entry shows a toast in that case.
     */
    private CommonShareDialog          mCommonShareDialog;

    public CooperationDocumentDetailFragment() {
        super(R.layout.fragment_cooperation_document_detail);
    }

    public static CooperationDocumentDetailFragment newInstance() { return new CooperationDocumentDetailFragment(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the activity check, so the unregister in onDestroy always has a
        // matching register.
        RxBus.getDefault().register(this);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The document id comes from the host activity's intent extra "id", not from fragment
        // arguments.
        String id = activity.getIntent().getStringExtra("id");
        mViewModel = ViewModelProviders.of(this).get(CooperationDocumentDetailPresenter.class);
        mViewModel.setRequestParams(id);
        // Both observers are bound to this fragment's lifecycle, so results are only delivered
        // while it is active.
        mViewModel.getCoopDocLive().observe(this, this::showDetail);
        mViewModel.getCoopDelLive().observe(this, this::showDelResult);
        handler = new Handler();
        // The rich-text child fragment is configured and attached here, before this fragment's
        // view is created.
        initWebView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(v -> {
                activity.finish();
            });
            final ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
                actionBar.setDisplayHomeAsUpEnabled(true); //显示返回按钮
                actionBar.setDisplayShowTitleEnabled(false); //去除标题
            }
        }
        // The adapter must be attached before the request is sent, because showDetail skips the
        // file list while mFileListAdapter is null.
        initData();
        // The loading dialog opened here is closed by showDetail, and after a delete by
        // showDelResult.
        showLoadingDialog();
        mViewModel.requestCoopDoc();
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives values from the detail LiveData. It dismisses the loading dialog first, even for
     * null data, then fills each view; the title and group name keep their previous text when the
     * new value is empty.
     */
    private void showDetail(CooperationDocumentDetailBean bean) {
        dismissDialog();
        if (bean == null) {
            return;
        }
        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        // The creation timestamp is formatted as year, month and day, each followed by its Chinese
        // unit character.
        mTime.setText(YXDateFormatUtil.timeStampToDate(bean.getGmtCreate(), "yyyy年MM月dd日"));

        String groupName = bean.getGroupName();
        if (!TextUtils.isEmpty(groupName)) {
            mName.setText(groupName);
            mName.setOnClickListener(v -> {
                // Tapping the group name opens that group's home page, using the group id from
                // this same bean.
                CooperationHomePageActivity.invoke(v.getContext(), bean.getGroupId(), "11", true);
            });
        }

        mType.setText(bean.getReportTypeName());
        String comment = bean.getComment();
        // An empty comment hides the rich-text area. Otherwise the comment is stored for the
        // page-load polling and is also pushed into the rich fragment right away.
        if (TextUtils.isEmpty(comment)) {
            mRichMode.setVisibility(View.GONE);
        }
        else {
            mRichMode.setVisibility(View.VISIBLE);
            richTextChapter = comment;
            publishRichFragment.setRichContent(comment);
        }
        // The share dialog is rebuilt from each new bean, so shared links use the latest share URL
        // and title.
        initShare(bean);
        List<CooperationDocumentDetailItemBean> fileList = bean.getMaterialList();
        if (fileList.isEmpty()) {
            mAttachmentSize.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        else {
            int size = fileList.size();
            mAttachmentSize.setVisibility(View.VISIBLE);
            // With 3 materials this shows "3个附件"; an empty list hides both the count and the list.
            mAttachmentSize.setText(String.format("%d个附件", size));
            mListView.setVisibility(View.VISIBLE);
            if (mFileListAdapter != null) {
                mFileListAdapter.setNewData(fileList);
            }
        }

    }

    /**
     * Points the rich fragment at a local asset page, limits its container height through the
     * height callback, and pushes the comment once that page has loaded.
     */
    private void initWebView() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        // Also kept in mUrl so onPageFinished can tell this page's load apart from other URLs.
        mUrl = "file:///android_asset/js/designpublish/view.html";
        publishRichFragment.setUrl(mUrl);
        publishRichFragment.setDisableNewWeb(true);
        // webHeight is in dp and is converted to px. For example, a 200 dp page makes the
        // container 236 dp tall (content plus 36 dp), while a 600 dp page is capped at 510 dp.
        publishRichFragment.setRichHeightCallBack(webHeight -> {
            int dpWeb = YXScreenUtil.dpToPx(webHeight);
            YXLogger.d(TAG, "publishRichFragment: need-%d，web-%d， dpWeb-%d", dp510, webHeight, dpWeb);

            ViewGroup.LayoutParams layoutParams = mRichMode.getLayoutParams();
            if (dpWeb < dp510) {
                layoutParams.height = dpWeb + dp36;
            }
            else {
                layoutParams.height = dp510;
            }
            mRichMode.setLayoutParams(layoutParams);
        });
        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Page loads that finish while the host activity is finishing or destroyed are
                    // ignored.
                    if (context.isDestroyed() || context.isFinishing() || publishRichFragment == null ||
                            handler == null) {
                        return;
                    }
                    // Only the load of the asset page starts the content push; any other URL does
                    // nothing.
                    if (mUrl.equals(url)) {
                        // Polls every 500 ms until richTextChapter is set, then pushes it once and
                        // stops rescheduling; an exception inside the runnable also removes it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //刷新一下
                                try {
                                    if (context.isDestroyed() || context.isFinishing() || publishRichFragment == null ||
                                            handler == null) {
                                        return;
                                    }
                                    if (richTextChapter != null) {
                                        handler.removeCallbacks(this);
                                        publishRichFragment.setRichContent(richTextChapter);
                                    }
                                    else {
                                        handler.postDelayed(this, 500);
                                    }
                                }
                                catch (Exception e) {
                                    handler.removeCallbacks(this);
                                }
                            }
                        }, 500);
                        // Also pushes immediately; richTextChapter is still null here if the
                        // detail has not arrived yet.
                        publishRichFragment.setRichContent(richTextChapter);
                    }
                }
                catch (Exception e) {
                    YXLogger.e(e);
                }
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Places the rich fragment into the lL_rich_mode container of this fragment's layout.
        transaction.replace(R.id.lL_rich_mode, publishRichFragment);
        transaction.commit();
    }

    /**
     * Sets up the attachment list with a vertical linear layout and a fresh adapter; it does
     * nothing if the fragment has no context.
     */
    private void initData() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mFileListAdapter = CooperationDocumentDetailAdapter.newInstance();
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setAdapter(mFileListAdapter);
    }

    /**
     * Builds a popup menu in code, placed next to the clicked option view. Managers get edit above
     * share and delete below it; everyone else sees only share.
     */
    void showOptions(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dp32, dp14, dp32, dp14);
        linearLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8f8f8));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The popup is created as focusable, and each entry dismisses it before running its
        // action.
        PopupWindow window = new PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Edit opens the publish screen with the presenter's group id and current detail, so the
        // document can be edited there.
        if (mViewModel.isHasManagerPermission()) {
            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParam);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.color_111a38));
            textView.setTextSize(12);
            textView.setText("修改");
            textView.setOnClickListener(v -> {
                window.dismiss();
                PublishDocumentActivity.invokeDocument(activity, mViewModel.getGroupId(), mViewModel.getDetailData());
            });
            linearLayout.addView(textView);
        }

        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is added only when the edit entry sits above share.
        if (mViewModel.isHasManagerPermission()) {
            textParam.topMargin = dp14;
        }
        textView.setLayoutParams(textParam);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.color_111a38));
        textView.setTextSize(12);
        textView.setText("分享");
        textView.setOnClickListener(v -> {
            window.dismiss();
            if (mCommonShareDialog != null) {
                mCommonShareDialog.show();
            }
            else {
                // Reached when no detail has loaded yet, so no share dialog exists.
                YXToastUtil.showToast("您的网络不是很给力，请您稍后再试");
            }
        });
        linearLayout.addView(textView);

        if (mViewModel.isHasManagerPermission()) {
            TextView textView2 = new TextView(activity);
            LinearLayout.LayoutParams textParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParam2.topMargin = dp14;
            textView2.setLayoutParams(textParam2);
            textView2.setTextColor(ContextCompat.getColor(activity, R.color.color_111a38));
            textView2.setTextSize(12);
            textView2.setText("删除");
            textView2.setOnClickListener(v -> {
                window.dismiss();
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认删除？", "删除后内容将无法恢复，请确认", "删除");
                // The delete request is sent only after the user confirms; its result comes back
                // through showDelResult.
                confirmDialog.setOnClickOkListener(() -> {
                    showLoadingDialog();
                    mViewModel.requestDelCoopDetail();
                });
                // ConfirmDialog is shown with the platform android.app fragment manager, not the
                // support one used elsewhere.
                android.app.FragmentManager fragmentManager = activity.getFragmentManager();
                if (fragmentManager != null) {
                    confirmDialog.show(fragmentManager, "delManager");
                }
            });
            linearLayout.addView(textView2);
        }

        // The position is computed for the popup content, then moved 18 dp toward the start edge;
        // showAtLocation treats these as window coordinates from the top-left.
        int[] offset = ViewUtils.calculatePopWindowPos(view, linearLayout);
        offset[0] -= dp18;
        window.showAtLocation(view, Gravity.TOP | Gravity.START, offset[0], offset[1]);
    }

    /**
     * Receives the delete result. On success it closes the detail screen; on failure it only
     * removes the loading dialog.
     */
    private void showDelResult(boolean isOk) {
        dismissDialog();
        FragmentActivity activity = getActivity();
        if (isOk && activity != null) {
            activity.finish();
        }
    }

    /**
     * 初始化分享
     */
    private void initShare(CooperationDocumentDetailBean bean) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mCommonShareDialog = new CommonShareDialog.Builder().setSpanCount(3)
                .setList(SharePlatformDataUtil.getSharePlatformListCommon())
                .build(activity);
        // Each listed platform id copies the link or sends a web page to one of the two WeChat
        // targets; any other id does nothing.
        mCommonShareDialog.setOnPlatformClickListener(platformId -> {
            switch (platformId) {
                case 4099://复制链接
                    AppUtils.setClipBoard(activity, bean.getShareUrl(), "分享链接已复制至剪贴板");
                    break;
                case 4097://微信
                    // The static ShareUtil.wechat label is set just before each WeChat share, so
                    // it matches the target chosen by this click.
                    ShareUtil.wechat = "微信好友";
                    ShareUtil.shareToWXSendPacket(activity, bean.getShareUrl(), bean.getTitle(), bean.getShareContent(), null);
                    break;
                case 4098://朋友圈
                    ShareUtil.wechat = "朋友圈";
                    ShareUtil.shareToWXSceneTimeline(activity, bean.getShareUrl(), bean.getTitle(), bean.getShareContent(), null);
                    break;
            }
        });
    }

    /**
     * Runs on the main thread; events of any other type are ignored, and the matching type reloads
     * the detail with a loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshCooperationHomePage event) {
        if (event.type != 1048832) {
            return;
        }

        showLoadingDialog();
        mViewModel.requestCoopDoc();
    }
}
