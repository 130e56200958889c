/*
 * Builds and hands out network requests for one API host, as the single remote data source. The
 * constructor and refreshService pick a RequestService for the base URL that UrlRepository
 * reports, and they cache one service per URL in mServiceMap. Every public method reads mService
 * at the moment it is called. It then adds fixed paging sizes, flags and sentinel checks to the
 * caller's values, puts them into a parameter map or request bean, and returns the service's
 * Flowable, Observable or Retrofit Call. Call refreshService after the server address changes so
 * that later requests go to the new host.
 */
package com.lanvonix.shangxueyuan.data.source.remote;

import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.CheckInfo_new;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.request.SaveTeacherInfoRequest;
import com.lanvonix.shangxueyuan.bean.response.GetAliyunTokenResponse;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.addmembers.act.data.AddMembersListActBean;
import com.lanvonix.shangxueyuan.business.addmembers.act.data.TeacherListActSearchBean;
import com.lanvonix.shangxueyuan.business.addmembers.coop.data.AddMembersListCoopBean;
import com.lanvonix.shangxueyuan.business.addmembers.coop.data.AddMembersListRespCoopBean;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSubmitRequest;
import com.lanvonix.shangxueyuan.business.addmembers.data.AreaVO;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassAnswerQuestionnaireBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassMyDictBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassMySubmitBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassPageBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassQuestionnaireBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonPageBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.SubjectBeans;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupCreateBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupCreateRequest;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListProposerBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationListBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.RemoveCoopGroupUserRequest;
import com.lanvonix.shangxueyuan.business.cooperation.bean.TaCoopBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.TeacherInfoSearchBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.TeacherInfoSearchRequest;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationDocumentDetailBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.FollowerBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCenterBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCommentBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseUserOnlineVO;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineBean;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineRespBean;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListResponse;
import com.lanvonix.shangxueyuan.business.home.bean.ActivityListVO;
import com.lanvonix.shangxueyuan.business.home.bean.BannersBean;
import com.lanvonix.shangxueyuan.business.home.bean.CourseDetailDTO;
import com.lanvonix.shangxueyuan.business.home.bean.ExpertInfoDTO;
import com.lanvonix.shangxueyuan.business.home.bean.WenJuanBean;
import com.lanvonix.shangxueyuan.business.live.bean.LiveResqBean;
import com.lanvonix.shangxueyuan.business.me.bean.HomePageTempletBean;
import com.lanvonix.shangxueyuan.business.me.bean.RegisterInfoBean;
import com.lanvonix.shangxueyuan.business.me.bean.UnreadMessageBean;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.TaskInfo;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.IdNameBean;
import com.lanvonix.shangxueyuan.business.search.bean.CoopBean;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeBean;
import com.lanvonix.shangxueyuan.business.userlist.bean.CoopGroupUserV2VO;
import com.lanvonix.shangxueyuan.business.userlist.bean.FollowerSingleRequest;
import com.lanvonix.shangxueyuan.business.userlist.bean.FollowerVO;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteBean;
import com.lanvonix.shangxueyuan.business.workbench.bean.SchoolNoticeDetailBean;
import com.lanvonix.shangxueyuan.business.workbench.bean.UnreadMsgCountBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.data.source.SanRenDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Holds two pieces of shared state: the per-URL service cache and the service in use now. Every
 * request method depends on mService having been set by the constructor or by refreshService.
 */
public class RemoteDataSource implements SanRenDataSource {

    //服务集合
    private ArrayMap<String, RequestService> mServiceMap = new ArrayMap<>();
    //当前服务
    private RequestService mService;
    //单例
    private static RemoteDataSource INSTANCE;

    /**
     * 单例
     */
    private RemoteDataSource() {
        // The host is read once, when the singleton is first created. The service built for it
        // goes into the cache, so a later refreshService back to this URL reuses it instead of
        // building a second one.
        String baseUrl = UrlRepository.getApiServer();
        Timber.d("初始域名：%s", baseUrl);
        mService = RetrofitFactory.newInstance(RequestService.class, baseUrl);
        mServiceMap.put(baseUrl, mService);
    }

    /**
     * 按当前域名重新获取{@link RequestService}
     */
    public void refreshService() {
        String baseUrl = UrlRepository.getApiServer();
        Timber.d("切换域名：%s", baseUrl);
        // An empty or null address leaves mService as it was. The data source then keeps talking
        // to the previous host rather than building a service with no base URL.
        if (TextUtils.isEmpty(baseUrl)) return;
        // Services are reused per base URL. Switching from host A to B and back to A builds a
        // service for B once, and then returns A's service from the cache that the constructor
        // filled. Requests already returned stay bound to the service that created them.
        RequestService service = mServiceMap.get(baseUrl);
        if (service == null) {
            service = RetrofitFactory.newInstance(RequestService.class, baseUrl);
            mService = service;
            mServiceMap.put(baseUrl, service);
        } else {
            mService = service;
        }
    }

    public static RemoteDataSource getInstance() {
        // Lazily creates the only instance on first use; the constructor is private. The first
        // caller therefore fixes the initial host.
        if (INSTANCE == null) {
            INSTANCE = new RemoteDataSource();
        }
        return INSTANCE;
    }

    public Flowable<LoadMoreDataBean<TeacherInfoSearchBean>> userCenterWithPaging(TeacherInfoSearchRequest request) {
        return mService.userCenterWithPaging(request);
    }

    public Flowable<CoopGroupListProposerBean> userHubListProposer() {
        // Sends an empty parameter map, so the request carries no filters.
        ArrayMap<String, Long> params = new ArrayMap<>();
        return mService.userHubListProposer(params);
    }

    public Flowable<ABaseResponse<CoopGroupCreateBean>> userHubCreate(String name, int groupRange, int subjectId) {
        CoopGroupCreateRequest request = new CoopGroupCreateRequest(name, groupRange, subjectId);
        return mService.userHubCreate(request);
    }

    public Flowable<UserRefCoopGroupBean> userHubUserRefCoopGroups() {
        return mService.userHubUserRefCoopGroups();
    }

    public Call<GetAliyunTokenResponse> uploadCenterTokenGet(String moduleType) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("moduleType", moduleType);
        // Token requests are always made with publicRead set to false; only the module type
        // varies.
        map.put("publicRead", false);
        return mService.uploadCenterTokenGet(map);
    }

    public Call<LoadMoreDataBean<CooperationListBean>> userHubJoinedCoopGroupInfo(int pageIndex, String searchType) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageIndex", pageIndex);
        // Page size is fixed at 20, so callers only move pageIndex forward.
        map.put("pageSize", 20);
        map.put("searchType", searchType);
        return mService.userHubJoinedCoopGroupInfo(map);
    }

    public Call<LoadMoreDataBean<CooperationListBean>> userHubCoopGroupSearchAll(int pageIndex, List<Integer> stages, List<Integer> subjectCodes, List<Integer> groupRanges) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);
        // Null or empty filter lists are left out of the map entirely, not sent as empty arrays.
        // For example, stages empty and subjectCodes [3] produce only pageIndex, pageSize and
        // subjectCodes.
        if (stages != null && !stages.isEmpty())
            map.put("stages", stages);
        if (subjectCodes != null && !subjectCodes.isEmpty())
            map.put("subjectCodes", subjectCodes);
        if (groupRanges != null && !groupRanges.isEmpty())
            map.put("groupRanges", groupRanges);
        return mService.userHubCoopGroupSearchAll(map);
    }

    public Call<ABaseResponse<List<SubjectBean>>> userHubListGroupRange() {
        return mService.userHubListGroupRange();
    }

    public Flowable<LoadMoreDataBean<AssetSearchBean>> assetCenterSearch(AssetPageRequest request) {
        return mService.assetCenterSearch(request);
    }

    public Flowable<SubjectListResponse> assetCenterIntroduceList() {
        return mService.assetCenterIntroduceList();
    }

    public Flowable<RegisterInfoBean> userCenterRegisterTeacherInfo() {
        return mService.userCenterRegisterTeacherInfo();
    }

    public Flowable<SubjectBeans> orgCenterListSubjectByStage(int stage) {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        map.put("stage", stage);
        return mService.orgCenterListSubjectByStage(map);
    }

    public Flowable<BaseStatusBean> userCenterRegisterInfo(SaveTeacherInfoRequest request) {
        return mService.userCenterRegisterInfo(request);
    }

    public Flowable<BaseStatusBean> userCenterAudit(SaveTeacherInfoRequest request) {
        return mService.userCenterAudit(request);
    }

    public Flowable<BaseStatusBean> userHubJoin(AddMembersSubmitRequest request) {
        return mService.userHubJoin(request);
    }

    public Flowable<AssetTypeBean> assetCenterTypeList(boolean includeAll, int stageIds, int subjectIds) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // activityAchievements is true only when the brand lacks the
        // ACTIVITY_MODULE/BASE_COMPONENT component and has the
        // RESOURCE_MODULE/ACTIVITY_RESULT_COMPONENT component. Having both gives false, and having
        // neither gives false. The flag is worked out again on every call from BrandUtils.
        map.put("activityAchievements", !BrandUtils.isExistsComponent("ACTIVITY_MODULE",
                "BASE_COMPONENT")
                && BrandUtils.isExistsComponent("RESOURCE_MODULE", "ACTIVITY_RESULT_COMPONENT"));
        map.put("includeAll", includeAll);
        map.put("stageId", stageIds);
        map.put("subjectId", subjectIds);
        return mService.assetCenterTypeList(map);
    }

    public Flowable<AssetTypeBean> assetCenterTypeListPublish() {
        return mService.assetCenterTypeListPublish();
    }

    public Flowable<AssetTypeBean> assetCenterTypeListPublishV2(String rollName) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The argument is sent under the key creatorId.
        map.put("creatorId", rollName);
        return mService.assetCenterTypeListPublishV2(map);
    }

    public Flowable<ABaseResponse<TeacherInfo>> userCenterTeacherInfo() {
        // Sends an empty map, so no user id is given in the request.
        ArrayMap<String, Long> map = new ArrayMap<>();
        return mService.userCenterTeacherInfo(map);
    }

    public Flowable<ABaseResponse<CheckInfo_new>> userCenterDefaultInfo() {
        return mService.userCenterDefaultInfo();
    }

    public Flowable<ABaseResponse<BrandInfo>> tenantCenterGetLatestBrand() {
        // The brand is read from the BrandInfo singleton at call time, so a brand change is picked
        // up by the next request.
        return mService.tenantCenterGetLatestBrand(BrandInfo.getInstance().getBrand());
    }

    public Flowable<ABaseResponse<BrandInfo>> tenantCenterGetLatestVerCode() {
        return mService.tenantCenterGetLatestVerCode(BrandInfo.getInstance().getBrand());
    }

    public Flowable<ABaseResponse<List<PublishBrandVO>>> userCenterGetUserBrandPermissionList() {
        return mService.userCenterGetUserBrandPermissionList();
    }

    public Flowable<BaseStatusBean> tenantCenterGetByBrand(String brand) {
        return mService.tenantCenterGetByBrand(brand);
    }

    public Observable<BaseStatusBean> userCenterGetCoopGroup(String inviteCode) {
        // The invite code is the only parameter; this method returns an Observable rather than a
        // Flowable.
        Map<String, String> param = new ArrayMap<>();
        param.put("inviteCode", inviteCode);
        return mService.userCenterGetCoopGroup(param);
    }

    public Flowable<LoadMoreDataBean<AddMembersListRespCoopBean>> userCenterSearchForCoopGroup(AddMembersListCoopBean bean) {
        return mService.userCenterSearchForCoopGroup(bean);
    }

    public Flowable<LoadMoreDataBean<TeacherListActSearchBean>> userHubSearchAllTeacherActivity(AddMembersListActBean bean) {
        return mService.userHubSearchAllTeacherActivity(bean);
    }

    public Flowable<BaseStatusBean> userHubAddMember(AddMembersSubmitRequest request) {
        return mService.userHubAddMember(request);
    }

    public Flowable<LoadMoreDataBean<CoopGroupUserV2VO>> userHubListUser(long groupId, String name, int pageIndex) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("groupId", groupId);
        // A null or empty name is left out, so the server gets no name filter. The page size is
        // fixed at 10 here.
        if (!TextUtils.isEmpty(name))
            map.put("name", name);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        return mService.userHubListUser(map);
    }

    public Flowable<ABaseResponse<List<AreaVO>>> userHubSearchAreaList(long cityId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("cityId", cityId);
        // withAllArea is always true, and only the city id varies.
        map.put("withAllArea", true);
        return mService.userHubSearchAreaList(map);
    }

    public Flowable<BaseStatusBean> userHubRemoveUser(long groupId, List<Long> userIds) {
        // The group id and user ids are wrapped in a request bean rather than a map, and the list
        // is passed through as given.
        RemoveCoopGroupUserRequest request = new RemoveCoopGroupUserRequest();
        request.setGroupId(groupId);
        request.setUserIds(userIds);
        return mService.userHubRemoveUser(request);
    }

    public Flowable<BaseStatusBean> userHubChangeManager(long groupId, long userId) {
        ArrayMap<String, Long> map = new ArrayMap<>();
        map.put("groupId", groupId);
        map.put("userId", userId);
        return mService.userHubChangeManager(map);
    }

    public Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFansGroup(long groupId, int pageIndex) {
        // Page size 10 is added here, and the caller supplies only the group and page index.
        return mService.momentCenterFansGroup(groupId, pageIndex, 10);
    }

    public Flowable<FollowerBean> momentCenterFollowerSingle(FollowerSingleRequest request) {
        return mService.momentCenterFollowerSingle(request);
    }

    /**
     * The follower and fan listings below all send a fixed page size of 10 after the caller's
     * arguments.
     */
    public Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFansMy(int pageIndex) {
        return mService.momentCenterFansMy(pageIndex, 10);
    }

    /**
     * Forwards the caller's two values in the order received, followed by page size 10.
     */
    public Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFansOther(long getUserId, int groupId) {
        return mService.momentCenterFansOther(getUserId, groupId, 10);
    }

    public Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFollowMy(String groupId, int pageIndex) {
        return mService.momentCenterFollowMy(groupId, pageIndex, 10);
    }

    public Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFollowOther(String getUserId, String groupId, int pageIndex) {
        return mService.momentCenterFollowOther(getUserId, groupId, pageIndex, 10);
    }

    public Flowable<NoFollowUserBean> momentCenterFollowRecommend() {
        return mService.momentCenterFollowRecommend();
    }

    public Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFollowRecommendPage(String groupId, int pageIndex) {
        return mService.momentCenterFollowRecommendPage(groupId, pageIndex, 10);
    }

    public Observable<UnreadMessageBean> messageCenterNotifyUnread() {
        ArrayMap<String, Boolean> map = new ArrayMap<>();
        // needRowData is always false for the unread-count request.
        map.put("needRowData", false);
        return mService.messageCenterNotifyUnread(map);
    }

    public Flowable<LoadMoreDataBean<TapeBean>> interationCenterNoticeList(int pageIndex) {
        // Only pageIndex is sent, and no pageSize.
        ArrayMap<String, Integer> map = new ArrayMap<>();
        map.put("pageIndex", pageIndex);
        return mService.interationCenterNoticeList(map);
    }

    public Call<TaskInfo> interationCenterTaskDetailGet(String taskId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("taskId", taskId);
        // Returns an unexecuted Retrofit Call, which the caller must still execute or enqueue.
        return mService.interationCenterTaskDetailGet(map);
    }

    public Flowable<LoadMoreDataBean<TapeBean>> interationCenterTaskList(int pageIndex, int type) {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        // The type argument is sent as commentType.
        map.put("commentType", type);
        map.put("pageIndex", pageIndex);
        return mService.interationCenterTaskList(map);
    }

    public Flowable<TaskListInfo> interationCenterSubmitTaskList(int pageIndex, int cmtStatus, long receiverId, String taskId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("commentType", cmtStatus);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        // receiverId is converted to a String here, while the other ids in this class are sent as
        // numbers.
        map.put("receiverId", String.valueOf(receiverId));
        map.put("taskId", taskId);
        return mService.interationCenterSubmitTaskList(map);
    }

    public Flowable<BaseStatusBean> interationCenterMessageAllSend(String activity, int type, long tenantId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The activity argument becomes messageId and tenantId becomes receiverId.
        map.put("messageId", activity);
        map.put("messageType", type);
        map.put("receiverId", tenantId);
        return mService.interationCenterMessageAllSend(map);
    }

    public Flowable<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>> orgCenterListStageRefSubject() {
        // Passes true for all three flags of the service call, and callers cannot change them.
        return mService.orgCenterListStageRefSubject(true, true, true);
    }

    public Flowable<AssetTypeBean> homeworkCenterListSource(String parentAssetType, int stageId, int subjectId, long editionId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // An empty parentAssetType is left out.
        if (!TextUtils.isEmpty(parentAssetType)) {
            map.put("parentAssetType", parentAssetType);
        }
        map.put("stageId", stageId);
        map.put("subjectId", subjectId);
        // -99 means "no edition": with editionId -99 the key is left out, and any other value, 0
        // included, is sent.
        if (editionId != -99) {
            map.put("editionId", editionId);
        }
        return mService.homeworkCenterListSource(map);
    }

    public Flowable<AssetTypeBean> homeworkCenterTrCatalog(String type) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The type key is sent only when non-empty, so an empty string asks for the unfiltered
        // catalog.
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        return mService.homeworkCenterTrCatalog(map);
    }

    public Flowable<WenJuanBean> cmsCenterYanwenjuanUrl() {
        return mService.cmsCenterYanwenjuanUrl();
    }

    public Flowable<HomePageTempletBean> cmsCenterGetHomepageTemplet() {
        // A new empty HashMap is passed on each call.
        return mService.cmsCenterGetHomepageTemplet(new HashMap<>());
    }

    public Flowable<BannersBean> cmsCenterGetWebBanner() {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        // bannerType is fixed at 1 for every call.
        map.put("bannerType", 1);
        return mService.cmsCenterGetWebBanner(map);
    }

    public Flowable<LoadMoreDataBean<ActivityListVO>> courseCenterActivityList() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // A fixed query: plaza scope, all members, all statuses, ordered by hot, and only the
        // first page of 4 items.
        map.put("listScope", "plaza");
        map.put("memberScope", "all");
        map.put("orderBy", "hot");
        map.put("pageIndex", 1);
        map.put("status", "all");
        map.put("pageSize", 4);
        return mService.courseCenterActivityList(map);
    }

    public Flowable<LoadMoreDataBean<ActiveBean>> courseCenterActivitySearch(int pageIndex, String key, String uuid) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageIndex", pageIndex);
        // The page size is fixed at 20, and keyWord and uuid go into the map as given.
        map.put("pageSize", 20);
        map.put("keyWord", key);
        map.put("uuid", uuid);
        return mService.courseCenterActivitySearch(map);
    }

    public Flowable<LoadMoreDataBean<CourseBean>> courseCenterCourseSearch(int pageIndex, String key, String uuid) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);
        map.put("keyWord", key);
        map.put("uuid", uuid);
        return mService.courseCenterCourseSearch(map);
    }

    public Observable<ABaseResponse<String>> courseCenterActivityJoin(String uuid) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The argument is sent under accessCode.
        map.put("accessCode", uuid);
        return mService.courseCenterActivityJoin(map);
    }

    public Observable<BaseStatusBean> courseCenterMemberChange(long courseId, String type, Set<Long> numbers) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("courseId", courseId);
        map.put("type", type);
        // The member id set is sent under memberUserIds, and type tells the server which kind of
        // change to make.
        map.put("memberUserIds", numbers);
        return mService.courseCenterMemberChange(map);
    }

    public Flowable<CourseDetailDTO> cmsCenterGetCourseSuggestByBrand() {
        return mService.cmsCenterGetCourseSuggestByBrand();
    }

    /**
     * This overload builds its own default request and then delegates to the request overload. The
     * request asks for page 1 of 5 items with sourceType asset, sorted by hotNum in descending
     * order, and limited to the signed-in teacher's stages and subjects.
     */
    public Flowable<LoadMoreDataBean<AssetSearchBean>> assetCenterSearch() {
        AssetPageRequest request = new AssetPageRequest();
        request.setPageIndex(1);
        request.setPageSize(5);
        List<AssetPageRequest.OrderByListBean> list = new ArrayList<>();
        AssetPageRequest.OrderByListBean bean = new AssetPageRequest.OrderByListBean();
        bean.setDirect("desc");
        bean.setOrderBy("hotNum");
        list.add(bean);
        request.setOrderByList(list);
        request.setSourceType("asset");
        // The teacher info comes from UserInfoManager and is used directly. When it lists no
        // stage/subject pairs, the request goes out with no stage or subject filter.
        List<TeacherInfo.StageRefSubjectsBean> beans = UserInfoManager.getManager().getTeacherInfo().getTeacherStageRefSubjects();
        if (beans != null && !beans.isEmpty()) {
            // Sets remove repeats. For the pairs {stage 2: subjects 1, 3} and {stage 3: subject
            // 1}, stageIds becomes {2, 3} and subjectIds becomes {1, 3}.
            Set<Integer> sub = new ArraySet<>();
            Set<Integer> stage = new ArraySet<>();
            for (TeacherInfo.StageRefSubjectsBean stageBean : beans) {
                stage.add(stageBean.getStage());
                List<SubjectBean> subjectBeans = stageBean.getSubjects();
                // A stage with no subjects still adds its stage id but adds no subject codes.
                if (subjectBeans != null && !subjectBeans.isEmpty())
                    for (SubjectBean subjectBean : subjectBeans) {
                        sub.add(subjectBean.getCode());
                    }
            }
            request.setStageIds(stage);
            request.setSubjectIds(sub);
        }
        return assetCenterSearch(request);
    }

    @Deprecated
    private Flowable<ExpertInfoDTO> cmsCenterGetExpertSuggestByBrand() {
        return mService.cmsCenterGetExpertSuggestByBrand();
    }

    public Flowable<AssetTypeBean> homeworkCenterHseRound() {
        ArrayMap<String, Boolean> map = new ArrayMap<>();
        // includeAll is always true for the round list.
        map.put("includeAll", true);
        return mService.homeworkCenterHseRound(map);
    }

    public Flowable<IdNameBean<Integer>> homeworkCenterCatalogEdition(String parentAssetType, int stageId, int subjectId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Unlike homeworkCenterListSource, parentAssetType is always sent here, even when empty.
        map.put("parentAssetType", parentAssetType);
        map.put("stageId", stageId);
        map.put("subjectId", subjectId);
        return mService.homeworkCenterCatalogEdition(map);
    }

    public Flowable<IdNameBean<Integer>> homeworkCenterCatalogVolume(String parentAssetType, long editionId, int stageId, int subjectId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("editionId", editionId);
        map.put("parentAssetType", parentAssetType);
        map.put("stageId", stageId);
        map.put("subjectId", subjectId);
        return mService.homeworkCenterCatalogVolume(map);
    }

    public Flowable<IdNameBean<Integer>> homeworkCenterCatalogUnit(String parentAssetType, long editionId, String hseRound, int subjectId, int volumeId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Three optional keys: editionId is dropped at -99, round is dropped when hseRound is
        // empty, and volumeId is dropped at 0. For example, (-99, "", volumeId 0) sends only
        // parentAssetType and subjectId.
        if (editionId != -99) {
            map.put("editionId", editionId);
        }
        map.put("parentAssetType", parentAssetType);
        if (!TextUtils.isEmpty(hseRound)) {
            map.put("round", hseRound);
        }
        map.put("subjectId", subjectId);
        if (volumeId != 0) {
            map.put("volumeId", volumeId);
        }
        return mService.homeworkCenterCatalogUnit(map);
    }

    public Flowable<LoadMoreDataBean<NoticeSiteBean>> siteCenterDynamicList(int pageIndex) {
        // The two leading arguments are fixed at 1, and only pageIndex comes from the caller.
        return mService.siteCenterDynamicList(1, 1, pageIndex);
    }

    public Flowable<ABaseResponse<NoticeSiteBean>> siteCenterDynamicDetail(String activity) {
        return mService.siteCenterDynamicDetail(activity);
    }

    public Flowable<ABaseResponse<CooperationDocumentDetailBean>> siteCenterReportDetail(String activity) {
        return mService.siteCenterReportDetail(activity);
    }

    public Flowable<BaseStatusBean> siteCenterReportRemove(String activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", activity);
        // The argument is sent as the id of the item to remove.
        return mService.siteCenterReportRemove(map);
    }

    public Flowable<ABaseResponse<ArrayList<String>>> searchCenterHotSearchKeywords() {
        // Hot and history keyword lists are both capped at 10 entries.
        int limit = 10;
        return mService.searchCenterHotSearchKeywords(limit);
    }

    public Flowable<ABaseResponse<List<String>>> searchCenterHistorySearchKeywords() {
        int limit = 10;
        return mService.searchCenterHistorySearchKeywords(limit);
    }

    public Flowable<BaseStatusBean> searchCenterHistoryDeleteAll() {
        return mService.searchCenterHistoryDeleteAll();
    }

    public Observable<ABaseResponse<List<String>>> searchCenterAssociationalWords(CharSequence key) {
        // Returns an Observable and passes the CharSequence straight through without trimming or
        // an empty check.
        return mService.searchCenterAssociationalWords(key);
    }

    public Flowable<LoadMoreDataBean<CoopGroupUserV2VO>> userHubSearchTeacherByNameOrMobile(String key, int pageIndex, String uuid) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // No pageSize is sent for the teacher search, unlike the group search below, which fixes
        // it at 10.
        map.put("nameOrMobile", key);
        map.put("pageIndex", pageIndex);
        map.put("uuid", uuid);
        return mService.userHubSearchTeacherByNameOrMobile(map);
    }

    public Flowable<LoadMoreDataBean<CoopBean>> userHubSearchCoopGroupByNameOrInviteCode(String key, int pageIndex, String uuid) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("nameOrInviteCode", key);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("uuid", uuid);
        return mService.userHubSearchCoopGroupByNameOrInviteCode(map);
    }

    public Flowable<LoadMoreDataBean<TaCoopBean>> userHubTaCoopGroup(String token, int pageIndex) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The token argument is sent as currentTeacherId.
        map.put("currentTeacherId", token);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        return mService.userHubTaCoopGroup(map);
    }

    public Flowable<BaseStatusBean> userHubAssistantManagerUpsert(long assistantType, long groupId, long userId) {
        ArrayMap<String, Long> map = new ArrayMap<>();
        map.put("assistantType", assistantType);
        map.put("groupId", groupId);
        map.put("userId", userId);
        return mService.userHubAssistantManagerUpsert(map);
    }

    public Flowable<ABaseResponse<MeetingSingleBean>> imCenterSearchMeeting(String token) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The token is sent as accessCode to the single-meeting search.
        map.put("accessCode", token);
        return mService.imCenterMeetingSearch(map);
    }

    public Flowable<LoadMoreDataBean<MeetingItemBean_v3>> imCenterSearchMeeting_v3(String token) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("keyword", token);
        // Always asks for page 1 with up to 100 results, so any matches beyond 100 are not
        // returned.
        map.put("pageIndex", 1);
        map.put("pageSize", 100);
        return mService.imCenterSearchMeeting_v3(map);
    }

    public Flowable<CourseCenterBean> toolkitsCenterSelectTimeTableInfo(String id) {
        // The same id is passed for both service parameters.
        return mService.toolkitsCenterSelectTimeTableInfo(id, id);
    }

    public Flowable<LoadMoreDataBean<CourseCenterBean>> toolkitsCenterTeacherCourse(HashMap<String, Object> map) {
        return mService.toolkitsCenterTeacherCourse(map);
    }

    public Flowable<LoadMoreDataBean<CourseCenterBean>> toolkitsCenterCourseClazz(int pageIndex, long userId, String classId) {
        // classId fills two service parameters, and the page size is fixed at 10.
        return mService.toolkitsCenterCourseClazz(pageIndex, 10, userId, classId, classId);
    }

    public Flowable<CourseDetailHomeBean> toolkitsCenterCourseDetail(String courseId) {
        return mService.toolkitsCenterCourseDetail(courseId);
    }

    public Flowable<LoadMoreDataBean<CourseCommentBean>> toolkitsCenterCourseReplys(int pageIndex, String courseId) {
        return mService.toolkitsCenterCourseReplys(pageIndex, 10, courseId);
    }

    public Flowable<SysCourseUserOnlineRespBean> toolkitsCenterSysCourseUserOnline(SysCourseUserOnlineBean bean) {
        return mService.toolkitsCenterSysCourseUserOnline(bean);
    }

    public Flowable<BaseStatusBean> toolkitsCenterCourseStartLive(LiveResqBean bean) {
        return mService.toolkitsCenterCourseStartLive(bean);
    }

    public Flowable<BaseStatusBean> toolkitsCenterCourseEndLive(LiveResqBean bean) {
        return mService.toolkitsCenterCourseEndLive(bean);
    }

    public Flowable<BaseStatusBean> toolkitsCenterStartCourse(String uuid) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Start and end take the course uuid as the id key of a small map.
        map.put("id", uuid);
        return mService.toolkitsCenterStartCourse(map);
    }

    public Flowable<BaseStatusBean> toolkitsCenterEndCourse(String uuid) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", uuid);
        return mService.toolkitsCenterEndCourse(map);
    }

    public Flowable<CourseUserOnlineVO> toolkitsCenterGetOnlineUser(String uuid) {
        // Always passes true as the second service argument.
        return mService.toolkitsCenterGetOnlineUser(uuid, true);
    }

    public Flowable<LoadMoreDataBean<ClassNoticeBean>> toolkitsCenterPageSpaceList(int pageIndex, int type) {
        // After the caller's page index, the page size 10 and the caller's type, three fixed
        // values are sent. Only pageIndex and type vary.
        return mService.toolkitsCenterPageSpaceList(pageIndex, 10, type, 8, 1, 2);
    }

    public Flowable<BaseStatusBean> toolkitsCenterSpaceReadAll(int userId) {
        // The user id is followed by two fixed values; the same trailing 2 is used in the
        // unread-count request below.
        return mService.toolkitsCenterSpaceReadAll(userId, 8, 2);
    }

    public Flowable<SchoolNoticeDetailBean> toolkitsCenterMessageDetail(long spaceId) {
        return mService.toolkitsCenterMessageDetail(spaceId);
    }

    public Flowable<BaseStatusBean> toolkitsCenterMessageRead(long spaceId) {
        return mService.toolkitsCenterMessageRead(spaceId);
    }

    public Flowable<UnreadMsgCountBean> toolkitsCenterMessageSpaceNotReadCount(int userId) {
        return mService.toolkitsCenterMessageSpaceNotReadCount(userId, 2);
    }

    public Call<AttendClassQuestionnaireBean> toolkitsCenterQuestionnaireAnswerDetail(String id) {
        // Questionnaire and lesson-center methods return Retrofit Calls, so the caller chooses
        // synchronous execution or enqueue.
        return mService.toolkitsCenterQuestionnaireAnswerDetail(id);
    }

    public Call<BaseStatusBean> toolkitsCenterQuestionnaireAnswerOrUpdate(AttendClassAnswerQuestionnaireBean bean) {
        return mService.toolkitsCenterQuestionnaireAnswerOrUpdate(bean);
    }

    public Flowable<LoadMoreDataBean<AttendClassPageBean>> lessonCenterSelecteviewlessonlist(int pageIndex, String stageId, String subjectId, String editionId, Integer type) {
        // The page size is fixed at 20. The id filters are Strings and type is a nullable Integer,
        // all forwarded unchanged.
        return mService.lessonCenterSelecteviewlessonlist(pageIndex, 20, stageId, subjectId, editionId, type);
    }

    public Call<AttendClassHomeBean> lessonCenterSelecteviewlesson(String lessonId, Integer type) {
        return mService.lessonCenterSelecteviewlesson(lessonId, type);
    }

    public Call<AttendClassReviewLessonBean> lessonCenterTopicGet(String topicId) {
        return mService.lessonCenterTopicGet(topicId);
    }

    public Call<LoadMoreDataBean<AttendClassReviewLessonPageBean>> lessonCenterTopicList(int pageIndex, String topicId) {
        // Topic replies are paged 10 at a time.
        return mService.lessonCenterTopicList(pageIndex, 10, topicId);
    }

    public Call<BaseStatusBean> lessonCenterTopicReply(AttendClassMySubmitBean bean) {
        return mService.lessonCenterTopicReply(bean);
    }

    public Call<AttendClassMyDictBean> lessonCenterDictGet(String dictId) {
        return mService.lessonCenterDictGet(dictId);
    }

    public Flowable<LoadMoreDataBean<AssetSearchBean>> teachingCenterPlanSearch(AssetPageRequest request) {
        // Forwards the caller's request as is, with none of the defaults that the parameterless
        // assetCenterSearch fills in.
        return mService.teachingCenterPlanSearch(request);
    }
}
