/*
 * Screen for writing and posting a research-circle moment: text with inline #topic# tags, up to
 * nine images or one video, shared links, and a visibility scope. Album and camera media upload
 * through UploadAliyunManager, and the results come back as UploadEvent messages on RxBus. Each
 * uploaded file is then published to the material center, and the returned ids are collected in
 * materialIdsVideos or materialIdsVideo. The publish button checks the scope targets and that
 * every attachment has an id, then releaseCircleTask builds a MomentPublishRequest and posts it.
 * The visibility of pictureLayout and playLayout doubles as the record of which attachment kind is
 * present.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXFileUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active_step.util.MaterialSelectUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.ContentLoadingDialog;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopRefBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleLinkAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleLinkBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleSearchType;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicEvent;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CitcleMaterialBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.LinkBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MaterialDeatilBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentPublishRequest;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.CircleTopicDetailRefreshEvent;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.GridImageLocalMediaAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.PurviewGroupsBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.ScopeBean;
import com.lanvonix.shangxueyuan.business.schooldresource.interfaces.PostShareCircleContract;
import com.lanvonix.shangxueyuan.business.schooldresource.presenter.PostShareCirclePresenter;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.BottomGridDialog;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.customerviews.TopicEditText;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 发布研学圈
 */
@YXCreatePresenter(presenter = PostShareCirclePresenter.class)
public class PostCircleActivity extends YXBaseMvpActivity implements PostShareCircleContract.IView, View.OnClickListener {
    /**
     * Request code for picking a single video from the material library, handled in
     * onActivityResult.
     */
    public static final int SELECT_SINGLE_MATERIAL = 10010;
    /**
     * Intent extra key under which invoke(Activity, CoopRefBean) stores the cooperation group that
     * initDataByProject reads back.
     */
    public static final String DATA_FROM_COOPERRATION = "data_coop";
    /**
     * Character limit checked in the TextWatcher. initView's LengthFilter and setContentsView
     * write the same limit as the literal 1000, so all three must change together.
     */
    private final int maxNum = 1000;
    /**
     * Images shown in the grid, in display order. Entries flagged isSelected came from the
     * material library; the others came from the album or camera and were uploaded. The order must
     * match materialIdsVideos, because a deletion removes the id at the same position.
     */
    private List<LocalMedia> mImageLists = new ArrayList<>();
    /**
     * Group ids, as strings, sent as scope group ids when scope is "groups"; the publish tap
     * refuses an empty list in that scope.
     */
    private List<String> mGroupsLists = new ArrayList<>();
    private ConfirmDialog confirmDialog;
    private TextView mLeftView;
    private TextView mMiddleView;
    private TextView mRightView;
    private RelativeLayout lL_can_see;
    private TextView tv_can_see;
    private RecyclerView recyclerView;
    private RelativeLayout lL_select_school;
    private RelativeLayout lL_select_cooperation;
    private TextView tv_school;
    private TextView tv_cooperation;
    private LinearLayout ly_userRefSchool;
    private LinearLayout ly_userRefCoopGroup;
    private RecyclerView rv_share_link;
    private ContentLoadingDialog mLoadingDialog;
    /**
     * Groups shown as preselected in the group dialog. getUserRefCoopGroup seeds it with the first
     * group when it is empty, and choosing a new scope clears it.
     */
    List<PurviewGroupsBean> purviewGroups;

    /**
     * Presenter for school data; this activity answers it through the IView methods
     * showSchoolDialog, successGetSchools and failGetSchools.
     */
    @YXPresenterVariable
    private PostShareCircleContract.IPresenter mPresenter;

    /**
     * Scope key sent with the moment. Other values come from the keys returned by the scope list
     * endpoint; "same-school" and "groups" also need schools or groups chosen.
     */
    String scope = "all-public";//发出去权限
    /**
     * Label shown in tv_can_see for the current scope.
     */
    String scopeName = "所有用户可见";//发出去权限名称

    private ImageView iv_topic, iv_photo, iv_video, iv_link;
    private TopicEditText contentView;
    private GridImageLocalMediaAdapter mImageListAdapter;
    private CircleLinkAdapter mCircleLinkAdapter;
    private ImageView videoView;
    private RelativeLayout playLayout;
    RelativeLayout ry_Play;
    /**
     * Path of the file the camera writes to. It is set before the camera launches and kept in the
     * saved instance state, so request 909 can still find the photo if the activity is recreated
     * while the camera is open.
     */
    protected String cameraPath;
    private ImageView iv_play;
    private ImageView pictureLayout;
    /**
     * Upper bound on images. doSelectPic opens no picker at this count and passes the remaining
     * room to each picker.
     */
    private int maxSelectPicCount = 9;
    RxPermissions rxPermissions;
    /**
     * Picker result for an album video. Only the first entry is used, and its path is replaced
     * with the compressed file when compression succeeds.
     */
    private List<LocalMedia> localMediaVideo = new ArrayList<>();
    ProgressBar pbPlay;
    private TextView tv_time;
    /**
     * Material id of the single video. It is null while an album video is still uploading or
     * publishing, and the publish tap answers "上传中" until it is set.
     */
    private String materialIdsVideo;
    /**
     * Material ids for the images, in the same order as mImageLists. Album and camera images add
     * theirs only after their publish succeeds, while library images add theirs at once. The
     * publish tap waits until its size reaches the image count.
     */
    private List<String> materialIdsVideos = new ArrayList<>();
    /**
     * Links picked in the search screen, grouped by type. showLinkData replaces the whole list,
     * and releaseCircleTask turns it into moment links.
     */
    private List<CircleLinkBean> mLinkData = new ArrayList<>();

    /**
     * Tapping the grid's add cell opens the same source picker as the photo button.
     */
    private GridImageLocalMediaAdapter.onAddPicClickListener onAddPicClickListener = new GridImageLocalMediaAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            doSelectPic();
        }
    };
    /**
     * Last material detail response, kept from getDetailMaterial.
     */
    MaterialDeatilBean response;

    /**
     * Playback URL handed to FullVideoActivity when the video preview is tapped: the local path
     * for an album video, the library URL for a library video.
     */
    String mVideoMaterialUrl;
    String mVideoSnapshotCover;
    String mVideoMaterialSizeFormat;

    /**
     * Schools sent as scope school ids when scope is "same-school"; the publish tap refuses an
     * empty list in that scope.
     */
    private List<SchoolListBean> mSelectSchools = new ArrayList<>();

    /**
     * Opens the composer with a cooperation group. In local mode, initDataByProject locks the
     * visible scope to that group.
     */
    public static void invoke(Activity activity, CoopRefBean bean) {
        Intent intent = new Intent(activity, PostCircleActivity.class);
        intent.putExtra(DATA_FROM_COOPERRATION, bean);
        activity.startActivity(intent);
    }

    /**
     * Opens the composer with the default public scope and no preset content.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, PostCircleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the composer with a topic that onCreate inserts into the text through setContentsView.
     */
    public static void invoke(Activity activity, CircleTopicBean.DataBean.RowsBean initData) {
        Intent intent = new Intent(activity, PostCircleActivity.class);
        intent.putExtra("RowsBean", initData);
        activity.startActivity(intent);
    }

    /**
     * Publishes the image at the shared index. PostPublishMaterialImage calls back here for each
     * next image, so a batch goes one request at a time and the ids arrive in list order. Callers
     * must start with index at 0.
     */
    private void doIteration(List<LocalMedia> list) {
        PostPublishMaterialImage(list.get(index).getLocalFileName(), "", list.get(index).getSizeAfterUpload() + "", list.get(index).getUrl(), list);
    }

    /**
     * Registers one uploaded image with the material center. On success it appends the returned id
     * to materialIdsVideos, then moves to the next image of the batch in strings. The hash is sent
     * empty for images.
     */
    private void PostPublishMaterialImage(String name, String hash, String size, String url, List<LocalMedia> strings) {
        JSONObject object = new JSONObject();
        try {
            object.put("materialFullName", name);
            object.put("materialHash", hash);
            object.put("materialSize", size);
            object.put("materialUrl", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/material-center/publish"))
                .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // getData holds the new material id. Because requests run one at a time,
                        // the id lands in the same slot as its image in mImageLists.
                        CitcleMaterialBean citcleMaterialBean = HttpUtils.gson.fromJson(s, CitcleMaterialBean.class);
                        materialIdsVideos.add(citcleMaterialBean.getData());

                        // Advancing and recursing only here means an error resets the index and
                        // publishes no later images of that batch.
                        index++;
                        if (index < strings.size()) {
                            doIteration(strings);
                        } else {
                            index = 0;
                        }

                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        // On failure the batch stops. materialIdsVideos stays shorter than
                        // mImageLists, so the publish tap keeps answering "上传中".
                        ToastManager.showMsgSystem(errorMsg);
                        index = 0;
                        dismissDialog();
                    }
                });
    }

    /**
     * Shared cursor for the sequential image publish started by doIteration. It is reset to 0
     * after the last image of a batch succeeds or when a publish fails.
     */
    private int index;

    /**
     * Order matters here. The density is changed before setContentView so the layout inflates with
     * it, and RxBus registration comes before any upload can post events. initView must also run
     * before listener and initDataByProject, which use its views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path if the activity was recreated while the camera was open;
        // request 909 reads it.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        // Scales density so the screen width equals 375 design units; see setCustomDensity.
        setCustomDensity(this, getApplication());
        setContentView(R.layout.activity_post_circle);
        AppUtils.getBrowsePage("t_app/pages/releaseyxqdt");
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(PostCircleActivity.this);
        initView();
        listener();

        // Must run before the next line, so that a locked group name rather than the default label
        // is shown.
        initDataByProject();
        tv_can_see.setText(scopeName);

        // Three-column vertical grid of image thumbnails, with an add cell wired to
        // onAddPicClickListener.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PostCircleActivity.this, 3, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mImageListAdapter = new GridImageLocalMediaAdapter(PostCircleActivity.this, onAddPicClickListener);
        mImageListAdapter.setList(mImageLists);
        recyclerView.setAdapter(mImageListAdapter);
        mImageListAdapter.setOnItemClickListener(new GridImageLocalMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens the picture library's full-screen preview of all images, starting at the
                // tapped one. An empty list opens nothing.
                if (mImageLists.size() > 0) {
                    PictureSelector.create(PostCircleActivity.this)
                            .themeStyle(R.style.picture_QQ_style)// xml设置主题
                            .compress(true)// 是否压缩 true or false
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .openExternalPreview(position, mImageLists, true);
                }

            }
        });

        // Vertical list of the links chosen in the search screen; it stays hidden until
        // showLinkData has entries.
        rv_share_link.setLayoutManager(new LinearLayoutManager(this));
        mCircleLinkAdapter = new CircleLinkAdapter();
        rv_share_link.setAdapter(mCircleLinkAdapter);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        mLeftView.setText("取消");
        mMiddleView.setText("发布动态");
        mRightView.setText("发布");

        // A topic passed through invoke goes through the same insertion path as a topic picked in
        // CircleTopicSearchActivity.
        CircleTopicBean.DataBean.RowsBean initData = (CircleTopicBean.DataBean.RowsBean) getIntent().getSerializableExtra("RowsBean");
        if (initData != null) {
            CircleTopicEvent circleTopicEvent = new CircleTopicEvent(initData);
            setContentsView(circleTopicEvent);
        }

        //设置最大字符长度监听
        contentView.setTextChangedListener(new TextWatcher() {
            // Values from the last onTextChanged, read in afterTextChanged to tell a pure
            // insertion (before 0, count above 0) from a deletion or replacement.
            int before, count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.before = before;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The LengthFilter stops input at 1000 characters, so this toast fires once the
                // text reaches exactly that length. The return then skips the colour update and
                // the '#' check below.
                if (maxNum - s.length() <= 0) {
                    ToastManager.showMsg("内容不能超过1000字");
                    return;
                } else {
                    // Any text turns the publish label blue. Empty text dims it only when there is
                    // also no image and no video, the same rule as getIsEditClick.
                    if (s.length() > 0) {
                        mRightView.setTextColor(getResources().getColor(R.color.c5293F5));
                    }else if(TextUtils.isEmpty(contentView.getText().toString()) && pictureLayout.getVisibility() == View.VISIBLE && playLayout.getVisibility() == View.GONE){
                        mRightView.setTextColor(getResources().getColor(R.color.c999FA7));
                    }
                }
                // Only a pure insertion counts. If the character just before the cursor is '#',
                // the topic search opens with "mInput". Example: typing '#' after "hi" leaves the
                // cursor at 3, and charAt(2) is '#'.
                if (before == 0 && count != 0) {//添加
                    int index = contentView.getSelectionEnd()-1;
                    if(index >= 0 && s.length() > 0){
                        if('#' == s.toString().charAt(index)){
                            CircleTopicSearchActivity.invoke(PostCircleActivity.this, "mInput");
                        }
                    }
                }
            }
        });

    }

    /**
     * 本地模式下从协作组跳转到发布动态时，可见范围固定为该协作组，不需要再选择
     */
    private void initDataByProject() {
        CoopRefBean coopGroup = (CoopRefBean) this.getIntent().getSerializableExtra(DATA_FROM_COOPERRATION);

        // Outside local mode the passed group is ignored and the default public scope stays.
        // Disabling the row and hiding its arrow keeps the scope dialog from being opened.
        if (UserInfoManager.getManager().isLocalMode() && coopGroup != null) {
            scope = "groups";
            scopeName = coopGroup.name;
            mGroupsLists.add(coopGroup.getCoopId() + "");
            lL_can_see.setEnabled(false);
            findViewById(R.id.right_arrow).setVisibility(View.GONE);
        }
    }


    /**
     * Shows a one-page guide overlay under the label "post_circle_guide1". It then reads the count
     * stored under that label in the "NewbieGuide" preferences; while that count is below 1, it
     * asks mHandler to close the soft keyboard 300 ms later.
     */
    private void showGuideView() {

        NewbieGuide.with(this)
                .setLabel("post_circle_guide1")
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_post_circle_fragment)
                                .setEverywhereCancelable(true))
                .show();
        SharedPreferences sharedPreferences = getSharedPreferences("NewbieGuide", 0);
        int guide = sharedPreferences.getInt("post_circle_guide1", 0);
        if (guide < 1) {
            mHandler.sendEmptyMessageDelayed(0, 300);
        }

    }

    /**
     * Handles every picker and editor return. A result other than RESULT_OK is ignored entirely,
     * so cancelling a picker leaves attachments unchanged. Codes 910, 909 and 912 are the ones
     * this class passes to forResult and startActivityForResult.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Album images are uploaded first. They join the grid only when onEvent receives
                // the upload result under 4096.
                case 910://选择图片
                    List<LocalMedia> localSelect = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : localSelect) {
                        Timber.i("图片-----》" + localMedia.getPath());
                    }
                    uploadPic(localSelect);
                    break;
                case 909:
                    //拍照
                    LocalMedia media = new LocalMedia();
                    media.setPath(cameraPath);
                    List<LocalMedia> list = new ArrayList<>();
                    list.add(media);
                    uploadPic(list);
                    break;
                case CircleSearchActivity.ACTION_RESULT_CONTENT://获取链接
                    try {
                        // The search screen returns its selection as JSON under "content", and
                        // showLinkData replaces the current links with it.
                        showLinkData(data.getStringExtra("content"));
                    } catch (Exception e) {
                        // showLinkData clears mLinkData before parsing, so a parse failure leaves
                        // it empty or partly filled. The list's visibility is set to match
                        // whatever is left.
                        if (mLinkData.isEmpty()) {
                            rv_share_link.setVisibility(View.GONE);
                        } else {
                            rv_share_link.setVisibility(View.VISIBLE);
                        }
                        YXLogger.e(e);
                    }
                    break;
                case MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE://选择图片
                    List<MaterialBean> selectedMaterials = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");

                    // 当重新选择素材后，清空之前选择的素材
                    for (int i = mImageLists.size() - 1; i >= 0; i--) {
                        if (mImageLists.get(i).isSelected()) {
                            mImageLists.remove(i);
                            if (i < materialIdsVideos.size()) materialIdsVideos.remove(i);
                        }
                    }
                    // With no list returned, the earlier library images stay removed and nothing
                    // is added.
                    if (selectedMaterials == null) {
                        break;
                    }
                    List<LocalMedia> materialMedias = new ArrayList<>();

                    // Library images already have material ids, so theirs are added at once and
                    // they skip the upload. isSelected marks them as library images for the next
                    // selection round.
                    for (MaterialBean info : selectedMaterials) {
                        LocalMedia localMedia = MaterialSelectUtil.materialToLocalMedia(info);
                        localMedia.setSelected(true);
                        materialMedias.add(localMedia);
                        materialIdsVideos.add(localMedia.getMaterialId() + "");
                    }
                    // setImgData appends these after the album and camera images, which keeps both
                    // lists in the same order because the ids were appended in the same loop.
                    setImgData(materialMedias);
                    break;
                case 912://选择视频
                    // Showing playLayout first makes getIsEditClick treat the video as present.
                    // The photo button is greyed and disabled, since a moment carries either
                    // images or a video.
                    playLayout.setVisibility(View.VISIBLE);

                    getIsEditClick();
                    iv_photo.setImageResource(R.mipmap.icon_circle_photo_n);
                    iv_photo.setEnabled(false);
                    localMediaVideo = PictureSelector.obtainMultipleResult(data);
                    // Cleared so that publishing waits for this video's own material id instead of
                    // reusing an earlier one.
                    materialIdsVideo = null;
                    // Storage access is needed to read the picked file and to write the compressed
                    // copy.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // Builds the compressed file name from the picked name
                                        // without its extension; "clip.mov" becomes
                                        // ".../VideoRecorder/clip-compress.mp4". A name without a
                                        // dot is kept whole.
                                        File file = new File(localMediaVideo.get(0).getPath());
                                        int dot = file.getName().lastIndexOf(".");
                                        String name = file.isFile() ? file.getName().substring(0, dot >= 0 ? dot : file.getName().length()) : "";
                                        final String outPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/VideoRecorder/" + name + "-compress" + ".mp4";
                                        // The output folder must exist before compressing into it.
                                        // mkdir creates only this one level under the external
                                        // storage root.
                                        File outFile = new File(Environment.getExternalStorageDirectory() + "/VideoRecorder");
                                        if (!outFile.exists()) {
                                            outFile.mkdir();
                                        } else {
                                            YXFileUtil.deleteFile(outFile);
                                            outFile.mkdir();
                                        }
                                        // If the path is not an existing file, nothing further
                                        // happens: no upload starts, playLayout stays shown and
                                        // materialIdsVideo stays null.
                                        if (file.exists() && file.isFile()) {
                                            long size = file.length();
                                            // Converts bytes to megabytes. 5,242,880 bytes gives
                                            // 5.0 and is compressed, while 1,000,000 bytes gives
                                            // about 0.95 and is uploaded as picked.
                                            float sizemb = (float) size / 1024 / 1024;
                                            if (sizemb > 1.2) {  //大于1.2M压缩
                                                VideoCompress.compressVideoLow(localMediaVideo.get(0).getPath(),
                                                        outPath, new VideoCompress.CompressListener() {
                                                            @Override
                                                            public void onStart() {
                                                                // While compressing, ry_Play shows progress over the
                                                                // preview and the play icon is hidden. onClick opens
                                                                // playback only while ry_Play is gone.
                                                                iv_play.setVisibility(View.GONE);
                                                                ry_Play.setVisibility(View.VISIBLE);
                                                            }

                                                            @Override
                                                            public void onSuccess() {
                                                                iv_play.setVisibility(View.VISIBLE);
                                                                ry_Play.setVisibility(View.GONE);
                                                                // The compressed file replaces the picked one in
                                                                // localMediaVideo, so the upload sends the smaller
                                                                // copy.
                                                                localMediaVideo.get(0).setPath(outPath);

                                                                mVideoMaterialSizeFormat = "300";
                                                                mVideoMaterialUrl = outPath;
                                                                mVideoSnapshotCover = outPath;

                                                                // Compression finishes asynchronously, so the screen
                                                                // may already be gone. Returning here keeps the
                                                                // upload from starting and keeps Glide from being
                                                                // handed a destroyed activity.
                                                                if (isDestroyed()) {
                                                                    return;
                                                                }

                                                                // Case 4097 in onEvent, keyed by the same number,
                                                                // later publishes the uploaded file and sets
                                                                // materialIdsVideo.
                                                                UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(PostCircleActivity.this, "task", true, localMediaVideo, 4097);
                                                                Glide.with(PostCircleActivity.this).load(outPath)
                                                                        .into(videoView);

                                                            }

                                                            @Override
                                                            public void onFail() {
                                                                // On failure the preview returns to idle. Nothing is
                                                                // uploaded, so materialIdsVideo stays null and the
                                                                // publish tap keeps answering "上传中".
                                                                iv_play.setVisibility(View.VISIBLE);
                                                                ry_Play.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onProgress(float percent) {
                                                                // The percent is truncated to an int for the
                                                                // progress bar; 42.7 shows as 42.
                                                                pbPlay.setProgress((int) percent);
                                                            }
                                                        });
                                            } else { //不用压缩视频就直接上传
                                                // Files of 1.2 MB or less skip compression and
                                                // upload from the picked path.
                                                iv_play.setVisibility(View.VISIBLE);
                                                ry_Play.setVisibility(View.GONE);

                                                mVideoMaterialSizeFormat = "300";
                                                mVideoMaterialUrl = localMediaVideo.get(0).getPath();
                                                mVideoSnapshotCover = localMediaVideo.get(0).getPath();

                                                if (isDestroyed()) {
                                                    return;
                                                }

                                                UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(PostCircleActivity.this, "task", true, localMediaVideo, 4097);
                                                Glide.with(PostCircleActivity.this).load(localMediaVideo.get(0).getPath())
                                                        .into(videoView);
                                            }
                                        }
                                    } else {
                                        // Without storage permission, the picked video stays shown
                                        // but is never uploaded.
                                        ToastManager.showMsg("获取系统权限被拒绝");
                                        return;
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    iv_play.setVisibility(View.VISIBLE);
                                    ry_Play.setVisibility(View.GONE);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    break;
                // A library video already has a material id, so it is used directly with no
                // upload. The publish tap still checks it through getDetailMaterial.
                case SELECT_SINGLE_MATERIAL: //选择视频
                    iv_photo.setEnabled(false);
                    getIsEditClick();
                    iv_photo.setImageResource(R.mipmap.icon_circle_photo_n);
                    //单个素材直接使用素材库的链接及视频时长
                    List<MaterialBean> videoList = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                    MaterialBean videoBean = videoList.get(0);
                    if (videoList != null && videoBean != null) {
                        Long duration = videoBean.getDuration();
                        // Formats the library duration as "00:" plus at least two digits; a
                        // duration of 8 shows "00:08".
                        String strDuration = "00:" + String.format("%02d", duration);
                        tv_time.setText(strDuration);
                    }
                    tv_time.setVisibility(View.VISIBLE);
                    Glide.with(this).load(videoBean.getSnapshotCover()).into(videoView);

                    // Stores the library's URL and cover so that tapping the preview plays this
                    // video.
                    materialIdsVideo = videoBean.getMaterialId() + "";
                    mVideoMaterialSizeFormat = videoBean.getMaterialSizeFormat();
                    mVideoMaterialUrl = videoBean.getMaterialUrl();
                    mVideoSnapshotCover = videoBean.getSnapshotCover();

                    playLayout.setVisibility(View.VISIBLE);
                    getIsEditClick();

                    break;
                // Does the same as EventEntity what 4 in eventBus: it removes the video and lets
                // images be added again.
                case 4://删除
                    playLayout.setVisibility(View.GONE);
                    iv_photo.setImageResource(R.mipmap.icon_circle_photo);
                    iv_photo.setEnabled(true);

                    getIsEditClick();
                    break;
            }
        }

    }


    /**
     * Builds the moment from the current screen state and posts it. Callers must have already
     * checked the scope targets and attachment ids, as onClick and getDetailMaterial do. The
     * loading dialog is non-cancelable and is dismissed in both callbacks.
     */
    private void releaseCircleTask() {
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show(getSupportFragmentManager(), "tag");

        MomentPublishRequest request = new MomentPublishRequest();

        try {
            // The text is trimmed, so whitespace-only input becomes an empty note.
            String note = TextUtils.isEmpty(contentView.getText().toString().trim()) ? "" : contentView.getText().toString().trim();
            request.setContentType(1);

            // Images take precedence over a video. Normally only one kind is present, because
            // choosing one disables the other's button.
            if (mImageLists != null && mImageLists.size() > 0) {
                request.setAttachmentType("photo");
                request.setMaterialIds(materialIdsVideos);
            } else if (playLayout.getVisibility() == View.VISIBLE) {
                request.setAttachmentType("video");
                // A fresh one-item list shadows the field of the same name, so the image id list
                // is left untouched.
                List<String> materialIdsVideos = new ArrayList<>();
                materialIdsVideos.add(materialIdsVideo);
                request.setMaterialIds(materialIdsVideos);
            }

            request.setNote(note);
            JSONArray jsonArray = new JSONArray();
            if (mImageLists != null) {
                for (LocalMedia localMedia : mImageLists) {
                    jsonArray.put(localMedia.getUrl());
                }
            }

            // Only the target list that matches the scope is sent: school ids for "same-school",
            // group ids for "groups", and none for any other scope.
            request.setScope(scope);
            if ("same-school".equals(scope)) {
                //学校的Id
                List<String> schoolIds = new ArrayList<>();
                for (SchoolListBean schoolBean : mSelectSchools) {
                    schoolIds.add(schoolBean.getId());
                }
                request.setScopeSchoolIds(schoolIds);
            } else if ("groups".equals(scope)) {
                request.setScopeGroupIds(mGroupsLists);
            }

            // Each link becomes a MomentLinksBean whose type string follows the link type: 1
            // "share-activity", 2 "share-asset", 3 "share-course", 4 "share-teaching-plan". An
            // entry whose data object is null is skipped, and an unknown type adds nothing.
            if (!mLinkData.isEmpty()) {
                List<MomentPublishRequest.MomentLinksBean> momentArray = new ArrayList<>();

                for (CircleLinkBean linkBean : mLinkData) {
                    switch (linkBean.getType()) {
                        case 1://活动
                            ActiveBean actData = linkBean.getActData();
                            if (actData != null) {
                                // Activities are identified by their course id in both the link
                                // and the shared extension.
                                MomentPublishRequest.MomentLinksBean momentLinksBean = new MomentPublishRequest.MomentLinksBean(actData.getCourseId() + "", "share-activity");
                                momentLinksBean.setTitle(actData.getTitle());
                                momentLinksBean.setTitleImagePath(actData.getCoverImagePath());

                                MomentPublishRequest.MomentLinksBean.AssetSharedExtBean shareExt = new MomentPublishRequest.MomentLinksBean.AssetSharedExtBean();

                                shareExt.setSourceId(actData.getCourseId() + "");
                                shareExt.setSourceName(actData.getTitle());
                                shareExt.setAssertType(null);
                                shareExt.setJob(actData.getCreatorTitle());
                                shareExt.setUserName(actData.getCreatorName());
                                shareExt.setStartTime(actData.getStartTime() + "");
                                shareExt.setEndTime(actData.getEndTime() + "");
                                shareExt.setGroup(actData.getAuthorGroupName());
                                shareExt.setGroupRange(actData.getAuthorGroupType() + "");
                                shareExt.setSchool(actData.getCreatorSchoolName());
                                shareExt.setWorkPlace(actData.getCreatorSchoolName());
                                shareExt.setLocationName(actData.getLocationName());
                                shareExt.setGradeCodes(null);

                                // Stage ids arrive as one string separated by ';', so "1;2"
                                // becomes [1, 2] and "3" becomes [3]. A non-numeric part throws
                                // NumberFormatException, which the catch at the end of the try
                                // block handles.
                                String creatorStageIds = actData.getCreatorStageIds();//阶段
                                if (!TextUtils.isEmpty(creatorStageIds)) {
                                    List<Integer> stageCodes = new ArrayList<>();
                                    if (creatorStageIds.contains(";")) {
                                        String[] listStageCodes = creatorStageIds.split(";");
                                        for (String code : listStageCodes) {
                                            stageCodes.add(Integer.parseInt(code));
                                        }
                                    } else {
                                        stageCodes.add(Integer.parseInt(creatorStageIds));
                                    }
                                    shareExt.setStageCodes(stageCodes);
                                }

                                // Subject ids may mix separators. The string is split on ';' first
                                // and each part then on ',', so "5;6,7" gives [5, 6, 7]; with only
                                // commas, "8,9" gives [8, 9].
                                String creatorSubjectIds = actData.getCreatorSubjectIds();//学科
                                if (!TextUtils.isEmpty(creatorSubjectIds)) {
                                    List<Long> subjectCodes = new ArrayList<>();
                                    if (creatorSubjectIds.contains(";") || creatorSubjectIds.contains(",")) {
                                        if (creatorSubjectIds.contains(";")) {
                                            String[] listSubjectCodes = creatorSubjectIds.split(";");

                                            for (String code : listSubjectCodes) {
                                                if (code.contains(",")) {
                                                    listSubjectCodes = code.split(",");

                                                    for (String subCode : listSubjectCodes) {
                                                        subjectCodes.add(Long.parseLong(subCode));
                                                    }
                                                } else {
                                                    subjectCodes.add(Long.parseLong(code));
                                                }
                                            }
                                        } else {
                                            String[] listSubjectCodes = creatorSubjectIds.split(",");

                                            for (String code : listSubjectCodes) {
                                                subjectCodes.add(Long.parseLong(code));
                                            }
                                        }
                                    } else {
                                        subjectCodes.add(Long.parseLong(creatorSubjectIds));
                                    }
                                    shareExt.setSubjectCodes(subjectCodes);
                                }

                                momentLinksBean.setAssetSharedExt(shareExt);

                                momentArray.add(momentLinksBean);
                            }
                            break;
                        case 2://资源
                            // Resources take grade, stage and subject as single ids straight from
                            // the search result, so no string parsing is needed.
                            AssetSearchBean resData = linkBean.getResData();
                            if (resData != null) {
                                MomentPublishRequest.MomentLinksBean momentLinksBean = new MomentPublishRequest.MomentLinksBean(resData.getAssetId(), "share-asset");
                                momentLinksBean.setTitle(resData.getTitle());
                                momentLinksBean.setTitleImagePath(resData.getTitleImagePath());

                                MomentPublishRequest.MomentLinksBean.AssetSharedExtBean shareExt = new MomentPublishRequest.MomentLinksBean.AssetSharedExtBean();

                                shareExt.setSourceId(resData.getAssetId() + "");
                                shareExt.setSourceName(resData.getTitle());
                                shareExt.setAssertType(resData.getAssetTypeName());
                                shareExt.setJob(resData.getCreatorJobName());
                                shareExt.setUserName(resData.getCreatorName());
                                shareExt.setStartTime(null);
                                shareExt.setEndTime(null);
                                shareExt.setGroup(resData.getSignatureGroupName());
                                shareExt.setGroupRange(resData.getSignatureGroupType() + "");
                                shareExt.setSchool(resData.getSchoolName());
                                shareExt.setLocationName(null);
                                shareExt.setWorkPlace(resData.getSchoolName());

                                List<Long> gradeCodes = new ArrayList<>();
                                gradeCodes.add((long) resData.getGradeId());
                                shareExt.setGradeCodes(gradeCodes);

                                List<Integer> stageCodes = new ArrayList<Integer>();
                                stageCodes.add(resData.getStageId());
                                shareExt.setStageCodes(stageCodes);

                                List<Long> listSubject = new ArrayList<Long>();
                                listSubject.add(resData.getSubjectId());
                                shareExt.setSubjectCodes(listSubject);

                                momentLinksBean.setAssetSharedExt(shareExt);
                                momentArray.add(momentLinksBean);
                            }
                            break;
                        case 3://课程
                            // Courses send no group, school, location or grade. Stage and subject
                            // ids are parsed from strings the same way as for activities.
                            CourseBean courseData = linkBean.getCourseData();
                            if (courseData != null) {
                                MomentPublishRequest.MomentLinksBean momentLinksBean = new MomentPublishRequest.MomentLinksBean(courseData.getCourseId() + "", "share-course");
                                momentLinksBean.setTitle(courseData.getTitle());
                                momentLinksBean.setTitleImagePath(courseData.getCoverImagePath());

                                MomentPublishRequest.MomentLinksBean.AssetSharedExtBean shareExt = new MomentPublishRequest.MomentLinksBean.AssetSharedExtBean();

                                shareExt.setSourceId(courseData.getCourseId() + "");
                                shareExt.setSourceName(courseData.getTitle());
                                shareExt.setAssertType(null);
                                shareExt.setJob(courseData.getCreatorTitle());
                                shareExt.setUserName(courseData.getCreatorName());
                                shareExt.setStartTime(null);
                                shareExt.setEndTime(null);
                                shareExt.setGroup(null);
                                shareExt.setGroupRange(null);
                                shareExt.setSchool(null);
                                shareExt.setWorkPlace(null);
                                shareExt.setLocationName(null);
                                shareExt.setGradeCodes(null);

                                String creatorStageIds = courseData.getCreatorStageIds();//阶段
                                if (!TextUtils.isEmpty(creatorStageIds)) {
                                    List<Integer> stageCodes = new ArrayList<>();
                                    if (creatorStageIds.contains(";")) {
                                        String[] listStageCodes = creatorStageIds.split(";");
                                        for (String code : listStageCodes) {
                                            stageCodes.add(Integer.parseInt(code));
                                        }
                                    } else {
                                        stageCodes.add(Integer.parseInt(creatorStageIds));
                                    }
                                    shareExt.setStageCodes(stageCodes);
                                }

                                String creatorSubjectIds = courseData.getCreatorSubjectIds();//学科
                                if (!TextUtils.isEmpty(creatorSubjectIds)) {
                                    List<Long> subjectCodes = new ArrayList<>();
                                    if (creatorSubjectIds.contains(";") || creatorSubjectIds.contains(",")) {
                                        if (creatorSubjectIds.contains(";")) {
                                            String[] listSubjectCodes = creatorSubjectIds.split(";");

                                            for (String code : listSubjectCodes) {
                                                if (code.contains(",")) {
                                                    listSubjectCodes = code.split(",");

                                                    for (String subCode : listSubjectCodes) {
                                                        subjectCodes.add(Long.parseLong(subCode));
                                                    }
                                                } else {
                                                    subjectCodes.add(Long.parseLong(code));
                                                }
                                            }
                                        } else {
                                            String[] listSubjectCodes = creatorSubjectIds.split(",");

                                            for (String code : listSubjectCodes) {
                                                subjectCodes.add(Long.parseLong(code));
                                            }
                                        }
                                    } else {
                                        subjectCodes.add(Long.parseLong(creatorSubjectIds));
                                    }
                                    shareExt.setSubjectCodes(subjectCodes);
                                }

                                momentLinksBean.setAssetSharedExt(shareExt);

                                momentArray.add(momentLinksBean);
                            }
                            break;
                        case 4://教案
                            // Teaching plans are identified by plan id and are otherwise filled
                            // the same way as resources.
                            AssetSearchBean planData = linkBean.getPlanData();
                            if (planData != null) {
                                MomentPublishRequest.MomentLinksBean momentLinksBean = new MomentPublishRequest.MomentLinksBean(planData.getPlanId(), "share-teaching-plan");
                                momentLinksBean.setTitle(planData.getTitle());
                                momentLinksBean.setTitleImagePath(planData.getTitleImagePath());

                                MomentPublishRequest.MomentLinksBean.AssetSharedExtBean shareExt = new MomentPublishRequest.MomentLinksBean.AssetSharedExtBean();

                                shareExt.setSourceId(planData.getPlanId() + "");
                                shareExt.setSourceName(planData.getTitle());
                                shareExt.setAssertType(planData.getAssetTypeName());
                                shareExt.setJob(planData.getCreatorJobName());
                                shareExt.setUserName(planData.getCreatorName());
                                shareExt.setStartTime(null);
                                shareExt.setEndTime(null);
                                shareExt.setGroup(planData.getSignatureGroupName());
                                shareExt.setGroupRange(planData.getSignatureGroupType() + "");
                                shareExt.setSchool(planData.getSchoolName());
                                shareExt.setLocationName(null);
                                shareExt.setWorkPlace(planData.getSchoolName());

                                List<Long> gradeCodes = new ArrayList<>();
                                gradeCodes.add((long) planData.getGradeId());
                                shareExt.setGradeCodes(gradeCodes);

                                List<Integer> listStageCodes = new ArrayList<Integer>();
                                listStageCodes.add(planData.getStageId());
                                shareExt.setStageCodes(listStageCodes);

                                List<Long> listSubjectCodes = new ArrayList<Long>();
                                listSubjectCodes.add(planData.getSubjectId());
                                shareExt.setSubjectCodes(listSubjectCodes);

                                momentLinksBean.setAssetSharedExt(shareExt);
                                momentArray.add(momentLinksBean);
                            }
                            break;
                    }
                }

                // momentLinks is left unset, rather than sent empty, when no entry produced a
                // link.
                if (!momentArray.isEmpty()) {
                    request.setMomentLinks(momentArray);
                }
            }
        } catch (Exception e) {
            YXLogger.e(e);
        }

        // Gson serializes the request, and by default it leaves null fields out of the JSON body.
        HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/v2"))
                .upString(new Gson().toJson(request), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String getuiResponse) {
                        mLoadingDialog.dismissAllowingStateLoss();
                        // On success the user must confirm first. Only then does the screen post
                        // the refresh event, clear the compressed video folder and close.
                        final ConfirmDialog confirmDialog = ConfirmDialog.newInstance("发布成功");
                        confirmDialog.show(getFragmentManager(), "showTip");
                        confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOkListener() {
                            @Override
                            public void onClick() {
                                try {
                                    // Posts CircleTopicDetailRefreshEvent on RxBus so that any
                                    // subscribed screens can reload.
                                    RxBus.getDefault().post(new CircleTopicDetailRefreshEvent());
                                    File outFile = new File(Environment.getExternalStorageDirectory() + "/VideoRecorder");
                                    if (outFile.exists()) {
                                        YXFileUtil.deleteFile(outFile);
                                    }
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        // On failure the screen stays open with all its content kept, so the user
                        // can tap publish again.
                        mLoadingDialog.dismissAllowingStateLoss();
                        ToastManager.showMsg(PostCircleActivity.this, errorMsg);
                    }
                });

    }

    /**
     * Binds the views and sets their defaults; it must run before listener and before any code
     * that touches these fields. The publish label starts grey because nothing has been entered
     * yet.
     */
    public void initView() {
        mLoadingDialog = ContentLoadingDialog.newInstance("发布中");
        tv_can_see = (TextView) findViewById(R.id.tv_can_see);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);
        mRightView.setTextColor(getResources().getColor(R.color.c999FA7));
        lL_can_see = (RelativeLayout) findViewById(R.id.lL_can_see);
        pictureLayout = (ImageView) findViewById(R.id.pictureLayout);
        lL_select_school = (RelativeLayout) findViewById(R.id.lL_select_school);
        lL_select_cooperation = (RelativeLayout) findViewById(R.id.lL_select_cooperation);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_cooperation = (TextView) findViewById(R.id.tv_cooperation);

        ly_userRefSchool = (LinearLayout) findViewById(R.id.ly_userRefSchool);
        ly_userRefCoopGroup = (LinearLayout) findViewById(R.id.ly_userRefCoopGroup);

        rv_share_link = (RecyclerView) findViewById(R.id.rv_share_link);

        iv_topic = (ImageView) findViewById(R.id.iv_topic);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_link = (ImageView) findViewById(R.id.iv_link);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        ry_Play = (RelativeLayout) findViewById(R.id.ry_Play);
        videoView = (ImageView) findViewById(R.id.videoView);
        pbPlay = (ProgressBar) findViewById(R.id.pbPlay);

        playLayout = (RelativeLayout) findViewById(R.id.playLayout);
        tv_time = (TextView) findViewById(R.id.tv_time);

        contentView = (TopicEditText) findViewById(R.id.ed_task_content);
        // Hard cap of 1000 characters; the TextWatcher's toast relies on input stopping here.
        contentView.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(1000)
        });
        contentView.setHint("有什么想说的？最多1000个字");

        // The guide is shown as soon as the views are bound; see showGuideView.
        showGuideView();
    }


    /**
     * Routes every click except the text field's to onClick. The text field gets its own listener,
     * which forces focus and opens the keyboard.
     */
    public void listener() {
        lL_can_see.setOnClickListener(this);

        lL_select_school.setOnClickListener(this);
        lL_select_cooperation.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        mLeftView.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        iv_topic.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_link.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        contentView.setOnClickListener(v -> {
            //点击编辑框时获取焦点并弹出键盘
            contentView.requestFocus();
            contentView.setFocusable(true);
            AppUtils.showKeyboard(contentView);
        });
    }

    /**
     * Dispatches by view id; the photo button and the empty picture cell share one handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictureLayout://照片视频
            case R.id.iv_photo:
                doSelectPic();
                break;
            // The publish checks run in order. The chosen scope must have its targets, there must
            // be text, images or a video, and every attachment must already have its material id.
            case R.id.title_default_right:
                AppUtils.getButtonClick("createyxq_confirm", "t_app/pages/releaseyxqdt");
                if ("same-school".equals(scope)) {
                    if (mSelectSchools.isEmpty()) {
                        ToastManager.showMsg("请选择学校");
                        return;
                    }
                } else if ("groups".equals(scope)) {
                    if (mGroupsLists.isEmpty()) {
                        ToastManager.showMsg("请选择协作组");
                        return;
                    }
                }

                // pictureLayout is visible only while there are no images, and playLayout only
                // while a video is attached, so this condition means the moment is empty.
                if (TextUtils.isEmpty(contentView.getText().toString().trim()) && pictureLayout.getVisibility() == View.VISIBLE && playLayout.getVisibility() == View.GONE) {
                    ToastManager.showMsg("请输入内容或添加图片或者添加视频");
                    return;
                }

                // A video is published only after getDetailMaterial confirms its material is
                // usable. Without an id, the upload or material publish is still running.
                if (playLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(materialIdsVideo)) {
                        ToastManager.showMsgSystem("上传中");
                    } else {
                        getDetailMaterial(materialIdsVideo);
                    }
                } else if (materialIdsVideos.size() < mImageLists.size()) {
                    ToastManager.showMsgSystem("上传中");
                } else {
                    releaseCircleTask();
                }


                break;

            case R.id.iv_topic://添加话题
                CircleTopicSearchActivity.invoke(this,"");
                break;

            case R.id.iv_link:
                // The current links are sent as JSON so the search screen can start from them;
                // with no links, an empty string is sent.
                String linkData = "";
                if (!mLinkData.isEmpty()) {
                    linkData = new Gson().toJson(mLinkData);
                }
                CircleSearchActivity.invoke(this, linkData);
                break;

            case R.id.iv_video://视频
                doSelectVideo();
                break;
            case R.id.title_default_left://取消
                AppUtils.getButtonClick("createyxq_cancel", "t_app/pages/releaseyxqdt");
                // Leaving discards the draft, so the user is asked first, and the keyboard is
                // closed before finishing.
                confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOkListener() {
                    @Override
                    public void onClick() {
                        AppUtils.closeKeyboard(PostCircleActivity.this);
                        finish();

                    }
                });
                break;
            case R.id.playLayout:
                // Playback opens only while the compression progress overlay is hidden.
                if (ry_Play.getVisibility() == View.GONE) {
                    VideoBean videoBean = new VideoBean();
                    videoBean.setContentUrl(mVideoMaterialUrl);
                    videoBean.setCoverUrl(mVideoSnapshotCover);
                    FullVideoActivity.invoke(this, videoBean, true);
                }
                break;

            case R.id.lL_can_see:
                // The scope list is fetched again every time the row is tapped.
                getAssetScopeList();
                break;
            case R.id.lL_select_school:
                mPresenter.getSchoolList();
                break;
            case R.id.lL_select_cooperation:
                // Passing false shows the group dialog instead of picking the first group.
                getUserRefCoopGroup(false);
                break;
        }
    }

    /**
     * Starts the image upload. onEvent cases 4096 and 4104 close the loading dialog opened here.
     */
    private void uploadPic(List<LocalMedia> list) {
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyunWithFileInfo(this, "task", true, list, 4096);
    }

    /**
     * Fetches the available scopes and shows them in a bottom list, with the current scope marked.
     * Picking one resets the schools, groups and group label, then loads defaults for the new
     * scope.
     */
    private void getAssetScopeList() {
        showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/scope/list"))
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String getuiResponse) {
                        dismissDialog();
                        ScopeBean scopeBean = HttpUtils.gson.fromJson(getuiResponse, ScopeBean.class);
                        // The dialog opens only when the response parsed and has data; otherwise
                        // only the loading dialog closes.
                        if (scopeBean != null && scopeBean.getData() != null) {
                            BottomListDialog<ScopeBean.DataBean> bean = new BottomListDialog<ScopeBean.DataBean>(PostCircleActivity.this, "可见范围", scopeBean.getData());
                            bean.setCallBack(new BottomListDialog.BottomListDialogCallBack<ScopeBean.DataBean>() {
                                @Override
                                public boolean isSelect(ScopeBean.DataBean item) {

                                    if (YXStringUtil.isEmpty(scope)) {
                                        return false;
                                    }
                                    return scope.equals(item.getKey());
                                }

                                @Override
                                public String getText(ScopeBean.DataBean item) {
                                    return item.getValue();
                                }

                                @Override
                                public void onSelectListener(ScopeBean.DataBean data) {
                                    scope = data.getKey();
                                    scopeName = data.getValue();
                                    tv_can_see.setText(scopeName);
                                    tv_cooperation.setText("");

                                    mSelectSchools.clear();
                                    if (purviewGroups != null) {
                                        purviewGroups.clear();
                                    }

                                    // "same-school" asks the presenter for an initial school, and
                                    // "groups" makes the user's first group the target. Any other
                                    // scope needs no targets and hides both rows.
                                    if ("same-school".equals(scope)) {
                                        ly_userRefSchool.setVisibility(View.VISIBLE);
                                        ly_userRefCoopGroup.setVisibility(View.GONE);
                                        mPresenter.initSchoolList();
                                    } else if ("groups".equals(scope)) {
                                        ly_userRefSchool.setVisibility(View.GONE);
                                        ly_userRefCoopGroup.setVisibility(View.VISIBLE);
                                        getUserRefCoopGroup(true);
                                    } else {
                                        ly_userRefSchool.setVisibility(View.GONE);
                                        ly_userRefCoopGroup.setVisibility(View.GONE);
                                    }
                                }
                            });
                            bean.show();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        dismissDialog();
                        ToastManager.showMsg(errorMsg);
                    }
                });
    }

    /**
     * Receives upload results on the main thread through RxBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        switch (event.status) {
            // For a video, the uploaded object is published as a material; the publish tap checks
            // it through getDetailMaterial. materialIdsVideo becomes non-empty only once that
            // publish returns.
            case 4097://视频上传成功
                // The converted media supplies the name, size and URL sent to
                // PostPublishMaterialPublish.
                List<LocalMedia> mUploadList = event.getmLocalMediaList();
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(this, "task", true, mUploadList, new DealCallBack<List<LocalMedia>>() {
                    @Override
                    public void onSuccess(List<LocalMedia> result) {
                        dismissDialog();
                        // The duration is in milliseconds and is shown as whole seconds; 7500
                        // becomes "00:07".
                        String strDuration = "00:" + String.format("%02d", result.get(0).getDuration() / 1000);
                        tv_time.setText(strDuration);
                        tv_time.setVisibility(View.VISIBLE);
                        PostPublishMaterialPublish(result.get(0).getLocalFileName(), "300", result.get(0).getSizeAfterUpload() + "", result.get(0).getUrl());
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        dismissDialog();
                    }
                });

                break;
            // The images join the grid right away, before their ids exist. doIteration then
            // publishes them one at a time, and the publish tap waits for the ids.
            case 4096://图片上传成功
                List<LocalMedia> uploadedList = event.getmLocalMediaList();
                UploadAliyunManager.getManager().getObjectKeysToLocalMedia(this, "task", true, uploadedList, new DealCallBack<List<LocalMedia>>() {
                    @Override
                    public void onSuccess(List<LocalMedia> result) {
                        dismissDialog();
                        // Order matters: setImgData runs before publishing, so the grid and
                        // materialIdsVideos receive these images in the same order.
                        setImgData(result);
                        doIteration(result);

                    }

                    @Override
                    public void onFailure(String errMsg) {
                        dismissDialog();
                    }
                });

                break;

            // Closes the loading dialog opened by uploadPic and asks the user to try again.
            case 4104:
                dismissDialog();
                ToastManager.showMsg("添加图片失败，请重试");
                break;
            default:
                break;
        }
    }


    /**
     * Receives a topic picked in CircleTopicSearchActivity through RxBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleTopicEvent msg) {
        setContentsView(msg);
    }

    /**
     * Inserts the topic title at the cursor. With mInput set, the user has already typed '#', so
     * only "title#" is added; otherwise "#title#" is added. Example: "hi#" with the cursor at 3
     * and the title "math" becomes "hi#math#", with the cursor at 8.
     */
    public void setContentsView(CircleTopicEvent msg) {
        int index = contentView.getSelectionStart();
        //插入话题
        String content = contentView.getText().toString();
        String lessContentB = content.substring(0, index);
        String lessContentA = content.substring(index, content.length());
        String topic = "";
        if(msg.mInput != null && !TextUtils.isEmpty(msg.mInput)){
            topic = msg.bean.getTitle()+"#";
        }else {
            topic = "#" + msg.bean.getTitle()+"#";
        }
        // If the result would exceed 1000 characters, nothing is inserted. When the user typed the
        // '#', that character is removed again and the cursor moves back one place.
        if((lessContentB+topic+lessContentA).length() > 1000){
            if(!TextUtils.isEmpty(msg.mInput)){
                String contentB = lessContentB.substring(0,lessContentB.length()-1);
                contentView.setText(contentB+lessContentA);
                contentView.setSelection(index-1);
            }else {
                contentView.setSelection(index);
            }
            YXToastUtil.showToast("内容不能超过1000字");
            return;
        }
        contentView.setText(lessContentB + topic+lessContentA);
        contentView.setSelection(index+topic.length());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void showSchoolDialog(List<SchoolListBean> data) {
        // An empty or null list stops here with a toast and no dialog.
        if (data == null || data.isEmpty()) {
            YXToastUtil.showToast("暂无学校数据，请稍后重试");
            return;
        }

        BottomGridDialog<SchoolListBean> gridDialog = new BottomGridDialog<>(this, "选择学校", data);
        gridDialog.setCallBack(new BottomGridDialog.BottomGridDialogCallBack<SchoolListBean>() {
            @Override
            public boolean isSelect(SchoolListBean item, int index) {
                // Schools already chosen show as selected; contains relies on SchoolListBean's
                // equals.
                if (mSelectSchools != null) {
                    return mSelectSchools.contains(item);
                }
                return index == 0;
            }

            @Override
            public String getText(SchoolListBean item) {
                return item.getSchoolName();
            }

            @Override
            public void onSelectListener(List<SchoolListBean> selectList, List<SchoolListBean> unSelectList) {
                // The dialog returns the full selection, which replaces the previous one.
                mSelectSchools.clear();
                if (selectList != null && selectList.size() > 0) {
                    mSelectSchools.addAll(selectList);
                }
                updateSchoolState();
            }

            @Override
            public void setSelect(SchoolListBean entity, boolean isShow, int index) {
            }
        });
        gridDialog.show();
    }

    /**
     * One school shows its name and several show a count, so 3 schools give "已选3个学校". With none,
     * the label is cleared.
     */
    private void updateSchoolState() {
        if (mSelectSchools.size() == 1) {
            tv_school.setText(mSelectSchools.get(0).getSchoolName());
        } else if (mSelectSchools.size() > 1) {
            tv_school.setText(String.format("已选%d个学校", mSelectSchools.size()));
        } else {
            tv_school.setText(null);
        }
    }

    /**
     * 默认选中返回的学校
     */
    @Override
    public void successGetSchools(SchoolListBean bean) {
        if (bean == null) {
            return;
        }
        // Replaces any current choice with this single school.
        mSelectSchools.clear();
        mSelectSchools.add(bean);
        updateSchoolState();
    }

    @Override
    public void failGetSchools(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }

    /**
     * Fetches the user's cooperation groups. With isDefault true, the first group becomes the only
     * target and no dialog opens; otherwise a dialog lets the user pick several. An empty list
     * only closes the loading dialog.
     */
    private void getUserRefCoopGroup(boolean isDefault) {
        showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userRefCoopGroups"))
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String getuiResponse) {
                        dismissDialog();
                        UserRefCoopGroupBean userRefCoopGroupBean = HttpUtils.gson.fromJson(getuiResponse, UserRefCoopGroupBean.class);
                        if (userRefCoopGroupBean.getData() != null && userRefCoopGroupBean.getData().size() > 0) {

                            final List<UserRefCoopGroupBean.DataBean> list = userRefCoopGroupBean.getData();

                            // When no groups are marked yet, the first group is marked, so the
                            // dialog opens with it selected.
                            if (purviewGroups == null || purviewGroups.size() == 0) {
                                purviewGroups = new ArrayList<>();
                                PurviewGroupsBean bean = new PurviewGroupsBean();
                                bean.setGroupId(list.get(0).getGroupId());
                                bean.setGroupName(list.get(0).getGroupName());
                                purviewGroups.add(bean);
                            }


                            if (isDefault) {
                                tv_cooperation.setText(list.get(0).getGroupName());
                                mGroupsLists.clear();
                                mGroupsLists.add(list.get(0).getGroupId() + "");
                            } else {
                                BottomGridDialog<UserRefCoopGroupBean.DataBean> gridDialog = new BottomGridDialog<UserRefCoopGroupBean.DataBean>(PostCircleActivity.this, "选择协作组", list);
                                gridDialog.setCallBack(new BottomGridDialog.BottomGridDialogCallBack<UserRefCoopGroupBean.DataBean>() {
                                    @Override
                                    public boolean isSelect(UserRefCoopGroupBean.DataBean item, int pos) {
                                        if (purviewGroups == null || purviewGroups.size() == 0) {
                                            return false;
                                        }
                                        for (PurviewGroupsBean bean : purviewGroups) {
                                            if (bean.getGroupId() == item.getGroupId()) {
                                                return true;
                                            }
                                        }
                                        return false;
                                    }

                                    @Override
                                    public String getText(UserRefCoopGroupBean.DataBean item) {
                                        return item.getGroupName();
                                    }

                                    @Override
                                    public void onSelectListener(List<UserRefCoopGroupBean.DataBean> selectList, List<UserRefCoopGroupBean.DataBean> unSelectList) {
                                        if (selectList != null) {
                                            mGroupsLists.clear();
                                            // An empty selection falls back to the first group as
                                            // the target. The loop below then adds nothing, so
                                            // purviewGroups ends up empty, and the dialog next
                                            // opens with the first group marked again.
                                            if (selectList.size() == 0) {
                                                tv_cooperation.setText(list.get(0).getGroupName());
                                                mGroupsLists.add(list.get(0).getGroupId() + "");

                                            } else if (selectList.size() == 1) {
                                                tv_cooperation.setText(selectList.get(0).getGroupName());
                                            } else {
                                                tv_cooperation.setText("已选" + selectList.size() + "个协作组");
                                            }
                                            // purviewGroups is rebuilt from the selection so the
                                            // dialog next opens with the same groups marked.
                                            purviewGroups = new ArrayList<>();
                                            for (UserRefCoopGroupBean.DataBean item : selectList) {
                                                PurviewGroupsBean bean = new PurviewGroupsBean();
                                                bean.setGroupId(item.getGroupId());
                                                mGroupsLists.add(item.getGroupId() + "");
                                                bean.setGroupName(item.getGroupName());
                                                purviewGroups.add(bean);
                                            }

                                        }
                                    }

                                    @Override
                                    public void setSelect(UserRefCoopGroupBean.DataBean entity, boolean isShow, int index) {

                                    }
                                });
                                gridDialog.show();
                            }

                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        dismissDialog();
                        ToastManager.showMsg(errorMsg);
                    }
                });
    }

    /**
     * 拍照
     */
    final void onTakePhoto() {
        //调用系统相机拍照
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Runs only when some app can handle the capture intent; otherwise the tap does nothing.
        if (imageCaptureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = PictureFileUtils.createCameraFile(this, PictureMimeType.ofImage(), "", null);
            // Stored before launching, because onActivityResult reads the photo for request 909
            // from this path, not from the result.
            cameraPath = imageFile.getAbsolutePath();
            Uri imageUri = parUri(imageFile);

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(imageCaptureIntent, 909);
        }
    }

    private Uri parUri(File imageFile) {
        String pkg = getPackageName() + ".provider";
        Uri imageUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, pkg, imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }

    /**
     * Offers three sources for images: the material library, the album and the camera. Each source
     * limits the pick to the room left under maxSelectPicCount.
     */
    private void doSelectPic() {
        final int size = mImageLists.size();
        // At the limit, a toast shows and no source dialog opens.
        if (size >= maxSelectPicCount) {
            ToastManager.showMsg("最多只能添加" + maxSelectPicCount + "张图片");
            return;
        }

        //先弹出一个dialog，选择素材库、相册或拍照
        ArrayList<String> actionList = new ArrayList<>();
        actionList.addAll(Arrays.asList("从素材库选取", "从相册选取", "相机"));
        CustomBottomDialog customBottomDialog = CustomBottomDialog.newInstance(actionList, true);
        customBottomDialog.show(getSupportFragmentManager(), "selectDialog");

        customBottomDialog.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                switch (position) {
                    case 0://素材库选图片
                        // Images picked earlier from the library are passed back so they appear
                        // preselected. Its result replaces those earlier picks, so the library may
                        // return the room left beside the album and camera images.
                        List<MaterialBean> lists = new ArrayList<>();
                        if (mImageLists != null) {
                            for (LocalMedia localMedia : mImageLists) {
                                if (localMedia.isSelected()) {
                                    MaterialBean materialBean = MaterialTabListDataUtil.localMediaToMaterial(localMedia);
                                    materialBean.setMaterialType("img");
                                    lists.add(materialBean);
                                }
                            }
                        }
                        MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                        // Example: 5 images, 2 of them from the library, give 9 - 5 + 2 = 6
                        // library images allowed.
                        materialConfigEntity.setMaxSelectSize(maxSelectPicCount - size + lists.size());
                        MaterialLibraryActivity.invokeForResult(MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE, PostCircleActivity.this, MaterialTabListDataUtil.getImgTabList(lists), materialConfigEntity);
                        break;
                    case 1://相册选图片
                        // The album allows maxSelectPicCount minus the current count, so 4 images
                        // leave room for 5.
                        PictureSelector.create(PostCircleActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_QQ_style)
                                .maxSelectNum(maxSelectPicCount - size)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)// 多选
                                .previewImage(true)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .synOrAsy(true)//开启同步或异步
                                .minimumCompressSize(100)
                                .forResult(910);
                        break;
                    case 2://相机
                        // The camera needs storage and camera permissions. If any is refused, a
                        // toast explains and no photo is taken.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (aBoolean) {
                                            //拍照
                                            onTakePhoto();
                                        } else {
                                            ToastManager.showMsgSystem(getString(R.string.picture_camera));

                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                        break;
                }
            }
        });
    }

    /**
     * Appends images to the grid and switches the other controls. While images exist, the video
     * button is disabled and the empty picture cell is hidden, so a moment holds images or a
     * video, not both.
     */
    private void setImgData(List<LocalMedia> selectList) {
        mImageLists.addAll(selectList);

        mImageListAdapter.setList(mImageLists);
        // A size of 0 occurs only when an empty list is appended to an empty grid.
        if (mImageLists.size() == 0) {
            iv_video.setEnabled(true);
            iv_video.setImageResource(R.mipmap.icon_circle_video_y);
            pictureLayout.setVisibility(View.VISIBLE);
            getIsEditClick();
        } else {
            iv_video.setEnabled(false);
            iv_video.setImageResource(R.mipmap.icon_circle_video_no);
            pictureLayout.setVisibility(View.GONE);
            getIsEditClick();
        }
        mImageListAdapter.notifyDataSetChanged();

    }

    /**
     * 发布上传后的视频素材
     */
    private void PostPublishMaterialPublish(String name, String hash, String size, String url) {

        // Registers the uploaded video with the material center. The returned id goes into
        // materialIdsVideo, which unblocks the publish tap; on error the id stays null.
        JSONObject object = new JSONObject();
        try {
            object.put("materialFullName", name);
            object.put("materialHash", hash);
            object.put("materialSize", size);
            object.put("materialUrl", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/material-center/publish"))
                .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        CitcleMaterialBean citcleMaterialBean = HttpUtils.gson.fromJson(s, CitcleMaterialBean.class);
                        materialIdsVideo = citcleMaterialBean.getData();
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Saves the camera output path so onCreate can restore it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    /**
     * Unregisters from RxBus so events stop reaching this screen. It also removes the callback
     * that setCustomDensity registered on the Application, which as an inner object refers back to
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        getApplication().unregisterComponentCallbacks(mComponentCallbacks);
    }

    /**
     * Recomputes the publish label colour from the text, images and video: grey only when all
     * three are absent, blue otherwise. Call it after any change to them.
     */
    public void getIsEditClick() {
        if (TextUtils.isEmpty(contentView.getText().toString()) && pictureLayout.getVisibility() == View.VISIBLE && playLayout.getVisibility() == View.GONE) {
            mRightView.setTextColor(getResources().getColor(R.color.c999FA7));
        } else {
            mRightView.setTextColor(getResources().getColor(R.color.c5293F5));
        }
    }

    /**
     * 获取素材详情，素材可用时发布
     *
     * @param id 素材id
     */
    private void getDetailMaterial(String id) {
        showLoadingDialog();

        JSONObject object = new JSONObject();
        try {
            object.put("materialId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Publishes only when the material status is "usable". Any other status or an empty
        // response shows "转码中", and the user has to tap publish again later.
        HttpUtils.post(UrlConstant.getUrl("/material-center/detail"))
                .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissDialog();
                        response = HttpUtils.gson.fromJson(s, MaterialDeatilBean.class);
                        if (response != null && response.getData() != null && response.getData() != null
                                && "usable".equals(response.getData().getMaterialStatus())) {
                            releaseCircleTask();
                        } else {
                            ToastManager.showMsg("转码中");
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        mLoadingDialog.dismissAllowingStateLoss();
                        dismissDialog();
                        ToastManager.showMsg(errorMsg);
                    }
                });
    }

    /**
     * Receives picture library events through RxBus on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        switch (eventEntity.what) {
            case 3:  //删除图片
                // The event's list replaces the grid list outright, so mImageLists now refers to
                // that list.
                mImageLists = eventEntity.medias;
                for (LocalMedia localMedia : mImageLists) {
                    Timber.i("图片-----》" + localMedia.getPath());
                }
                if (mImageLists.size() == 0) {
                    iv_video.setEnabled(true);
                    iv_video.setImageResource(R.mipmap.icon_circle_video_y);
                    pictureLayout.setVisibility(View.VISIBLE);
                    getIsEditClick();
                } else {
                    iv_video.setEnabled(false);
                    iv_video.setImageResource(R.mipmap.icon_circle_video_no);
                    pictureLayout.setVisibility(View.GONE);
                    getIsEditClick();
                }
                mImageListAdapter.setList(mImageLists);
                mImageListAdapter.notifyDataSetChanged();

                // The id at the deleted image's position is removed too, keeping both lists
                // aligned. An out-of-range position leaves the ids unchanged.
                if (eventEntity.position >= materialIdsVideos.size() || eventEntity.position < 0) {
                    break;
                }
                materialIdsVideos.remove(eventEntity.position);

                break;
            // Same effect as request code 4 in onActivityResult.
            case 4://取消选中视频
                playLayout.setVisibility(View.GONE);
                iv_photo.setImageResource(R.mipmap.icon_circle_photo);
                iv_photo.setEnabled(true);
                getIsEditClick();
                break;
        }
    }

    /**
     * Offers two video sources. The material library opens in single-select mode and returns under
     * SELECT_SINGLE_MATERIAL; the album opens with single selection and returns under 912.
     */
    private void doSelectVideo() {
        ArrayList<String> actionList = new ArrayList<>();
        actionList.addAll(Arrays.asList("从素材库选取", "从相册选取"));
        CustomBottomDialog customBottomDialog = CustomBottomDialog.newInstance(actionList, true);
        customBottomDialog.show(getSupportFragmentManager(), "selectDialog");

        customBottomDialog.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                switch (position) {
                    case 0:
                        MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                        materialConfigEntity.setSelectMode(MaterialConfigEntity.SelectModeType.SIGNAL_SELECT);
                        MaterialLibraryActivity.invokeForResult(SELECT_SINGLE_MATERIAL, PostCircleActivity.this, MaterialTabListDataUtil.getVideoTabList(null), materialConfigEntity);
                        break;
                    case 1:
                        PictureSelector.create(PostCircleActivity.this)
                                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(R.style.picture_QQ_style)// xml文件
                                .maxSelectNum(9)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(1)// 单选
                                .previewVideo(true)// 是否可预览视频
                                .isCamera(false)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .synOrAsy(true)
                                .compress(true)// 是否压缩 true or false
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .forResult(912);//结果回调onActivityResult code


                        break;
                }
            }
        });
    }

    // 屏幕适配，以宽度作为适配依据
    private float sNoncompatDensity = 0.0f;
    /**
     * Scaled density recorded on the first setCustomDensity call. The callback below refreshes it
     * from the Application's metrics when a configuration with a positive font scale arrives.
     */
    private float sNoncompatScaledDensity = 0.0f;
    /**
     * Registered on the Application in setCustomDensity and removed in onDestroy.
     */
    private ComponentCallbacks mComponentCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (newConfig != null && newConfig.fontScale > 0) {
                sNoncompatScaledDensity = getApplication().getResources().getDisplayMetrics().scaledDensity;
            }
        }

        @Override
        public void onLowMemory() {
        }
    };

    /**
     * Rewrites density so the screen width equals 375 design units while keeping the user's font
     * scale. Example: a 1080 px width gives a density of 2.88 and a densityDpi of round(460.8) =
     * 461. If the first call saw density 3.0 and scaledDensity 3.3, scaledDensity becomes 2.88 ×
     * 1.1 = 3.168. It must run before setContentView.
     */
    private void setCustomDensity(Activity activity, final Application application) {
        //获取当前APP活动展示的手机分辨率宽度，若切换屏幕宽度，以当前为准
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The original values are captured only on the first call, when the callback is
        // registered; later calls reuse them for the font-scale ratio.
        if (sNoncompatDensity == 0) {
            //获取手机最初的分辨率宽度作为比较
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            application.registerComponentCallbacks(mComponentCallbacks);
        }
        //设计图宽度375
        float designWidth = 375;

        float targetDensity = Float.parseFloat(Integer.toString(appDisplayMetrics.widthPixels)) / designWidth;
        float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        int targetDensityDpi = Math.round(160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * Delivers the delayed keyboard-close message sent by showGuideView.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Message 0 closes the keyboard. It is skipped when the weakly held activity is gone or
     * already destroyed.
     */
    private class MyHandler extends Handler {
        private WeakReference<PostCircleActivity> mActivity;

        MyHandler(PostCircleActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 0 && !activity.isDestroyed()) {
                AppUtils.closeKeyboard(activity);
            }
        }
    }

    /**
     * Replaces mLinkData with the links in the JSON from the search screen. Entries are grouped as
     * activities, then resources, courses and teaching plans, and that is also their order in the
     * request. Each type list must be present, because a missing one throws and onActivityResult
     * catches it.
     */
    private void showLinkData(String input) {
        mLinkData.clear();
        if (!TextUtils.isEmpty(input)) {
            LinkBean linkBean = new Gson().fromJson(input, LinkBean.class);
            List<ActiveBean> actData = linkBean.getActData();
            List<AssetSearchBean> resData = linkBean.getResData();
            List<CourseBean> courseData = linkBean.getCourseData();
            List<AssetSearchBean> planData = linkBean.getPlanData();

            for (int i = 0; i < actData.size(); i++) {
                ActiveBean bean = actData.get(i);
                long courseId = bean.getCourseId();
                boolean isNew = true;
                // Scans existing entries from the start and stops at the first one that is not an
                // activity or has no activity data. A match on course id marks the item as a
                // duplicate, so it is not added.
                if (!mLinkData.isEmpty()) {
                    for (CircleLinkBean existingLink : mLinkData) {
                        if (existingLink.getType() != CircleSearchType.ACT.getCode()) {
                            break;
                        }
                        ActiveBean existingAct = existingLink.getActData();
                        if (existingAct == null) {
                            break;
                        }
                        if (courseId == existingAct.getCourseId()) {
                            isNew = false;
                            break;
                        }
                    }
                }
                if (isNew) {
                    CircleLinkBean circleLinkBean = new CircleLinkBean(CircleSearchType.ACT.getCode());
                    circleLinkBean.setActData(bean);
                    mLinkData.add(circleLinkBean);
                }
            }

            // Resources, courses and plans use the same check with their own type, matching on
            // asset id, course id and plan id.
            for (int i = 0; i < resData.size(); i++) {
                AssetSearchBean resDatum = resData.get(i);
                String assetId = resDatum.getAssetId();
                boolean isNew = true;
                if (!mLinkData.isEmpty()) {
                    for (CircleLinkBean existingLink : mLinkData) {
                        if (existingLink.getType() != CircleSearchType.RES.getCode()) {
                            break;
                        }
                        AssetSearchBean existingRes = existingLink.getResData();
                        if (existingRes == null) {
                            break;
                        }
                        if (assetId != null && assetId.equals(existingRes.getAssetId())) {
                            isNew = false;
                            break;
                        }
                    }
                }
                if (isNew) {
                    CircleLinkBean circleLinkBean = new CircleLinkBean(CircleSearchType.RES.getCode());
                    circleLinkBean.setResData(resDatum);
                    mLinkData.add(circleLinkBean);
                }
            }

            for (int i = 0; i < courseData.size(); i++) {
                CourseBean courseBean = courseData.get(i);
                long courseId = courseBean.getCourseId();
                boolean isNew = true;
                if (!mLinkData.isEmpty()) {
                    for (CircleLinkBean existingLink : mLinkData) {
                        if (existingLink.getType() != CircleSearchType.COURSE.getCode()) {
                            break;
                        }
                        CourseBean existingCourse = existingLink.getCourseData();
                        if (existingCourse == null) {
                            break;
                        }
                        if (courseId == existingCourse.getCourseId()) {
                            isNew = false;
                            break;
                        }
                    }
                }
                if (isNew) {
                    CircleLinkBean circleLinkBean = new CircleLinkBean(CircleSearchType.COURSE.getCode());
                    circleLinkBean.setCourseData(courseBean);
                    mLinkData.add(circleLinkBean);
                }
            }

            for (int i = 0; i < planData.size(); i++) {
                AssetSearchBean planDatum = planData.get(i);
                String planId = planDatum.getPlanId();
                boolean isNew = true;
                if (!mLinkData.isEmpty()) {
                    for (CircleLinkBean existingLink : mLinkData) {
                        if (existingLink.getType() != CircleSearchType.PLAN.getCode()) {
                            break;
                        }
                        AssetSearchBean existingPlan = existingLink.getPlanData();
                        if (existingPlan == null) {
                            break;
                        }
                        if (planId != null && planId.equals(existingPlan.getPlanId())) {
                            isNew = false;
                            break;
                        }
                    }
                }
                if (isNew) {
                    CircleLinkBean circleLinkBean = new CircleLinkBean(CircleSearchType.PLAN.getCode());
                    circleLinkBean.setPlanData(planDatum);
                    mLinkData.add(circleLinkBean);
                }
            }

        }
        // The list is hidden when no links remain, and the adapter receives the new set either
        // way.
        if (mLinkData.isEmpty()) {
            rv_share_link.setVisibility(View.GONE);
        } else {
            rv_share_link.setVisibility(View.VISIBLE);
        }
        mCircleLinkAdapter.updateData(mLinkData);
    }
}
