package apiserver;

/**
 * Route table of the stand-in API server: one line per route of shared/api.md.
 *
 * <p>A line reads {@code METHOD PATH OP [COLLECTION] [options]}; METHOD is G (GET), P (POST) or * (both).
 * A path with {@code ?method=x} is the LanvoNix form, chosen by the request's {@code method} parameter.
 * Operations work on named collections of the in-memory store (see {@link ApiServer}):
 * <ul>
 * <li>{@code list C} / {@code page C} / {@code count C} / {@code tally C}: what is stored, filtered by the
 * request (fields the records carry, keyword keys, {@code where.F=V}, {@code in=C2.F}, {@code in=C2.F.G=V}: only C2 records with G = V ({@code in=C2.F.userId=V}: those of user V, not the caller's),
 * {@code in=!C2.F}: the records the caller has no C2 record of);</li>
 * <li>{@code get C keys} / {@code set C keys} / {@code del C keys}: one record (or all matches) found by
 * request keys ({@code reqKey} or {@code reqKey:recordField}, {@code reqKey:F|G} either field; default the collection's id field;
 * {@code self=K:V}: V answers a get whose request's K is the caller);</li>
 * <li>{@code add C} / {@code upsert C keys}: store the request as a new record (creator and id added);</li>
 * <li>{@code mark C key} / {@code unmark C key} / {@code toggle C key}: a per-user mark (likes, follows);</li>
 * <li>{@code tally C} with {@code online=F}: also the users of the records, listed under F;</li>
 * <li>{@code counts C key n.F=C2:field}: the static object C with F = how many C2 records have the key's value;</li>
 * <li>{@code me} / {@code setme}: the caller's own user record ({@code note=C2:K}: a C2 record of the request's K kept for the caller; on a set, of each found record's K); {@code const NAME} ({@code key=K}: its entry under the request's K) / {@code raw NAME}:
 * seed data no screen creates; {@code addClasses C}: a class per entry of the request's classList; login, refresh, smsSend, smsCheck, password, bindPhone, logout: auth.</li>
 * </ul>
 * Options: {@code set.F=V} (V: literal, {@code $reqKey} ({@code $a.b}: field b of the request's object a), {@code @me}, {@code @name}, {@code @avatar},
 * {@code @now}, {@code @u.F}, leading {@code !} = not equal in where), {@code where.F=V}, {@code in=C2.F},
 * {@code where.F=?K:A:B} (A when the request's K is true, B when false), {@code ret=id|none|count|exists|F}, {@code countAs=F}, {@code pick=F}, {@code gen=F} (6-digit code),
 * {@code ref=C2:reqKey[:f,g]} ({@code miss=N}: the error code when no such C2 record), {@code wrap=F} (a list or page answered under F), {@code when.K=V:F=W[&G=X][,V2:F2=W2]} (where F=W for requests whose K is V; F=in: the in option), {@code groups=F:W} (a list answered as {W: [{groupName, userNum, groupUsers}]} by field F;
 * {@code top.F=C2:link:f|dflt} a rel field of that answer),
 * {@code bare} (the record itself is the answer, no envelope), {@code empty=CODE:MSG} (an empty list fails with that code and message), {@code recv=F} (F: the receivers of the
 * request's classGroupReceiverList; {@code recvEach=C2:t[:tReceipt]} adds a C2 record of commentType t per student), {@code nest.G=F:L:C2:link:t=name|...} (G: each receiver of F with its per-type counts L),
 * {@code also=C2}, {@code who=reqKey} (an added record is of the user the request names, with its profile; with {@code each=L:F}, of the user each item names, and {@code soft} stores a request without L as one record; {@code to.V=C2:reqKey}: for a request of type V that user becomes the named C2 record's V), {@code stageobj=1} (teacherStageRefSubjects answered as stageRefSubjects with each stage an object {code, name}), {@code bump=C2:linkField:counter}, {@code each=reqKey:field} ({@code each=L}: each object of the list L stored, or on a set set, as a request of its own), {@code sort=F} (a list ordered by the number F), {@code copy=C2},
 * {@code done=C2:J1|J2} (members of the request's C2 record's course who have, or with joined=false have not, a J record of it),
 * {@code embed=F:C2:reqKey}, {@code drop=C2:F} (a deleted record's C2 records by F go too), {@code withme}, {@code switch=reqKey}, {@code soft}, {@code many},
 * {@code code=0}, {@code all=CODE} (the stage list: a stage and subjects CODE for withAllStage and withAllSubject), {@code pub} (no token needed), {@code def.K=V} (value of a request key left out), {@code all.K=V} (a request's K of V
 * reads as left out), {@code new.F=V} (F of a new record), {@code seq=F:K} (a new record's F follows the highest F of the records with its K),
 * {@code spawn=F:PATH:a>b,c} (a new record also adds the record of the POST route PATH from the request's a, sent as b, and c; F is its id;
 * {@code spawn@V} with {@code by=K}: the spawn of a request whose K is V; the derived fields {@code from.F=C2:link:.} (the whole
 * record), {@code names.F}, {@code has.F}, {@code pct.F} and {@code who.F}; the legacy homework service ({@code /teacher/tm}):
 * {@code tmPaper C}, {@code tmAnswers C}, {@code tmPad C} with {@code json=K} (the request's key K holds a JSON text)),
 * {@code mine=F[:field],...} (F = whether the record's field, default creatorId, is the caller),
 * {@code set.F=?G:A:B} (A when the record's G is true, else B; {@code ?+G}: when it has a G), {@code or.K=F1|F2} (request key K matches either
 * field or path), {@code rowsAs=F} (page rows also under F), {@code head=C2:reqKey[=field]:f,g} (the page or wrapped list carries those fields of the C2 record; {@code f>h}: f as h), and the derived fields {@code cnt.F}, {@code any.F} (a key {@code F@V} with {@code by=K}: only for requests whose K is V), {@code rel.F},
 * {@code label.F}, {@code json.F}, {@code as.F}, {@code is.F}, {@code from.F}, {@code pcnt.F} ({@code =!C2:...}: whether there are none) described at {@code ApiServer.derive}.
 * Filters: {@code of=C2:reqKey:L} (only the records listed in the list L of the C2 record the request's key names),
 * {@code match.K=F} (the request's K matches the record's F, either of them may be a list holding the other; F may pass through lists;
 * {@code F:subject}: K's subject codes also match the same-named subject of every stage);
 * {@code span=F} (the record's date F, yyyy-MM-dd, within the request's startTime and endTime), {@code tree=P:L} (a list
 * answered as the records without a parent P, each listing its children under L), {@code fix.F=V} (the answer's F is the
 * server's setting V, e.g. a polling interval), the values {@code @groups} (the caller's co-op groups) and
 * {@code @nowText} (now as yyyy-MM-dd HH:mm); the seed's {@code ${TODAY}} reads today's date;
 * {@code code.F=field} (F answered as {code, name} of the field's stage or subject code), {@code joinstate} (a group's
 * joinStatus and isJoined as the caller sees them), {@code studycentre} (the answer's property: the school's subscribed
 * subjects and the teacher's school), {@code topics=F} (each #title# of a new record's text F is a topic record),
 * {@code links=L:F} (a new moment's links L answered at F as its reference cards, the moment of its first card's contentType),
 * {@code seen} (only the moments the caller may see by their scope), the value {@code @follows} (the users the caller follows), {@code mygroups=K} (a const list's entry of key K lists the caller's co-op groups under K), {@code linkOf=L:C2:reqKey:linkType} (a new record's L lists the C2 record the request's key names as such a link: a share spawns its moment),
 * {@code set.F@V=W} with {@code by=K} (only for a request whose K is V), {@code set.F=from:C2:link:f} (f of the C2 record the record's link field names), {@code me.F=field:V} (F is V where the record's field names the caller). Operations {@code link}/{@code unlink} add to and remove from a record's
 * id lists; {@code joinGroup} and {@code auditGroup}: joining a co-op group, by application where the group audits;
 * {@code delComment}: a moment's comment with its replies, or one reply.
 */
final class Routes {
    private Routes() {
    }

    /** Primary id field per collection; every record also carries {@code id} with the same value. */
    static final String IDS = "user:userId school:schoolId activity:courseId course:courseId segment:segmentId"
            + " reply:topicReplyId member:memberId presenter:presenterId signApply:segmentSignInUserId"
            + " material:materialId asset:assetId assetComment:assetCommentId group:groupId moment:momentId"
            + " momentComment:commentId momentReply:commentReplyId meeting:meetingId room:roomId notice:noticeId task:taskId"
            + " taskSubmit:taskSubmitId message:messageId question:questionId class:classId"
            + " lesson:lessonReviewId questionnaire:questionnaireId tcourse:courseId";

    /** A share's moment: the sharer's note to the scope it names, with the shared item as its card (see linkOf). */
    static final String SHARE_MOMENT = " spawn=momentId:/moment-center/moment/v2:note,scope,schoolIds>scopeSchoolIds,groupIds>scopeGroupIds,momentLinks";

    static final String[] TABLE = {
        // infrastructure: start-up maintenance check and the debug server list (fixed hosts pointed here)
        "G /getConfig const maintenance pub",
        "G / raw envs pub",
        "G /envs raw envs pub",
        // login
        "P /auth-center/bind/bindPhone bindPhone",
        "P /auth-center/sms/send/verifyCode smsSend pub def.phone=@u.mobile",
        "P /auth-center/sms/verify/verifyCode smsCheck pub def.phone=@u.mobile",
        "P /auth-center/user/updatePassword password pub",
        "P /cms-center/commonConfig/getCommonConfig const commonConfig pub",
        "P /user-center/get/audited/teacherInfo me as.subjects=subjectInfo.subjects",
        "P /user-center/get/register/teacherInfo me",
        "P /user-center/join/school/audit setme",
        "P /user-center/listStageRefSubject list stage all=9999",
        "P /user-center/region/get/hot list region where.hot=true pub",
        "P /user-center/teacherRegister/audit setme",
        "P /user-center/teacherRegister/auditInfo me as.jobLevel=jobLevel.code as.jobCode=job.code as.stageCode=stage",
        "P /user-center/teacherRegister/defaultInfo/v2 me as.jobLevel=jobLevel.code as.jobCode=job.code",
        "P /user-center/teacherRegister/save/v2 setme",
        "P /user-center/userBrand/getUserBrandPermissionList list brand pick=publishBrand",
        "P /user-hub/security/login login pub",
        "P /user-hub/security/refreshToken refresh pub",
        // home
        "P /asset-center/asset/search page asset when.scope=self-publish:creatorId=@me or.assetType=assetType|parentAssetType",
        "P /cms-center/banner/getWebBanner list banner",
        "P /cms-center/course/getCourseSuggestByBrand list course",
        "P /cms-center/homepageTemplet/getHomepageTemplet const homepageTemplet",
        "P /cms-center/invitation/teacher/inviteTeacherUseApp const inviteAppShare",
        "P /cms-center/teacher/dialog/v1 const teacherDialog",
        "P /course-center/activity/list page activity when.listScope=plaza:plazaPublished=true"
                + " match.stageId=stageSubjects match.subjectId=stageSubjects.subjects:subject all.stageId=9999 all.subjectId=9999",
        "G /homework-center/teacher/rs/getResourceDetail get resource resId",
        "G /moment-center/follower/my/page page follow where.userId=@me as.followToVO.followToId=followToId",
        "G /moment-center/follower/other/page page follow where.userId=$otherUserId as.followToVO.followToId=followToId",
        "G /moment-center/follower/recommend/users list user where.userId=!@me as.followToId=userId",
        "G /site-center/site/dynamic/list/app page siteDynamic all.tab=2",
        "P /user-center/list/school/mine list school where.schoolId=@u.schoolIds as.name=schoolName is.checked=schoolId=@u.school.schoolId",
        // discover, researchcenter
        "P /asset-center/asset/brand/list list resBrand",
        "P /asset-center/asset/introduce/get get introduce id",
        "P /asset-center/asset/introduce/list list introduce",
        "P /course-center/brand/detail/get get courseBrand brandId",
        "P /course-center/brand/list list courseBrand",
        "P /course-center/course/catalog/list list segment wrap=courseCatalogList sort=orderIndex tree=parentSegmentId:childrenCatalogs",
        "P /course-center/course/detail/get get course courseId rel.subscribeStatus=courseSub:courseId:subscribeStatus|to-subscribe",
        "P /course-center/course/introduce/get get course courseId rel.subscribeStatus=courseSub:courseId:subscribeStatus|to-subscribe",
        "P /course-center/course/page/list/v2 page course when.viewWayType=self:creatorId=@me,subscribe:in=courseSub.courseId,group:groupIds=@groups",
        "P /course-center/course/published/stage list stage",
        "P /course-center/course/subscribe mark courseSub courseId set.subscribeStatus=subscribed bump=course:courseId:subscriptionCount",
        "P /course-center/home/user/course page course where.creatorId=$id",
        "P /course-center/section/sh/detail get segment segmentId",
        "G /homework-center/teacher/sc/getStudyCenterResList list studyRes code=0 studycentre",
        "P /homework-center/teacher/sc/getStudyCenterResList list studyRes studycentre",
        "P /user-center/listSubjectByStage get stage stage pick=subjects",
        "P /user-hub/org/subscription/record add subscription",
        // active, active_signin
        "P /course-center/activity/create add activity set.status=pending gen=accessCode also=member set.inMemberScope=true"
                + " set.averageJoinedRate=0% set.wxShareTitle=$title set.wxShareContent=$description ret=id",
        "P /course-center/activity/join add member ref=activity:accessCode:courseId miss=3032001 set.userId=@me"
                + " set.memberType=member set.memberStatus=pass withme ret=courseId",
        "P /course-center/activity/page/list page activity in=member.courseId where.status=?isEnd:end:!end"
                + " when.listScope=created:creatorId=@me,joined:creatorId=!@me"
                + ",manager:in=member.courseId.memberType=manager,lecturer:in=member.courseId.memberType=lecturer",
        "P /course-center/activity/research/form const researchForms",
        "P /course-center/activity/scope const activityScopes",
        "P /course-center/activity/search page activity",
        "P /course-center/activity/status const activityStatuses",
        "P /course-center/activity/tag const activityTags",
        "P /course-center/activity/update set activity courseId",
        "P /course-center/home/user/activity page activity where.creatorId=$id",
        "P /course-center/segment/sign/in/apply add signApply ref=segment:segmentId:courseId set.auditStatus=to-audit"
                + " set.applyReason=$signApplyReason withme",
        "P /course-center/segment/sign/in/apply/all/pass set signApply courseId where.auditStatus=to-audit set.auditStatus=pass many",
        "P /course-center/segment/sign/in/apply/audit set signApply segmentSignInUserId",
        "P /course-center/segment/sign/in/apply/page/list page signApply where.auditStatus=?hasAudited:!to-audit:to-audit all.segmentId=-1",
        "P /course-center/segment/sign/in/detail get segment segmentId rel.auditStatus=signApply:segmentId:auditStatus"
                + " rel.member=member:courseId:memberStatus=pass rel.hasSigned=signIn:segmentId rel.signTime=signIn:segmentId:gmtCreate mine=sponsor"
                + " rel.signType=signIn:segmentId:signType label.signTypeName=signType:signTypeNames"
                + " cnt.activityAppliedCount=member:courseId:memberStatus=pass less.notSignedCount=activityAppliedCount-signedCount"
                + " label.statusName=status:activityStatusNames"
                + " rel.signApplyTime=signApply:segmentId:gmtCreate cnt.signApplyCount=signApply:segmentId:auditStatus=to-audit"
                + " link.signInUrl=/h5/activity/sign?qrcode=sign&segmentId={segmentId}&dtBrandId=demo&dtBrandName=示范品牌",
        "P /course-center/segment/sign/in/save upsert segment segmentId set.segmentType=sign-in ids=locations:segmentSignInLocationId def.status=processing"
                + " ret=id seq=orderIndex:courseId",
        "P /course-center/segment/sign/in/sign mark signIn segmentId bump=segment:segmentId:signedCount set.signType=?+signLat:locate:scan",
        "G /school-plan-center/project/passespage page project",
        "G /school-plan-center/project/period/current get period schoolId soft",
        // active_step
        "P /course-center/media/detail/v2 get segment segmentId from.activityStatus=activity:courseId:status",
        "P /course-center/media/material/view add materialView",
        "P /course-center/reply/detail get reply topicReplyId rel.liked=replyLike:topicReplyId"
                + " rel.member=member:courseId:memberStatus=pass rel.manager=member:courseId:memberType=host|manager",
        "P /course-center/reply/digest set reply topicReplyId set.digest=$addDigest",
        "P /course-center/reply/like toggle replyLike topicReplyId bump=reply:topicReplyId:likeCount set.gmtModified=@now ret=count",
        "P /course-center/reply/like/page/list page replyLike",
        "P /course-center/reply/page/list page reply def.topParentTopicReplyId=0 where.digest=?onlyDigest:true: rel.liked=replyLike:topicReplyId"
                + " rel.member=member:courseId:memberStatus=pass",
        "P /course-center/reply/member/page page member where.courseId=$courseId done=segment:signIn|segmentJoin|reply|materialView as.userName=name as.userAvatar=icon"
                + " as.userTags=jobName as.userDescription=selfSignature",
        "P /course-center/reply/remove del reply topicReplyId bump=segment:segmentId:replyCount",
        "P /course-center/segment/live/save upsert segment segmentId ret=id seq=orderIndex:courseId",
        "P /course-center/segment/meeting/save upsert segment segmentId new.roomStatus=wait-start seq=orderIndex:courseId spawn=roomId:/meeting-center/meeting/save:title>meetingName,description,startTime,expectDuration,templateId"
                + " by=segmentType spawn@meeting=roomId:/im-center/live/chat/room/create:title>roomName"
                + " spawn@meeting-plus=roomId:/im-center/live/chat/room/create:title>roomName ret=id",
        "P /course-center/segment/meeting/status/change set segment segmentId",
        "P /course-center/segment/rich/text/detail get segment segmentId from.activityStatus=activity:courseId:status",
        "P /course-center/topic/detail get segment segmentId as.materialVOList=fileList from.status=activity:courseId:status label.statusName=status:activityStatusNames rel.topicReplyId=reply:segmentId:topicReplyId|0:parentTopicReplyId=0"
                + " rel.replyStatus=reply:segmentId:replyStatus|enable:parentTopicReplyId=0 label.replyStatusName=segmentType+replyStatus:topicReplyStatusNames"
                + " label.segmentTypeName=segmentType:segmentTypeNames who.replyPeopleCount=reply:segmentId:parentTopicReplyId=0"
                + " cnt.appliedCount=member:courseId:memberStatus=pass",
        "P /course-center/topic/publish upsert segment segmentId ret=id seq=orderIndex:courseId by=timeType set.startTime@all_public=@now"
                + " set.startTime@only_in_progress=from:activity:courseId:startTime set.endTime@only_in_progress=from:activity:courseId:endTime",
        "P /course-center/topic/reply add reply ref=segment:segmentId:courseId def.parentTopicReplyId=0 set.parentTopicReplyId=$parentTopicReplyId"
                + " set.topParentTopicReplyId=$parentTopicReplyId set.replyStatus=replied withme"
                + " bump=segment:segmentId:replyCount ret=id",
        // actmanage
        "P /asset-center/asset/activity/type/list const assetTypes",
        "P /course-center/activity/detail/get get activity courseId rel.joined=member:courseId:memberStatus=pass"
                + " rel.isManager=member:courseId:memberType=manager rel.applyAuditStatus=member:courseId:memberStatus|not_apply"
                + " label.statusDescription=status:activityStatusNames any.hasSignInSegment=segment:courseId:segmentType=sign-in"
                + " any.hasSignInSegmentStart=segment:courseId:segmentType=sign-in&status=!wait-start"
                + " cnt.signInApplyCount=signApply:courseId:auditStatus=to-audit"
                + " link.wxShareUrl=/h5/#/share/activity/{courseId}/detail?dtBrandId=demo&dtBrandName=示范品牌",
        "P /course-center/activity/file/list list archive where.referenceId=$courseId",
        "P /course-center/activity/file/page/list page archive where.referenceId=$courseId any.canView=activity:referenceId>courseId",
        "P /course-center/activity/join/apply add member ref=activity:courseId:courseId,applyAuditRequired set.userId=@me"
                + " set.memberType=member set.memberStatus=?applyAuditRequired:auditing:pass withme",
        "P /course-center/activity/publish set activity courseId set.plazaPublished=true",
        "P /course-center/activity/published/remove set activity courseId set.plazaPublished=false",
        "P /course-center/activity/remove del activity courseId",
        "P /course-center/activity/report/detail get activity courseId cnt.segmentCount=segment:courseId"
                + " cnt.appliedCount=member:courseId:memberStatus=pass",
        "P /course-center/activity/report/segment/list list segment cnt.appliedCount=member:courseId:memberStatus=pass"
                + " label.segmentTypeName=segmentType:segmentTypeNames"
                + " who.joinedCount=signIn|segmentJoin|reply|materialView:segmentId pct.joinedRate=joinedCount/appliedCount",
        "P /course-center/activity/scope/change set activity courseId",
        "P /course-center/activity/scope/list const joinScopes",
        "P /course-center/activity/share add share set.shareType=activity linkOf=momentLinks:activity:courseId:share-activity" + SHARE_MOMENT,
        "P /course-center/activity/share/scope const shareScopes mygroups=groups",
        "P /course-center/activity/share/success add share set.shareType=wechat",
        "P /course-center/activity/start set activity courseId set.status=processing set.plazaPublished=$publishPlaza",
        "P /course-center/briefing/detail get activity courseId as.activityTitle=title",
        "P /course-center/briefing/share add share set.shareType=briefing linkOf=momentLinks:activity:courseId:share-briefing" + SHARE_MOMENT,
        "P /course-center/course/share add share set.shareType=course linkOf=momentLinks:course:courseId:share-course" + SHARE_MOMENT,
        "P /course-center/course/share/scope const shareScopes mygroups=groups",
        "P /course-center/list/v2 list segment sort=orderIndex label.segmentTypeName=segmentType:segmentTypeNames",
        "P /course-center/material/add add archive each=materialIds:materialId copy=material",
        "P /course-center/material/list list archive mine=canDelete",
        "P /course-center/material/local/add add archive each=materialList",
        "P /course-center/material/remove del archive id",
        "P /course-center/media/publish upsert segment segmentId embed=materialVOList:material:materialIds seq=orderIndex:courseId",
        "P /course-center/member/auditing set member memberId set.memberStatus=$type",
        "P /course-center/member/presenter/add add presenter",
        "P /course-center/member/presenter/edit set presenter presenterId",
        "P /course-center/member/presenter/list list presenter",
        "P /course-center/member/presenter/remove del presenter presenterId",
        "P /course-center/member/remove del member courseId memberUserId:userId",
        "P /course-center/member/search page member or.searchType=memberStatus|memberType rowsAs=memberList"
                + " pcnt.memberPassCount=member:courseId:memberStatus=pass pcnt.memberAuditingCount=member:courseId:memberStatus=auditing"
                + " pcnt.managerCount=member:courseId:memberType=manager pcnt.presenterCount=presenter:courseId"
                + " pcnt.memberTotal=member:courseId head=activity:courseId:self,status,applyAuditRequired,memberScope,memberScopeDescription",
        "P /course-center/member/summary tally member pcnt.passCount=member:courseId:memberStatus=pass"
                + " pcnt.auditingCount=member:courseId:memberStatus=auditing pcnt.totalCount=member:courseId",
        "P /course-center/member/type/change upsert member courseId memberUserId:userId set.memberType=$type many"
                + " set.userId=$memberUserId set.memberStatus=pass who=memberUserId to.lecturer=activity:courseId",
        "P /course-center/order/index/adjust set segment segmentId each=segmentOrderList",
        "P /course-center/remove del segment segmentId",
        "P /course-center/segment/live/detail get segment segmentId as.appUrl=liveUrl",
        "P /course-center/segment/live/user/join mark segmentJoin segmentId",
        "P /course-center/segment/meeting/detail get segment segmentId from.activityStatus=activity:courseId:status"
                + " from.activityStartTime=activity:courseId:startTime",
        "P /course-center/segment/meeting/user/join mark segmentJoin segmentId",
        "P /moment-center/moment/forward add moment set.content.note=$note set.forwardMomentId=$courseId set.userType=person set.publisher.id=@me set.publisher.name=@name set.publisher.avatarUrl=@avatar set.publisher.userType=person set.publishTime=@now withme mine=selfMoment",
        "P /moment-center/moment/publish/scope const shareScopes mygroups=groups",
        "P /user-hub/coopGroup/userRefCoopGroups list group in=groupUser.groupId",
        "P /user-hub/searchAllTeacher/activity page user when.type=school:schoolIds=@u.school.schoolId"
                + " by=userType any.member@0=member:userId:courseId=$courseId"
                + " any.member@1=activity:userId>lecturer:courseId=$courseId"
                + " any.member@2=member:userId:courseId=$courseId&memberType=manager as.profile=isProfile",
        // cooperation, cooperation_v2
        "P /asset-center/asset/group/page page asset or.groupId=purviewGroups.groupId|signatureGroupId",
        "P /asset-center/asset/group/search list asset",
        "P /asset-center/asset/research page asset of=research:researchId:assetIds",
        "P /cms-center/invitation/teacher/inviteTeacherJoinGroup const inviteShare",
        "P /course-center/activity/group/page/list page activity",
        "P /course-center/activity/group/search list activity",
        "P /course-center/activity/group/year/list const groupYears",
        "P /course-center/activity/research page activity of=research:researchId:activityIds",
        "P /course-center/course/group/page/list page course where.groupIds=$groupId",
        "P /course-center/course/group/search list course",
        "P /course-center/course/research page course of=research:researchId:courseIds",
        "P /course-center/school/plan/material/page/list page archive",
        "G /moment-center/follower/followRelation get follow herId:followToId where.userId=@me soft pick=followState self=herId:10",
        "G /moment-center/follower/group/noFollowUsers list user where.userId=!@me as.followToId=userId",
        "P /moment-center/follower/single toggle follow followToId switch=operateType set.name=@name set.followState=1 pick=followState"
                + " set.avatarUrl=@avatar embed=followToVO:user:followToId",
        "G /moment-center/moments/public page moment seen mine=selfMoment match.groupId=scopeGroupIds rel.publisher.followState=follow:creatorId>followToId:followState|0 me.publisher.followState=creatorId:10",
        "P /site-center/article/config const articleConfig",
        "G /site-center/report/detail get report id any.isGroupManager=group:groupId:managerId=@me mine=isGroupManager from.shareContent=group:groupId:groupName"
                + " label.reportTypeName=reportType:reportTypes"
                + " link.shareUrl=/h5/#/share/report/{id}/detail?dtBrandId=demo&dtBrandName=示范品牌",
        "P /site-center/report/list page report any.isGroupManager=group:groupId:managerId=@me mine=isGroupManager label.reportTypeName=reportType:reportTypes",
        "P /site-center/report/publish add report embed=materialList:material:materialList ret=id",
        "P /site-center/report/remove del report id",
        "G /site-center/report/type const reportTypes",
        "P /site-center/report/update set report id embed=materialList:material:materialList ret=id",
        "G /site-center/research/detail get research id any.isGroupManager=group:groupId:managerId=@me mine=isGroupManager",
        "P /site-center/research/link/remove unlink research id",
        "P /site-center/research/link/v2 link research id",
        "P /site-center/research/list page research any.isGroupManager=group:groupId:managerId=@me mine=isGroupManager",
        "P /site-center/research/publish add research embed=materialList:material:materialList ret=id",
        "P /site-center/research/remove del research id",
        "P /site-center/research/update set research id embed=materialList:material:materialList ret=id",
        "P /user-center/inviteCode/getCoopGroup get group inviteCode",
        "P /user-hub/coopGroup/audit auditGroup proposer",
        "P /user-hub/coopGroup/break del group groupId drop=groupUser:groupId",
        "P /user-hub/coopGroup/changeManager set group groupId set.managerId=$userId",
        "P /user-hub/coopGroup/create add group gen=inviteCode also=groupUser new.managerId=@me",
        "P /user-hub/coopGroup/create/v2 add group gen=inviteCode also=groupUser new.managerId=@me new.school=@u.school"
                + " set.groupRange=$groupRangeRequest.groupRange set.limitRange=$groupRangeRequest.limitRange set.region=$groupRangeRequest.region set.groupLogo=$logo",
        "P /user-hub/coopGroup/info/v2 get group groupId any.isManager=group:groupId:managerId=@me joinstate from.managerName=user:managerId:name"
                + " code.stage=stage code.subject=subjectCode cnt.memberNum=groupUser:groupId",
        "P /user-hub/coopGroup/join joinGroup groupUser ref=group:groupId set.userId=@me withme each=userIds:userId who=userId soft",
        "P /user-hub/coopGroup/listGroupRange const groupRanges",
        "P /user-hub/coopGroup/listJoinedCoopGroup/v2 page group in=groupUser.groupId when.searchType=join:managerId=!@me,manage:managerId=@me"
                + " mine=isManager:managerId from.managerCall=user:managerId:name code.stage=stage code.subject=subjectCode cnt.groupUserNum=groupUser:groupId",
        "P /user-hub/coopGroup/listProposer/v2 list proposer stageobj=1",
        "P /user-hub/coopGroup/listUser/v2 list groupUser any.isManager=group:userId>managerId:groupId=$groupId",
        "P /user-hub/coopGroup/listUserCoopGroup page group in=groupUser.groupId.userId=$currentTeacherId from.managerCall=user:managerId:name code.stage=stage code.subject=subjectCode cnt.groupUserNum=groupUser:groupId",
        "P /user-hub/coopGroup/removeUser del groupUser groupId userId many",
        "P /user-hub/coopGroup/searchAll page group match.stages=stage match.subjectCodes=subjectCode:subject match.groupRanges=groupRange"
                + " mine=isManager:managerId from.managerCall=user:managerId:name code.stage=stage code.subject=subjectCode cnt.groupUserNum=groupUser:groupId",
        "P /user-hub/coopGroup/update set group groupId",
        "P /user-hub/coopGroup/update/v2 set group groupId set.groupRange=$groupRangeRequest.groupRange set.limitRange=$groupRangeRequest.limitRange"
                + " set.region=$groupRangeRequest.region set.groupLogo=$logo",
        "P /user-hub/coopGroup/userQuit del groupUser groupId where.userId=@me",
        // researchcircle
        "P /asset-center/asset/scope/list const assetScopes",
        "P /course-center/activity/search/all page activity",
        "P /course-center/course/search page course",
        "P /material-center/detail get material materialId",
        "P /material-center/publish add material set.materialStatus=usable",
        "P /moment-center/moment/comment add momentComment withme bump=moment:momentId:commentCount set.commentTime=@now set.sender.id=@me set.sender.name=@name set.sender.avatarUrl=@avatar set.sender.userType=person"
                + " set.sender.addition.jobCode=@u.jobCode set.sender.addition.job=@u.jobName set.sender.addition.school=@u.school.schoolName set.sender.addition.cityName=@u.region.cityName",
        "P /moment-center/moment/comment/delete delComment momentComment",
        "G /moment-center/moment/comment/replies page momentReply mine=selfMoment",
        "P /moment-center/moment/comment/reply add momentReply withme bump=momentComment:commentId:commentReplyCount set.commentReplyTime=@now set.sender.id=@me set.sender.name=@name set.sender.avatarUrl=@avatar set.sender.userType=person"
                + " set.sender.addition.jobCode=@u.jobCode set.sender.addition.job=@u.jobName set.sender.addition.school=@u.school.schoolName set.sender.addition.cityName=@u.region.cityName",
        "G /moment-center/moment/comments page momentComment where.momentId=$id",
        "P /moment-center/moment/delete del moment momentId",
        "G /moment-center/moment/forward/list page moment where.forwardMomentId=$momentId as.id=creatorId",
        "P /moment-center/moment/like toggle momentLike momentId bump=moment:momentId:likeCount set.likedTime=@now set.sender.id=@me set.sender.name=@name set.sender.avatarUrl=@avatar set.sender.userType=person",
        "G /moment-center/moment/likes page momentLike where.momentId=$id",
        "G /moment-center/moment/v2 get moment id mine=selfMoment rel.publisher.followState=follow:creatorId>followToId:followState|0 me.publisher.followState=creatorId:10",
        "P /moment-center/moment/v2 add moment set.content.note=$note set.content.contentType=$contentType set.publisher.id=@me set.publisher.name=@name set.publisher.avatarUrl=@avatar set.publisher.userType=person set.publishTime=@now withme mine=selfMoment topics=content.note"
                + " links=momentLinks:content.assetSharedList me.publisher.followState=creatorId:10",
        "G /moment-center/moments/public/v2 page moment seen mine=selfMoment rel.publisher.followState=follow:creatorId>followToId:followState|0 me.publisher.followState=creatorId:10",
        "G /moment-center/topic/detail get topic title",
        "G /moment-center/topic/page page topic",
        "P /teaching-center/plan/search page plan",
        "P /user-center/teacherPage/info/v2 get user currentTeacherId:userId def.currentTeacherId=@me mine=isUserSelfPage:userId"
            + " cnt.followNum=follow:userId cnt.fansNum=follow:userId>followToId cnt.classNum=classUser:userId"
            + " cnt.collectionNum=favorite:userId cnt.coopGroupNum=groupUser:userId"
            + " has.publishStatus.ynSubjectInRange=teacherStageRefSubjects.subjects.name:数学|英语",
        // schoolcenter
        "P /asset-center/asset/type/list/publish const assetTypes",
        "P /asset-center/asset/type/list/publish/v2 const assetTypes",
        "P /asset-center/asset/type/list/v2 const assetTypes",
        "P /homework-center/teacher/res/list/catalog/edition list edition",
        "P /homework-center/teacher/res/list/catalog/unit list unit",
        "P /homework-center/teacher/res/list/catalog/volume list volume",
        "P /homework-center/teacher/res/list/hse/round const rounds",
        "P /homework-center/teacher/res/list/source const resSources",
        "P /homework-center/teacher/res/list/tr/catalog const trCatalog",
        "P /user-center/school/apply add schoolApply",
        "P /user-center/school/search/v3 list school pub wrap=schools head=region:areaId=id:pname>cityName",
        "P /user-center/school/switch setme ret=school.schoolName",
        // schooldresource, resources
        "P /asset-center/asset/comment/delete del assetComment assetCommentId bump=asset:assetId:commentCount",
        "P /asset-center/asset/comment/publish add assetComment withme set.commentDate=@now bump=asset:assetId:commentCount",
        "P /asset-center/asset/comment/search page assetComment",
        "P /asset-center/asset/content/detail/get get asset id",
        "P /asset-center/asset/delete del asset assetId",
        "P /asset-center/asset/detail/get get asset assetId rel.like=assetLike:assetId rel.favorite=favorite:assetId mine=self urls.images=textParagraph.textChapterList|textParagraphList:imageList"
                + " as.files=assetFiles label.files/fileType=fileNameExtension:fileTypes"
                + " link.weChatShareUrl=/h5/#/share/asset/{assetId}/detail?dtBrandId=demo&dtBrandName=示范品牌",
        "P /asset-center/asset/dislike unmark assetLike assetId bump=asset:assetId:likeCount",
        "P /asset-center/asset/draft/get get draft assetType soft",
        "P /asset-center/asset/draft/save upsert draft assetType ret=id",
        "P /asset-center/asset/favorite/cancel unmark favorite assetId bump=asset:assetId:favoriteCount",
        "P /asset-center/asset/favorite/save mark favorite assetId embed=asset:asset:assetId bump=asset:assetId:favoriteCount",
        "P /asset-center/asset/like mark assetLike assetId set.likeDate=@now bump=asset:assetId:likeCount",
        "P /asset-center/asset/like/search page assetLike",
        "P /asset-center/asset/modify set asset assetId set.signatureType=?groupSignature:group:personal ret=id",
        "P /asset-center/asset/publish add asset withme set.createDate=@now set.signatureType=?groupSignature:group:personal ret=id",
        "P /asset-center/asset/share add share set.shareType=asset bump=asset:assetId:shareCount linkOf=momentLinks:asset:assetId:share-asset" + SHARE_MOMENT,
        "P /asset-center/asset/share/scope const shareScopes mygroups=groups",
        "P /asset-center/asset/share/wechat/success add share set.shareType=wechat bump=asset:assetId:shareCount",
        "P /asset-center/asset/tag/get const activityTags",
        "P /homework-center/teacher/rs/addResources mark resourceCollect resId",
        "P /homework-center/teacher/rs/delCollection unmark resourceCollect resId",
        "G /homework-center/teacher/rs/updateViewnumById mark resourceView resId",
        "P /user-center/list/school/teacherInfo list user where.schoolIds=$schoolId",
        // classmanage
        "G /toolkits-center/course/clazz/page page tcourse span=courseDate",
        "P /cms-center/invitation/teacher/inviteParentJoinClass const inviteClassShare",
        "P /cms-center/invitation/teacher/inviteTeacherJoinClass const inviteClassShare",
        "P /toolkits-center/message/createPublicNotice add message withme set.files=$fileVO set.publisher=@name set.createTime=@now"
                + " def.messageType=8 def.spaceType=1",
        "G /toolkits-center/message/delete del message messageId",
        "G /toolkits-center/message/detail get message messageId",
        "G /toolkits-center/message/pageSpaceList page message when.searchType=2:in=!messageRead.messageId,3:creatorId=@me"
                + " cnt.hasRead=messageRead:messageId:userId=@me",
        "G /toolkits-center/message/read mark messageRead messageId",
        "G /toolkits-center/message/spaceReadAll set message where.clazzId=$clazzId where.schoolId=$schoolId where.messageType=$messageType"
                + " where.spaceType=$spaceType note=messageRead:messageId many",
        "P /toolkits-center/qa/answer/save add answer withme set.realName=@name bump=question:questionId:answerCount",
        "G /toolkits-center/qa/question/detail get question questionId cnt.commentCount=answer:questionId list.answerVOList=answer:questionId",
        "G /toolkits-center/qa/question/page page question cnt.commentCount=answer:questionId when.queryScope=me:creatorId=@me,student:roleCode=1",
        "P /toolkits-center/qa/question/save add question withme set.roleCode=3",
        "P /user-center/break/class del class classId drop=classUser:classId",
        "P /user-center/change/class/manager set class classId set.managerId=$teacherId",
        "P /user-center/class/user/quit del classUser classId where.userId=@me",
        "P /user-center/get/classInfo get class classId is.ynManager=managerId=@me from.managerCall=user:managerId:name",
        "P /user-center/inviteCode/get/class list class where.inviteCode=$inviteCode empty=30040001:邀请码无效，请确认后重新输入 from.teacherName=user:managerId:name"
                + " names.teacherSubjectName=user:managerId:teacherStageRefSubjects.subjects.name",
        "P /user-center/list/class/user list classUser groups=groupName:classGroups top.ynManager=classUser:classId:ynManager|0"
                + " names.subjectCall=user:userId:teacherStageRefSubjects.subjects.name:老师",
        "P /user-center/remove/class/user del classUser classId userIds:userId many",
        "P /user-center/teacher/quick/join/class add classUser ref=class:classId set.userId=@me set.roleCode=3"
                + " withme",
        "P /user-center/update/classInfo set class classId",
        "P /user-center/update/teacher/subject set classUser classId where.userId=@me many",
        "P /user-hub/check/teacher/multiple/subject me pick=subjectInfo",
        "P /user-hub/list/class/teacher/choose list grade",
        "P /user-hub/list/teacher/class/listTeacherRefClassBySchoolId list class in=classUser.classId is.ynManager=managerId=@me"
                + " cnt.studentNum=classUser:classId:roleCode=1 cnt.parentNum=classUser:classId:roleCode=2 cnt.teacherNum=classUser:classId:roleCode=3",
        "P /user-hub/teacher/manual/join/class addClasses class gen=inviteCode also=classUser set.isNoStudent=true new.managerId=@me",
        // attend_class
        "G /lesson-center/dict/get list dict",
        "G /lesson-center/reviewlesson/selecteviewlessonlist page lesson when.selectType=create:creatorId=@me,discuss:in=lessonReply.lessonId"
                + " cnt.canView=groupUser:groupId:userId=@me",
        "G /lesson-center/reviewlesson/selectreviewlesson get lesson lessonReviewId as.lessonType=lessonTypeCode",
        "G /lesson-center/topic/get get lesson lessonId soft cnt.topicCount=lessonReply:lessonId any.hasTopic=lessonReply:lessonId"
                + " as.rate=lessonScore avg.rate=lessonReply:lessonId:evaluationList.rate",
        "G /lesson-center/topic/list page lessonReply avg.rate=evaluationList.rate label.labelList=labelList:dict:label as.creatorSchool=school.schoolName"
                + " as.mediaList=files:url>materialUrl",
        "P /lesson-center/topic/reply add lessonReply withme set.creatorIcon=@avatar set.createDate=@now bump=lesson:lessonId:replyCount",
        "G /toolkits-center/questionnaire/answerDetail get questionnaire questionnaireId soft"
                + " cnt.isSubmit=questionnaireAnswer:questionnaireId:creatorId=@me",
        "P /toolkits-center/questionnaire/answerOrUpdate upsert questionnaireAnswer questionnaireId",
        // releasetask, releasenotice, releasetasknew, tape, tuwen_homework
        "G /homework-center/pc/image/hwk/by/id get homework id bare",
        "P /interation-center/common/message/all/send/v2 add remind",
        "P /interation-center/notice/teacher/detail/get/v2 get notice noticeId as.noticeInfoDetail=."
                + " nest.teacherNoticeDetailGroupInfo=teacherNoticeGroupList:teacherNoticeDetailConfirmStatusDtoList:noticeFeedback:noticeId:1=已读|2=未读",
        "P /interation-center/notice/teacher/info/save add notice withme recv=teacherNoticeGroupList recvEach=noticeFeedback:2:1 set.createdAt=@now"
                + " set.feedBackType=?receiptFlag:2:1",
        "P /interation-center/notice/teacher/page/list/v2 page notice where.creatorId=@me",
        "P /interation-center/notice/teacher/feedback/notice/list/v2 page noticeFeedback wrap=noticeFeedbackInfoDtoPagination",
        "P /interation-center/task/teacher/comment/task set taskSubmit taskSubmitId set.commentType=2 set.taskComment.commentContent=$content"
                + " set.taskComment.commentRate=$commentRate set.taskComment.commentUserName=@name",
        "P /interation-center/task/teacher/detail/get/v2 get task taskId as.taskInfoDetail=."
                + " nest.teacherTaskDetailGroupInfo=teacherTaskWithGroupList:teacherCommentCounts:taskSubmit:taskId:1=待点评|2=已点评|3=未完成",
        "P /interation-center/task/teacher/info/save add task withme recv=teacherTaskWithGroupList recvEach=taskSubmit:3 set.createdAt=@now"
                + " def.taskStartAt=@now def.taskEndAt=@now+604800000",
        "P /interation-center/task/teacher/page/list/v2 page task where.creatorId=@me",
        "P /interation-center/task/teacher/submit/get get taskSubmit studentId taskId",
        "P /interation-center/task/teacher/submit/task/list/v2 page taskSubmit wrap=studentSubmitTaskInfo"
                + " pcnt.readCount.readCount=taskSubmit:taskId:isRead=true pcnt.readCount.unReadCount=taskSubmit:taskId:isRead=!true"
                + " pcnt.allowConfirmAllReceiver=!remind:taskId>messageId:receiverId=$receiverId",
        "P /user-center/list/teacher/class/classGroup list class in=classUser.classId",
        // homework (the legacy homework service: status code 0, no login header)
        "G /teacher/tm/correctsPapers tmPaper paperStudent code=0 pub",
        "G /teacher/tm/studentAnswerCheckDetail tmAnswers paperAnswer code=0 pub",
        "P /teacher/tm/submitSubjectiveCheck tmPad paperAnswer json=checkjson code=0 pub",
        "P /teacher/tm/addAudioComment tmPad paperAnswer json=requeststr code=0 pub",
        "P /teacher/tm/delAudioComment tmPad paperAnswer json=requeststr code=0 pub",
        "P /teacher/tm/submitComments tmPad paperStudent json=commentStr code=0 pub",
        "P /teacher/tm/finishSubjectivCheck set paperStudent paperId uid set.checkStatus=1 code=0 pub",
        // meeting
        "P /course-center/material/detail get archive id",
        "P /course-center/segment/meeting/record/start set segment segmentId set.recordStatus=1",
        "G /double-teacher-center/abcourse/detailV2 get tcourse courseId",
        "P /im-center/live/change/nickname add nickname",
        "P /im-center/live/chat/room/bind/channel set chatRoom roomId:id",
        "P /im-center/live/chat/room/close set chatRoom id set.roomStatus=2",
        "P /im-center/live/chat/room/create add chatRoom gen=roomId set.roomStatus=1 new.roomCreatorAccId=@u.im.accId",
        "P /im-center/live/chat/room/get get chatRoom id:id|meetingId",
        "P /im-center/live/chat/room/list page chatRoom",
        "P /im-center/live/chat/room/mute set chatRoom roomId",
        "P /im-center/live/room/user/watch add watch",
        "P /im-center/live/user/info me pick=im",
        "P /im-center/material/list list material of=room:roomId:materialList",
        "P /im-center/meeting/create add room gen=accessCode set.roomStatus=3 set.roomCreatorId=@me set.roomCreatorName=@name"
                + " spawn=chatRoomId:/im-center/live/chat/room/create:roomName,id>meetingId,roomId ret=id",
        "P /im-center/meeting/detail get room id mine=self def.id=$roomId",
        "P /im-center/meeting/end set room roomId set.roomStatus=2",
        "P /im-center/meeting/list page room mine=self",
        "P /im-center/meeting/material/share set chatRoom roomId set.materialId=?share:$materialId:0 embed=sharedMaterial:material:materialId",
        "P /im-center/meeting/material/share/detail get chatRoom roomId pick=sharedMaterial",
        "P /im-center/meeting/start set room roomId set.roomStatus=1",
        "P /im-center/meeting/update set room roomId",
        "P /material-center/list list material",
        "P /meeting-center/meeting/authList const meetingAuth key=roleId",
        "P /meeting-center/meeting/change/nickname add nickname",
        "P /meeting-center/meeting/createRec set meeting meetingId set.recordStatus=1",
        "P /meeting-center/meeting/end set meeting meetingId set.meetingStatus=2",
        "P /meeting-center/meeting/event/addEvent add meetingEvent",
        "G /meeting-center/meeting/info get meeting meetingId json.templateJson=templateId:meetingTemplates:templateId:list"
                + " link.yzbUrl=/applive/meeting/{meetingId}",
        "P /meeting-center/meeting/login me pick=meetingLogin note=meetingJoin:meetingId",
        "P /meeting-center/meeting/page page meeting when.selectType=1:creatorId=@me,2:in=meetingJoin.meetingId&creatorId=!@me",
        "P /meeting-center/meeting/page/all page meeting",
        "P /meeting-center/meeting/save upsert meeting meetingId gen=meetingNum set.meetingStatus=0 set.host=@u.meetingLogin.userInfo set.pushPullInfo=@u.meetingLogin.pushPullInfo",
        "P /meeting-center/meeting/share get meeting meetingId",
        "P /meeting-center/meeting/start set meeting meetingId set.meetingStatus=1 set.realStartTime=@now",
        "P /meeting-center/meeting/start/record set meeting meetingId set.recordStatus=1",
        "P /meeting-center/meeting/template/list const meetingTemplates",
        "P /meeting-center/meeting/user/watch add watch",
        "G /toolkits-center/course/detail get tcourse courseId as.courseName=title",
        "P /toolkits-center/course/live/endLive set tcourse courseId set.liveStatus=end",
        "P /toolkits-center/course/live/startLive set tcourse courseId set.liveStatus=processing",
        "G /toolkits-center/course/replys page tcourseReply",
        "P /toolkits-center/course/saveCourseReply add tcourseReply withme set.gmtCreateStr=@nowText",
        "P /toolkits-center/courseRecord/sysCourseUserOnline mark courseOnline courseId countAs=onlineUserNum"
                + " set.heartbeatTime=@now fix.heartbeatTime=60000",
        // course
        "P /toolkits-center/course/endCourse set tcourse id set.state=3",
        "P /toolkits-center/course/startCourse set tcourse id set.state=2",
        "G /toolkits-center/course/teacherCourse/page page tcourse span=courseDate from.classList=class:clazzId:.:list",
        "G /toolkits-center/courseRecord/getOnlineUser tally courseOnline fix.heartbeatTime=60000 online=teacherOnlineDetailList",
        // search
        "P /meeting-center/meeting/search page meeting",
        "G /search-center/association/associationalwords list searchWord pick=word",
        "G /search-center/history/deleteAll del searchHistory where.creatorId=@me many",
        "G /search-center/history/historySearchKeywords list searchHistory where.creatorId=@me pick=keyWord",
        "G /search-center/hot/hotSearchKeywords list searchWord pick=word",
        "P /user-hub/searchCoopGroupByNameOrInviteCode page group",
        "P /user-hub/searchTeacherByNameOrMobile page user stageobj=1",
        // userlist, addmembers
        "G /moment-center/follower/fans/my/page page follow where.followToId=@me rel.followState=follow:userId>followToId:followState|0"
                + " from.followToVO=user:userId:. as.followToVO.followToId=userId as.followToVO.avatarUrl=followToVO.icon",
        "G /moment-center/follower/fans/other/page page follow where.followToId=$otherUserId rel.followState=follow:userId>followToId:followState|0"
                + " from.followToVO=user:userId:. as.followToVO.followToId=userId as.followToVO.avatarUrl=followToVO.icon",
        "G /moment-center/follower/group/fans/page page groupUser rel.followState=follow:userId>followToId:followState|0"
                + " from.followToVO=user:userId:. as.followToVO.followToId=userId as.followToVO.avatarUrl=followToVO.icon",
        "G /moment-center/follower/recommend/userPage page user where.userId=!@me as.followToId=userId as.avatarUrl=icon"
                + " as.schoolName=school.schoolName rel.followState=follow:userId>followToId:followState|0",
        "P /user-center/teacher/searchForCoopGroup page user cnt.inGroup=groupUser:userId:groupId=$groupId"
                + " label.teacherState=inGroup:memberPickStates",
        "P /user-hub/activity/add/member add member each=userIds:userId copy=user set.memberType=member set.memberStatus=pass",
        "P /user-hub/coopGroup/assistantManager/upsert set groupUser groupId userId set.isAssistantManager=?assistantType:true:false",
        "P /user-hub/coopGroup/listUser/v3 page groupUser stageobj=1 rel.followState=follow:userId>followToId:followState|0 me.followState=userId:10"
                + " any.isManager=group:userId>managerId:groupId=$groupId",
        "P /user-hub/searchAreaList list region where.pid=$cityId as.areaId=id as.areaName=name as.code=id",
        // workbench
        "P /cms-center/yanwenjuan/url const wenjuan",
        "G /site-center/site/dynamic/detail/app get siteDynamic id",
        // me, homepage/personalinfo
        "P /asset-center/asset/favorite/search page favorite where.userId=@me where.asset.stageId=$stageId where.asset.subjectId=$subjectId"
                + " where.asset.assetType=$assetType as.title=asset.title as.tags=asset.tags"
                + " as.assetTypeName=asset.assetTypeName as.sourceType=asset.sourceType as.subjectName=asset.subjectName"
                + " as.assetPublishTime=asset.gmtCreate as.assetSignatureType=asset.signatureType as.assetCreatorId=asset.creatorId"
                + " as.assetCreatorName=asset.creatorName as.assetCreatorAvatar=asset.creatorAvatar as.assetCreatorSchool=asset.schoolName",
        "P /asset-center/asset/favorite/stage/subject/list const favoriteSubjects",
        "P /asset-center/asset/favorite/type/list const favoriteTypes",
        "P /asset-center/asset/person/page page asset where.creatorId=$id",
        "P /auth-center/logout logout",
        "P /cms-center/feedback/createFeedback add feedback",
        "P /cms-center/userConfig/getUserConfig me pick=config",
        "P /cms-center/userConfig/modifyShareToMomentConfig setme set.config.shareToMoment=$open",
        "G /message-center/notify/detail get notify id",
        "* /message-center/notify/list/v2 page notify where.userId=@me",
        "P /message-center/notify/markAllRead/v2 set notify tabType where.userId=@me set.readed=true many",
        "P /message-center/notify/markRead/v2 set notify id set.readed=true",
        "G /moment-center/moments/v2 page moment seen where.creatorId=$userId when.tab=2:creatorId=@me,0:school.schoolId=$schoolId&school.schoolId=@u.school.schoolId,3:scopeGroupIds=$groupId,6:creatorId=@follows"
                + " mine=selfMoment rel.publisher.followState=follow:creatorId>followToId:followState|0 me.publisher.followState=creatorId:10",
        "P /user-center/save/teacher/registerInfo setme",
        "P /user-center/teacher/defaultIcons const defaultIcons",
        "P /user-center/teacher/updateInfo/v2 setme",
        "P /user-center/update/userInfo setme",
        "G /user-hub/home/tab counts homeTab userId def.userId=@me n.activityCount=activity:creatorId n.courseCount=course:creatorId"
                + " n.assetCount=asset:creatorId",
        // component
        "P /course-center/image/activity/default/list const activityCovers",
        "P /material-center/search page material",
        "P /meeting-center/meeting/cover/list const activityCovers",
        "P /user-center/region/get/v2 list region where.level=!9 def.pid=0 pub",
        "P /user-center/workPlace/search list workPlace as.name=workPlaceName",
        "P /user-hub/coopGroup/default/logoList const groupLogos",
        // common / infrastructure
        "P /cms-center/expert/getExpertSuggestByBrand list expert",
        "G /heartbeat-center/config/policy const heartbeatPolicy",
        "P /heartbeat-center/hb/report add heartbeat",
        "P /message-center/notify/unread/v2 count notify where.userId=@me where.readed=!true",
        "P /moment-center/follower/batch add follow each=followToIds:followToId set.userId=@me set.followState=1 ret=followState"
                + " set.name=@name set.avatarUrl=@avatar embed=followToVO:user:followToId",
        "G /tenant-center/brand/getLatestBrand get brand brand def.brand=demo",
        "G /tenant-center/brand/getLatestVerCode get brand brand def.brand=demo",
        "P /tenant-center/brand/module/getByBrand get brand brand def.brand=demo",
        "G /toolkits-center/message/spaceNotReadCount count message in=!messageRead.messageId",
        "G /toolkits-center/timetable/selectTimeTableInfo list tcourse",
        "P /upload-center/app/token/get const uploadToken",
        "P /user-center/teacherInfo/search/withPaging/v2 page user",
        "P /user-center/userBrand/checkUserBrandPermission get brand brand soft ret=exists",
        // LanvoNix live server
        "G /lv/platform/data.api?method=interact.userCollectionPrograms page lvProgram pub",
        "G /lv/platform/data.api?method=interact.userCollectionProgramStageSubjects const lvStageSubjects pub",
        "* /lv/platform/data.api?method=interact.saveUserComment add lvComment pub",
        "G /lv/platform/data.api?method=program.navsAndLiveTypes const lvNavs pub",
        "* /lv/platform/data.api page lvProgram pub",
    };
}
