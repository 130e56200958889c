/*
 * Gathers the app's server endpoint paths, integer message and request codes, and string keys as
 * compile-time constants, and supplies two static helpers that turn a path into an address. Each
 * helper starts a new StringBuilder with a base read from UrlRepository at call time and then
 * appends the path exactly as given. A change to the stored base therefore reaches the next built
 * address without touching any constant. The paths are not uniform: a handful lack a leading slash
 * while the rest carry one, and neither helper adds or strips a separator. Neither method reads
 * any of the constants itself, so pairing a constant with a helper happens entirely in calling
 * code.
 */
package com.lanvonix.shangxueyuan.http;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.db.UrlRepository;

/**
 * Holds relative endpoint paths, integer message and request codes, and plain string keys. A path
 * becomes a request address only once getUrl or getLanvoNixUrl puts a server base in front of it.
 * Nothing here ties a path to a base, so the caller picks the builder.
 */
public class UrlConstant {
    /**
     * Builds an address for the API server by putting the value of UrlRepository.getApiServer
     * first and the given path after it, with no separator handling. Because the getter is called
     * on every invocation, the prefix is whatever getApiServer returns at that moment rather than
     * a value captured when the class loaded.
     */
    public static String getUrl(String url){
        StringBuilder fullUrl = new StringBuilder();
        // The base is appended before the emptiness check, so an empty path still produces a
        // result. If the getter returned null, StringBuilder.append(String) would write the four
        // letters null, because that is how append renders a null reference.
        fullUrl.append(UrlRepository.getApiServer());
        // When YXStringUtil.isEmpty reports the path empty, the append is skipped and the result
        // is the base alone.
        if (!YXStringUtil.isEmpty(url)){
            // The join is plain concatenation. For a base ending in a slash, getUrl(LOGIN) yields
            // the base, then one slash, then user-hub/security/login, because LOGIN has no leading
            // slash. getUrl(FETCH_PROVINCE_NEW) yields a double slash at the join, because that
            // constant starts with one. With a base that does not end in a slash the outcome
            // flips.
            fullUrl.append(url);
        }
        // Each call builds and returns a new String from its own StringBuilder, so nothing is
        // cached between calls and concurrent callers share no buffer.
        return fullUrl.toString();
    }

    /**
     * Uses the same verbatim join as getUrl, but with the LanvoNix server base read fresh on each
     * call. An empty path again yields the base alone.
     */
    public static String getLanvoNixUrl(String url){
        StringBuilder fullUrl = new StringBuilder();
        // Only the getter differs from getUrl. Passing one constant to both helpers gives two
        // addresses with the same path suffix and different prefixes: getUrl(AUTH_LOGOUT) and
        // getLanvoNixUrl(AUTH_LOGOUT) both end in /auth-center/logout.
        fullUrl.append(UrlRepository.getLanvoNixServer());
        if (!YXStringUtil.isEmpty(url)){
            fullUrl.append(url);
        }
        return fullUrl.toString();
    }

    /**
     * FROM, FROM_KEY and TOKEN_KEY are bare words with no slash, kept beside the paths but not
     * shaped like them. Handed to either helper, one of them would be appended to the base like
     * any path.
     */
    public static final String FROM = "sanrenxing";
    public static final String FROM_KEY = "from";

    /**
     * Holds only the key name token. The class stores no token value, just this key string.
     */
    public static final String TOKEN_KEY = "token";

    /**
     * This path and seven others among the first group (through FETCH_HOT_CIYT, leaving out
     * FETCH_PROVINCE_NEW) lack the leading slash that the later paths carry. The base they are
     * joined to therefore decides whether any separator appears between the two parts.
     */
    public static final String LOGIN = "user-hub/security/login";

    public static final String REGISTER_INFO = "user-center/save/teacher/registerInfo";

    public static final String UPDATE_PASSWORD = "auth-center/user/updatePassword";

    /**
     * A key whose value is its own name, not a path. ACT_DETAIL, TASK_COMMENT_DETAIL and the three
     * CIRCLE_TOPIC_DETAIL keys follow the same pattern. Renaming such a constant in code leaves
     * the string it carries unchanged, so stored or passed values keep matching.
     */
    public static final String NOTICE_DETAIL = "NOTICE_DETAIL";

    public static final String AUDITED_TEACHER_INFO = "user-center/get/audited/teacherInfo";

    /**
     * This is a full address, not a path. Passing it to getUrl or getLanvoNixUrl would put a server
     * base in front of it, so it has to be used exactly as it stands.
     */
    public static final String CHECK_SERVER_STATUS = "https://mobile-notice-api.example/getConfig";

    /**
     * Sending and checking a code are paired paths under the same auth-center sms prefix. Both
     * lack a leading slash, so they join to a base exactly as LOGIN does.
     */
    public static final String FETCH_VERIFIED_CODE = "auth-center/sms/send/verifyCode";

    public static final String CHECK_VERIFY_CODE = "auth-center/sms/verify/verifyCode";

    public static final String FETCH_PROVINCE = "user-center/region/get/v2";

    /**
     * Differs from FETCH_PROVINCE only by its leading slash, so the same helper gives two
     * different addresses for the pair. After a base ending in a slash this one produces a double
     * slash, and after a base without one only this one has a separator.
     */
    public static final String FETCH_PROVINCE_NEW = "/user-center/region/get/v2";

    public static final String FETCH_HOT_CIYT = "user-center/region/get/hot";

    public static final String LIST_SCHOOL_MINE = "/user-center/list/school/mine";

    /**
     * Constant names switch between upper snake case and camel or Pascal case from here on. The
     * casing of a name carries no information about the path or about which base it needs.
     */
    public static final String AssetFavoriteStageSubjectList = "/asset-center/asset/favorite/stage/subject/list";

    public static final String InviteCodeGetClass = "/user-center/inviteCode/get/class";

    public static final String InviteCodeGetCoopGroup = "/user-center/inviteCode/getCoopGroup";

    public static final String GET_USER_CONNFIG = "/cms-center/userConfig/getUserConfig";

    public static final String USER_CONNFIG_MODIFY_SHARETOMOMENT = "/cms-center/userConfig/modifyShareToMomentConfig";

    public static final String SEARCH_WORKPLACE = "/user-center/workPlace/search";

    /**
     * The school search carries a v3 segment while the plain workplace search has none. The
     * version is part of the literal, so moving to another version means editing the string
     * itself.
     */
    public static final String SEARCH_SCHOOL_WORKPLACE = "/user-center/school/search/v3";

    public static final String APPLY_SCHOOL = "/user-center/school/apply";

    public static final String BreakClass = "/user-center/break/class";

    public static final String ClassUserQuit = "/user-center/class/user/quit";

    public static final String UpdateClassInfo = "/user-center/update/classInfo";

    public static final String GetClassInfo = "/user-center/get/classInfo";

    public static final String TaskTeacherClassGroup = "/user-center/list/teacher/class/classGroup";

    public static final String SWITCH_SCHOOL = "/user-center/school/switch";

    public static final String AUTH_LOGOUT = "/auth-center/logout";

    public static final String GetTeacherScGetResourceDetail = "/homework-center/teacher/sc/getResourceDetail";

    /**
     * The codes 1 through 13 in this group are all distinct, so one switch can tell them apart.
     * Declaration order does not follow value: DOWNLOAD_SUC is 1 and DOWNLOAD_Fail is 2, while
     * LIST_SUC, declared first, is 6.
     */
    public static final int LIST_SUC = 6;

    public static final int HEAD_SUC = 7;

    public static final int RESUMABLE_SUC = 8;

    public static final int DOWNLOAD_SUC = 1;

    public static final int SIGN_SUC = 9;

    public static final int BUCKET_SUC = 10;

    public static final int GET_STS_SUC = 11;

    public static final int MULTIPART_SUC = 12;

    public static final int STS_TOKEN_SUC = 13;

    /**
     * 9999 lies outside the 1 to 13 run, the hex upload group and the 10000-range codes further
     * down, so it collides with none of them.
     */
    public static final int FAIL = 9999;

    public static final int DOWNLOAD_Fail = 2;

    public static final int UPLOAD_SUC = 3;

    public static final int UPLOAD_Fail = 4;

    public static final int UPLOAD_PROGRESS = 5;

    /**
     * In decimal, 0x1000 is 4096, 0x1001 is 4097, 0x1002 is 4098 and 0x1008 is 4104, all clear of
     * the small codes above. The audio code is declared before the video code yet has the larger
     * value.
     */
    public static final int UPLOAD_IMAGE_SUCCESS = 0x1000;

    public static final int UPLOAD_AUDIO_SUCCESS = 0x1002;

    public static final int UPLOAD_VIDEO_SUCCESS = 0x1001;

    public static final int UPLOAD_FAILED = 0x1008;


    /**
     * UPLOAD_IMAGE_SUCCESS_ONE and UPLOAD_FAILED_ONE repeat 0x1000 and 0x1008 exactly. A receiver
     * cannot tell either one from UPLOAD_IMAGE_SUCCESS or UPLOAD_FAILED. Java also rejects a
     * switch that lists both names of a pair as separate case labels, since they are the same
     * constant value.
     */
    public static final int UPLOAD_IMAGE_SUCCESS_ONE = 0x1000;

    public static final int UPLOAD_FAILED_ONE = 0x1008;

    /**
     * 10002 is written in decimal, not hex. It therefore sits well above the 0x1000 group (4096 to
     * 4104), just above FAIL at 9999, and below the request codes at 10111 and 10112.
     */
    public static final int MESSAGE_UPLOAD_2_OSS = 10002;


    //-----------------------------------活动-----------------------------
    public static final String ActStart = "/course-center/activity/start";

    /**
     * Sits among the course-center activity paths but is a key. It has no slash and would be glued
     * to a base as a bare word if given to a helper.
     */
    public static final String ACT_DETAIL = "ACT_DETAIL";

    public static final String ActSearchAllTeacher = "/user-hub/searchAllTeacher/activity";

    public static final String ActJoinApply = "/course-center/activity/join/apply";

    /**
     * These two paths sit directly under course-center with no activity segment, unlike their
     * neighbours. Their names alone do not show that difference.
     */
    public static final String ActLinkRemove = "/course-center/remove";

    public static final String ActLinkList = "/course-center/list/v2";

    public static final String ActPublishRemove = "/course-center/activity/published/remove";

    public static final String ActRemove = "/course-center/activity/remove";

    public static final String ActPublish = "/course-center/activity/publish";

    public static final String ActMemberOrderIndexAdjust = "/course-center/order/index/adjust";

    public static final String ActMemberTypeChange = "/course-center/member/type/change";

    public static final String ActMemberSearch = "/course-center/member/search";

    public static final String ActMemberRemove = "/course-center/member/remove";

    public static final String ActMemberPresenterRemove = "/course-center/member/presenter/remove";

    public static final String ActMemberPresenterList = "/course-center/member/presenter/list";

    public static final String ActMemberPresenterEdit = "/course-center/member/presenter/edit";

    public static final String ActMemberPresenterAdd = "/course-center/member/presenter/add";

    public static final String ActMemberAuditing = "/course-center/member/auditing";

    public static final String ActMemberSummary = "/course-center/member/summary";

    public static final String ActivityStatus = "/course-center/activity/status";

    public static final String ActivityRange = "/course-center/activity/scope";

    public static final String ActivityTag = "/course-center/activity/tag";

    public static final String ActivityDetail = "/course-center/section/sh/detail";

    /**
     * The scope paths split into change, list and get variants spread across this group.
     * activityScopeList and activityScopeGet appear further down, each with its own literal.
     */
    public static final String activityScopeChange = "/course-center/activity/scope/change";

    public static final String myActivity = "/course-center/activity/page/list";

    public static final String HomeUserActivity = "/course-center/home/user/activity";

    public static final String HomeUserCourse = "/course-center/home/user/course";

    public static final String activityScopeList = "/course-center/activity/scope/list";

    public static final String addResourcesUrl = "/homework-center/teacher/rs/addResources";

    public static final String courseGroupResearch = "/course-center/course/research";

    public static final String courseGroupPageList = "/course-center/course/group/page/list";

    public static final String courseCenterActivityResearch = "/course-center/activity/research";

    public static final String courseCenterActivityGroupPageList = "/course-center/activity/group/page/list";

    public static final String activityScopeGet = "/course-center/activity/scope/get";

    public static final String teacherDialogUrl = "/cms-center/teacher/dialog/v1";

    public static final String delCollectionUrl = "/homework-center/teacher/rs/delCollection";

    public static final String getHomepageTemplet = "/cms-center/homepageTemplet/getHomepageTemplet";

    public static final String  getFeedbackUrl= "/cms-center/feedback/createFeedback";

    public static final String refreshTokenUrl = "/user-hub/security/refreshToken";

    public static final String bindPhoneUrl = "/auth-center/bind/bindPhone";

    public static final String getUpdateUserInfoUrl = "/user-center/update/userInfo";

    public static final String getInviteTeacherGroupUrl = "/cms-center/invitation/teacher/inviteTeacherJoinGroup";

    public static final String getInviteTeacherUseAppUrl = "/cms-center/invitation/teacher/inviteTeacherUseApp";

    public static final String getInviteStudentJoinClassUrl = "/cms-center/invitation/teacher/inviteStudentJoinClass";

    public static final String getInviteParentJoinClassUrl = "/cms-center/invitation/teacher/inviteParentJoinClass";

    public static final String getInviteTeacherJoinClassUrl = "/cms-center/invitation/teacher/inviteTeacherJoinClass";

    /**
     * Holds the same text as LiveChatRoomGet further down. The two are separate constants, so
     * editing one leaves the other on the old path.
     */
    public static final String getChatRoomDetail="/im-center/live/chat/room/get";

    /**
     * Identical in text to MaterialAdd later in the class. Both must be edited together to move
     * every caller to a new path.
     */
    public static final String addMaterial="/course-center/material/add";

    public static final String listTeacherClass="/user-center/list/teacher/class";

    public static final String updateViewNumUrl="/homework-center/teacher/rs/updateViewnumById";

    public static final String removeClassUser="/user-center/remove/class/user";

    public static final String changeClassManager="/user-center/change/class/manager";

    public static final String listClassUser="/user-center/list/class/user";

    public static final String changeCoopGroupManager="/user-hub/coopGroup/changeManager";

    public static final String changeCoopGroupJoin="/user-hub/coopGroup/join";

    public static final String removeCoopGroupUser="/user-hub/coopGroup/removeUser";

    /**
     * Ends in a file-like .api segment instead of a plain name. The helpers pass it through
     * unchanged like every other path.
     */
    public static final String lvPlatformDataApi="/lv/platform/data.api";

    public static final String commonConfigGetCommonConfig="/cms-center/commonConfig/getCommonConfig";

    public static final String teacherRsFilterResourcesV2="/homework-center/teacher/rs/filterResourcesV2";

    public static final String teacherRsListCollectionType="/homework-center/teacher/rs/listCollectionType";

    public static final String teacherRsListCollectionSubject="/homework-center/teacher/rs/listCollectionSubject";

    /**
     * Same literal as MaterialList further down. getMaterialDetail beside it has no duplicate.
     */
    public static final String getMaterialList="/course-center/material/list";

    public static final String getMaterialDetail="/course-center/material/detail";

    public static final String getMediaDetail="/course-center/media/detail/v2";

    public static final String publishMedia="/course-center/media/publish";

    //讲义
    public static final String BriefingDetail="/course-center/briefing/detail";

    public static final String BriefingsegmentrichDetail="/course-center/segment/rich/text/detail";

    //微课
    public static final String Course_Detail = "/toolkits-center/course/detail";


    public static final String DiscoverCourseList="/course-center/course/page/list/v2";

    /**
     * DiscoverCourseResList and GetStudyCenterResList, three lines apart, hold identical text.
     * GetTeacherScGetResourceDetail near the top of the class shares the same homework-center
     * teacher/sc prefix.
     */
    public static final String DiscoverCourseResList="/homework-center/teacher/sc/getStudyCenterResList";


    public static final String GetStudyCenterResList="/homework-center/teacher/sc/getStudyCenterResList";

    /**
     * Same literal as TEACHER_REGISTER_AUDIT_V2 further down, despite the V2 suffix on that name.
     * Only the names differ, so the suffix on a name does not mean the path carries a version.
     */
    public static final String teacherRegisterAudit="/user-center/teacherRegister/audit";

    public static final String teacherGetResourceDetail="/homework-center/teacher/rs/getResourceDetail";

    public static final String teacherUpdateInfo = "/user-center/teacher/updateInfo/v2";

    public static final String GetResourceById = "/resource-center/api/res/getResourceById";

    public static final String CoopGroupUpdate = "/user-hub/coopGroup/update";

    public static final String CoopGroupBreak = "/user-hub/coopGroup/break";

    public static final String CoopGroupUserQuit = "/user-hub/coopGroup/userQuit";

    public static final String CoopGroupAudit = "/user-hub/coopGroup/audit";

    /**
     * Info, proposer list and user list carry a v2 segment, while update, break, quit and audit
     * just above do not. The version lives only in each literal.
     */
    public static final String CoopGroupInfo = "/user-hub/coopGroup/info/v2";

    public static final String CoopGroupListProposer = "/user-hub/coopGroup/listProposer/v2";

    public static final String CoopGroupListUser = "/user-hub/coopGroup/listUser/v2";

    public static final String CoopGroupTaListProposer = "/user-hub/coopGroup/listUserCoopGroup";

    //云课堂
    public static final String YunKeTang_question = "/toolkits-center/qa/question/page";

    public static final String YunKeTang_replyForRollingDisplay = "/toolkits-center/course/replyForRollingDisplay";

    public static final String YunKeTang_saveCourseReply = "/toolkits-center/course/saveCourseReply";

    public static final String YunKeTang_Message = "/toolkits-center/message/pageSpaceList";

    public static final String YunKeTang_Message_Create = "/toolkits-center/message/createPublicNotice";

    public static final String YunKeTang_Message_Delete = "/toolkits-center/message/delete";

    public static final String YunKeTang_Message_Detail = "/toolkits-center/message/detail";

    public static final String YunKeTang_Message_Read = "/toolkits-center/message/read";

    public static final String YunKeTang_Message_Read_All = "/toolkits-center/message/spaceReadAll";

    public static final String CommonMessagAllSend = "/interation-center/common/message/all/send/v2";

    //MaterialPage(教研)
    public static final String coursePlanMaterialPageList="/course-center/school/plan/material/page/list";

    //ResearchDetail(研修详情)
    public static final String TeachingForm = "/course-center/activity/research/form";

    /**
     * The detail path is under site-center, while the three search paths after it are split across
     * course-center and asset-center. One research screen can draw on several service prefixes.
     */
    public static final String RESEARCH_DETAIL = "/site-center/research/detail";

    /**
     * Writing final static instead of static final changes nothing in Java. A static final String
     * set from a literal is a constant variable, so its text is inlined into the classes that
     * reference it, and those classes must be recompiled to pick up an edit here.
     */
    public final static String RESEARCH_DETAIL_COURSE_SEARCH= "/course-center/course/group/search";

    public final static String RESEARCH_DETAIL_ACTIVITY_SEARCH = "/course-center/activity/group/search";

    public final static String RESEARCH_DETAIL_ASSET_SEARCH= "/asset-center/asset/group/search";

    /**
     * The two request codes are consecutive, 10111 and 10112. Both differ from every message code
     * above, including MESSAGE_UPLOAD_2_OSS at 10002.
     */
    public static final int REQUESTCODE_AUTH =  10111;

    public static final int REQUESTCODE_LOCALPHOTOS = 10112;


    public static final String BRAND_GET_LAST_BRAND = "/tenant-center/brand/getLatestBrand";

    public static final String UserHubHomeTab = "/user-hub/home/tab";

    public static final String CourseInstroduceCatalogList = "/course-center/course/catalog/list";

    public static final String CourseInstroduceDetail = "/course-center/course/introduce/get";

    public static final String CourseDetail = "/course-center/course/detail/get";

    public static final String CourseFreeSubscribe = "/course-center/course/subscribe";

    public static final String DiscoverBrandList = "/course-center/brand/list";

    public static final String BrandIntroduceDetail = "/course-center/brand/detail/get";

    public static final String PublishedStageList = "/course-center/course/published/stage";

    public static final String SubjectInstroduceList = "/asset-center/asset/introduce/list";

    public static final String ResIntroduce = "/asset-center/asset/introduce/get";

    /**
     * Fields of an interface are implicitly public, static and final, so these behave exactly like
     * the class constants. Two values use hyphens, rich-text and sign-in, which the Java names
     * drop.
     */
    public interface Type {
        String DOCUMENT = "document";
        String TASK = "task";
        String DISCUSSION = "discussion";
        String MEETING = "meeting";
        String BRIEFING = "briefing";
        String RICHTEXT = "rich-text";
        String SIGNIN = "sign-in";
        String FILE = "file";
        String VIDEO = "video";
    }

    /**
     * Every value equals its own field name. Java forbids two fields with the same name, so no two
     * values here collide.
     */
    public interface FuncAPP {
        String brandDetail = "brandDetail";

        String newTopicMsg = "newTopicMsg";
        String classMessageDetail = "classMessageDetail";
        String bulletinDetail = "bulletinDetail";
        String schoolMessageDetail = "schoolMessageDetail";

        String finishPersonalInfo = "finishPersonalInfo";
        String checkPersonalInfo = "checkPersonalInfo";

        String clazsStarting = "clazsStarting";
        String courseStarting = "courseStarting";

        /**
         * Differs from the outer ACT_DETAIL key, whose value is in capitals with an underscore.
         * String.equals is case-sensitive, so the two never match each other.
         */
        String actDetail = "actDetail";

        String classManager = "classManager";

        String classMemberList = "classMemberList";

        String coopGroupHomepage = "coopGroupHomepage";
        String coopGroupList = "coopGroupList";
        String coopGroupProposerList = "coopGroupProposerList";
        String coopGroupUserList = "coopGroupUserList";
        String assetDetail = "assetDetail";
        String notify = "notify";

        String courseDetail = "courseDetail";

        String homeworkNew = "homeworkNew";
        String voteNew = "voteNew";
        String noticeNew = "noticeNew";
        String questionnaireNew = "questionnaireNew";
        String evaluateNew = "evaluateNew";
        String signNew = "signNew";
        String clazsResNew = "clazsResNew";

        String momentDetail = "momentDetail";

        String jump = "jump";

        String activitySelfList = "activitySelfList";

        String discussReplyDetail = "discussReplyDetail";
        String taskReplyDetail = "taskReplyDetail";

        String actDiscussDetail = "actDiscussDetail";
        String actMeetingDetail = "actMeetingDetail";
        String actSignDetail = "actSignDetail";
        String actSignApply = "actSignApply";
        String actTaskDetail = "actTaskDetail";
    }

    /**
     * Values are lowercase and hyphenated, and comparison against them is exact. A value differing
     * only in case, or using an underscore where a hyphen stands, would not match.
     */
    public interface Status {
        String WAITSTART = "wait-start";
        String CANAPPLY = "can-apply";
        String PROCESSING = "processing";
        String HASSIGNED = "has-signed";
        String COMPLETED = "completed";
        String END = "end";
        String PENDING = "pending";
    }

    /**
     * The four teacherRegister paths mix forms: audit and auditInfo have no version segment, while
     * save and defaultInfo end in v2, even though every name here ends in V2.
     */
    public final static String TEACHER_REGISTER_AUDIT_V2 = "/user-center/teacherRegister/audit";

    public final static String TEACHER_REGISTER_AUDITINFO_V2 = "/user-center/teacherRegister/auditInfo";

    public final static String TEACHER_REGISTER_SAVE_V2 = "/user-center/teacherRegister/save/v2";

    public final static String TEACHER_REGISTER_INFO_V2 = "/user-center/teacherRegister/defaultInfo/v2";

    public final static String Briefing_Share = "/course-center/briefing/share";
    public final static String Course_Share = "/course-center/course/share";
    public final static String joinActivity = "/course-center/activity/join";

    public final static String ActReportDetail = "/course-center/activity/report/detail";
    public final static String ActReportSegmentList = "/course-center/activity/report/segment/list";
    public final static String reportSegmentUserList = "/course-center/reply/member/page";
    public final static String replyMember = "/course-center/reply/member/list";
    public final static String Active_Square_List = "/course-center/activity/list";
    public final static String Active_Create = "/course-center/activity/create";
    public final static String Active_Square_Search = "/course-center/activity/search";
    public final static String Active_Square_Search_All = "/course-center/activity/search/all";
    public final static String Active_Share_Scope = "/course-center/activity/share/scope";
    public final static String Active_Share = "/course-center/activity/share";
    public final static String Active_Update = "/course-center/activity/update";
    public final static String Active_Default_Cover = "/course-center/image/activity/default/list";
    public final static String Active_Group_Year_List = "/course-center/activity/group/year/list";
    public final static String Active_Reply_List = "/course-center/reply/page/list";
    public final static String Active_Reply_Digest = "/course-center/reply/digest";
    public final static String Active_Reply_Remove = "/course-center/reply/remove";
    public final static String Active_Reply_Detail = "/course-center/reply/detail";
    public final static String Active_Reply_Like = "/course-center/reply/like";
    public final static String Active_Reply_Like_List = "/course-center/reply/like/page/list";
    public final static String Active_Topic_Detail = "/course-center/topic/detail";
    /**
     * Uses the school-plan-center prefix while the Active_ constants around it use course-center,
     * so the group does not share one prefix.
     */
    public final static String Active_Project_List = "/school-plan-center/project/passespage";
    public final static String Active_SignIn_Apply = "/course-center/segment/sign/in/apply";
    public final static String Active_SignIn = "/course-center/segment/sign/in/sign";
    public final static String Active_SignIn_Detail = "/course-center/segment/sign/in/detail";
    public final static String Active_SignIn_Apply_Page_List = "/course-center/segment/sign/in/apply/page/list";
    public final static String Active_SignIn_Apply_Audit = "/course-center/segment/sign/in/apply/audit";
    public final static String Active_SignIn_Apply_AllPass = "/course-center/segment/sign/in/apply/all/pass";
    public final static String publishSignIn = "/course-center/segment/sign/in/save";
    public final static String Segment_Live_Save = "/course-center/segment/live/save";
    public final static String MaterialList = "/course-center/material/list";
    public final static String LocalMaterialAdd = "/course-center/material/local/add";
    public final static String MaterialAdd = "/course-center/material/add";
    public final static String MaterialPageList = "/course-center/material/page/list";
    public final static String Media_Material_View = "/course-center/media/material/view";
    /**
     * MaterialDelete and removeMaterial hold the same remove path, and MaterialList and
     * MaterialAdd likewise repeat earlier constants.
     */
    public final static String MaterialDelete = "/course-center/material/remove";
    public final static String removeMaterial = "/course-center/material/remove";
    /**
     * Material_List and the five constants after it use a material-center prefix. That prefix is
     * separate from the course-center material paths just above, despite the similar names.
     */
    public final static String Material_List = "/material-center/list";
    public final static String deleteMaterial = "/material-center/delete";
    public final static String detailMaterial = "/material-center/detail";
    public final static String publishMaterial = "/material-center/publish";
    public final static String renameMaterial = "/material-center/rename ";
    public final static String searchMaterial = "/material-center/search";
    public final static String SubjectList= "/user-center/listSubjectByStage";
    public final static String ListStageRefSubject= "/user-center/listStageRefSubject";

    public final static String AssetModify = "/asset-center/asset/modify";
    public final static String AssetfavoriteTypeList = "/asset-center/asset/favorite/type/list";
    public final static String AssetScopeList = "/asset-center/asset/scope/list";
    public final static String AssetShareScope = "/asset-center/asset/share/scope";
    public final static String AssetfavoriteSearch = "/asset-center/asset/favorite/search";
    public final static String AssetTagGet = "/asset-center/asset/tag/get";
    public final static String AssetPublish = "/asset-center/asset/publish";
    public final static String AssetDraftSave = "/asset-center/asset/draft/save";
    public final static String AssetDraftGet = "/asset-center/asset/draft/get";

    public final static String GetAssetCommentSearch = "/asset-center/asset/comment/search";
    public final static String GetAssetCommentPublish = "/asset-center/asset/comment/publish";
    public final static String GetCommentDelete = "/asset-center/asset/comment/delete";
    public final static String GetAssetDislike= "/asset-center/asset/dislike";
    public final static String GetAssetCenter = "/asset-center/asset/detail/get";
    public final static String GetAssetLike = "/asset-center/asset/like";//点赞
    public final static String GetAssetLikeSearch = "/asset-center/asset/like/search";//查询点赞数量
    public final static String GetAssetSearch = "/asset-center/asset/search";
    public final static String GetAssetShare = "/asset-center/asset/share";
    public final static String GetAssetFavoriteSave = "/asset-center/asset/favorite/save";
    public final static String GetAssetFavoriteCancel = "/asset-center/asset/favorite/cancel";
    public final static String GetAssetDelete = "/asset-center/asset/delete";

    public final static String GetShareWeChatSuccess = "/asset-center/asset/share/wechat/success";
    public final static String GetActivityShareSuccess = "/course-center/activity/share/success";
    public final static String GetContentDetailGet = "/asset-center/asset/content/detail/get";
    public final static String TaskTeacherSubmitTaskList = "/interation-center/task/teacher/submit/task/list/v2";
    public final static String TaskTeacherInfoSava = "/interation-center/task/teacher/info/save";
    public final static String TaskTeacherDetail = "/interation-center/task/teacher/detail/get/v2";
    public final static String TaskTeacherSubmitGet = "/interation-center/task/teacher/submit/get";
    public final static String TaskTeacherCommentTask = "/interation-center/task/teacher/comment/task";
    public final static String TASK_COMMENT_DETAIL = "TASK_COMMENT_DETAIL";

    public final static String SITE_ARTICLE_CONFIG = "/site-center/article/config";

    public final static String SITE_REPORT_LIST = "/site-center/report/list";
    public final static String RESEARCH_LIST = "/site-center/research/list";

    public final static String siteCenterReportPublish = "/site-center/report/publish";
    public final static String siteCenterReportType = "/site-center/report/type";
    public final static String siteCenterReportUpdate = "/site-center/report/update";
    public final static String siteCenterResearchPublish = "/site-center/research/publish";
    public final static String siteCenterResearchUpdate = "/site-center/research/update";
    public final static String siteCenterAResearchRemove = "/site-center/research/remove";
    public final static String siteCenterAResearchLinkV2 = "/site-center/research/link/v2";
    public final static String siteCenterAResearchLinkRemove = "/site-center/research/link/remove";
    public final static String siteDynamicListApp = "/site-center/site/dynamic/list/app";

    public final static String ActDetailGet = "/course-center/activity/detail/get";

    /**
     * Same literal as ActMemberPresenterList in the activity group. ActDetailGet beside it is the
     * only one of these two lines with its own path.
     */
    public final static String ActDetailMemberPresenterList = "/course-center/member/presenter/list";

    public final static String ActFileList = "/course-center/activity/file/list";

    public final static String courseActivityFilePageList = "/course-center/activity/file/page/list";

    public final static String UpdateTeacherSubject = "/user-center/update/teacher/subject ";

    public final static String GetFollowerRecommendUsers = "/moment-center/follower/recommend/users";
    public final static String GetFollowerRecommendUserPage =  "/moment-center/follower/recommend/userPage";

    public final static String GetFollowerGroupNoFollowUsers =  "/moment-center/follower/group/noFollowUsers";

    public final static String MomentCenterTopicDetail = "/moment-center/topic/detail";

    public final static String MomentTopicHotList = "/moment-center/topic/hot/list";

    public final static String MOMENT_CENTER_Moment_Publish_Scope = "/moment-center/moment/publish/scope";

    public final static String momentCenterFollowerSingle = "/moment-center/follower/single";
    public final static String momentCenterFollowerBatch = "/moment-center/follower/batch";
    public final static String momentCenterFollowerRelation = "/moment-center/follower/followRelation";
    public final static String momentCenterMoments = "/moment-center/moments/v2";
    public final static String momentPublicMoments = "/moment-center/moments/public/v2";
    /**
     * PostMomentCenterMoment and GetmomentCenterMoment hold identical text. Nothing stored here
     * records an HTTP method, so the names are the only thing that separates them.
     */
    public final static String PostMomentCenterMoment = "/moment-center/moment/v2";
    public final static String momentCenterLike = "/moment-center/moment/like";
    public final static String momentCenterComment = "/moment-center/moment/comment";
    public final static String momentCenterCommentDelete = "/moment-center/moment/comment/delete";
    public final static String momentCenterDelete = "/moment-center/moment/delete";
    public final static String momentCenterCommentReplies = "/moment-center/moment/comment/replies";
    public final static String momentCenterCommentReply = "/moment-center/moment/comment/reply";
    public final static String GetmomentCenterMoment = "/moment-center/moment/v2";
    public final static String GetmomentCenterMark = "/moment-center/moments/mark";
    public final static String GetmomentCenterComments = "/moment-center/moment/comments";
    public final static String GetmomentCenterLikes = "/moment-center/moment/likes";

    /**
     * The token path sits under upload-center/app, while the job-submit and byJobIds paths sit
     * under upload-center/feign/snapshot.
     */
    public final static String GET_UPLOAD_CENTER_TOKEN = "/upload-center/app/token/get";
    public final static String GET_UPLOAD_JOB_SUBMIT = "/upload-center/feign/snapshot/job/submit";
    public final static String GET_UPLOAD_BYJOBIDS = "/upload-center/feign/snapshot/get/byJobIds";

    public final static String GetmomentCenterForwardList = "/moment-center/moment/forward/list";
    public final static String Circle_Share_Moment_Forward = "/moment-center/moment/forward";

    public final static String Heart_Beat_Report ="/heartbeat-center/hb/report";
    public final static String Heart_Beat_Config ="/heartbeat-center/config/policy";
    //会议详情
    public final static String Meeting_Detail_V3 = "/meeting-center/meeting/info";
    //开始会议V3
    public final static String Meeting_Start_V3 = "/meeting-center/meeting/start";

    public final static String Meeting_Login_V3 = "/meeting-center/meeting/login";
    //结束会议V3
    public final static String Meeting_End_V3 = "/meeting-center/meeting/end";
    //分享
    public final static String Meeting_Share = "/meeting-center/meeting/share";
    //查询
    public final static String Meeting_Search_V3 = "/meeting-center/meeting/search";
    //观看
    public final static String Meeting_User_Watch = "/meeting-center/meeting/user/watch";

    /**
     * Uses the meeting-center prefix. Meeting_Change_Nickname further down is a separate im-center
     * live path, so the two similarly named actions reach different services.
     */
    public final static String Meeting_Modify_Nickname = "/meeting-center/meeting/change/nickname";
    //获取会议列表分页
    public final static String Meeting_List_V3 = "/meeting-center/meeting/page";
    //创建会议
    public final static String Meeting_Create_V3 = "/meeting-center/meeting/save";

    public final static String Meeting_CreateRec_V3 = "/meeting-center/meeting/createRec";
    //获取所有会议列表分页
    public final static String Meeting_All_List_V3 = "/meeting-center/meeting/page/all";
    //获取默认封面列表
    public final static String Meeting_Cover_List= "/meeting-center/meeting/cover/list";
    //添加会议事件
    public final static String Meeting_Add_Event = "/meeting-center/meeting/event/addEvent";

    public final static String Meeting_Auth_List= "/meeting-center/meeting/authList";

    public final static String Meeting_Change_Nickname = "/im-center/live/change/nickname";

    public final static String Meeting_Mute = "/im-center/live/chat/room/mute";


    //音视频会议Single
    public final static String Meeting_Single_List= "/im-center/meeting/list";

    /**
     * A course-center scope path placed among the im-center meeting constants. Active_Share_Scope
     * and AssetShareScope are its counterparts for activities and assets.
     */
    public final static String Course_Share_Scope = "/course-center/course/share/scope";

    public final static String Meeting_Single_Default_Cover= "/im-center/meeting/cover/list";

    public final static String Meeting_Single_Create= "/im-center/meeting/create";

    public final static String Meeting_Single_Material_List= "/im-center/material/list";

    public final static String Meeting_Single_Detail= "/im-center/meeting/detail";

    public final static String Meeting_Single_Update= "/im-center/meeting/update";

    public final static String Meeting_Single_Start= "/im-center/meeting/start";

    public final static String Meeting_Single_End= "/im-center/meeting/end";

    /**
     * Recording start here is a course-center segment path. Meeting_Start_Record further down is a
     * separate meeting-center path with its own literal.
     */
    public final static String Meeting_Record_Start = "/course-center/segment/meeting/record/start";

    public final static String Meeting_Change_Status = "/course-center/segment/meeting/status/change";

    public final static String Meeting_Material_Share= "/im-center/meeting/material/share";

    public final static String Meeting_Material_Share_Detail= "/im-center/meeting/material/share/detail";

    public final static String Meeting_Watch_Report= "/im-center/live/room/user/watch";

    public final static String Meeting_Template_List= "/meeting-center/meeting/template/list";

    public final static String Meeting_Start_Record = "/meeting-center/meeting/start/record"; //录制

    public final static String Shuangshi_Detail = "/double-teacher-center/abcourse/detailV2";

    public final static String Segment_Live_Detail = "/course-center/segment/live/detail";

    public static final String Segment_Live_Join = "/course-center/segment/live/user/join";

    public final static String CheckUserBrandPermission = "/user-center/userBrand/checkUserBrandPermission";

    public final static String TeacherQuickJoinClass = "/user-center/teacher/quick/join/class";

    public final static String LiveChatRoomCreate = "/im-center/live/chat/room/create"; //会议 - 进入会议

    public final static String LiveChatRoomGet = "/im-center/live/chat/room/get"; //会议 - 根据会议room Id取得房间信息

    public final static String LiveRoomClose = "/im-center/live/chat/room/close"; //会议 - 关闭房间

    public final static String LiveBindChannel = "/im-center/live/chat/room/bind/channel"; //会议 - 绑定频道

    public final static String LiveChatRoomList = "/im-center/live/chat/room/list"; //获取房间列表

    public final static String LiveUserInfo = "/im-center/live/user/info";

    public final static String CIRCLE_TOPIC_DETAIL_ID = "CIRCLE_TOPIC_DETAIL_ID";
    public final static String CIRCLE_TOPIC_DETAIL_TITLE = "CIRCLE_TOPIC_DETAIL_TITLE";
    public final static String CIRCLE_TOPIC_DETAIL_BRAND = "CIRCLE_TOPIC_DETAIL_BRAND";

    public final static String userCenterTeacherInfo = "/user-center/teacherPage/info/v2";

    /**
     * momentPublicMoments earlier is this same path with v2 appended, so the two constants address
     * different versions.
     */
    public final static String MomentCenterMomentPublic = "/moment-center/moments/public";

    public final static String MomentCenterTopicPage = "/moment-center/topic/page";

    public final static String MomentCenterTopicRecommendPage = "/moment-center/topic/recommend/page";

    public final static String HOME_YANWENJUAN = "/cms-center/yanwenjuan/corner";

    public final static String publishTopic = "/course-center/topic/publish";

    public final static String topicReply = "/course-center/topic/reply";

    public final static String tuwen_Detail = "/homework-center/pc/image/hwk/by/id"; // 图文详情

    public final static String GetRecord = "/user-hub/org/subscription/record";

    public final static String getBrandList = "/user-center/userBrand/getUserBrandPermissionList";

    public final static String noticeTeacherDetail = "/interation-center/notice/teacher/detail/get/v2";

    public final static String schoolTeacherInfo = "/user-center/list/school/teacherInfo";

    public final static String noticeTeacherFeedbackNoticeList = "/interation-center/notice/teacher/feedback/notice/list/v2";

    public final static String noticeTeacherInfoSava = "/interation-center/notice/teacher/info/save";

    public final static String listTeacherClassBySchoolId = "/user-hub/list/teacher/class/listTeacherRefClassBySchoolId";

    /**
     * GET_MULTIPLE_SUBJECT and TEACHER_MULTIPLE_SUBJECT hold the same literal. Changing the path
     * means editing both.
     */
    public final static String GET_MULTIPLE_SUBJECT = "/user-hub/check/teacher/multiple/subject";

    public final static String TEACHER_MULTIPLE_SUBJECT = "/user-hub/check/teacher/multiple/subject";

    public final static String teacherResListCatalogEdition = "/homework-center/teacher/res/list/catalog/edition";
    public final static String teacherResListCatalogUnit = "/homework-center/teacher/res/list/catalog/unit";
    public final static String teacherResListCatalogVolume = "/homework-center/teacher/res/list/catalog/volume";

    public final static String assetTypeListV2 = "/asset-center/asset/type/list/v2";

    public final static String teacherResListHseRound = "/homework-center/teacher/res/list/hse/round";

    public final static String MyPicLibrary = "/user-center/teacher/defaultIcons";

    public final static String ActDetailMaterialAssetType = "/asset-center/asset/activity/type/list";

    public final static String assetCenterResearch = "/asset-center/asset/research";

    public final static String assetCenterPersonPage = "/asset-center/asset/person/page";

    public final static String assetCenterGroupPage = "/asset-center/asset/group/page";

    public final static String UserRefCoopGroup = "/user-hub/coopGroup/userRefCoopGroups";

    public final static String TEACHER_MANUAL_JOIN_CLASS = "/user-hub/teacher/manual/join/class";

    public final static String CLASS_TEACHER_CHOOSE = "/user-hub/list/class/teacher/choose";

    public final static String SubjectResBrand = "/asset-center/asset/brand/list";

    /**
     * joinMeeting and joinRoom are identical. Segment_Live_Join earlier is a separate live path
     * under the same course-center segment prefix.
     */
    public final static String joinMeeting = "/course-center/segment/meeting/user/join";

    public final static String meetingDetail = "/course-center/segment/meeting/detail";

    public final static String joinRoom = "/course-center/segment/meeting/user/join";

    public final static String CoopGroup_Create_V2 = "/user-hub/coopGroup/create/v2";

    public final static String CoopGroup_Update_V2 = "/user-hub/coopGroup/update/v2";

    public final static String CoopGroup_Default_Logo = "/user-hub/coopGroup/default/logoList";

    public final static String Get_Current_Period = "/school-plan-center/project/period/current";

    public final static String saveMeeting = "/course-center/segment/meeting/save";

    public final static String notifyDetail = "/message-center/notify/detail";

    /**
     * Four of the six notify paths end in v2. notifyDetail and notifyUnreadTabCount do not.
     */
    public final static String notifyListV2 = "/message-center/notify/list/v2";

    public final static String notifyMarkAllReadV2 = "/message-center/notify/markAllRead/v2";

    /**
     * The name lacks the V2 that notifyListV2 and notifyMarkAllReadV2 carry, yet the path still
     * ends in v2.
     */
    public final static String notifyMarkRead = "/message-center/notify/markRead/v2";

    public final static String notifyUnread = "/message-center/notify/unread/v2";

    public final static String notifyUnreadTabCount = "/message-center/notify/unread/tabCount";
}
