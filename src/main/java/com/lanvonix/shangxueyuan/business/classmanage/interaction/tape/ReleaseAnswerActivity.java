/*
 * Lets a user compose an answer to the question whose id arrives in the launching intent: text of
 * up to 1000 characters, up to nine images, one recorded audio clip and one video that is
 * compressed on selection. Picker and recorder results come back through onActivityResult and
 * RxBus subscriber methods and are stored in selectList (images), url (audio path) and localMedia
 * (video). Submitting runs a chain: checkReleaseTask starts the first upload with a status code,
 * onEvent(UploadEvent) branches on that code to start the next stage, and the last stage calls
 * getTaskStudentInfoSave. That method posts the text, the image URLs collected in mImageList and
 * the question id as JSON, then finishes the screen on success.
 */
package com.lanvonix.shangxueyuan.business.classmanage.interaction.tape;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.classmanage.adapter.GridImageAdapter;
import com.lanvonix.shangxueyuan.business.classmanage.bean.RefreshAnswerDetaiEvent;
import com.lanvonix.shangxueyuan.business.classmanage.bean.RefreshpRecordMessage;
import com.lanvonix.shangxueyuan.business.classmanage.bean.UploadImageBean;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasenotice.dialog.RecordingDialogFragment;
import com.lanvonix.shangxueyuan.business.releasenotice.event.TimeEvent;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseAnswerActivity extends YXBaseMvpActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Images shown in the grid; picker results replace the whole list, so every replacement is
     * handed back to the adapter with setList.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private ImageView videoView;
    private RelativeLayout playLayout;
    private VoiceView voiceView;
    private RxPermissions rxPermissions;
    private TextView mLeftView, mMiddleView, mRightView;
    private TextView pathView;
    private ConfirmDialog confirmDialog;
    private EditText contentView;
    /**
     * Local path of the recorded audio, read from preferences in onEvent(TimeEvent); an empty
     * value means no audio and makes checkReleaseTask skip the audio stage.
     */
    private String url;
    /**
     * Recording length in milliseconds, narrowed to int when given to voiceView.
     */
    private long time;
    /**
     * Picked video; only element 0 is read, and its path is replaced by the compressed file's path
     * once compression succeeds.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();

    /**
     * Progress bar, play icon and progress container toggled by the video compression callbacks.
     */
    ProgressBar pbPlay;
    ImageView iv_play;
    RelativeLayout ry_Play;
    /**
     * Question id from the "id" extra, sent as questionId in the save request.
     */
    private String taskId;

    /**
     * Starts this screen with the question id under the "id" key that listener() reads; a fast
     * double tap is ignored so only one instance opens.
     */
    public static void invoke(Context context, String id) {
        if (!NoFastClickUtils.isFastDoubleClick()) {
            Intent intent = new Intent(context, ReleaseAnswerActivity.class);
            intent.putExtra("id",id);
            context.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_answer);
        // Registration happens before any picker or recorder can be opened, so their RxBus events
        // are not missed.
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        // initView must run before listener(), which attaches click handlers to the views it
        // finds.
        initView();
        listener();
        // Three-column grid for the selected images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // Nine matches the picker's maxSelectNum, so the grid and the gallery agree on the limit.
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a tile previews the item at that position in selectList; types other
                // than image or video do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // pictureToVideo reduces the media's mime type to one of the PictureConfig
                    // type constants used by the switch.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(ReleaseAnswerActivity.this).themeStyle(R.style.picture_QQ_style).compress(true).minimumCompressSize(100).openExternalPreview(position, selectList, true);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(ReleaseAnswerActivity.this).externalPictureVideo(media.getPath(), false);
                            break;
                    }
                }
            }
        });
        mLeftView.setText("取消");
        mMiddleView.setText("我的回答");
        mRightView.setText("提交");
        // Declared final because the anonymous TextWatcher below captures it.
        final TextView leftNum = (TextView) findViewById(R.id.leftNum);
        contentView = (EditText) findViewById(R.id.ed_notice_content);
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining count is 1000 minus the length. At 998 characters the counter shows 2;
                // at exactly 1000 it shows 0 and the limit toast appears; above 1000 only the
                // toast appears and the counter keeps its previous value.
                if (1000 - editable.length() <= 0) {
                    if (1000 - editable.length() == 0) {
                        leftNum.setText(1000 - editable.length() + "");
                    }
                    ToastManager.showMsg("不能超过1000个文字");
                    return;
                }
                leftNum.setText(1000 - editable.length() + "");
            }
        });
    }

    /**
     * Opened from the grid's add tile; same gallery setup as the pictureLayout case, with the
     * current selection preselected, and the result comes back under request code 910.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(ReleaseAnswerActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .synOrAsy(true)
                    .compress(true)
                    .minimumCompressSize(100)
                    .selectionMedia(selectList)
                    .forResult(910);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voiceView:
                // Recording dialog capped at 180 * 1000 = 180000 ms, i.e. three minutes; it opens
                // without the permission request used by ly_record.
                RecordingDialogFragment dialogFragment = new RecordingDialogFragment();
                dialogFragment.setLimitTime(180 * 1000);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(dialogFragment, RecordingDialogFragment.class.getSimpleName());
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved, where a plain commit would throw.
                transaction.commitAllowingStateLoss();
                dialogFragment.setCancelable(false);
                break;
            case R.id.playLayout:
                // Plays whichever path element 0 holds: the compressed file after a successful
                // compression, otherwise the original video.
                if (localMedia != null && localMedia.size()>0){
                    Intent intent = new Intent(ReleaseAnswerActivity.this, PictureVideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_path", localMedia.get(0).getPath());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.ly_record:
                // The recorder opens only after the permission request reports true; a false
                // result shows the denial toast instead.
                rxPermissions
                        .request((Manifest.permission.RECORD_AUDIO),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    RecordingDialogFragment dialogFragment = new RecordingDialogFragment();
                                    dialogFragment.setLimitTime(180 * 1000);
                                    FragmentManager manager = getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.add(dialogFragment, RecordingDialogFragment.class.getSimpleName());
                                    transaction.commitAllowingStateLoss();
                                    dialogFragment.setCancelable(false);
                                } else {
                                    ToastManager.showMsg("获取系统权限被拒绝");
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });

                break;
            case R.id.pictureLayout:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .synOrAsy(true)
                        .compress(true)
                        .minimumCompressSize(100)
                        .selectionMedia(selectList)
                        .forResult(910);

                break;
            case R.id.ly_video:
                // Single-selection video picker; its result arrives in onActivityResult under
                // request code 912, where compression starts.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_QQ_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewVideo(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .synOrAsy(true)
                        .minimumCompressSize(100)
                        .forResult(912);
                break;
            case R.id.title_default_right://提交
                // Text is required even when media is attached; trimming means whitespace-only
                // input is rejected.
                if (TextUtils.isEmpty(contentView.getText().toString().trim())) {
                    ToastManager.showMsg("请输入回答内容");
                    return;
                }
                // The upload chain starts only when the user confirms this dialog.
                confirmDialog = ConfirmDialog.newInstance("","提交后内容无法修改哦 \n确认提交吗?","提交");
                confirmDialog.show(getFragmentManager(),"showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                        checkReleaseTask();
                    }
                });

                break;
            case R.id.title_default_left://取消
                // Leaving discards the text and all selected media.
                confirmDialog = ConfirmDialog.newInstance("", "要离开吗? \n内容不会被保存哦~", "离开");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * URLs of uploaded images, filled in the 8192 stage and read by getTaskStudentInfoSave;
     * cleared on a save error and in onDismiss so a retry does not add the same images twice.
     */
    private List<String> mImageList = new ArrayList<>();

    /**
     * Picks the first upload stage from what is attached, in the order images, audio, video; with
     * nothing attached it saves directly. Each stage passes a status code that
     * onEvent(UploadEvent) matches to decide the next step. Example with images and a video but no
     * audio: 8192 uploads selectList, its handler sees url empty and localMedia non-empty, starts
     * 8193, and that handler calls getTaskStudentInfoSave.
     */
    private void checkReleaseTask() {
        showLoadingDialog();
        if (selectList.size() > 0) {
            UploadAliyunManager.getManager().uploadToAliyun(this, "task", true, selectList, 8192);
        } else if (selectList.size() == 0 && (!TextUtils.isEmpty(url))) {
            // The audio path is wrapped in a single LocalMedia because the upload call takes a
            // list.
            List<LocalMedia> localMedias = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            localMedias.add(media);
            UploadAliyunManager.getManager().uploadToAliyun(this, "task", true, localMedias, 8194);
        } else if (selectList.size() == 0 && TextUtils.isEmpty(url) && localMedia.size()>0) {
            UploadAliyunManager.getManager().uploadToAliyun(this, "task", true, localMedia, 8193);
        } else {
            getTaskStudentInfoSave();
        }
    }


    /**
     * The audio path and length are read from the "sp_name_audio" preferences, not from the event;
     * missing keys give "" and 0, which leaves url empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent info) {
        SharedPreferences sp = getSharedPreferences("sp_name_audio", MODE_PRIVATE);
        String audioPath = sp.getString("audio_path", "");
        long elapsed = sp.getLong("elpased", 0);
        url = audioPath;
        time = elapsed;
        pathView.setText(TextUtils.isEmpty(url) ? "" : url);
        voiceView.setMilliSeconds((int) time);
        voiceView.setVisibility(View.VISIBLE);
    }

    /**
     * Advances the upload chain started by checkReleaseTask, one branch per status code; codes not
     * listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent info) {
        //上传图片或者视频成功的回调
        if (info.status == 8192) {
            // Turns the uploaded images' object keys into URLs before deciding the next stage; on
            // failure the chain stops with a toast and no save.
            UploadAliyunManager.getManager().getObjectKeysToUrls(this, "task", true, info.list, new DealCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {
                    dismissDialog();
                    mImageList.addAll(data);
                    // 如果有视频就上传最新的视频，没有视频就判断是否有本地视频，都没有就提交
                    if (TextUtils.isEmpty(url)) {
                        if (localMedia.size() > 0) {
                            UploadAliyunManager.getManager().uploadToAliyun(ReleaseAnswerActivity.this, "task", true, localMedia, 8193);
                        } else {
                            getTaskStudentInfoSave();
                        }
                    } else {
                        List<LocalMedia> localMedias = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        media.setPath(url);
                        localMedias.add(media);
                        UploadAliyunManager.getManager().uploadToAliyun(ReleaseAnswerActivity.this, "task", true, localMedias, 8194);
                    }
                }

                @Override
                public void onFailure(String error) {
                    dismissDialog();
                    ToastManager.showMsg(error);
                }
            });
        } else if (info.status == 8194) {
            if (localMedia.size() > 0) {
                UploadAliyunManager.getManager().uploadToAliyun(ReleaseAnswerActivity.this, "task", true, localMedia, 8193);
            } else {
                getTaskStudentInfoSave();
            }
        } else if (info.status == 8193) {
            getTaskStudentInfoSave();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a different result code and change nothing.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 910) {
                // The returned list replaces selectList, so the adapter must get the new instance
                // before refreshing.
                selectList = PictureSelector.obtainMultipleResult(data);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 912) {
                playLayout.setVisibility(View.VISIBLE);
                // The layout is shown before compression starts, so progress is visible while it
                // runs.
                localMedia = PictureSelector.obtainMultipleResult(data);
                rxPermissions
                        .request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Output goes to a timestamp-named mp4 in VideoRecorder on
                                    // external storage, so successive compressions do not
                                    // overwrite each other.
                                    final String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoRecorder/" + System.currentTimeMillis() + ".mp4";
                                    // 进行视频压缩
                                    File file = new File(Environment.getExternalStorageDirectory() + "/VideoRecorder");
                                    // mkdir creates only this last directory level, which is
                                    // enough because its parent is the storage root.
                                    if (!file.exists()) {
                                        file.mkdir();
                                    }
                                    // Compression reports back through these callbacks; onStart
                                    // swaps the play icon for the progress container and both
                                    // onSuccess and onFail swap them back.
                                    VideoCompress.compressVideoLow(localMedia.get(0).getPath(), targetPath, new VideoCompress.CompressListener() {
                                        @Override
                                        public void onStart() {
                                            iv_play.setVisibility(View.GONE);
                                            ry_Play.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            iv_play.setVisibility(View.VISIBLE);
                                            ry_Play.setVisibility(View.GONE);
                                            // Only on success is the path switched to the
                                            // compressed file; after a failure the original video
                                            // stays in localMedia and is what gets uploaded.
                                            localMedia.get(0).setPath(targetPath);
                                            GlideApp.with(ReleaseAnswerActivity.this).load(targetPath).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.ic_videolist).error(R.color.color_f6).into(videoView);
                                        }

                                        @Override
                                        public void onFail() {
                                            iv_play.setVisibility(View.VISIBLE);
                                            ry_Play.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onProgress(float percent) {
                                            // The percent is truncated when cast, so 42.7 shows as
                                            // 42.
                                            pbPlay.setProgress((int) percent);
                                        }
                                    });
                                } else {
                                    ToastManager.showMsg("获取系统权限被拒绝");
                                }
                            }

                            // An error from the permission request restores the play icon so the
                            // video tile does not stay in its progress state.
                            @Override
                            public void onError(Throwable e) {
                                iv_play.setVisibility(View.VISIBLE);
                                ry_Play.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });
            }
        }
    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        videoView = (ImageView) findViewById(R.id.videoView);
        playLayout = (RelativeLayout) findViewById(R.id.playLayout);
        // Hidden until a video is picked through onActivityResult or eventBus(EventEntity).
        playLayout.setVisibility(View.GONE);
        pathView = (TextView) findViewById(R.id.pathView);
        voiceView = (VoiceView) findViewById(R.id.voiceView);
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);
        pbPlay = (ProgressBar) findViewById(R.id.pbPlay);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        ry_Play = (RelativeLayout) findViewById(R.id.ry_Play);
    }

    public void listener() {
        // Reads the question id here, so it is set before any submit can happen.
        taskId = getIntent().getStringExtra("id");
        voiceView.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        findViewById(R.id.ly_record).setOnClickListener(this);
        findViewById(R.id.pictureLayout).setOnClickListener(this);
        findViewById(R.id.ly_video).setOnClickListener(this);
        findViewById(R.id.pictureLayout).setOnClickListener(this);
        mRightView.setOnClickListener(this);
        mLeftView.setOnClickListener(this);

    }

    /**
     * Receives picture library events by their what code: 3 replaces the image selection, 912
     * delivers a picked video and compresses it, 4 hides the video tile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity media) {
        switch (media.what) {
            case 3:
                // Replaces selectList with the event's list, then hands it to the adapter the same
                // way the 910 result does.
                selectList = media.medias;
                for (LocalMedia m :
                        selectList) {
                    Log.i("图片-----》", m.getPath());
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                break;
            case 912:
                playLayout.setVisibility(View.VISIBLE);
                localMedia = media.medias;
                // Same compression steps as the 912 result in onActivityResult, but without a
                // permission request and with a plain colour placeholder.
                final String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoRecorder/" + System.currentTimeMillis() + ".mp4";
                // 进行视频压缩
                File file = new File(Environment.getExternalStorageDirectory() + "/VideoRecorder");
                if (!file.exists()) {
                    file.mkdir();
                }
                VideoCompress.compressVideoLow(localMedia.get(0).getPath(), targetPath, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                        iv_play.setVisibility(View.GONE);
                        ry_Play.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess() {
                        iv_play.setVisibility(View.VISIBLE);
                        ry_Play.setVisibility(View.GONE);
                        localMedia.get(0).setPath(targetPath);
                        GlideApp.with(ReleaseAnswerActivity.this).load(targetPath).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.color.color_f6).error(R.color.color_f6).into(videoView);
                    }

                    @Override
                    public void onFail() {
                        iv_play.setVisibility(View.VISIBLE);
                        ry_Play.setVisibility(View.GONE);
                    }

                    @Override
                    public void onProgress(float percent) {
                        pbPlay.setProgress((int) percent);
                    }
                });
                break;
            case 4:
                //关闭视频
                playLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mImageList.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RefreshpRecordMessage info) {
        voiceView.setVisibility(View.GONE);
        url = "";
    }

    /**
     * Builds the request body from three keys: content (empty string when the box is empty), ext
     * and questionId. ext is the Gson serialisation of one UploadImageBean per URL in mImageList,
     * so it is sent as a JSON array string nested inside the object; with no images it is "[]". A
     * JSONException is only printed, and the body is posted with whatever keys were set before it.
     */
    private void getTaskStudentInfoSave() {
        JSONObject params = new JSONObject();
        try {
            params.put("content", TextUtils.isEmpty(contentView.getText()) ? "" : contentView.getText().toString());
            List<UploadImageBean> pics = new ArrayList<>();
            for (String url : mImageList) {
                pics.add(new UploadImageBean(url));
            }
            params.put("ext", new Gson().toJson(pics));
            params.put("questionId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(ReleaseAnswerActivity.class.getSimpleName(), "aaa--onError--" + params);
        // The request is tagged with requestTag from the base class. Success posts
        // RefreshAnswerDetaiEvent on the greenrobot EventBus, not RxBus, and then closes the
        // screen.
        HttpUtils.post(UrlConstant.getUrl("/toolkits-center/qa/answer/save"))
                .upString(params.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                ToastManager.showMsgSystem("发布成功");
                EventBus.getDefault().post(new RefreshAnswerDetaiEvent());
                finish();
            }

            @Override
            public void onError(Exception e, String data, String msg) {
                dismissDialog();
                // Clears the collected URLs so the next submit rebuilds them by uploading the
                // images again.
                mImageList.clear();
                ToastManager.showMsg(msg);
                Log.d(ReleaseAnswerActivity.class.getSimpleName(), "aaa--onError--" + msg);
            }
        });
    }
}
