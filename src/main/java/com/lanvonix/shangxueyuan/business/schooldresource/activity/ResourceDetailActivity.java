/*
 * Shows the detail screen for one shared resource and lets the user like, favorite, share, comment
 * on, edit or delete it. onCreate binds views, registers with RxBus, attaches a rich-text web
 * fragment, then asks the presenter for the detail of the asset id taken from the intent.
 * onResourceDetailSuccess parses the reply into dataBean and fills the header, author block,
 * textbook and class info, text and image lists, and a single-file panel (document preview,
 * unsupported notice or embedded video). Like and favorite taps change the icon, disable the
 * button and call the presenter; the success callbacks flip isLike and isFavorite, and onCodeError
 * puts the icons back from those flags. A two-tab pager of like and comment lists takes count
 * titles that RxBus events keep current. A bottom voice recorder blocks most actions through
 * isCanClick while it is busy, and the lifecycle hooks stop a recording on onStop and move on to
 * the voice comment screen on onStart.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.ToastManage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.me.MyCollectionActivity;
import com.lanvonix.shangxueyuan.business.me.RefreshCollectionMessage;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ComFragmentAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.resources.PdfBean;
import com.lanvonix.shangxueyuan.business.resources.ResourceBean;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.ResourceDetailFileItemAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.TextChapterAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.TextParagraphListAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DetailsBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.ResourceNewBean;
import com.lanvonix.shangxueyuan.business.schooldresource.dialog.RecordShowCaseDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.CommentDetailFragment;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.LikeDetailFragment;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.business.schooldresource.interfaces.ResourceDetailContract;
import com.lanvonix.shangxueyuan.business.schooldresource.presenter.ResourceDetailPresenter;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshComment;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshLike;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshLikeisCollect;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshList;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshPostCommentTrue;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshShareForward;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshisCollect;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.VoiceComment;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.VoiceEvent;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.customerviews.CustomViewPager;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.RecordBottomView;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.receiver.ActivityLifecycleReceiver;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 资源详情
 */
@YXCreatePresenter(presenter = ResourceDetailPresenter.class)
public class ResourceDetailActivity extends YXBaseMvpActivity implements View.OnClickListener, ResourceDetailContract.IView, SeekBar.OnSeekBarChangeListener, CustomViewPager.canChangePagerCallBack {

    public static final String TAG = ReleaseNoticeDetailActivity.class.getSimpleName();
    @YXPresenterVariable
    ResourceDetailPresenter mPresenter;
    private RoundCornerDialog dialog;
    FrameLayout fl_activity;
    ImageView iv_detail_record;
    DetailsBean.DataBean dataBean;
    RelativeLayout ry_share_dialog;
    private RoundCornerDialog dialogshare;
    TextView subjectName, className, gradeName, teacherName, teacher_comment, bookVersionName;
    ImageView iv2, iv1;
    /**
     * Static and public, so every new instance overwrites it in initData and other classes can
     * read it. The presenter requests, the edit and delete actions and the H5 detail path all use
     * this value.
     */
    public static String assetId = "";
    /**
     * mResourceDetail keeps the raw JSON of the last detail reply so it can be forwarded to the
     * circle-share screen. mUrl is the local page loaded into the rich-text fragment, and
     * onPageFinished compares each finished load against it.
     */
    String mResourceDetail, mUrl, sourceType;
    /**
     * Assigned only when a detail reply carries non-empty rich text. The polling runnable in
     * initWebView keeps waiting while this is null.
     */
    String richTextChapter;
    TextView scope;
    CustomViewPager viewPager;
    LinearLayout ly_textbook_info,ly_video_layout;
    RelativeLayout ry_button_like;
    LinearLayout ly_course_information, mBottomLayout, ly_nonsupport;
    TextView tv_title_center;
    ImageView iv_self, iv_headImage, iv_like, iv_share_circle, iv_share_weChat, iv_play, iv_cover;
    ImageView iv_back, iv_pdf, iv_pdf_size;
    TextView tv_schoolName, tv_cityName, tv_name, tv_title, tv_createDate, tv_viewCount, tv_courseTitle,tv_cross_school_team;
    RelativeLayout ry_labels, ry_pdf_word,ry_recyclerImg,ry_recyclerText,ry_textParagraphList;
    RecyclerView recyclerFiles;
    RecyclerView mRecyclerViewText, mRecyclerViewImg,mRecyclerTextParagraphList;
    TextChapterAdapter mTextChapterAdapter;
    private ImageListAdapter mImageListAdapter;
    private List<String> mImageLists = new ArrayList<>();
    ImageView iv_collection;
    TextView tv_collectionNum_1, tv_forwardNum_1;
    /**
     * These hold the last state confirmed by the server. They are loaded from the detail reply,
     * flipped only in the success callbacks or by RefreshLikeisCollect, and read back by
     * onCodeError to restore the icons.
     */
    private boolean isFavorite, isLike;
    Handler handler;
    private String[] mTitles;
    private String likeStr;
    private String commentStr;
    private List<String> mDataList = new ArrayList<>();
    /**
     * Turns true after the first initViewPager call builds the adapter. Later calls only refresh
     * the indicator titles, so the like and comment fragments are created once.
     */
    private boolean hasInitViewPager = false;
    int likeCount, commentCount;
    RecordBottomView ly_bottom_record;
    TextView tv_pdf_size;
    private ResourceBean bean;
    Long specialistContentId;
    List<DesignFileBean> files;
    /**
     * Index of the tab last selected in the like/comment pager, written by onPageSelected.
     */
    private int index = 1;
    /**
     * When true, the back button posts RefreshList with assetType before finishing. Posting a
     * comment, a favorite success, a like success and RefreshisCollect all set it.
     */
    private boolean isRefresh = false;
    SharedPreferences sp;
    RelativeLayout rl_cover;
    String assetType;
    boolean isFirst;
    TextView tv_day, tv_month, comment;
    /**
     * True only when the single attached file has fileType 1 or 3. In that case files holds
     * exactly one element, which the ly_pdf branch of onClick reads with get(0).
     */
    private boolean isPdf = false;
    TextParagraphListAdapter mTextParagraphListAdapter;

    private ResourceDetailFileItemAdapter mFileListAdapter;
    LinearLayout ly_recyclerfiles,tv_empty;
    RelativeLayout ly_pdf;
    boolean isImageDetail;
    TextView btn_nonsupport;
    View invisibleView,invisibleViewText;
    LinearLayout mTitleLayout, lL_rich_mode;
    FrameLayout FL_rich_mode;
    /**
     * Tab to open first, read from the intent with a default of 1. Index 1 is the comment list and
     * 0 is the like list, in the order getFragments builds them.
     */
    int actionType = 1;
    /**
     * Created with the field so that initWebView can attach it before any data arrives and
     * onResourceDetailSuccess can push content into it later.
     */
    PublishRichFragment publishRichFragment = new PublishRichFragment();
    TextView tv_nonsupport_size,tv_nonsupport_comment,tv_reference,tv_reference_name;
    LinearLayout ly_reference;
    String assetTypeName;
    LinearLayout ly_bookVersionName,ll_courseTitle,ll_schoolName_cityName;
    LabelsView labels;
    SmartRefreshLayout refreshLayout;
    RelativeLayout video_layout, rr_magic_indicator, ry_title_toolbar;
    private PdfBean pdfbean;
    private ResourceNewBean.PropertyBean property;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. initView registers listeners on bound views, handler must exist
        // before the page-load callback posts to it, and initData starts the detail request only
        // after the adapters that its reply fills have been created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);
        ButterKnife.bind(this);
        RxBus.getDefault().register(this);
        initView();
        handler = new Handler();
        initWebView();
        initData();
       AppUtils.getBrowsePage("t_app/pages/yxresource_resourcedetail");
    }


    @Override
    public void onClick(View v) {
        // One dispatcher serves every view on the screen, including the views inflated for the
        // share dialog and the more-actions dialog, which register this activity as their
        // listener. Most branches check the teacher profile first and then call isCanClick, so no
        // action runs while the recorder is busy.
        switch (v.getId()) {
            case R.id.tv_editor:
                if (!isCanClick()) return;
                // tv_editor exists only inside the more-actions dialog, so the field dialog is
                // non-null whenever this branch runs. Editing goes to the publish screen and this
                // detail screen closes.
                dialog.dismiss();
                if (dataBean != null) {
                    DesignPublishActivity.invoke(this, dataBean.parentAssetType, dataBean.assetType, dataBean.assetTypeName, assetId);
                    finish();
                }
                break;
            case R.id.tv_delete: {
                if (!isCanClick()) return;
                // This local dialog hides the field of the same name, which is why the
                // more-actions dialog is closed through this.dialog below. The delete request goes
                // out only after the user confirms, and onAssetDeleteSuccess handles the result.
                ConfirmDialog dialog = ConfirmDialog.newInstance("确定删除吗？", "删除后无法找回内容", "删除");
                dialog.show(getFragmentManager(), "showTip");
                dialog.setOnClickOkListener(() -> mPresenter.requestAssetDelete(assetId));
                this.dialog.dismiss();
                break;
            }
            case R.id.comment:
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                AppUtils.getButtonClick("xbdetail_writecomment","t_app/pages/xbrecoursedetail");
                // Opens the comment composer with isVoice false. The recorder's finish path and
                // onStart open the same screen with isVoice true.
                Intent intent = new Intent(this, PostCommentActivity.class);
                intent.putExtra("isVoice", false);
                startActivity(intent);
                break;
            case R.id.iv_like://点赞
                AppUtils.getButtonClick("xbdetail_givepraise","t_app/pages/xbrecoursedetail");
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                if (!isCanClick()) return;
                // The icon changes at once, but isLike itself flips only in onAssetLikeSuccess.
                // The button stays disabled until the reply, so repeated taps cannot send more
                // requests.
                if (isLike) {
                    iv_like.setImageResource(R.mipmap.icon_like_detail);
                } else {
                    iv_like.setImageResource(R.mipmap.ic_like_yes);
                    Animation likeScaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_like);
                    iv_like.startAnimation(likeScaleAnim);
                }
                mPresenter.requestAssetLike(assetId, isLike);
                iv_like.setEnabled(false);
                break;
            case R.id.iv_collection:
                AppUtils.getButtonClick("xbdetail_collect","t_app/pages/xbrecoursedetail");
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                if (!isCanClick()) return;
                // The icon changes at once, but isFavorite flips only in onAssetFavoriteSuccess.
                // The button stays disabled until the reply.
                if (isFavorite) {
                    iv_collection.setImageResource(R.mipmap.icon_resource_uncollect);
                } else {
                    iv_collection.setImageResource(R.mipmap.icon_resource_collect_yes);
                    Animation collectScaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_like);
                    iv_collection.startAnimation(collectScaleAnim);
                }
                mPresenter.requestAssetFavorite(assetId, isFavorite);
                iv_collection.setEnabled(false);
                break;
            case R.id.ly_nonsupport:
                if (!isCanClick()) return;
                break;
            case R.id.ly_reference:
                if (!isCanClick()) return;
                getIsResourceDetail();
                break;
            case R.id.ly_pdf:
                if (!isCanClick()) return;
                // Decides how the single-file panel opens. A document file (isPdf) goes to the web
                // preview. A teaching design built on the structured template goes instead to an
                // H5 detail page made from the H5 server base and the asset id. A file of any
                // other kind goes through the access check in getIsResourceDetail.
                if (isPdf) {
                    if("教学设计".equals(assetTypeName)) {
                        /**
                         * 教学设计 结构化模板的跳转到教学设计详情，其他的正常打开预览
                         */
                        if(!TextUtils.isEmpty(dataBean.template) && "structure".equals(dataBean.template)){
                            String path = UrlRepository.getH5Server()
                                    +"#/training/teaching/detail/"
                                    +assetId+"/3";
                            WebResourceDetailActivity.invoke(this,path, "详情",isLike,isFavorite);
                        }else {
                            if(!TextUtils.isEmpty(files.get(0).previewUrl)){
                                WebResourceDetailActivity.invoke(this, files.get(0).previewUrl, "详情",isLike,isFavorite);
                            }
                        }
                    }else{
                        // When the file has no preview URL, the tap does nothing.
                        if(TextUtils.isEmpty(files.get(0).previewUrl)){
                            return;
                        }

                        WebResourceDetailActivity.invoke(this, files.get(0).previewUrl, "详情",isLike,isFavorite);
                    }
                } else {
                    getIsResourceDetail();
                }
                break;
            case R.id.iv_back:
                if (!isCanClick()) return;
                // Both branches close the keyboard and finish. The only difference is that after a
                // like, favorite or comment, the list screen is told to reload through
                // RefreshList, provided the detail has given an assetType.
                if (isRefresh) {
                    if (!TextUtils.isEmpty(assetType)) {
                        EventBus.getDefault().post(new RefreshList(assetType));
                    }
                    AppUtils.closeKeyboard(this);
                    finish();
                } else {
                    AppUtils.closeKeyboard(this);
                    finish();
                }
                break;
            case R.id.iv_share_wechat:
                AppUtils.getButtonClick("xbdetail_sharetoothers","t_app/pages/xbrecoursedetail");
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                if (!isCanClick()) return;
                // Sharing is allowed only when the scope is all-public. In every other case an
                // explanatory dialog is shown. The share dialog is inflated once and reused, its
                // access-code entry is hidden, and its three entries come back to this onClick.
                if (dataBean.scope.equals("all-public")) {
                    if (dialogshare == null) {
                        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_resource_detail_share, null);
                        LinearLayout iv_share_weixin = rootView.findViewById(R.id.iv_share_weixin);
                        iv_share_weixin.setOnClickListener(this);
                        LinearLayout iv_share_friend = rootView.findViewById(R.id.iv_share_friend);
                        iv_share_friend.setOnClickListener(this);
                        LinearLayout iv_share_link = rootView.findViewById(R.id.iv_share_link);
                        iv_share_link.setOnClickListener(this);
                        LinearLayout iv_access_code = rootView.findViewById(R.id.iv_access_code);
                        iv_access_code.setVisibility(View.GONE);
                        dialogshare = new RoundCornerDialog(this, rootView, "分享");
                    }
                    dialogshare.show();
                } else {
                    AppUtils.ShowContentDialog(this, "仅所有用户可见的文章能分享 \n到微信或者朋友圈");
                }
                break;
            case R.id.iv_share_weixin:
                AppUtils.getButtonClick("xbdshare_friend","t_app/pages/xbrecoursedetail");
                if (!isCanClick()) return;
                // The static fields on ShareUtil are set before the share call. requestShareWeChat
                // then records the share on the server, and its success callback
                // onShareWeChatSuccess reloads the detail so the forward count changes.
                ShareUtil.wechat = "微信好友";
                ShareUtil.details = dataBean;
                ShareUtil.shareToWXSendPacket(this, dataBean.weChatShareUrl, dataBean.title, dataBean.weChatShareDescription, null);
                mPresenter.requestShareWeChat(assetId);
                dialogshare.dismiss();
                break;
            case R.id.iv_share_link:
                AppUtils.getButtonClick("xbdshare_copylink","t_app/pages/xbrecoursedetail");
                if (!isCanClick()) return;
                // Copies the same share URL that the chat share uses onto the clipboard.
                AppUtils.setClipBoard(this, dataBean.weChatShareUrl, "复制成功");
                dialogshare.dismiss();
                break;
            case R.id.iv_share_circle:
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                AppUtils.getButtonClick("xbdetail_sharetoyxq","t_app/pages/xbrecoursedetail");
                if (!isCanClick()) return;
                Intent shareIntent = new Intent(this, PostShareCircleActivity.class);
                // Forwards the display fields and the whole raw detail JSON to the circle-share
                // composer.
                shareIntent.putExtra("scope", dataBean.scope)
                        .putExtra("scopeName", dataBean.scopeName)
                        .putExtra("creatorName", dataBean.creatorName)
                        .putExtra("schoolName", dataBean.schoolName)
                        .putExtra("titleImagePath", dataBean.titleImagePath)
                        .putExtra("title", dataBean.title)
                        .putExtra("subjectName", dataBean.subjectName)
                        .putExtra("assetTypeName", dataBean.assetTypeName)
                        .putExtra("mResourceDetail", mResourceDetail)
                ;
                startActivity(shareIntent);
                break;
            case R.id.iv_share_friend:
                AppUtils.getButtonClick("xbdshare_socialcircle","t_app/pages/xbrecoursedetail");
                if (!isCanClick()) return;
                ShareUtil.wechat = "朋友圈";
                ShareUtil.details = dataBean;
                ShareUtil.shareToWXSceneTimeline(this, dataBean.weChatShareUrl, dataBean.title, dataBean.weChatShareDescription, null);
                mPresenter.requestShareWeChat(assetId);
                dialogshare.dismiss();
                break;
            case R.id.ry_share_dialog:
                ry_share_dialog.setVisibility(View.GONE);
                break;
            case R.id.tv_collectionNum_1:
                startActivity(new Intent(this, MyCollectionActivity.class));
                break;
            case R.id.iv_self:
                if (!isCanClick()) return;
                // The more-actions dialog is built on first use. Its editor and delete entries are
                // both made visible and send their clicks back here.
                if (dialog == null) {
                    View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_select_more, null);
                    TextView tv_editor = rootView.findViewById(R.id.tv_editor);
                    tv_editor.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.view_editor).setVisibility(View.VISIBLE);
                    tv_editor.setOnClickListener(this);
                    TextView tv_delete = rootView.findViewById(R.id.tv_delete);
                    tv_delete.setOnClickListener(this);
                    dialog = new RoundCornerDialog(this, rootView, "更多操作");
                }
                dialog.show();
                break;
            case R.id.iv_detail_record:
               AppUtils.getButtonClick("xbdetail_voicecomment","t_app/pages/xbrecoursedetail");
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                if (!isCanClick()) return;
                // Swaps the like bar for the recorder view. The show-case guide dialog appears
                // only while LocalDataSource reports that its flag is set.
                ry_button_like.setVisibility(View.GONE);
                ly_bottom_record.setVisibility(View.VISIBLE);
                ly_bottom_record.stopRecord(0);
                boolean recordShowCase = LocalDataSource.getInstance().isRecordShowCase();
                if (recordShowCase) {
                    RecordShowCaseDialog recordShowCaseDialog = new RecordShowCaseDialog();
                    recordShowCaseDialog.show(getSupportFragmentManager(), "showcase");
                }
                break;
            case R.id.tv_courseTitle:
                // The course link opens only when the detail has a course title, and it passes
                // courseId as a string.
                if(!TextUtils.isEmpty(dataBean.courseTitle)) {
                    ActDetailActivity.invoke(ResourceDetailActivity.this, String.valueOf(dataBean.courseId));
                }
                break;
        }
    }

    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        // 记录返回时共享元素对应的位置，供 onMapSharedElements 使用
        bundle = new Bundle(data.getExtras());
    }

    private void initData() {
        // Every clickable view shares the one onClick above.
        tv_collectionNum_1.setOnClickListener(this);
        tv_courseTitle.setOnClickListener(this);
        ry_share_dialog.setOnClickListener(this);
        iv_detail_record.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_share_weChat.setOnClickListener(this);
        iv_share_circle.setOnClickListener(this);
        comment.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        ly_pdf.setOnClickListener(this);
        iv_self.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        ly_nonsupport.setOnClickListener(this);
        ly_reference.setOnClickListener(this);
        String webDomain = BrandUtils.getCurrentBrandWebDomain();
        tv_nonsupport_comment.setText( (YXStringUtil.fromHtml("当前格式不支持在手机端查看, <br> 可登录 <font color=\"#5293f5\">" + webDomain + "</font> 查看或下载").toString()));
        // The asset id comes in the NOTICE_DETAIL extra and is stored in the static assetId before
        // any request uses it.
        assetId = getIntent().getStringExtra("NOTICE_DETAIL");
        isImageDetail = getIntent().getBooleanExtra("isImageDetail", false);
        actionType =  getIntent().getIntExtra("actionType", 1);
        mTextChapterAdapter = new TextChapterAdapter(this);
        mRecyclerViewText.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewText.setAdapter(mTextChapterAdapter);
        mTextParagraphListAdapter = new TextParagraphListAdapter(this);
        mRecyclerTextParagraphList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerTextParagraphList.setAdapter(mTextParagraphListAdapter);
        mFileListAdapter = new ResourceDetailFileItemAdapter(this, 1, isImageDetail);
        recyclerFiles.setLayoutManager(new LinearLayoutManager(this));
        recyclerFiles.setAdapter(mFileListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewImg.setLayoutManager(linearLayoutManager);
        // Each thumbnail is a fixed fraction of the screen width. For example, a 1080 px wide
        // screen gives 1080 / 5.5 = 196.36, truncated to 196 px, so about five and a half
        // thumbnails fit in one row.
        int mItemWidth = (int) (YXScreenUtil.getScreenWidth(this) / 5.5);
        mImageListAdapter = new ImageListAdapter(mItemWidth, this, YXScreenUtil.dpToPxInt(this, 12), 0, 0, 0);
        mImageListAdapter.setList(mImageLists);
        mRecyclerViewImg.setAdapter(mImageListAdapter);
        // A tap on a thumbnail turns all current image URLs into LocalMedia entries and opens
        // PictureSelector's full-screen preview at the tapped position. Nothing happens while the
        // list is empty or while the recorder is busy.
        mImageListAdapter.setOnItemClickListener((position, v) -> {
            if(!isCanClick()) {
                return;
            }
            if (mImageLists.size() > 0) {
                List<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < mImageLists.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(mImageLists.get(i));
                    selectList.add(localMedia);
                }
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                        .openExternalPreview(position, selectList);
            }
        });
        // First load. The pull-to-refresh listener passes true for the second argument, and every
        // other reload in this class passes false.
        mPresenter.requestResourceDetail(assetId, false);
    }

    private void initWebView() {
        mUrl = "file:///android_asset/js/designpublish/view.html";
        // The fragment loads a bundled page that renders rich text. It is placed into
        // lL_rich_mode, which onResourceDetailSuccess shows or hides.
        publishRichFragment.setUrl(mUrl);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.lL_rich_mode, publishRichFragment);
        beginTransaction.commit();
        // The page reports its content height in dp, and the container is resized to match. For
        // example, 300 dp on a density-3 screen gives 900 px. Without this the container would
        // keep its layout height and clip or pad the text.
        publishRichFragment.setRichHeightCallBack(height -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lL_rich_mode.getLayoutParams();
            layoutParams.height = YXScreenUtil.dpToPxInt(this, height);
            lL_rich_mode.setLayoutParams(layoutParams);
        });
        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (publishRichFragment == null || handler == null) {
                        return;
                    }
                    // Only the load of the bundled page matters here. Loads of any other URL are
                    // ignored.
                    if (mUrl.equals(url)) {
                        // 页面加载完成后轮询，直到富文本内容可用再填充
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isDestroyed() || isFinishing() || publishRichFragment == null || handler == null) {
                                        return;
                                    }
                                    if (richTextChapter != null) {
                                  
                                        handler.removeCallbacks(this);
                                        publishRichFragment.setRichContent(richTextChapter);
                                    } else {
                                        handler.postDelayed(this, 500);
                                    }
                                } catch (Exception e) {
      
                                    handler.removeCallbacks(this);
                                }
                            }
                        }, 500);
                        // Content is also pushed straight away, which covers a detail reply that
                        // arrived before the page finished. If it has not arrived, richTextChapter
                        // is still null at this point.
                        publishRichFragment.setRichContent(richTextChapter);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void initView() {
        // Alpha 200 out of 255 makes the document panel background partly transparent.
        ry_pdf_word.getBackground().setAlpha(200);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once, without waiting for the reply. The reply refills
                // the screen through onResourceDetailSuccess.
                mPresenter.requestResourceDetail(assetId, true);
                refreshLayout.finishRefresh();
            }
        });
        // Each recorder event posts VoiceComment on RxBus. delete brings back the like bar, start
        // pauses a playing video, and finish clears the play flag, hides the recorder and opens
        // the composer in voice mode.
        ly_bottom_record.setOnRecordListener(new RecordBottomView.OnRecordListener() {
            @Override
            public void delete() {
                ry_button_like.setVisibility(View.VISIBLE);
                RxBus.getDefault().post(new VoiceComment());
            }

            @Override
            public void finish() {
                LocalDataSource.getInstance().setIsPlay(false);
                RxBus.getDefault().post(new VoiceComment());
                ry_button_like.setVisibility(View.VISIBLE);
                ly_bottom_record.setVisibility(View.GONE);
                Intent intent = new Intent(ResourceDetailActivity.this, PostCommentActivity.class);
                intent.putExtra("isVoice", true);
                startActivity(intent);
            }

            @Override
            public void start() {
                RxBus.getDefault().post(new VoiceComment());
                if (myVideoFragment != null && myVideoFragment.getPlayStatus()) {
                    myVideoFragment.onPause();
                }
            }
        });
        // Both views share a single LayoutParams object sized to 1 dp square. onMapSharedElements
        // maps them as the targets of a returning shared-element transition.
        int dp1 = YXScreenUtil.dpToPxInt(this, 1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) invisibleView.getLayoutParams();
        layoutParams.height = dp1;
        layoutParams.width = dp1;
        invisibleView.setLayoutParams(layoutParams);
        invisibleViewText.setLayoutParams(layoutParams);
        // The exit callback is registered only from API 22 (LOLLIPOP_MR1) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // 请注意这个方法的调用在整个Transiton动画执行之前（所以如果有需求在这里加载数据时要小心）
                    // 根据前一个Activity返回的数据更新当前Activity的共享元素View以及name
                    if (bundle != null) {
                        // The extras saved in onActivityReenter say which list the return comes
                        // from. Tag tag1 reads the text chapter list and tag2 the paragraph list.
                        // parentIndex picks the visible row, and index picks the media item whose
                        // tag becomes the shared-element name. When the row is no longer laid out,
                        // both maps stay cleared.
                        int index = bundle.getInt("index", 0);
                        int parentIndex = bundle.getInt("parentIndex", 0);
                        String tag = bundle.getString("tag");
                        names.clear();
                        sharedElements.clear();
                        if ("tag1".equals(tag)) {
                            View view = mRecyclerViewText.getLayoutManager().findViewByPosition(parentIndex);
                            if (view != null) {
                                RecyclerView recyclerImg = (RecyclerView) view.findViewById(R.id.recyclerImg);
                                TextChapterAdapter imageViewAdapter = (TextChapterAdapter) mRecyclerViewText.getAdapter();
                                String tagExit = imageViewAdapter.medias.get(index).getTag();
                                sharedElements.put(tagExit, invisibleViewText);
                            }
                        } else if ("tag2".equals(tag)) {
                            View view = mRecyclerTextParagraphList.getLayoutManager().findViewByPosition(parentIndex);
                            if (view != null) {
                                RecyclerView recyclerImg = (RecyclerView) view.findViewById(R.id.recyclerImg);
                                TextParagraphListAdapter imageViewAdapter = (TextParagraphListAdapter) mRecyclerTextParagraphList.getAdapter();
                                String tagExit = imageViewAdapter.medias.get(index).getTag();
                                sharedElements.put(tagExit, invisibleView);
                            }
                        }
                        // Clearing bundle makes each return map only once. Later transitions then
                        // fall back to the default mapping.
                        bundle = null;
                    }
                }
            });
        }
    }

    /**
     * Set by onActivityReenter and consumed and cleared by the exit shared-element callback.
     */
    private Bundle bundle;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the recorder is busy, a touch-down inside the video fragment is consumed here.
        // isCanClick shows its toast, and the player never receives the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && myVideoFragment != null &&
                myVideoFragment.getView() != null && isTouchPointInView(myVideoFragment.getView(), (int) ev.getRawX(), (int) ev.getRawY())) {
            if (!isCanClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tests raw screen coordinates against the view's on-screen bounds, with all edges inclusive.
     * For example, a view at (100, 200) that measures 300 by 150 covers x from 100 to 400 and y
     * from 200 to 350, so a touch at (400, 350) counts as inside.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }


    private void initViewPager(List<String> data) {
        // The navigator is rebuilt on every call, so its adapter reads the current mDataList. The
        // pager and its fragments are built only on the first call.
        initMagicIndicator();
        if (!hasInitViewPager) {
            List<Fragment> fragments = getFragments(data);
            if (fragments != null && fragments.size() > 0) {
                hasInitViewPager = true;
            }
            final ComFragmentAdapter infoAdapter = new ComFragmentAdapter(getSupportFragmentManager(), getFragments(data));
            viewPager.setAdapter(infoAdapter);
            // A limit of 10 is far above the two pages, so both fragments stay alive while the
            // user switches tabs.
            viewPager.setOffscreenPageLimit(10);
            viewPager.setCanChangePager(this);
            // actionType comes from the intent. Its default of 1 opens the comment tab.
            viewPager.setCurrentItem(actionType);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Page 0 is the like list, and every other page counts as the comment list.
                    // Each selection posts a RefreshLike or RefreshComment on RxBus. The onEvent
                    // handlers below change a tab title only when the event carries a status.
                    index = i;
                    if(i==0){
                        //点赞点击
                        AppUtils.getButtonClick("xbdetail_praise","t_app/pages/xbrecoursedetail");
                        RxBus.getDefault().post(new RefreshLike());
                    }else{
                        //评论点击
                        AppUtils.getButtonClick("xbdetail_comment","t_app/pages/xbrecoursedetail");
                        RxBus.getDefault().post(new RefreshComment());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // Later calls leave the adapter alone. They refresh the titles from mDataList and
            // re-select the current tab so the indicator stays in place.
            magicIndicator.getNavigator().notifyDataSetChanged();
            magicIndicator.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private List<Fragment> getFragments(List<String> data) {
        // The data argument is not read. The order is fixed, with likes at index 0 and comments at
        // index 1, matching the order of mTitles.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(LikeDetailFragment.getInstance());
        list.add(CommentDetailFragment.getInstance());
        return list;
    }

    MagicIndicator magicIndicator;

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles across the full width. The pivot of 0.65 sets where
        // the selected title settles while the row scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ResourceDetailActivity.this, R.color.color_999fa7));
                int fill = ContextCompat.getColor(ResourceDetailActivity.this, R.color.color_111a38);
                simplePagerTitleView.setSelectedColor(fill);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab taps are refused while the recorder is busy. Otherwise they jump to
                        // the tab without the smooth-scroll animation.
                        if (isCanClick()) {
                            viewPager.setCurrentItem(index, false);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The line is 4 dp high and 20 dp wide, with a 2 dp corner radius, which is half
                // the height and so gives rounded ends.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ResourceDetailActivity.this, R.color.c3677da));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 录音中进入后台时停止录音
        if (ly_bottom_record.status == 1) {
            ly_bottom_record.stopRecord(2);
            // The play flag is cleared along with stopRecord(2), so the flag does not stay set
            // while the activity is in the background.
            LocalDataSource.getInstance().setIsPlay(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only when the recorder is in the state that onStop leaves through stopRecord(2) and
        // the lifecycle receiver reports a return from the background. Both values are reset
        // first, so the jump to the voice composer happens once.
        if (ly_bottom_record.status == 2 && ActivityLifecycleReceiver.frontOrBack) {
            ly_bottom_record.status = 0;
            ActivityLifecycleReceiver.frontOrBack = false;
            RxBus.getDefault().post(new VoiceComment());
            ry_button_like.setVisibility(View.VISIBLE);
            ly_bottom_record.setVisibility(View.GONE);
            Intent intent = new Intent(ResourceDetailActivity.this, PostCommentActivity.class);
            intent.putExtra("isVoice", true);
            startActivity(intent);
        }
    }


    @Override
    public boolean canChangePager() {
        // CustomViewPager calls this before it allows a page change. Swiping is refused while the
        // recorder reports isClick. Before the recorder is bound, paging is allowed.
        if(ly_bottom_record == null){
            return true;
        }
        return !ly_bottom_record.isClick;
    }

    @Override
    public void onCodeError(String errorCode, String errorMsg) {
        ToastManager.showMsgSystem(errorMsg);
        // The failed request never flipped isLike or isFavorite, so the icons go back to the last
        // confirmed state and both buttons are enabled again. This handler covers like and
        // favorite failures alike.
        iv_like.setImageResource(isLike ? R.mipmap.ic_like_yes : R.mipmap.icon_like_details);
        iv_like.setEnabled(true);
        iv_collection.setImageResource(isFavorite ? R.mipmap.icon_resource_collect_yes : R.mipmap.icon_resource_uncollect);
        iv_collection.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Watch progress is reported only when a video was set up and played past position 0. For
        // example, 120000 ms and 45000 ms become 120 s and 45 s. 100 * 45 / 120 is computed on
        // longs, giving 37, so rate is 37.0, and 0.37 is sent.
        if(myVideoFragment!=null && videoBean!=null && myVideoFragment.getPosition()>0) {
            long duration = myVideoFragment.getDuration() / 1000;
            long position = myVideoFragment.getPosition() / 1000;
            double rate = duration > 0 ? 100 * position / duration : 0;
            AppUtils.getMicrocourse(
                            TextUtils.isEmpty(dataBean.subjectName)?"":dataBean.subjectName,
                            "校本中心",
                            TextUtils.isEmpty(dataBean.bookVersionName)?"":dataBean.bookVersionName,
                            TextUtils.isEmpty(dataBean.gradeName)?"":dataBean.gradeName,
                            TextUtils.isEmpty(dataBean.chapterName)?"":dataBean.chapterName,
                            "",
                            "",
                            TextUtils.isEmpty(dataBean.assetId)?"":dataBean.assetId,
                            TextUtils.isEmpty(dataBean.assetTypeName)?"":dataBean.assetTypeName,
                            duration,
                            position,
                            rate/100);
        }
    }

    //无法预览界面响应事件
    public void getIsResourceDetail() {
        // Routes by the status of property. Status 1 opens the resource: type 3 opens the H5
        // teaching detail for specialistContentId, and any other type opens the course detail
        // screen. Statuses 2 and 3 only explain in a dialog why viewing is blocked. Any other
        // status does nothing.
        switch (property.getStatus()){
            case 1:
                if (bean.getTypeId() == 3L) {
                    WebViewActivity.invoke(ResourceDetailActivity.this,
                            UrlRepository.getH5Server() + "#/training/teaching/detail/"+specialistContentId+"/3?from=home");
                } else {
                    ResourceCourseDetailActivity.invoke(ResourceDetailActivity.this, bean, pdfbean,assetTypeName);
                }
                break;
            case 2:
                //不是当前学科
                AppUtils.ShowContentDialog(this, "您不是当前学科的任课老师，\n暂时不支持查看此资源哦");
                break;
            case 3:
                //无订阅
                AppUtils.ShowContentDialog(this, "该资源订阅后才能浏览\n哦!请申请订阅。");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPostCommentTrue refreshPostCommentTrue) {
        //发表评论刷新
        if (refreshPostCommentTrue != null) {
            isRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshComment refreshComment) {
        //评论数更新
        if (refreshComment == null || null == refreshComment.status) {
            return;
        }
        commentStr = "评论  " + refreshComment.status;
        mTitles = new String[]{likeStr, commentStr};
        mDataList = Arrays.asList(mTitles);
        initViewPager(mDataList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLike refreshLike) {
        // 点赞 刷新
        if (refreshLike == null || null == refreshLike.status) {
            return;
        }
        // This mirrors the comment handler. Only the like title changes, and initViewPager
        // refreshes the indicator without rebuilding the pager.
        likeStr = "赞  " + refreshLike.status;
        mTitles = new String[]{likeStr, commentStr};
        mDataList = Arrays.asList(mTitles);
        initViewPager(mDataList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshisCollect refreshisCollect) {
        //收藏同步
        if (refreshisCollect == null || specialistContentId == null) {
            return;
        }
        isRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshShareForward refreshShareForward) {
        // Reloads the detail, so counts update, only when the event carries the exact
        // RefreshShareForward status string.
        if (refreshShareForward == null || !refreshShareForward.status.equals("RefreshShareForward")) {
            return;
        }
        mPresenter.requestResourceDetail(assetId, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent voiceEvent) {
        if (voiceEvent.status == 2194) {
            // The return value is not used. The call only shows the recording-busy toast when the
            // recorder is active.
            isCanClick();
        }
    }

    /**
     * Every guarded action calls this. It returns false and shows a toast while the recorder
     * reports isClick.
     */
    public boolean isCanClick() {
        if (ly_bottom_record.isClick) {
            ToastManager.showMsg(this, "录音中,暂无法操作");
            return false;
        }
        return true;
    }

    public boolean isCanClicks() {
        // Performs the same test as isCanClick but shows no toast.
        return !ly_bottom_record.isClick;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLikeisCollect refreshLikeisCollect) {
        //点赞收藏同步
        if (!refreshLikeisCollect.isLike) {
            isLike = false;
            iv_like.setImageResource(R.mipmap.icon_like_details);
        } else {
            isLike = true;
            iv_like.setImageResource(R.mipmap.ic_like_yes);
        }
        if (!refreshLikeisCollect.isfavorite) {
            isFavorite = false;
            iv_collection.setImageResource(R.mipmap.icon_resource_uncollect);
        } else {
            isFavorite = true;
            iv_collection.setImageResource(R.mipmap.icon_resource_collect_yes);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while the recorder is in status 1, the state that onStop
        // treats as recording. All other keys, and back in any other state, go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ly_bottom_record.status == 1) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShareWeChatSuccess() {
        // Reloads the detail so the forward count shows the recorded share.
        mPresenter.requestResourceDetail(assetId, false);
    }

    @Override
    public void onAssetDeleteSuccess() {
        //成功
        ToastManage.s(this, "已删除");
        // The list screen is told to reload the asset type before this screen closes.
        EventBus.getDefault().post(new RefreshList(assetType));
        finish();
    }

    @Override
    public void onAssetFavoriteSuccess() {
        // Flips the confirmed flag and icon. The first time any other user's resource is favorited
        // or liked, a one-time share hint overlay appears. The isFirst key in the share
        // preferences is shared with onAssetLikeSuccess, so the hint shows at most once across
        // both actions.
        if (isFavorite) {
            isFavorite = false;
            iv_collection.setImageResource(R.mipmap.icon_resource_uncollect);
            ToastManager.showMsg(this, "已取消收藏");
        } else {
            isFavorite = true;
            iv_collection.setImageResource(R.mipmap.icon_resource_collect_yes);
            ToastManager.showMsg(this, "已加入收藏");
            sp = getSharedPreferences("share", MODE_PRIVATE);
            isFirst = sp.getBoolean("isFirst", true);
            if (!dataBean.self && isFirst) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isFirst", false);
                editor.apply();
                ry_share_dialog.setVisibility(View.VISIBLE);
            }
        }
        // A favorite change also refreshes the collection screen and reloads this detail, which
        // changes the favorite count. A like reloads nothing.
        EventBus.getDefault().post(new RefreshCollectionMessage());
        iv_collection.setEnabled(true);
        isRefresh = true;
        mPresenter.requestResourceDetail(assetId, false);
    }

    @Override
    public void onAssetLikeSuccess() {
        // Same flip-and-hint logic as the favorite callback. Instead of reloading the detail, it
        // posts RefreshLike on RxBus.
        if (isLike) {
            isLike = false;
            iv_like.setImageResource(R.mipmap.icon_like_details);
            ToastManager.showMsg(this, "已取消");
        } else {
            isLike = true;
            iv_like.setImageResource(R.mipmap.ic_like_yes);
            ToastManager.showMsg(this, "谢谢支持");
            sp = getSharedPreferences("share", MODE_PRIVATE);
            isFirst = sp.getBoolean("isFirst", true);
            if (!dataBean.self && isFirst) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isFirst", false);
                editor.apply();
                ry_share_dialog.setVisibility(View.VISIBLE);
            }
        }
        RxBus.getDefault().post(new RefreshLike());
        iv_like.setEnabled(true);
        isRefresh = true;
    }

    @Override
    public void onResourceDetailSuccess(String detail) {
        dismissDialog();
        mResourceDetail = detail;
        // When the reply has no data, the rest is skipped and the screen keeps whatever it showed
        // before.
        dataBean = HttpUtils.gson.fromJson(detail, DetailsBean.class).data;
        if (null != dataBean) {
            AppUtils.getbrowseTeachingResourceBySchool(dataBean);
            // The more-actions menu appears only on the user's own resource. A resource linked to
            // a course hides it again, even for its owner.
            if (dataBean.self) {
                iv_self.setVisibility(View.VISIBLE);
            } else {
                iv_self.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(dataBean.courseTitle)){
                ll_courseTitle.setVisibility(View.GONE);
            }else{
                ll_courseTitle.setVisibility(View.VISIBLE);
                tv_courseTitle.setText(dataBean.courseTitle);
            }
            if(dataBean.courseId != 0){
                iv_self.setVisibility(View.GONE);
            }
            sourceType = dataBean.sourceType;
            tv_collectionNum_1.setText("收藏 " + dataBean.favoriteCount);
            // Expert content cannot be forwarded or shared and shows no scope. For other content,
            // the circle-share icon also needs the club module and its moment component to be
            // enabled for the brand.
            if ("expert".equals(sourceType)) {
                tv_forwardNum_1.setVisibility(View.GONE);
                iv_share_circle.setVisibility(View.GONE);
                iv_share_weChat.setVisibility(View.GONE);
                scope.setVisibility(View.GONE);

            } else {

                tv_forwardNum_1.setVisibility(View.VISIBLE);
                if (BrandUtils.isExistsModule("CLUB_MODULE")
                        && BrandUtils.isExistsComponent("CLUB_MODULE", "MOMENT_COMPONENT")) {
                    iv_share_circle.setVisibility(View.VISIBLE);
                }
                iv_share_weChat.setVisibility(View.VISIBLE);
                scope.setVisibility(View.VISIBLE);
            }
            tv_forwardNum_1.setText("转发 " + dataBean.shareCount);
            ry_button_like.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            // Server values overwrite the confirmed flags and icons on every reload.
            isLike = dataBean.like;
            isFavorite = dataBean.favorite;
            if (!isLike) {
                iv_like.setImageResource(R.mipmap.icon_like_details);
            } else {
                iv_like.setImageResource(R.mipmap.ic_like_yes);
            }
            if (!isFavorite) {
                iv_collection.setImageResource(R.mipmap.icon_resource_uncollect);
            } else {
                iv_collection.setImageResource(R.mipmap.icon_resource_collect_yes);
            }
            likeCount = dataBean.likeCount;
            commentCount = dataBean.commentCount;
            // Titles are built from the server counts. For example, likeCount 12 and commentCount
            // 3 give the two titles with 12 and 3, in the order the pager expects.
            likeStr = "赞  " + dataBean.likeCount;
            commentStr = "评论  " + dataBean.commentCount;
            mTitles = new String[]{likeStr, commentStr};
            mDataList = Arrays.asList(mTitles);
            initViewPager(mDataList);
            if (!TextUtils.isEmpty(dataBean.richTextChapter)) {
                richTextChapter = dataBean.richTextChapter;
                lL_rich_mode.setVisibility(View.VISIBLE);
                // Content is pushed directly, and is also stored for the polling runnable in case
                // the page has not finished loading.
                publishRichFragment.setRichContent(richTextChapter);
                FL_rich_mode.setVisibility(View.VISIBLE);
            } else {
                lL_rich_mode.setVisibility(View.GONE);
                FL_rich_mode.setVisibility(View.GONE);
            }
            // This branch runs whenever groupSignature is true. personalSignature only chooses the
            // sub-branch inside it, and the group avatar replaces the creator avatar.
            if ((dataBean.personalSignature && dataBean.groupSignature) || dataBean.groupSignature) {
                if (!TextUtils.isEmpty(dataBean.signatureGroupAvatar)) {
                    Glide.with(getApplicationContext()).load(dataBean.signatureGroupAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_headImage);
                }
                if (dataBean.personalSignature && dataBean.groupSignature) {
                    // With both signatures, group type 1 joins school, creator, job and tags on
                    // one line. Any other type drops the school and shows the cross-school team
                    // label. In both cases, tv_name shows the group name.
                    if (dataBean.signatureGroupType == 1) {
                        if (!TextUtils.isEmpty(dataBean.schoolName) && !TextUtils.isEmpty(dataBean.creatorName)) {
                            tv_schoolName.setText(dataBean.schoolName + "    " + dataBean.creatorName + "    " + dataBean.creatorJobName + "    " + dataBean.creatorTags);
                        }
                    } else {
                        tv_schoolName.setText(TextUtils.isEmpty(dataBean.creatorName) ? "" : dataBean.creatorName + "    " + dataBean.creatorJobName + "    " + dataBean.creatorTags);
                        tv_cross_school_team.setVisibility(View.VISIBLE);
                    }
                    tv_name.setText(TextUtils.isEmpty(dataBean.signatureGroupName) ? "" : dataBean.signatureGroupName);
                } else {
                    if (dataBean.signatureGroupType == 1) {
                        tv_schoolName.setVisibility(View.VISIBLE);
                        tv_schoolName.setText(TextUtils.isEmpty(dataBean.schoolName) ? "" : dataBean.schoolName);
                        if (!TextUtils.isEmpty(dataBean.cityName)) {
                            tv_cityName.setVisibility(View.VISIBLE);
                            tv_cityName.setText(dataBean.cityName);
                        } else {
                            tv_cityName.setVisibility(View.GONE);
                        }
                    } else {
                        tv_cross_school_team.setVisibility(View.GONE);
                        tv_schoolName.setVisibility(View.VISIBLE);
                        tv_schoolName.setText("跨校小组");
                    }
                    tv_name.setText(TextUtils.isEmpty(dataBean.signatureGroupName) ? "" : dataBean.signatureGroupName);
                }
            } else if (dataBean.personalSignature) {
                // The creator's job code decides whether the city line is shown. Codes 2 and 3
                // show the city, when there is one, in place of the school. Codes 1 and 4 hide the
                // city, and any other code leaves both lines as they are.
                switch (dataBean.creatorJobCode) {
                    case 1:
                        tv_cityName.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 3:
                        if (!TextUtils.isEmpty(dataBean.cityName)) {
                            tv_cityName.setVisibility(View.VISIBLE);
                            tv_cityName.setText(dataBean.cityName);
                            tv_schoolName.setVisibility(View.GONE);
                        } else {
                            tv_cityName.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        tv_cityName.setVisibility(View.GONE);
                        break;
                }
                if (dataBean.creatorAvatar != null && !TextUtils.isEmpty(dataBean.creatorAvatar)) {
                    Glide.with(getApplicationContext()).load(dataBean.creatorAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_headImage);
                }
                // Empty parts are dropped together with their spacing. The tags are wrapped in a
                // colored font tag, and fromHtml renders that color.
                String creatorName = !TextUtils.isEmpty(dataBean.creatorName) ? dataBean.creatorName + "      " : "";
                String creatorJobName = !TextUtils.isEmpty(dataBean.creatorJobName) ? dataBean.creatorJobName + "      " : "";
                String creatorTags = !TextUtils.isEmpty(dataBean.creatorTags) ? dataBean.creatorTags : "";
                tv_name.setText(YXStringUtil.fromHtml(creatorName + creatorJobName + "<font color=\"#5293f5\">" + creatorTags + "</font> "));
                if (!TextUtils.isEmpty(dataBean.schoolName)) {
                    tv_schoolName.setVisibility(View.VISIBLE);
                }
                tv_schoolName.setText(TextUtils.isEmpty(dataBean.schoolName) ? "" : dataBean.schoolName);
            }

            // For expert content, the first brand entry's name and cover replace the author name
            // and avatar, and the school and city row is hidden.
            if ("expert".equals(sourceType)) {
                ll_schoolName_cityName.setVisibility(View.GONE);
                if (dataBean.brandDetails != null && dataBean.brandDetails.size() > 0 && !TextUtils.isEmpty(dataBean.brandDetails.get(0).brandName)) {
                    tv_name.setText(dataBean.brandDetails.get(0).brandName);
                }
                if (dataBean.brandDetails != null && dataBean.brandDetails.size() > 0 && !TextUtils.isEmpty(dataBean.brandDetails.get(0).coverImagePath)) {
                    Glide.with(getApplicationContext()).load(dataBean.brandDetails.get(0).coverImagePath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_headImage);
                }
            }else{
                ll_schoolName_cityName.setVisibility(View.VISIBLE);
            }
            if (null != dataBean.tags) {
                ry_labels.setVisibility(View.VISIBLE);
                labels.setLabels(dataBean.tags);
            } else {
                ry_labels.setVisibility(View.GONE);
            }
            assetTypeName = dataBean.assetTypeName;
            assetType = dataBean.assetType;
            tv_title_center.setText(TextUtils.isEmpty(assetTypeName) ? "资源详情" : assetTypeName);

            tv_title.setText(TextUtils.isEmpty(dataBean.title) ? "" : dataBean.title);
            if (!TextUtils.isEmpty(dataBean.scope)) {
                if (dataBean.scope.equals("all-public")) {
                    iv_share_weChat.setImageResource(R.mipmap.icon_resource_share);
                } else {
                    iv_share_weChat.setImageResource(R.mipmap.icon_resource_share_no);
                }

                if (!TextUtils.isEmpty(dataBean.scopeName)) {
                    scope.setText(dataBean.scopeName);
                }
                // createDate is parsed as a millisecond timestamp string. It is shown only when
                // the detail has a scope.
                tv_createDate.setText(YXDateFormatUtil.getTimeFormatText(new Date(Long.parseLong(dataBean.createDate))));
            }

            // Concatenating with an empty string never produces an empty string, so the view count
            // text is always set.
            tv_viewCount.setText(TextUtils.isEmpty(dataBean.viewCount + "") ? "" : dataBean.viewCount + "");
            /**
             * 课本信息
             */
            if(!TextUtils.isEmpty(dataBean.bookVersionName)) {
                ly_bookVersionName.setVisibility(View.VISIBLE);
                bookVersionName.setText(TextUtils.isEmpty(dataBean.bookVersionName) ? "" : dataBean.bookVersionName.trim());
                gradeName.setText(TextUtils.isEmpty(dataBean.gradeName) ? "" : dataBean.gradeName.trim());

                if (!TextUtils.isEmpty(dataBean.gradeName)) {
                    iv1.setVisibility(View.VISIBLE);
                } else {
                    iv1.setVisibility(View.GONE);
                }
                // Chapter and subchapter are joined with a space and then trimmed. For example,
                // chapterName "Unit 1" with no subchapter gives "Unit 1 ", which is trimmed to
                // "Unit 1".
                subjectName.setText(TextUtils.isEmpty(dataBean.chapterName) ? "" : (dataBean.chapterName + " " + (TextUtils.isEmpty(dataBean.subchapterName) ? "" : dataBean.subchapterName)).trim());
                if (!TextUtils.isEmpty(dataBean.chapterName)) {
                    iv2.setVisibility(View.VISIBLE);
                } else {
                    iv2.setVisibility(View.GONE);
                }
            }else{
                ly_bookVersionName.setVisibility(View.GONE);
            }
            /**
             * 课程信息
             */
            if (null != dataBean.note) {
                ly_course_information.setVisibility(View.VISIBLE);
                teacherName.setText(TextUtils.isEmpty(dataBean.note.teacherName) ? "" : "授课老师:  " + dataBean.note.teacherName.trim());
                //className为空时用gradeName
                if (TextUtils.isEmpty(dataBean.note.className) && !TextUtils.isEmpty(dataBean.gradeName)) {
                    if (!TextUtils.isEmpty(dataBean.note.className)) {
                        className.setText(dataBean.note.className.trim());
                    } else if (!TextUtils.isEmpty(dataBean.gradeName)) {
                        className.setText(dataBean.gradeName.trim());
                    }
                } else {
                    className.setText(TextUtils.isEmpty(dataBean.note.className) || TextUtils.isEmpty(dataBean.gradeName) ? "" : dataBean.note.className.trim() + "  " + dataBean.gradeName.trim());
                }
                teacher_comment.setText(TextUtils.isEmpty(dataBean.chapterName) ? "" : dataBean.chapterName.trim());

                // classDate is a millisecond timestamp string. A date formatted as "03月07日" splits
                // into month "03" and day "07". The month loses its leading zero and becomes "3",
                // which the switch turns into its character. The day keeps its zero, so "07" is
                // shown.
                String monthDay = YXDateFormatUtil.timeStampToDate(Long.parseLong(dataBean.note.classDate), "MM月dd日");
                String month = monthDay.substring(0, monthDay.indexOf("月"));
                String day = monthDay.substring(monthDay.indexOf("月") + 1, monthDay.indexOf("日"));
                // "MM" 会带前导零，去掉后再匹配月份
                if (month.startsWith("0")) {
                    month = month.substring(1);
                }
                //输出
                String monthName = null;
                switch (month) {
                    case "1":
                        monthName = "一";
                        break;
                    case "2":
                        monthName = "二";
                        break;
                    case "3":
                        monthName = "三";
                        break;
                    case "4":
                        monthName = "四";
                        break;
                    case "5":
                        monthName = "五";
                        break;
                    case "6":
                        monthName = "六";
                        break;
                    case "7":
                        monthName = "七";
                        break;
                    case "8":
                        monthName = "八";
                        break;
                    case "9":
                        monthName = "九";
                        break;
                    case "10":
                        monthName = "十";
                        break;
                    case "11":
                        monthName = "十一";
                        break;
                    case "12":
                        monthName = "十二";
                        break;
                }
                tv_month.setText(monthName + "月");
                tv_day.setText(day);
            }


            // The text chapter and paragraph panels are made visible only when their lists are
            // present. Their adapters receive the new lists.
            if (null != dataBean.textParagraph && null != dataBean.textParagraph.textChapterList) {
                ry_recyclerText.setVisibility(View.VISIBLE);
                mTextChapterAdapter.updateData(dataBean.textParagraph.textChapterList);
            }
            if (null != dataBean.textParagraphList && null != dataBean.textParagraphList) {
                ry_textParagraphList.setVisibility(View.VISIBLE);
                mTextParagraphListAdapter.updateData(dataBean.textParagraphList);
            }
            // The thumbnail list is replaced only when the reply has at least one image. The
            // adapter was bound to mImageLists, so it is updated in place.
            if (null != dataBean.imageList && dataBean.imageList.size() > 0) {
                mImageLists.clear();
                mImageLists.addAll(dataBean.imageList);
                mImageListAdapter.notifyDataSetChanged();
            }
            // More than one file goes to the file list adapter, which also gets the like and
            // favorite flags. Exactly one file is shown by its fileType. An empty list changes
            // nothing.
            if (null != dataBean.files) {
                if (dataBean.files.size() > 1) {
                    ly_recyclerfiles.setVisibility(View.VISIBLE);
                    mFileListAdapter.updateData(dataBean.files, isLike, isFavorite);
                } else if (dataBean.files.size() == 1) {
                        files = dataBean.files;
                        // fileType 0 shows the unsupported panel with the size. Types 1 and 3 show
                        // the document panel with icon, size and snapshot, and set isPdf. Type 2
                        // becomes a video unless its extension is on the short list.
                        switch (files.get(0).fileType) {
                            case 0:
                                ly_nonsupport.setVisibility(View.VISIBLE);
                                if(TextUtils.isEmpty(files.get(0).fileSizeFormat)){
                                    tv_nonsupport_size.setText("");
                                }else{
                                    tv_nonsupport_size.setText(files.get(0).fileSizeFormat);
                                }
                                break;
                            case 1:
                            case 3:
                                isPdf = true;
                                ly_pdf.setVisibility(View.VISIBLE);
                                Glide.with(this).load(files.get(0).fileIcon).into(iv_pdf_size);
                                if(TextUtils.isEmpty(files.get(0).fileSizeFormat)){
                                    tv_pdf_size.setText("");
                                }else{
                                    tv_pdf_size.setText(files.get(0).fileSizeFormat);
                                }
                                RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_xiaoben).fallback(R.mipmap.icon_default_xiaoben).error(R.mipmap.icon_default_xiaoben);
                                Glide.with(this).load(files.get(0).snapshot).apply(options).into(iv_pdf);
                                break;
                            case 2:
                                // The extensions rm, wmv and flv go to the unsupported panel. The
                                // comparison is exact and case-sensitive.
                                if (files.get(0).fileNameExtension.equals("rm") || files.get(0).fileNameExtension.equals("wmv") || files.get(0).fileNameExtension.equals("flv")) {
                                    ly_nonsupport.setVisibility(View.VISIBLE);
                                    if(TextUtils.isEmpty(files.get(0).fileSizeFormat)){
                                        tv_nonsupport_size.setText("");
                                    }else{
                                        tv_nonsupport_size.setText(files.get(0).fileSizeFormat);
                                    }
                                } else {

                                    // Without a file path, the video entry falls back to the
                                    // unsupported panel. With a path, cover and content URLs are
                                    // set and the video block is shown.
                                    videoBean = new VideoBean();
                                    if (files != null) {
                                        if(files.get(0).getFilePath()!=null) {
                                            videoBean.setCoverUrl(dataBean.files.get(0).snapshot);
                                            videoBean.setContentUrl(files.get(0).getFilePath());
                                            ly_video_layout.setVisibility(View.VISIBLE);
                                        }else{
                                           ly_nonsupport.setVisibility(View.VISIBLE);
                                            if(TextUtils.isEmpty(files.get(0).fileSizeFormat)){
                                                tv_nonsupport_size.setText("");
                                            }else{
                                                tv_nonsupport_size.setText(files.get(0).fileSizeFormat);
                                            }
                                        }
                                    }
                                    video_layout.setVisibility(View.VISIBLE);
                                    VideoConfigBean config = new VideoConfigBean();
                                    // The player fragment is created only once, so a reload does
                                    // not replace a running player. commitAllowingStateLoss lets
                                    // the commit go through even if the reply arrives after the
                                    // activity state was saved.
                                    if (myVideoFragment == null) {
                                        myVideoFragment = MyVideoFragment.newInstance(videoBean, config);
                                        getSupportFragmentManager().beginTransaction().replace(R.id.video_fragment_container, myVideoFragment).commitAllowingStateLoss();
                                    }
                                    RequestOptions coverOptions = new RequestOptions()
                                            .centerCrop()
                                            .placeholder(R.drawable.video_cover_default)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                                    // The cover loads only when the first file has a snapshot. It
                                    // is cached on disk and shows a default drawable while
                                    // loading.
                                    if (!(dataBean == null || dataBean.files == null || dataBean.files.get(0).snapshot == null)) {
                                        Glide.with(this).load(dataBean.files.get(0).snapshot).apply(coverOptions).into(iv_cover);
                                    }
                                }
                                break;
                        }
                }
            }
        }
    }

    @Override
    public void onResourceDetailCodeError(String errorCode, String errorMsg) {
        // A failed load swaps the content for the empty view and hides the like bar and share
        // icons. The toast is skipped for the deleted-resource message, so only the empty view is
        // shown in that case.
        dismissDialog();
        ry_button_like.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
        iv_share_circle.setVisibility(View.GONE);
        iv_share_weChat.setVisibility(View.GONE);
        if (!errorMsg.equals("当前资源已被删除，无法查看")) {
            ToastManager.showMsg(this, errorMsg);
        }
    }

    /**
     * Both are set only when the single file is a playable video. onDestroy, dispatchTouchEvent
     * and the recorder's start callback check them for null before use.
     */
    private VideoBean videoBean;
    private MyVideoFragment myVideoFragment;

    /**
     * The SeekBar interface is implemented here, but its three callbacks do nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
