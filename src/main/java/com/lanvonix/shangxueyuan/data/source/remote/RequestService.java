/*
 * Declares the HTTP endpoints the app calls on its backend services, such as the user centre, user
 * hub, follower, messaging, course, lesson, content, homework, search, site, asset and tenant
 * services, as Retrofit method signatures with no method bodies. Retrofit builds the working
 * implementation at runtime from the annotations. Each method maps its arguments onto a JSON body,
 * query string or form field and returns the response parsed into the bean type in its generic
 * signature. Methods hold no shared state and need no call order. Callers pick one method per
 * request, and what a request actually does depends on how it is run.
 */
package com.lanvonix.shangxueyuan.data.source.remote;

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

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The interface is package-private, so only code in this package can get it from Retrofit. Methods
 * returning Call send nothing until execute or enqueue is called. Flowable and Observable methods
 * send a new request on each subscription, which needs an RxJava call adapter on the Retrofit
 * instance. A path beginning with "/" resolves from the host root and drops any path in the base
 * URL, while a path without one is appended to it. A null query value, such as visitCode, leaves
 * that parameter out. The form-encoded method needs its brand field.
 */
interface RequestService {

    ////////////////////////////////////////////////// 账号
    /**
     * 注册信息保存
     */
    @POST("user-center/save/teacher/registerInfo")
    Flowable<BaseStatusBean> userCenterRegisterInfo(@Body SaveTeacherInfoRequest saveTeacherInfoRequest);

    /**
     * 注册信息获取
     */
    @POST("user-center/get/register/teacherInfo")
    Flowable<RegisterInfoBean> userCenterRegisterTeacherInfo();

    /**
     * 注册默认信息获取
     */
    @POST("/user-center/teacherRegister/defaultInfo/v2")
    Flowable<ABaseResponse<CheckInfo_new>> userCenterDefaultInfo();

    /**
     * 加入学校提交审核
     */
    @POST("user-center/join/school/audit")
    Flowable<BaseStatusBean> userCenterAudit(@Body SaveTeacherInfoRequest saveTeacherInfoRequest);

    /**
     * 用户中心 根据教师id查看用户详情
     */
    @POST("/user-center/teacherPage/info/v2")
    Flowable<ABaseResponse<TeacherInfo>> userCenterTeacherInfo(@Body Map<String, Long> map);

    
    /**
     * 教师搜索
     */
    @POST("user-center/teacherInfo/search/withPaging/v2")
    Flowable<LoadMoreDataBean<TeacherInfoSearchBean>> userCenterWithPaging(@Body TeacherInfoSearchRequest teacherInfoSearchRequest);

    /**
     * 为协作组添加成员时搜索教师
     */
    @POST("user-center/teacher/searchForCoopGroup")
    Flowable<LoadMoreDataBean<AddMembersListRespCoopBean>> userCenterSearchForCoopGroup(@Body AddMembersListCoopBean addMembersListCoopBean);

    ////////////////////////////////////////////////// 用户
    /**
     * 活动添加成员
     */
    @POST("user-hub/activity/add/member")
    Flowable<BaseStatusBean> userHubAddMember(@Body AddMembersSubmitRequest request);

    /**
     * 变更协作助理经理
     */
    @POST("user-hub/coopGroup/assistantManager/upsert")
    Flowable<BaseStatusBean> userHubAssistantManagerUpsert(@Body Map<String, Long> map);

    /**
     * 协作组负责人变更
     */
    @POST("/user-hub/coopGroup/changeManager")
    Flowable<BaseStatusBean> userHubChangeManager(@Body Map<String, Long> map);

    /**
     * 加入协作组
     */
    @POST("user-hub/coopGroup/join")
    Flowable<BaseStatusBean> userHubJoin(@Body AddMembersSubmitRequest request);

    /**
     * 查找协作组类型
     */
    @POST("user-hub/coopGroup/listGroupRange")
    Call<ABaseResponse<List<SubjectBean>>> userHubListGroupRange();

    /**
     * 协作组申请人列表
     */
    @POST("/user-hub/coopGroup/listProposer/v2")
    Flowable<CoopGroupListProposerBean> userHubListProposer(@Body Map<String, Long> map);

    /**
     * 查找协作组中的成员
     */
    @POST("user-hub/coopGroup/listUser/v3")
    Flowable<LoadMoreDataBean<CoopGroupUserV2VO>> userHubListUser(@Body Map<String, Object> map);

    /**
     * 移除协作组中的成员
     */
    @POST("/user-hub/coopGroup/removeUser")
    Flowable<BaseStatusBean> userHubRemoveUser(@Body RemoveCoopGroupUserRequest request);

    /**
     * 创建协作组
     */
    @POST("user-hub/coopGroup/create")
    Flowable<ABaseResponse<CoopGroupCreateBean>> userHubCreate(@Body CoopGroupCreateRequest request);

    /**
     * 查询我加入的协作组
     */
    @POST("user-hub/coopGroup/listJoinedCoopGroup/v2")
    Call<LoadMoreDataBean<CooperationListBean>> userHubJoinedCoopGroupInfo(@Body Map<String, Object> map);

    /**
     * 搜索所有的协作组
     */
    @POST("user-hub/coopGroup/searchAll")
    Call<LoadMoreDataBean<CooperationListBean>> userHubCoopGroupSearchAll(@Body Map<String, Object> map);

    /**
     * 用户关联的协作组
     */
    @POST("user-hub/coopGroup/userRefCoopGroups")
    Flowable<UserRefCoopGroupBean> userHubUserRefCoopGroups();

    /**
     * 某个用户的协作组
     */
    @POST("user-hub/coopGroup/listUserCoopGroup")
    Flowable<LoadMoreDataBean<TaCoopBean>> userHubTaCoopGroup(@Body Map<String, Object> map);

    /**
     * 搜索学区列表
     */
    @POST("user-hub/searchAreaList")
    Flowable<ABaseResponse<List<AreaVO>>> userHubSearchAreaList(@Body Map<String, Object> map);

    /**
     * 搜索老师
     */
    @POST("user-hub/searchTeacherByNameOrMobile")
    Flowable<LoadMoreDataBean<CoopGroupUserV2VO>> userHubSearchTeacherByNameOrMobile(@Body Map<String, Object> map);

    /**
     * 搜索老师的
     */
    @POST("user-hub/searchAllTeacher/activity")
    Flowable<LoadMoreDataBean<TeacherListActSearchBean>> userHubSearchAllTeacherActivity(@Body AddMembersListActBean addMembersListActBean);

    
    /**
     * 首页日常发现搜索tab菜单
     */
    @POST("user-center/listStageRefSubject")
    Flowable<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>> orgCenterListStageRefSubject(@Query("withAllStage")boolean withAllStage, @Query("withAllSubject")boolean withAllSubject, @Query("withMultipleStage")boolean withMultipleStage);

    /**
     * 首页日常发现搜索tab二级菜单
     */
    @POST("user-center/listSubjectByStage")
    Flowable<SubjectBeans> orgCenterListSubjectByStage(@Body Map<String, Integer> map);

    /**
     * 扫描二维码入群
     */
    @POST("user-center/inviteCode/getCoopGroup")
    Observable<BaseStatusBean> userCenterGetCoopGroup(@Body Map<String, String> map);

    ////////////////////////////////////////////////// 关注

    /**
     * 协作组粉丝列表
     */
    @GET("moment-center/follower/group/fans/page")
    Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFansGroup(@Query("groupId") long groupId,
                                                                 @Query("pageIndex") int pageIndex,
                                                                 @Query("pageSize") int pageSize);

    /**
     * 我的粉丝列表
     */
    @GET("moment-center/follower/fans/my/page")
    Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFansMy(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 他人的粉丝列表
     */
    @GET("moment-center/follower/fans/other/page")
    Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFansOther(@Query("otherUserId") long otherUserId,
                                                                 @Query("pageIndex") int pageIndex,
                                                                 @Query("pageSize") int pageSize);

    /**
     * 我的关注列表
     */
    @GET("moment-center/follower/my/page")
    Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFollowMy(@Query("followerType") String followerType,
                                                                @Query("pageIndex") int pageIndex,
                                                                @Query("pageSize") int pageSize);

    /**
     * 他人的关注列表
     */
    @GET("moment-center/follower/other/page")
    Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFollowOther(@Query("followerType") String followerType,
                                                                   @Query("otherUserId") String otherUserId,
                                                                   @Query("pageIndex") int pageIndex,
                                                                   @Query("pageSize") int pageSize);

    /**
     * 推荐关注用户
     */
    @GET("/moment-center/follower/recommend/users")
    Flowable<NoFollowUserBean> momentCenterFollowRecommend();

    /**
     * 推荐关注用户分页列表
     */
    @GET("/moment-center/follower/recommend/userPage")
    Flowable<LoadMoreDataBean<FollowerVO>> momentCenterFollowRecommendPage(@Query("userTag") String userTag,
                                                                           @Query("pageIndex") int pageIndex,
                                                                           @Query("pageSize") int pageSize);

    /**
     * 关注或取消关注单个对象
     */
    @POST("/moment-center/follower/single")
    Flowable<FollowerBean> momentCenterFollowerSingle(@Body FollowerSingleRequest request);

    ////////////////////////////////////////////////// im

    
    /**
     * 获取会议详情
     */
    @POST("/im-center/meeting/detail")
    Flowable<ABaseResponse<MeetingSingleBean>> imCenterMeetingSearch(@Body Map<String, Object> map);


    
    /**
     * 获取所有新版会议
     */
    @POST("/meeting-center/meeting/search")
    Flowable<LoadMoreDataBean<MeetingItemBean_v3>> imCenterSearchMeeting_v3(@Body Map<String, Object> map);

    ////////////////////////////////////////////////// 加入机构 接口地址

    
    /**
     * 获取阿里云的Token
     */
    @POST("/upload-center/app/token/get")
    Call<GetAliyunTokenResponse> uploadCenterTokenGet(@Body Map<String, Object> map);


    ////////////////////////////////////////////////// 时光碎片
    
    /**
     * 获取通知列表
     *
     * @return
     */
    @POST("interation-center/notice/teacher/page/list/v2")
    Flowable<LoadMoreDataBean<TapeBean>> interationCenterNoticeList(@Body Map<String, Integer> map);

    
    /**
     * 任务列表
     *
     * @return Flowable
     */
    @POST("interation-center/task/teacher/page/list/v2")
    Flowable<LoadMoreDataBean<TapeBean>> interationCenterTaskList(@Body Map<String, Integer> map);

    
    /**
     * 任务下发
     */
    @POST("interation-center/common/message/all/send/v2")
    Flowable<BaseStatusBean> interationCenterMessageAllSend(@Body Map<String, Object> map);

    
    /**
     * 读取任务详情
     *
     * @param params params
     * @return Call
     */
    @POST("interation-center/task/teacher/detail/get/v2")
    Call<TaskInfo> interationCenterTaskDetailGet(@Body Map<String, String> params);

    
    /**
     * 获取发布任务列表
     */
    @POST("/interation-center/task/teacher/submit/task/list/v2")
    Flowable<TaskListInfo> interationCenterSubmitTaskList(@Body Map<String, Object> map);

    ////////////////////////////////////////////////// 工作辅助

    
    /**
     * 消息统计
     *
     * @return Flowable
     */
    @GET("toolkits-center/message/spaceNotReadCount")
    Flowable<UnreadMsgCountBean> toolkitsCenterMessageSpaceNotReadCount(@Query("schoolId") int schoolId, @Query("spaceType") int spaceType);

    /**
     * 消息分页列表
     *
     * @param pageIndex
     * @param pageSize
     * @param schoolId
     * @param messageType
     * @param searchType
     * @param spaceType
     * @return
     */
    @GET("toolkits-center/message/pageSpaceList")
    Flowable<LoadMoreDataBean<ClassNoticeBean>> toolkitsCenterPageSpaceList(@Query("pageIndex") int pageIndex,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("schoolId") int schoolId,
                                                                            @Query("messageType") int messageType,
                                                                            @Query("searchType") int searchType,
                                                                            @Query("spaceType") int spaceType);


    
    /**
     * 根据身份查周
     *
     * @param startClassDate
     * @param endClassDate
     * @return
     */
    @GET("toolkits-center/timetable/selectTimeTableInfo")
    Flowable<CourseCenterBean> toolkitsCenterSelectTimeTableInfo(@Query("endClassDate") String endClassDate, @Query("startClassDate") String startClassDate);

    
    /**
     * 获取新消息详情
     *
     * @param messageId
     * @return
     */
    @GET("toolkits-center/message/detail")
    Flowable<SchoolNoticeDetailBean> toolkitsCenterMessageDetail(@Query("messageId") long messageId);

    
    /**
     * 标记已读
     *
     * @param messageId
     * @return
     */
    @GET("toolkits-center/message/read")
    Flowable<BaseStatusBean> toolkitsCenterMessageRead(@Query("messageId") long messageId);
    

    
    /**
     * 消息已读
     */
    @GET("toolkits-center/message/spaceReadAll")
    Flowable<BaseStatusBean> toolkitsCenterSpaceReadAll(@Query("schoolId") int schoolId,
                                                        @Query("messageType") int messageType,
                                                        @Query("spaceType") int spaceType);


    ////////////////////////////////////////////////// 课程
    
    /**
     * 获取课列表
     *
     * @param pageIndex
     * @param pageSize
     * @param clazzId   班级id
     * @param startTime 开始日期
     * @param endTime   结束日期
     * @return
     */
    @GET("toolkits-center/course/clazz/page")
    Flowable<LoadMoreDataBean<CourseCenterBean>> toolkitsCenterCourseClazz(@Query("pageIndex") int pageIndex,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("clazzId") long clazzId,
                                                                           @Query("startTime") String startTime,
                                                                           @Query("endTime") String endTime);

    
    /**
     * 获取课详情
     *
     * @param courseId
     * @return
     */
    @GET("toolkits-center/course/detail")
    Flowable<CourseDetailHomeBean> toolkitsCenterCourseDetail(@Query("courseId") String courseId);

    
    /**
     * 我上的课
     *
     * @param params
     * @return
     */
    @GET("toolkits-center/course/teacherCourse/page")
    Flowable<LoadMoreDataBean<CourseCenterBean>> toolkitsCenterTeacherCourse(@QueryMap HashMap<String, Object> params);

    
    /**
     * 开始上课
     *
     * @param params
     * @return
     */
    @POST("toolkits-center/course/startCourse")
    Flowable<BaseStatusBean> toolkitsCenterStartCourse(@Body Map<String, String> params);


    /**
     * 下课
     *
     * @param params
     * @return
     */
    @POST("toolkits-center/course/endCourse")
    Flowable<BaseStatusBean> toolkitsCenterEndCourse(@Body Map<String, String> params);


    /**
     * 在线人数
     *
     * @param courseId
     * @param needDetail
     * @return
     */
    @GET("toolkits-center/courseRecord/getOnlineUser")
    Flowable<CourseUserOnlineVO> toolkitsCenterGetOnlineUser(@Query("courseId") String courseId, @Query("needDetail") boolean needDetail);

    /**
     * 获取课评论
     *
     * @param pageIndex
     * @param pageSize
     * @param courseId
     * @return
     */
    @GET("toolkits-center/course/replys")
    Flowable<LoadMoreDataBean<CourseCommentBean>> toolkitsCenterCourseReplys(@Query("pageIndex") int pageIndex,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("courseId") String courseId);

    /**
     * 老师直播开始时调用， 给后台传送状态、时间与数据
     *
     * @param params
     * @return
     */
    @POST("toolkits-center/course/live/startLive")
    Flowable<BaseStatusBean> toolkitsCenterCourseStartLive(@Body LiveResqBean params);

    /**
     * 老师直播结束时调用， 给后台传送状态、时间与数据
     *
     * @param params
     * @return
     */
    @POST("toolkits-center/course/live/endLive")
    Flowable<BaseStatusBean> toolkitsCenterCourseEndLive(@Body LiveResqBean params);


    /**
     * 同步课程在线用户
     *
     * @param params
     * @return
     */
    @POST("toolkits-center/courseRecord/sysCourseUserOnline")
    Flowable<SysCourseUserOnlineRespBean> toolkitsCenterSysCourseUserOnline(@Body SysCourseUserOnlineBean params);






    ////////////////////////////////////////////////// 课题单


    
    /**
     * 主题详情
     */
    @GET("lesson-center/topic/get")
    Call<AttendClassReviewLessonBean> lessonCenterTopicGet(@Query("lessonId") String lessonId);


    /**
     * 主题下已提交
     */
    @GET("lesson-center/topic/list")
    Call<LoadMoreDataBean<AttendClassReviewLessonPageBean>> lessonCenterTopicList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("lessonId") String lessonId);

    
    /**
     * 回复课题单
     */
    @POST("lesson-center/topic/reply")
    Call<BaseStatusBean> lessonCenterTopicReply(@Body AttendClassMySubmitBean attendClassMySubmitBean);

    
    /**
     * 获取课题单单条详情
     */
    @GET("lesson-center/reviewlesson/selectreviewlesson")
    Call<AttendClassHomeBean> lessonCenterSelecteviewlesson(@Query("lessonReviewId") String lessonReviewId, @Query("visitCode") Integer visitCode);

    
    /**
     * 获取课题列表
     */
    @GET("lesson-center/reviewlesson/selecteviewlessonlist")
    Flowable<LoadMoreDataBean<AttendClassPageBean>> lessonCenterSelecteviewlessonlist(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("selectType") String selectType, @Query("groupId") String groupId, @Query("searchField") String searchField, @Query("visitCode") Integer visitCode);

    /**
     * 获取所有学科和阶段
     */
    @GET("lesson-center/dict/get")
    Call<AttendClassMyDictBean> lessonCenterDictGet(@Query("dictType") String dictType);

    /**
     * 获取问卷作答详情
     */
    @GET("toolkits-center/questionnaire/answerDetail")
    Call<AttendClassQuestionnaireBean> toolkitsCenterQuestionnaireAnswerDetail(@Query("questionnaireId") String questionnaireId);

    /**
     * 提交或修改问卷作答
     */
    @POST("toolkits-center/questionnaire/answerOrUpdate")
    Call<BaseStatusBean> toolkitsCenterQuestionnaireAnswerOrUpdate(@Body AttendClassAnswerQuestionnaireBean attendClassAnswerQuestionnaireBean);





    ////////////////////////////////////////////////// 云问答



    /**
     * 获取云问答接口
     */
    @POST("cms-center/yanwenjuan/url")
    Flowable<WenJuanBean> cmsCenterYanwenjuanUrl();

    


    ////////////////////////////////////////////////// 首页

    
    /**
     * 获取首页所有信息
     * operationType  操作类型 1 添加记录拉取 2 修改记录拉取 0 版本更新拉取
     * versionId 版本Id 扩展字段 保存，用于增量拉取
     * <p>
     * {
     * "operationType":1,
     * "versionId":1234
     * }
     * </p>
     */
    @POST("/cms-center/homepageTemplet/getHomepageTemplet")
    Flowable<HomePageTempletBean> cmsCenterGetHomepageTemplet(@Body Map params);

    
    /**
     * 获取首页轮播图
     *
     * @param param
     * @return
     */
    @POST("cms-center/banner/getWebBanner")
    Flowable<BannersBean> cmsCenterGetWebBanner(@Body Map<String, Integer> param);

    /**
     * 获取推荐课程
     *
     * @return
     */
    @POST("cms-center/course/getCourseSuggestByBrand")
    Flowable<CourseDetailDTO> cmsCenterGetCourseSuggestByBrand();

    
    /**
     * 获取推荐专家
     *
     * @return
     */
    @POST("cms-center/expert/getExpertSuggestByBrand")
    Flowable<ExpertInfoDTO> cmsCenterGetExpertSuggestByBrand();

    
    /**
     * 获取活动列表
     *
     * @param params
     * @return
     */
    @POST("course-center/activity/list")
    Flowable<LoadMoreDataBean<ActivityListVO>> courseCenterActivityList(@Body Map<String, Object> params);

    
    /**
     * 活动报名
     *
     * @param params
     * @return
     */
    @POST("course-center/activity/join")
    Observable<ABaseResponse<String>> courseCenterActivityJoin(@Body Map<String, String> params);

    /**
     * 变更活动成员类型
     *
     * @param params
     * @return
     */
    @POST("/course-center/member/type/change")
    Observable<BaseStatusBean> courseCenterMemberChange(@Body Map<String, Object> params);




    ////////////////////////////////////////////////// 我的

    
    /**
     * 未读消息统计
     *
     * @return
     */
    @POST("/message-center/notify/unread/v2")
    Observable<UnreadMessageBean> messageCenterNotifyUnread(@Body Map<String, Boolean> params);




    ////////////////////////////////////////////////// 课程

    
    /**
     * 获取教材版本
     *
     * @param params
     * @return
     */
    @POST("homework-center/teacher/res/list/catalog/edition")
    Flowable<IdNameBean<Integer>> homeworkCenterCatalogEdition(@Body Map<String, Object> params);

    
    /**
     * 获取章节
     *
     * @param integerMap
     * @return
     */
    @POST("homework-center/teacher/res/list/catalog/unit")
    Flowable<IdNameBean<Integer>> homeworkCenterCatalogUnit(@Body Map<String, Object> integerMap);


    
    /**
     * 教材
     *
     * @return
     */
    @POST("homework-center/teacher/res/list/catalog/volume")
    Flowable<IdNameBean<Integer>> homeworkCenterCatalogVolume(@Body Map<String, Object> params);

    
    /**
     * 获取组卷
     *
     * @param params
     * @return
     */
    @POST("homework-center/teacher/res/list/hse/round")
    Flowable<AssetTypeBean> homeworkCenterHseRound(@Body Map<String, Boolean> params);

    
    /**
     * 课程详情下更多题库
     *
     * @param params
     * @return
     */
    @POST("homework-center/teacher/res/list/source")
    Flowable<AssetTypeBean> homeworkCenterListSource(@Body Map<String, Object> params);


    /**
     * 获取习题绑定
     *
     * @param params
     * @return
     */
    @POST("homework-center/teacher/res/list/tr/catalog")
    Flowable<AssetTypeBean> homeworkCenterTrCatalog(@Body Map<String, String> params);

    ///////////////////////////////////////// 搜索

    
    /**
     * 搜索历史关键字
     */
    @GET("search-center/history/historySearchKeywords")
    Flowable<ABaseResponse<List<String>>> searchCenterHistorySearchKeywords(@Query("size") int size);

    
    /**
     * 搜索热词
     */
    @GET("search-center/hot/hotSearchKeywords")
    Flowable<ABaseResponse<ArrayList<String>>> searchCenterHotSearchKeywords(@Query("size") int size);

    
    /**
     * 联想词
     */
    @GET("search-center/association/associationalwords")
    Observable<ABaseResponse<List<String>>> searchCenterAssociationalWords(@Query("keyWord") CharSequence keyWord);

    
    /**
     * 删除所有
     */
    @GET("search-center/history/deleteAll")
    Flowable<BaseStatusBean> searchCenterHistoryDeleteAll();

    
    /**
     * 课程搜索
     */
    @POST("course-center/course/search")
    Flowable<LoadMoreDataBean<CourseBean>> courseCenterCourseSearch(@Body Map<String, Object> params);

    /**
     * 活动搜索
     */
    @POST("/course-center/activity/search/all")
    Flowable<LoadMoreDataBean<ActiveBean>> courseCenterActivitySearch(@Body Map<String, Object> params);

    
    /**
     * 搜索协作组
     */
    @POST("user-hub/searchCoopGroupByNameOrInviteCode")
    Flowable<LoadMoreDataBean<CoopBean>> userHubSearchCoopGroupByNameOrInviteCode(@Body Map<String, Object> params);


    ////////////////////////////////////////////////// 协作组

    /**
     * 获取协作动态列表
     */
    @GET("site-center/site/dynamic/list/app")
    Flowable<LoadMoreDataBean<NoticeSiteBean>> siteCenterDynamicList(@Query("flag") int flag, @Query("pageIndex") int pageIndex, @Query("tab") int tab);

    /**
     * 获取协作动态详情
     */
    @GET("site-center/site/dynamic/detail/app")
    Flowable<ABaseResponse<NoticeSiteBean>> siteCenterDynamicDetail(@Query("id") String id);

    /**
     * 获取协作组文档
     */
    @GET("site-center/report/detail")
    Flowable<ABaseResponse<CooperationDocumentDetailBean>> siteCenterReportDetail(@Query("id") String id);

    /**
     * 删除协作组某个文档
     */
    @POST("site-center/report/remove")
    Flowable<BaseStatusBean> siteCenterReportRemove(@Body Map<String, String> params);


    ///////////////////////////////////////


    /**
     * 发布范围区域
     */
    @POST("user-center/userBrand/getUserBrandPermissionList")
    Flowable<ABaseResponse<List<PublishBrandVO>>> userCenterGetUserBrandPermissionList();

    /**
     * 查看版本
     *
     * @return
     */
    @GET("/tenant-center/brand/getLatestBrand")
    Flowable<ABaseResponse<BrandInfo>> tenantCenterGetLatestBrand(@Query("brand") String brand);


    // -------------------增值功能
    /**
     * 资产中心列表回显
     */
    @POST("asset-center/asset/type/list/v2")
    Flowable<AssetTypeBean> assetCenterTypeList(@Body Map<String, Object> map);

    /**
     * 发布页面类型列表
     */
    @POST("asset-center/asset/type/list/publish/v2")
    Flowable<AssetTypeBean> assetCenterTypeListPublishV2(@Body Map<String, Object> map);

    /**
     * 资产中心列表回显
     */
    @POST("asset-center/asset/type/list/publish")
    Flowable<AssetTypeBean> assetCenterTypeListPublish();

    /**
     * 资产中心列表回显
     */
    @POST("/asset-center/asset/introduce/list")
    Flowable<SubjectListResponse> assetCenterIntroduceList();

    /**
     * 搜索
     */
    @POST("asset-center/asset/search")
    Flowable<LoadMoreDataBean<AssetSearchBean>> assetCenterSearch(@Body AssetPageRequest request);

    /**
     * 获取教学方案
     */
    @POST("teaching-center/plan/search")
    Flowable<LoadMoreDataBean<AssetSearchBean>> teachingCenterPlanSearch(@Body AssetPageRequest request);

    /**
     * 单位名称列表
     */
    @POST("tenant-center/brand/module/getByBrand")
    @FormUrlEncoded
    Flowable<BaseStatusBean> tenantCenterGetByBrand(@Field("brand") String brand);

    /**
     * 查看版本
     *
     * @return
     */
    @GET("tenant-center/brand/getLatestVerCode")
    Flowable<ABaseResponse<BrandInfo>> tenantCenterGetLatestVerCode(@Query("brand") String brand);

}
