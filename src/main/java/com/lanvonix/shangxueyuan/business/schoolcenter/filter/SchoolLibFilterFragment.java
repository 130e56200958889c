/*
 * Builds a filter screen for a resource list and returns the chosen filter to the host activity.
 * onCreate reads a JSON AssetPageRequest from the intent extra "filter_params", copies its values
 * into SchoolLibFilterViewModel and into fields on this fragment, and registers LiveData
 * observers. Each user tap calls a request method on the view model, and the matching observer
 * then opens a dialog or fills a label view. Picks cascade: clearing the book version clears the
 * grade, and clearing the grade clears the chapter or topic. Changing stage, subject or round
 * recomputes which containers are shown. clickOkGo rebuilds an AssetPageRequest from the current
 * state, writes it back under the same extra, sets the result and finishes the activity.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.filter;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.Constants;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopRefBean;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.IdNameBean;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.customerviews.ChapterSelectDialog;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Stage, subject, round, book version and grade live in the view model. Chapter, topic and the
 * incoming defaults live in fields on this fragment, and clickOkGo reads from both.
 */
public class SchoolLibFilterFragment extends BaseButterKnifeFragment {
    /**
     * Sentinel for "no matching label found", used by showSource and showCoop while they scan
     * labels.
     */
    private final static int SOURCE_SELECT_POSITION = -1;
    static final String TYPE_TOPIC = "topic-theme";
    /**
     * Only mSourceUnPosition gets the sentinel here, so mSourceSelectPosition starts at 0.
     * showSource resets both to the sentinel before it scans, so the start value is never read.
     */
    private int mSourceSelectPosition, mSourceUnPosition = SOURCE_SELECT_POSITION;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.stage_container)
    LinearLayout mStageContainer;
    @BindView(R.id.stage_result)
    Button mStageResult;
    @BindView(R.id.stageGroup)
    LinearLayout mRoundGroup;
    @BindView(R.id.stage_labels)
    LabelsView mRoundLabels;
    @BindView(R.id.subject_result)
    Button mSubjectResult;
    @BindView(R.id.bookVersionContainer)
    LinearLayout mBookVersionContainer;
    @BindView(R.id.bookVersion_result)
    Button mBookVersionResult;
    @BindView(R.id.bookVersion_delete)
    ImageView mBookVersionDelete;
    @BindView(R.id.grade)
    TextView mGrade;
    @BindView(R.id.gradeContainer)
    LinearLayout mGradeContainer;
    @BindView(R.id.grade_result)
    Button mGradeResult;
    @BindView(R.id.grade_delete)
    ImageView mGradeDelete;
    @BindView(R.id.chapter_container)
    LinearLayout mChapterContainer;
    @BindView(R.id.chapter)
    TextView mChapter;
    @BindView(R.id.chapter_result)
    Button mChapterResult;
    @BindView(R.id.chapter_delete)
    ImageView mChapterDelete;
    @BindView(R.id.sourceGroup)
    LinearLayout mSourceGroup;
    @BindView(R.id.source_labels)
    LabelsView mSourceLabels;
    @BindView(R.id.cooperationGroup)
    LinearLayout mCoopGroup;
    @BindView(R.id.coop_labels)
    LabelsView mCoopLabels;
    @BindView(R.id.scope_group)
    LinearLayout mScopeGroup;
    @BindView(R.id.scope_radio_group)
    RadioGroup mScopeRadioGroup;
    @BindView(R.id.same_school_resource)
    RadioButton mScopeSameSchool;
    private SchoolLibFilterViewModel mViewModel;
    /**
     * Defaults taken from the incoming request. resetUI restores stage, subject and round from
     * them. The scope, coop and source defaults decide which radio button or label is preselected.
     */
    private int mSubjectIdDefault;
    private String mSubjectNameDefault;
    private int mStageIdDefault;
    private String mStageNameDefault;
    private String mScopeIdDefault;
    private long mCoopIdDefault;
    /**
     * Position of the cooperation label whose id equals mCoopIdDefault. showCoop fills it while
     * the labels are being bound.
     */
    private int coopIndex;
    private String mSourceIdDefault;
    /**
     * Boxed value that is null when the request carries no round. Every use maps null to 0.
     */
    private Integer mRoundIdDefault;
    /**
     * The chapter and topic picks are kept here instead of in the view model.
     * removeChapterAndTopic clears them together, and clickOkGo copies them into the result.
     */
    private long mChapterId;
    private long mSubChapterId;
    /**
     * When this is non-null, it marks a request that had a grade but no chapter.
     * setChapterContainerVisibility then hides the chapter row.
     */
    private String mChapterVisibility;
    private String mTopicId;
    private String mSubTopicId;
    private String mChapterName;
    private String mSubChapterName;
    private String mTopicName;
    private String mSubTopicName;
    /**
     * When true, getChapterList runs without toasts and showChapterResult only shows or hides the
     * chapter row without opening a dialog. A grade pick sets it to true; a chapter tap sets it to
     * false.
     */
    private boolean noteShowChapterDialog;

    public SchoolLibFilterFragment() {
        super(R.layout.fragment_school_lib_filter);
    }

    /**
     * The arguments bundle stays empty because the filter values arrive through the activity
     * intent.
     */
    public static SchoolLibFilterFragment newInstance() {
        SchoolLibFilterFragment fragment = new SchoolLibFilterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so its state survives a configuration change.
        mViewModel = ViewModelProviders.of(this).get(SchoolLibFilterViewModel.class);
        String filterJson;
        Activity activity = getActivity();
        if (activity != null) {
            // This is the same extra key that clickOkGo writes, so the screen can reopen with its
            // own previous result.
            filterJson = activity.getIntent().getStringExtra("filter_params");
            if (!TextUtils.isEmpty(filterJson)) {
            // Gson throws JsonSyntaxException on malformed JSON, and that exception is not caught
            // here.
            AssetPageRequest request = new Gson().fromJson(filterJson, AssetPageRequest.class);
            String parentAssetType = request.getParentAssetType();
            String assetType = request.getAssetType();
            mStageIdDefault = request.getStageId();
            mStageNameDefault = request.getStageName();
            mSubjectIdDefault = request.getSubjectId();
            mSubjectNameDefault = request.getSubjectName();
            mRoundIdDefault = request.getTurn();
            String roundNameDefault = request.getTurnName();
            mScopeIdDefault = request.getScope();
            mCoopIdDefault = request.getPurviewGroups();
            mSourceIdDefault = request.getSourceType();
            long bookVersionIdDefault = request.getBookVersionId();
            String bookVersionNameDefault = request.getBookVersionName();
            int gradeIdDefault = request.getGradeId();
            String gradeNameDefault = request.getGradeName();
            mChapterId = request.getChapterId();
            mChapterName = request.getChapterName();
            mSubChapterId = request.getSubchapterId();
            mSubChapterName = request.getSubchapterName();
            mChapterVisibility = request.getChapterVisibility();
            mTopicId = request.getPointId();
            mTopicName = request.getPointName();
            mSubTopicId = request.getSubpointId();
            mSubTopicName = request.getSubpointName();
            // Seeds the view model with the incoming selection so the getters called by initUI
            // return it. A null round becomes 0 here.
            mViewModel.setRequestParams(parentAssetType, assetType,
                    mStageIdDefault, mStageNameDefault, mSubjectIdDefault, mSubjectNameDefault,
                    bookVersionIdDefault, bookVersionNameDefault, gradeIdDefault, gradeNameDefault,
                    mRoundIdDefault == null ? 0 : mRoundIdDefault, roundNameDefault);
            }
        }
        // Each request method on the view model reports back through one of these LiveData. The
        // observers are tied to this fragment's lifecycle.
        mViewModel.getStageLive().observe(this, this::showStageList);
        mViewModel.getSubjectLive().observe(this, this::showSubjectList);
        mViewModel.getBookVersionLive().observe(this, this::showBookListResult);
        mViewModel.getGradeLive().observe(this, this::showGradeResult);
        mViewModel.getChapterLive().observe(this, this::showChapterResult);
        mViewModel.getRoundLive().observe(this, this::showRound);
        mViewModel.getTopicLive().observe(this, this::showTopicResult);
        mViewModel.getCooperationLive().observe(this, this::showCoop);
        mViewModel.getSourceLive().observe(this, this::showSource);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            // The back arrow finishes the activity without setting a result, so the caller gets no
            // filter.
            mToolbar.setNavigationOnClickListener(v -> activity.finish());
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        // Runs here because the bound views must exist before initUI touches them.
        initUI();
    }

    /**
     * Stage, subject and round are set up before book version, grade and chapter because those
     * visibility checks read the current round and subject. For a research topic, the method
     * returns early, so chapter text, scope, cooperation and source are never set up.
     */
    private void initUI() {
        setStageText();
        setStageContainerVisibility();
        setSubjectText();
        setRoundLabels();
        setRoundContainerVisibility();
        setBookVersionText();
        setBookVersionContainerVisibility();
        if (mViewModel.isTestingType()) {
            // Testing types replace the grade row's title with the fixed label shown.
            mGrade.setText("年级");
        }
        setGradeText();
        setGradeContainerVisibility();
        if (mViewModel.isResearchTopic()) {
            // Only the chapter row's title changes; the early return skips scope, cooperation and
            // source setup.
            mChapter.setText("话题");
            return;
        }
        setChapterAndTopicText();
        setChapterContainerVisibility(View.VISIBLE);
        setScopeAndCoopContainerVisibility();
        setSourceContainerVisibility();
    }

    /**
     * Called from outside the fragment to restore the defaults. removeBookVersion runs first so
     * that book version, grade and chapter are cleared and the first source label is reselected
     * before stage and subject are reset.
     */
    void resetUI() {
        removeBookVersion();
        mViewModel.setStage(mStageIdDefault, mStageNameDefault);
        setStageText();
        mViewModel.setSubject(mSubjectIdDefault, mSubjectNameDefault);
        setSubjectText();
        // Rebinds the round labels from the view model's current list. Then it selects the default
        // round, but only if findRoundIndex finds it (index 0 or higher).
        showRound(mViewModel.getRoundList());
        int roundIndex = mViewModel.findRoundIndex(mRoundIdDefault == null ? 0 : mRoundIdDefault);
        if (roundIndex >= 0) {
            mRoundLabels.setSelects(roundIndex);
        }
        setScopeAndCoopRadioGroup();
    }

    private void setStageContainerVisibility() {
        // College exam types have no stage row.
        if (mViewModel.isCollegeExamType()) {
            mStageContainer.setVisibility(View.GONE);
        } else {
            mStageContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setRoundContainerVisibility() {
        // The round row appears only for college exam types.
        if (!mViewModel.isCollegeExamType()) {
            mRoundGroup.setVisibility(View.GONE);
        } else {
            mRoundGroup.setVisibility(View.VISIBLE);
        }
    }

    private void setBookVersionContainerVisibility() {
        // A hidden row also clears its value, so a filter the user can no longer see never reaches
        // clickOkGo.
        if (mViewModel.isTestingType() || mViewModel.isResearchTopic() || !checkCollegeExamBookGrade()
                || mViewModel.isNewStage() || mViewModel.isShanghaiResearchUniqueSubject()
                || mViewModel.isActivitiesAndJapanese() || mViewModel.isActivityAchievements()) {
            mBookVersionContainer.setVisibility(View.GONE);
            removeBookVersionSelf();
        } else {
            mBookVersionContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setGradeContainerVisibility() {
        // Same rule as the book version row, except testing types keep the grade row, which
        // getExamGrade then fills from a fixed list.
        if (mViewModel.isResearchTopic() || !checkCollegeExamBookGrade() || mViewModel.isNewStage()
                || mViewModel.isShanghaiResearchUniqueSubject() || mViewModel.isActivitiesAndJapanese()
                || mViewModel.isActivityAchievements()) {
            mGradeContainer.setVisibility(View.GONE);
            removeGradeSelf();
        } else {
            mGradeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The visibility argument applies only when none of the hide conditions match; otherwise the
     * row is GONE and its pick is cleared. Example: college exam, round 1, subject 1103 passes
     * every check, so the passed value is used. Round 0, or any subject other than 1103 or 1104,
     * hides the row.
     */
    private void setChapterContainerVisibility(int visibility) {
        if (mViewModel.isTestingType() || mViewModel.isResearchTopic() || mViewModel.isNewStage() ||
                mViewModel.isShanghaiResearchUniqueSubject() || mViewModel.isActivitiesAndJapanese() ||
                mViewModel.isActivityAchievements() || (mViewModel.getGradeId() != 0 && mChapterId == 0 &&
                mChapterVisibility != null)) {
            mChapterContainer.setVisibility(View.GONE);
            removeChapterAndTopic();
        } else {
            if (mViewModel.isCollegeExamType()) {
                if (mViewModel.getRoundId() == 0) {
                    mChapterContainer.setVisibility(View.GONE);
                    removeChapterAndTopic();
                    return;
                }
                if (mViewModel.getSubjectId() != 1104 && mViewModel.getSubjectId() != 1103) {
                    mChapterContainer.setVisibility(View.GONE);
                    removeChapterAndTopic();
                    return;
                }
            }
            mChapterContainer.setVisibility(visibility);
            // showChapterResult passes GONE when the silent chapter fetch returns nothing, and
            // this line clears any stale chapter.
            if (visibility == View.GONE) {
                removeChapterAndTopic();
            }
        }
    }

    private void setSourceContainerVisibility() {
        if (mViewModel.isTestingType() || mViewModel.isActivityAchievements()) {
            mSourceGroup.setVisibility(View.GONE);
        } else {
            mSourceGroup.setVisibility(View.VISIBLE);
            // Selecting the "expert" source hides scope and cooperation, and clickOkGo also skips
            // scope for that key. Deselection events are ignored, so the groups keep their last
            // visibility.
            mSourceLabels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
                if (isSelect) {
                    if (!(data instanceof AssetTypeBean.DataBean)) {
                        return;
                    }
                    if ("expert".equals(((AssetTypeBean.DataBean) data).getKey())) {
                        mScopeGroup.setVisibility(View.GONE);
                        mCoopGroup.setVisibility(View.GONE);
                    } else {
                        mScopeGroup.setVisibility(View.VISIBLE);
                        mCoopGroup.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The listener is attached before the request, so labels bound later in showSource
            // already react to selection.
            getSourceList();
        }
    }

    private void getSourceList() {
        // This guard matters because removeBookVersion and the book version pick call it directly.
        if (mViewModel.isTestingType()) {
            return;
        }
        mViewModel.requestSourceList();
    }

    /**
     * The scope radio group and the cooperation labels update each other. Picking a cooperation
     * label checks the coop radio button, and checking any other radio button clears the
     * cooperation labels. The changeCoop and changeScope flags make the other listener skip
     * exactly one callback caused by this code.
     */
    private void setScopeAndCoopContainerVisibility() {
        if (mViewModel.isActivityAchievements()) {
            mScopeGroup.setVisibility(View.GONE);
        } else {
            mScopeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // This radio change came from the cooperation listener, so the flag is consumed
                // and the method stops.
                if (changeCoop) {
                    changeCoop = false;
                    return;
                }
                // No cooperation label is selected, so there is nothing to clear.
                if (mCoopLabels.getSelectLabels().isEmpty()) {
                    return;
                }
                if (checkedId != R.id.coop) {
                    changeScope = true;
                    // changeScope tells the label listener to skip the callback that this clear
                    // can trigger.
                    mCoopLabels.clearAllSelect(true);
                }
            });
            mCoopLabels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
                if (changeScope) {
                    changeScope = false;
                    return;
                }
                // The coop radio button is already checked, so nothing needs to change.
                if (mScopeRadioGroup.getCheckedRadioButtonId() == R.id.coop) {
                    return;
                }
                changeCoop = true;
                mScopeRadioGroup.check(R.id.coop);
            });
            // The initial radio check runs after both listeners exist. No cooperation label is
            // selected yet, so the radio listener returns at its empty check.
            setScopeAndCoopRadioGroup();
            // The list arrives in showCoop, which preselects the default group.
            mViewModel.requestCoopList();
        }
    }

    private void setStageText() {
        if (TextUtils.isEmpty(mViewModel.getStageName())) {
            return;
        }
        mStageResult.setText(mViewModel.getStageName());
    }

    /**
     * Binds one placeholder label built from the current round so that a selection shows before
     * requestRoundList delivers the full list to showRound. A pick parses the label key as the
     * round id. Picking the current round is ignored. Any other pick stores it, clears book
     * version and below, and recomputes visibility.
     */
    private void setRoundLabels() {
        if (!mViewModel.isCollegeExamType()) {
            return;
        }
        List<AssetTypeBean.DataBean> datas = new ArrayList<>();
        AssetTypeBean.DataBean defaultBean = new AssetTypeBean.DataBean();
        defaultBean.setKey(String.valueOf(mViewModel.getRoundId()));
        defaultBean.setValue(mViewModel.getRoundName());
        datas.add(defaultBean);
        mRoundLabels.setLabels(datas, (label, position, data) -> data.getValue());
        mRoundLabels.setSelects(0);
        mRoundLabels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            if (isSelect) {
                if (!(data instanceof AssetTypeBean.DataBean)) {
                    return;
                }
                AssetTypeBean.DataBean roundBean = (AssetTypeBean.DataBean) data;
                try {
                    // A non-numeric key throws NumberFormatException, which the catch below logs.
                    int id = Integer.parseInt(roundBean.getKey());
                    if (id == mViewModel.getRoundId()) {
                        return;
                    }
                    mViewModel.setRound(id, roundBean.getValue());
                    removeBookVersion();
                    changeBGC();
                } catch (Exception e) {
                    YXLogger.e(e);
                }
            }
        });
        mViewModel.requestRoundList();
    }

    private void setSubjectText() {
        if (TextUtils.isEmpty(mViewModel.getSubjectName())) {
            return;
        }
        mSubjectResult.setText(mViewModel.getSubjectName());
    }

    /**
     * The delete icon becomes visible only when a name exists. clickBookVersion reads that icon to
     * decide between opening the picker and clearing the pick.
     */
    private void setBookVersionText() {
        if (TextUtils.isEmpty(mViewModel.getBookVersionName())) {
            return;
        }
        mBookVersionResult.setVisibility(View.VISIBLE);
        mBookVersionDelete.setVisibility(View.VISIBLE);
        mBookVersionResult.setText(mViewModel.getBookVersionName());
    }

    /**
     * The grade delete icon works the same way, as the "selected" flag that clickGrade reads.
     */
    private void setGradeText() {
        if (TextUtils.isEmpty(mViewModel.getGradeName())) {
            return;
        }
        mGradeResult.setVisibility(View.VISIBLE);
        mGradeDelete.setVisibility(View.VISIBLE);
        mGradeResult.setText(mViewModel.getGradeName());
    }

    /**
     * Shows the topic for research topics and the chapter otherwise, with any sub entry appended
     * after two spaces. Example: chapter "A" and subchapter "B" display as "A  B". If the main
     * name is empty, the views are left unchanged.
     */
    private void setChapterAndTopicText() {
        String result;
        if (mViewModel.isResearchTopic()) {
            if (TextUtils.isEmpty(mTopicName)) {
                return;
            }
            result = mTopicName;
        } else {
            if (TextUtils.isEmpty(mChapterName)) {
                return;
            }
            result = mChapterName;
        }
        mChapterResult.setVisibility(View.VISIBLE);
        mChapterDelete.setVisibility(View.VISIBLE);
        if (mViewModel.isResearchTopic()) {
            if (!TextUtils.isEmpty(mSubTopicName)) {
                result += "  " + mSubTopicName;
            }
        } else {
            if (!TextUtils.isEmpty(mSubChapterName)) {
                result += "  " + mSubChapterName;
            }
        }
        mChapterResult.setText(result);
    }

    /**
     * Job codes 1 and 4 hide the same-school button. With no scope and no group, the scope becomes
     * "all" and the square button is checked. With a group id set, no button is checked here.
     */
    private void setScopeAndCoopRadioGroup() {
        int jobCode = UserInfoManager.getManager().getTeacherInfo().getJobCode();
        if (jobCode == 1 || jobCode == 4) {
            mScopeSameSchool.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mScopeIdDefault) && mCoopIdDefault == 0) {
            mScopeIdDefault = "all";
            mScopeRadioGroup.check(R.id.square_resource);
        } else {
            if (mCoopIdDefault == 0) {
                // Reaching this switch with a group id of 0 means the scope string is non-empty,
                // so the switch never sees null. Unknown values fall back to the square button.
                switch (mScopeIdDefault) {
                    case "self-publish":
                        mScopeRadioGroup.check(R.id.my_publish);
                        break;
                    case "same-school":
                        mScopeRadioGroup.check(R.id.same_school_resource);
                        break;
                    default:
                        mScopeRadioGroup.check(R.id.square_resource);
                        break;
                }
            }
        }
    }

    // Keep the scope radio group and the cooperation labels from re-triggering each other
    private boolean changeCoop, changeScope;

    /**
     * A visible delete icon means a chapter or topic is set, so a tap clears it instead of opening
     * the picker.
     */
    void clickChapter() {
        if (mChapterDelete.getVisibility() == View.GONE) {
            clickChapterOrTopic();
        } else {
            removeChapterAndTopic();
        }
    }

    /**
     * Clears the view model's chapter lists and every chapter and topic id and name, then shows
     * the "unlimited" text. mChapterVisibility is left unchanged.
     */
    private void removeChapterAndTopic() {
        mViewModel.resetChapterLists();
        mChapterId = mSubChapterId = 0;
        mChapterName = mSubChapterName = mTopicId = mSubTopicId = mTopicName = mSubTopicName = null;
        mChapterResult.setText(R.string.unlimited);
        mChapterDelete.setVisibility(View.GONE);
    }

    void clickGrade() {
        if (mGradeDelete.getVisibility() == View.GONE) {
            getGradeList();
        } else {
            removeGrade();
        }
    }

    /**
     * A grade id of 0 means no grade. getChapterList and clickOkGo both test for that value.
     */
    private void removeGradeSelf() {
        mViewModel.setGrade(0, null);
        mGradeResult.setText(R.string.unlimited);
        mGradeDelete.setVisibility(View.GONE);
    }

    private void removeGrade() {
        // The chapter depends on the grade, so it is cleared first.
        removeChapterAndTopic();
        removeGradeSelf();
    }

    void clickBookVersion() {
        if (mBookVersionDelete.getVisibility() == View.GONE) {
            getBookList();
        } else {
            removeBookVersion();
        }
    }

    private void removeBookVersionSelf() {
        // -99 is the value netGradeList and getChapterList treat as "no book version chosen".
        mViewModel.setBookVersion(-99, null);
        mBookVersionResult.setText(R.string.unlimited);
        mBookVersionDelete.setVisibility(View.GONE);
    }

    private void removeBookVersion() {
        // Clears book version, grade and chapter in one cascade. It then reselects the first
        // source label and requests the source list again, which showSource may rebind.
        removeGrade();
        removeBookVersionSelf();
        if (!mSourceLabels.getLabels().isEmpty()) {
            mSourceLabels.setSelects(0);
        }
        getSourceList();
    }

    void getStageList() {
        mViewModel.requestStageList();
    }

    /**
     * Shows a toast and stops when the list is null or empty, or when the fragment has no context.
     */
    private void showStageList(@Nullable List<TeacherInfo.StageRefSubjectsBean> stageList) {
        Context context = getContext();
        if (stageList == null || stageList.isEmpty() || context == null) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }

        BottomListDialog<TeacherInfo.StageRefSubjectsBean> stageDialog =
                new BottomListDialog<>(context, getString(R.string.stage), stageList);
        stageDialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<TeacherInfo
                .StageRefSubjectsBean>() {

            @Override
            public boolean isSelect(TeacherInfo.StageRefSubjectsBean stageBean) {
                return mViewModel.getStageId() == stageBean.getStage();
            }

            @Override
            public String getText(TeacherInfo.StageRefSubjectsBean stageBean) {
                return stageBean.getStageName();
            }

            @Override
            public void onSelectListener(TeacherInfo.StageRefSubjectsBean stageBean) {
                // This runs before the name check, so even a nameless pick clears book version,
                // grade and chapter.
                removeBookVersion();
                String name = stageBean.getStageName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                int id = stageBean.getStage();
                mViewModel.setStage(id, name);
                setStageText();
                // A returned code of 0 is treated as no match and leaves the current subject
                // unchanged.
                SubjectBean subjectBean = mViewModel.searchSubject();
                if (subjectBean.getCode() != 0) {
                    mViewModel.setSubject(subjectBean.getCode(), subjectBean.getName());
                    setSubjectText();
                }
                // A new stage can change which dependent rows apply, so their visibility is
                // recomputed.
                setBookVersionContainerVisibility();
                setGradeContainerVisibility();
                setChapterContainerVisibility(View.VISIBLE);
            }
        });
        stageDialog.show();
    }

    void getSubjectList() {
        mViewModel.requestSubjectList();
    }

    /**
     * Opens a single-choice subject grid. The selection is kept in each bean's selected flag until
     * the confirm button reads it.
     */
    private void showSubjectList(@Nullable List<SubjectBean> subjectList) {
        Context context = getContext();
        if (subjectList == null || subjectList.isEmpty() || context == null) {
            YXToastUtil.showToast("无学科数据。");
            return;
        }
        View subjectGridView = LayoutInflater.from(context).inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = subjectGridView.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        for (SubjectBean bean : subjectList) {
            // Preselects the subject the view model currently holds.
            bean.selected = mViewModel.getSubjectId() == bean.code;
        }
        SubjectGridAdapter adapter = new SubjectGridAdapter(subjectList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < subjectList.size(); i++) {
                // Makes the tapped item the only selected one.
                subjectList.get(i).selected = position == i;
            }
            adapter.notifyDataSetChanged();
        });
        RoundCornerDialog dialog = new RoundCornerDialog(context, subjectGridView, getString(R.string.subject));
        dialog.show();
        // Confirm applies the first selected subject that has a name and recomputes row
        // visibility. removeBookVersion then runs in every case, even if nothing changed, so
        // dependent picks are always cleared.
        subjectGridView.findViewById(R.id.sure_btn).setOnClickListener(v -> {
            for (SubjectBean bean : subjectList) {
                if (bean.selected) {
                    String subjectName = bean.name;
                    if (!TextUtils.isEmpty(subjectName)) {
                        mViewModel.setSubject(bean.code, subjectName);
                        setSubjectText();
                        changeBGC();
                    }
                    break;
                }
            }
            removeBookVersion();
            dialog.dismiss();
        });
    }

    void getBookList() {
        if (getContext() == null) {
            return;
        }
        // A book version needs both a stage and a subject; otherwise a toast names the missing
        // one.
        if (mViewModel.getStageId() == 0) {
            YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.stage)));
            return;
        }
        if (mViewModel.getSubjectId() == 0) {
            YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.subject)));
            return;
        }
        // The loading dialog opened here is closed at the start of showBookListResult.
        showLoadingDialog();
        mViewModel.requestBookVersionList();
    }

    private void showBookListResult(@Nullable List<IdNameBean.DataBean<Integer>> bookList) {
        // The dialog is dismissed first, so the loading spinner also closes on an empty result.
        dismissDialog();
        if (bookList == null || bookList.isEmpty()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        BottomListDialog<IdNameBean.DataBean<Integer>> dialog =
                new BottomListDialog<>(context, getString(R.string.book_version), bookList);
        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<IdNameBean.DataBean<Integer>>() {

            @Override
            public boolean isSelect(IdNameBean.DataBean<Integer> idNameBean) {
                return mViewModel.getBookVersionId() == idNameBean.getId();
            }

            @Override
            public String getText(IdNameBean.DataBean<Integer> idNameBean) {
                return idNameBean.getName();
            }

            @Override
            public void onSelectListener(IdNameBean.DataBean<Integer> idNameBean) {
                // A new book version invalidates grade and chapter, so both are cleared before it
                // is stored.
                removeGrade();
                String name = idNameBean.getName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                mViewModel.setBookVersion(idNameBean.getId(), name);
                setBookVersionText();
                // The source options are reloaded for the new book version.
                getSourceList();
            }
        });
        dialog.show();
    }

    void getGradeList() {
        // Testing types pick from a fixed grade list; all other types fetch grades from the
        // network.
        if (mViewModel.isTestingType()) {
            getExamGrade();
        } else {
            netGradeList();
        }
    }

    private void getExamGrade() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The grade list is chosen by the teacher's stage code. Codes matching
        // Constants.StageId[0] and [1] get their own lists, and any other non-negative code gets
        // the third list. A negative code opens nothing.
        int stageCode = UserInfoManager.getManager().getTeacherInfo().getStageCode();
        if (stageCode < 0) {
            return;
        }
        List<String> grades = new ArrayList<>();
        if (Constants.StageId[0] == stageCode) {
            grades.add("一年级");
            grades.add("二年级");
            grades.add("三年级");
            grades.add("四年级");
            grades.add("五年级");
            grades.add("六年级");
        } else if (Constants.StageId[1] == stageCode) {
            grades.add("预备班");
            grades.add("初一");
            grades.add("初二");
            grades.add("初三");
        } else {
            grades.add("高一");
            grades.add("高二");
            grades.add("高三");
        }
        BottomListDialog<String> dialog = new BottomListDialog<>(context, "年级", grades);
        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<String>() {
            @Override
            public boolean isSelect(String s) {
                return s.equals(mViewModel.getGradeName());
            }

            @Override
            public void onSelectListener(String s) {
                // Only the grade name is stored, so the grade id stays 0. That is the case
                // clickOkGo marks with chapterVisibility.
                mViewModel.setGradeName(s);
                setGradeText();
            }

            @Override
            public String getText(String s) {
                return s;
            }
        });
        dialog.show();
    }

    /**
     * Network grades need stage, subject and a book version other than -99.
     */
    private void netGradeList() {
        if (mViewModel.getStageId() == 0) {
            YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.stage)));
            return;
        }
        if (mViewModel.getSubjectId() == 0) {
            YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.subject)));
            return;
        }
        if (mViewModel.getBookVersionId() == -99) {
            YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.book_version)));
            return;
        }
        showLoadingDialog();
        mViewModel.requestGradeList();
    }

    private void showGradeResult(@Nullable List<IdNameBean.DataBean<Integer>> gradeList) {
        dismissDialog();
        if (gradeList == null || gradeList.isEmpty()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        BottomListDialog<IdNameBean.DataBean<Integer>> dialog =
                new BottomListDialog<>(context, getString(R.string.grade), gradeList);
        dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<IdNameBean.DataBean<Integer>>() {

            @Override
            public boolean isSelect(IdNameBean.DataBean<Integer> gradeBean) {
                return mViewModel.getGradeId() == gradeBean.getId();
            }

            @Override
            public String getText(IdNameBean.DataBean<Integer> gradeBean) {
                return gradeBean.getName();
            }

            @Override
            public void onSelectListener(IdNameBean.DataBean<Integer> gradeBean) {
                // Changing the grade clears the chapter. The silent chapter fetch that follows
                // decides whether the chapter row shows, without opening a dialog.
                removeChapterAndTopic();
                String name = gradeBean.getName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                mViewModel.setGrade(gradeBean.getId(), name);
                setGradeText();
                noteShowChapterDialog = true;
                getChapterList();
            }
        });
        dialog.show();
    }

    void clickChapterOrTopic() {
        if (mViewModel.isResearchTopic()) {
            getTopicList();
        } else {
            // A user tap wants the dialog, so silent mode is turned off.
            noteShowChapterDialog = false;
            getChapterList();
        }
    }

    /**
     * Stage and subject are always required. When checkCollegeExamBookGrade is true, book version
     * and grade are required as well. In silent mode the missing-value toasts are skipped, and no
     * loading dialog is opened on an early return.
     */
    private void getChapterList() {
        if (mViewModel.getStageId() == 0) {
            YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.stage)));
            return;
        }
        if (mViewModel.getSubjectId() == 0) {
            if (!noteShowChapterDialog) {
                YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.subject)));
            }
            return;
        }
        if (checkCollegeExamBookGrade()) {
            if (mViewModel.getBookVersionId() == -99) {
                if (!noteShowChapterDialog) {
                    YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.book_version)));
                }
                return;
            }
            if (mViewModel.getGradeId() == 0) {
                if (!noteShowChapterDialog) {
                    YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.grade)));
                }
                return;
            }
        }
        showLoadingDialog();
        mViewModel.requestChapterList();
    }

    private void showChapterResult(@Nullable List<IdNameBean.DataBean<Integer>> datas) {
        dismissDialog();
        // Silent mode only shows or hides the chapter row based on whether the list is empty.
        // Interactive mode opens a picker preset to the current chapter names.
        boolean isNull = datas == null || datas.isEmpty();
        if (noteShowChapterDialog) {
            if (isNull) {
                setChapterContainerVisibility(View.GONE);
            } else {
                setChapterContainerVisibility(View.VISIBLE);
            }
            return;
        }
        if (isNull) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        ChapterSelectDialog<Integer> dialog = ChapterSelectDialog.newInstance(context, datas, mChapterName, mSubChapterName);
        dialog.setCallBack((part, section) -> {
            // If no part is returned, the current chapter is kept. If a part has no name or an id
            // of 0, the method stops before the text is refreshed.
            if (part != null) {
                mChapterName = part.getName();
                mChapterId = part.getId();
                if (TextUtils.isEmpty(mChapterName) || mChapterId == 0) {
                    return;
                }
            }
            if (section != null) {
                mSubChapterName = section.getName();
                mSubChapterId = section.getId();
            } else {
                mSubChapterName = null;
                mSubChapterId = 0;
            }
            setChapterAndTopicText();
        });
        dialog.show();
    }

    /**
     * Topics need only stage and subject, unlike chapters.
     */
    private void getTopicList() {
        if (mViewModel.getStageId() == 0) {
            YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.stage)));
            return;
        }
        if (mViewModel.getSubjectId() == 0) {
            YXToastUtil.showToast(String.format("选择%s后可筛选", getString(R.string.subject)));
            return;
        }
        showLoadingDialog();
        mViewModel.requestTopicList();
    }

    private void showTopicResult(@Nullable List<IdNameBean.DataBean<String>> topicList) {
        dismissDialog();
        if (topicList == null || topicList.isEmpty()) {
            YXToastUtil.showToast("未获取到话题。");
            return;
        }
        // An extra entry with the shown label and id -100 is handed to the dialog along with the
        // topic list.
        IdNameBean.DataBean<String> topAll = new IdNameBean.DataBean<>();
        topAll.setName("全部");
        topAll.setId(String.valueOf(-100));
        ChapterSelectDialog<String> dialog = new ChapterSelectDialog<>(mChapterContainer.getContext(), topicList, mTopicName, mSubTopicName, topAll);
        // Mirrors the chapter callback, except that ids are strings and checked with isEmpty
        // rather than compared with 0.
        dialog.setCallBack((topic, subject) -> {
            if (topic != null) {
                mTopicName = topic.getName();
                mTopicId = topic.getId();
                if (TextUtils.isEmpty(mTopicName) || TextUtils.isEmpty(mTopicId)) {
                    return;
                }
            }
            if (subject != null) {
                mSubTopicName = subject.getName();
                mSubTopicId = subject.getId();
            } else {
                mSubTopicName = null;
                mSubTopicId = null;
            }
            setChapterAndTopicText();
        });
        dialog.show();
    }

    private void showSource(@Nullable List<AssetTypeBean.DataBean> sourceList) {
        if (sourceList == null || sourceList.isEmpty()) {
            mSourceGroup.setVisibility(View.GONE);
        } else {
            mSourceGroup.setVisibility(View.VISIBLE);
            mSourceUnPosition = SOURCE_SELECT_POSITION;
            mSourceSelectPosition = SOURCE_SELECT_POSITION;
            // The label callback records two positions: the one whose key is empty, as a fallback,
            // and the first one whose key equals mSourceIdDefault. Both fields are read right
            // after setLabels, so this relies on the callback running for each label during
            // setLabels. Example: keys "", "expert", "x" with default "x" select position 2; a
            // null default selects position 0.
            mSourceLabels.setLabels(sourceList, (label, position, data) -> {
                String sourceId = data.getKey();
                String sourceName = data.getValue();
                if (TextUtils.isEmpty(sourceId)) {
                    mSourceUnPosition = position;
                }
                if (mSourceSelectPosition == SOURCE_SELECT_POSITION) {
                    if (mSourceIdDefault != null && mSourceIdDefault.equals(sourceId)) {
                        mSourceSelectPosition = position;
                    }
                }
                return sourceName;
            });
            // If the default was not found, the empty-key label is selected instead.
            if (mSourceSelectPosition == SOURCE_SELECT_POSITION && mSourceUnPosition != SOURCE_SELECT_POSITION) {
                mSourceSelectPosition = mSourceUnPosition;
            }
            if (mSourceSelectPosition != SOURCE_SELECT_POSITION) {
                mSourceLabels.setSelects(mSourceSelectPosition);
            }
        }
    }

    /**
     * Hides the cooperation row when the list is empty. Otherwise it selects the label whose coop
     * id equals mCoopIdDefault; if several match, the last match wins because the scan never stops
     * early.
     */
    private void showCoop(List<CoopRefBean> list) {
        if (list == null || list.isEmpty()) {
            mCoopGroup.setVisibility(View.GONE);
        } else {
            mCoopGroup.setVisibility(View.VISIBLE);
            coopIndex = SOURCE_SELECT_POSITION;
            mCoopLabels.setLabels(list, (label, position, data) -> {
                if (data.getCoopId() == mCoopIdDefault) {
                    coopIndex = position;
                }
                return data.getName();
            });
            if (coopIndex != SOURCE_SELECT_POSITION) {
                mCoopLabels.setSelects(coopIndex);
            }
        }
    }

    /**
     * Replaces the placeholder label from setRoundLabels with the full list and selects the view
     * model's current round.
     */
    private void showRound(List<AssetTypeBean.DataBean> roundList) {
        if (roundList == null || roundList.isEmpty()) {
            return;
        }
        mRoundLabels.setLabels(roundList, (label, position, data) -> data.getValue());
        mRoundLabels.setSelects(mViewModel.getRoundIndex());
    }

    /**
     * Recomputes the book version, grade and chapter rows after subject or round changes. Each one
     * clears its value when hidden.
     */
    private void changeBGC() {
        YXLogger.d("修改 changeBGC");
        setBookVersionContainerVisibility();
        setGradeContainerVisibility();
        setChapterContainerVisibility(View.VISIBLE);
    }

    /**
     * True for every non-college-exam type. For college exams it is true only for round 1 with
     * subject 1104, because && binds tighter than ||. Example: round 1 with subject 1103 gives
     * false, so book version and grade are hidden and getChapterList does not require them.
     */
    private boolean checkCollegeExamBookGrade() {
        return !mViewModel.isCollegeExamType() || mViewModel.getRoundId() != 0 &&
                1 == mViewModel.getRoundId() && mViewModel.getSubjectId() == 1104;
    }

    /**
     * Builds a fresh request from the view model and the fragment fields, so anything the user
     * cleared is left out.
     */
    void clickOkGo() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        AssetPageRequest request = new AssetPageRequest();

        request.setStageId(mViewModel.getStageId());
        request.setStageName(mViewModel.getStageName());

        request.setSubjectId(mViewModel.getSubjectId());
        request.setSubjectName(mViewModel.getSubjectName());

        // Round values are sent only for college exam types.
        if (mViewModel.isCollegeExamType()) {
            request.setTurn(mViewModel.getRoundId());
            request.setTurnName(mViewModel.getRoundName());
        }

        request.setBookVersionId(mViewModel.getBookVersionId());
        request.setBookVersionName(mViewModel.getBookVersionName());

        request.setGradeId(mViewModel.getGradeId());
        request.setGradeName(mViewModel.getGradeName());

        request.setChapterId(mChapterId);
        request.setChapterName(mChapterName);

        request.setSubchapterId(mSubChapterId);
        request.setSubchapterName(mSubChapterName);

        // A grade with a name but id 0 comes from the fixed exam list. It gets a non-null marker
        // that setChapterContainerVisibility checks on the next open.
        if (mViewModel.getGradeId() == 0 && !TextUtils.isEmpty(mViewModel.getGradeName())) {
            request.setChapterVisibility("");
        } else {
            request.setChapterVisibility(null);
        }

        request.setPointId(mTopicId);
        request.setPointName(mTopicName);

        request.setSubpointId(mSubTopicId);
        request.setSubpointName(mSubTopicName);

        String sourceId = null;

        // Only the first selected source label is sent.
        List<AssetTypeBean.DataBean> sourceList = mSourceLabels.getSelectLabelDatas();
        if (!sourceList.isEmpty()) {
            AssetTypeBean.DataBean dataBean = sourceList.get(0);
            sourceId = dataBean.getKey();
            request.setSourceType(sourceId);
            request.setSourceTypeName(dataBean.getValue());
        }

        // The "expert" source sends no scope. A hidden scope group sends "all".
        if (!"expert".equals(sourceId)) {
            if (mScopeGroup.getVisibility() != View.VISIBLE) {
                request.setScope("all");
            } else {
                switch (mScopeRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.same_school_resource:
                        request.setScope("same-school");
                        break;
                    case R.id.my_publish:
                        request.setScope("self-publish");
                        break;
                    // The coop button sends scope "groups" and, if a cooperation label is
                    // selected, that group's id and name.
                    case R.id.coop:
                        request.setScope("groups");
                        List<CoopRefBean> cooperationList = mCoopLabels.getSelectLabelDatas();
                        if (!cooperationList.isEmpty()) {
                            CoopRefBean coop = cooperationList.get(0);
                            request.setPurviewGroups(coop.getCoopId());
                            request.setCoopName(coop.getName());
                        }
                        break;
                    case R.id.square_resource:
                        request.setScope("all");
                        break;
                }
            }
        }

        Intent backIntent = new Intent();
        // Written under the same key onCreate reads, so the caller can pass it back in next time.
        backIntent.putExtra("filter_params", new Gson().toJson(request));
        activity.setResult(6074, backIntent);
        activity.finish();
    }
}
