/*
 * Shows one task's details, fetched from the server using the id passed in the intent, and lets
 * the user page between per-group fragments. getTaskDetail posts that id, fills the header views,
 * and hands the returned image, voice and video paths to UploadAliyunManager.getUrl; the resolved
 * paths then fill the image grid, the voice view and the video cover. The first response that
 * carries groups also builds the ViewPager fragments and two tab strips bound to the same pager. A
 * scroll listener shows the second strip pinned under the toolbar once the first scrolls beneath
 * it, and it works with RefreshTaskMessage events to decide whether the outer scroll view may
 * scroll. RxBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.releasetask.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.SharedElementCallback;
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
import com.lzy.okgo.OkGo;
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
import com.lanvonix.shangxueyuan.business.releasenotice.bean.TaskInfo;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ComFragmentAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ReleaseTaskAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.event.CommentsEvent;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.ReleaseTaskFragment;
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
 * Acts as its own click listener, but only voiceView is registered with it, so onClick handles
 * just that id.
 */
public class ReleaseTaskDetailActivity extends LanvonixBaseActivity implements View.OnClickListener {
    public static final String TAG = "ReleaseTaskDetailActivity";
    /**
     * Set from the intent in initData and read by getTaskDetail. Because it is static, all
     * instances share it and the value outlives this activity.
     */
    public static String TaskId;
    @BindView(R.id.title)
    TextView title;
    /**
     * Holds a copy of the extras returned by onActivityReenter. The exit shared-element callback
     * reads it once and then sets it back to null, so a later mapping without a new reenter maps
     * nothing.
     */
    private Bundle bundle;

    @BindView(R.id.voiceView)
    VoiceView voiceView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_activity)
    FrameLayout fl_activity;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.headImage)
    ImageView headImage;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.created)
    TextView created;
    @BindView(R.id.taskEndAt)
    TextView taskEndAt;
    private ImageListAdapter mImageListAdapter;
    /**
     * Resolved image URLs. They are replaced in getUrl's onSuccess and read by the grid click
     * handler to build the preview list.
     */
    private List<String> mImageLists = new ArrayList<>();
    /**
     * Resolved voice paths. Only the first entry is ever played or timed.
     */
    private List<String> mVoiceList = new ArrayList<>();
    private List<String> mVideoList = new ArrayList<>();
    /**
     * Preview entries rebuilt on each grid click. Their tags are the shared-element names that the
     * exit callback maps back to grid views.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Toolbar height in px, measured in dealWithViewPager. It stays 0 until the posted runnable
     * runs, and the scroll listener compares the strip's position against it.
     */
    int toolBarPositionY = 0;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    private int mOffset = 0;
    /**
     * Last scroll offset, capped at the listener's h (170dp in px).
     */
    private int mScrollY = 0;
    /**
     * Tab titles, one receiverName per fragment and in the same order. It is rebuilt by
     * getFragments and read by both tab-strip adapters.
     */
    private List<String> mDataList;
    @BindView(R.id.videoView)
    ImageView videoView;
    @BindView(R.id.playLayout)
    LinearLayout playLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_task_detail);
        // Registers so the two @Subscribe onEvent methods receive CommentsEvent and
        // RefreshTaskMessage on the main thread.
        RxBus.getDefault().register(this);
        // Binding must come before initView and initData, because both dereference the @BindView
        // fields.
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initData() {
        // Read before anything else here because getTaskDetail, called at the end of this method,
        // sends it as the request body.
        TaskId = getIntent().getStringExtra("NOTICE_DETAIL");
        // Three columns per row for the task's images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mImageListAdapter = new ImageListAdapter(this);
        mImageListAdapter.setList(mImageLists);

        mRecyclerView.setAdapter(mImageListAdapter);
        mImageListAdapter.setOnItemClickListener(new ImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Rebuilds medias from the current URLs on every click. For example, the third
                // image gets tag "tag1-0-2", which is the name the exit callback later uses for
                // position 2.
                if (mImageLists.size() > 0) {
                    medias.clear();
                    for (int i = 0; i < mImageLists.size(); i++) {
                        String s = mImageLists.get(i);
                        LocalMedia media = new LocalMedia();
                        media.setPath(s);
                        media.setTag("tag1-0-" + i);
                        medias.add(media);
                    }
                    PictureSelector.create(ReleaseTaskDetailActivity.this)
                            .themeStyle(R.style.picture_QQ_style)
                            .compress(true)// 是否压缩
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .openExternalPreview(position, v, medias);

                }
            }
        });


        // The exit callback is installed only on API 22 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Runs when this activity is mapping shared elements and a reenter bundle is
                    // present. Clearing both collections drops the default mapping, so only the
                    // single view chosen below is shared.
                    if (bundle != null) {
                        final int position = bundle.getInt("index", 0);
                        int fpostion = bundle.getInt("parentIndex", 0);
                        String tag = bundle.getString("tag");
                        sharedElements.clear();
                        names.clear();
                        // "tag1" means the preview came from this activity's own grid: the view at
                        // "index" is mapped under that media's tag.
                        if ("tag1".equals(tag)) {
                            final ImageView sharedElement = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.fiv);
                            sharedElements.put(medias.get(position).getTag(), sharedElement);
                        } else if ("tag2".equals(tag)) {
                            ReleaseTaskFragment currentFragment = (ReleaseTaskFragment) ((ComFragmentAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                            RecyclerView recycle = currentFragment.getView().findViewById(R.id.recycler_view);
                            View childAt = recycle.getLayoutManager().findViewByPosition(fpostion);
                            // If the row is not laid out (for example, scrolled away), nothing is
                            // mapped.
                            if (childAt != null) {
                                RecyclerView recycler = childAt.findViewById(R.id.recycler);
                                View imageItemView = recycler.getLayoutManager().findViewByPosition(position);
                                ImageView fiv = imageItemView.findViewById(R.id.fiv);
                                sharedElements.put(((ReleaseTaskAdapter) recycle.getAdapter()).medias.get(position).getTag(), fiv);
                            }
                        }
                        // Cleared so the mapping happens at most once per reenter.
                        bundle = null;
                    }
                }
            });
        }
        getTaskDetail();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Keeps its own Bundle copy of the returned extras for the exit callback to read.
        bundle = new Bundle(data.getExtras());
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v->{
            finish();
        });

        // Pull-to-refresh refetches the task. finishRefresh is called immediately rather than on
        // response, so the loading dialog covers the wait.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getTaskDetail();
            refreshLayout.finishRefresh();
        });
        // Posted so it runs after layout, when the toolbar and fl_activity report real heights;
        // before layout, getHeight returns 0.
        toolbar.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {


            int lastScrollY = 0;
            // 170dp converted to px. For example, at density 3 this is 510.
            int h = YXScreenUtil.dpToPxInt(OkGo.getContext(), 170);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                int[] location = new int[2];
                magicIndicator.getLocationOnScreen(location);
                int y = location[1];
                int statusBarHeightResult = 0;
                // Status bar height comes from the system dimen "status_bar_height" and stays 0 if
                // that resource is missing.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeightResult = getResources().getDimensionPixelSize(resourceId);
                }
                int statusBarHeight = 0;
                statusBarHeight = statusBarHeightResult;
                int[] magicIndicatorLocal = new int[2];
                magicIndicator.getLocationOnScreen(magicIndicatorLocal);

                int[] magicIndicatorYTitleLocal = new int[2];
                magicIndicatorTitle.getLocationOnScreen(magicIndicatorYTitleLocal);

                int[] viewPagerLocal = new int[2];
                viewPager.getLocationOnScreen(viewPagerLocal);

                int[] titleLayoutLocal = new int[2];
                title.getLocationOnScreen(titleLayoutLocal);

                Log.i("magic", "magicIndicator.y = " + magicIndicatorLocal[1] + "magicIndicatorTitle.y = " + magicIndicatorYTitleLocal[1] + " viewPager.y=" + viewPagerLocal[1] + " titleLayout.y=" + titleLayoutLocal[1] + " scrollY=" + scrollY);

                // True once the first strip's top, less the status bar, is above the toolbar's
                // bottom. Example: toolbar 150, status bar 60, strip at y 200 gives 140 < 150, so
                // the pinned copy appears. Outer scrolling then depends on hasScroll.
                if (y - statusBarHeight < toolBarPositionY) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    if (hasScroll) {
                        scrollView.setNeedScroll(true);
                    } else {
                        scrollView.setNeedScroll(false);
                    }
                } else {
                    // While the strip is still below the toolbar, the pinned copy is hidden and
                    // the outer view always scrolls.
                    magicIndicatorTitle.setVisibility(View.GONE);
                    scrollView.setNeedScroll(true);
                }
                // mScrollY is updated only while the previous offset was under h, and it is capped
                // there. Example: with h 510 and scrollY 700, mScrollY becomes 510.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                }
                lastScrollY = scrollY;
            }
        });

        voiceView.setOnClickListener(this);
    }

    /**
     * Guards against rebuilding the pager. It turns true only when at least one fragment exists,
     * so an empty response lets a later refresh try again.
     */
    private boolean hasInitViewPager = false;

    private void initViewPager(TaskInfo.DataBean bean) {
        if (!hasInitViewPager) {
            List<Fragment> viewPagerData = getFragments(bean);
            if (viewPagerData != null && viewPagerData.size() > 0) {
                hasInitViewPager = true;
            }
            viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), viewPagerData));
            // Keeps up to ten pages on each side of the current one alive instead of destroying
            // them.
            viewPager.setOffscreenPageLimit(10);
            // Both strips are set up only after the adapter, so ViewPagerHelper binds them to a
            // pager that has pages.
            initMagicIndicator();
            initMagicIndicatorTitle();
        }

    }

    private void getTaskDetail() {
        // The dialog is dismissed in both onSuccess and onError.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is the JSON object {"taskId": TaskId}.
            jsonObject.put("taskId", TaskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/interation-center/task/teacher/detail/get/v2"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(String s) {

                        dismissDialog();

                        // If the response has no data, the method returns after the dialog is
                        // closed and the previous views stay as they were.
                        TaskInfo.DataBean data = HttpUtils.gson.fromJson(s, TaskInfo.class).getData();
                        if (data == null) {
                            return;
                        }
                        // Broadcasts the parsed data on RxBus for any subscribers.
                        RxBus.getDefault().post(new TaskInfo(data));
                        // Only the first response with groups builds the pager; later refreshes
                        // leave the existing pages alone.
                        initViewPager(data);
                        TaskInfo.DataBean.TaskInfoDetailBean infoDetail = data.getTaskInfoDetail();

                        title.setText(infoDetail.title);
                        content.setText(infoDetail.content);
                        // The start time is shown as a formatted date-time with the "发布" suffix,
                        // and the end time with the "MM月dd日 HH:mm" pattern and the "截止" suffix.
                        created.setText(YXDateFormatUtil.formatDateTime(infoDetail.getTaskStartAt()) + " 发布");
                        taskEndAt.setText(YXDateFormatUtil.timeStampToDate(infoDetail.getTaskEndAt(), "MM月dd日 HH:mm") + " 截止");
                        Glide.with(ReleaseTaskDetailActivity.this)
                                .load(infoDetail.createUserHeadImage)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(headImage);
						if(infoDetail != null){
							// Wraps the three raw path lists in a single PathsBean, so getUrl
							// receives a one-element list and onSuccess reads element 0.
							List<PathsBean> beans = new ArrayList<>();
							PathsBean bean = new PathsBean();
							if(data.taskInfoDetail != null){
								bean.imageList = data.taskInfoDetail.imageList;
							}
							if(data.taskInfoDetail != null){
								bean.voiceList = data.taskInfoDetail.voiceList;
							}
							if(data.taskInfoDetail != null){
								bean.videoList = data.taskInfoDetail.videoList;
							}
							beans.add(bean);
							UploadAliyunManager.getManager().getUrl(ReleaseTaskDetailActivity.this, beans, "task", false, new DealCallBack<List<PathsBean>>() {
								@Override
								public void onSuccess(List<PathsBean> pathsBeans) {
									PathsBean pathsBean = pathsBeans.get(0);
									// Each list is replaced only when the resolved value is
									// non-null; a null list keeps its previous contents.
									if(pathsBean.imageList != null){
										mImageLists.clear();
										mImageLists.addAll(pathsBean.imageList);
									}
									if(pathsBean.voiceList != null){
										mVoiceList.clear();
										mVoiceList.addAll(pathsBean.voiceList);
									}
									if(pathsBean.videoList != null){
										mVideoList.clear();
										mVideoList.addAll(pathsBean.videoList);
									}
									if (mVoiceList.size() > 0) {
										// The voice length is taken from the first
										// voiceWithTimeList entry when its voiceTime is nonzero.
										// Otherwise, if the first path is a URL, the length is
										// fetched asynchronously and passed to setMilliSeconds.
										// Any other case hides the view.
										if (infoDetail.voiceWithTimeList != null && infoDetail.voiceWithTimeList.size() > 0 && infoDetail.voiceWithTimeList.get(0).voiceTime!=0) {
											voiceView.setSeconds(infoDetail.voiceWithTimeList.get(0).voiceTime);
											voiceView.setVisibility(View.VISIBLE);
										} else if (YXStringUtil.isUrl(mVoiceList.get(0))) {
											UploadAliyunManager.getManager().getSingleDuration(mVoiceList.get(0), new DealCallBack<Integer>() {
												@Override
												public void onSuccess(Integer integer) {
													voiceView.setMilliSeconds(integer);
													voiceView.setVisibility(View.VISIBLE);
												}

												// On failure the voice view keeps whatever
												// visibility it had before.
												@Override
												public void onFailure(String msg) {

												}
											});
										} else {
											voiceView.setVisibility(View.GONE);
										}
									} else {
										voiceView.setVisibility(View.GONE);
									}
									if (mVideoList.size() > 0) {
										// The play overlay is shown only for a URL. Its cover is
										// the first snapshotUrl when one is present; otherwise
										// Glide is given the video URL itself.
										if (YXStringUtil.isUrl(mVideoList.get(0))) {
											if (infoDetail.videoWithSnapshotList != null && infoDetail.videoWithSnapshotList.size() > 0 && !TextUtils.isEmpty(infoDetail.videoWithSnapshotList.get(0).snapshotUrl)) {
												Glide.with(OkGo.getContext()).load(infoDetail.videoWithSnapshotList.get(0).snapshotUrl).into(videoView);
											} else {
												Glide.with(OkGo.getContext()).load(mVideoList.get(0)).into(videoView);
											}
											playLayout.setVisibility(View.VISIBLE);
										} else {
											playLayout.setVisibility(View.GONE);
										}
									} else {
										playLayout.setVisibility(View.GONE);
									}
									// The grid is refreshed after the lists have been updated.
									mImageListAdapter.notifyDataSetChanged();
								}

								@Override
								public void onFailure(String msg) {
									ToastManager.showMsgSystem(msg);
								}
							});
						}

                    }

                    @Override
                    public void onError(Exception e, String s, String message) {
                        dismissDialog();
                        ToastManager.showMsgSystem(message);
                    }
                }
        );
    }

    private void dealWithViewPager() {
        int statusBarHeightResult = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeightResult = getResources().getDimensionPixelSize(resourceId);
        }
        // This toolbar height is the threshold the scroll listener compares the strip's screen
        // position against.
        toolBarPositionY = toolbar.getHeight();
        Log.i("toolBarPositionY", "toolBarPositionY=" + toolBarPositionY + " magicIndicator.getHeight()=" + magicIndicator.getHeight() + " result=" + statusBarHeightResult);
        Log.i("toolBarPositionY", "toolBarPositionY=" + YXScreenUtil.pxToDp(this, toolBarPositionY) + "dp" + "  magicIndicator.getHeight()=" + YXScreenUtil.pxToDp(this, magicIndicator.getHeight()) + "dp" + " result=" + YXScreenUtil.pxToDp(this, statusBarHeightResult) + "dp");
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Sizes the pager to fill fl_activity below the toolbar and the strip, plus one pixel.
        // Example: 2000 − 150 − 120 + 1 = 1731 px.
        layoutParams.height = fl_activity.getHeight() - toolBarPositionY - magicIndicator.getHeight() + 1;
        // Besides logging, this line runs hasSoftKeys and getVirtualBarHeight, and
        // unDisplayViewSize calls measure on fl_activity.
        Log.i("magic", "hasSoftKeys=" + hasSoftKeys() + "  getScreenHeightPx=" + ScreenUtil.getScreenHeightPx(getApplicationContext()) + " fl_activity.h=" + unDisplayViewSize(fl_activity) + " fl_activity.getHeight()=" + fl_activity.getHeight() + " getDaoHangHeight=" + getVirtualBarHeight(ReleaseTaskDetailActivity.this));
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Creates one fragment per group, each with "data" (the group bean) and "taskId" as arguments,
     * and adds that group's receiverName to mDataList in the same order, so tab i names fragment
     * i. A null or empty group list yields an empty list.
     */
    private List<Fragment> getFragments(TaskInfo.DataBean bean) {
        List<TaskInfo.DataBean.TeacherTaskDetailClassInfoBean> teacherTaskDetailGroupInfo = bean.getTeacherTaskDetailGroupInfo();
        List<Fragment> fragments = new ArrayList<>();
        mDataList = new ArrayList<>();
        if (teacherTaskDetailGroupInfo != null && teacherTaskDetailGroupInfo.size() > 0) {
            for (TaskInfo.DataBean.TeacherTaskDetailClassInfoBean taskDetailClassInfoBean : teacherTaskDetailGroupInfo) {
                ReleaseTaskFragment fragment = ReleaseTaskFragment.getInstance();
                Bundle args = new Bundle();
                args.putSerializable("data", taskDetailClassInfoBean);
                args.putSerializable("taskId", bean.getTaskInfoDetail().getTaskId());
                mDataList.add(taskDetailClassInfoBean.receiverName);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    private void initMagicIndicator() {

        // Main tab strip inside the scrolling content. Adjust mode is off, so titles keep their
        // natural width and the strip scrolls around pivot 0.65.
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
                // 正常情况下的颜色
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ReleaseTaskDetailActivity.this,R.color.mainBlack));
                // 选中时颜色
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ReleaseTaskDetailActivity.this,R.color.mainBlack));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click jumps to its page without animation. Both strips are bound
                        // to the same pager, so they stay in sync.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 30dp by 4dp line with a 3dp corner radius, whatever
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ReleaseTaskDetailActivity.this, R.color.c3677da));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Pinned copy of the main strip, shown by the scroll listener. It matches initMagicIndicator
     * except for a 2dp corner radius.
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
                // 正常情况下的颜色
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ReleaseTaskDetailActivity.this,R.color.mainBlack));
                // 选中时颜色
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ReleaseTaskDetailActivity.this,R.color.mainBlack));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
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
                indicator.setColors(ContextCompat.getColor(ReleaseTaskDetailActivity.this, R.color.c3677da));

                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }

    /**
     * A CommentsEvent triggers a full refetch of the task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentsEvent event) {
        getTaskDetail();
    }

    private void toast(String msg) {
        ToastManager.showMsg(msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voiceView:
                // Plays only the first voice path, and only when it is non-empty.
                if (mVoiceList.size() > 0) {
                    String url = mVoiceList.get(0);
                    if (!TextUtils.isEmpty(url)) {
                        voiceView.startPlaying(url);
                    }
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTaskMessage message) {
        // Status 0 sets hasScroll and enables outer scrolling at once. Any other status clears
        // hasScroll and nudges the view up and back down; when the view can move, this fires
        // onScrollChange, which reapplies setNeedScroll with the new flag.
        if (message.status == 0) {
            hasScroll = true;
            scrollView.setNeedScroll(true);
        } else {
            hasScroll = false;
            scrollView.scrollBy(0, -1);
            scrollView.scrollBy(0, 1);
        }
    }

    /**
     * Read by the scroll listener while the pinned strip is showing, to decide whether the outer
     * view may scroll.
     */
    private boolean hasScroll;

    private boolean hasSoftKeys() {
        int statusBarHeightResult = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeightResult = getResources().getDimensionPixelSize(resourceId);
        }
        // Returns true when screen height differs from fl_activity height plus the status bar.
        // Example: screen 2340, fl_activity 2136, status bar 84 gives 2220 ≠ 2340, so the result
        // is true.
        if (ScreenUtil.getScreenHeightPx(getApplicationContext()) != fl_activity.getHeight() + statusBarHeightResult) {
            return true;
        }
        return false;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getVirtualBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int virtualBarHeight = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(d, realDisplayMetrics);
            virtualBarHeight = realDisplayMetrics.heightPixels - d.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return virtualBarHeight;
    }

    /**
     * Measures the view with UNSPECIFIED width and height and returns the resulting measured
     * height in px.
     */
    public int unDisplayViewSize(View v) {
        int[] size = new int[2];
        int widthTv = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightTv = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(widthTv, heightTv);
        size[0] = v.getMeasuredWidth();
        size[1] = v.getMeasuredHeight();

        return size[1];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events reach this activity after it is
        // destroyed.
        RxBus.getDefault().unregister(this);
    }
}
