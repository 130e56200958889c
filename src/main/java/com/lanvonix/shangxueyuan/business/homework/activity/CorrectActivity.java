/*
 * Lets a teacher grade the subjective answers of one paper, one student at a time. onCreate calls
 * getCorrectsPapers. Its response builds the list of students still to grade, which picks
 * currentStudent, and the flat list of gradable questions, which picks currentAnswer.
 * updateAnswerView then draws that answer's images, score buttons and audio comments. Score taps
 * go through givePoint, which updates the local pad on success. The finish button runs a chain:
 * CorrectCommentDialog, then submitComments, then finishSubjectivCheck, then gotoNextStudent,
 * which loads the next student's answers. Audio comments arrive as a TimeEvent, are uploaded, come
 * back as an UploadEvent and are saved by addAudioComment, which reloads the answers. goBack
 * reports the session counters.
 */
package com.lanvonix.shangxueyuan.business.homework.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exueeliannetwork.RequestBase;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.EXueELianBaseCallback;
import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.PathsBean;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshHomeworkMessage;
import com.lanvonix.shangxueyuan.business.homework.bean.AnswerInfoBean;
import com.lanvonix.shangxueyuan.business.homework.bean.StudentChildBean;
import com.lanvonix.shangxueyuan.business.homework.bean.StudentGroupBean;
import com.lanvonix.shangxueyuan.business.homework.request.AddAudioCommentRequest;
import com.lanvonix.shangxueyuan.business.homework.request.CorrectsPapersRequest;
import com.lanvonix.shangxueyuan.business.homework.request.DelAudioCommentRequest;
import com.lanvonix.shangxueyuan.business.homework.request.FinishSubjectivCheckRequest;
import com.lanvonix.shangxueyuan.business.homework.request.StudentAnswerCheckDetailRequest;
import com.lanvonix.shangxueyuan.business.homework.request.SubmitCommentsRequest;
import com.lanvonix.shangxueyuan.business.homework.request.SubmitSubjectiveCheckRequest;
import com.lanvonix.shangxueyuan.business.homework.response.CorrectsPapersResponse;
import com.lanvonix.shangxueyuan.business.homework.response.FinishSubjectivCheckResponse;
import com.lanvonix.shangxueyuan.business.homework.response.StudentAnswerCheckDetailResponse;
import com.lanvonix.shangxueyuan.business.homework.response.SubmitCommentsResponse;
import com.lanvonix.shangxueyuan.business.homework.response.SubmitSubjectiveCheckResponse;
import com.lanvonix.shangxueyuan.business.homework.view.DoodleParams;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasenotice.dialog.RecordingDialogFragment;
import com.lanvonix.shangxueyuan.business.releasenotice.event.TimeEvent;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.common.dialog.DialogBtnClickListener;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single instance holds all grading state: the pending-student list, the selected student and
 * answer, and the counters reported on exit. The inner adapters and dialogs read and write these
 * fields directly, not through copies.
 */
public class CorrectActivity extends LanvonixBaseActivity implements View.OnClickListener {

    String paperId;
    // 批改的时候的groupId，我们账号所在的班级组
    String currentGroupId;
    /**
     * Set to true only when the teacher confirms the comment dialog. goBack both posts a
     * RefreshHomeworkMessage and returns this flag in the result Intent.
     */
    boolean needRefresh = false;
    //要批改的班级，学生列表
    String groupIds;

    /**
     * A value of -1 means no student was preselected by the caller. When it is positive, that
     * student is placed first and selected, even if already graded, and getCorrectsPapers loads
     * that student's answers straight away.
     */
    long uid = -1;
    String realName = "";

    private Context mContext;

    private LinearLayout lL_back;
    private LinearLayout lL_student;
    private ImageView select_student_arrow;
    private TextView tv_student_name;
    private TextView tv_finish;

    /**
     * Raw group list from the first response. Only studentsNeedCorrectList is used for navigation
     * afterwards.
     */
    List<CorrectsPapersResponse.DataBean.GroupInfoBean> studentList;
    /**
     * Groups of students still to grade. gotoNextStudent removes entries from it, and a group is
     * dropped once its student list is empty. The activity closes itself when no group is left.
     */
    List<StudentGroupBean> studentsNeedCorrectList;
    /**
     * The answer shown on screen. It is normally the one element of answerList whose selected flag
     * is true. Every score, audio and doodle action applies to it.
     */
    AnswerInfoBean currentAnswer;
    StudentChildBean currentStudent;

    private RecyclerView rv_subject_list;
    private View no_answer;
    private LinearLayout paper_detail;
    private LinearLayout lL_images;
    private View tv_correct_image;
    private LinearLayout lL_audios;
    private View tv_record;

    private LinearLayout point_type_1;
    private TextView point_0;
    private TextView point_1;
    private TextView point_2;
    private TextView point_3;
    private TextView point_4;
    private TextView point_5;
    private LinearLayout point_type_2;
    private TextView point_right;
    private TextView point_wrong;

    /**
     * Stays null until the first answer list arrives. initData installs a separate placeholder
     * instance on the RecyclerView, which initAnswerInfoListAndUpdateViews replaces.
     * clickFinishButton can rely on this being non-null, because answerList is only non-empty
     * after that method has run.
     */
    QuestionAdapter questionAdapter;
    PublicLoadLayout rootView;

    /**
     * Started for a result from a fragment. The caller receives needRefresh back through setResult
     * in goBack. A uid of -1 means no student is preselected.
     */
    public static void LaunchActivity(LanvonixBaseFragment context, String paperId, String qtype, String groupIds, String currentGroupId, long uid, String realName, int requestCode) {
        Intent intent = new Intent(context.getContext(), CorrectActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("qtype", qtype);
        intent.putExtra("groupIds", groupIds);
        intent.putExtra("currentGroupId", currentGroupId);
        intent.putExtra("uid", uid);
        intent.putExtra("realName", realName);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Set when the instance is constructed, so the reported duration covers the whole screen
     * session. The counters below are only incremented by the dialog and event handlers and are
     * read only by goBack.
     */
    long startTime = System.currentTimeMillis();
    int commentTimes = 0;
    int correctTestNumber = 0;
    int voiceComment = 0;
    int imagePostil = 0;
    String paperName = "";

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Both the back button and the back view end here. The analytics payload is built first, and
     * any JSON error is swallowed so the activity still sets its result and finishes.
     */
    public void goBack() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("testID", paperId);
            jsonObject.put("testName", paperName);
            // Whole seconds, because the division is on longs and truncates. For example, 95,400
            // ms elapsed is reported as 95.
            jsonObject.put("correctTestDuration", (System.currentTimeMillis()-startTime)/1000);
            jsonObject.put("correctTestNumber", correctTestNumber);
            jsonObject.put("voiceComment", voiceComment);
            jsonObject.put("imagePostil", imagePostil);
            jsonObject.put("textComment", commentTimes);
            AppUtils.getEndCorrectTest(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Other screens are told through the event bus, and the launching fragment through the
        // result, so both paths see the same flag.
        if (needRefresh) {
            RefreshHomeworkMessage message = new RefreshHomeworkMessage();
            EventBus.getDefault().post(message);
        }
        Intent intent = new Intent();
        intent.putExtra("needRefresh", needRefresh);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The views must be found before listeners are attached. The intent
        // extras must be read in initData before getCorrectsPapers puts paperId and the group ids
        // into its request.
        super.onCreate(savedInstanceState);
        mContext = this;

        rootView = new PublicLoadLayout(mContext);
        rootView.setContentView(R.layout.activity_correct);
        setContentView(rootView);

        // Registering here lets the TimeEvent and UploadEvent handlers receive recording and
        // upload results on the main thread. It is paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        // Created before any click can happen, because the record button uses it immediately.
        rxPermissions = new RxPermissions(this);

        initView();
        listener();
        initData();
        getCorrectsPapers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initView() {
        lL_back = (LinearLayout) findViewById(R.id.lL_back);
        lL_student = (LinearLayout) findViewById(R.id.lL_student);
        tv_student_name = (TextView) findViewById(R.id.tv_student_name);
        select_student_arrow = (ImageView) findViewById(R.id.select_student_arrow);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        rv_subject_list = (RecyclerView) findViewById(R.id.rv_subject_list);
        no_answer = findViewById(R.id.no_answer);
        paper_detail = (LinearLayout) findViewById(R.id.paper_detail);
        lL_images = (LinearLayout) findViewById(R.id.lL_images);
        tv_correct_image = findViewById(R.id.tv_correct_image);
        lL_audios = (LinearLayout) findViewById(R.id.lL_audios);
        tv_record = findViewById(R.id.tv_record);

        point_type_1 = (LinearLayout) findViewById(R.id.point_type_1);
        point_0 = (TextView) findViewById(R.id.point_0);
        point_1 = (TextView) findViewById(R.id.point_1);
        point_2 = (TextView) findViewById(R.id.point_2);
        point_3 = (TextView) findViewById(R.id.point_3);
        point_4 = (TextView) findViewById(R.id.point_4);
        point_5 = (TextView) findViewById(R.id.point_5);
        point_type_2 = (LinearLayout) findViewById(R.id.point_type_2);
        point_right = (TextView) findViewById(R.id.point_right);
        point_wrong = (TextView) findViewById(R.id.point_wrong);
    }

    /**
     * A missing extra leaves uid at -1 and the string fields null. The request methods then send
     * those nulls as they are.
     */
    private void initData() {
        if (getIntent() != null) {
            paperId = getIntent().getStringExtra("paperId");
            groupIds = getIntent().getStringExtra("groupIds");
            currentGroupId = getIntent().getStringExtra("currentGroupId");
            uid = getIntent().getLongExtra("uid", -1);
            realName = getIntent().getStringExtra("realName");
        }
        // Horizontal strip of numbered question chips.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_subject_list = (RecyclerView) findViewById(R.id.rv_subject_list);
        rv_subject_list.setLayoutManager(layoutManager);
        rv_subject_list.setAdapter(new QuestionAdapter());
    }


    private void listener() {
        lL_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        lL_student.setOnClickListener(this);
        paper_detail.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        point_0.setOnClickListener(this);
        point_1.setOnClickListener(this);
        point_2.setOnClickListener(this);
        point_3.setOnClickListener(this);
        point_4.setOnClickListener(this);
        point_5.setOnClickListener(this);
        point_right.setOnClickListener(this);
        point_wrong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.lL_back://返回
                    goBack();
                    break;
                case R.id.lL_student:
                    // 班级、学生列表
                    AppUtils.getButtonClick("correcthomework_changeStudent", "t_app/pages/correcthomework");
                    // Opens no picker when nothing is left to grade, or when the list is still
                    // loading.
                    if (studentsNeedCorrectList == null || studentsNeedCorrectList.size() == 0) {
                        return;
                    }
                    SelectStudentDialog dialog = new SelectStudentDialog(this, studentsNeedCorrectList);
                    dialog.show();
                    // The arrow is switched back to the open icon by the dialog's cancel,
                    // outside-touch and OK paths.
                    select_student_arrow.setBackgroundResource(R.drawable.album_close_normal);
                    break;
                case R.id.paper_detail://试卷解析
                    AppUtils.getButtonClick("correcthomework_itemDetail", "t_app/pages/correcthomework");
                    if (currentAnswer != null) {
                        if (currentAnswer.getQuestions() != null && currentAnswer.getQuestions().getPad() != null) {
                            // For a child of a composite question (parentid > 0) the page for the
                            // parent question is opened instead. For example, qid 88 with parentid
                            // 12 opens "#/question/12".
                            long qid = currentAnswer.getQuestions().getPad().getQid();
                            long pid = currentAnswer.getParentid();
                            if (pid > 0) {
                                qid = pid;
                            }
                            WebViewActivity.invoke(this, UrlRepository.getH5Server() + "#/question/" + qid + "?from=correct&user=teacher");
                        }
                    }
                    break;
                case R.id.tv_finish://完成
                    AppUtils.getButtonClick("correcthomework_complete", "t_app/pages/correcthomework");
                    clickFinishButton();
                    break;
                case R.id.tv_record://录制
                    AppUtils.getButtonClick("correcthomework_recordComments", "t_app/pages/correcthomework");
                    // At most three audio comments per answer, counted from the current pad. The
                    // button is checked before any permission request.
                    if (currentAnswer != null
                            && currentAnswer.getQuestions() != null
                            && currentAnswer.getQuestions().getPad() != null
                            && currentAnswer.getQuestions().getPad().getJsonAudioComment() != null
                            && currentAnswer.getQuestions().getPad().getJsonAudioComment().size() >= 3) {
                        ToastManager.showMsg("最多只能加三条语音批语");
                        return;
                    }
                    // All three permissions are requested together, and RxPermissions emits true
                    // only when every one of them is granted.
                    rxPermissions
                            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean granted) {
                                    if (granted) {
                                        RecordingDialogFragment fragment = new RecordingDialogFragment();
                                        FragmentManager fm = getSupportFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        ft.add(fragment, RecordingDialogFragment.class.getSimpleName());
                                        // State loss is allowed so that the commit does not throw
                                        // if the activity state has already been saved. The
                                        // finished recording is reported back through the RxBus
                                        // TimeEvent handler below.
                                        ft.commitAllowingStateLoss();
                                        fragment.setCancelable(false);
                                    } else {
                                        ToastManager.showMsg(CorrectActivity.this, "获取系统权限被拒绝");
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
                // The six buttons send scores 0 to 5. The right/wrong pair reuses the ends of that
                // range, so right is sent as 5 and wrong as 0. updatePointTypeView reads the score
                // back the same way.
                case R.id.point_0://选择分数
                    AppUtils.getButtonClick("correcthomework_giveScore", "t_app/pages/correcthomework");
                    givePoint(0, false);
                    break;
                case R.id.point_1:
                    AppUtils.getButtonClick("correcthomework_giveScore", "t_app/pages/correcthomework");
                    givePoint(1, false);
                    break;
                case R.id.point_2:
                    AppUtils.getButtonClick("correcthomework_giveScore", "t_app/pages/correcthomework");
                    givePoint(2, false);
                    break;
                case R.id.point_3:
                    AppUtils.getButtonClick("correcthomework_giveScore", "t_app/pages/correcthomework");
                    givePoint(3, false);
                    break;
                case R.id.point_4:
                    AppUtils.getButtonClick("correcthomework_giveScore", "t_app/pages/correcthomework");
                    givePoint(4, false);
                    break;
                case R.id.point_5:
                    AppUtils.getButtonClick("correcthomework_giveScore", "t_app/pages/correcthomework");
                    givePoint(5, false);
                    break;
                case R.id.point_right:
                    AppUtils.getButtonClick("correcthomework_rightOrWrong", "t_app/pages/correcthomework");
                    givePoint(5, false);
                    break;
                case R.id.point_wrong:
                    AppUtils.getButtonClick("correcthomework_rightOrWrong", "t_app/pages/correcthomework");
                    givePoint(0, false);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requires a loaded answer list and a current student. Answers are checked in list order, and
     * the first one whose pad status is not 5 blocks finishing. Answers without a pad are skipped,
     * so they never block. When nothing blocks, the comment dialog starts the submit chain.
     */
    public void clickFinishButton() {
        if (answerList == null || answerList.size() == 0) {
            return;
        }
        if (currentStudent == null) {
            ToastManager.showMsg("已批改完所有学生");
            return;
        }

        AnswerInfoBean uncorrectedAnswer = null;
        for (AnswerInfoBean answer : answerList) {
            if (answer.getQuestions() != null
                    && answer.getQuestions().getPad() != null) {
                if (answer.getQuestions().getPad().getStatusX() != 5) {//当前批改的题目未批改
                    uncorrectedAnswer = answer;
                    break;
                }
            }
        }

        if (uncorrectedAnswer != null) {
            AnswerInfoBean finalUncorrectedAnswer = uncorrectedAnswer;
            DialogUtils.buildDialog(this, ResUtils.getString(R.string.correct_need_all_title),
                    ResUtils.getString(R.string.correct_need_all_content),
                    null,
                    ResUtils.getString(R.string.ok), new DialogBtnClickListener() {
                @Override
                public void onOKBtnClick() {
                    // Confirming the dialog moves the selection to the first ungraded question.
                    // The old chip is cleared so that only one chip stays highlighted.
                    if (currentAnswer != null) {
                        currentAnswer.setSelected(false);
                    }
                    currentAnswer = finalUncorrectedAnswer;
                    currentAnswer.setSelected(true);
                    questionAdapter.notifyDataSetChanged();
                    updateAnswerView();
                }

                @Override
                public void onCancelBtnClick() {
                }
            });
        } else {
            CorrectCommentDialog correctCommentDialog = new CorrectCommentDialog(this);
            correctCommentDialog.show();
        }
    }

    /**
     * Both button sets are hidden first, and then exactly one is shown according to the question
     * type. A saved selection is restored only when the pad status is 5 and a teacher check
     * exists. Otherwise the selection is cleared.
     */
    void updatePointTypeView() {
        point_type_1.setVisibility(View.GONE);
        point_type_2.setVisibility(View.GONE);
        if (currentAnswer != null && currentAnswer.getQuestions() != null) {
            //批改类型3，16，17，20为判断题
            if (currentAnswer.getQuestions().getType_id() == 3 || currentAnswer.getQuestions().getType_id() == 16 || currentAnswer.getQuestions().getType_id() == 17 || currentAnswer.getQuestions().getType_id() == 20) {
                point_type_2.setVisibility(View.VISIBLE);
                AnswerInfoBean.QuestionsBean.PadBean pad = currentAnswer.getQuestions().getPad();
                if (pad != null && pad.getStatusX() == 5 && pad.getTeachercheck() != null) {
                    int score = pad.getTeachercheck().getScore();
                    point_right.setSelected(score == 5);
                    // Any saved score other than 5 shows as wrong, for example a score of 3.
                    point_wrong.setSelected(score != 5);
                } else {
                    point_right.setSelected(false);
                    point_wrong.setSelected(false);
                }
            } else {
                point_type_1.setVisibility(View.VISIBLE);
                AnswerInfoBean.QuestionsBean.PadBean pad = currentAnswer.getQuestions().getPad();
                if (pad != null && pad.getStatusX() == 5 && pad.getTeachercheck() != null) {
                    int score = pad.getTeachercheck().getScore();
                    updatePointButton(score);
                } else {
                    // An index of -1 matches no button, so all six are cleared.
                    updatePointButton(-1);
                }
            }
            //点评未提交和未作答时，默认给0分
            if (currentAnswer.getQuestions().getPad() != null
                    && (currentAnswer.getQuestions().getPad().getStatusX() == 3
                    || currentAnswer.getQuestions().getPad().getJsonAnswer() == null
                    || currentAnswer.getQuestions().getPad().getJsonAnswer().size() == 0)) {
                givePoint(0, true);
            }
        }
    }

    /**
     * Called together with updatePointButton after each successful grade, whichever set is
     * visible. The hidden set is updated as well but is not shown.
     */
    void updateJudgeButton(int score) {
        point_right.setSelected(score == 5);
        point_wrong.setSelected(score != 5);
    }

    void updatePointButton(int score) {
        View[] pointButtons = {point_0, point_1, point_2, point_3, point_4, point_5};
        // The bound of 6 matches the six buttons in the array above. Score i selects button i.
        for (int i = 0; i < 6; i++) {
            pointButtons[i].setSelected(score == i);
        }
    }

    /**
     * Flat list of the gradable subjective items for the current student. It is rebuilt from
     * scratch on each load.
     */
    List<AnswerInfoBean> answerList;

    /**
     * 根据请求到到的list来更新View
     *
     * @param answers
     */
    void initAnswerInfoListAndUpdateViews(List<List<AnswerInfoBean>> answers, boolean autoChangeAnswer) {
        // A null list leaves answerList, currentAnswer and all views as they were.
        if (answers == null) {
            return;
        }
        answerList = new ArrayList<>();
        for (List<AnswerInfoBean> beans : answers) {
            for (AnswerInfoBean bean : beans) {
                if (bean.getQtype() == 1) {//主观题
                    if (bean.getQuestions() == null) {
                        // A subjective entry without question data cannot be shown, so it is
                        // dropped.
                        continue;
                    }
                    if (bean.getQuestions().getChildren() != null && bean.getQuestions().getChildren().size() > 0) {
                        for (AnswerInfoBean child : bean.getQuestions().getChildren()) {
                            if (child.getQtype() == 1) {
                                child.setSelected(false);
                                // The parent's pad id is stored as a string on each child. It
                                // becomes parentPadid in givePoint's request.
                                child.setParentPadid("" + bean.getQuestions().getPad().getId());
                                answerList.add(child);
                            }
                        }
                    } else {
                        // Every kept item starts unselected, so that only the item chosen below
                        // ends up highlighted.
                        bean.setSelected(false);
                        answerList.add(bean);
                    }
                }
            }
        }

        if (answerList.size() > 0) {
            if (autoChangeAnswer) {//默认寻找优先返回所有的未批改的
                boolean findNoComplete = false;
                for (AnswerInfoBean answer : answerList) {
                    if (answer.getQuestions() != null
                            && answer.getQuestions().getPad() != null) {
                        if (answer.getQuestions().getPad().getStatusX() != 5) {//未批改
                            findNoComplete = true;
                            currentAnswer = answer;
                            currentAnswer.setSelected(true);
                            break;
                        }
                    }
                }
                // If every item is already graded (status 5), the first item is shown.
                if (!findNoComplete) {
                    currentAnswer = answerList.get(0);
                    currentAnswer.setSelected(true);
                }
            } else {
                for (AnswerInfoBean answer : answerList) {
                    if (answer.getQuestions() != null
                            && answer.getQuestions().getPad() != null
                            && currentAnswer != null
                            && currentAnswer.getQuestions() != null
                            && currentAnswer.getQuestions().getPad() != null) {
                        // The reloaded answers are new objects, so the match compares all seven
                        // ids instead of references. If nothing matches, currentAnswer keeps the
                        // previous object and no item is marked selected.
                        if (answer.getId() == currentAnswer.getId()//答案表的id
                                && answer.getPid() == currentAnswer.getPid()//父id
                                && answer.getParentid() == currentAnswer.getParentid()//子id
                                && answer.getQuestions().getPad().getId() == currentAnswer.getQuestions().getPad().getId()//主键id
                                && answer.getQuestions().getPad().getPadid() == currentAnswer.getQuestions().getPad().getPadid()//padid
                                && answer.getQuestions().getPad().getPtid() == currentAnswer.getQuestions().getPad().getPtid()//ptid
                                && answer.getQuestions().getPad().getPasid() == currentAnswer.getQuestions().getPad().getPasid()) {//pasid

                            currentAnswer = answer;
                            currentAnswer.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }

        // Created lazily on the first load. Later loads reuse the same adapter with the new list.
        if (questionAdapter == null) {
            questionAdapter = new QuestionAdapter();
            rv_subject_list.setAdapter(questionAdapter);
        }
        questionAdapter.setData(answerList);
        questionAdapter.notifyDataSetChanged();
        updateAnswerView();
    }

    /**
     * 更新题目信息View
     */
    private void updateAnswerView() {
        try {
            lL_images.removeAllViews();
            List<String> urlList;
            if (currentAnswer != null
                    && currentAnswer.getQuestions() != null
                    && currentAnswer.getQuestions().getPad() != null
                    && currentAnswer.getQuestions().getPad().getJsonAnswer() != null
                    && currentAnswer.getQuestions().getPad().getJsonAnswer().size() > 0) {
                no_answer.setVisibility(View.GONE);
                lL_images.setVisibility(View.VISIBLE);
                tv_correct_image.setVisibility(View.GONE);

                urlList = currentAnswer.getQuestions().getPad().getJsonAnswer();
                for (int i = 0; i < urlList.size(); i++) {
                    // Set inside the loop, so the annotation hint appears only when at least one
                    // image is added.
                    tv_correct_image.setVisibility(View.VISIBLE);
                    ImageView biv = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins on LayoutParams are raw pixels, not dp, so the 15 px gap looks
                    // different across screen densities.
                    params.setMargins(0, 15, 0, 15);
                    biv.setLayoutParams(params);
                    Glide.with(mContext).asBitmap().load(urlList.get(i)).into(biv);
                    lL_images.addView(biv);
                    int finalI = i;
                    biv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The student and answer are read again at click time, because they
                            // may have changed since the image was added.
                            if (currentStudent == null || currentAnswer == null) {
                                return;
                            }
                            long ptid = currentAnswer.getQuestions().getPad().getPtid();
                            DoodleParams params = new DoodleParams();
                            params.mIsFullScreen = true;
                            params.mImageUrl = urlList.get(finalI);
                            // The pad's ptid and the student's uid go with the image, so the
                            // annotation can be tied to this answer. The request code must stay
                            // 123 to match onActivityResult.
                            params.mPaintUnitSize = 3;
                            DoodleActivity.startActivityForResult(CorrectActivity.this, params, ptid, currentStudent.getUid(), 123);
                        }
                    });
                }
            } else {
                no_answer.setVisibility(View.VISIBLE);
                lL_images.setVisibility(View.GONE);
                tv_correct_image.setVisibility(View.GONE);
            }
            updatePointTypeView();
            updateAudioView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新语音批语
     */
    private void updateAudioView() {
        lL_audios.removeAllViews();
        if (currentAnswer != null
                && currentAnswer.getQuestions() != null
                && currentAnswer.getQuestions().getPad() != null
                && currentAnswer.getQuestions().getPad().getJsonAudioComment() != null
                && currentAnswer.getQuestions().getPad().getJsonAudioComment().size() > 0) {

            lL_audios.setVisibility(View.VISIBLE);
            List<AnswerInfoBean.QuestionsBean.PadBean.JsonAudioCommentBean> audioList = currentAnswer.getQuestions().getPad().getJsonAudioComment();
            for (int i = 0; i < audioList.size(); i++) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.asset_correct_audio_item, null, false);
                lL_audios.addView(itemView);
                VoiceView voiceView = itemView.findViewById(R.id.voiceView);
                TextView deleteTv = itemView.findViewById(R.id.tv_delete);
                voiceView.setSeconds(audioList.get(i).getLength());
                // Index copies are needed because the anonymous listeners can only capture
                // effectively final locals.
                int finalI = i;
                voiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getButtonClick("correcthomework_playComments", "t_app/pages/correcthomework");
                        voiceView.startPlaying(audioList.get(finalI).getUrl());
                    }
                });
                deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getButtonClick("correcthomework_deleteComments", "t_app/pages/correcthomework");
                        if (currentStudent == null || currentAnswer == null) {
                            return;
                        }
                        JSONObject object = new JSONObject();
                        try {
                            final String ptid = currentAnswer.getQuestions().getPad().getPtid() + "";
                            final String uid = currentStudent.getUid() + "";
                            object.put("ptid", ptid);
                            object.put("uid", uid);
                            JSONArray urlArray = new JSONArray();
                            urlArray.put("" + audioList.get(finalI).getUrl());
                            object.put("url", urlArray);
                            object.put("padid", currentAnswer.getQuestions().getPad().getId() + "");
                            delAudioComment(object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            lL_audios.setVisibility(View.GONE);
        }

    }

    /**
     * 根据请求到到的list来更新View
     *
     * @param students
     */
    private void initStudentsNeedCorrectAndUpdateView(List<CorrectsPapersResponse.DataBean.GroupInfoBean> students) {
        if (students == null) {
            return;
        }
        studentsNeedCorrectList = new ArrayList<>();
        for (CorrectsPapersResponse.DataBean.GroupInfoBean student : students) {
            if (student.getPas() != null && student.getPas().size() > 0) {
                StudentGroupBean groupBean = new StudentGroupBean();
                List<StudentChildBean> childBeans = new ArrayList<>();
                groupBean.setStudents(childBeans);
                groupBean.setId(student.getGroup().getId());
                groupBean.setClassName(student.getGroup().getClassName());
                groupBean.setName(student.getGroup().getName());
                for (CorrectsPapersResponse.DataBean.GroupInfoBean.PasBean pasBean : student.getPas()) {
                    StudentChildBean childBean = new StudentChildBean();
                    childBean.setId(pasBean.getUser().getId());
                    childBean.setRealname(pasBean.getUser().getRealname());
                    childBean.setUid(pasBean.getUid());
                    // This assignment overrides any pending student picked earlier, so the
                    // preselected student wins whatever order the groups come in.
                    if (uid > 0 && uid == pasBean.getUid()) {
                        currentStudent = childBean;
                        childBeans.add(0, childBean);
                    } else if (pasBean.getCheckStatus() == 0) {
                        childBeans.add(childBean);
                        if (currentStudent == null) {
                            currentStudent = childBean;
                        }
                    }
                }
                if (childBeans.size() > 0) {
                    studentsNeedCorrectList.add(groupBean);
                }
            }
        }
        if (currentStudent != null) {
            currentStudent.setSelected(true);
            tv_student_name.setText(currentStudent.getRealname());
        }
    }

    /**
     * Removes the current student, matched by uid, and picks the student now at the same spot.
     * Within a group [A,B,C], finishing B leaves [A,C] and selects C, while finishing C leaves
     * [A,B] and wraps to A. If the group empties, the next group's first student is chosen, or the
     * very first student if it was the last group. If no student is left, the activity closes.
     */
    void gotoNextStudent() {
        if (studentsNeedCorrectList == null || studentsNeedCorrectList.size() == 0 || currentStudent == null) {
            return;
        }

        int groupIndex = 0;
        int studentIndex = 0;
        boolean stop = false;
        // The search runs backwards, so removing elements does not shift indexes that have not
        // been visited yet. The loop breaks straight after the one removal.
        for (int i = studentsNeedCorrectList.size() - 1; i >= 0; i--) {
            StudentGroupBean group = studentsNeedCorrectList.get(i);
            List<StudentChildBean> childList = group.getStudents();
            for (int j = childList.size() - 1; j >= 0; j--) {
                StudentChildBean child = childList.get(j);
                if (currentStudent.getUid() == child.getUid()) {
                    childList.remove(child);
                    if (childList.size() == 0) {
                        studentsNeedCorrectList.remove(group);
                        groupIndex = i;
                        studentIndex = 0;
                        stop = true;
                        break;
                    } else if (j >= childList.size()) {
                        groupIndex = i;
                        studentIndex = 0;
                        stop = true;
                        break;
                    } else {
                        groupIndex = i;
                        studentIndex = j;
                        stop = true;
                        break;
                    }
                }
            }
            if (stop) {
                break;
            }
        }

        // The emptiness test looks only at group 0. Empty groups are removed as they appear, so
        // group 0 having students means some student remains.
        if (studentsNeedCorrectList.size() > 0 && studentsNeedCorrectList.get(0).getStudents() != null && studentsNeedCorrectList.get(0).getStudents().size() > 0) {
            // Covers the case where the removed group was the last one, which leaves groupIndex
            // past the end. The first student of the first group is used instead.
            if (groupIndex < studentsNeedCorrectList.size() && studentIndex < studentsNeedCorrectList.get(groupIndex).getStudents().size()) {
                currentStudent = studentsNeedCorrectList.get(groupIndex).getStudents().get(studentIndex);
            } else {
                currentStudent = studentsNeedCorrectList.get(0).getStudents().get(0);
            }
        } else {
            goBack();
            return;
        }

        currentStudent.setSelected(true);
        tv_student_name.setText(currentStudent.getRealname());
        // Loads with automatic question selection, so the new student starts on their first
        // ungraded answer.
        getStudentAnswerCheckDetail(currentStudent.getUid() + "");
    }

    /**
     * Only the first data element is used. Students are built before answers so that
     * currentStudent exists before any later grading call. When a uid was passed in, a second
     * request then replaces the answer list with that student's answers, and the name label is set
     * from the intent's realName.
     */
    void getCorrectsPapers() {
        final CorrectsPapersRequest request = new CorrectsPapersRequest();
        request.currentGroupId = currentGroupId;
        request.groupIds = groupIds;
        request.paperId = paperId;
        showLoadingDialog();
        request.startRequest(CorrectsPapersResponse.class, new EXueELianBaseCallback<CorrectsPapersResponse>() {
            @Override
            protected void onResponse(RequestBase request, CorrectsPapersResponse response) {
                dismissDialog();
                if (response.getStatus().getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
                    studentList = response.getData().get(0).getGroupInfo();
                    initStudentsNeedCorrectAndUpdateView(studentList);
                    initAnswerInfoListAndUpdateViews(response.getData().get(0).getAnswerInfo(), true);
                    if (response.getData().get(0).getPaperInfo() != null) {
                        paperName = response.getData().get(0).getPaperInfo().getName();
                    }
                    // The start event is sent only after a successful response, so that paperName
                    // is filled in when the paper info is present.
                    AppUtils.getStartCorrectTest(paperId, paperName);
                    if (uid != -1) {
                        getStudentAnswerCheckDetail(uid + "");
                        tv_student_name.setText(realName);
                    }
                } else {
                    ToastManager.showMsg(response.getStatus().getDesc());
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                dismissDialog();
                ToastManager.showMsg(error.getMessage());
            }
        });
    }

    void getStudentAnswerCheckDetail(String uid) {
        getStudentAnswerCheckDetail(uid, true);
    }

    /**
     * The activity may finish while the request is in flight, so the state is checked again in
     * both callbacks before touching views. The loading dialog started here is dismissed by either
     * callback, unless the activity has already finished.
     */
    void getStudentAnswerCheckDetail(String uid, final boolean autoChangeAnswer) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        StudentAnswerCheckDetailRequest request = new StudentAnswerCheckDetailRequest();
        request.uid = uid;
        request.paperId = paperId;
        showLoadingDialog();
        request.startRequest(StudentAnswerCheckDetailResponse.class, new EXueELianBaseCallback<StudentAnswerCheckDetailResponse>() {
            @Override
            protected void onResponse(RequestBase request, StudentAnswerCheckDetailResponse response) {
                if (CorrectActivity.this.isFinishing() || CorrectActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response.getStatus().getCode() == 0 && response.getData() != null) {
                    initAnswerInfoListAndUpdateViews(response.getData(), autoChangeAnswer);
                } else {
                    ToastManager.showMsg(response.getStatus().getDesc());
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                if (CorrectActivity.this.isFinishing() || CorrectActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastManager.showMsg(error.getMessage());
            }
        });
    }

    /**
     * Does nothing without a pad. A manual tap on an answer with status 3 or no images is ignored
     * silently. On success, the pad is marked status 5 and its teacher check gets the score
     * locally, without a reload. The chip colour changes the next time the adapter rebinds.
     */
    void givePoint(int score, boolean auto) {
        if (currentAnswer == null || currentAnswer.getQuestions() == null || currentAnswer.getQuestions().getPad() == null) {
            return;
        }

        if (!auto) {
            if (currentAnswer.getQuestions().getPad().getStatusX() == 3
                    || currentAnswer.getQuestions().getPad().getJsonAnswer() == null
                    || currentAnswer.getQuestions().getPad().getJsonAnswer().size() == 0) {
                return;
            }
        }

        SubmitSubjectiveCheckRequest request = new SubmitSubjectiveCheckRequest();
        JSONObject object = new JSONObject();
        try {
            // The score is stored against both question ids and the pad's own id. The teacher id
            // comes from the logged-in user.
            object.put("pid", currentAnswer.getPid());
            object.put("qid", currentAnswer.getQid());
            object.put("padid", currentAnswer.getQuestions().getPad().getId());
            object.put("score", score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.checkjson = object.toString();
        request.tid = "" + UserInfoManager.getManager().getLoginInfo().userId;
        request.parentPadid = currentAnswer.getParentPadid();
        showLoadingDialog();
        request.startRequest(SubmitSubjectiveCheckResponse.class, new EXueELianBaseCallback<SubmitSubjectiveCheckResponse>() {
            @Override
            protected void onResponse(RequestBase request, SubmitSubjectiveCheckResponse response) {
                dismissDialog();
                if (response.getStatus().getCode() == 0) {
                    if (!auto) {
                        ToastManager.showMsg(response.getStatus().getDesc());
                    }
                    // A first grade has no teacher check object yet, so one is created and
                    // attached to the pad before the score is written.
                    AnswerInfoBean.QuestionsBean.PadBean.TeachercheckBean teacherCheck = currentAnswer.getQuestions().getPad().getTeachercheck();
                    if (teacherCheck == null) {
                        teacherCheck = new AnswerInfoBean.QuestionsBean.PadBean.TeachercheckBean();
                        currentAnswer.getQuestions().getPad().setTeachercheck(teacherCheck);
                    }
                    currentAnswer.getQuestions().getPad().setStatusX(5);
                    teacherCheck.setScore(score);
                    updateJudgeButton(score);
                    updatePointButton(score);
                } else {
                    ToastManager.showMsg(response.getStatus().getDesc());
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                dismissDialog();
                ToastManager.showMsg(error.getMessage());
            }
        });
    }

    /**
     * Sends one comment for the current student in the form {"paperId",
     * "list":[{"studentId","comment"}]}. Only a success code continues to finishSubjectivCheck. A
     * failure stops the chain, and the student stays current.
     */
    void submitComments(String comment) {
        if (currentStudent == null) {
            return;
        }

        SubmitCommentsRequest request = new SubmitCommentsRequest();
        JSONObject object = new JSONObject();
        try {
            object.put("paperId", paperId);
            JSONArray list = new JSONArray();
            JSONObject orderItem = new JSONObject();
            orderItem.put("studentId", currentStudent.getUid());
            orderItem.put("comment", comment);
            list.put(orderItem);
            object.put("list", list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.tid = "" + UserInfoManager.getManager().getLoginInfo().userId;
        request.commentStr = object.toString();
        showLoadingDialog();
        request.startRequest(SubmitCommentsResponse.class, new EXueELianBaseCallback<SubmitCommentsResponse>() {
            @Override
            protected void onResponse(RequestBase request, SubmitCommentsResponse response) {
                dismissDialog();
                if (response.getStatus().getCode() == 0) {
                    finishSubjectivCheck();
                } else {
                    ToastManager.showMsg(response.getStatus().getDesc());
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                dismissDialog();
                ToastManager.showMsg(error.getMessage());
            }
        });
    }

    /**
     * Marks the current student's paper as done. On success the student is deselected and
     * gotoNextStudent advances, or closes the screen when nobody is left. This is reached both
     * with and without a text comment.
     */
    void finishSubjectivCheck() {
        if (currentStudent == null) {
            ToastManager.showMsg("已批改完所有学生");
            return;
        }

        FinishSubjectivCheckRequest request = new FinishSubjectivCheckRequest();
        request.paperId = paperId;
        request.uid = currentStudent.getUid() + "";
        request.AllObjective = "0";
        showLoadingDialog();
        request.startRequest(FinishSubjectivCheckResponse.class, new EXueELianBaseCallback<FinishSubjectivCheckResponse>() {
            @Override
            protected void onResponse(RequestBase request, FinishSubjectivCheckResponse response) {
                dismissDialog();
                if (response.getStatus().getCode() == 0) {
                    ToastManager.showMsg(response.getStatus().getDesc());
                    currentStudent.setSelected(false);
                    gotoNextStudent();
                } else {
                    ToastManager.showMsg(response.getStatus().getDesc());
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                dismissDialog();
                ToastManager.showMsg(error.getMessage());
            }
        });
    }

    /**
     * Opens no loading dialog of its own, because the upload handler already opened one. On
     * success that dialog stays up until the reload started here dismisses it. autoChangeAnswer is
     * false, so the same question remains selected.
     */
    void addAudioComment(String requestStr) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        AddAudioCommentRequest request = new AddAudioCommentRequest();
        request.requeststr = requestStr;
        request.startRequest(EXueELianBaseResponse.class, new EXueELianBaseCallback<EXueELianBaseResponse>() {
            @Override
            protected void onResponse(RequestBase request, EXueELianBaseResponse response) {
                if (CorrectActivity.this.isFinishing() || CorrectActivity.this.isDestroyed()) {
                    return;
                }
                if (response.getStatus().getCode() == 0) {
                    ToastManager.showMsg(response.getStatus().getDesc());
                    if (currentStudent == null) {
                        dismissDialog();
                        return;
                    }
                    getStudentAnswerCheckDetail(currentStudent.getUid() + "", false);
                } else {
                    dismissDialog();
                    ToastManager.showMsg(response.getStatus().getDesc());
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                dismissDialog();
                ToastManager.showMsg(error.getMessage());
            }
        });
    }

    /**
     * The answers are reloaded after both success and error codes, so the audio rows always
     * reflect the server copy. Only a network failure skips the reload.
     */
    void delAudioComment(String requestStr) {
        DelAudioCommentRequest request = new DelAudioCommentRequest();
        request.requeststr = requestStr;
        showLoadingDialog();
        request.startRequest(EXueELianBaseResponse.class, new EXueELianBaseCallback<EXueELianBaseResponse>() {
            @Override
            protected void onResponse(RequestBase request, EXueELianBaseResponse response) {
                if (CorrectActivity.this.isFinishing() || CorrectActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response.getStatus().getCode() == 0) {
                    ToastManager.showMsg(response.getStatus().getDesc());
                } else {
                    ToastManager.showMsg(response.getStatus().getDesc());
                }
                if (currentStudent == null) {
                    return;
                }
                getStudentAnswerCheckDetail(currentStudent.getUid() + "", false);
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                dismissDialog();
                ToastManager.showMsg(error.getMessage());
            }
        });
    }

    /**
     * Numbered chips for answerList. A selected chip uses the highlight style, a graded chip
     * (status 5) uses the done style, and any other chip uses the pending style. A tap makes that
     * position the only selected item and redraws the answer panel.
     */
    class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

        List<AnswerInfoBean> mDatas;

        void setData(List<AnswerInfoBean> datas) {
            mDatas = datas;
        }

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(CorrectActivity.this).inflate(R.layout.subject_number_item, parent, false);

            return new QuestionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(QuestionViewHolder holder, int position) {
            try {
                AnswerInfoBean bean = mDatas.get(position);
                holder.tv.setText(bean.getIndex());
                if (bean.isSelected()) {
                    holder.tv.setBackgroundResource(R.drawable.shape_subject_selected);
                    holder.tv.setTextColor(getResources().getColor(R.color.color_feca57));
                } else {
                    // This reads the pad without a null check. An item without one throws, and the
                    // exception is caught below, leaving that chip without its style or click
                    // handler.
                    if (bean.getQuestions().getPad().getStatusX() == 5) {//已批改
                        holder.tv.setBackgroundResource(R.drawable.shape_subject_done);
                        holder.tv.setTextColor(getResources().getColor(R.color.color_ff5cd2fe));
                    } else {
                        holder.tv.setBackgroundResource(R.drawable.shape_subject_not);
                        holder.tv.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                    }
                }

                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getButtonClick("correcthomework_changeItem", "t_app/pages/correcthomework");
                        for (int i = 0; i < mDatas.size(); i++) {
                            // The position is captured at bind time. This stays correct because
                            // the whole list is rebound with notifyDataSetChanged after every
                            // change.
                            if (position == i) {
                                mDatas.get(i).setSelected(true);
                                currentAnswer = mDatas.get(i);
                            } else {
                                mDatas.get(i).setSelected(false);
                            }
                        }
                        questionAdapter.notifyDataSetChanged();
                        updateAnswerView();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Shows zero chips until setData has been called.
            return mDatas == null ? 0 : mDatas.size();
        }

        class QuestionViewHolder extends RecyclerView.ViewHolder {

            TextView tv;

            public QuestionViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_num);
            }
        }
    }

    /**
     * Bottom-sheet picker over the pending-student groups. Tapping a name only moves
     * pendingStudent and the highlight. OK commits it as currentStudent and loads their answers.
     * Cancel, back or an outside touch restore the highlight to the unchanged currentStudent.
     */
    public class SelectStudentDialog extends Dialog {
        private Context context;
        private TextView tv_cancel;
        private TextView tv_ok;
        private ExpandableListView expand_list;

        List<StudentGroupBean> data;
        MyExpandableAdapter studentAdapter;
        StudentChildBean pendingStudent;

        public SelectStudentDialog(Context context, List<StudentGroupBean> data) {
            super(context, R.style.ActionSheetDialogStyle);
            this.context = context;
            this.data = data;
            // The picker starts on the current student, so pressing OK with no tap simply reloads
            // that student.
            this.pendingStudent = currentStudent;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_select_student);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            // 底部弹出，宽度铺满屏幕
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            intViews();
        }

        private void intViews() {
            tv_cancel = (TextView) findViewById(R.id.tv_cancel);
            tv_ok = (TextView) findViewById(R.id.tv_ok);
            expand_list = (ExpandableListView) findViewById(R.id.expand_list);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // dismiss() does not fire the cancel listener, so the cancel button resets the
                    // highlight itself.
                    updateStudentList(currentStudent);
                    select_student_arrow.setBackgroundResource(R.drawable.album_open_normal);
                }
            });
            // Runs on back press or outside touch, which count as cancel because the dialog is set
            // cancelable.
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    updateStudentList(currentStudent);
                    select_student_arrow.setBackgroundResource(R.drawable.album_open_normal);
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pendingStudent == null) {
                        ToastManager.showMsgSystem("请选择要批改的学生！");
                        return;
                    }
                    currentStudent = pendingStudent;
                    dismiss();
                    select_student_arrow.setBackgroundResource(R.drawable.album_open_normal);
                    tv_student_name.setText(currentStudent.getRealname());
                    // Reloads with automatic question selection for the newly chosen student.
                    getStudentAnswerCheckDetail(currentStudent.getUid() + "");
                }
            });

            studentAdapter = new MyExpandableAdapter(CorrectActivity.this);
            expand_list.setAdapter(studentAdapter);

            expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Consuming the group click keeps every group expanded, because expandAll
                    // opened them and they can no longer be collapsed.
                    return true;
                }
            });

            expandAll();
        }

        public void expandAll() {
            if (data == null) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                expand_list.expandGroup(i);
            }
        }

        /**
         * Writes the selected flag straight onto the shared StudentChildBean objects, so the
         * change is also visible to the activity's list. A null student clears every highlight,
         * and otherwise the match is by uid.
         */
        void updateStudentList(StudentChildBean student) {

            if (data == null || data.size() == 0) {
                return;
            }
            for (StudentGroupBean classBean : data) {
                for (StudentChildBean studentChildBean : classBean.getStudents()) {
                    if (student == null){
                        studentChildBean.setSelected(false);
                    }else {
                        if (student.getUid() == studentChildBean.getUid()) {
                            studentChildBean.setSelected(true);
                        } else {
                            studentChildBean.setSelected(false);
                        }
                    }
                }
            }
            studentAdapter.notifyDataSetChanged();
        }

        public class MyExpandableAdapter extends BaseExpandableListAdapter {

            public MyExpandableAdapter(Context context) {
                mContext = context;
            }

            @Override
            public int getGroupCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // Out-of-range positions report no children instead of throwing.
                if (data == null || groupPosition >= data.size()) {
                    return 0;
                }
                return data.get(groupPosition).getStudents().size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                if (data == null || groupPosition >= data.size()) {
                    return 0;
                }
                return data.get(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                if (data == null || groupPosition >= data.size() || data.get(groupPosition).getStudents() == null || data.get(groupPosition).getStudents().size() <= childPosition) {
                    return 0;
                }
                return data.get(groupPosition).getStudents().get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }

            @Override
            public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
                try {
                    GroupViewHolder groupViewHolder = null;
                    StudentGroupBean info = data.get(groupPosition);
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.select_student_expandlist_group, viewGroup, false);
                        groupViewHolder = new GroupViewHolder();
                        groupViewHolder.tv_group = (TextView) view.findViewById(R.id.tv_group);
                        view.setTag(groupViewHolder);
                    } else {
                        groupViewHolder = (GroupViewHolder) view.getTag();
                    }
                    // The group header joins the class name and the group name with no separator.
                    groupViewHolder.tv_group.setText(info.getClassName() + info.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;

            }

            @Override
            public View getChildView(int parentPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
                try {
                    ChildViewHolder holder = null;
                    StudentChildBean info = data.get(parentPosition).getStudents().get(childPosition);
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.select_student_expandlist_child, viewGroup, false);
                        holder = new ChildViewHolder();
                        holder.tv_child = view.findViewById(R.id.tv_child);
                        view.setTag(holder);
                    } else {
                        holder = (ChildViewHolder) view.getTag();
                    }
                    holder.tv_child.setText(info.getRealname());
                    // Highlighted text marks the pending choice, which is not yet committed.
                    if (info.isSelected()) {
                        holder.tv_child.setTextColor(getResources().getColor(R.color.color_ff5cd2fe));
                    } else {
                        holder.tv_child.setTextColor(getResources().getColor(R.color.color_535353));
                    }
                    holder.tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a name only highlights it. It becomes currentStudent and
                            // its answers load when OK is pressed.
                            pendingStudent = info;
                            updateStudentList(info);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }

            @Override
            public boolean isChildSelectable(int i, int i1) {
                return true;
            }

            class GroupViewHolder {
                TextView tv_group;
            }

            class ChildViewHolder {
                TextView tv_child;
            }
        }
    }

    /**
     * A modal comment dialog that can be closed only with its own buttons. OK always counts one
     * graded paper and marks the result for refresh. An empty comment skips submitComments and
     * goes straight to finishSubjectivCheck.
     */
    public class CorrectCommentDialog extends Dialog {

        private EditText edt_comment;
        private TextView tv_cancel;
        private TextView tv_ok;

        public CorrectCommentDialog(Context context) {
            super(context, R.style.AlertDialogStyle);
            // The cast requires mContext to be an Activity, which holds because onCreate assigns
            // it the activity itself.
            setOwnerActivity((Activity) mContext);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_correct_comment);
            initView();
            initData();
        }


        private void initData() {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    correctTestNumber++;
                    String comment = edt_comment.getText().toString().trim();
                    // The dialog closes before the network calls, so their loading dialogs and
                    // toasts appear over the grading screen.
                    dismiss();
                    needRefresh = true;
                    // The text was trimmed above, so a comment made only of spaces counts as empty
                    // and sends no comment request.
                    if (YXStringUtil.isEmpty(comment)) {
                        finishSubjectivCheck();
                    } else {
                        commentTimes++;
                        submitComments(comment);
                    }
                }
            });
        }


        @Override
        public void dismiss() {
            super.dismiss();
        }


        private void initView() {
            edt_comment = (EditText) findViewById(R.id.edt_comment);
            tv_cancel = (TextView) findViewById(R.id.tv_cancel);
            tv_ok = (TextView) findViewById(R.id.tv_ok);
        }
    }

    private RxPermissions rxPermissions;
    private String recordUrl;
    /**
     * The recording length in milliseconds, read from preferences. It is kept until the upload
     * finishes and is then sent in whole seconds.
     */
    private long RecordTime;

    /**
     * Handles the end of a recording. The path and elapsed time are read from the "sp_name_audio"
     * preferences. An empty path does nothing. Otherwise voiceComment is counted, and the file is
     * uploaded with status 4098, which the UploadEvent handler below filters for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent anEvent) {
        if (anEvent.status == TimeEvent.STATUS_RECORDED) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            SharedPreferences sharedPreferences = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE);
            String audio_path = sharedPreferences.getString("audio_path", "");
            long RecordTime1 = sharedPreferences.getLong("elpased1", 0);
            recordUrl = audio_path;
            RecordTime = RecordTime1;
            if (!TextUtils.isEmpty(recordUrl)) {
                voiceComment++;
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(recordUrl);
                selectList.add(localMedia);
                showLoadingDialog();
                // The loading dialog opened above stays up through the URL lookup and
                // addAudioComment, and the final reload or a failure handler closes it.
                UploadAliyunManager.getManager().uploadToAliyun(CorrectActivity.this, "homework_file", true, selectList,
                        4098);
            }
        }
    }

    /**
     * Turns the uploaded file into a URL, then saves it as an audio comment on the current answer.
     * Any exception while building the request closes the loading dialog, so it does not stay on
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent anEvent) {
        if (anEvent.status == 4098) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            List<PathsBean> pathsBeanList = new ArrayList<>();
            PathsBean pathsBean = new PathsBean();
            pathsBean.voiceList = anEvent.list;
            pathsBeanList.add(pathsBean);
            showLoadingDialog();
            UploadAliyunManager.getManager().getUrl(CorrectActivity.this, pathsBeanList, "homework_file", true,
                    new DealCallBack<List<PathsBean>>() {
                        @Override
                        public void onSuccess(List<PathsBean> bean) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }

                            // Only the first entry and its first voice path are used, matching the
                            // single file queued in the TimeEvent handler.
                            PathsBean pathsBean = bean.get(0);
                            JSONObject object = new JSONObject();
                            try {
                                object.put("ptid", currentAnswer.getQuestions().getPad().getPtid());
                                object.put("uid", "" + currentStudent.getUid());
                                object.put("audioUrl", pathsBean.voiceList.get(0));
                                // Whole seconds as a string. For example, 7,450 ms becomes "7".
                                object.put("length", RecordTime / 1000 + "");
                                object.put("padid", currentAnswer.getQuestions().getPad().getId() + "");
                                addAudioComment(object.toString());
                            } catch (Exception e) {
                                dismissDialog();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            dismissDialog();
                        }
                    });
        }
    }

    /**
     * Only successful results are handled. Request code 123 matches the DoodleActivity launch in
     * updateAnswerView. A saved annotation is counted and the answers are reloaded, keeping the
     * same question selected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 123:
                if (currentStudent == null) {
                    return;
                }
                imagePostil++;
                getStudentAnswerCheckDetail(currentStudent.getUid() + "", false);
                break;
        }
    }

}
