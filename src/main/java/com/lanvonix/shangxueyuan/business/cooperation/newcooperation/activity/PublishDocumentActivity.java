/*
 * Hosts the screen for writing a new or edited group submission, in one of two variants chosen by
 * an intent flag: a report with a type picked from a server list, or a research topic with a start
 * and end date. The title, type, dates and attachment list live in activity fields; the body is
 * written in a rich-text web page inside PublishRichFragment, which is read back asynchronously on
 * submit. Validated values become a JSON string that PublishDocumentPresenter sends; its result
 * comes back through the IView callbacks. Keyboard and layout listeners keep resizing the editor
 * and scroll area so the editor stays visible above the soft keyboard.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder1;
import com.bigkoo.pickerview.view.TimePickerView1;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.FullyLinearLayoutManager;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardChangeListener;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiDetailBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.AttachmentMaterialAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationDocumentDetailBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.PublishDocumentContract;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.PublishDocumentPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationHomePage;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.util.StatusBarUtil;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.KeyValueBean;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.util.EditTextManger;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The presenter class is named in the annotation and injected into the field marked
 * YXPresenterVariable, so the activity never creates it itself.
 */
@YXCreatePresenter(presenter = PublishDocumentPresenter.class)
public class PublishDocumentActivity extends YXBaseMvpActivity implements PublishDocumentContract.IView
, AttachmentMaterialAdapter.OnDeleteListener, View.OnClickListener {

    @BindView(R.id.lL_activity)
    LinearLayout lL_activity;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_ok)
    TextView tv_ok;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.edt_title)
    EditText edt_title;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Container for the rich-text fragment; its height is rewritten by the layout, keyboard and
     * fragment height callbacks.
     */
    @BindView(R.id.lL_rich_mode)
    LinearLayout lL_rich_mode;
    @BindView(R.id.lL_scroll)
    LinearLayout lL_scroll;

    /**
     * Attachment section, hidden while the keyboard is showing and shown again when it closes.
     */
    @BindView(R.id.lL_attachment)
    LinearLayout lL_attachment;
    @BindView(R.id.lL_add_file)
    LinearLayout lL_add_file;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.lL_type)
    LinearLayout lL_type;
    @BindView(R.id.lL_time)
    LinearLayout lL_time;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_active_start)
    LinearLayout ll_active_start;
    @BindView(R.id.ll_active_end)
    LinearLayout ll_active_end;

    @BindView(R.id.tv_active_start_date)
    TextView tv_active_start_date;
    @BindView(R.id.tv_active_end_date)
    TextView tv_active_end_date;
    /**
     * Placeholder shown until an end date is set, then replaced by tv_active_end_date.
     */
    @BindView(R.id.tv_active_end_hint)
    TextView tv_active_end_hint;

    private Unbinder mUnbinder;

    /**
     * Created when the field is initialised, so every callback set up in initListener and
     * initFragment points at the same fragment instance.
     */
    private PublishRichFragment publishRichFragment = new PublishRichFragment();

    @YXPresenterVariable
    private PublishDocumentPresenter mPresenter;

    /**
     * Runs all delayed work on the main thread; onDestroy clears its queue.
     */
    private Handler handler;

    public static final int MAX_FILE_COUNT = 10;

    /**
     * Largest activity height in px seen so far. It starts at 1500 and only grows, so the shrink
     * caused by the keyboard never lowers it.
     */
    private int activityHeightPx = 1500;
    /**
     * True when the last reported keyboard height was over 200 px; keyboardHeightPx keeps the
     * largest such height.
     */
    boolean isKeyboardDisplay = false;
    int keyboardHeightPx = 0;
    /**
     * Height in dp of any bar above the activity below the status bar, or 0 when the measured
     * value falls outside the 10 to 80 range.
     */
    int topClipBoardHeightDp = 0;
    private KeyboardChangeListener mKeyboardChangeListener;
    KeyboardChangeListener.KeyBoardListener keyBoardListener;

    String groupId;
    /**
     * Mirrors edt_title through the text listener; submit validates this field, not the view.
     */
    String title = "";
    String richTextChapter = "";
    /**
     * Attachments sent as materialList on submit. It is rebuilt from the adapter's data after each
     * add or delete.
     */
    List<MaterialBean> assetFiles = new ArrayList<>();
    String reportType = "";
    String reportTypeName = "";

    private TimePickerView1 pvTime;
    /**
     * Epoch milliseconds; 0 means not yet chosen.
     */
    private long startTime;
    private long endTime;

    /**
     * Request code that pairs the material library launch with its result in onActivityResult.
     */
    private final int SELECT_MATERIAL = 6409;

    /**
     * Set when the user enters a non-empty title, picks a date or picks a report type.
     */
    boolean isModify = false;

    /**
     * Set once the editor page has loaded and the loading dialog is dismissed.
     */
    boolean isLoadFinished = false;

    /**
     * isKeTi chooses the research-topic variant; isUpdate is set when a detail bean was passed in,
     * which switches to edit mode.
     */
    boolean isKeTi = false;
    boolean isUpdate = false;

    private AttachmentMaterialAdapter mMaterialAdapter;

    CooperationDocumentDetailBean documentDetailBean;

    CooperationKeTiDetailBean.DataBean keTiDetailBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_document);
        mUnbinder = ButterKnife.bind(this);

        handler = new Handler();

        groupId = getIntent().getStringExtra("groupId");

        isKeTi = getIntent().getBooleanExtra("isKeTi", false);
        documentDetailBean = (CooperationDocumentDetailBean) getIntent().getSerializableExtra("documentDetailBean");
        keTiDetailBean = (CooperationKeTiDetailBean.DataBean) getIntent().getSerializableExtra("keTiDetailBean");

        initData();

        initView();

        initFragment();

        initListener();
    }

    /**
     * Copies the values of whichever detail bean was passed into the form fields. If both were
     * passed, the topic bean runs second and its title, body and files replace the report's.
     */
    private void initData() {
        if (documentDetailBean != null) {
            isUpdate = true;
            reportType = documentDetailBean.getReportType();
            reportTypeName = documentDetailBean.getReportTypeName();
            richTextChapter = documentDetailBean.getComment();
            title = documentDetailBean.getTitle();
            List<CooperationKeTiDetailBean.DataBean.MaterialListBean> materialList = documentDetailBean.getMaterialListRaw();
            // Clearing first means the list holds only this bean's files, never the defaults or
            // another bean's files.
            assetFiles.clear();
            if (materialList != null && materialList.size() > 0) {
                for (CooperationKeTiDetailBean.DataBean.MaterialListBean materialListBean : materialList) {
                    assetFiles.add(convertMaterialBean(materialListBean));
                }
            }
        }

        // Only the topic bean carries start and end times; the report bean carries the report type
        // instead.
        if (keTiDetailBean != null) {
            isUpdate = true;
            startTime = keTiDetailBean.getStartTime();
            endTime = keTiDetailBean.getEndTime();
            richTextChapter = keTiDetailBean.getComment();
            title = keTiDetailBean.getTitle();
            List<CooperationKeTiDetailBean.DataBean.MaterialListBean> materialList = keTiDetailBean.getMaterialList();
            assetFiles.clear();
            if (materialList != null && materialList.size() > 0) {
                for (CooperationKeTiDetailBean.DataBean.MaterialListBean materialListBean : materialList) {
                    assetFiles.add(convertMaterialBean(materialListBean));
                }
            }
        }
    }

    /**
     * Copies each field one by one from the server's material item into the MaterialBean type that
     * the adapter and the material library use.
     */
    private MaterialBean convertMaterialBean(CooperationKeTiDetailBean.DataBean.MaterialListBean materialListBean) {
        MaterialBean materialBean = new MaterialBean();
        materialBean.setGmtCreate(materialListBean.getGmtCreate());
        materialBean.setMaterialFullName(materialListBean.getMaterialFullName());
        materialBean.setMaterialId(materialListBean.getMaterialId());
        materialBean.setMaterialName(materialListBean.getMaterialName());
        materialBean.setMaterialTypeIcon(materialListBean.getMaterialTypeIcon());
        materialBean.setMaterialType(materialListBean.getMaterialType());
        materialBean.setMaterialUrl(materialListBean.getMaterialUrl());
        materialBean.setPreviewUrl(materialListBean.getPreviewUrl());
        materialBean.setMaterialSize(materialListBean.getMaterialSize());
        materialBean.setMaterialHash(materialListBean.getMaterialHash());
        materialBean.setMaterialSizeFormat(materialListBean.getMaterialSizeFormat());
        materialBean.setSnapshotCover(materialListBean.getSnapshotCover());
        return materialBean;
    }

    /**
     * Sets up the attachment list, shows either the type row or the date row for the variant, and
     * then either prefills the fields from the loaded values or sets a default start date.
     */
    private void initView() {
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(manager);
        mMaterialAdapter = new AttachmentMaterialAdapter(this);
        recycler.setAdapter(mMaterialAdapter);
        mMaterialAdapter.setOnDeleteListener(this);

        // The list becomes visible only when there are files to show; addMaterial and
        // onMaterialDelete change this later.
        if (assetFiles != null && assetFiles.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
        }

        if (isKeTi) {
            lL_type.setVisibility(View.GONE);
            lL_time.setVisibility(View.VISIBLE);

            tv_head.setText("发送新课题研究");
            edt_title.setHint("请输入课题研究标题");
        } else {
            lL_type.setVisibility(View.VISIBLE);
            lL_time.setVisibility(View.GONE);

            tv_head.setText("发送新报送");
            edt_title.setHint("请输入报送标题");
        }

        if (isUpdate) {
            if (isKeTi) {
                tv_head.setText("编辑课题研究");
            } else {
                tv_head.setText("编辑报送");
            }

            if (!YXStringUtil.isEmpty(title)) {
                edt_title.setText(title);
            }
            if (!YXStringUtil.isEmpty(reportTypeName)) {
                tv_type.setText(reportTypeName);
            }
            mMaterialAdapter.setData(assetFiles);
            mMaterialAdapter.notifyDataSetChanged();

            // A time that is zero or less is treated as unset and leaves its label untouched, so
            // an edited topic with no end date still shows the hint.
            if (startTime > 0) {
                setTimeToView(true, startTime);
            }
            if (endTime > 0) {
                setTimeToView(false, endTime);
            }
        } else {
            if (isKeTi) {
                tv_head.setText("发送新课题研究");
            } else {
                tv_head.setText("发送新报送");
            }

            // start of the current local day
            long ts = System.currentTimeMillis();
            // Floors the current time to local midnight using the zone's raw offset. For example,
            // in UTC+8 the offset is 28,800,000 ms; at 10:00 local time (ts + offset) % 86,400,000
            // = 36,000,000, and subtracting that gives 00:00 local. The end date stays unset, so
            // the user must still pick one before submitting.
            startTime = ts - (ts + TimeZone.getDefault().getRawOffset()) % (24 * 60 * 60 * 1000);

            setTimeToView(true, startTime);
        }
    }

    /**
     * Wires the clicks to onClick, mirrors the title into a field, and installs the layout and
     * keyboard listeners that drive updateWebHeight.
     */
    private void initListener() {
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        lL_add_file.setOnClickListener(this);
        lL_type.setOnClickListener(this);

        ll_active_start.setOnClickListener(this);
        ll_active_end.setOnClickListener(this);

        // An empty text still updates title, so clearing the box fails the title check on submit,
        // but only a non-empty change sets isModify.
        EditTextManger.getManager(edt_title).setTextChangedListener((view, text, isModify1) -> {
            if (!text.equals(title)) {
                if (!YXStringUtil.isEmpty(text)) {
                    isModify = true;
                }
                title = text;
            }
        }, 50);

        // Runs on every layout pass of the root view, so its work is limited to cases where the
        // height grew or the top offset changed.
        lL_activity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int location[] = new int[2];
                lL_activity.getLocationOnScreen(location);

                int activityHeightCurrentPx = findViewById(R.id.lL_activity).getHeight();

                // A new maximum height resets the editor to half the screen. For example, a 1920
                // px screen gives a 960 px container, and the fragment is given the same height in
                // dp.
                if (activityHeightCurrentPx > activityHeightPx) {
                    activityHeightPx = activityHeightCurrentPx;
                    int webHeight = YXScreenUtil.getScreenHeight(PublishDocumentActivity.this) * 1 / 2;
                    publishRichFragment.setWebViewHeight((int) YXScreenUtil.pxToDp(PublishDocumentActivity.this, webHeight));
                    lL_rich_mode.getLayoutParams().height = webHeight;
                }

                // Screen y of the root view minus the status bar, in dp. For example, y = 156 px
                // and a 72 px status bar at density 3 give 52 - 24 = 28 dp, which is inside the
                // range and is kept; a value such as 0 or 120 resets it to 0.
                int topClipBoardHeight = (int) YXScreenUtil.pxToDp(location[1]) - (int) YXScreenUtil.pxToDp(StatusBarUtil.getStatusBarHeight(PublishDocumentActivity.this));
                int currentTopClipBoardHeightDp = topClipBoardHeightDp;
                if (topClipBoardHeight > 10 && topClipBoardHeight < 80) {
                    topClipBoardHeightDp = topClipBoardHeight;
                } else {
                    topClipBoardHeightDp = 0;
                }
                // Re-layout runs only when the offset changes, so resizing views from inside this
                // listener does not set off another resize on the next pass.
                if (topClipBoardHeightDp != currentTopClipBoardHeightDp) {
                    updateWebHeight();
                }
            }
        });

        keyBoardListener = new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Heights of 200 px or less count as a closed keyboard. This still calls
                // updateWebHeight, which then restores the non-keyboard layout.
                isKeyboardDisplay = keyboardHeight > 200;
                if (keyboardHeight > keyboardHeightPx && isKeyboardDisplay) {
                    keyboardHeightPx = keyboardHeight;
                }
                updateWebHeight();
            }
        };
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(keyBoardListener);
    }

    /**
     * Loads the local editor page into the fragment and links up its height and page-load
     * callbacks. A loading dialog covers the page until the delayed setup after page load
     * finishes.
     */
    private void initFragment() {
        publishRichFragment.setUrl("file:///android_asset/js/designpublish/index.html");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.lL_rich_mode, publishRichFragment);
        transaction.commit();

        // The fragment reports the content height in dp; it is converted to px before being set on
        // the container.
        publishRichFragment.setRichHeightCallBack(new PublishRichFragment.IGetRichHeightCallBack() {
            @Override
            public void onGetHeight(int height) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lL_rich_mode.getLayoutParams();
                linearParams.height = YXScreenUtil.dpToPx(height);
                lL_rich_mode.setLayoutParams(linearParams);
            }
        });

        showLoadingDialog();

        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                try {
                    if (PublishDocumentActivity.this.isDestroyed() || PublishDocumentActivity.this.isFinishing()) {
                        return;
                    }

                    // Only the editor's own page triggers setup, so other pages loaded in the same
                    // web view do nothing here.
                    if (publishRichFragment != null && handler != null && "file:///android_asset/js/designpublish/index.html".equals(s)) {
                        publishRichFragment.setRichTextStyles(18);
                        // The body is set at once and again after one second; the delayed copy
                        // checks that the activity is still alive before touching the fragment.
                        if (richTextChapter != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (PublishDocumentActivity.this.isDestroyed() || PublishDocumentActivity.this.isFinishing()) {
                                            return;
                                        }
                                        if (publishRichFragment != null && handler != null) {
                                            publishRichFragment.setRichContent(richTextChapter);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, 1000);
                            publishRichFragment.setRichContent(richTextChapter);
                        }

                        // After 1.5 s the style is applied again, the loading dialog closes, the
                        // layout is recalculated for the current keyboard state and the keyboard
                        // is opened for typing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                publishRichFragment.setRichTextStyles(18);
                                dismissDialog();
                                isLoadFinished = true;
                                updateWebHeight();
                                KeyboardUtils.showSoftInput(PublishDocumentActivity.this);;
                            }
                        }, 1500);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Interception in the fragment is turned on one second after setup, whether or not the
        // page has finished loading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (publishRichFragment != null) {
                    publishRichFragment.setIntercept(true);
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too soon after another are dropped, which stops a second submit or a
        // second picker from a double tap.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                goBack();
                break;
            case R.id.tv_ok:
                // Checks run in order and stop at the first failure: title, then both dates and
                // start not after end for a topic, or a chosen type for a report. Equal start and
                // end dates pass.
                KeyboardUtils.hideSoftInput(this);
                if (YXStringUtil.isEmpty(title)) {
                    ToastManager.showMsg("请输入标题");
                    edt_title.requestFocus();
                    return;
                }
                if (isKeTi) {
                    if (startTime <= 0) {
                        ToastManager.showMsg("请选择课题研究时间");
                        return;
                    }
                    if (endTime <= 0) {
                        ToastManager.showMsg("请选择课题研究时间");
                        return;
                    }
                    if (startTime > endTime) {
                        ToastManager.showMsg("开始时间不能晚于结束时间");
                        return;
                    }
                } else {
                    if (YXStringUtil.isEmpty(reportType)) {
                        ToastManager.showMsg("请选择报送类型");
                        return;
                    }
                }
                // The loading dialog stays up across the asynchronous content read; each early
                // return below dismisses it, and on success the presenter callbacks dismiss it.
                showLoadingDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        publishRichFragment.getRichContent(new PublishRichFragment.IGetRichContentCallBack() {
                            @Override
                            public void onGetContent(String s) {
                                if (YXStringUtil.isEmpty(s) ) {
                                    dismissDialog();
                                    ToastManager.showMsg("请输入内容");
                                    return;
                                }

                                // strip tags, line breaks and &nbsp; to check for real text
                                Pattern p = Pattern.compile("<[^>]*>|\n");
                                Matcher m = p.matcher(s);
                                // For example, "<p>&nbsp;</p>\n" becomes "&nbsp;" and then "", so
                                // a body with no visible text is rejected with a toast even though
                                // the HTML is not empty.
                                String text = m.replaceAll("");
                                text = text.replaceAll("&nbsp;", "").trim();
                                if (YXStringUtil.isEmpty(text)) {
                                    dismissDialog();
                                    ToastManager.showMsg("请在内容区域输入文本");
                                    return;
                                }

                                // The body holds comment, then id when editing or groupId when
                                // creating, then startTime and endTime for a topic or reportType
                                // for a report, then title and materialList as an array of
                                // material ids.
                                JSONObject jsonObject =  new JSONObject();
                                try {
                                    jsonObject.put("comment", s);
                                    if (isUpdate) {
                                        if (isKeTi) {
                                            // In edit mode the id comes from the bean that matches
                                            // the variant, so a topic edit relies on
                                            // keTiDetailBean and a report edit on
                                            // documentDetailBean.
                                            jsonObject.put("id", keTiDetailBean.getId());
                                        }else {
                                            jsonObject.put("id", documentDetailBean.getId());
                                        }
                                    } else {
                                        jsonObject.put("groupId", groupId);
                                    }
                                    if (isKeTi) {
                                        jsonObject.put("startTime", startTime);
                                        jsonObject.put("endTime", endTime);
                                    } else {
                                        jsonObject.put("reportType", reportType);
                                    }
                                    jsonObject.put("title", title);
                                    JSONArray jsonArray = new JSONArray();
                                    if (assetFiles != null && assetFiles.size() > 0) {
                                        for (MaterialBean bean : assetFiles) {
                                            jsonArray.put(bean.getMaterialId());
                                        }
                                    }
                                    jsonObject.put("materialList", jsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mPresenter.publishDocument(jsonObject.toString(), isKeTi, isUpdate);
                            }
                        });
                    }
                });

                break;
            case R.id.lL_add_file:
                // At MAX_FILE_COUNT files the library is not opened at all.
                if (mMaterialAdapter.getData().size() >= MAX_FILE_COUNT) {
                    ToastManager.showMsg("最多只能添加10个");
                    return;
                }

                MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();

                // The current attachments are passed to the library as the existing selection, and
                // the result is merged with them in onActivityResult.
                materialConfigEntity.setMaxSelectSize(MAX_FILE_COUNT);

                MaterialLibraryActivity.invokeForResult(SELECT_MATERIAL, this
                        , MaterialTabListDataUtil.getAllMultiSelectTabList(mMaterialAdapter.getData())
                        , materialConfigEntity);
                break;
            case R.id.lL_type:
                // The type list is fetched each time the row is tapped and shown by
                // onGetDocumentTypeSuccess.
                mPresenter.getDocumentType();
                break;
            case R.id.ll_active_start:
                showTimePicker(true);
                break;
            case R.id.ll_active_end:
                showTimePicker(false);
                break;
        }
    }

    /**
     * Leaving always asks for confirmation; the activity finishes only when the confirm button is
     * pressed.
     */
    private void goBack() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(
                "确认离开？", "离开后已经输入的内容无法找回", "离开", "取消");
        dialog.show(getFragmentManager(), "showTip");
        dialog.setOnClickOkListener(() -> {
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation instead of closing the screen at
        // once.
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // Clears the delayed editor setup, height and scroll tasks so none of them runs after the
        // views are unbound.
        handler.removeCallbacksAndMessages(null);
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
        }
    }

    /**
     * Sizes the editor and scroll area for the keyboard state. With the keyboard open they fill
     * the space above it; with it closed the editor returns to half the screen and the scroll view
     * to full height. Any exception is caught and printed so a resize failure does not close the
     * screen.
     */
    private void updateWebHeight() {
        try {
            if (isKeyboardDisplay) {
                lL_attachment.setVisibility(View.GONE);

                // Editor height in dp is the activity height minus 58 dp of fixed content, minus
                // the keyboard, minus the top bar. For example, with 2000 px activity, 800 px
                // keyboard, density 2 and no top bar: 1000 - 58 - 400 - 0 = 542 dp.
                int currentRichHeight = (int) YXScreenUtil.pxToDp(PublishDocumentActivity.this, activityHeightPx) - 58 - (int) YXScreenUtil.pxToDp(PublishDocumentActivity.this, keyboardHeightPx) - topClipBoardHeightDp;
                publishRichFragment.setWebViewHeight(currentRichHeight);
                lL_rich_mode.getLayoutParams().height = (int) YXScreenUtil.dpToPx(PublishDocumentActivity.this, currentRichHeight);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                // The same calculation done in px for the scroll view: 2000 - 800 - 116 = 1084 px
                // for the example above.
                linearParams.height = activityHeightPx - keyboardHeightPx - YXScreenUtil.dpToPxInt(PublishDocumentActivity.this, 58 + topClipBoardHeightDp);
                scrollView.setLayoutParams(linearParams);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls past the title to show the editor, unless the title has focus,
                        // so typing into the title is not scrolled out of view.
                        if (scrollView != null && !edt_title.hasFocus()) {
                            scrollView.smoothScrollTo(0, edt_title.getHeight());
                        }
                    }
                }, 200);
            } else {
                lL_attachment.setVisibility(View.VISIBLE);

                int currentRichHeight = YXScreenUtil.getScreenHeight(PublishDocumentActivity.this) * 1 / 2;
                currentRichHeight = (int) YXScreenUtil.pxToDp(PublishDocumentActivity.this, currentRichHeight);
                publishRichFragment.setWebViewHeight(currentRichHeight);
                lL_rich_mode.getLayoutParams().height = (int) YXScreenUtil.dpToPx(PublishDocumentActivity.this, currentRichHeight);;

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                // -1 is MATCH_PARENT, which gives the scroll view the full height again.
                linearParams.height = -1;
                scrollView.setLayoutParams(linearParams);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView != null) {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_MATERIAL) {
                ArrayList<MaterialBean> arrayList = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                // The adapter's current list and the returned selection are combined by
                // getInvertedSordedList, and the result replaces the attachment list.
                addMaterial(MaterialTabListDataUtil.getInvertedSordedList((ArrayList<MaterialBean>) mMaterialAdapter.getData(), arrayList));
            }
        }
    }

    /**
     * A list longer than MAX_FILE_COUNT, for example 11 items, is rejected with a toast and the
     * adapter is left unchanged. Otherwise the list becomes the adapter's data and assetFiles is
     * rebuilt as a fresh copy, which is what submit reads.
     */
    private void addMaterial(List<MaterialBean> arrayList) {
        if (arrayList != null && arrayList.size() > MAX_FILE_COUNT) {
            ToastManager.showMsg("最多可以添加10个");
            return;
        }

        mMaterialAdapter.setData(arrayList);
        mMaterialAdapter.notifyDataSetChanged();
        assetFiles = new ArrayList<>();
        if (arrayList == null || arrayList.size() == 0) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            assetFiles.addAll(arrayList);
        }
    }

    @Override
    public void onMaterialDelete(MaterialBean bean) {
        if (mMaterialAdapter.getItemCount() != 0) {
            List<MaterialBean> data = mMaterialAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (bean.getMaterialId() == (data.get(i).getMaterialId())) {
                    data.remove(i);
                    mMaterialAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        assetFiles = new ArrayList<>();
        if (mMaterialAdapter.getData() == null || mMaterialAdapter.getData().size() == 0) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            assetFiles.addAll(mMaterialAdapter.getData());
        }
    }

    /**
     * Stores the time in startTime or endTime and shows it as a Chinese-style date. The pattern
     * contains no space, so split(" ") returns one element and strs[0] is the whole formatted
     * date.
     */
    protected void setTimeToView(boolean isStart, long time) {
        Timber.e(YXDateFormatUtil.timeStampToDate(time, "yyyy年MM月dd日"));
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String strs[] = dateFormat.format(date).split(" ");

        if (isStart) {
            startTime =  time;
            tv_active_start_date.setText(strs[0]);
        } else {
            endTime =  time;
            // Setting an end date swaps the hint for the date label; the hint is not restored
            // later.
            tv_active_end_hint.setVisibility(View.GONE);
            tv_active_end_date.setVisibility(View.VISIBLE);
            tv_active_end_date.setText(strs[0]);
        }
    }

    /**
     * Opens a date-only picker (year, month, day) limited to 1900-01-01 through 2100-12-31, and
     * closes any picker already open. The end picker opens on the start date while no end date is
     * set.
     */
    private void showTimePicker(boolean isStart) {
        if (pvTime != null) {
            pvTime.dismiss();
        }
        Calendar selectedCalendar = Calendar.getInstance();
        if (isStart) {
            selectedCalendar.setTimeInMillis(startTime);
        } else {
            if (endTime > 0) {
                selectedCalendar.setTimeInMillis(endTime);
            } else {
                selectedCalendar.setTimeInMillis(startTime);
            }
        }

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        // Runs when returnData is called from the confirm button; the chosen date goes through
        // setTimeToView, which updates both the field and the label.
        pvTime = new TimePickerBuilder1(this, (date, v) -> {
            setTimeToView(isStart, date.getTime());
        }).setLayoutRes(R.layout.dialog_select_time_choose, v -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                if (pvTime != null) {
                    pvTime.dismiss();
                }
            });
            v.findViewById(R.id.sure_btn).setOnClickListener(v12 -> {
                if (pvTime != null) {
                    pvTime.returnData();
                    pvTime.dismiss();
                }
                // isModify is set even if the picker was already null and no date was returned.
                isModify = true;
            });
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setDate(selectedCalendar)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
        // Makes the dialog full width, pins it to the bottom and gives it a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Starts the screen to create a new report in the group.
     */
    public static void invokeDocument(Context context, String groupId) {
        Intent intent = new Intent(context, PublishDocumentActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen to create a new research topic; the isKeTi extra selects that variant.
     */
    public static void invokeKeTiResearch(Context context, String groupId) {
        Intent intent = new Intent(context, PublishDocumentActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isKeTi", true);
        context.startActivity(intent);
    }

    /**
     * Starts the screen to edit a report; passing a bean turns on edit mode in initData.
     */
    public static void invokeDocument(Context context, String groupId, CooperationDocumentDetailBean documentDetailBean) {
        Intent intent = new Intent(context, PublishDocumentActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("documentDetailBean", documentDetailBean);
        context.startActivity(intent);
    }

    /**
     * Starts the screen to edit a research topic, prefilled from the given bean, including its
     * dates.
     */
    public static void invokeKeTiResearch(Context context, String groupId, CooperationKeTiDetailBean.DataBean keTiDetailBean) {
        Intent intent = new Intent(context, PublishDocumentActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isKeTi", true);
        intent.putExtra("keTiDetailBean", keTiDetailBean);
        context.startActivity(intent);
    }

    @Override
    public void onGetDocumentTypeSuccess(List<KeyValueBean.DataBean> dataBeans) {
        // Shows the fetched types in a bottom list; isSelect marks the entry whose key equals the
        // current reportType.
        BottomListDialog<KeyValueBean.DataBean> dialog = new BottomListDialog<KeyValueBean.DataBean>(this, "报送类型", dataBeans);
        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<KeyValueBean.DataBean>() {
            @Override
            public boolean isSelect(KeyValueBean.DataBean data) {
                return data.getKey().equals(reportType);
            }

            @Override
            public String getText(KeyValueBean.DataBean data) {
                return data.getValue();
            }

            @Override
            public void onSelectListener(KeyValueBean.DataBean data) {
                isModify = true;
                // The key is what submit sends; the value is only displayed.
                reportType = data.getKey();
                tv_type.setText(data.getValue());
            }
        });
        dialog.show();
    }

    @Override
    public void onGetDocumentTypeFailed(String code, String msg) {
        ToastManager.showMsg(msg);
    }

    @Override
    public void onPublishDocumentSuccess(String documentId) {
        dismissDialog();
        if (isUpdate) {
            if (isKeTi) {
                RxBus.getDefault().post(new RefreshCooperationHomePage(1048833));
                ToastManager.showMsgSystem("修改课题研究成功");
            } else {
                RxBus.getDefault().post(new RefreshCooperationHomePage(1048832));
                ToastManager.showMsgSystem("修改报送成功");
            }
        } else {
            if (isKeTi) {
                RxBus.getDefault().post(new RefreshCooperationHomePage(1048833));
                ToastManager.showMsgSystem("发布课题研究成功");
                CooperationKeTiDetailActivity.invoke(this, groupId, "0" , documentId);
            }else {
                RxBus.getDefault().post(new RefreshCooperationHomePage(1048832));
                ToastManager.showMsgSystem("发布报送成功");
                CooperationDocumentDetailActivity.invoke(this, documentId);
            }
        }
        finish();
    }

    @Override
    public void onPublishDocumentFailed(String code, String msg) {
        dismissDialog();
        ToastManager.showMsg(msg);
    }
}
