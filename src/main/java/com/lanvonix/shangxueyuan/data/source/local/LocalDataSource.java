/*
 * Keeps app and user data in MMKV key-value stores, using Gson to turn beans, lists and maps into
 * JSON strings. Device-wide values go to the default store, and per-user values go to a store
 * opened with the id from getUserId, so that id decides which per-user store every such call
 * touches. Many getters keep the decoded value in a field and read the store only while the field
 * is null or empty. Setters update the field and the store together. The static methods use only
 * the default store, and initialize has to run before any method here.
 */
package com.lanvonix.shangxueyuan.data.source.local;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.Constants;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.BrandSubCollection;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.bean.HomeResponse;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.TaskConfirmBean;
import com.lanvonix.shangxueyuan.data.source.SanRenDataSource;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class LocalDataSource implements SanRenDataSource {

    /**
     * Created lazily on the first getInstance call; destroyInstance drops it, so the next call
     * starts with empty in-memory caches while the stored data stays.
     */
    private static LocalDataSource INSTANCE = null;

    private LocalDataSource() {
    }

    public static LocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LocalDataSource();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * Defaults handed to Gson when a key is missing, so an absent object parses to an empty object
     * or map and an absent list to an empty list.
     */
    private static String EMPTY_JSON_OBJECT = "{}";
    private static String EMPTY_JSON_ARRAY = "[]";

    // 初始化本地缓存。
    public static void initialize(Context context) {
        // MMKV has to be initialized before any store is opened, so this must run before every
        // other method in this class.
        MMKV.initialize(context);
    }

    // 经纬度
    public static void setAppLatitude(double latitude) {
        MMKV.defaultMMKV().encode(LocalDataContract.Common.LATITUDE, latitude);
    }

    public static double getAppLatitude() {
        // Returns 0.0 until a latitude has been saved; getAppLongitude behaves the same way.
        return MMKV.defaultMMKV().decodeDouble(LocalDataContract.Common.LATITUDE, 0.0);
    }

    public static void setAppLongitude(double longitude) {
        MMKV.defaultMMKV().encode(LocalDataContract.Common.LONGITUDE, longitude);
    }

    public static double getAppLongitude() {
        return MMKV.defaultMMKV().decodeDouble(LocalDataContract.Common.LONGITUDE, 0.0);
    }

    public static void setWorkbenchTrainTip(Set<String> ids) {
        // A null set is ignored, so clearing the stored ids takes an empty set instead.
        if (ids == null) {
            return;
        }
        MMKV.defaultMMKV().encode(LocalDataContract.Tips.WORKBENCH_TRAIN, ids);
    }

    public static Set<String> getWorkbenchTrainTip() {
        // A missing key yields a fresh empty HashSet.
        return MMKV.defaultMMKV().decodeStringSet(LocalDataContract.Tips.WORKBENCH_TRAIN, new HashSet<String>());
    }

    // 用户ID
    private String userId;

    public String getUserId() {
        // The cached id is reused; while it is empty, each call reads the default store again.
        if (TextUtils.isEmpty(userId)) {
            userId = MMKV.defaultMMKV().decodeString(LocalDataContract.Common.USER_ID, "");
            Timber.d("用户ID：%s", userId);
        }
        return userId;
    }

    public void setUserId(String uid) {
        this.userId = uid;
        // The field takes any value, but only a non-empty id is written, so an empty uid leaves
        // the stored id untouched.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        MMKV.defaultMMKV().encode(LocalDataContract.Common.USER_ID, uid);
    }

    // 用户三人行校信通token
    private String jtToken;

    // 沉浸式状态栏高度
    public static void setSafeInsetTop(int safeInsetTop) {
        MMKV.defaultMMKV().encode(LocalDataContract.Common.SAFE_INSET_TOP, safeInsetTop);
    }

    public static int getSafeInsetTop() {
        // Relies on MMKV returning 0 for a missing int key; getSafeInsetTop(Context) treats that 0
        // as having no cached value.
        return MMKV.defaultMMKV().decodeInt(LocalDataContract.Common.SAFE_INSET_TOP);
    }

    private List<TaskConfirmBean> taskConfirm;

    // 审批任务
    public void setTaskConfirm(List<TaskConfirmBean> tasks) {
        this.taskConfirm = tasks;
        // Null and empty lists are both stored as "[]"; for example, setTaskConfirm(null) leaves
        // the field null, so the next getTaskConfirm reparses "[]" and returns an empty list.
        if (tasks == null || tasks.isEmpty()) {
            MMKV.defaultMMKV().encode(LocalDataContract.Common.TASK_CONFIRM, EMPTY_JSON_ARRAY);
        } else {
            String json = new Gson().toJson(tasks);
            MMKV.defaultMMKV().encode(LocalDataContract.Common.TASK_CONFIRM, json);
        }
    }

    public List<TaskConfirmBean> getTaskConfirm() {
        // The store is read only while the field is null, and Gson parse errors are not caught
        // here, so they reach the caller.
        if (taskConfirm == null) {
            String json = MMKV.defaultMMKV().decodeString(LocalDataContract.Common.TASK_CONFIRM, EMPTY_JSON_ARRAY);
            taskConfirm = new Gson()
                    .fromJson(json, new TypeToken<List<TaskConfirmBean>>() {
                    }.getType());
        }
        return taskConfirm;
    }

    // 清除所有缓存。
    public void clearAllData() {
        // The per-user store is cleared first, while getUserId still returns the old id. Only the
        // brand, teacher, user id, token and search-history caches are reset here.
        MMKV.mmkvWithID(getUserId()).clearAll();
        // The id and token keys are removed one by one instead of clearing the default store, so
        // location, inset, task and tip values kept there survive this call.
        MMKV.defaultMMKV().remove(LocalDataContract.Common.USER_ID);
        MMKV.defaultMMKV().remove(LocalDataContract.Common.JTTOKEN);
        // With the field empty and the key removed, later getUserId calls find no stored id until
        // setUserId runs again.
        userId = "";
        mBrandCollection = null;
        mBrandInfo = null;
        mTeacherInfo = null;
        jtToken = "";
        mAddMembersHistoryAct = null;
        mAddMembersHistoryCoop = null;
        mAddManagersSearchHistoryAct = null;
    }

    // 三人行校信通Token 登录获取
    public void setJtToken(String jtToken) {
        this.jtToken = jtToken;
        // Only a non-empty token is written; an empty one just resets the field, and getJtToken
        // then reloads the token already stored.
        if (!TextUtils.isEmpty(jtToken)) {
            MMKV.defaultMMKV().encode(LocalDataContract.Common.JTTOKEN, jtToken);
        }
    }

    public String getJtToken() {
        if (TextUtils.isEmpty(jtToken)) {
            jtToken = MMKV.defaultMMKV().decodeString(LocalDataContract.Common.JTTOKEN, "");
        }
        return jtToken;
    }


    // 用户信息
    private TeacherInfo mTeacherInfo;

    public TeacherInfo getTeacherInfo() {
        // The cached object short-circuits the store; clearAllData nulls it, so the next call
        // reads the store of whatever id getUserId then returns.
        if (mTeacherInfo != null) {
            return mTeacherInfo;
        }
        try {
            // A missing key parses "{}" into a TeacherInfo whose fields keep their defaults.
            String json = MMKV.mmkvWithID(getUserId())
                    .decodeString(LocalDataContract.UserInfo.TEACHER_INFO, EMPTY_JSON_OBJECT);
            mTeacherInfo = new Gson().fromJson(json, TeacherInfo.class);
        } catch (Exception e) {
            Timber.e(e);
            mTeacherInfo = new TeacherInfo();
        }
        return mTeacherInfo;
    }

    public void setTeacherInfo(TeacherInfo teacherInfo) {
        // Null is ignored, so both the cache and the store keep the previous info.
        if (teacherInfo == null) {
            return;
        }
        mTeacherInfo = teacherInfo;
        String teacherInfoString = new Gson().toJson(teacherInfo);
        MMKV.mmkvWithID(getUserId())
                .encode(LocalDataContract.UserInfo.TEACHER_INFO, teacherInfoString);
    }

    // 品牌信息
    private BrandInfo mBrandInfo;

    public BrandInfo getBrandInfo() {
        if (mBrandInfo != null) {
            return mBrandInfo;
        }
        try {
            String json = MMKV.mmkvWithID(getUserId())
                    .decodeString(LocalDataContract.UserInfo.BRAND_INFO, EMPTY_JSON_OBJECT);
            mBrandInfo = new Gson().fromJson(json, BrandInfo.class);
        } catch (Exception e) {
            Timber.e(e);
            mBrandInfo = new BrandInfo();
        }
        return mBrandInfo;
    }

    public void setBrandInfo(BrandInfo brandInfo) {
        if (brandInfo == null) {
            return;
        }
        mBrandInfo = brandInfo;
        String data = new Gson().toJson(brandInfo);
        // The field and the store already hold the new brand when refreshService is called.
        MMKV.mmkvWithID(getUserId())
                .encode(LocalDataContract.UserInfo.BRAND_INFO, data);
        // 重新刷新服务
        RemoteDataSource.getInstance().refreshService();
    }

    // 品牌
    private Map<String, BrandSubCollection> mBrandCollection;

    public Map<String, BrandSubCollection> getBrandCollection() {
        if (mBrandCollection != null) {
            return mBrandCollection;
        }
        try {
            String json = MMKV.mmkvWithID(getUserId())
                    .decodeString(LocalDataContract.UserInfo.BRAND_COLLECTION, EMPTY_JSON_OBJECT);
            // On a parse failure the field stays null, so this returns null and the next call
            // reads the store again, unlike the teacher and brand getters.
            mBrandCollection = new Gson()
                    .fromJson(json, new TypeToken<Map<String, BrandSubCollection>>() {
                    }.getType());
        } catch (Exception e) {
            Timber.e(e);
        }
        return mBrandCollection;
    }

    public void setBrandCollection(Map<String, BrandSubCollection> collection) {
        mBrandCollection = collection;
        String data;
        // Null and empty maps are both stored as "{}"; for example, setBrandCollection(null)
        // followed by getBrandCollection() returns an empty map, not null.
        if (collection == null || collection.isEmpty()) {
            data = EMPTY_JSON_OBJECT;
        } else {
            data = new Gson().toJson(collection);

        }
        MMKV.mmkvWithID(getUserId())
                .encode(LocalDataContract.UserInfo.BRAND_COLLECTION, data);
    }

    // 所有的学段学科
    public List<TeacherInfo.StageRefSubjectsBean> getRawStageRefSubjects() {
        // Parsed fresh on every call with no field cache; a missing key gives an empty list and a
        // parse failure gives null.
        try {
            String data = MMKV.mmkvWithID(getUserId())
                    .decodeString(LocalDataContract.UserInfo.STAGE_REF_SUBJECT, EMPTY_JSON_ARRAY);
            return new Gson()
                    .fromJson(data, new TypeToken<List<TeacherInfo.StageRefSubjectsBean>>() {
                    }.getType());

        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    // 所有学段学科
    public List<TeacherInfo.StageRefSubjectsBean> getStageRefSubjects() {
        return getStageRefSubjects(false//是否包含未知学段
                , false//是否含义未知学科
                , true//是否含义其它学段
        );
    }

    /**
     * Filters a freshly parsed list by the three flags. For example, with the defaults a raw list
     * holding stage 9999 and a stage whose subject codes are 1 and 9999 yields only the second
     * stage, holding just subject 1.
     */
    public List<TeacherInfo.StageRefSubjectsBean> getStageRefSubjects(boolean unknownStage
            , boolean unknownSub
            , boolean otherStage) {

        List<TeacherInfo.StageRefSubjectsBean> ret = new ArrayList<>();

        List<TeacherInfo.StageRefSubjectsBean> rawStageRefSubjects = getRawStageRefSubjects();
        // A parse failure (null) and an empty list both yield the new empty list, so the result is
        // never null.
        if (rawStageRefSubjects == null || rawStageRefSubjects.isEmpty()) {
            return ret;
        }

        for ( TeacherInfo.StageRefSubjectsBean stageRefSubject : rawStageRefSubjects) {
            // 是否包含未知学段
            if (!unknownStage && stageRefSubject.getStage() == 9999) {
                continue;
            }

            // 是否包含其它学段
            if (!otherStage && stageRefSubject.getStage() == Constants.StageId[4]) {
                continue;
            }

            List<SubjectBean> subjects = stageRefSubject.getSubjects();
            // A stage without subjects is kept whole, since there is nothing to filter.
            if (subjects == null || subjects.isEmpty()) {
                ret.add(stageRefSubject);
                continue;
            }

            List<SubjectBean> retSubject = new ArrayList<>();
            // 是否包含未知学科
            for (SubjectBean subject : subjects) {
                if (!unknownSub && subject.getCode() == 9999) {
                    continue;
                }
                retSubject.add(subject);
            }
            // The bean comes from this call's own parse, so replacing its subjects changes only
            // what this call returns, not the stored JSON.
            stageRefSubject.setSubjects(retSubject);
            ret.add(stageRefSubject);
        }

        return ret;
    }

    public void setStageRefSubjects(List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects) {
        // Null or empty input is ignored, so an existing stored list cannot be cleared through
        // this method.
        if (stageRefSubjects == null || stageRefSubjects.isEmpty()) {
            return;
        }
        String data = new Gson().toJson(stageRefSubjects);
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.UserInfo.STAGE_REF_SUBJECT, data);
    }

    /**
     * 活动搜索历史
     */

    private String mAddMembersHistoryAct;

    public void setAddMembersSearchHistoryAct(String data) {
        mAddMembersHistoryAct = data;
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Search.ADD_MEMBER_HISTORY_ACT, data);
    }

    public String getAddMembersSearchHistoryAct() {
        // An empty cached string counts as unread, so an empty history is fetched from the store
        // on every call; the two history getters below follow the same pattern.
        if (!TextUtils.isEmpty(mAddMembersHistoryAct)) {
            return mAddMembersHistoryAct;
        }

        mAddMembersHistoryAct = MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Search.ADD_MEMBER_HISTORY_ACT, "");
        return mAddMembersHistoryAct;
    }

    /**
     * 协作搜索历史
     */
    private String mAddMembersHistoryCoop;

    public void setAddMembersSearchHistoryCoop(String data) {
        mAddMembersHistoryCoop = data;
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Search.ADD_MEMBER_HISTORY_COOP, data);
    }

    public String getAddMembersSearchHistoryCoop() {
        if (!TextUtils.isEmpty(mAddMembersHistoryCoop)) {
            return mAddMembersHistoryCoop;
        }

        mAddMembersHistoryCoop = MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Search.ADD_MEMBER_HISTORY_COOP, "");
        return mAddMembersHistoryCoop;
    }

    /**
     * 活动管理添加管理员
     */

    private String mAddManagersSearchHistoryAct;

    public void setAddManagersSearchHistoryAct(String data) {
        mAddManagersSearchHistoryAct = data;
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Search.ADD_MANAGER_HISTORY_ACT, data);
    }

    public String getAddManagersSearchHistoryAct() {
        if (!TextUtils.isEmpty(mAddManagersSearchHistoryAct)) {
            return mAddManagersSearchHistoryAct;
        }
        mAddManagersSearchHistoryAct = MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Search.ADD_MANAGER_HISTORY_ACT, "");
        return mAddManagersSearchHistoryAct;
    }

    //记录是否show过发布活动功能指引
    public void setRecordShowCase(boolean flag) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Tips.SHOW_CASE, flag);
    }

    public boolean isRecordShowCase() {
        // These per-user flags read true until false has been written for the current user id; the
        // other tip and video flags below behave the same way.
        return MMKV.mmkvWithID(getUserId()).decodeBool(LocalDataContract.Tips.SHOW_CASE, true);
    }

    //记录是否show过发布活动和创建任务功能指引
    public void setRecordActTaskShowCase(boolean flag) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Tips.SHOW_CASE_ACT_TASK, flag);
    }

    public boolean isRecordActTaskShowCase() {
        return MMKV.mmkvWithID(getUserId()).decodeBool(LocalDataContract.Tips.SHOW_CASE_ACT_TASK, true);
    }

    /**
     * 第一次进入我的关注
     */
    public void setFirstEnterMyFollow(boolean flag) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Tips.MY_FOLLOW, flag);
    }

    public boolean isFirstEnterMyFollow() {
        return MMKV.mmkvWithID(getUserId()).decodeBool(LocalDataContract.Tips.MY_FOLLOW,true);
    }


    /**
     * 上一次填写品牌，学科，教龄信息的时间
     */

    // 返回总的map
    private Map<Long, Long> getShowUserInfoTimeMap() {
        try {
            // Kept in the default store rather than per user: one JSON map holds entries for all
            // teachers, keyed by teacher user id.
            String data = MMKV.defaultMMKV()
                    .decodeString(LocalDataContract.Tips.SHOW_USER_INFO_DIALOG,EMPTY_JSON_OBJECT);
            // A missing key parses "{}" to an empty map, and a parse failure returns null, which
            // both callers treat as having no data.
            return new Gson().fromJson(data, new TypeToken<Map<Long, Long>>() {}.getType());
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    public void  setShowUserInfoTime(long time) {
        // 时间存储map
        Map<Long,Long> map = getShowUserInfoTimeMap();
        if (map == null) {
            // With no readable map a new ArrayMap is started, so an unreadable stored value is
            // replaced by a map holding only this entry.
            map = new ArrayMap<>();
        }
        // 存时间
        map.put(UserInfoManager.getManager().getTeacherInfo().getUserId(), time);
        // 存储到本地
        MMKV.defaultMMKV().encode(LocalDataContract.Tips.SHOW_USER_INFO_DIALOG,new Gson().toJson(map));
    }

    public long getShowUserInfoTime() {
        Map<Long,Long> map = getShowUserInfoTimeMap();
        long time = 0;
        // Returns 0 when nothing is stored, when the map can't be read, or when there is no entry
        // for the current teacher id.
        if (map == null || map.isEmpty()) {
            return time;
        }
        Long aLong = map.get(UserInfoManager.getManager().getTeacherInfo().getUserId());
        if (aLong == null) {
            return 0;
        }
        return aLong;
    }

    /*
     * 跳转进独立页面的id
     * */
    public void setMyCircleId(String id) {
        // Circle values are kept per user; each getter returns the empty default until its setter
        // has run for the current user id.
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Circle.MY_CIRCLE_ID, id);
    }

    public String getMyCircleId() {
        return MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Circle.MY_CIRCLE_ID, "");
    }

    public void setMyCircleSchoolId(String schoolId) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Circle.MY_CIRCLE_SCHOOL_ID, schoolId);
    }

    public String getMyCircleSchoolId() {
        return MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Circle.MY_CIRCLE_SCHOOL_ID, "");
    }

    public void setMyCircleName(String name) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Circle.MY_CIRCLE_NAME, name);
    }

    public String getMyCircleName() {
        return MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Circle.MY_CIRCLE_NAME, "");
    }

    public void setMyCircleFirstName(String firstName) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Circle.MY_CIRCLE_FIRST_NAME, firstName);
    }

    public String getMyCircleFirstName() {
        return MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Circle.MY_CIRCLE_FIRST_NAME, "");
    }

    public void setMyCircleTab(String tab) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Circle.MY_CIRCLE_TAB, tab);
    }

    public String getMyCircleTab() {
        return MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Circle.MY_CIRCLE_TAB, "");
    }

    /*
     * 视频框是否全屏
     * */
    public void setIsClick(boolean isClick) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Video.MY_IS_CLICK, isClick);
    }

    public boolean getIsClick() {
        return MMKV.mmkvWithID(getUserId()).decodeBool(LocalDataContract.Video.MY_IS_CLICK, true);
    }

    public void setIsPlay(boolean isPlay) {
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Video.MY_IS_PLAY, isPlay);
    }

    public boolean getIsPlay() {
        return MMKV.mmkvWithID(getUserId()).decodeBool(LocalDataContract.Video.MY_IS_PLAY, true);
    }


    /**
     * 三人行的首页数据
     */
    private void setPageHome(HomeResponse data) {
        // Null data is ignored, so the last stored page stays.
        if (data == null) {
            return;
        }
        String raw = new Gson().toJson(data);
        MMKV.mmkvWithID(getUserId()).encode(LocalDataContract.Page.PAGE_HOME, raw);

    }

    private HomeResponse getPageHome() {
        Timber.d("首页本地数据。");
        try {
            // A missing key parses "{}" into an empty HomeResponse, and a parse failure also
            // returns a new HomeResponse.
            String data = MMKV.mmkvWithID(getUserId()).decodeString(LocalDataContract.Page.PAGE_HOME, EMPTY_JSON_OBJECT);
            return new Gson().fromJson(data, HomeResponse.class);
        } catch (Exception e) {
            Timber.e(e);
            return new HomeResponse();
        }
    }

    /**
     * 获取顶部距离，优先使用本地缓存，没有缓存时使用状态栏高度。
     *
     * @param context 上下文对象
     * @return 距离
     */
    public static int getSafeInsetTop(Context context) {
        // A null context returns 0 without reading the store.
        if (context == null) {
            return 0;
        }
        int top = getSafeInsetTop();
        // A stored 0 and a missing key look the same here, so both fall back to the status bar
        // height; any other stored value is returned as is.
        if (top == 0) {
            return YXScreenUtil.getStatusBarHeight(context);
        } else {
            return top;
        }
    }
}
