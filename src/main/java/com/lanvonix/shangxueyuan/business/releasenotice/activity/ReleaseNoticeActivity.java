/*
 * Builds and publishes a notice: the teacher enters a title and body, picks up to nine images, can
 * record a voice clip, chooses the receiving classes and groups, and then confirms. Publishing
 * runs as a chain. checkReleaseNotice starts an image or voice upload. Each finished upload
 * arrives as an UploadEvent, which appends keys to mImageList or mVoiceList and starts the next
 * step. releaseNotice finally posts a JSON body to saveUrl(). Picker results, recording results
 * and class choices also arrive through callbacks or RxBus events, so the activity registers with
 * RxBus in onCreate and unregisters in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.releasenotice.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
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
import com.lzy.okgo.request.PostRequest;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.adapter.GridImageAdapter;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.ReleaseNoticeFinishBean;
import com.lanvonix.shangxueyuan.business.releasenotice.dialog.RecordingDialogFragment;
import com.lanvonix.shangxueyuan.business.releasenotice.event.TimeEvent;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.bean.ClassGroup;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.event.CheckClassEvent;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.ReleaseTaskDialogFragment;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeEvent;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view wired in listener() is routed to onClick by view id. The switch listener
 * callback is empty, and the two switches are read directly when the request body is built.
 */
public class ReleaseNoticeActivity extends LanvonixBaseActivity implements SwitchButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Local images picked by the user. Both onActivityResult (910) and eventBus (what 3) replace
     * this list with a new object, so the adapter must be handed the new reference each time.
     * checkReleaseNotice uploads it when it is non-empty.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView videoView;
    private RelativeLayout playLayout;
    private VoiceView voiceView;
    private TextView leftBox;
    private TextView mMiddleView;
    private TextView mRightView;
    private EditText mNoticeTitle;
    private SwitchButton mSwitchButton1;
    private SwitchButton mSwitchButton2;
    private RxPermissions rxPermissions;
    private RelativeLayout classGroup;
    private EditText contentView;
    /**
     * Keys from the image upload, appended in the UploadEvent 4096 handler and serialized as
     * imageList. The list is cleared in onDismiss and on a failed key-to-URL conversion, because
     * the upload handlers only ever append.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * Keys from the voice upload. Only the first entry is put into the request body.
     */
    private List<String> mVoiceList = new ArrayList<>();
    private ConfirmDialog confirmDialog;
    /**
     * Length of the recording in milliseconds, read from preferences when a TimeEvent arrives with
     * status 101, and sent in seconds.
     */
    private long time;
    /**
     * Local path of the recorded audio. An empty or null value means there is no recording, and
     * checkReleaseNotice and the 4096 handler then skip the voice upload.
     */
    private String url;
    /**
     * Starts as the server's class list from releaseclassGroup. Each CheckClassEvent replaces its
     * contents. Its isSelect and selected flags decide which classes and groups go into
     * classGroupReceiverList.
     */
    private List<ClassGroup.DataBean> mClassList = new ArrayList<>();
    /**
     * Shows the recipient summary. Publishing is refused while it still reads 请选择.
     */
    private TextView allClassView;
    /**
     * Same picker settings as the pictureLayout click, with request code 910. Passing selectList
     * preselects the earlier picks, so reopening the picker edits the current selection instead of
     * starting over.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(ReleaseNoticeActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)// 主题样式设置
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(false)// 是否显示拍照按钮 true or false
                    .compress(true)// 是否压缩 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .selectionMedia(selectList)// 是否传入已选图片
                    .forResult(910);//结果回调onActivityResult code
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_notice);

        // Registered before any picker, recording or class dialog can post events to the
        // @Subscribe methods below. onDestroy makes the matching unregister call.
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        initView();
        listener();
        // Fetches the class list asynchronously. Until it returns, mClassList is empty and the
        // publish check at the title bar's right button rejects.
        releaseclassGroup();

        // Three-column grid for the selected images.
        FullyGridLayoutManager mManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mManager);

        // The adapter holds the same selectList object, and its maximum of 9 matches maxSelectNum
        // in both picker setups.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        // Only a pictureToVideo result of 1 opens the external preview at the tapped position.
        // Other types fall through and do nothing.
        adapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (pictureType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(ReleaseNoticeActivity.this).themeStyle(R.style.picture_QQ_style).compress(true)
                                .minimumCompressSize(100).openExternalPreview(position, selectList, true);
                        break;
                }
            }
        });
        //标题
        mNoticeTitle = (EditText) findViewById(R.id.ed_notice_title);
        // The AbsoluteSizeSpan covers the whole hint, from 0 to its length, so the hint is drawn
        // at 15sp whatever the EditText's own text size is.
        SpannableString ss = new SpannableString("通知标题(必填)...");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNoticeTitle.setHint(new SpannedString(ss));
        // Removes the left title view's compound drawables so only the 取消 text shows.
        leftBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        leftBox.setText("取消");
        mMiddleView.setText(screenTitle());
        mRightView.setText("发布");
        // Runs after every edit. The condition holds for lengths up to 49, so from 50 characters
        // on, each further change shows the toast. The watcher does not cut the text.
        mNoticeTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (0 < 50 - editable.length()) {

                } else {
                    ToastManager.showMsg(ReleaseNoticeActivity.this, "通知标题不能超过50个字");
                }
            }
        });
        TextView leftNum = (TextView) findViewById(R.id.leftNum);
        contentView = (EditText) findViewById(R.id.ed_notice_content);

        // Keeps the remaining-character counter in step with the body text.
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter row is visible only while the body is non-empty.
                if (editable.length() > 0) {
                    findViewById(R.id.LyleftNum).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.LyleftNum).setVisibility(View.GONE);
                }

                // Example: at length 998 the counter shows 2. At exactly 1000 it shows 0 and the
                // toast appears. Above 1000 only the toast shows, and the early return leaves the
                // counter at its last value.
                if (0 < 1000 - editable.length()) {

                } else {

                    if (0 == 1000 - editable.length()) {
                        leftNum.setText("" + (0));
                    }
                    ToastManager.showMsg("通知内容不能超过1000字");
                    return;
                }

                leftNum.setText("" + (1000 - editable.length()));
            }
        });

        // Colors the publish button and toggles whether it can be clicked, based on its own text.
        // The watcher is added after setText("发布") above, so that first text does not fire it, and
        // the color set in initView stays until the text changes again.
        mRightView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mRightView.setTextColor(getResources().getColor(R.color.c111A38));
                    mRightView.setClickable(true);
                } else {
                    mRightView.setTextColor(getResources().getColor(R.color.cE1E0E5));
                    mRightView.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classGroup:
                // The dialog receives the current class list. The user's choice comes back as a
                // CheckClassEvent.
                ReleaseTaskDialogFragment releaseClassDialogFragment = new ReleaseTaskDialogFragment();
                releaseClassDialogFragment.setListData(mClassList);
                releaseClassDialogFragment.show(getSupportFragmentManager(), ReleaseTaskDialogFragment.class.getSimpleName());
                break;
            case R.id.ly_record:
                // Recording needs the microphone plus storage access. onNext gets the grant result
                // as one boolean, and the recording dialog opens only when it is true.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    RecordingDialogFragment recordingDialogFragment = new RecordingDialogFragment();
                                    FragmentManager fragmentManager = ReleaseNoticeActivity.this.getSupportFragmentManager();
                                    FragmentTransaction trans = fragmentManager.beginTransaction();
                                    trans.add(recordingDialogFragment, RecordingDialogFragment.class.getSimpleName());
                                    // commitAllowingStateLoss lets the add go through even if the
                                    // permission result arrives after the activity's state was
                                    // saved.
                                    trans.commitAllowingStateLoss();
                                    // The recording dialog cannot be dismissed by the back key or
                                    // an outside tap. Its outcome is reported through TimeEvent.
                                    recordingDialogFragment.setCancelable(false);
                                } else {
                                    ToastManager.showMsg(ReleaseNoticeActivity.this, "获取系统权限被拒绝");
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

            case R.id.pictureLayout:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)// 主题样式设置
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compress(true)// 是否压缩 true or false
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .selectionMedia(selectList)// 是否传入已选图片
                        .forResult(910);//结果回调onActivityResult code
                break;
            case R.id.playLayout:
                // localMedia is set only by the 912 result or event. Until then it is null and
                // tapping does nothing.
                if (localMedia != null && localMedia.size() > 0) {
                    Intent intent = new Intent(ReleaseNoticeActivity.this, PictureVideoPlayActivity.class);
                    Bundle b = new Bundle();
                    // The player activity reads the path of the first chosen video under the key
                    // video_path.
                    b.putString("video_path", localMedia.get(0).getPath());
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.title_default_left:
                AppUtils.getButtonClick("addinform_cancel", "t_app/pages/addinform");
                // Leaving goes through a confirmation. finish() runs only from the OK listener, so
                // dismissing the dialog keeps the form.
                confirmDialog = ConfirmDialog.newInstance("", "离开后内容不会被保存\n是否确认离开?", "离开");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(() -> {
                    finish();
                });
                break;
            case R.id.title_default_right:
                AppUtils.getButtonClick("addinform_release", "t_app/pages/addinform");
                // Checks run in order: the title first, then whether the recipient label still
                // shows 请选择, then whether any classes are loaded. The first failing check shows
                // its toast and stops the publish.
                if (TextUtils.isEmpty(mNoticeTitle.getText())) {
                    ToastManager.showMsg("请输入通知标题");
                    return;
                }
                if (allClassView.getText().toString().equals("请选择")) {
                    ToastManager.showMsg("请选择通知谁");
                    return;
                }
                if (mClassList.size()<=0) {
                    ToastManager.showMsg("请选择通知谁");
                    return;
                }

                // Nothing is uploaded until the user confirms. checkReleaseNotice then starts the
                // upload chain.
                confirmDialog = ConfirmDialog.newInstance("", "内容发布后无法修改\n是否确认发布?", "发布");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(() -> {
                    checkReleaseNotice();
                });
                break;
            case R.id.voiceView:
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    RecordingDialogFragment recordingDialogFragment = new RecordingDialogFragment();
                                    // Same flow as the ly_record branch, except that
                                    // setIsStart(true) is set on the dialog and only storage
                                    // permissions are requested.
                                    recordingDialogFragment.setIsStart(true);
                                    FragmentManager fragmentManager = ReleaseNoticeActivity.this.getSupportFragmentManager();
                                    FragmentTransaction trans = fragmentManager.beginTransaction();
                                    trans.add(recordingDialogFragment, RecordingDialogFragment.class.getSimpleName());
                                    trans.commitAllowingStateLoss();
                                    recordingDialogFragment.setCancelable(false);
                                } else {
                                    ToastManager.showMsg(ReleaseNoticeActivity.this, "获取系统权限被拒绝");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastManager.showMsg(ReleaseNoticeActivity.this, "获取系e333333");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
        }
    }

    /** The screen's title; ReleaseTaskActivity publishes a task with this same form. */
    protected String screenTitle() {
        return "发布通知";
    }

    /** Where the filled form is saved. */
    protected String saveUrl() {
        // Resolved through UrlConstant.getUrl in releaseNotice. A subclass that overrides it
        // changes where the same body is posted.
        return "/interation-center/notice/teacher/info/save";
    }

    /** The tape tab refreshed after publishing. */
    protected TapeType tapeType() {
        // Posted in a TapeEvent with true once the user accepts the success dialog.
        return TapeType.NOTICE;
    }

    /**
     * Chooses the first step of publishing: images and voice means upload 4096, then on its event
     * upload 4098, then releaseNotice. Images only means 4096 then releaseNotice. Voice only means
     * 4098 then releaseNotice. With neither, releaseNotice runs at once. The loading dialog shown
     * here is dismissed in releaseNotice's callbacks.
     */
    private void checkReleaseNotice() {
        showLoadingDialog();
        if (selectList.size() > 0) {
            UploadAliyunManager.getManager().uploadToAliyun(this, "notice", false, selectList, 4096);
        } else if (selectList.size() == 0 && !TextUtils.isEmpty(url)) {
            List<LocalMedia> arrayList = new ArrayList<>();
            // Wraps the audio path as the compress path of a LocalMedia, so the uploader receives
            // the same list type it gets for images.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(url);
            arrayList.add(localMedia);
            UploadAliyunManager.getManager().uploadToAliyun(this, "notice", false, arrayList, 4098);
        } else {
            releaseNotice();
        }
    }

    /**
     * Builds the request body from the current form state and the uploaded key lists, then posts
     * it. It must run only after the uploads it depends on have filled mImageList and mVoiceList.
     */
    private void releaseNotice() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (mClassList != null && mClassList.size() > 0) {

                for (ClassGroup.DataBean dataBean : mClassList) {
                    // Only classes marked isSelect are sent. Example: class 7 with groups A
                    // (selected) and B (not selected) becomes {"classId":7,"groupId":[A's
                    // groupId]}. A class with no groups gets no groupId key.
                    if (dataBean.isSelect) {
                        JSONObject classObject = new JSONObject();
                        classObject.put("classId", dataBean.classId);
                        JSONArray groupIds = new JSONArray();
                        //班级的组
                        if (dataBean.classGroups!=null&&dataBean.classGroups.size() > 0) {

                            for (ClassGroup.DataBean.ClassGroupsBean classGroupsBean : dataBean.classGroups) {
                                if (classGroupsBean.selected) {
                                    groupIds.put(classGroupsBean.groupId);
                                }
                            }
                            classObject.put("groupId", groupIds);
                        }
                        //班级列表
                        jsonArray.put(classObject);
                    }
                }
            }
            //班级
            jsonObject.put("classGroupReceiverList", jsonArray);
            // A blank body is sent as an empty string.
            jsonObject.put("content", TextUtils.isEmpty(contentView.getText()) ? "" : contentView.getText().toString());
            //图片地址
            Gson gson = new Gson();
            // Gson turns the key list into JSON text, which is parsed back into a JSONArray so
            // imageList nests as an array rather than as a quoted string.
            String imageList = gson.toJson(mImageList);
            jsonObject.put("imageList", new JSONArray(imageList));
            jsonObject.put("receiptFlag", mSwitchButton2.isChecked());
            jsonObject.put("sendToParentFlag", mSwitchButton1.isChecked());
            jsonObject.put("title", mNoticeTitle.getText().toString());
            //音频
            if (mVoiceList != null && mVoiceList.size() > 0) {

                JSONArray voiceArray = new JSONArray();
                JSONObject voiceObject = new JSONObject();
                voiceObject.put("voicePatch", mVoiceList.get(0));
                // Milliseconds are truncated to whole seconds. For example, 12750 becomes 12.
                voiceObject.put("voiceTime", (int) (time / 1000));

                voiceArray.put(voiceObject);
                jsonObject.put("voiceWithTimeList", voiceArray);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The request carries the base activity's requestTag, and the JSON string is uploaded as
        // the raw body.
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl(saveUrl()))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // After the save succeeds, the uploaded image keys are converted to URLs before
                // the success dialog appears. The list passed back is not used here. If the
                // conversion fails, the key lists are cleared and its message shown, even though
                // the notice has already been saved.
                dismissDialog();
                UploadAliyunManager.getManager().getObjectKeysToUrls(ReleaseNoticeActivity.this, "notice", false, mImageList, new DealCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> list) {
                        dismissDialog();
                        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("发布成功");
                        confirmDialog.show(getFragmentManager(), "showTip");
                        confirmDialog.setOnClickOkListener(() -> {
                            try {
                                // The refresh signal goes through greenrobot EventBus, not RxBus.
                                // It is posted before the response is parsed, so it is sent even
                                // when no detail screen opens.
                                EventBus.getDefault().post(new TapeEvent(tapeType(), true));
                                // Parses s, the save response from the outer callback. The detail
                                // screen opens only when a non-empty noticeId is present. The
                                // activity closes either way, unless an exception is thrown before
                                // finish().
                                ReleaseNoticeFinishBean bean = HttpUtils.gson.fromJson(s, ReleaseNoticeFinishBean.class);
                                if (bean != null && bean.getData() != null && !YXStringUtil.isEmpty(bean.getData().getNoticeId())) {
                                    Intent intent = new Intent(ReleaseNoticeActivity.this, ReleaseNoticeDetailActivity.class);
                                    intent.putExtra("NOTICE_DETAIL", bean.getData().getNoticeId());
                                    ReleaseNoticeActivity.this.startActivity(intent);
                                }
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissDialog();
                        mImageList.clear();
                        mVoiceList.clear();
                        ToastManager.showMsg(ReleaseNoticeActivity.this, msg);
                    }
                });
            }

            @Override
            public void onError(Exception e, String code, String message) {
                dismissDialog();
                ToastManager.showMsg(ReleaseNoticeActivity.this, message);
            }
        });
    }


    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

    }

    /**
     * Result of the recording dialog. Status 100 drops the recording and hides the voice view.
     * Status 101 loads the saved path and length.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {

        switch (event.status) {
            case 100:
                url = "";
                voiceView.setVisibility(View.GONE);
                break;
            case 101:
                // The path and length are read from the sp_name_audio preferences under audio_path
                // and elpased1. They default to an empty path and 0 ms, so a missing entry behaves
                // like having no recording.
                SharedPreferences sp = getSharedPreferences("sp_name_audio", MODE_PRIVATE);
                String urlStr = sp.getString("audio_path", "");
                long elpsaeTime = sp.getLong("elpased1", 0);
                url = urlStr;
                time = elpsaeTime;

                // VoiceView takes the length in milliseconds as an int.
                voiceView.setMilliSeconds((int) elpsaeTime);
                voiceView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * event.status matches the code passed to uploadToAliyun: 4096 for the image batch and 4098
     * for the voice clip. event.list holds the resulting keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        List<String> list = event.list;
        switch (event.status) {
            case 4096:
                mImageList.addAll(list);
                // After the images, the voice clip is uploaded if one is recorded. Otherwise the
                // notice is published right away.
                if (TextUtils.isEmpty(url)) {
                    releaseNotice();
                } else {
                    List<LocalMedia> arrayList = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCompressPath(url);
                    arrayList.add(localMedia);
                    UploadAliyunManager.getManager().uploadToAliyun(this, "notice", false, arrayList, 4098);
                }

                break;
            case 4098:
                mVoiceList.addAll(list);
                releaseNotice();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the RxBus subscriptions end when the
        // activity is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. Only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 910:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 912:
                    // Shows the play area and loads the first picked item's path, center- and
                    // circle-cropped, into videoView. The thumbnail is cached on disk.
                    playLayout.setVisibility(View.VISIBLE);
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this)
                            .load(localMedia.get(0).getPath())
                            .apply(options)
                            .into(videoView);
                    break;
            }
        }
    }

    /**
     * Must run before listener() and before onCreate touches the title views. The play area starts
     * hidden until a 912 result or event shows it.
     */
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        videoView = (ImageView) findViewById(R.id.videoView);
        playLayout = (RelativeLayout) findViewById(R.id.playLayout);
        playLayout.setVisibility(View.GONE);
        voiceView = (VoiceView) findViewById(R.id.voiceView);
        leftBox = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);
        // Starting color of the publish button. The text watcher in onCreate changes it only after
        // the text changes.
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
        mSwitchButton1 = findViewById(R.id.switchButton1);
        mSwitchButton2 = findViewById(R.id.switchButton2);
        classGroup = findViewById(R.id.classGroup);
        allClassView = findViewById(R.id.allClassView);
    }

    /**
     * Routes each wired view to onClick, where the view id picks the action.
     */
    public void listener() {
        leftBox.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        findViewById(R.id.ly_record).setOnClickListener(this);
        findViewById(R.id.pictureLayout).setOnClickListener(this);
        findViewById(R.id.ly_record).setOnClickListener(this);
        classGroup.setOnClickListener(this);
    }

    /**
     * Videos chosen through the 912 path. Read only by the playLayout click.
     */
    private List<LocalMedia> localMedia;

    /**
     * Selection results from the picker library sent over RxBus. what 3 replaces the image
     * selection the same way as result 910. what 4 hides the play area. what 912 mirrors the 912
     * branch of onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        switch (eventEntity.what) {
            case 3:
                selectList = eventEntity.medias;
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                playLayout.setVisibility(View.GONE);
                break;
            case 912:
                playLayout.setVisibility(View.VISIBLE);
                localMedia = eventEntity.medias;

                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                }

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .circleCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this)
                        .load(localMedia.get(0).getPath())
                        .apply(options)
                        .into(videoView);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckClassEvent event) {
        // The dialog's list replaces the loaded one outright, so its flags become the recipient
        // choice used by releaseNotice.
        mClassList.clear();
        mClassList.addAll(event.listDatas);
        List<ClassGroup.DataBean> selectedClasses = new ArrayList<>();
        if (mClassList != null && mClassList.size() > 0) {
            for (ClassGroup.DataBean dataBean : mClassList) {
                if (dataBean.isSelect) {
                    // Builds a trimmed copy of each selected class for the label, leaving the
                    // beans in mClassList untouched. Each selected group is copied. Its name is
                    // kept only when it is non-empty and is neither 全班学生 nor 全部学生, so a
                    // whole-class pick is labelled by the class name alone.
                    ClassGroup.DataBean dataBeanchand = new ClassGroup.DataBean();
                    dataBeanchand.setClassName(dataBean.className);
                    List<ClassGroup.DataBean.ClassGroupsBean> classGroupsBeans = new ArrayList<>();
                    if (dataBean.classGroups!=null&&dataBean.classGroups.size() > 0) {
                        for (ClassGroup.DataBean.ClassGroupsBean classGroupsBean : dataBean.classGroups) {
                            if (classGroupsBean.selected) {
                                ClassGroup.DataBean.ClassGroupsBean classGroupsBeanchand = new ClassGroup.DataBean.ClassGroupsBean();
                                if (!TextUtils.isEmpty(classGroupsBean.groupName)&&!classGroupsBean.groupName.equals("全班学生")&&!classGroupsBean.groupName.equals("全部学生")) {
                                    classGroupsBeanchand.setGroupName(classGroupsBean.groupName);
                                }
                                classGroupsBeans.add(classGroupsBeanchand);
                            }
                        }
                        dataBeanchand.setClassGroups(classGroupsBeans);
                    }
                    selectedClasses.add(dataBeanchand);

                    // The label is rebuilt after each selected class is added to selectedClasses. Only the
                    // text from the last pass stays.
                    List<String> labelNames = new ArrayList<>();
                    String groupStr = "";
                    String allName = "";
                    // A group with a kept name yields className plus groupName, cut to 6
                    // characters plus "...". For example, 三年级二班第一小组 has 9 characters and becomes
                    // 三年级二班第.... A nameless group copy yields just the class name. A selected
                    // class with no selected groups adds no label.
                    for (ClassGroup.DataBean selectBean : selectedClasses) {
                        String className = selectBean.getClassName();
                        for (ClassGroup.DataBean.ClassGroupsBean childGroupsBean : selectBean.getClassGroups()) {
                            if (!TextUtils.isEmpty(childGroupsBean.getGroupName())) {
                                String s = className + childGroupsBean.getGroupName();
                                if (s.length() > 6) {
                                    s = s.substring(0, 6) + "...";
                                }
                                labelNames.add(s);
                                allName = "组";
                            } else {
                                labelNames.add(className);
                            }
                        }
                    }

                    allClassView.setTextColor(getResources().getColor(R.color.c3677DA));
                    // At most the first two labels are joined with 、.
                    for (int i = 0; i < labelNames.size(); i++) {
                        if (i > 1) {
                            break;
                        }
                        if (i != 0) {
                            groupStr = groupStr + ("、");
                        }

                        groupStr = groupStr + (labelNames.get(i));
                    }
                    // With more than two labels, a count is appended: 群组 if any label came from a
                    // named group, otherwise 班级. Example: labels 一班, 二班, 三班 give 一班、二班等3个班级.
                    if (labelNames.size() > 2) {
                        if ("组".equals(allName)) {
                            groupStr = groupStr + ("等" + labelNames.size() + "个群组");
                        } else {
                            groupStr = groupStr + ("等" + labelNames.size() + "个班级");
                        }
                    }
                    allClassView.setText(groupStr);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Clearing here keeps keys from an earlier attempt out of the next request body, since the
        // upload handlers only append.
        mImageList.clear();
        mVoiceList.clear();
    }

    private void releaseclassGroup() {
        // Posts an empty JSON body to fetch the teacher's classes and their groups.
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/user-center/list/teacher/class/classGroup"))
                .upString("", HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // The parsed data replaces mClassList's contents. That list is what the class
                // dialog receives and what the publish checks in onClick test.
                ClassGroup cMarkLists = HttpUtils.gson.fromJson(s, ClassGroup.class);
                List<ClassGroup.DataBean> selectBeans = cMarkLists.getData();
                mClassList.clear();
                mClassList.addAll(selectBeans);
            }

            @Override
            public void onError(Exception e, String code, String message) {
                // On failure mClassList stays empty, so publishing is refused with 请选择通知谁.
                ToastManager.showMsg(message);
            }
        });
    }
}
