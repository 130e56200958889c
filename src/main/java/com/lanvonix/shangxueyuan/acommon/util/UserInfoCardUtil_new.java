package com.lanvonix.shangxueyuan.acommon.util;

import android.text.TextUtils;

import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new.UserInfoCardBean;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new.UserInfoCardBean.UserType;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new.UserInfoCardStyle;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInManageBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberLecturerBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActTeacherSearchInfoBean;

/**
 * Turns the beans of the activity screens into {@link UserInfoCardBean}s and binds them to a
 * {@link UserInfoCardView_new}. The counterpart of {@link UserInfoCardUtil} for the new card.
 */
public class UserInfoCardUtil_new {

    /**
     * Activity list row: the creator, or the author group when the activity was published by a
     * group (group type 1 is a same-school group, any other a cross-school one).
     */
    public static void setUserInfoCard(UserInfoCardView_new cardView, ActiveBean bean, boolean isClickable) {
        UserInfoCardBean data = new UserInfoCardBean();
        if ("self".equals(bean.getAuthorType())) {
            data.setUserId(bean.getCreatorId());
            data.setAvatar(bean.getCreatorAvatar());
            data.setName(bean.getCreatorName());
            data.setUserType(getUserType(bean.getCreatorRole()));
            data.setUserTitle(bean.getCreatorTitle());
            data.setTag(bean.getCreatorTags());
        } else {
            data.setUserId(bean.getAuthorGroupId());
            data.setAvatar(bean.getAuthorGroupAvatar());
            data.setName(bean.getAuthorGroupName());
            data.setUserType(1 == bean.getAuthorGroupType() ? UserType.SAME_GROUP : UserType.CROSS_GROUP);
        }
        data.setOrganization(bean.getCreatorDescription());
        data.setAddress(bean.getCreatorProvinceName(), bean.getCreatorCityName(), bean.getCreatorAreaName());
        cardView.setUserInfo(data, UserInfoCardStyle.TWO_LINE, isClickable);
    }

    /**
     * Sign-in application row; the row shows the avatar itself, so the card has none.
     */
    public static void setUserInfoCard(UserInfoCardView_new cardView, ActiveSignInManageBean bean, boolean isClickable) {
        UserInfoCardBean data = new UserInfoCardBean();
        data.setUserId(parseId(bean.getCreatorId()));
        data.setAvatar(bean.getCreatorAvatar());
        data.setName(bean.getCreatorName());
        data.setLecturer(bean.isLecturer());
        data.setUserType(getUserType(bean.getCreatorRole()));
        data.setUserTitle(bean.getCreatorTitle());
        data.setTag(bean.getCreatorTags());
        data.setOrganization(bean.getCreatorDescription());
        data.setAddress(bean.getCreatorProvinceName(), bean.getCreatorCityName(), bean.getCreatorAreaName());
        cardView.setUserInfo(data, false, UserInfoCardStyle.TWO_LINE, isClickable);
    }

    /**
     * Teacher found when setting hosts or managers: job codes 1 and 4 work at a unit (work place),
     * the others at a school; the third line holds stages and subjects.
     */
    public static void setUserInfoCard(UserInfoCardView_new cardView, ActTeacherSearchInfoBean bean, boolean isClickable) {
        UserInfoCardBean data = new UserInfoCardBean();
        data.setUserId(bean.getUserId());
        data.setAvatar(bean.getIcon());
        data.setName(bean.getName());
        data.setUserTitle(bean.getJobName());
        data.setTag(bean.getUserTag());
        int jobCode = bean.getJob() != null ? bean.getJob().getCode() : 0;
        data.setUserType(getUserType(String.valueOf(jobCode)));
        if (jobCode == UserType.INSTRUCTOR || jobCode == UserType.OTHER) {
            data.setOrganization(bean.getWorkPlace() != null ? bean.getWorkPlace().getWorkPlaceName() : null);
        } else if (bean.getSchool() != null) {
            data.setOrganization(bean.getSchool().getSchoolName());
            data.setAddress(bean.getSchool().getAddress());
        }
        if (bean.getRegion() != null) {
            data.setAddress(bean.getRegion().getProvName(), bean.getRegion().getCityName(), bean.getRegion().getAreaName());
        }
        data.setSubjects(bean.getStageAndSubject());
        cardView.setUserInfo(data, UserInfoCardStyle.THREE_LINE, isClickable);
    }

    /**
     * Activity member or manager row. Role "0" has no school yet and gets placeholder lines.
     */
    public static void setUserInfoCard(UserInfoCardView_new cardView, ActMemberSearchBean.DataBean.MemberListBean bean, boolean isClickable) {
        UserInfoCardBean data = new UserInfoCardBean();
        data.setUserId(bean.getUserId());
        data.setAvatar(bean.memberAvatar);
        data.setName(bean.memberName);
        data.setTag(bean.memberTags);
        data.setUserType(getUserType(bean.memberRole));
        if ("0".equals(bean.memberRole)) {
            data.setOrganization("暂无学校信息");
            data.setSubjects("暂无学段学科信息");
        } else {
            data.setOrganization(bean.memberDescription);
            data.setAddress(bean.memberProvinceName, bean.memberCityName, bean.getMemberAreaName());
            data.setSubjects(bean.memberSubjects);
        }
        cardView.setUserInfo(data, UserInfoCardStyle.THREE_LINE, isClickable);
    }

    /**
     * Presenter (lecturer) row: no avatar; the tag tells an own-school from an external lecturer.
     */
    public static void setUserInfoCard(UserInfoCardView_new cardView, ActMemberLecturerBean bean, boolean isClickable) {
        UserInfoCardBean data = new UserInfoCardBean();
        data.setUserId(bean.getId());
        data.setName(bean.getName());
        data.setTag("school".equals(bean.getType()) ? "本校讲师" : "外聘讲师");
        data.setOrganization(bean.getDescription());
        data.setAddress(bean.getPresenterProvinceName(), bean.getPresenterCityName(), bean.getPresenterAreaName());
        cardView.setUserInfo(data, false, UserInfoCardStyle.TWO_LINE, isClickable);
    }

    /**
     * The host (lecturer) of an activity, as the detail bean carries it.
     */
    public static void setUserInfoCardActLecturer(UserInfoCardView_new cardView, ActDetailBean.DataBean bean, boolean isClickable) {
        UserInfoCardBean data = new UserInfoCardBean();
        data.setUserId(bean.getLecturer());
        data.setAvatar(bean.getLecturerAvatar());
        data.setName(bean.getLecturerName());
        data.setUserType(getUserType(bean.getLecturerRole()));
        data.setUserTitle(bean.getLecturerTitle());
        data.setTag(bean.getLecturerTags());
        data.setOrganization(bean.getLecturerDescription());
        data.setAddress(bean.getLecturerProvinceName(), bean.getLecturerCityName(), bean.getLecturerAreaName());
        data.setSubjects(bean.getLecturerSubjects());
        cardView.setUserInfo(data, UserInfoCardStyle.THREE_LINE, isClickable);
    }

    /**
     * Role codes 1 to 4 are the card's user types (instructor, leader, teacher, other); anything
     * else is shown as a teacher.
     */
    private static int getUserType(String role) {
        if (TextUtils.isEmpty(role)) {
            return UserType.TEACHER;
        }
        switch (role.trim()) {
            case "1":
                return UserType.INSTRUCTOR;
            case "2":
                return UserType.LEADER;
            case "4":
                return UserType.OTHER;
            default:
                return UserType.TEACHER;
        }
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }
}
