/*
 * Shows the detail of one notice whose id arrives in the intent: header text, author avatar, an
 * image grid, the first voice clip, and one pager page per receiving group. onCreate binds views,
 * registers this activity on RxBus, wires listeners in initView, then initData sets up the image
 * grid and calls getTaskDetail. A successful response builds the pager and both indicators once,
 * posts the group info on RxBus and fills the header. It then sends the image and voice paths
 * through UploadAliyunManager.getUrl before refilling mImageLists and mVoiceList. Two
 * MagicIndicators follow the same ViewPager; the scroll listener and RefreshTaskMessage events
 * together decide through setNeedScroll whether the outer scroll view keeps consuming scrolls.
 */
package com.lanvonix.shangxueyuan.business.releasenotice.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.PathsBean;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshTaskMessage;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasenotice.fragmnet.ReleaseNoticeDetaiFragment;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ComFragmentAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.bean.NoticeInfoDetailBean;
import com.lanvonix.shangxueyuan.business.releasetask.bean.ReleaseTaskDataBean;
import com.lanvonix.shangxueyuan.business.releasetask.bean.ReleaseTaskDetailBean;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TeacherNoticeDetailClassInfoBean;
import com.lanvonix.shangxueyuan.business.releasetask.util.ScreenUtil;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.releasetask.view.JudgeNestedScrollView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the voice player view registered in initView.
 */
public class ReleaseNoticeDetailActivity extends LanvonixBaseActivity implements View.OnClickListener {

    public static final String TAG = "ReleaseNoticeDetailActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Sticky copy of the tab strip, made visible by the scroll listener once the main strip has
     * moved up under the toolbar.
     */
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Root container whose laid-out height is the basis for the pager height computed in
     * dealWithViewPager.
     */
    @BindView(R.id.fl_activity)
    FrameLayout fl_activity;

    /**
     * Tab titles, one receiverName per group, rebuilt by getFragments in page order; both
     * indicator adapters report a count of 0 while it is null.
     */
    private List<String> mDataList;

    @BindView(R.id.img_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.created)
    TextView created;

    @BindView(R.id.receiptFlag)
    TextView receiptFlag;

    @BindView(R.id.headImage)
    ImageView headImage;

    @BindView(R.id.voiceList)
    VoiceView voiceList;

    private ImageListAdapter mImageListAdapter;

    /**
     * Refilled in place by the getUrl success callback, which then calls notifyDataSetChanged on
     * the grid adapter.
     */
    private List<String> mImageLists = new ArrayList<>();
    /**
     * Only element 0 is used, both for playback and for the duration lookup.
     */
    private List<String> mVoiceList = new ArrayList<>();


    /**
     * Toolbar height in pixels, set in dealWithViewPager after layout; it stays 0 until that
     * posted runnable has run.
     */
    int toolBarPositionY = 0;
    private int mOffset = 0;
    /**
     * Scroll offset capped at the 170dp threshold of the scroll listener.
     */
    private int mScrollY = 0;
    /**
     * Set only when getFragments returned at least one page, so a response without groups leaves
     * it false and the next load tries again.
     */
    private boolean hasInitViewPager = false;

    /**
     * Rebuilt on every grid click; the shared-element callback reads the tag at the returned index
     * from it.
     */
    List<LocalMedia> medias = new ArrayList<>();
    private String noticeId;
    private NoticeInfoDetailBean infoDetail;
    private VoiceView voiceView;
    /**
     * Set by onEvent: true for status 0, false otherwise; read by the scroll listener while the
     * sticky strip is shown.
     */
    private boolean hasScroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_notice_detail);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        // Registered so onEvent receives RefreshTaskMessage on the main thread.
        RxBus.getDefault().register(this);
        initView();
        initData();
    }


    private void initData() {
        // Read before getTaskDetail, which puts this id into the request body.
        noticeId = getIntent().getStringExtra("NOTICE_DETAIL");
        // Three columns, vertical.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ReleaseNoticeDetailActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mImageListAdapter = new ImageListAdapter(ReleaseNoticeDetailActivity.this);
        mImageListAdapter.setList(mImageLists);
        mRecyclerView.setAdapter(mImageListAdapter);

        mImageListAdapter.setOnItemClickListener((position, v) -> {
            if (mImageLists.size() > 0) {
                //预览
                medias.clear();
                for (int j = 0; j < mImageLists.size(); j++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(mImageLists.get(j));
                    // Tags follow the form "tag1-0-" plus the index, e.g. "tag1-0-2" for the third
                    // image; the exit callback uses these tags as shared-element names.
                    localMedia.setTag("tag1-0-" + j);
                    medias.add(localMedia);
                }
                // Opens the full-screen preview at the clicked position, with the clicked view as
                // the transition source.
                PictureSelector.create(ReleaseNoticeDetailActivity.this)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)
                        .openExternalPreview(position, v, medias);
            }
        });

        // The exit shared-element callback is installed only on API 22 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    //在这里判断bundle是否有值, 如果有, 就说明是从预览界面返回
                    if (bundle != null) {
                        int index = bundle.getInt("index", 0);
                        String state = bundle.getString("tag");
                        // Dropping the default mapping means the transition either uses the one
                        // grid image put below or nothing at all.
                        sharedElements.clear();
                        names.clear();
                        // Only a "tag1" state maps the grid image at the returned index; any other
                        // state leaves the map empty.
                        if ("tag1".equals(state)) {
                            View view_recycler = mRecyclerView.getLayoutManager().findViewByPosition(index);
                            ImageView imageView = view_recycler.findViewById(R.id.fiv);
                            sharedElements.put(medias.get(index).getTag(), imageView);
                        }
                        //最后把bundle置空
                        bundle = null;
                    }
                }
            });
        }
        // Runs after noticeId is read, so the request carries it.
        getTaskDetail();
    }

    /**
     * Extras of the last return from the preview; non-null only between onActivityReenter and the
     * next exit mapping.
     */
    private Bundle bundle;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        //当从预览界面返回的时候将bundle存起来
        bundle = new Bundle(data.getExtras());
    }

    private void initView() {

        findViewById(R.id.iv_back).setOnClickListener(v -> ReleaseNoticeDetailActivity.this.finish());
        // Re-requests the detail and ends the refresh animation at once, without waiting for the
        // response.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getTaskDetail();
            refreshLayout.finishRefresh();
        });
        // Posted so toolbar, indicator and container heights are measured before dealWithViewPager
        // reads them.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // 最后的滑动距离
            int lastScrollY = 0;
            // 阀值
            int h = YXScreenUtil.dpToPxInt(ReleaseNoticeDetailActivity.this, 170);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                magicIndicator.getLocationOnScreen(location);

                int y = location[1];
                int result = 0;
                // Status bar height from the system dimen resource; stays 0 if the resource is not
                // found.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = getResources().getDimensionPixelSize(resourceId);
                }
                // These four screen positions feed only the log line below.
                int[] indicatorLocation = new int[2];
                magicIndicator.getLocationOnScreen(indicatorLocation);
                int[] indicatorTitleLocation = new int[2];
                magicIndicatorTitle.getLocationOnScreen(indicatorTitleLocation);
                int[] pagerLocation = new int[2];
                viewPager.getLocationOnScreen(pagerLocation);
                int[] titleLocation = new int[2];
                title.getLocationOnScreen(titleLocation);

                Log.i("magic", "magicIndicator.y = " + indicatorLocation[1] + "magicIndicatorTitle.y = " + indicatorTitleLocation[1] + " viewPager.y=" + pagerLocation[1] + " titleLayout.y=" + titleLocation[1] + " scrollY=" + scrollY);

                // Screen Y minus status bar below the toolbar height means the strip's top has
                // slid under the toolbar; e.g. status bar 72, toolbar 168, y 200 gives 128 < 168,
                // so the sticky strip is shown.
                if (y - result < toolBarPositionY) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    // While the sticky strip is shown, the outer view keeps scrolling only when
                    // the last event set hasScroll; otherwise the inner page takes over.
                    if (hasScroll) {
                        scrollView.setNeedScroll(true);
                    } else {
                        scrollView.setNeedScroll(false);
                    }
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                    // With the main strip still below the toolbar the outer view always scrolls.
                    scrollView.setNeedScroll(true);
                }

                // Clamping depends on the previous value: with h 510, events 400, 600, 300, 250
                // give mScrollY 400, 510, unchanged, 250, because lastScrollY stores the raw 600
                // and skips the next update.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                }

                lastScrollY = scrollY;
            }
        });
        // Looked up by id separately from the bound voiceList field; this is the view that plays
        // and shows duration.
        voiceView = (VoiceView) findViewById(R.id.voiceView);
        voiceView.setOnClickListener(this);
    }

    private void initViewPager(ReleaseTaskDataBean bean) {
        if (!hasInitViewPager) {
            List<Fragment> list = getFragments(bean);
            if (list != null && list.size() > 0) {
                hasInitViewPager = true;
            }
            viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), list));
            // Keeps up to ten pages on each side alive so group pages are not recreated while
            // swiping.
            viewPager.setOffscreenPageLimit(10);

            // Both indicators read mDataList, which getFragments has just rebuilt, so they must be
            // set up after it.
            initMagicIndicator();
            initMagicIndicatorTitle();
        }

    }

    private void getTaskDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null noticeId makes org.json drop the key, so the body is then an empty object.
            jsonObject.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/interation-center/notice/teacher/detail/get/v2"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data) {

                        // The whole body is parsed into ReleaseTaskDetailBean; only its data field
                        // is used.
                        ReleaseTaskDetailBean detailBean = HttpUtils.gson.fromJson(data, ReleaseTaskDetailBean.class);
                        ReleaseTaskDataBean dataBean = detailBean.data;
                        if (dataBean != null) {
                            // Called on every successful load, but builds the pager only until one
                            // with pages exists.
                            initViewPager(dataBean);
                            if (dataBean.teacherNoticeDetailGroupInfo != null) {
                                // Posted on every successful load with groups, refreshes included,
                                // for any RxBus subscriber to this type.
                                RxBus.getDefault().post(new ReleaseTaskDetailBean(dataBean));
                            }

                            // Without notice detail the header, images and voice keep whatever an
                            // earlier load put there.
                            if (dataBean.noticeInfoDetail == null) {
                                return;
                            }
                            infoDetail = dataBean.noticeInfoDetail;
                            title.setText(infoDetail.title);
                            content.setText(infoDetail.content);
                            // Formatted creation time followed by " 发布".
                            created.setText(YXDateFormatUtil.formatDateTime(infoDetail.createdAt) + " 发布");
                            // Shows "需要回执" only when receipts are required, otherwise clears the
                            // label.
                            if (infoDetail.receiptFlag) {
                                receiptFlag.setText("需要回执");
                            } else {
                                receiptFlag.setText("");
                            }
                            Glide.with(ReleaseNoticeDetailActivity.this).load(infoDetail.createUserHeadImage)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(headImage);

                            if (infoDetail != null) {
                                List<String> voicePaths = new ArrayList<>();

                                List<PathsBean> beans = new ArrayList<>();
                                PathsBean pathsBean = new PathsBean();
                                if (dataBean.noticeInfoDetail != null) {
                                    // Only the first voice entry is sent on; its recorded duration
                                    // is checked again after conversion.
                                    if (infoDetail.voiceWithTimeList != null && infoDetail.voiceWithTimeList.size() > 0) {
                                        voicePaths.add(infoDetail.voiceWithTimeList.get(0).voicePatch);
                                    }
                                    pathsBean.imageList = dataBean.noticeInfoDetail.imageList;
                                    pathsBean.voiceList = voicePaths;
                                }

                                beans.add(pathsBean);
                                // A single PathsBean goes in, so the callback reads element 0 of
                                // the result.
                                UploadAliyunManager.getManager().getUrl(ReleaseNoticeDetailActivity.this, beans, "notice", false, new DealCallBack<List<PathsBean>>() {
                                    @Override
                                    public void onSuccess(List<PathsBean> pathsList) {
                                        PathsBean bean = pathsList.get(0);

                                        // A null list in the result leaves the previous content in
                                        // place instead of clearing it.
                                        if (bean.imageList != null) {
                                            mImageLists.clear();
                                            mImageLists.addAll(bean.imageList);
                                        }
                                        if (bean.voiceList != null) {
                                            mVoiceList.clear();
                                            mVoiceList.addAll(bean.voiceList);
                                        }
                                        // The voice view is shown only when the first converted
                                        // entry passes YXStringUtil.isUrl; otherwise it is hidden.
                                        if (mVoiceList.size() > 0 && YXStringUtil.isUrl(mVoiceList.get(0))) {
                                            // A stored non-zero voiceTime is shown as seconds;
                                            // otherwise the duration is fetched and applied as
                                            // milliseconds.
                                            if (infoDetail.voiceWithTimeList != null && infoDetail.voiceWithTimeList.size() > 0 && infoDetail.voiceWithTimeList.get(0).voiceTime != 0) {
                                                voiceView.setSeconds(infoDetail.voiceWithTimeList.get(0).voiceTime);
                                            } else {
                                                UploadAliyunManager.getManager().getSingleDuration(mVoiceList.get(0), new DealCallBack<Integer>() {
                                                    @Override
                                                    public void onSuccess(Integer total) {
                                                        voiceView.setMilliSeconds(total);
                                                        voiceView.setVisibility(View.VISIBLE);
                                                    }

                                                    @Override
                                                    public void onFailure(String message) {

                                                    }
                                                });
                                            }
                                            // Shown right away, even while a duration lookup is
                                            // still pending.
                                            voiceView.setVisibility(View.VISIBLE);
                                        } else {
                                            voiceView.setVisibility(View.GONE);
                                        }
                                        mImageListAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        toast(message);
                                    }


                                });

                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String data, String msg) {
                        Log.d("ReleaseTaskActivity", "aaa--onError--" + msg);
                        // Falls back to "加载失败" when the error message is empty.
                        toast(TextUtils.isEmpty(msg) ? "加载失败" : msg);
                    }
                });
    }

    /**
     * Sizes the pager to the space below toolbar and strip: e.g. container 1800, toolbar 168 and
     * strip 132 give 1800 − 168 − 132 + 1 = 1501 px, so a page fills the screen once the strip
     * sticks. The status bar height here only feeds the logs.
     */
    private void dealWithViewPager() {
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        toolBarPositionY = toolbar.getHeight();
        int HEIGHT = fl_activity.getHeight() - toolBarPositionY - magicIndicator.getHeight() + 1;//+1禁止四舍五入的那0.几出去
        Log.i("toolBarPositionY", "toolBarPositionY=" + toolBarPositionY + " magicIndicator.getHeight()=" + magicIndicator.getHeight() + " result=" + result);
        Log.i("toolBarPositionY", "toolBarPositionY=" + YXScreenUtil.pxToDp(this, toolBarPositionY) + "dp" + "  magicIndicator.getHeight()=" + YXScreenUtil.pxToDp(this, magicIndicator.getHeight()) + "dp result=" + YXScreenUtil.pxToDp(this, result) + "dp");
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = HEIGHT;
        Log.i("magic", "hasSoftKeys=" + hasSoftKeys() + "  getScreenHeightPx=" + ScreenUtil.getScreenHeightPx(getApplicationContext()) + " fl_activity.h=" + unDisplayViewSize(fl_activity) + " fl_activity.getHeight()=" + fl_activity.getHeight() + " getDaoHangHeight=" + getVirtualBarHeight(this));
        viewPager.setLayoutParams(params);
    }

    /**
     * True when screen height differs from container height plus status bar height; its only
     * caller is a log line.
     */
    private boolean hasSoftKeys() {
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        if (ScreenUtil.getScreenHeightPx(getApplicationContext()) != fl_activity.getHeight() + result) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calls Display.getRealMetrics by reflection and returns the real height minus getHeight, e.g.
     * 2340 − 2210 = 130 px; any exception is printed and 0 is returned.
     */
    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 说明：返回未显示view测量后的高度
     *
     * @param view
     * @return view的测量高度
     */
    public int unDisplayViewSize(View view) {
        // UNSPECIFIED on both axes gives the height the view wants with no parent limit; this
        // re-measures the passed view, and the width is computed but not returned.
        int result[] = new int[2];
        // 使用 UNSPECIFIED 测量模式
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(makeMeasureSpec, makeMeasureSpec);
        result[0] = view.getMeasuredWidth();
        result[1] = view.getMeasuredHeight();
        return result[1];
    }

    /**
     * One fragment per group, each with arguments "data", "noticeId" and "receiptFlag"; titles are
     * appended in the same order so tab i matches page i. Null or empty groups give an empty list
     * and no titles.
     */
    private List<Fragment> getFragments(ReleaseTaskDataBean bean) {
        List<TeacherNoticeDetailClassInfoBean> beans = bean.teacherNoticeDetailGroupInfo;
        List<Fragment> list = new ArrayList<>();
        mDataList = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (TeacherNoticeDetailClassInfoBean cBean : beans) {
                ReleaseNoticeDetaiFragment fragment = ReleaseNoticeDetaiFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", cBean);
                bundle.putSerializable("noticeId", bean.getNoticeInfoDetail().getNoticeId());
                bundle.putBoolean("receiptFlag", bean.getNoticeInfoDetail().receiptFlag);
                mDataList.add(cBean.receiverName);
                fragment.setArguments(bundle);
                list.add(fragment);

            }
        }
        return list;
    }

    /**
     * Adjust mode off keeps each tab at its text width so the strip scrolls; pivot 0.65 sets where
     * the selected tab settles while scrolling.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Normal and selected colours are the same, so only the indicator line marks the
                // current tab.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ReleaseNoticeDetailActivity.this,R.color.mainBlack));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ReleaseNoticeDetailActivity.this,R.color.mainBlack));

                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps without a smooth scroll.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Fixed 30dp by 4dp line with 2dp corners, independent of title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ReleaseNoticeDetailActivity.this,R.color.c3677da));

                return indicator;
            }


        });

        magicIndicator.setNavigator(commonNavigator);

        // Links page changes to the strip so the line follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Same setup as initMagicIndicator, for the sticky strip; both are bound to one ViewPager, so
     * they stay on the same tab.
     */
    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ReleaseNoticeDetailActivity.this,R.color.mainBlack));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ReleaseNoticeDetailActivity.this,R.color.mainBlack));

                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ReleaseNoticeDetailActivity.this,R.color.c3677da));

                return indicator;
            }


        });

        magicIndicatorTitle.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }

    private void toast(String tips) {
        ToastManager.showMsg(tips);
    }

    @Override
    public void onClick(View v) {
        // Only the voice view is registered with this listener.
        switch (v.getId()) {
            case R.id.voiceView:
                // Plays only the first entry, and only when it is non-empty.
                if (mVoiceList.size() > 0) {
                    String url = mVoiceList.get(0);
                    if (!TextUtils.isEmpty(url)) {
                        voiceView.startPlaying(url);
                    }
                }
                break;
        }
    }

    /**
     * Status 0 lets the outer view scroll again; any other status clears hasScroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTaskMessage message) {
        if (message.status == 0) {
            hasScroll = true;
            scrollView.setNeedScroll(true);
        } else {
            hasScroll = false;

            // Scrolling up and back down one pixel leaves the position unchanged but fires
            // onScrollChange, so needScroll is recomputed with the new hasScroll.
            scrollView.scrollBy(0, -1);
            scrollView.scrollBy(0, 1);
        }
    }
}
