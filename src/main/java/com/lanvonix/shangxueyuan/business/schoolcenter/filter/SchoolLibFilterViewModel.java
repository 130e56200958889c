/*
 * Holds the filter choices for browsing a school resource library: stage, subject, textbook
 * edition, volume, round, chapter, topic and source. Each choice is published to the screen
 * through its own LiveData. A screen seeds the current selection with setRequestParams, then calls
 * the request methods, which read those fields to build remote queries. Stage, chapter, round and
 * topic lists are cached in fields after the first successful load and republished from memory.
 * Stage lists fall back to LocalDataSource before the network. The parent asset type switches
 * behaviour: rounds are only stored and sent for the college-exam type.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.filter;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.shangxueyuan.Constants;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopRefBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.IdNameBean;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SchoolLibFilterViewModel extends BaseRxJavaViewModel {

    private String mParentAssetType;
    private String mAssetType;
    private int mStageId;
    private String mStageName;
    private int mSubjectId;
    private String mSubjectName;
    /**
     * Starts at -99, the same value as mBookVersionIdTmp, so the edition alone never forces the
     * first source reload; mParentAssetTypeTmp being null does that.
     */
    private long mBookVersionId = -99;
    private String mBookVersionName;
    private int mGradeId;
    private String mGradeName;

    private int mRoundId;
    private String mRoundName;

    /**
     * Snapshot of the parameters used by the last source request; requestSourceList compares the
     * live fields against these to decide whether to hit the network.
     */
    private int mStageIdTmp;
    private int mSubjectIdTmp;
    private String mParentAssetTypeTmp;
    private long mBookVersionIdTmp = -99;

    private MutableLiveData<List<TeacherInfo.StageRefSubjectsBean>> stageLive = new MutableLiveData<>();
    private MutableLiveData<List<SubjectBean>> subjectLive = new MutableLiveData<>();
    private MutableLiveData<List<IdNameBean.DataBean<Integer>>> bookVersionLive = new MutableLiveData<>();
    private MutableLiveData<List<IdNameBean.DataBean<Integer>>> gradeLive = new MutableLiveData<>();
    private MutableLiveData<List<IdNameBean.DataBean<Integer>>> chapterLive = new MutableLiveData<>();
    private MutableLiveData<List<AssetTypeBean.DataBean>> roundLive = new MutableLiveData<>();

    private MutableLiveData<List<CoopRefBean>> cooperationLive = new MutableLiveData<>();

    /**
     * A single list instance that is cleared and refilled in place, so every value posted to
     * sourceLive is this same object.
     */
    private List<AssetTypeBean.DataBean> sourceData = new ArrayList<>();
    private MutableLiveData<List<AssetTypeBean.DataBean>> sourceLive = new MutableLiveData<>();
    private MutableLiveData<List<IdNameBean.DataBean<String>>> topicLive = new MutableLiveData<>();

    /**
     * In-memory caches; a non-empty value short-circuits the matching request method until it is
     * cleared.
     */
    private List<TeacherInfo.StageRefSubjectsBean> mStageRefSubjects;
    private List<IdNameBean.DataBean<Integer>> mChapterLists;
    private List<IdNameBean.DataBean<String>> mTopicList;
    private List<AssetTypeBean.DataBean> mRoundList;

    public SchoolLibFilterViewModel(Application application) {
        super(application);
    }

    void setRequestParams(String parentAssetType, String assetType,
                          int stageId, String stageName,
                          int subjectId, String subjectName,
                          long bookVersionId, String bookVersionName,
                          int gradeId, String gradeName,
                          int roundId, String roundName) {
        // The parent asset type must be assigned before setRound runs, because setRound reads it
        // through isCollegeExamType; setting it afterwards would make the round be dropped or kept
        // by the previous type.
        mParentAssetType = parentAssetType;
        mAssetType = assetType;
        setStage(stageId, stageName);
        setSubject(subjectId, subjectName);
        setBookVersion(bookVersionId, bookVersionName);
        setGrade(gradeId, gradeName);
        setRound(roundId, roundName);
    }

    int getStageId() {
        return mStageId;
    }

    String getStageName() {
        return mStageName;
    }

    void setStage(int id, String name) {
        mStageId = id;
        mStageName = name;
    }

    int getSubjectId() {
        return mSubjectId;
    }

    String getSubjectName() {
        return mSubjectName;
    }

    void setSubject(int id, String name) {
        mSubjectId = id;
        mSubjectName = name;
    }

    int getRoundId() {
        return mRoundId;
    }

    String getRoundName() {
        return mRoundName;
    }

    void setRound(int id, String name) {
        // For any type other than college-exam the call is ignored, so mRoundId and mRoundName
        // keep whatever they held before, not zero or null.
        if (!isCollegeExamType()) {
            return;
        }
        mRoundId = id;
        mRoundName = name;
    }

    long getBookVersionId() {
        return mBookVersionId;
    }

    String getBookVersionName() {
        return mBookVersionName;
    }

    void setBookVersion(long id, String name) {
        mBookVersionId = id;
        mBookVersionName = name;
    }

    int getGradeId() {
        return mGradeId;
    }

    String getGradeName() {
        return mGradeName;
    }

    /**
     * Changes only the label, leaving mGradeId as it was.
     */
    void setGradeName(String name) {
        mGradeName = name;
    }

    void setGrade(int id, String name) {
        mGradeId = id;
        mGradeName = name;
    }

    /**
     * Clearing the cache is the only way to make requestChapterList fetch again, so it must be
     * called whenever the edition, subject, grade or round changes.
     */
    void resetChapterLists() {
        mChapterLists = null;
    }

    LiveData<List<TeacherInfo.StageRefSubjectsBean>> getStageLive() {
        return stageLive;
    }

    LiveData<List<SubjectBean>> getSubjectLive() {
        return subjectLive;
    }

    LiveData<List<IdNameBean.DataBean<Integer>>> getBookVersionLive() {
        return bookVersionLive;
    }

    LiveData<List<IdNameBean.DataBean<Integer>>> getGradeLive() {
        return gradeLive;
    }

    LiveData<List<IdNameBean.DataBean<Integer>>> getChapterLive() {
        return chapterLive;
    }

    LiveData<List<AssetTypeBean.DataBean>> getRoundLive() {
        return roundLive;
    }

    LiveData<List<CoopRefBean>> getCooperationLive() {
        return cooperationLive;
    }

    private void setCooperationLive(List<UserRefCoopGroupBean.DataBean> dataBeans) {
        // Null or empty input returns early, leaving the last posted cooperation list in place
        // rather than clearing it.
        if (dataBeans == null || dataBeans.isEmpty()) {
            return;
        }
        List<CoopRefBean> coopRefBeanList = new ArrayList<>();
        for (UserRefCoopGroupBean.DataBean dataBean : dataBeans) {
            // Maps group name and group id onto a CoopRefBean.
            CoopRefBean coopRefBean = new CoopRefBean(dataBean.getGroupName());
            coopRefBean.setCoopId(dataBean.getGroupId());
            coopRefBeanList.add(coopRefBean);
        }
        cooperationLive.setValue(coopRefBeanList);
    }

    LiveData<List<AssetTypeBean.DataBean>> getSourceLive() {
        return sourceLive;
    }

    LiveData<List<IdNameBean.DataBean<String>>> getTopicLive() {
        return topicLive;
    }

    private void setTopicLive(List<AssetTypeBean.DataBean> dataBeans) {
        // An empty response neither updates mTopicList nor posts, so requestTopicList will try the
        // network again next time.
        if (dataBeans == null || dataBeans.isEmpty()) {
            return;
        }

        List<IdNameBean.DataBean<String>> topicList = new ArrayList<>();
        for (AssetTypeBean.DataBean dataBean : dataBeans) {
            // Builds a two-level tree: each entry's key and value become id and name, and its
            // child types, when present, become children the same way; entries without child types
            // get no children list set.
            IdNameBean.DataBean<String> topic = new IdNameBean.DataBean<>();
            topic.setId(dataBean.getKey());
            topic.setName(dataBean.getValue());
            List<AssetTypeBean.DataBean.ChildTypesBean> typesBeans = dataBean.getChildTypes();
            if (typesBeans != null) {
                List<IdNameBean.DataBean<String>> childList = new ArrayList<>();
                for (AssetTypeBean.DataBean.ChildTypesBean bean : typesBeans) {
                    IdNameBean.DataBean<String> child = new IdNameBean.DataBean<>();
                    child.setId(bean.getKey());
                    child.setName(bean.getValue());
                    childList.add(child);
                }
                topic.setChildren(childList);
            }
            topicList.add(topic);
        }
        mTopicList = topicList;
        topicLive.setValue(topicList);
    }

    /**
     * Tries three sources in order: the in-memory list, then LocalDataSource, then the remote
     * service.
     */
    void requestStageList() {
        if (mStageRefSubjects != null && !mStageRefSubjects.isEmpty()) {
            stageLive.setValue(mStageRefSubjects);
            return;
        }
        mStageRefSubjects = LocalDataSource.getInstance().getStageRefSubjects();
        // The value read from LocalDataSource is stored in the field even when empty, so an empty
        // local list passes the first check on the next call and local storage is read again.
        if (!mStageRefSubjects.isEmpty()) {
            stageLive.setValue(mStageRefSubjects);
            return;
        }
        addDisposable(remoteDataSource
                .orgCenterListStageRefSubject()
                .subscribe(response -> {
                    List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects = response.getData();
                    stageLive.postValue(stageRefSubjects);
                    LocalDataSource.getInstance().setStageRefSubjects(stageRefSubjects);
                }, Timber::e)
        );
    }

    /**
     * Loads stage data from local storage on first use, then returns the subjects of the stage
     * whose id matches, or a fresh empty list when no stage matches.
     */
    private List<SubjectBean> searchSubjectList(int stageId) {
        if (mStageRefSubjects == null) {
            mStageRefSubjects = LocalDataSource.getInstance().getStageRefSubjects();
        }
        for (TeacherInfo.StageRefSubjectsBean stageBean : mStageRefSubjects) {
            if (stageBean.getStage() == stageId) {
                return stageBean.getSubjects();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Picks the first subject of the current stage as a default, or a blank SubjectBean when the
     * stage has none, so callers never receive null.
     */
    SubjectBean searchSubject() {
        List<SubjectBean> subjectBeans = searchSubjectList(mStageId);
        if (!subjectBeans.isEmpty()) {
            return subjectBeans.get(0);
        }
        return new SubjectBean();
    }

    List<AssetTypeBean.DataBean> getRoundList() {
        return mRoundList;
    }

    void requestSubjectList() {
        subjectLive.setValue(searchSubjectList(mStageId));
    }

    /**
     * The edition list depends on the parent type, stage and subject, so those must be set before
     * calling.
     */
    void requestBookVersionList() {
        addDisposable(remoteDataSource
                .homeworkCenterCatalogEdition(mParentAssetType, mStageId, mSubjectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(edition -> {
                    StatusBean statusBean = edition.getStatus();
                    // A non-200 status only shows the description as a toast; the data from the
                    // same response is still published, and may be null.
                    if (statusBean.getCode() != 200) {
                        ToastManager.showMsg(statusBean.getDesc());
                    }
                    bookVersionLive.setValue(edition.getData());
                }, error -> {
                    // Publishing null on error gives observers a signal to clear the list instead
                    // of keeping stale entries.
                    bookVersionLive.setValue(null);
                    Timber.e(error);
                }), success -> {
                    if (!success) {
                        bookVersionLive.setValue(null);
                    }
                });
    }

    /**
     * Volumes are queried with the currently chosen edition id, so requestBookVersionList and
     * setBookVersion should come first; with the default id -99 the query carries that value.
     */
    void requestGradeList() {
        addDisposable(remoteDataSource
                .homeworkCenterCatalogVolume(mParentAssetType, mBookVersionId, mStageId, mSubjectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(volume -> {
                    StatusBean statusBean = volume.getStatus();
                    if (statusBean.getCode() != 200) {
                        ToastManager.showMsg(statusBean.getDesc());
                    }
                    gradeLive.setValue(volume.getData());
                }, error -> {
                    gradeLive.setValue(null);
                    Timber.e(error);
                }), success -> {
                    if (!success) {
                        gradeLive.setValue(null);
                    }
                });
    }

    void requestChapterList() {
        // Returns the cached chapters without checking whether the filter changed;
        // resetChapterLists controls freshness.
        if (mChapterLists != null && !mChapterLists.isEmpty()) {
            chapterLive.setValue(mChapterLists);
            return;
        }
        // The round is sent only for the college-exam type and as a string, so a round id of 5
        // goes out as "5"; for other types the parameter is null.
        String roundId = isCollegeExamType() ? String.valueOf(mRoundId) : null;
        addDisposable(remoteDataSource
                .homeworkCenterCatalogUnit(mParentAssetType, mBookVersionId, roundId, mSubjectId, mGradeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(catalogUnit -> {
                    StatusBean statusBean = catalogUnit.getStatus();
                    if (statusBean.getCode() != 200) {
                        ToastManager.showMsg(statusBean.getDesc());
                    }
                    mChapterLists = catalogUnit.getData();
                    chapterLive.setValue(mChapterLists);
                }, error -> {
                    chapterLive.setValue(null);
                    Timber.e(error);
                }), success -> {
                    if (!success) {
                        chapterLive.setValue(null);
                    }
                });
    }

    void requestRoundList() {
        // Rounds do not depend on any filter field, so once loaded the list is reused for the life
        // of the ViewModel.
        if (mRoundList != null && !mRoundList.isEmpty()) {
            roundLive.setValue(mRoundList);
            return;
        }
        addDisposable(remoteDataSource
                .homeworkCenterHseRound()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(assetTypeBean -> {
                    StatusBean statusBean = assetTypeBean.getStatus();
                    if (statusBean.getCode() != 200) {
                        ToastManager.showMsg(statusBean.getDesc());
                    }
                    // Assigned even when the status is not 200, so a null or empty result leaves
                    // the cache unset and the next call requests again.
                    mRoundList = assetTypeBean.getData();
                    roundLive.setValue(mRoundList);
                }, Timber::e));
    }

    /**
     * Topics are keyed by mAssetType, which is not part of the cache check, so changing the asset
     * type later still returns the old cached topics.
     */
    void requestTopicList() {
        if (mTopicList != null && !mTopicList.isEmpty()) {
            topicLive.setValue(mTopicList);
            return;
        }
        addDisposable(remoteDataSource
                .homeworkCenterTrCatalog(mAssetType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topics -> {
                    StatusBean statusBean = topics.getStatus();
                    if (statusBean.getCode() != 200) {
                        ToastManager.showMsg(statusBean.getDesc());
                    }
                    setTopicLive(topics.getData());
                }, Timber::e));
    }

    void requestSourceList() {
        // Reload only when the filter parameters changed since the last request
        if (mParentAssetType != null && (!mParentAssetType.equals(mParentAssetTypeTmp) ||
                mStageId != mStageIdTmp || mSubjectId != mSubjectIdTmp || mBookVersionId != mBookVersionIdTmp)) {
            // The snapshot is taken before the request is sent. A failed request clears it, so a
            // later call loads again.
            mParentAssetTypeTmp = mParentAssetType;
            mStageIdTmp = mStageId;
            mSubjectIdTmp = mSubjectId;
            mBookVersionIdTmp = mBookVersionId;
            addDisposable(remoteDataSource
                    .homeworkCenterListSource(mParentAssetType, mStageId, mSubjectId, mBookVersionId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(assetTypeBean -> {
                        // Cleared before adding, so a response with null data posts an empty list.
                        sourceData.clear();
                        if (assetTypeBean.getData() != null) {
                            sourceData.addAll(assetTypeBean.getData());
                        }
                        sourceLive.setValue(sourceData);
                    }, error -> {
                        // Only the parent type snapshot is reset, which is enough to make the
                        // comparison fail next time.
                        mParentAssetTypeTmp = null;
                        Timber.e(error);
                    }));
        } else {
            // Reposts the current list, which may still be empty if no request has succeeded.
            sourceLive.setValue(sourceData);
        }
    }

    /**
     * Not cached: each call asks the remote service again and updates cooperationLive only if the
     * response carries groups.
     */
    void requestCoopList() {
        addDisposable(remoteDataSource
                .userHubUserRefCoopGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userRefCoopGroupBean ->
                        setCooperationLive(userRefCoopGroupBean.getData()), Timber::e));
    }

    /**
     * These type checks compare literal strings and are null-safe because the literal is the
     * receiver; a null mParentAssetType yields false.
     */
    boolean isTestingType() {
        return "examination-paper".equals(mParentAssetType);
    }

    boolean isResearchTopic() {
        return "teaching-research".equals(mParentAssetType) &&
                "topic-theme".equals(mAssetType);
    }

    boolean isCollegeExamType() {
        return "college-exam".equals(mParentAssetType);
    }

    int getRoundIndex() {
        return getRoundIndex(mRoundId);
    }

    /**
     * Clamps a missing round to 0, so the first entry is selected when the id is absent or the
     * list has not loaded.
     */
    private int getRoundIndex(int roundId) {
        int index = findRoundIndex(roundId);
        return index < 0 ? 0 : index;
    }

    /** The index of the round whose key is roundId, or -1 when it is missing or the list has not loaded. */
    int findRoundIndex(int roundId) {
        if (mRoundList != null && !mRoundList.isEmpty()) {
            for (int i = 0; i < mRoundList.size(); i++) {
                // Keys are strings, so the int id is converted before comparing: id 3 matches key
                // "3" but not "03".
                if (String.valueOf(roundId).equals(mRoundList.get(i).getKey())) {
                    return i;
                }
            }
        }
        return -1;
    }

    boolean isNewStage() {
        // True when the current stage id equals any of the entries at positions 3 to 7 of
        // Constants.StageId.
        return mStageId == Constants.StageId[3] || mStageId == Constants.StageId[4] ||
                mStageId == Constants.StageId[5] || mStageId == Constants.StageId[6] ||
                mStageId == Constants.StageId[7];
    }

    boolean isActivitiesAndJapanese() {
        // True for exactly two hard-coded subject codes.
        return (mSubjectId == 1118 || mSubjectId == 720080);
    }

    boolean isShanghaiResearchUniqueSubject() {
        // Looks up the current stage's subjects and returns true only when one has the selected
        // subject's code and is flagged unique; an unknown stage or subject gives false.
        List<SubjectBean> subjectBeans = searchSubjectList(mStageId);
        if (subjectBeans.isEmpty()) {
            return false;
        }
        for (SubjectBean bean : subjectBeans) {
            if (mSubjectId == bean.getCode() && bean.isUnique()) {
                return true;
            }
        }
        return false;
    }

    boolean isActivityAchievements() {
        return "activity-achievements".equals(mParentAssetType);
    }
}
