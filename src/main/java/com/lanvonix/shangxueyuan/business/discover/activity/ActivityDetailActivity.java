/*
 * Shows one course segment's detail: initData takes the course id, segment id and view-way value
 * from the Intent and asks the presenter for the segment detail and the course catalog, which
 * return through setData and setDialogData. Choosing a catalog entry replaces mSegmentId and
 * requests that detail again, as does pull-to-refresh, and the previous/next buttons delegate to
 * the dialog. Step text is shown by a PublishRichFragment on a local HTML page. That page and the
 * data can finish in either order, so richTextChapter is shared state that a Handler poll waits
 * on. Attachments appear as one inline preview or as a list.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.util.ActiveAttachmentManager;
import com.lanvonix.shangxueyuan.business.discover.beans.ActivityDetailBean;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseIntroduceCatalogBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.ActivityDetailContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.ActivityDetailPresenter;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.business.discover.view.CourseCatalogDialog;
import com.lanvonix.shangxueyuan.business.releasetask.view.JudgeNestedScrollView;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of ActivityDetailContract; the annotation names the presenter class, and the contract
 * callbacks setData and setDialogData fill the screen.
 */
@YXCreatePresenter(presenter = ActivityDetailPresenter.class)
public class ActivityDetailActivity extends YXBaseMvpActivity implements ActivityDetailContract.IView {

    /**
     * Intent extra keys written by invoke and read back in initData; both sides must use the same
     * constants.
     */
    private static final String COURSE_ID_KEY = "COURSE_ID_KEY";
    private static final String SEGMENT_ID_KEY = "SEGMENT_ID_KEY";
    private static final String VIEW_WAY_KEY = "VIEW_WAY_KEY";
    /**
     * Used in initData and in the select and refresh listeners with no null check, so it must
     * already be set when onCreate reaches initData.
     */
    @YXPresenterVariable
    private ActivityDetailPresenter mPresenter;
    /**
     * mCourseId is fixed after initData. mSegmentId changes on each catalog selection and is what
     * pull-to-refresh requests again. Both are 0 when the extra is absent.
     */
    private long mCourseId, mSegmentId;
    private Unbinder mUnbinder;
    private CourseCatalogDialog mCourseCatalogDialog;
    /**
     * Null until setDialogData runs. onSelect indexes it by the dialog's position, so it must be
     * the same list the dialog was given.
     */
    private ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> childrenCatalogs;
    private int mSubjectId;
    private String mViewWayType;
    /**
     * Last non-empty step text from setData. It stays null until one arrives, which is what the
     * page-load poll in initWebView waits for.
     */
    private String richTextChapter;
    private Handler handler;
    /**
     * Created with the activity and reused for every segment; setData pushes new step content into
     * this one instance.
     */
    private PublishRichFragment publishRichFragment=new PublishRichFragment();

    /**
     * Receives clicks from the four views wired in ActivityDetailActivity_ViewBinding. The
     * previous/next cases ask the dialog whether a neighbouring node exists. When none does, they
     * show a toast (first section / last section) instead of moving.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_catalog:
                mCourseCatalogDialog.show();
                break;
            case R.id.ll_pre_node:
                if(mCourseCatalogDialog.isHavePreNode()){
                    mCourseCatalogDialog.doPreNode();
                }else {
                    ToastManager.showMsg("已是第一节");
                }
                break;
            case R.id.ll_next_node:
                if(mCourseCatalogDialog.isHaveNextNode()){
                    mCourseCatalogDialog.doNextNode();
                }else {
                    ToastManager.showMsg("已是最后一节");
                }
                break;
        }
    }

    /**
     * Starts this screen with the three values that initData later reads; viewWayType is passed
     * unchanged to every detail request.
     */
    public static void invoke(Context context,long courseId,long segmentId,String viewWayType){
        Intent intent = new Intent(context,ActivityDetailActivity.class);
        intent.putExtra(COURSE_ID_KEY,courseId);
        intent.putExtra(SEGMENT_ID_KEY,segmentId);
        intent.putExtra(VIEW_WAY_KEY,viewWayType);
        context.startActivity(intent);
    }

    /**
     * These view fields are package-private and unannotated here.
     * ActivityDetailActivity_ViewBinding assigns them in its constructor and sets them back to
     * null in unbind.
     */
    TextView tv_title;
    SmartRefreshLayout smart_refresh;
    TextView tv_activity_name;
    FrameLayout fl_attachment_container;
    RecyclerView rv_attachments;
    TextView tv_class_hour;
    TextView tv_target;
    TextView tv_core;
    RelativeLayout rl_bottom;
    LinearLayout ll_catalog;
    LinearLayout ll_pre_node;
    LinearLayout ll_next_node;
    ImageView iv_pre_node;
    ImageView iv_next_node;
    LinearLayout ll_target;
    LinearLayout ll_core;
    LinearLayout ll_step;
    TextView tv_pre_node;
    TextView tv_next_node;
    FrameLayout fl_webview;
    JudgeNestedScrollView scrollView;

    /**
     * Scroll distance over which the title fades in: scrollY 150 gives alpha 150 / 300 = 0.5, and
     * at 300 it reaches 1.
     */
    private float MAX_OFFERT=300;

    /**
     * ButterKnife.bind must come before the init methods, since each of them reads view fields
     * that are null until binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        mUnbinder = ButterKnife.bind(this);
        initData();
        initView();
        initRefreshLayout();
        initListener();
        initWebView();
    }

    private void initView() {
        // The adapter is read-only (no delete) and backs the multi-attachment list used by
        // setFileFragment.
        mMaterialAdapter=new ActiveDoTaskMaterialAdapter(this);
        mMaterialAdapter.setCanDelete(false);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_attachments.setLayoutManager(layoutManager);
        rv_attachments.setAdapter(mMaterialAdapter);

        // Tapping a listed attachment hands its MaterialBean to ActiveAttachmentManager to open
        // it.
        mMaterialAdapter.setOnItemClickListener(new OnItemClickListener<MaterialBean>() {
            @Override
            public void onItemClick(View view, MaterialBean materialBean, int pos) {
                ActiveAttachmentManager.invokeAttachment(ActivityDetailActivity.this,materialBean);
            }
        });
    }

    private void initListener() {
        // View.setOnScrollChangeListener exists only from API 23, so older devices skip the fade
        // and keep the title fully visible.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Math.abs keeps alpha non-negative. There is no upper clamp, so scrolling
                    // past MAX_OFFERT yields values above 1, e.g. 450 / 300 = 1.5.
                    float alpha = Math.abs(scrollY) / MAX_OFFERT;
                    tv_title.setAlpha(alpha);
                }
            });
        }else {
            tv_title.setAlpha(1.0f);
        }
    }

    /**
     * Recolours the previous/next controls from the dialog's current position. A neighbour gives
     * dark text and the normal icons; no neighbour gives light grey text and the no_ icons. It
     * runs after the catalog loads and on each selection.
     */
    private void node_update(){
        if(mCourseCatalogDialog.isHavePreNode()){
            tv_pre_node.setTextColor(getResources().getColor(R.color.color_111A38));
            iv_pre_node.setBackgroundResource(R.drawable.pre_node);
        }else {
            tv_pre_node.setTextColor(getResources().getColor(R.color.cE1E0E5));
            iv_pre_node.setBackgroundResource(R.drawable.no_pre_node);
        }
        if(mCourseCatalogDialog.isHaveNextNode()){
            tv_next_node.setTextColor(getResources().getColor(R.color.color_111A38));
            iv_next_node.setBackgroundResource(R.drawable.next_node);
        }else {
            tv_next_node.setTextColor(getResources().getColor(R.color.cE1E0E5));
            iv_next_node.setBackgroundResource(R.drawable.no_next_node);
        }
    }

    private void initWebView() {
        // Handler created on the main thread in onCreate and used only for the rich-content poll
        // below.
        handler = new Handler();
        //加载富文本展示的H5地址
        publishRichFragment.setUrl("file:///android_asset/js/designpublish/view.html");
        // The commit is asynchronous, so the height and page-load callbacks set below are on the
        // fragment before its page can load.
        FragmentManager  fragmentManager  = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_webview, publishRichFragment);
        fragmentTransaction.commit();

        //富文本高度的监听
        publishRichFragment.setRichHeightCallBack(new PublishRichFragment.RichHeightCallBack() {
            @Override
            public void onRefreshHeight(int height) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_webview.getLayoutParams();
                // The page reports its height in dp, which is converted to pixels for the
                // container, so 200 on a density-2 screen becomes 400 px.
                params.height = YXScreenUtil.dpToPxInt(ActivityDetailActivity.this, height);
                fl_webview.setLayoutParams(params);
            }
        });

        //富文本加载完成的监听
        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The page can finish after the user has left; no content is pushed into a
                    // destroyed or finishing activity.
                    if(ActivityDetailActivity.this.isDestroyed() || ActivityDetailActivity.this.isFinishing()){
                        return;
                    }
                    // Only the initial asset page starts the wait for content; any other URL
                    // finishing in the fragment does nothing here.
                    if(publishRichFragment != null && handler != null){
                        //判断此时的URL是初始化富文本的HTML
                        if("file:///android_asset/js/designpublish/view.html".equals(url)){
                            // The first check runs 500 ms after the page finishes, and any
                            // exception inside the runnable ends the poll.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if(ActivityDetailActivity.this.isDestroyed() || ActivityDetailActivity.this.isFinishing()){
                                            return;
                                        }
                                        if(publishRichFragment == null || handler == null){
                                            return;
                                        }
                                        // Once content exists it is pushed and the runnable stops
                                        // by not re-posting itself, with removeCallbacks also
                                        // dropping any pending copy. Until then it re-posts itself
                                        // every 500 ms.
                                        if(richTextChapter != null){
                                            //内容已获取，停止轮询并加载富文本
                                            handler.removeCallbacks(this);
                                            publishRichFragment.setRichContent(richTextChapter);
                                        }else{
                                            //内容还未获取到，继续延迟加载
                                            handler.postDelayed(this,500);
                                        }
                                    }catch (Exception e){
                                        handler.removeCallbacks(this);
                                    }
                                }
                            },500);
                            // Also pushes whatever text is already present straight away, which
                            // may be null when the detail has not arrived yet; the poll delivers
                            // it later.
                            publishRichFragment.setRichContent(richTextChapter);
                        }
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
        });
    }

    /**
     * Reads the launch extras (0 when a number is absent) and creates the catalog dialog with the
     * launch segment preselected. It then fires the detail request and then the catalog request.
     */
    private void initData() {
        mCourseId = getIntent().getLongExtra(COURSE_ID_KEY,0);
        mSegmentId = getIntent().getLongExtra(SEGMENT_ID_KEY,0);
        mViewWayType = getIntent().getStringExtra(VIEW_WAY_KEY);
        mCourseCatalogDialog = new CourseCatalogDialog(this);
        mCourseCatalogDialog.setSelectSegmentId(mSegmentId);
        mCourseCatalogDialog.setOnSelectListener(new CourseCatalogDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Arrow colours are refreshed from the dialog's new selection before the detail
                // for the chosen segment is requested.
                node_update();
                CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog clickBean =
                        childrenCatalogs.get(position);
                mSegmentId = clickBean.getSegmentId();
                mPresenter.requestActivityDetail(String.valueOf(mSegmentId),mViewWayType);
            }
        });

        mPresenter.requestActivityDetail(String.valueOf(mSegmentId),mViewWayType);
        mPresenter.requestCourseIntroduceCatalogList(String.valueOf(mCourseId));
        AppUtils.getBrowsePage("t_app/pages/courseactivitydetail");
    }

    /**
     * Content gestures are disabled while refreshing or loading. The spinner is closed at once
     * rather than after the response, and the current segment's detail is requested again.
     */
    private void initRefreshLayout() {
        smart_refresh.setDisableContentWhenLoading(true);//是否在加载的时候禁止使用，全局刷新手势操作
        smart_refresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止使用，全局刷新手势操作
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smart_refresh.finishRefresh();
                mPresenter.requestActivityDetail(String.valueOf(mSegmentId),mViewWayType);
            }
        });
    }

    /**
     * Releases the ButterKnife binding, which sets every bound view field back to null and
     * detaches the click listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Fills the page for one segment. On API 23+ the title is hidden again so it fades back in
     * with scrolling, and each optional section is shown only when its text is non-empty.
     */
    @Override
    public void setData(ActivityDetailBean.Data data) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            tv_title.setAlpha(0);
        }
        tv_activity_name.setText(data.getTitleWithNumber());
        tv_title.setText(data.getTitleWithNumber());
        if (!TextUtils.isEmpty(data.getClassHour())){
            tv_class_hour.setVisibility(View.VISIBLE);
            // The class-hour text goes through DiscoverUtil.deleteZeroToInt and gets the 课时 (class
            // hours) suffix.
            tv_class_hour.setText(DiscoverUtil.deleteZeroToInt(data.getClassHour())+"课时");
        } else {
            tv_class_hour.setVisibility(View.GONE);
        }

        // Attachments are laid out before the text sections; setFileFragment handles the empty,
        // single and multiple cases.
        setFileFragment(data.getFileList());

        tv_target.setText(data.getTeachingGoal());
        if (!TextUtils.isEmpty(data.getTeachingGoal())){
            ll_target.setVisibility(View.VISIBLE);
        } else {
            ll_target.setVisibility(View.GONE);
        }
        tv_core.setText(data.getCoreCapability());
        if (!TextUtils.isEmpty(data.getCoreCapability())){
            ll_core.setVisibility(View.VISIBLE);
        } else {
            ll_core.setVisibility(View.GONE);
        }

        // A non-empty step is saved for the page-load poll and also pushed directly, covering both
        // load orders. An empty step hides the view but leaves richTextChapter holding the earlier
        // value.
        if (!TextUtils.isEmpty(data.getStep())){
            richTextChapter = data.getStep();
            fl_webview.setVisibility(View.VISIBLE);
            publishRichFragment.setRichContent(richTextChapter);
        } else {
            fl_webview.setVisibility(View.GONE);
        }

        // ll_step uses the same emptiness test as fl_webview, so the step header and its content
        // appear together.
        if (!TextUtils.isEmpty(data.getStep())){
            ll_step.setVisibility(View.VISIBLE);
        } else {
            ll_step.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the catalog through the presenter and gives the same list to the dialog and to
     * childrenCatalogs, which keeps onSelect positions aligned with the dialog's rows. The arrows
     * are then recoloured for the preselected segment.
     */
    @Override
    public void setDialogData(CourseIntroduceCatalogBean data) {
        childrenCatalogs = mPresenter.packCatalogList(data);
        mCourseCatalogDialog.setList(childrenCatalogs);

        node_update();
    }

    /**
     * Created in initView; setFileFragment feeds it only when there is more than one attachment.
     */
    private ActiveDoTaskMaterialAdapter mMaterialAdapter;

    /**
     * An empty or null list hides both containers. One item gets an inline preview
     * fragment, and several items are shown as a list.
     */
    private void setFileFragment(List<MaterialBean> list){
        if (list == null || list.isEmpty()){
            fl_attachment_container.setVisibility(View.GONE);
            rv_attachments.setVisibility(View.GONE);
        }else if (list.size() == 1){
            fl_attachment_container.setVisibility(View.VISIBLE);
            rv_attachments.setVisibility(View.GONE);
            MaterialBean materialBean = list.get(0);

            // Audio previews size to their content; every other material type gets a fixed 198 dp
            // box.
            if("audio".equals(materialBean.getMaterialType())){
                //高度自适应
                ViewGroup.LayoutParams layoutParams = fl_attachment_container.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                fl_attachment_container.setLayoutParams(layoutParams);

            }else{
                //固定高度
                ViewGroup.LayoutParams layoutParams = fl_attachment_container.getLayoutParams();
                layoutParams.height = YXScreenUtil.dpToPx(198);
                fl_attachment_container.setLayoutParams(layoutParams);
            }
            Fragment fragment = ActiveAttachmentManager.createPreviewFragment(materialBean);
            FragmentManager fragmentManager  = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace discards any preview fragment from the previous segment, so switching
            // segments never stacks previews.
            fragmentTransaction.replace(R.id.fl_attachment_container,fragment);
            fragmentTransaction.commit();
        }else if(list.size() >1){
            fl_attachment_container.setVisibility(View.GONE);
            rv_attachments.setVisibility(View.VISIBLE);
            //高度自适应
            ViewGroup.LayoutParams layoutParams = fl_attachment_container.getLayoutParams();
            // The container is hidden here, but its height is reset to wrap content, undoing a
            // fixed 198 dp height left by an earlier single non-audio attachment.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            fl_attachment_container.setLayoutParams(layoutParams);

            // The adapter is refilled and fully redrawn; the preview container keeps whatever
            // fragment it held, only hidden.
            mMaterialAdapter.setData(list);
            mMaterialAdapter.notifyDataSetChanged();
        }
    }
}
