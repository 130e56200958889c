/*
 * Shows a course detail screen made of a header (cover, titles, a description that can be
 * expanded, and a live or replay entry) above a flat directory of course resources. The host
 * activity calls setCourseDetailData with two beans. That flattens the resource segments through
 * genareteResourceList and getFile, fills the header, and runs checkLiveState, which picks a
 * stream URL from the live state and from whether the current user created the course. Item and
 * header clicks either delegate to ShuangshiCourseDetailActivity or post a CourseResourceItemEvent
 * through goPlay, and opened resources are reported with a bean built by genareteOnLineBean. The
 * isSelect flags on list items and the replay header highlight are reset together, so only one
 * place shows as playing.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lanvonix.glide.util.YXGlideAPP;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean.DataBean.CourseResourceVOListBean.ResourceDetailDTOBean;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineBean;
import com.lanvonix.shangxueyuan.business.course.event.CourseResourceItemEvent;
import com.lanvonix.shangxueyuan.business.live.LiveActivity;
import com.lanvonix.shangxueyuan.business.live.bean.LiveResqBean;
import com.lanvonix.shangxueyuan.business.shuangshi.activity.ShuangshiCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.shuangshi.adapter.ShuangshiCourseResourceAdapter;
import com.lanvonix.shangxueyuan.business.shuangshi.bean.ShuangshiCourseDetailBean;
import com.lanvonix.shangxueyuan.business.shuangshi.bean.ShuangshiResourceBaseBean;
import com.lanvonix.shangxueyuan.business.tuwen_homework.activity.HomeworkWebViewActivity;
import com.lanvonix.shangxueyuan.business.tuwen_homework.activity.PictureAndTextDetailActicity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * All header views are bound in initHeader, and the data fields are filled only by
 * setCourseDetailData, so every handler below assumes that call has already happened.
 */
public class ShuangshiCourseDetailFragment extends YXBaseMvpFragment implements View.OnClickListener {
    private View rootView;
    private YXRecyclerView<ShuangshiResourceBaseBean, ShuangshiCourseResourceAdapter.ViewHolder> rv;
    private ShuangshiCourseResourceAdapter mAdapter;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_teacher;
    private TextView tv_class;
    private TextView tv_subjectName;
    private View ll_introduction;
    private View ll_more;
    private TextView tv_introduction;
    private View ll_fold;
    private View ll_huifang;
    private TextView huifangName;
    private View ll_playing;
    private TextView tv_resource;
    private VideoBean mReplayVideoBean;//直播，回放
    /**
     * Holds the recorded URL once the live has ended. Before or during the live it holds the push
     * address for the creator or the pull address for anyone else, and null for any other state.
     */
    private String mReplayUrl;//回放播放地址
    private CourseDetailHomeBean.DataBean.CourseResourceVOListBean mLiveData;//资源列表中的直播，回放
    /**
     * Set only when checkLiveState makes the header entry visible, and cleared with it; the header
     * click does nothing while it is null.
     */
    private CourseDetailHomeBean.DataBean.CourseResourceVOListBean mReplayBean;//直播bean

    private CourseDetailHomeBean.DataBean mData;//课程
    private ShuangshiCourseDetailBean.DataBean mShuangshiData;//课程列表

    /**
     * State of the last "live" resource found by checkLiveState. It decides the live-only toast in
     * the item click and the report type in genareteOnLineBean.
     */
    private String liveState;
    /**
     * Compared with the logged-in teacher id by isSelf; it is 0 until setCourseDetailData runs.
     */
    private long creatorId;

    /**
     * Created once and then cleared and refilled in place, so the same list instance is shared
     * with callers of getmResourceListData.
     */
    private List<ShuangshiResourceBaseBean> mResourceListData;//目录数据

    /**
     * Only written by onLiveEnd and only read by isMyCreateCourse, where it stops the creator from
     * entering the live room.
     */
    private boolean mIsCourseEnd;

    /**
     * The arguments bundle stays empty because all data arrives later through setCourseDetailData.
     */
    public static ShuangshiCourseDetailFragment newInstance() {
        ShuangshiCourseDetailFragment fragment = new ShuangshiCourseDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView has to be assigned before initView, since every lookup starts from it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.shuangshi_detail_fragment, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // Without an activity this returns before any view or the adapter is bound.
        if (getActivity() == null)
            return;
        rv = rootView.findViewById(R.id.rv);
        // Refresh and load-more are off because the whole directory arrives in one
        // setCourseDetailData call.
        rv.setEnableRefresh(false);
        rv.setEnableLoadMore(false);
        // The order matters: initRecyclerView creates the adapter and the header views, and
        // initListener then registers click handlers on them.
        initRecyclerView();
        initListener();
    }

    private void initRecyclerView() {
        if (mAdapter != null)
            mAdapter = null;
        // A new adapter is created on each call, so nothing from an earlier adapter carries over.
        mAdapter = new ShuangshiCourseResourceAdapter();
        // The header views are bound here, so later methods can write into the fields this
        // assigns.
        initHeader();
        rv.setAdapter(mAdapter);
    }


    private void initHeader() {
        // The view is inflated against the list for its layout params but not attached to it;
        // setHeaderView gives it to the adapter.
        View headView = LayoutInflater.from(getContext())
                .inflate(R.layout.shuangshi_detail_header, rv, false);
        iv_icon = headView.findViewById(R.id.iv_icon);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_teacher = headView.findViewById(R.id.tv_teacher);
        tv_class = headView.findViewById(R.id.tv_class);
        tv_subjectName = headView.findViewById(R.id.tv_subjectName);
        ll_introduction = headView.findViewById(R.id.ll_introduction);
        ll_more = headView.findViewById(R.id.ll_more);
        tv_introduction = headView.findViewById(R.id.tv_introduction);
        ll_fold = headView.findViewById(R.id.ll_fold);
        ll_huifang = headView.findViewById(R.id.ll_huifang);
        huifangName = headView.findViewById(R.id.name);
        ll_playing = headView.findViewById(R.id.ll_playing);
        tv_resource = headView.findViewById(R.id.tv_resource);
        mAdapter.setHeaderView(headView);
    }

    private void initListener() {
        ll_more.setOnClickListener(this);
        ll_fold.setOnClickListener(this);
        ll_huifang.setOnClickListener(this);
        // The position indexes the adapter's data list, which setCourseDetailData fills from
        // mResourceListData.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When the network is down, this shows a toast and opens nothing at all.
            if (!YXNetWorkUtil.isNetworkAvailable()){
                ToastManager.showMsgSystem("您的网络不是很给力，请您稍后再试");
                return;
            }
            ShuangshiResourceBaseBean shuangshiResourceBaseBean = mAdapter.getData().get(position);
            // The directory holds only two concrete kinds, cloud resources and homework, added by
            // genareteResourceList.
            if (shuangshiResourceBaseBean instanceof ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO) {
                ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO courseCloudResourceVO = (ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO) shuangshiResourceBaseBean;
                String elementType = courseCloudResourceVO.getElementType();
                switch (elementType) {
                    // Course elements are listed but do nothing when tapped.
                    case "abCourse":
                        break;
                    case "richText":
                        clickRichText(courseCloudResourceVO);
                        break;
                    case "file":
                        // Only the first resource info is checked. Copies made by getFile carry
                        // exactly one info entry.
                        boolean videoOrAudio = ResUtils.isAudioOrVideo(courseCloudResourceVO.getResourceInfoDTOList().get(0).getResourceType());
                        // While the live is ongoing, audio and video files are blocked with a
                        // toast, but other files still open.
                        if ("ongoing".equals(liveState) && videoOrAudio){
                            YXToastUtil.showToast("请直播结束后再来查看");
                            return;
                        }
                        clickFile(courseCloudResourceVO);
                        break;
                    // Text files skip the live-state check and go straight to clickFile.
                    case "textFile":
                        clickFile(courseCloudResourceVO);
                        break;
                }
            } else if (shuangshiResourceBaseBean instanceof ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.HomeWorkVO) {
                ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.HomeWorkVO homeWorkVO = (ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.HomeWorkVO) shuangshiResourceBaseBean;
                switch (homeWorkVO.getType()) {
                    // Builds an H5 address, for example id 42 and state 2 give the server plus
                    // "#/work/view/class/0/paper/42?needPublish=true&publishState=2".
                    case "1":
                        String host = UrlRepository.getH5Server() + "#/work/view/class/0/paper/";
                        host = host + homeWorkVO.getId() + "?needPublish=true&publishState=" + homeWorkVO.getState();
                        HomeworkWebViewActivity.invoke(getActivity(), host);
                        break;
                    // Picture-and-text homework opens natively by id. Any other type string is
                    // ignored.
                    case "50"://图文作业
                        PictureAndTextDetailActicity.invoke(getActivity(), homeWorkVO.getId());
                        break;
                }

            }
        });
    }

    /**
     * Called from outside with the live's end flag; it changes no view here.
     */
    public void onLiveEnd(boolean isEnd){
        mIsCourseEnd = isEnd;
    }

    /**
     * 设置课程数据
     *
     * @param data
     * @param shuangshiCourseDetailBean
     */
    public void setCourseDetailData(CourseDetailHomeBean.DataBean data, ShuangshiCourseDetailBean.DataBean shuangshiCourseDetailBean) {
        // The fields are assigned before use because genareteResourceList reads mShuangshiData and
        // checkLiveState calls isSelf, which needs creatorId. data must be non-null here.
        this.mShuangshiData = shuangshiCourseDetailBean;
        this.mData = data;
        this.creatorId = data.getCreatorId();
        //解析数据
        genareteResourceList();
        // The directory and its section title are shown only when the flattened list has items;
        // otherwise the list view is not touched.
        if (rv != null && mResourceListData != null && !mResourceListData.isEmpty()) {
            tv_resource.setVisibility(View.VISIBLE);
            rv.setAll(mResourceListData);
        }

        //设置课程详情
        YXGlideAPP.with(getContext()).load(mShuangshiData.getCoverUrl())
                .roundCorner(YXScreenUtil.dpToPxInt(getContext(), 4))
                .placeholder(R.drawable.img_course_default_cover)
                .error(R.drawable.img_course_default_cover)
                .centerCrop()
                .into(iv_icon);

        tv_name.setText(mShuangshiData.getCourseName());
        tv_teacher.setText("授课老师:" + mShuangshiData.getTeacherName());
        // Two fields are joined with a spaced dash, for example "Math" and "Grade 3" give "Math -
        // Grade 3". The next line builds the chapter line the same way.
        tv_subjectName.setText(mShuangshiData.getSubjectName() + " - " + mShuangshiData.getGradeName());
        tv_class.setText(mShuangshiData.getChapterName() + " - " + mShuangshiData.getSubChapterName());

        // The description is HTML. The expand button appears only when there is text, and the text
        // view itself stays as laid out until expand is tapped.
        if (!TextUtils.isEmpty(mShuangshiData.getCourseDescription())) {
            ll_more.setVisibility(View.VISIBLE);
            initRichText(tv_introduction, mShuangshiData.getCourseDescription());
        } else {
            ll_more.setVisibility(View.GONE);
        }
        //检查直播状态
        checkLiveState();
    }

    /**
     * Renders the HTML into textView with HtmlText. Images come through a Glide loader whose width
     * is capped by getTextWidth, and tag clicks are swallowed.
     */
    private void initRichText(TextView textView, String richText) {
        HtmlText.from(richText)      //数据源
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, Callback callback) {
                        // The drawable reaches HtmlText through the listener callback, and
                        // returning false lets Glide continue to the empty target. A failed load
                        // is reported to the callback too.
                        Glide.with(getContext()).load(url)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        callback.onLoadFailed();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        callback.onLoadComplete(resource);
                                        return false;
                                    }
                                })
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition transition) {
                                    }
                                });
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        // Shown in place of an image while it is still loading.
                        return ContextCompat.getDrawable(getContext(), R.drawable.image_placeholder_loading);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        // Shown in place of an image whose load failed.
                        return ContextCompat.getDrawable(getContext(), R.drawable.image_placeholder_fail);
                    }

                    @Override
                    public int getMaxWidth() {
                        // Caps embedded images at the usable text width.
                        return getTextWidth(textView);
                    }

                    @Override
                    public boolean fitWidth() {
                        return false;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    // Taps on images and links inside the description are ignored.
                    @Override
                    public void onImageClick(Context context, List<String> imageList, int position) {
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {
                    }
                })
                .into(textView);
    }

    private int getTextWidth(TextView textView) {
        // Uses the screen width, not the measured view width, so it works before layout. For
        // example, a 1080 px screen with 32 px padding on each side gives 1016. Margins are not
        // subtracted.
        return getResources().getDisplayMetrics().widthPixels - textView.getPaddingLeft() - textView.getPaddingRight();
    }

    @Override
    public void onClick(View v) {
        // Expand and fold switch three views together, so the expand button and the fold button
        // are never visible at the same time.
        switch (v.getId()) {
            case R.id.ll_more:
                ll_more.setVisibility(View.GONE);
                tv_introduction.setVisibility(View.VISIBLE);
                ll_fold.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_fold:
                ll_more.setVisibility(View.VISIBLE);
                tv_introduction.setVisibility(View.GONE);
                ll_fold.setVisibility(View.GONE);
                break;
            case R.id.ll_huifang:
                // Acts only when checkLiveState has kept both a bean and a URL.
                if (mReplayBean == null || TextUtils.isEmpty(mReplayUrl))
                    return;
                //老师点击播放
                if (isSelf()) {
                    isMyCreateCourse(mReplayBean);
                }else {
                    //学员点击播放
                    notMeCreateCourse(mReplayBean);
                }
                break;
        }
    }


    //检查直播状态
    private void checkLiveState() {
        // A null or empty list returns early, keeping the earlier liveState, URL and header entry
        // as they were.
        if (mData.getCourseResourceVOList() == null || mData.getCourseResourceVOList().isEmpty())
            return;

        // Every "live" resource is visited, so with several of them the last one's state and URL
        // win.
        for (CourseDetailHomeBean.DataBean.CourseResourceVOListBean courseResourceVOListBean : mData.getCourseResourceVOList()) {
            if ("live".equals(courseResourceVOListBean.getResourceType())) {
                liveState = courseResourceVOListBean.getLiveState();
                // Ended lives use the app recording address. Before or during the live, the
                // creator gets the primary push address and others the primary pull address, each
                // falling back to backup 1 when empty.
                if ("end".equals(liveState))
                    mReplayUrl = courseResourceVOListBean.getResourceDetailDTO().getRecAddrApp();
                else if ("ongoing".equals(liveState) || "nostart".equals(liveState)) {
                    //直播中老师取推流地址，学员取拉流地址
                    if (isSelf()) {
                        mReplayUrl = courseResourceVOListBean.getResourceDetailDTO().getRtmpPushAddrPrimary();
                        if (TextUtils.isEmpty(mReplayUrl))
                            mReplayUrl = courseResourceVOListBean.getResourceDetailDTO().getRtmpPushAddrBackup1();
                    } else {
                        mReplayUrl = courseResourceVOListBean.getResourceDetailDTO().getRtmpAddrAppPrimary();
                        if (TextUtils.isEmpty(mReplayUrl))
                            mReplayUrl = courseResourceVOListBean.getResourceDetailDTO().getRtmpAddrAppBackup1();
                    }
                } else
                    mReplayUrl = null;

                // For the creator, the header entry is shown with a live prefix before or during
                // the live and a replay prefix after it. For others, the next branch decides.
                if (!TextUtils.isEmpty(mReplayUrl)) {
                    if (isSelf()) {
                        mReplayBean = courseResourceVOListBean;
                        ll_huifang.setVisibility(View.VISIBLE);

                        if ("nostart".equals(liveState) || "ongoing".equals(liveState))
                            huifangName.setText("【直播】" + courseResourceVOListBean.getResourceName());
                        else
                            huifangName.setText("【回放】" + courseResourceVOListBean.getResourceName());
                    } else {
                        // A non-creator joining an ongoing live starts playing at once through
                        // goPlay and is reported. mReplayBean is not set, so the header entry
                        // stays as it was.
                        if ("ongoing".equals(liveState)) {
                            goPlay(true, mReplayUrl, courseResourceVOListBean.getResourcePreviewUrl(), courseResourceVOListBean.getResourceName(), "老师正在路上，请等待");
                            SysCourseUserOnlineBean sysCourseUserOnlineBean = genareteOnLineBean(courseResourceVOListBean.getResourceId());
                            clickCourseResource(sysCourseUserOnlineBean);
                        } else if ("end".equals(liveState)) {
                            // After the live, a non-creator gets the replay entry in the header.
                            mReplayBean = courseResourceVOListBean;
                            ll_huifang.setVisibility(View.VISIBLE);
                            huifangName.setText("【回放】" + courseResourceVOListBean.getResourceName());
                        } else {
                            // A non-creator whose live has not started gets no header entry; both
                            // the bean and the URL are cleared.
                            mReplayBean = null;
                            mReplayUrl = null;
                            ll_huifang.setVisibility(View.GONE);
                            huifangName.setText(null);
                        }
                    }
                } else {
                    // With no usable address, the header entry is hidden and the click guard in
                    // onClick is armed by clearing both fields.
                    mReplayBean = null;
                    mReplayUrl = null;
                    ll_huifang.setVisibility(View.GONE);
                    huifangName.setText(null);
                }
            }
        }
    }

    /**
     * 获取资源列表
     *
     * @return
     */
    private List genareteResourceList() {
        // Created lazily once and then reused, which keeps one instance for getmResourceListData.
        if (mResourceListData == null)
            mResourceListData = new ArrayList();

        // With no course bean, the list keeps whatever it held before.
        if (mShuangshiData != null) {
            List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO> resourceList = mShuangshiData.getResourceList();
            mResourceListData.clear();
            // Segments are appended in server order, so the directory follows the course outline.
            for (ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO abCourseResourceVO : resourceList) {
                String segmentType = abCourseResourceVO.getSegmentType();
                // Mini-class and courseware entries are added as they are, study lists are
                // expanded by getFile, homework tasks add homework items, and any other segment
                // type is skipped.
                switch (segmentType) {
                    case "miniClass":
                    case "courseware":
                        List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO> cloudResourceVOS = abCourseResourceVO.getCloudResourceVOS();
                        if (cloudResourceVOS != null && !cloudResourceVOS.isEmpty())
                            mResourceListData.addAll(cloudResourceVOS);
                        break;
                    case "studyList":
                        List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO> file = getFile(abCourseResourceVO.getCloudResourceVOS());
                        if (file != null && !file.isEmpty())
                            mResourceListData.addAll(file);
                        break;
                    case "homeworkTask":
                        List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.HomeWorkVO> homeworkResourceVOS = abCourseResourceVO.getHomeworkResourceVOS();
                        if (homeworkResourceVOS != null && !homeworkResourceVOS.isEmpty())
                            mResourceListData.addAll(homeworkResourceVOS);
                        break;
                }
            }
        }
        // setCourseDetailData ignores this return value and reads the field.
        return mResourceListData;
    }

    /**
     * 获取目录数据
     *
     * @return
     */
    public List<ShuangshiResourceBaseBean> getmResourceListData() {
        // Returns the same instance that genareteResourceList refills, so its contents change with
        // every setCourseDetailData call.
        return mResourceListData;
    }

    /**
     * 拆解资源列表
     *
     * @param cloudResourceVOS
     * @return
     */
    private List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO> getFile(List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO> cloudResourceVOS) {
        // Expands each cloud resource into the original followed by one-info copies. For example,
        // A (richText, 2 infos) and B (segment "file", 3 infos) become A, A#0, A#1, B, B#1, B#2.
        List<List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO>> courseCloudResourceVOsList = new ArrayList<>();
        boolean isPresent = false;
        // A null or empty input is returned as it is, and the caller checks for both.
        if (cloudResourceVOS == null || cloudResourceVOS.isEmpty())
            return cloudResourceVOS;
        courseCloudResourceVOsList = new ArrayList<>(cloudResourceVOS.size());
        for (int i = 0; i < cloudResourceVOS.size(); i++) {
            ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO courseCloudResourceVO = cloudResourceVOS.get(i);
            // Each original starts its own group, so its copies stay directly after it.
            List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO> listTmp = new ArrayList();
            listTmp.add(courseCloudResourceVO);
            courseCloudResourceVOsList.add(listTmp);

            List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO> resourceInfoDTOList = courseCloudResourceVO.getResourceInfoDTOList();
            // Resources without info entries keep only their original.
            if (resourceInfoDTOList == null || resourceInfoDTOList.isEmpty())
                continue;
            for (int j = 0; j < resourceInfoDTOList.size(); j++) {
                // The Gson round trip yields a separate object, so replacing the info list on the
                // copy leaves the original's list untouched.
                String jsonStr = new Gson().toJson(courseCloudResourceVO);
                ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO courseCloudResourceVOTmp = new Gson().fromJson(jsonStr, ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.class);
                ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO resourceInfoDTO = resourceInfoDTOList.get(j);
                ArrayList<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO> resourceInfoDTOTmp = new ArrayList<>();
                resourceInfoDTOTmp.add(resourceInfoDTO);
                courseCloudResourceVOTmp.setResourceInfoDTOList(resourceInfoDTOTmp);
                // Copies are retyped as "file", so the item click sends them to clickFile and
                // getFirstVideoResource considers them.
                courseCloudResourceVOTmp.setElementType("file");
                // Rich text and text files get a copy for every info entry.
                if ("richText".equals(courseCloudResourceVO.getElementType()) || "textFile".equals(courseCloudResourceVO.getElementType())) {
                    listTmp.add(courseCloudResourceVOTmp);
                    isPresent = true;
                } else if ("file".equals(courseCloudResourceVO.getSegmentType())) {
                    // For "file" segments, index 0 is skipped because the original already stands
                    // for the first info.
                    if (j != 0) {
                        listTmp.add(courseCloudResourceVOTmp);
                        isPresent = true;
                    }
                }
            }
        }
        // If no copy was made, the input list is returned unchanged.
        if (isPresent) {
            cloudResourceVOS = new ArrayList<>();
            for (List<ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO> list : courseCloudResourceVOsList) {
                cloudResourceVOS.addAll(list);
            }
        }
        return cloudResourceVOS;
    }

    /**
     * 获取当前课程第一个音频或者视频资源
     *
     * @param isGenarete false 时同时选中该资源并上报
     * @return
     */
    public VideoBean getFirstVideoResource(boolean isGenarete) {
        //已有回放时直接返回回放视频
        if (mReplayBean != null && "end".equals(this.liveState)) {
            // A replay after the live has ended wins over the directory. It is built from
            // mReplayUrl and the resource name, without a cover.
            VideoBean videoBean = new VideoBean();
            videoBean.setContentUrl(mReplayUrl);
            videoBean.setTitle(mReplayBean.getResourceName());
            // With isGenarete false, the replay header is marked as playing, every list flag is
            // cleared, and the replay is reported; with true, only the bean is built.
            if (!isGenarete) {
                huifangName.setTextColor(getResources().getColor(R.color.c5293F5));
                ll_playing.setVisibility(View.VISIBLE);
                for (ShuangshiResourceBaseBean shuangshiResourceBaseBean : mResourceListData) {
                    shuangshiResourceBaseBean.isSelect = false;
                }
                mAdapter.notifyDataSetChanged();
                SysCourseUserOnlineBean sysCourseUserOnlineBean = genareteOnLineBean(mReplayBean.getResourceId());
                clickCourseResource(sysCourseUserOnlineBean);
            }
            return videoBean;
        }

        //在资源列表中查找第一个音视频资源
        for (int i = 0; i < mResourceListData.size(); i++) {
            // Scans in directory order and returns the first "file" item whose first info is audio
            // or video, or null when there is none.
            ShuangshiResourceBaseBean shuangshiResourceBaseBean = mResourceListData.get(i);
            if (shuangshiResourceBaseBean instanceof ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO) {
                ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO courseCloudResourceVO = (ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO) shuangshiResourceBaseBean;
                String elementType = courseCloudResourceVO.getElementType();
                if ("file".equals(elementType)) {
                    ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO resourceInfoDTO = courseCloudResourceVO.getResourceInfoDTOList().get(0);
                    if (ResUtils.isAudioOrVideo(resourceInfoDTO.getResourceType())) {
                        VideoBean videoBean = new VideoBean();
                        videoBean.setContentUrl(resourceInfoDTO.getPreviewUrl());
                        videoBean.setTitle(resourceInfoDTO.getResourceName());
                        if (!isGenarete) {
                            // Only this item is flagged and refreshed; the flags on other items
                            // are left as they are.
                            shuangshiResourceBaseBean.isSelect = true;
                            mAdapter.notifyItemChanged(i);
                            SysCourseUserOnlineBean sysCourseUserOnlineBean = genareteOnLineBean(resourceInfoDTO.getResourceId());
                            clickCourseResource(sysCourseUserOnlineBean);
                        }

                        return videoBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 老师点击右上角的直播或回放
     *
     * @param resourceListBean
     */
    private void isMyCreateCourse(CourseDetailHomeBean.DataBean.CourseResourceVOListBean resourceListBean) {
        // The state is read from the bean itself, not from the field.
        String liveState = resourceListBean.getLiveState();
        ResourceDetailDTOBean resourceDetailDTO = resourceListBean.getResourceDetailDTO();
        // With no detail, a toast is shown and nothing else happens.
        if (resourceDetailDTO == null) {
            YXToastUtil.showToast("数据异常");
            return;
        }
        // A replay plays through goPlay with the replay URL as the cover too, highlights the
        // header, clears the list selection and reports the resource.
        if ("end".equals(liveState)) {
            goPlay(false, mReplayUrl, mReplayUrl, resourceListBean.getResourceName());
            huifangName.setTextColor(getResources().getColor(R.color.c5293F5));
            ll_playing.setVisibility(View.VISIBLE);
            for (ShuangshiResourceBaseBean shuangshiResourceBaseBean : mResourceListData) {
                shuangshiResourceBaseBean.isSelect = false;
            }
            mAdapter.notifyDataSetChanged();
            SysCourseUserOnlineBean sysCourseUserOnlineBean = genareteOnLineBean(mReplayBean.getResourceId());
            clickCourseResource(sysCourseUserOnlineBean);
            return;
        }
        if ("nostart".equals(liveState) || "ongoing".equals(liveState)) {
            //跳转到直播间
            FragmentActivity activity = getActivity();
            if (activity == null)
                return;
            // The flag from onLiveEnd stops entry even while the bean still says the live is
            // running.
            if (mIsCourseEnd){
                YXToastUtil.showToast("直播已结束");
                return;
            }
            // Packs course id, sid, tenant and brand into JSON for the live room, which also gets
            // mReplayUrl (the push address here) and the whole bean as JSON.
            LiveResqBean liveBean = new LiveResqBean();
            liveBean.setCourseId(resourceListBean.getCourseId());
            liveBean.setSid(resourceDetailDTO.getSid());
            liveBean.setDtTenant(resourceListBean.getDtTenant());
            liveBean.setDtBrand(resourceListBean.getDtBrand());
            String resourceJsonStr = new Gson().toJson(liveBean);
            // If any of camera, microphone or storage is missing, all three are requested with
            // code 100. This branch only asks; the room is opened and reported only in the else
            // branch.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 100);
            } else {
                LiveActivity.invoke(activity,mReplayUrl,resourceJsonStr,-999,new Gson().toJson(resourceListBean));
                clickCourseResource(genareteOnLineBean(resourceListBean.getResourceId()));
            }
        } else
            YXToastUtil.showToast("未知直播状态");
    }

    /**
     * 非本人创建的课程，播放回放
     *
     * @param mReplayBean
     */
    private void notMeCreateCourse(CourseDetailHomeBean.DataBean.CourseResourceVOListBean mReplayBean) {
        // The parameter hides the field of the same name; onClick passes that field.
        ResourceDetailDTOBean resourceDetailDTO = mReplayBean.getResourceDetailDTO();
        if (resourceDetailDTO == null) {
            YXToastUtil.showToast("数据异常");
            return;
        }

        // Plays the replay and moves the playing highlight to the header. Unlike the creator path,
        // no report is sent here.
        goPlay(false, mReplayUrl, mReplayUrl, mReplayBean.getResourceName());
        huifangName.setTextColor(getResources().getColor(R.color.c5293F5));
        ll_playing.setVisibility(View.VISIBLE);
        for (ShuangshiResourceBaseBean shuangshiResourceBaseBean : mResourceListData) {
            shuangshiResourceBaseBean.isSelect = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    public boolean isSelf() {
        // Matches the logged-in teacher's id with the course creator. Before setCourseDetailData,
        // creatorId is 0.
        return UserInfoManager.getManager().getTeacherInfo().getUserId() == creatorId;
    }

    /**
     * 点击富文本
     *
     * @param courseCloudResourceVO
     */
    private void clickRichText(ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO courseCloudResourceVO) {
        // Hands off only when hosted by ShuangshiCourseDetailActivity; under any other host the
        // click has no effect.
        FragmentActivity activity = getActivity();
        if (activity instanceof ShuangshiCourseDetailActivity)
            ((ShuangshiCourseDetailActivity) activity).clickRichText(courseCloudResourceVO);
    }

    /**
     * 点击文件资源
     *
     * @param courseCloudResourceVO
     */
    private void clickFile(ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO courseCloudResourceVO) {

        // Uses the first info entry, which is the only one for copies made by getFile.
        ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO resourceInfoDTO = courseCloudResourceVO.getResourceInfoDTOList().get(0);
        String resourceType = resourceInfoDTO.getResourceType();
        String previewUrl = resourceInfoDTO.getPreviewUrl();
        String resourceName = resourceInfoDTO.getResourceName();
        // An empty type stops with an "unknown resource" toast.
        if (TextUtils.isEmpty(resourceType)) {
            ToastManager.showMsgSystem("未知资源");
            return;
        }
        // Matching is case-insensitive. Documents plus avi and flv go to the preview page, images
        // to the photo viewer, and audio and video to goPlay, each only with a non-empty preview
        // URL and each followed by a report.
        switch (resourceType.toLowerCase()) {
            case "txt":
            case "pdf":
            case "doc":
            case "ppt":
            case "xls":
            case "docx":
            case "pptx":
            case "xlsx":
            case "pps":
            case "avi":
            case "flv":
                if (TextUtils.isEmpty(previewUrl)) {
                    ToastManager.showMsgSystem("资源地址为空");
                    return;
                }
                clickCourseResourcePreviewUrl(resourceInfoDTO);
                clickCourseResource(genareteOnLineBean(resourceInfoDTO.getResourceId()));
                break;
            case "img":
            case "png":
            case "jpg":
            case "jpeg":
                if (TextUtils.isEmpty(previewUrl)) {
                    ToastManager.showMsgSystem("资源地址为空");
                    return;
                }
                clickCourseResourcePhoto(resourceInfoDTO);
                clickCourseResource(genareteOnLineBean(resourceInfoDTO.getResourceId()));
                break;
            case "mp4":
            case "mp3":
            case "wma":
            case "wav":
            case "wov":
            case "m3u8":
            case "video":
            case "audio":
                if (TextUtils.isEmpty(previewUrl)) {
                    ToastManager.showMsgSystem("资源地址为空");
                    return;
                }
                goPlay(false, previewUrl, previewUrl, resourceName);
                clickCourseResource(genareteOnLineBean(resourceInfoDTO.getResourceId()));
                break;
            // Unlisted formats get a toast saying to use the web version.
            default:
                ToastManager.showMsgSystem("当前格式不支持在手机端预览,请登录网页版查看");
                break;
        }

        // Reached only when the switch breaks, not after an early return. For audio or video, the
        // highlight moves from the header to this item.
        boolean isPlaying = ResUtils.isAudioOrVideo(courseCloudResourceVO.getResourceInfoDTOList().get(0).getResourceType());
        if (isPlaying) {
            for (ShuangshiResourceBaseBean shuangshiResourceBaseBean : mResourceListData) {
                shuangshiResourceBaseBean.isSelect = false;
            }
            courseCloudResourceVO.isSelect = true;
            mAdapter.notifyDataSetChanged();
            // The header is reset only when a replay entry exists.
            if (mReplayBean != null) {
                huifangName.setTextColor(getResources().getColor(R.color.color_111a38));
                ll_playing.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Clears the header highlight and every item flag in one go.
     */
    public void resetOnPlayingState() {
        huifangName.setTextColor(getResources().getColor(R.color.color_111a38));
        ll_playing.setVisibility(View.GONE);
        for (ShuangshiResourceBaseBean shuangshiResourceBaseBean : mResourceListData) {
            shuangshiResourceBaseBean.isSelect = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 上报课程资源的播放
     *
     * @param sysCourseUserOnlineBean
     */
    private void clickCourseResource(SysCourseUserOnlineBean sysCourseUserOnlineBean) {
        // Reports through the host when it is ShuangshiCourseDetailActivity; otherwise nothing is
        // sent.
        FragmentActivity activity = getActivity();
        if (activity instanceof ShuangshiCourseDetailActivity) {
            ((ShuangshiCourseDetailActivity) activity).clickCourseResource(sysCourseUserOnlineBean);
        }
    }

    private SysCourseUserOnlineBean genareteOnLineBean(String resId) {
        // mData.getId() must be a decimal string, because Long.parseLong throws
        // NumberFormatException otherwise.
        long courseId = Long.parseLong(mData.getId());
        SysCourseUserOnlineBean sysCourseUserOnlineBean = new SysCourseUserOnlineBean(courseId, resId);
        // The type is "live" only while the state is "ongoing"; "nostart", "end" or no state give
        // "noLive".
        sysCourseUserOnlineBean.setResourceType("ongoing".equals(liveState) ? "live" : "noLive");
        sysCourseUserOnlineBean.setDtTenant(mData.getDtTenant());
        sysCourseUserOnlineBean.setDtBrand(mData.getDtBrand());
        sysCourseUserOnlineBean.setState(mData.getState());
        return sysCourseUserOnlineBean;
    }

    /**
     * 支持在手机端预览
     *
     * @param resourceInfoDTO
     */
    private void clickCourseResourcePreviewUrl(ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO resourceInfoDTO) {
        // Document preview is opened by the host activity; any other host ignores it.
        FragmentActivity activity = getActivity();
        if (activity instanceof ShuangshiCourseDetailActivity)
            ((ShuangshiCourseDetailActivity) activity).clickCourseResourcePreviewUrl(resourceInfoDTO);
    }

    private void clickCourseResourcePhoto(ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO resourceInfoDTO) {
        // Images are shown by the host activity in the same way.
        FragmentActivity activity = getActivity();
        if (activity instanceof ShuangshiCourseDetailActivity)
            ((ShuangshiCourseDetailActivity) activity).clickCourseResourcePhoto(resourceInfoDTO);
    }

    //点击播放
    private void goPlay(boolean isLive, String videoUrl, String img, String name) {
        // Delegates with a null message.
        goPlay(isLive, videoUrl, img, name, null);
    }

    private void goPlay(boolean isLive, String videoUrl, String img, String name, String toast) {
        // Only the URL, cover and title go into the bean. No player is touched here; the event
        // carries the bean to EventBus subscribers.
        VideoBean videoBean = new VideoBean();
        videoBean.setContentUrl(videoUrl);
        videoBean.setCoverUrl(img);
        videoBean.setTitle(name);

        CourseResourceItemEvent event = new CourseResourceItemEvent();
        event.setVideoBean(videoBean);

        EventBus.getDefault().post(event);
    }
}
