/*
 * Shows a course's resources in a list built in code and routes each tap by resource type. Live
 * items go to a push path if the logged-in teacher created the course, otherwise to a viewing
 * path; links open a web view; audio and video are posted on EventBus for a subscriber to play;
 * other files go to ResUtils. setCourseDetailResourceData supplies the list and the creator id
 * behind that choice. A LiveEndEvent sets a flag that blocks later live pushes. Each resource that
 * is opened gets a push or pull heartbeat type and is reported to the host when it is a
 * CourseDetailActivity.
 */
package com.lanvonix.shangxueyuan.business.course.detail.resource;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.course.detail.CourseDetailActivity;
import com.lanvonix.shangxueyuan.business.course.event.CourseResourceItemEvent;
import com.lanvonix.shangxueyuan.business.live.LiveActivity;
import com.lanvonix.shangxueyuan.business.live.bean.LiveEndEvent;
import com.lanvonix.shangxueyuan.business.live.bean.LiveResqBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotations tie CourseResourcePresenter to mPresenter; onViewCreated uses mPresenter with no
 * null check, so it must already be set by then.
 */
@YXCreatePresenter(presenter = CourseResourcePresenter.class)
public class CourseResourceFragment extends YXBaseMvpFragment implements CourseResourceContract.IView {
    @YXPresenterVariable
    CourseResourceContract.IPresenter mPresenter;
    /**
     * Built in onCreate, not inflated, and also returned as the fragment's root view, so it stays
     * null if no activity was attached at onCreate.
     */
    private YXRecyclerView<CourseDetailHomeBean.DataBean.CourseResourceVOListBean, CourseResourceAdapter.ViewHolder> mListView;
    private CourseResourceAdapter mAdapter;
    /**
     * Set only by onLiveEnd and never cleared; once true, the creator's nostart and ongoing
     * branches refuse to start a live push.
     */
    private boolean isCourseEnd;
    /**
     * Course creator's user id from the last data set, compared with the logged-in teacher's id on
     * each live tap; it is 0 until data arrives.
     */
    private long creatorId;
    /**
     * The same list handed to the view, kept so getFirstVideoResource can scan it.
     */
    private List<CourseDetailHomeBean.DataBean.CourseResourceVOListBean> mData;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static CourseResourceFragment newInstance() {
        CourseResourceFragment fragment = new CourseResourceFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onLiveEnd keeps receiving events for
        // the whole fragment lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
        // The list and adapter must exist before onCreateView, which only returns mListView.
        initListView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the same view instance on every call; if initListView returned early, this is
        // null and the fragment has no view.
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the load; the result is expected back through setCourseDetailResourceData.
        mPresenter.requestCourseDetailResourceData();
    }

    /**
     * Builds a full-size white list with refresh and load-more off, since the whole list arrives
     * in one setAll call, plus an empty-state view and the tap router.
     */
    private void initListView() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        mListView = new YXRecyclerView<>(activity);
        ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(vl);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setEnableRefresh(false);
        mListView.setEnableLoadMore(false);

        mAdapter = new CourseResourceAdapter();

        EmptyView emptyView = new EmptyView.Builder(activity)
                .setTextContent("暂无资源")
                .build();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops a tap that follows the previous one too quickly, so a double tap does not open
            // the same resource twice.
            if (NoFastClickUtils.isFastDoubleClick()) {
                return;
            }

            // Checked before any routing, so no resource type opens, and nothing is reported,
            // without a network.
            if (!YXNetWorkUtil.isNetworkAvailable()) {
                ToastManager.showMsgSystem("您的网络不是很给力，请您稍后再试");
                return;
            }

            CourseDetailHomeBean.DataBean.CourseResourceVOListBean courseResourceVOListBean = mAdapter.getData().get(position);

            // Reported on every tap that passes the two checks above, before routing and whatever
            // the outcome.
            AppUtils.teacherViewCourseResourceDetail(courseResourceVOListBean);

            if ("live".equals(courseResourceVOListBean.getResourceType())) { // 点击的是直播类型的资源
                // Equality with creatorId picks the creator's push path; before data arrives
                // creatorId is 0, so the comparison is against 0.
                if (UserInfoManager.getManager().getTeacherInfo().getUserId() == creatorId) {
                    isMyCreateCourse(courseResourceVOListBean);
                } else {
                    notMeCreateCourse(courseResourceVOListBean);
                }

            } else if ("link".equals(courseResourceVOListBean.getResourceType())) { // 点击的是一个链接
                String resourceUrl = courseResourceVOListBean.getResourceUrl();
                if (TextUtils.isEmpty(resourceUrl)) {
                    YXToastUtil.showToast("资源地址为空");
                    return;
                }

                // 打开WebView
                WebViewActivity.invoke(view.getContext(), resourceUrl, courseResourceVOListBean.getResourceName());

                // The heartbeat type is set on the item before it is reported; links count as
                // pull.
                courseResourceVOListBean.setHeartbeatType("pull");
                clickCourseResource(courseResourceVOListBean);

            } else { // 正常的资源类型
                // Audio plays from resourceUrl while video plays from the preview url, and both
                // use the preview url as cover; the return stops the item from also reaching
                // selectResourcePlayWay.
                if (ResUtils.isAudioOrVideo(courseResourceVOListBean.getResourceExt())) {
                    VideoBean videoBean = new VideoBean();
                    if (ResUtils.isAudio(courseResourceVOListBean.getResourceExt())) {
                        videoBean.setContentUrl(courseResourceVOListBean.getResourceUrl());
                    } else {
                        videoBean.setContentUrl(courseResourceVOListBean.getResourcePreviewUrl());
                    }
                    videoBean.setCoverUrl(courseResourceVOListBean.getResourcePreviewUrl());
                    videoBean.setTitle(courseResourceVOListBean.getResourceName());

                    CourseResourceItemEvent courseResourceItemEvent = new CourseResourceItemEvent();
                    courseResourceItemEvent.setVideoBean(videoBean);

                    EventBus.getDefault().post(courseResourceItemEvent);

                    courseResourceVOListBean.setHeartbeatType("pull");
                    clickCourseResource(courseResourceVOListBean);
                    return;
                }

                // Other types go to ResUtils with this fragment; the report happens only in its
                // callback, so the item is reported only if ResUtils invokes it.
                courseResourceVOListBean.setHeartbeatType("pull");
                ResUtils.selectResourcePlayWay(CourseResourceFragment.this,
                        courseResourceVOListBean.getResourceExt(),
                        courseResourceVOListBean.getResourceUrl(),
                        courseResourceVOListBean.getResourcePreviewUrl(),
                        courseResourceVOListBean.getResourceName(),
                        v -> clickCourseResource(courseResourceVOListBean));
            }
        });

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setCourseDetailResourceData(List<CourseDetailHomeBean.DataBean.CourseResourceVOListBean> listBean, long creatorId) {
        if (null != mListView) {
            mListView.setAll(listBean);
        }
        this.creatorId = creatorId;
        mData = listBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppUtils.teacherViewCourseResource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(LiveEndEvent event) {
        if (event.isEnd()) {
            isCourseEnd = true;
        }
    }

    /**
     * Creator's path: end plays the recording through the same event as media files with a pull
     * heartbeat; nostart and ongoing, unless isCourseEnd, open LiveActivity on the RTMP push
     * address with a push heartbeat once camera, microphone and storage permissions are held.
     */
    private void isMyCreateCourse(CourseDetailHomeBean.DataBean.CourseResourceVOListBean courseResourceVOListBean) {
        String liveState = courseResourceVOListBean.getLiveState();
        // 当前直播的状态，值："nostart"-未开播，"ongoing"-直播中，"end"-直播回放生成中／直播已结束
        // 如果己更为直播回放，则直接播放直播回放的视频。
        //如果是直播中，则进入到直播中，然后教师端推流
        if ("end".equals(liveState)) { // 播放直播结束的回放
            // A missing detail object or empty recording address ends the tap with a toast; the
            // recording address also serves as the cover url.
            CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean resourceDetailDTOBean = courseResourceVOListBean.getResourceDetailDTO();
            if (null == resourceDetailDTOBean) {
                YXToastUtil.showToast("数据异常");
                return;
            }

            String recAddrApp = resourceDetailDTOBean.getRecAddrApp();
            if (TextUtils.isEmpty(recAddrApp)) {
                YXToastUtil.showToast("直播已结束");
                return;
            }

            VideoBean videoBean = new VideoBean();
            videoBean.setContentUrl(recAddrApp);
            videoBean.setCoverUrl(recAddrApp);
            videoBean.setTitle(courseResourceVOListBean.getResourceName());

            CourseResourceItemEvent courseResourceItemEvent = new CourseResourceItemEvent();
            courseResourceItemEvent.setVideoBean(videoBean);

            EventBus.getDefault().post(courseResourceItemEvent);

            // 通知埋点
            courseResourceVOListBean.setHeartbeatType("pull");
            clickCourseResource(courseResourceVOListBean);

        } else {
            // Both live branches need the activity for the permission request and for
            // LiveActivity, so a detached fragment does nothing here.
            FragmentActivity activity = getActivity();
            if (null == activity) {
                return;
            }
            if ("nostart".equals(liveState)) {
                CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean resourceDetailDTOBean = courseResourceVOListBean.getResourceDetailDTO();
                if (null == resourceDetailDTOBean) {
                    YXToastUtil.showToast("数据异常");
                    return;
                }

                // 判断此课是否已经结束
                if (isCourseEnd) {
                    YXToastUtil.showToast("直播已结束");
                    return;
                }

                LiveResqBean resqBean = new LiveResqBean();
                resqBean.setCourseId(courseResourceVOListBean.getCourseId());
                resqBean.setSid(resourceDetailDTOBean.getSid());
                resqBean.setDtTenant(courseResourceVOListBean.getDtTenant());
                resqBean.setDtBrand(courseResourceVOListBean.getDtBrand());

                // Falls back to the first backup push address when the primary is empty; the
                // result is passed on without a further emptiness check.
                String rtmpAddrAppPrimary = resourceDetailDTOBean.getRtmpPushAddrPrimary();
                if (TextUtils.isEmpty(rtmpAddrAppPrimary)) {
                    rtmpAddrAppPrimary = resourceDetailDTOBean.getRtmpPushAddrBackup1();
                }
                // The request JSON carries course id, sid, tenant and brand; the whole item is
                // serialized separately as LiveActivity's last argument.
                String reqParams = new Gson().toJson(resqBean);

                // If any one of the three permissions is missing, all three are requested with
                // request code 100 and the tap ends without opening LiveActivity.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    return;
                }

                // The push heartbeat is set and reported only after LiveActivity has been started.
                LiveActivity.invoke(activity, rtmpAddrAppPrimary, reqParams, -999, new Gson().toJson(courseResourceVOListBean));

                courseResourceVOListBean.setHeartbeatType("push");
                clickCourseResource(courseResourceVOListBean);

            } else if ("ongoing".equals(liveState)) {
                // Same steps as the nostart branch, so LiveActivity gets the same kind of
                // arguments for either state.
                CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean resourceDetailDTOBean = courseResourceVOListBean.getResourceDetailDTO();
                if (null == resourceDetailDTOBean) {
                    YXToastUtil.showToast("数据异常");
                    return;
                }

                // 判断此课是否已经结束
                if (isCourseEnd) {
                    YXToastUtil.showToast("直播已结束");
                    return;
                }

                LiveResqBean resqBean = new LiveResqBean();
                resqBean.setCourseId(courseResourceVOListBean.getCourseId());
                resqBean.setSid(resourceDetailDTOBean.getSid());
                resqBean.setDtTenant(courseResourceVOListBean.getDtTenant());
                resqBean.setDtBrand(courseResourceVOListBean.getDtBrand());

                String rtmpAddrAppPrimary = resourceDetailDTOBean.getRtmpPushAddrPrimary();
                if (TextUtils.isEmpty(rtmpAddrAppPrimary)) {
                    rtmpAddrAppPrimary = resourceDetailDTOBean.getRtmpPushAddrBackup1();
                }
                String reqParams = new Gson().toJson(resqBean);

                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    return;
                }

                LiveActivity.invoke(activity, rtmpAddrAppPrimary, reqParams, -999, new Gson().toJson(courseResourceVOListBean));

                courseResourceVOListBean.setHeartbeatType("push");
                clickCourseResource(courseResourceVOListBean);

            } else { // 若出现用户进入时无法解析当前的直播状态：未开播／直播／直播结束，则提示客户端
                YXToastUtil.showToast("未知直播状态");
            }
        }
    }

    /**
     * Viewer's live handling. "end" plays the recording, while "ongoing", and "nostart" once its
     * start time has passed, open FullVideoActivity on the RTMP pull address, always with a "pull"
     * heartbeat.
     */
    private void notMeCreateCourse(CourseDetailHomeBean.DataBean.CourseResourceVOListBean courseResourceVOListBean) {
        String liveState = courseResourceVOListBean.getLiveState();
        if ("end".equals(liveState)) { // 播放直播回放
            CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean resourceDetailDTOBean = courseResourceVOListBean.getResourceDetailDTO();
            if (null == resourceDetailDTOBean) {
                YXToastUtil.showToast("数据异常");
                return;
            }

            String recAddrApp = resourceDetailDTOBean.getRecAddrApp();
            if (TextUtils.isEmpty(recAddrApp)) {
                YXToastUtil.showToast("直播已结束");
                return;
            }

            VideoBean videoBean = new VideoBean();
            videoBean.setContentUrl(recAddrApp);
            videoBean.setCoverUrl(recAddrApp);
            videoBean.setTitle(courseResourceVOListBean.getResourceName());

            CourseResourceItemEvent courseResourceItemEvent = new CourseResourceItemEvent();
            courseResourceItemEvent.setVideoBean(videoBean);

            EventBus.getDefault().post(courseResourceItemEvent);

            // 通知埋点
            courseResourceVOListBean.setHeartbeatType("pull");
            clickCourseResource(courseResourceVOListBean);

        } else {
            if ("nostart".equals(liveState)) {
                CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean resourceDetailDTOBean = courseResourceVOListBean.getResourceDetailDTO();
                if (null == resourceDetailDTOBean) {
                    YXToastUtil.showToast("数据异常");
                    return;
                }

                // 判断开播时间
                long startTimeDate = resourceDetailDTOBean.getStartTimeDate();
                // Compares the device clock in milliseconds with startTimeDate: with a start of
                // 1,000,000 and a clock of 999,999 the toast shows and the tap ends; an equal or
                // later clock continues.
                if (System.currentTimeMillis() < startTimeDate) {
                    YXToastUtil.showToast("直播未开始");
                    return;
                }

                // Viewers use the RtmpAddrApp pull pair, not the push pair the creator path uses;
                // an empty primary falls back to the first backup.
                String rtmpAddrAppPrimary = resourceDetailDTOBean.getRtmpAddrAppPrimary();
                if (TextUtils.isEmpty(rtmpAddrAppPrimary)) {
                    rtmpAddrAppPrimary = resourceDetailDTOBean.getRtmpAddrAppBackup1();
                }

                VideoBean videoBean = new VideoBean();
                videoBean.setContentUrl(rtmpAddrAppPrimary);
                videoBean.setCoverUrl(rtmpAddrAppPrimary);
                // The live stream opens directly in FullVideoActivity, not through the EventBus
                // event, and no title is set on the bean.
                FullVideoActivity.invoke(getContext(), videoBean, false);

                courseResourceVOListBean.setHeartbeatType("pull");
                clickCourseResource(courseResourceVOListBean);

            } else if ("ongoing".equals(liveState)) {
                CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean resourceDetailDTOBean = courseResourceVOListBean.getResourceDetailDTO();
                if (null == resourceDetailDTOBean) {
                    YXToastUtil.showToast("数据异常");
                    return;
                }

                String rtmpAddrAppPrimary = resourceDetailDTOBean.getRtmpAddrAppPrimary();
                if (TextUtils.isEmpty(rtmpAddrAppPrimary)) {
                    rtmpAddrAppPrimary = resourceDetailDTOBean.getRtmpAddrAppBackup1();
                }

                VideoBean videoBean = new VideoBean();
                videoBean.setContentUrl(rtmpAddrAppPrimary);
                videoBean.setCoverUrl(rtmpAddrAppPrimary);
                FullVideoActivity.invoke(getContext(), videoBean, false);

                // 通知埋点
                courseResourceVOListBean.setHeartbeatType("pull");
                clickCourseResource(courseResourceVOListBean);

            } else {
                YXToastUtil.showToast("未知直播状态");
            }
        }

    }

    /**
     * Reporting reaches only a CourseDetailActivity host; under another host or when detached the
     * call does nothing.
     */
    private void clickCourseResource(CourseDetailHomeBean.DataBean.CourseResourceVOListBean courseResourceVOListBean) {
        FragmentActivity activity = getActivity();
        if (activity instanceof CourseDetailActivity) {
            ((CourseDetailActivity) activity).clickCourseResource(courseResourceVOListBean);
        }

    }

    /**
     * 获取第一个视频资源
     */
    public VideoBean getFirstVideoResource() {
        VideoBean videoBean = null;
        CourseDetailHomeBean.DataBean.CourseResourceVOListBean courseResourceVOListBea = null;
        // A null or empty list returns null and reports nothing.
        if (null == mData || mData.isEmpty()) {
            return null;
        }

        // A finished live with a recording wins and stops the scan; otherwise the first audio or
        // video item is kept while the scan goes on. Example: [video A, link, ended live with
        // recording B] returns B; [video A, nostart live] returns A.
        for (CourseDetailHomeBean.DataBean.CourseResourceVOListBean item : mData) {
            if ("link".equals(item.getResourceType())) {
                // 链接类型跳过
            } else if ("live".equals(item.getResourceType()) && "end".equals(item.getLiveState())) {
                CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean resourceDetailDTOBean = item.getResourceDetailDTO();
                if (null != resourceDetailDTOBean && !TextUtils.isEmpty(resourceDetailDTOBean.getRecAddrApp())) {

                    String recAddrApp = resourceDetailDTOBean.getRecAddrApp();
                    // Unlike the tap path, no cover url is set here.
                    videoBean = new VideoBean();
                    videoBean.setContentUrl(recAddrApp);
                    videoBean.setTitle(item.getResourceName());
                    courseResourceVOListBea = item;
                    break;
                }

            } else {
                // The null check keeps the first match; live items that have not ended also land
                // here and are tested by extension.
                if (null == videoBean && ResUtils.isAudioOrVideo(item.getResourceExt())) {
                    videoBean = new VideoBean();
                    if (ResUtils.isAudio(item.getResourceExt())) {
                        videoBean.setContentUrl(item.getResourceUrl());
                    } else {
                        videoBean.setContentUrl(item.getResourcePreviewUrl());
                    }
                    courseResourceVOListBea = item;
                }
            }
        }

        // Choosing a resource also reports it as a pull view, so calling this method always has
        // that side effect when something is found.
        if (null != courseResourceVOListBea) {
            courseResourceVOListBea.setHeartbeatType("pull");
            clickCourseResource(courseResourceVOListBea);
        }

        return videoBean;
    }
}
