/*
 * Runs the screen for composing and submitting a question: a title, a body of up to 1000
 * characters, up to nine images, one video (compressed before upload), one voice recording, an
 * answer scope and an answer count. Submission starts in checkReleaseTask, which uploads the first
 * kind of media present. Each finished upload comes back as an UploadEvent through RxBus, and
 * onEvent(UploadEvent) chains images, then voice, then video. getTaskStudentInfoSave then posts
 * one JSON body to the save endpoint. The media state is shared across these steps: selectList
 * holds images, url the voice path, localMedia the video, and mImageList the server URLs of
 * uploaded images.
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
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomSelectContentView;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.business.classmanage.adapter.GridImageAdapter;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassRoleBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.RefreshQuestionDetaiEvent;
import com.lanvonix.shangxueyuan.business.classmanage.bean.RefreshpRecordMessage;
import com.lanvonix.shangxueyuan.business.classmanage.bean.UploadImageBean;
import com.lanvonix.shangxueyuan.business.classmanage.interfaces.MemberRoleListContract;
import com.lanvonix.shangxueyuan.business.classmanage.presenter.MemberRoleListPresenter;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasenotice.dialog.RecordingDialogFragment;
import com.lanvonix.shangxueyuan.business.releasenotice.event.TimeEvent;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.customerviews.BottomListMultiSelectDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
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
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  发布问题
 */

@YXCreatePresenter(presenter = {MemberRoleListPresenter.class})
public class ReleaseQuestionActivity extends YXBaseMvpActivity implements View.OnClickListener, MemberRoleListContract.IView {

    private TextView mLeftView, mMiddleView, mRightView;
    private EditText titleView, contentView;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    // Images currently chosen; the grid adapter is given this list and it is replaced wholesale by
    // picker results, so every replacement must be pushed to the adapter again.
    private List<LocalMedia> selectList = new ArrayList<>();
    // Local path of the recorded voice, read from shared preferences on TimeEvent and reset to ""
    // when a recording is deleted; an empty value means no voice to upload.
    private String url;
    // Recording length in milliseconds, narrowed to int when handed to the VoiceView.
    private long time;
    private TextView pathView;
    private VoiceView voiceView;
    private ImageView videoView;
    private RelativeLayout playLayout;
    private ConfirmDialog confirmDialog;
    private RxPermissions rxPermissions;
    // Progress bar, play icon and progress container toggled while a selected video is being
    // compressed.
    ProgressBar pbPlay;
    ImageView iv_play;
    RelativeLayout ry_Play;
    // Selected video; only element 0 is ever read, and its path is swapped for the compressed file
    // once compression succeeds.
    private List<LocalMedia> localMedia = new ArrayList<>();
    // Read from the same "id" extra as mClazzId and sent as objectId when the question is saved.
    private String taskId;
    // Filled only after the image upload stage turns object keys into URLs; cleared after a failed
    // save and in onDismiss, so a retry does not send URLs twice.
    private List<String> mImageList = new ArrayList<>();//多少服务器获取的资源list
    private CustomSelectContentView custom_answer_range, custom_answer_count;
    // Defaults to ALL; SOME_STUDENT is set only once the student multi-select dialog is confirmed.
    private AnswerRange mSelectRange = AnswerRange.ALL;
    // User ids of chosen students; cleared whenever a range other than SOME_STUDENT is picked, so
    // userIds is only sent with that range.
    private List<Long> mSelectUsers = new ArrayList<>();
    private AnswerCount mSelectCount = AnswerCount._1;

    // Returns silently on a fast repeated click; the id passed here is read back in onCreate as
    // mClazzId and in listener() as taskId.
    public static void invoke(Context context, String taskId) {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        Intent intent = new Intent(context, ReleaseQuestionActivity.class);
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }

    // Used to request the class student list when the "specific students" scope is chosen.
    private String mClazzId;//班级id

    // Presenter for loading class members; its results come back through getMemberRoleSuccess and
    // getMemberRoleFail.
    @YXPresenterVariable
    private MemberRoleListPresenter mRoleListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_question);
        // Registering lets the @Subscribe methods below receive TimeEvent, UploadEvent,
        // EventEntity and RefreshpRecordMessage; it is paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        mClazzId = getIntent().getStringExtra("id");
        // initView must run before listener() and before the title texts are set, because both use
        // the views it looks up.
        initView();
        listener();
        // Three columns per row for the image grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // Nine matches maxSelectNum(9) in both image picker calls, so the grid and the picker
        // agree on the cap.
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes selectList, so an empty list means there is nothing to
                // preview.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The stored mime string is mapped to TYPE_IMAGE or TYPE_VIDEO; any other
                    // value matches no case and the tap does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);

                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(ReleaseQuestionActivity.this).themeStyle(R.style.picture_QQ_style).
                                    compress(true).minimumCompressSize(100).
                                    openExternalPreview(position, selectList, true);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(ReleaseQuestionActivity.this).externalPictureVideo(media.getPath(), false);
                            break;
                    }
                }
            }
        });

        mLeftView.setText("取消");
        mMiddleView.setText("我的提问");
        mRightView.setText("提交");
        titleView = findViewById(R.id.ed_notice_title);
        contentView = findViewById(R.id.ed_notice_content);
        final TextView leftNum = findViewById(R.id.leftNum);
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining count is 1000 minus the length. At 998 characters it shows 2, at
                // exactly 1000 it shows 0 and toasts, and above 1000 it only toasts, leaving the
                // last shown number.
                if (1000 - editable.length() <= 0) {
                    if ((1000 - editable.length()) == 0) {
                        leftNum.setText(1000 - editable.length() + "");
                    }
                    ToastManager.showMsg("不能超过1000个文字");
                } else {
                    leftNum.setText(1000 - editable.length() + "");
                }
            }
        });
        // Shows the default scope and count before the user opens either dialog.
        custom_answer_range.setContentText(mSelectRange.desc);
        custom_answer_count.setContentText(mSelectCount.desc);
    }

    // The add tile reopens the image picker with the current selectList preselected, so picking
    // again edits the existing set; the result comes back in onActivityResult under request code
    // 910.
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ReleaseQuestionActivity.this).openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)//主题样式
                    .maxSelectNum(9)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(false)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .synOrAsy(true)//同步true或异步false 压缩
                    .compress(true)// 是否压缩 true or false
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .selectionMedia(selectList)// 是否传入已选图片
                    .forResult(910);//结果回调onActivityResult code
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_answer_range://答疑范围
                showAnswerRangeDialog();
                break;
            case R.id.custom_answer_count://答疑次数
                showAnswerCountDialog();
                break;
            case R.id.title_default_left:
                // Nothing is saved on leaving; the activity finishes only when the user confirms.
                confirmDialog = ConfirmDialog.newInstance("", "要离开吗? \n内容不会被保存哦~", "离开");
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                       finish();
                    }
                });
                break;
            case R.id.title_default_right:
                // Title and body are checked after trimming, so input made only of whitespace is
                // rejected.
                if (TextUtils.isEmpty(titleView.getText().toString().trim())) {
                    ToastManager.showMsg("请输入提问内容");
                } else if (TextUtils.isEmpty(contentView.getText().toString().trim())) {
                    ToastManager.showMsg("请输入提问内容");
                } else {
                    // Uploads and saving start only after the user confirms this dialog.
                    confirmDialog = ConfirmDialog.newInstance("", "提交后内容无法修改哦 \n确认提交吗?", "提交");
                    confirmDialog.show(getFragmentManager(), "showTip");
                    confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                        @Override
                        public void ok() {
                            checkReleaseTask();
                        }
                    });
                }
                break;
            case R.id.ly_video://视频
                // Single-select video picker with request code 912; compression is handled when
                // the result comes back, not here.
                PictureSelector.create(ReleaseQuestionActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_QQ_style)//主题样式
                        .maxSelectNum(9)// 最大视频选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .previewVideo(true)// 是否可预览视频
                        .isCamera(false)// 是否显示拍照按钮 ture or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .synOrAsy(true)//同步true或异步false 压缩
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(912);//结果回调onActivityResult code
                break;
            case R.id.ly_record://录音
                // Recording needs microphone and storage access. With RxPermissions, onNext
                // receives one combined result that is true only if all three permissions are
                // granted.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    RecordingDialogFragment dialogFragment = new RecordingDialogFragment();
                                    // 1000 * 60 * 3 = 180000 ms, which caps a recording at three
                                    // minutes.
                                    dialogFragment.setLimitTime(1000 * 60 * 3);
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.add(dialogFragment, RecordingDialogFragment.class.getSimpleName());
                                    // Committing with state loss allowed avoids an exception if
                                    // the activity state has already been saved.
                                    transaction.commitAllowingStateLoss();
                                    // Not cancelable, so only the recorder's own controls can
                                    // close it.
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
                        });

                break;
            // Same picker setup as the add tile, including the 910 result code and preselection.
            case R.id.pictureLayout://图片
                PictureSelector.create(ReleaseQuestionActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)//主题样式
                        .maxSelectNum(9)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮 ture or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .synOrAsy(true)//同步true或异步false 压缩
                        .compress(true)// 是否压缩 true or false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .selectionMedia(selectList)// 是否传入已选图片
                        .forResult(910);//结果回调onActivityResult code
                break;
            case R.id.playLayout://视频播放
                // Plays the first selected video; after a successful compression this is the
                // compressed file.
                if (localMedia != null && localMedia.size() > 0) {
                    Intent intent = new Intent(ReleaseQuestionActivity.this, PictureVideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_path", localMedia.get(0).getPath());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    return;
                }
                break;
            case R.id.voiceView:
                // Tapping an existing voice view opens the recorder again with the same
                // three-minute limit, without a permission request.
                RecordingDialogFragment dialogFragment = new RecordingDialogFragment();
                dialogFragment.setLimitTime(1000 * 60 * 3);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(dialogFragment, RecordingDialogFragment.class.getSimpleName());
                transaction.commitAllowingStateLoss();
                dialogFragment.setCancelable(false);
                break;

        }
    }

    //显示选择答疑范围列表
    private void showAnswerRangeDialog() {

        // Lists every AnswerRange constant, including NONE as the cancel row. The ordinal serves
        // as the selected index, so declaration order is display order.
        new CustomListDialog<AnswerRange>(this, Arrays.asList(AnswerRange.values())) {
            @Override
            protected int setSelectedPosition() {
                return mSelectRange.ordinal();
            }

            @Override
            protected void setItemData(View v, int position, AnswerRange item, boolean isSelected) {
                TextView textView = v.findViewById(R.id.tv_item_name);
                textView.setText(item.desc);
                textView.setSelected(isSelected);
            }

            @Override
            protected void onItemClick(View itemView, int position, AnswerRange item) {
                // NONE leaves the current choice untouched.
                if (item == AnswerRange.NONE) {//点击取消按钮
                    return;
                } else if (item == AnswerRange.SOME_STUDENT) {//选择学生
                    // SOME_STUDENT is not stored yet: the student list is fetched and the choice
                    // is only committed when the multi-select dialog is confirmed.
                    ReleaseQuestionActivity.this.showLoadingDialog();
                    ReleaseQuestionActivity.this.mRoleListPresenter.getClassStudentList(mClazzId);
                    return;
                }
                // Any other range drops previously chosen students so no userIds are sent.
                mSelectUsers.clear();
                mSelectRange = item;
                custom_answer_range.setContentText(item.desc);
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.answer_item_range;
            }
        }.show();

    }


    //选择学生
    private void showAnswerTeacherDialog(List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> dataList) {
        // Multi-select over the class students; the callbacks below decide which rows start ticked
        // and what happens on confirm.
        BottomListMultiSelectDialog<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> dialog = new BottomListMultiSelectDialog<>(this, "选择学生", "", "返回", dataList);
        dialog.setCallBack(new BottomListMultiSelectDialog.BottomListMultiSelectCallBack<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean>() {
            @Override
            public boolean isSelect(ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean groupUsersBean) {
                // Rows start ticked when the user's id is already in mSelectUsers, so reopening
                // the dialog shows the earlier choice.
                return mSelectUsers.contains(groupUsersBean.getUserId());
            }

            @Override
            public String getText(ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean groupUsersBean) {
                return groupUsersBean.getName();
            }

            // Left empty: the selection is only read in onSelectListener.
            @Override
            public void setSelect(ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean groupUsersBean, boolean isSelect) {

            }

            @Override
            public void onSelectListener(List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> selectDataList) {
                // Rebuilds the chosen ids and a comma-joined label, then drops the final comma;
                // for names A and B the buffer goes from "A,B," to "A,B".
                mSelectUsers.clear();
                StringBuffer buffer = new StringBuffer();
                for (ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean usersBean : selectDataList) {
                    mSelectUsers.add(usersBean.getUserId());
                    buffer.append(usersBean.getName());
                    buffer.append(",");
                }
                buffer.setLength(buffer.length() - 1);
                // This is the only place the scope becomes SOME_STUDENT.
                mSelectRange = AnswerRange.SOME_STUDENT;
                custom_answer_range.setContentText(buffer.toString());
            }
        });
        dialog.show();
    }

    @Override
    public void getMemberRoleSuccess(List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> classGroupsBeans) {
        // The loading dialog shown in showAnswerRangeDialog is closed first; an empty list shows a
        // toast instead of the picker.
        ReleaseQuestionActivity.this.dismissDialog();
        if (classGroupsBeans.isEmpty()) {
            YXToastUtil.showToast("当前班级暂无学生");
        } else {
            showAnswerTeacherDialog(classGroupsBeans);
        }
    }

    @Override
    public void getMemberRoleFail(String errorMsg) {
        // Closes the same loading dialog and shows the presenter's message.
        ReleaseQuestionActivity.this.dismissDialog();
        YXToastUtil.showToast(errorMsg);
    }


    //显示选择答疑次数列表
    private void showAnswerCountDialog() {
        // Same pattern as the scope dialog: _NONE is the cancel row, and the ordinal marks the
        // current count.
        new CustomListDialog<AnswerCount>(this, Arrays.asList(AnswerCount.values())) {
            @Override
            protected int setSelectedPosition() {
                return mSelectCount.ordinal();
            }

            @Override
            protected void setItemData(View v, int position, AnswerCount item, boolean isSelected) {
                TextView textView = v.findViewById(R.id.tv_item_name);
                textView.setText(item.desc);
                textView.setSelected(isSelected);
            }

            @Override
            protected void onItemClick(View itemView, int position, AnswerCount item) {
                if (item == AnswerCount._NONE) {//点击取消按钮
                    return;
                }
                mSelectCount = item;
                custom_answer_count.setContentText(mSelectCount.desc);
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.answer_item_range;
            }
        }.show();
    }


    /**
     * 先上传图片或者视频 然后在调后台接口
     */
    private void checkReleaseTask() {
        // Chooses the first upload stage by priority: images (tag 8192), then voice (8194), then
        // video (8193); with no media the question is saved directly. For example, images plus a
        // video and no voice start with 8192, and onEvent later continues with 8193 and then
        // saves.
        showLoadingDialog();
        if (selectList.size() > 0) {
            //图片上传
            UploadAliyunManager.getManager().uploadToAliyun(this, "task", true, selectList, 8192);
        } else if (selectList.size() == 0 && !TextUtils.isEmpty(url)) {
            //语音上传
            List<LocalMedia> list = new ArrayList<>();
            // The voice path is wrapped as a single LocalMedia so the same upload call can take
            // it; this local variable hides the video field of the same name.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            list.add(localMedia);
            UploadAliyunManager.getManager().uploadToAliyun(this, "task", true, list, 8194);
        } else if (selectList.size() == 0 && TextUtils.isEmpty(url) && localMedia.size() > 0) {
            //视频上传
            UploadAliyunManager.getManager().uploadToAliyun(this, "task", true, localMedia, 8193);
        } else {
            getTaskStudentInfoSave();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent timeEvent) {
        // The recorder leaves its path and length in the "sp_name_audio" preferences; an empty
        // default path means nothing was recorded.
        SharedPreferences audioSp = getSharedPreferences("sp_name_audio", MODE_PRIVATE);
        url = audioSp.getString("audio_path", "");
        time = audioSp.getLong("elpased", 0);
        pathView.setText(!TextUtils.isEmpty(url) ? url : "");
        // VoiceView takes an int, so the long millisecond value is narrowed here.
        voiceView.setMilliSeconds((int) time);
        voiceView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent uploadEvent) {
        // The status values are the same tags passed to uploadToAliyun, so each branch knows which
        // stage just finished and starts the next one.
        if (uploadEvent.status == 8192) {
            //多张图片上传阿里云完成后在调用该方法获取服务器图片地址
            UploadAliyunManager.getManager().getObjectKeysToUrls(this, "task", true, uploadEvent.list, new DealCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {
                    dismissDialog();
                    // Appends the server URLs that getTaskStudentInfoSave sends as ext; the list
                    // is never reset before appending.
                    mImageList.addAll(data);
                    // After images, voice comes next when a path exists; otherwise the video, or
                    // the save if there is no video.
                    if (TextUtils.isEmpty(url)) {
                        if (localMedia.size() > 0) {
                            UploadAliyunManager.getManager().uploadToAliyun(ReleaseQuestionActivity.this, "task", true, localMedia, 8193);
                        } else {
                            getTaskStudentInfoSave();
                        }
                    } else {
                        List<LocalMedia> list = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(url);
                        list.add(localMedia);
                        UploadAliyunManager.getManager().uploadToAliyun(ReleaseQuestionActivity.this, "task", true, list, 8194);
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    dismissDialog();
                    ToastManager.showMsg(errMsg);
                }
            });
        } else if (uploadEvent.status == 8194) {
            // After voice, only the video stage or the save is left.
            if (localMedia.size() > 0) {
                UploadAliyunManager.getManager().uploadToAliyun(ReleaseQuestionActivity.this, "task", true, localMedia, 8193);
            } else {
                getTaskStudentInfoSave();
            }
        } else if (uploadEvent.status == 8193) {
            // Video is the last stage, so the question is saved.
            getTaskStudentInfoSave();
        }
    }


    //解绑RxBus
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops RxBus from delivering events to this finished activity.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片、视频选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 910:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 912:
                    // The play area is shown before compression starts so its progress bar is
                    // visible.
                    playLayout.setVisibility(View.VISIBLE);
                    // 视频选择结果回调
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    // Writing the compressed file to external storage needs storage permission; if
                    // it is refused, the original video stays selected but is not compressed.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean granted) {
                                    if (granted) {
                                        // The output name is the current time in milliseconds plus
                                        // .mp4 in a VideoRecorder folder; mkdir creates only that
                                        // one folder level.
                                        final String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoRecorder/" + System.currentTimeMillis() + ".mp4";
                                        final File file = new File(Environment.getExternalStorageDirectory() + "/VideoRecorder");
                                        if (!file.exists()) {
                                            file.mkdir();
                                        }
                                        // Compression runs with callbacks: onStart swaps the play
                                        // icon for the progress view, and onSuccess points the
                                        // selection at the compressed file so upload and playback
                                        // use it. onFail keeps the original path.
                                        VideoCompress.compressVideoLow(localMedia.get(0).getPath(), compressPath, new VideoCompress.CompressListener() {
                                            @Override
                                            public void onStart() {
                                                iv_play.setVisibility(View.GONE);
                                                ry_Play.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                iv_play.setVisibility(View.VISIBLE);
                                                ry_Play.setVisibility(View.GONE);
                                                localMedia.get(0).setPath(compressPath);
                                                GlideApp.with(ReleaseQuestionActivity.this)
                                                        .load(compressPath)
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .centerCrop()
                                                        .placeholder(R.mipmap.ic_videolist)
                                                        .error(R.color.color_f6)
                                                        .into(videoView);
                                            }

                                            @Override
                                            public void onFail() {
                                                iv_play.setVisibility(View.VISIBLE);
                                                ry_Play.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onProgress(float percent) {
                                                // The percent is truncated to an int, so 42.7 shows
                                                // as 42.
                                                pbPlay.setProgress((int) percent);
                                            }
                                        });
                                    } else {
                                        ToastManager.showMsg("获取系统权限被拒绝");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed permission stream restores the play icon and hides
                                    // the progress view.
                                    iv_play.setVisibility(View.VISIBLE);
                                    ry_Play.setVisibility(View.GONE);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                    break;
            }
        }
    }

    // Looks up and stores the views the rest of the activity uses; the play area starts hidden
    // until a video is chosen.
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        videoView = (ImageView) findViewById(R.id.videoView);
        playLayout = (RelativeLayout) findViewById(R.id.playLayout);
        playLayout.setVisibility(View.GONE);
        pathView = (TextView) findViewById(R.id.pathView);
        voiceView = (VoiceView) findViewById(R.id.voiceView);
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);
        pbPlay = (ProgressBar) findViewById(R.id.pbPlay);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        ry_Play = (RelativeLayout) findViewById(R.id.ry_Play);
        custom_answer_range = findViewById(R.id.custom_answer_range);//答疑范围
        custom_answer_count = findViewById(R.id.custom_answer_count);//答疑次数
    }

    public void listener() {
        // Same "id" extra as mClazzId, kept here for the save request.
        taskId = getIntent().getStringExtra("id");
        voiceView.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        findViewById(R.id.ly_record).setOnClickListener(this);
        findViewById(R.id.pictureLayout).setOnClickListener(this);
        findViewById(R.id.ly_video).setOnClickListener(this);
        findViewById(R.id.pictureLayout).setOnClickListener(this);
        mRightView.setOnClickListener(this);
        mLeftView.setOnClickListener(this);
        custom_answer_range.setOnClickListener(this);
        custom_answer_count.setOnClickListener(this);
    }

    /**
     * RxBus
     *
     * @param eventEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        // Handles picker events sent over RxBus: 3 replaces the image list, 912 replaces and
        // compresses the video like the 912 activity result but with no permission request, and 4
        // hides the play area.
        switch (eventEntity.what) {
            case 3:
                // 图片选择回调
                selectList = eventEntity.medias;
                for (LocalMedia localMedia : selectList) {
                    Log.i("图片-----》", localMedia.getPath());
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                break;
            case 912:
                // 视频选择回调
                playLayout.setVisibility(View.VISIBLE);
                localMedia = eventEntity.medias;
                final String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoRecorder/" + System.currentTimeMillis() + ".mp4";
                final File file = new File(Environment.getExternalStorageDirectory() + "/VideoRecorder");
                if (!file.exists()) {
                    file.mkdir();
                }
                VideoCompress.compressVideoLow(localMedia.get(0).getPath(), compressPath, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                        iv_play.setVisibility(View.GONE);
                        ry_Play.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess() {
                        iv_play.setVisibility(View.VISIBLE);
                        ry_Play.setVisibility(View.GONE);
                        // Later playback and upload use the compressed path.
                        localMedia.get(0).setPath(compressPath);
                        GlideApp.with(ReleaseQuestionActivity.this)
                                .load(compressPath)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .placeholder(R.color.color_f6)
                                .error(R.color.color_f6)
                                .into(videoView);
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
                // Only the play area is hidden in this case.
                playLayout.setVisibility(View.GONE);
                break;
        }
    }

    // Builds the save body. For example, SOME_STUDENT with users 11 and 12 and count _2 sends
    // showScope 3, userIds [11,12] and answerCount 2.
    private void getTaskStudentInfoSave() {
        JSONObject params = new JSONObject();
        try {
            params.put("title", TextUtils.isEmpty(titleView.getText()) ? "" : titleView.getText().toString());
            params.put("content", !TextUtils.isEmpty(contentView.getText()) ? contentView.getText().toString() : "");
            List<UploadImageBean> uploadImageBeans = new ArrayList<>();
            for (String url : mImageList) {
                UploadImageBean imageBean = new UploadImageBean(url);
                uploadImageBeans.add(imageBean);
            }
            // ext is a JSON string produced by Gson, not a nested array, holding one
            // UploadImageBean per uploaded image URL.
            params.put("ext", new Gson().toJson(uploadImageBeans));
            params.put("objectId", taskId);
            // objectType is always 0 from this screen.
            params.put("objectType", 0);
            params.put("creator", UserInfoManager.getManager().getUserId());
            params.put("showScope", mSelectRange.range);//答疑范围
            // The key is left out entirely when no students were chosen.
            if (mSelectUsers.size() > 0) {
                params.put("userIds", new JSONArray(mSelectUsers));//userIds
            }
            params.put("answerCount", mSelectCount.count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("ReleaseAnswerActivity", "aaa--onError--" + params);
        // The JSON is sent as the raw request body with a JSON media type, and the request is
        // tagged with requestTag.
        PostRequest<String> request = (PostRequest<String>) HttpUtils.post(UrlConstant.getUrl("/toolkits-center/qa/question/save"))
                .upString(params.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // On success the loading dialog closes, RefreshQuestionDetaiEvent goes out on the
                // greenrobot EventBus (a separate bus from RxBus), and the screen finishes.
                dismissDialog();
                ToastManager.showMsgSystem("发布成功");
                EventBus.getDefault().post(new RefreshQuestionDetaiEvent());
                finish();
            }

            @Override
            public void onError(Exception e, String s, String errMsg) {
                dismissDialog();
                mImageList.clear();//当上传任务失败，清空之前上传成功的图片资源保证和下次提交时的准确性
                ToastManager.showMsg(errMsg);
                Log.d("ReleaseAnswerActivity", "aaa--onError--" + errMsg);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mImageList.clear();
    }

    //Rxbus 录音删除提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RefreshpRecordMessage message) {
        // Clearing url makes checkReleaseTask and the image stage skip the voice upload.
        voiceView.setVisibility(View.GONE);
        url = "";
    }

    //问题解答范围
    enum AnswerRange {
        /**
         * range is the showScope code sent to the server: 3, 1, 0, or -1 for the cancel row, which
         * is never stored. The declaration order is the dialog order, because ordinal() picks the
         * selected row.
         */
        SOME_STUDENT(3, "指定学生"),
        ALL_STUDENT(1, "全班学生"),
        ALL(0, "全班老师和学生"),
        NONE(-1, "取消");
        private int range;
        private String desc;

        AnswerRange(int range, String desc) {
            this.range = range;
            this.desc = desc;
        }
    }

    //回答次数
    enum AnswerCount {
        /**
         * count is sent as answerCount, and _0 is described as no limit. _NONE is the cancel row
         * and is never stored; declaration order sets the dialog order.
         */
        _0(0, "不限次数"),
        _1(1, "1"),
        _2(2, "2"),
        _3(3, "3"),
        _4(4, "4"),
        _5(5, "5"),
        _NONE(-1, "取消");
        private int count;
        private String desc;

        AnswerCount(int count, String desc) {
            this.count = count;
            this.desc = desc;
        }
    }
}
