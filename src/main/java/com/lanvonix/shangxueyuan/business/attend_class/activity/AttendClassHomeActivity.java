/*
 * Shows one lesson's home screen: a pull-to-refresh page with a cover image, an inline video
 * player that is built on demand, a dismissible notice row, and a tabbed pager. invoke passes the
 * lesson id, and onCreate hands it to the presenter and requests data. Results come back through
 * the IView callback showData. That callback fills the header, picks the first playable video into
 * mVideoBean, builds the tabs once, and pushes each response into the three fixed fragments. The
 * play button consumes mVideoBean, EventBus events can swap the source, and
 * toFullScreen/exitFullScreen keep isFullScreen in step for onBackPressed.
 */
package com.lanvonix.shangxueyuan.business.attend_class.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassCourseWareBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;
import com.lanvonix.shangxueyuan.business.attend_class.fragment.AttendClassCourseWareFragment;
import com.lanvonix.shangxueyuan.business.attend_class.fragment.AttendClassIntroduceFragment;
import com.lanvonix.shangxueyuan.business.attend_class.fragment.AttendClassQuestionnaireFragment;
import com.lanvonix.shangxueyuan.business.attend_class.fragment.AttendClassReviewLessonFragment;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassHomeContract;
import com.lanvonix.shangxueyuan.business.attend_class.presenter.AttendClassHomePresenter;
import com.lanvonix.shangxueyuan.business.course.event.CourseResourceItemEvent;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment_qiniu;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener_qiniu;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation names the presenter class paired with this view; the field marked
 * YXPresenterVariable is the only presenter reference the activity uses.
 */
@YXCreatePresenter(presenter = AttendClassHomePresenter.class)
public class AttendClassHomeActivity extends YXBaseMvpActivity implements AttendClassHomeContract.IView {

    /**
     * The lesson id travels under the "id" extra, which onCreate reads back with the same key; a
     * null id is passed through unchanged.
     */
    public static void invoke(Context context, String id){
        Intent intent = new Intent(context,AttendClassHomeActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * Never assigned in this class, yet onCreate calls it right after super.onCreate and
     * ButterKnife.bind, so it must already be set by then.
     */
    @YXPresenterVariable
    AttendClassHomeContract.IPresenter mPresenter;

    /**
     * This field and mMobileSilentView, mMagicIndicator, mViewPager and mRefreshLayout are
     * assigned by AttendClassHomeActivity_ViewBinding during ButterKnife.bind, so they are null
     * before that call in onCreate.
     */
    Toolbar mToolbar;

    LinearLayout mMobileSilentView;

    MagicIndicator mMagicIndicator;

    ViewPager mViewPager;

    SmartRefreshLayout mRefreshLayout;

    /**
     * Tab list shared by both adapters in initViewPager; it is filled only when empty, on the
     * first showData, and never cleared afterwards.
     */
    private List<IndicatorDO<LanvonixBaseFragment>> mPageLists = new ArrayList<>();

    /**
     * The three fixed tab fragments are created with the activity and reused on every refresh;
     * showData hands each response to all of them.
     */
    private AttendClassIntroduceFragment mAttendClassIntroduceFragment = AttendClassIntroduceFragment.newInstance();
    private AttendClassCourseWareFragment mAttendClassCourseWareFragment = AttendClassCourseWareFragment.newInstance();
    private AttendClassReviewLessonFragment mAttendClassReviewLessonFragment = AttendClassReviewLessonFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before bind looks views up by id, and the EventBus
        // registration here pairs with the unregister in onDestroy.
        setContentView(R.layout.activity_attend_class_home);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // A pull-to-refresh takes the same path as the first load: loading dialog, then presenter
        // request, then showData.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefreshData();
        });

        String lessonId = getIntent().getStringExtra("id");
        // The presenter gets its parameters before the first requestData, which onRefreshData
        // issues right after.
        mPresenter.initParams(lessonId);
        onRefreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with the custom result 200 counts here (not Activity.RESULT_OK,
        // which is -1); it reloads and jumps to index 2, the third tab, which holds the review
        // fragment.
        if(requestCode ==1001 &&resultCode == 200){
            mRefreshLayout.autoRefresh();
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViewPager(){
        // A limit of 3 keeps three pages on each side alive; for example, on tab 0 the pages 0 to
        // 3 stay in memory, while questionnaire tabs further right can be destroyed and recreated.
        mViewPager.setOffscreenPageLimit(3);
        MagicIndicatorPagerAdapter adapter = new MagicIndicatorPagerAdapter(getSupportFragmentManager(),mPageLists);
        mViewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        MagicIndicatorBean bean = MagicIndicatorBean.Builder(this)
                .setNormalColor(R.color.color_111a38)
                .setSelectedColor(R.color.color_5293f5)
                .setIndicatorColor(R.color.color_5293f5)
                .build();
        MagicIndicatorNavigatorAdapter navigatorAdapter = new MagicIndicatorNavigatorAdapter(bean,mViewPager,mPageLists);
        commonNavigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll offset in step with the pager in both
        // directions.
        ViewPagerHelper.bind(mMagicIndicator,mViewPager);
    }

    private void onRefreshData(){
        // The dialog opened here is closed by dismissDialog at the end of showData.
        showLoadingDialog();
        mPresenter.requestData();
    }
    /**
     * A null response still builds the three fixed tabs and passes null to the fixed fragments; it
     * only skips the header, the video and the notice.
     */
    @Override
    public void showData(AttendClassHomeBean.DataBean data) {
        // Only a pull-to-refresh or autoRefresh puts the layout in Refreshing, so the first load
        // from onCreate skips this.
        if(mRefreshLayout.getState()== RefreshState.Refreshing){
            mRefreshLayout.finishRefresh();
        }
        if(data!=null){
            YXImageLoaderUtil.loadImage(iv_bg,data.getCoverUrl());
            // Type 102 hides the play area and never builds the player; any other type shows it
            // and creates the player on the first such response.
            if(data.getLessonType()==102){
                layout_do_play.setVisibility(View.GONE);
            }else{
                layout_do_play.setVisibility(View.VISIBLE);
                if(mMyVideoFragment==null){
                    initPlayerView();
                }

                // Looks for the first "video" resource whose chosen url is non-empty; if none
                // qualifies, mVideoBean keeps whatever an earlier response set.
                List<AttendClassCourseWareBean> resource = data.getLessonResourceVOList();
                if(resource!=null && !resource.isEmpty()){
                    for(AttendClassCourseWareBean dto : resource){
                        if("video".equals(dto.getResourceType())){
                            String ext = dto.getResourceExt();
                            String contentUrl = "";
                            // Directly playable formats (or unknown extension) use the original url, others the preview
                            if(TextUtils.isEmpty(ext) || ext.toLowerCase().equals("mp4") || ext.toLowerCase().equals("webm")){
                                contentUrl = dto.getResourceUrl();
                                if(TextUtils.isEmpty(contentUrl)){
                                    contentUrl = dto.getResourcePreviewUrl();
                                }
                            }else{
                                // For example, an "flv" extension takes the preview url and falls
                                // back to the resource url only if the preview is empty, while
                                // "MP4" is lowercased and takes the branch above.
                                contentUrl = dto.getResourcePreviewUrl();
                                if(TextUtils.isEmpty(contentUrl)){
                                    contentUrl = dto.getResourceUrl();
                                }
                            }
                            if(!TextUtils.isEmpty(contentUrl)){
                                VideoBean videoBean = new VideoBean();
                                videoBean.setTitle(dto.getResourceName());
                                videoBean.setCoverUrl(dto.getCoverUrl());
                                videoBean.setContentUrl(contentUrl);
                                mVideoBean = videoBean;
                                // Stops at the first usable video; a video entry whose urls are
                                // both empty is passed over and the search continues.
                                break;
                            }
                        }
                    }
                }
            }
            // The notice shows only when the flag is exactly "1" and the user has not dismissed
            // it; a later response without the flag does not hide it again.
            if("1".equals(data.getCurrentMobileSilent())){
                if(!mobileSilentGone){
                    mMobileSilentView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Tabs are built once, so questionnaires that change in later responses are not reflected.
        // For example, two questionnaires, one with an empty id, give four tabs: the three fixed
        // ones plus one questionnaire tab.
        if(mPageLists.isEmpty()){
            mPageLists.add(new IndicatorDO<LanvonixBaseFragment>("介绍",mAttendClassIntroduceFragment));
            mPageLists.add(new IndicatorDO<LanvonixBaseFragment>("课件", mAttendClassCourseWareFragment));
            mPageLists.add(new IndicatorDO<LanvonixBaseFragment>("评课", mAttendClassReviewLessonFragment));
            if(data!=null){
                List<AttendClassHomeBean.DataBean.LessonQuestionnaireVOListBean> questionnaireVOList = data.getLessonQuestionnaireVOList();
                if(questionnaireVOList!=null && !questionnaireVOList.isEmpty()){
                    for(AttendClassHomeBean.DataBean.LessonQuestionnaireVOListBean questionnaire : questionnaireVOList){
                        String id = questionnaire.getQuestionnaireId();
                        if(!TextUtils.isEmpty(id)){
                            String title = questionnaire.getQuestionnaireName();
                            // A questionnaire with an empty id gets no tab; one with an empty name
                            // gets the default title.
                            if(TextUtils.isEmpty(title)){
                                title = "问卷";
                            }
                            AttendClassQuestionnaireFragment questionnaireFragment = AttendClassQuestionnaireFragment.newInstance(id);
                            mPageLists.add(new IndicatorDO<LanvonixBaseFragment>(title,questionnaireFragment));
                        }
                    }
                }
            }
            // Called only after the list is complete, so both adapters are created with every tab
            // already present.
            initViewPager();
        }
        // Questionnaire fragments only receive their id when created; the three fixed fragments
        // get every response, null included.
        mAttendClassIntroduceFragment.showData(data);
        mAttendClassCourseWareFragment.showData(data);
        mAttendClassReviewLessonFragment.showData(data);
        dismissDialog();
    }


    /**
     * Bound by the view binding, and then looked up again by the same id in initPlayerView.
     */
    View layout_do_play;

    ImageView iv_bg;

    /**
     * Set by toFullScreen and cleared by exitFullScreen; onBackPressed reads it to decide whether
     * back leaves the screen.
     */
    private boolean isFullScreen;

    /**
     * Null until the first showData with a lesson type other than 102; onEventMainThread ignores
     * events while it is null.
     */
    private MyVideoFragment_qiniu mMyVideoFragment;
    private View video_container;
    private View video_fragment_container;

    @Override
    public void onBackPressed() {
        // In full screen, back returns the player to portrait and restores the layout instead of
        // finishing the activity.
        if (isFullScreen && (mMyVideoFragment != null)) {
            mMyVideoFragment.toPortrait();
            exitFullScreen();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Chosen in showData and played when the play button is tapped; it is distinct from the local
     * of the same name in initPlayerFragment.
     */
    private VideoBean mVideoBean;
    private ImageView iv_do_play;
    /**
     * Order matters: initPlayerListener attaches a listener to mMyVideoFragment, which only exists
     * once initPlayerFragment has run.
     */
    private void initPlayerView() {
        layout_do_play = findViewById(R.id.layout_do_play);
        iv_do_play = (ImageView) findViewById(R.id.iv_do_play);
        video_container = findViewById(R.id.video_container);
        video_fragment_container = findViewById(R.id.video_fragment_container);
        initPlayerFragment();
        initPlayerListener();
    }

    private void initPlayerFragment() {
        VideoConfigBean mVideoConfigBean = new VideoConfigBean();
        mVideoConfigBean.setHaveCover(false);
        mVideoConfigBean.setPlayMode(0);
        // This local shadows the field, so the empty placeholder url never reaches mVideoBean; the
        // real source arrives later through setPlayerData.
        VideoBean mVideoBean = new VideoBean();
        mVideoBean.setContentUrl("");
        mMyVideoFragment = MyVideoFragment_qiniu.newInstance(mVideoBean, mVideoConfigBean);
        // commitAllowingStateLoss does not throw if this runs after the activity's state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_fragment_container, mMyVideoFragment).commitAllowingStateLoss();
    }

    /**
     * Requires initPlayerView to have run, since it uses video_fragment_container and
     * mMyVideoFragment; both callers only reach it after that. A null bean is ignored.
     */
    private void setPlayerData(VideoBean videoBean){
        if(videoBean!=null){
            videoBean.setIsLiveStreaming(false);
            layout_do_play.setVisibility(View.GONE);
            video_fragment_container.setVisibility(View.VISIBLE);
            mMyVideoFragment.setData(videoBean);
        }
    }

    private void initPlayerListener() {

        // Tapping play with no video found in any response shows a toast instead of starting the
        // player.
        iv_do_play.setOnClickListener(v -> {
            if(mVideoBean == null){
                YXToastUtil.showToast("暂无可播放资源");
                return;
            }
            setPlayerData(mVideoBean);
        });

        mMyVideoFragment.setPlayerControlViewClickListener(new MyPlayerControlViewClickListener_qiniu() {

            @Override
            public void fullScreenClick(boolean fullScreen) {
                // The flag is treated as the current state: true exits full screen and false
                // enters it.
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    toFullScreen();
                }
            }

            @Override
            public void backClick() {
                exitFullScreen();
            }
        });
    }

    public void toFullScreen() {
        ViewGroup.LayoutParams layoutParams = video_container.getLayoutParams();
        // The container fills the parent in both directions and the toolbar is hidden;
        // exitFullScreen restores the default_height dimension and the toolbar.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        video_container.setLayoutParams(layoutParams);
        mToolbar.setVisibility(View.GONE);
        mMyVideoFragment.showCustomView();
        isFullScreen = true;
    }


    public void exitFullScreen() {
        ViewGroup.LayoutParams layoutParams = video_container.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.default_height);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        video_container.setLayoutParams(layoutParams);
        mToolbar.setVisibility(View.VISIBLE);
        mMyVideoFragment.hideCustomView();
        isFullScreen = false;
    }

    /**
     * Delivered on the main thread; an event is ignored until the player exists, and also when the
     * event or its video bean is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseResourceItemEvent event){
        if(mMyVideoFragment==null){
            return;
        }
        if(event!=null && event.getVideoBean() != null){
            setPlayerData(event.getVideoBean());
        }

    }

    /**
     * Once dismissed, the notice stays hidden for the rest of this activity's life, even across
     * refreshes.
     */
    private boolean mobileSilentGone;

    /**
     * Package-private so the view binding's click listener on the notice row can call it.
     */
    void clickMobileSilent(){
        mobileSilentGone = true;
        mMobileSilentView.setVisibility(View.GONE);
    }
}
