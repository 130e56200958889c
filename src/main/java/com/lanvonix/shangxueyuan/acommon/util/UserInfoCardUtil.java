/*
 * Fills a reusable user card view (avatar, numbered text slots and click behaviour) from the many
 * bean types that describe a creator, lecturer, member, speaker or publisher. Each public overload
 * maps its bean's fields onto slots 0, 1 and 2 of the card. The private helpers build the shared
 * parts: getLocation joins province, city and area, getTags takes the first tag, and checkClick
 * wires a tap to the personal home page. Where an author type is "self" the card shows the creator
 * and opens the personal page; otherwise it shows the author group and opens the cooperation page.
 * Each call overwrites only what it sets, so a view bound again keeps any avatar, slot or listener
 * the new call leaves alone.
 */
package com.lanvonix.shangxueyuan.acommon.util;

import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveReplyLikeBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicMemberBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberLecturerBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActTeacherSearchInfoBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SpeakerBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleDetailBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.List;

public class UserInfoCardUtil {
    /**
     * The location is computed once before branching. The self branch and the group-type-1 branch
     * use it; the other group branch passes null. Only the creator's first tag is shown.
     */
    public static void setUserInfoCard(UserInfoCardView userInfoCardView, ActiveBean bean, boolean isClickable) {
        String location = getLocation(bean.getCreatorRole(), bean.getCreatorProvinceName(), bean.getCreatorCityName(), bean.getCreatorAreaName());
        // The literal is the receiver, so a null author type falls into the group branch instead
        // of throwing.
        if ("self".equals(bean.getAuthorType())) {
            String tags = getTags(bean.getCreatorTags());
            userInfoCardView.setUserAvaral(bean.getCreatorAvatar());
            userInfoCardView.setUserInfo(0, bean.getCreatorName(), bean.getCreatorTitle(), tags, bean.getCreatorDescription(), location);
        } else {
            // Group type 1 keeps the creator's description and location. Any other type shows a
            // fixed label with no location.
            if (1 == bean.getAuthorGroupType()) {
                userInfoCardView.setUserAvaral(bean.getAuthorGroupAvatar());
                userInfoCardView.setUserInfo(0, bean.getAuthorGroupName(), null, null, bean.getCreatorDescription(), location);
            } else {
                userInfoCardView.setUserAvaral(bean.getAuthorGroupAvatar());
                userInfoCardView.setUserInfo(0, bean.getAuthorGroupName(), null, null, "跨校协作组", null);
            }
        }
        if (isClickable) {
            // The lambda holds the bean itself and reads getAuthorType when the card is tapped, so
            // it acts on the bean's values at click time.
            userInfoCardView.setOnClickListener(v -> {
                if ("self".equals(bean.getAuthorType())) {
                    PersonalHomePageActivity.invoke(userInfoCardView.getContext(), String.valueOf(bean.getCreatorId()));
                } else {
                    // The group id is sent as a string, and "11" and true are passed as fixed
                    // arguments.
                    CooperationHomePageActivity.invoke(userInfoCardView.getContext(), String.valueOf(bean.getAuthorGroupId()), "11", true);
                }
            });
        } else {
            // The empty listener replaces any listener left from an earlier bind of this view, so
            // a tap on a non-clickable card opens nothing.
            userInfoCardView.setOnClickListener(v -> {
            });
        }
    }

    /**
     * The text is the fixed prefix plus either the creator's name with the title appended
     * directly, or the group name. For example, name "Ann" and title "Lead" give "...AnnLead". The
     * text, the colour #5293f5 and fromSchoolName go to convertHtmlSpanned. Its result is shown
     * when it is non-null; otherwise the plain text is shown.
     */
    public static void setUserInfoTv(TextView tv, ActiveBean bean, boolean isClickable, String fromSchoolName) {
        if ("self".equals(bean.getAuthorType())) {
            String text = String.format("发起人: %s", bean.getCreatorName() + (TextUtils.isEmpty(bean.getCreatorTitle()) ? "" : bean.getCreatorTitle()));
            Spanned spanned = YXStringUtil.convertHtmlSpanned("#5293f5", text, fromSchoolName);
            tv.setText(spanned == null ? text : spanned);
        } else {
            String text = String.format("发起人: %s", bean.getAuthorGroupName());
            Spanned spanned = YXStringUtil.convertHtmlSpanned("#5293f5", text, fromSchoolName);
            tv.setText(spanned == null ? text : spanned);
        }
    }

    /**
     * Same branching as the ActiveBean overload, but it uses separate calls: slot 0 gets name,
     * title and tag, and slot 1 gets a description/location pair. Unlike that overload, a
     * non-clickable card gets no listener here.
     */
    public static void setUserInfoCard(UserInfoCardView userInfoCardView, ActDetailBean.DataBean bean, boolean isClickable) {
        String location = getLocation(bean.getCreatorRole(), bean.getCreatorProvinceName(), bean.getCreatorCityName(), bean.getCreatorAreaName());
        if ("self".equals(bean.getAuthorType())) {
            String tags = getTags(bean.getCreatorTags());
            userInfoCardView.setUserAvaral(bean.getCreatorAvatar());
            userInfoCardView.setUserInfo(0, bean.getCreatorName(), bean.getCreatorTitle(), tags);
            userInfoCardView.setUserInfo(1, new CharSequence[]{bean.getCreatorDescription(), location});
        } else {
            if (1 == bean.getAuthorGroupType()) {
                userInfoCardView.setUserAvaral(bean.getAuthorGroupAvatar());
                userInfoCardView.setUserInfo(0, bean.getAuthorGroupName(), null, null);
                userInfoCardView.setUserInfo(1, new CharSequence[]{bean.getCreatorDescription(), location});
            } else {
                userInfoCardView.setUserAvaral(bean.getAuthorGroupAvatar());
                userInfoCardView.setUserInfo(0, bean.getAuthorGroupName(), null, null);
                // A null second element means this card shows no location.
                userInfoCardView.setUserInfo(1, new CharSequence[]{"跨校协作组", null});
            }
        }
        if (isClickable) {
            userInfoCardView.setOnClickListener(v -> {
                if ("self".equals(bean.getAuthorType())) {
                    PersonalHomePageActivity.invoke(userInfoCardView.getContext(), String.valueOf(bean.getCreatorId()));
                } else {
                    CooperationHomePageActivity.invoke(userInfoCardView.getContext(), String.valueOf(bean.getAuthorGroupId()), "11", true);
                }
            });
        }
    }

    /**
     * Starts from the lecturer's full province/city/area location. When lecturerRole is set, roles
     * "1" and "4" rebuild it from the area alone, and every other role rebuilds the full form.
     * Every getLocation call here passes the creator's role, so a creator role of 1 or 4 yields
     * null in every case. Example: creator role "2", lecturer role "1", area "X" gives "X".
     */
    public static void setUserInfoCardLecturer(UserInfoCardView userInfoCardView, ActDetailBean.DataBean bean, boolean isClickable) {
        String location = getLocation(bean.getCreatorRole(), bean.lecturerProvinceName, bean.lecturerCityName, bean.lecturerAreaName);
        if (bean.lecturerRole != null) {
            switch (bean.getLecturerRole()) {
                case "1":
                case "4":
                    location = getLocation(bean.getCreatorRole(), null, null, bean.lecturerAreaName);
                    break;
                case "2":
                case "3":
                    location = getLocation(bean.getCreatorRole(), bean.lecturerProvinceName, bean.lecturerCityName, bean.lecturerAreaName);
                    break;
                default:
                    location = getLocation(bean.getCreatorRole(), bean.lecturerProvinceName, bean.lecturerCityName, bean.lecturerAreaName);
                    break;
            }
        }
        userInfoCardView.setUserAvaral(bean.getLecturerAvatar());
        userInfoCardView.setUserInfo(0, bean.lecturerName, bean.lecturerTitle, bean.lecturerTags);
        userInfoCardView.setUserInfo(1, new CharSequence[]{bean.lecturerDescription, location});
    }

    /**
     * The empty role string fails to parse inside getLocation and becomes 3, so the full
     * province/city/area location is always built. The tag slot gets a fixed label for "school" or
     * "outside" types and an empty string for any other type.
     */
    public static void setUserInfoCardSpeaker(UserInfoCardView userInfoCardView, SpeakerBean.DataBean bean, boolean isClickable) {
        String provinceName = bean.getPresenterProvinceName();
        String cityname = bean.getPresenterCityName();
        String countryname = bean.getPresenterAreaName();
        String location = getLocation("", provinceName, cityname, countryname);
        String teacherWho = "";
        if ("school".equals(bean.getType())) {
            teacherWho = "本校教师";
        } else if ("outside".equals(bean.getType())) {
            teacherWho = "外聘教师";
        }
        userInfoCardView.setUserAvaral(bean.getPresenterAvatar());
        userInfoCardView.setUserInfo(0, bean.getName(), null, teacherWho);
        userInfoCardView.setUserInfo(1, new CharSequence[]{bean.getDescription(), location});
    }

    /**
     * Uses the colour/size setter. Display branches on "group" while the click branches on "self".
     * An author type that is neither, including null, therefore shows the creator, but a tap opens
     * the cooperation page.
     */
    public static void setUserInfoCardInLanvoNixQuan(UserInfoCardView userInfoCardView, ActDetailBean.DataBean bean, boolean isClickable) {
        String location = getLocation(bean.getCreatorRole(), bean.getCreatorProvinceName(), bean.getCreatorCityName(), bean.getCreatorAreaName());
        if ("group".equals(bean.getAuthorType())) {
            if (1 == bean.getAuthorGroupType()) {
                // Group type 1 shows the creator's description and location under the group name.
                // Other group types show only a fixed label.
                userInfoCardView.setUserInfoColorSize(0, bean.getAuthorGroupName(),
                        null, null, bean.getCreatorDescription(), location);
            } else {
                userInfoCardView.setUserInfoColorSize(0, bean.getAuthorGroupName(),
                        "跨校协作组");
            }
        } else {
            userInfoCardView.setUserInfoColorSize(0, bean.getCreatorName(),
                    bean.getCreatorTitle(), null, bean.getCreatorDescription(), location);
        }
        if (isClickable) {
            userInfoCardView.setOnClickListener(v -> {
                if ("self".equals(bean.getAuthorType())) {
                    PersonalHomePageActivity.invoke(userInfoCardView.getContext(), String.valueOf(bean.getCreatorId()));
                } else {
                    CooperationHomePageActivity.invoke(userInfoCardView.getContext(), String.valueOf(bean.getAuthorGroupId()), "11", true);
                }
            });
        }
    }

    /**
     * Slots 1 and 2 first get the description and subjects, and the tag item of slot 0 is
     * coloured. A non-null memberRole may then overwrite them. A null role keeps these defaults.
     */
    public static void setUserInfoCard(UserInfoCardView userCardView, ActMemberSearchBean.DataBean.MemberListBean bean, boolean isClickable) {
        userCardView.setUserAvaral(bean.memberAvatar);
        userCardView.setUserInfo(0, bean.memberName, null, bean.memberTags);
        // Item 2 of slot 0 is the tag passed just above.
        userCardView.setUserInfoColor(0, 2, ContextCompat.getColor(userCardView.getContext(), R.color.color_5293f5));
        userCardView.setUserInfo(1, new CharSequence[]{bean.getMemberDescription(), ""});
        userCardView.setUserInfo(2, new CharSequence[]{bean.memberSubjects, ""});

        if (bean.memberRole != null) {
            switch (bean.memberRole) {
                // Role "0" replaces both slots with fixed placeholder text.
                case "0":
                    userCardView.setUserInfo(1, new CharSequence[]{"暂无学校信息", ""});
                    userCardView.setUserInfo(2, new CharSequence[]{"暂无学段学科信息", ""});
                    break;
                // Roles "2" and "3" join province and city with no separator and ignore the area.
                // For example, "P" and "C" give "PC", and both empty give "".
                case "2":
                case "3":
                    String city = "";
                    // city is always "" here, so an empty province makes the location start empty.
                    String title = TextUtils.isEmpty(bean.memberProvinceName) ? city : bean.memberProvinceName;
                    title += (!TextUtils.isEmpty(bean.memberCityName) ? bean.memberCityName : "");
                    userCardView.setUserInfo(1, new CharSequence[]{bean.getMemberDescription(), title});
                    break;
                case "1":
                case "4":
                // Roles "1", "4" and any unlisted value reset slot 1 to the description with an
                // empty location. Slot 2 keeps the subjects.
                default:
                    userCardView.setUserInfo(1, new CharSequence[]{bean.getMemberDescription(), ""});
                    break;
            }
        }
        checkClick(userCardView, isClickable, String.valueOf(bean.getUserId()));
    }

    /**
     * The five-argument form puts the description into slot 0 alongside name and tag. Slot 1 is
     * not touched.
     */
    public static void setUserInfoCard(UserInfoCardView userCardView, ActiveTopicMemberBean.Member member, boolean isClickable) {
        userCardView.setUserAvaral(member.getUserAvatar());
        userCardView.setUserInfo(0, member.getUserName(), null, member.getUserTags(), member.getUserDescription());
        checkClick(userCardView, isClickable, String.valueOf(member.getUserId()));
    }

    /**
     * The avatar is set once and then set again with the lecturer flag, only when BrandUtils
     * reports both the module and its component. The second call comes last, so it is the one
     * applied.
     */
    public static void setUserInfoCard(UserInfoCardView userCardView, ActiveReplyLikeBean bean, boolean isClickable) {
        userCardView.setUserAvaral(bean.getCreatorAvatar());
        if (BrandUtils.isExistsModule("ACTIVITY_MODULE") && BrandUtils.isExistsComponent("ACTIVITY_MODULE", "MANAGER_COMPONENT")) {
            userCardView.setUserAvaral(bean.getCreatorAvatar(), bean.isLecturer());
        }
        userCardView.setUserInfo(0, bean.getCreatorName(), bean.getCreatorTitle(), bean.getCreatorTags());
        String location = getLocation(bean.getCreatorRole(), bean.getCreatorProvinceName(),
                bean.getCreatorCityName(), bean.getCreatorAreaName());

        // Role "0" shows a placeholder instead of school and location. Every other role, including
        // null, shows description and location.
        if (!TextUtils.isEmpty(bean.getCreatorRole()) && "0".equals(bean.getCreatorRole())) {
            userCardView.setUserInfo(1, new CharSequence[]{"暂无学校信息", ""});
        } else {
            userCardView.setUserInfo(1, new CharSequence[]{bean.getCreatorDescription(), location});
        }
        checkClick(userCardView, isClickable, String.valueOf(bean.getCreatorId()));
    }

    /**
     * Sets no avatar, so the view keeps whatever avatar it already showed.
     */
    public static void setUserInfoCard(UserInfoCardView userCardView, ActiveTopicReplyBean bean, boolean isClickable) {
        userCardView.setUserInfo(0, bean.getCreatorName()
                , bean.getCreatorTitle(), bean.getCreatorTags(), bean.getCreatorDescription());
        checkClick(userCardView, isClickable, String.valueOf(bean.getCreatorId()));
    }

    /**
     * Unlike setUserInfoCardLecturer, this passes the lecturer's own role to getLocation. The tap
     * target is the id from getLecturer, not a user id.
     */
    public static void setUserInfoCardActLecturer(UserInfoCardView userCardView, ActDetailBean.DataBean bean, boolean isClickable) {
        userCardView.setUserAvaral(bean.getLecturerAvatar());
        userCardView.setUserInfo(0, bean.getLecturerName(), bean.getLecturerTitle(), bean.getLecturerTags());
        userCardView.setUserInfoColor(0, 2, ContextCompat.getColor(userCardView.getContext(), R.color.color_5293f5));
        userCardView.setUserInfo(1, new CharSequence[]{bean.getLecturerDescription(),
                getLocation(bean.getLecturerRole(), bean.getLecturerProvinceName(), bean.getLecturerCityName(), bean.getLecturerAreaName())});
        userCardView.setUserInfo(2, bean.getLecturerSubjects());
        checkClick(userCardView, isClickable, String.valueOf(bean.getLecturer()));
    }

    /**
     * Slot 1 defaults to school name and address, so getSchool must be non-null. Job codes 1 and 4
     * replace it with the single workplace name (null when there is no workplace). Codes 2 and 3
     * replace it with school name and region location. Any other code keeps the default.
     */
    public static void setUserInfoCard(UserInfoCardView userCardView, ActTeacherSearchInfoBean bean, boolean isClickable) {
        userCardView.setUserAvaral(bean.getIcon());
        userCardView.setUserInfo(0, bean.getName(), bean.getJobName(), bean.getUserTag());
        userCardView.setUserInfoColor(0, 2, ContextCompat.getColor(userCardView.getContext(), R.color.color_5293f5));
        userCardView.setUserInfo(1, new CharSequence[]{bean.getSchool().getSchoolName(), bean.getSchool().getAddress()});
        if (bean.getJob() != null) {
            switch (bean.getJob().getCode()) {
                case 1:
                    userCardView.setUserInfo(1, bean.getWorkPlace() != null ? bean.getWorkPlace().getWorkPlaceName() : null);
                    break;
                case 2:
                case 3:
                    // Codes 2 and 3 also need getRegion to be non-null. The region parts are
                    // joined by the role-less getLocation, so they are never hidden.
                    userCardView.setUserInfo(1, new CharSequence[]{bean.getSchool().getSchoolName(), getLocation(bean.getRegion().getProvName(), bean.getRegion().getCityName(), bean.getRegion().getAreaName())});
                    break;
                case 4:
                    userCardView.setUserInfo(1, bean.getWorkPlace() != null ? bean.getWorkPlace().getWorkPlaceName() : null);
                    break;
            }
        }

        // Slot 2 is set after the job switch, whatever the job code.
        userCardView.setUserInfo(2, bean.getStageAndSubject());

        checkClick(userCardView, isClickable, String.valueOf(bean.getUserId()));
    }

    /**
     * Hides the avatar and puts the name and a type label into slot 0. Type "school" gets one
     * label; any other type, including null, gets the other.
     */
    public static void setUserInfoCard(UserInfoCardView userCardView, ActMemberLecturerBean bean, boolean isClickable) {
        userCardView.setUserAvaralVisibility(View.GONE);
        userCardView.setUserInfo(0, new CharSequence[]{bean.getName()
                , "school".equals(bean.getType()) ? "本校讲师" : "外聘讲师"});
        // Item 1 of slot 0 is the type label, so only the label is coloured.
        userCardView.setUserInfoColor(0, 1, ContextCompat.getColor(userCardView.getContext(), R.color.color_5293f5));
        userCardView.setUserInfo(1, new CharSequence[]{bean.getDescription(), getLocation(bean.getPresenterProvinceName(), bean.getPresenterCityName(), bean.getPresenterAreaName())});
        checkClick(userCardView, isClickable, String.valueOf(bean.getId()));

    }


    /**
     * A null bean clears the avatar, the click area and both slots, then returns early. A bean
     * without addition keeps jobType and groupRangeCode at 0, which fall to the blank default
     * branches.
     */
    public static void setUserInfoCardYanSheQu(UserInfoCardView userCardView, MomentBean.DataBean.RowsBean.PublisherBean bean, boolean isClickable) {
        String cityName = null;
        String job = null, tag = null, workPlace = null, school = null, groupRange = null;
        int jobType = 0, groupRangeCode = 0;
        if (bean == null) {
            userCardView.setUserAvaral(null);
            userCardView.setClickArea(null, null);
            userCardView.setUserInfo(0, "", "", "");
            userCardView.setUserInfo(1, new CharSequence[]{"", ""});
            return;
        }
        userCardView.setUserAvaral(bean.getAvatarUrl());
        if (bean.addition != null) {
            // Only the first tag is shown. A null or empty tag list gives null.
            tag = bean.addition.tags != null && !bean.getAddition().tags.isEmpty() ? bean.addition.tags.get(0) : null;
            job = bean.addition.job != null ? bean.addition.job : null;
            cityName = bean.addition.cityName != null ? bean.addition.cityName : null;
            school = bean.addition.school != null ? bean.addition.school : null;
            groupRange = bean.addition.groupRange != null ? bean.addition.groupRange : null;
            workPlace = bean.addition.workPlace != null ? bean.addition.workPlace : null;
            jobType = bean.getAddition().getJobCode();
            groupRangeCode = bean.getAddition().getGroupRangeCode();
        }
        if ("person".equals(bean.userType)) {
            userCardView.setUserInfo(0, TextUtils.isEmpty(bean.name) ? "" : bean.name, job, tag);
            // Job codes 1 and 4 show the workplace, 2 and 3 show school and city, and any other
            // code, including 0, blanks slot 1.
            switch (jobType) {
                case 1:
                    userCardView.setUserInfo(1, new CharSequence[]{workPlace, ""});
                    break;
                case 2:
                case 3:
                    userCardView.setUserInfo(1, new CharSequence[]{school, cityName});
                    break;
                case 4:
                    userCardView.setUserInfo(1, new CharSequence[]{workPlace, ""});
                    break;
                default:
                    userCardView.setUserInfo(1, new CharSequence[]{"", ""});
            }
        } else if ("group".equals(bean.userType)) {
            userCardView.setUserInfo(0, TextUtils.isEmpty(bean.name) ? "" : bean.name, "", "");
            // For groups, range code 1 shows school and city, 2 shows the group range text, and
            // any other code blanks slot 1.
            switch (groupRangeCode) {
                case 1:
                    userCardView.setUserInfo(1, new CharSequence[]{school, cityName});
                    break;
                case 2:
                    userCardView.setUserInfo(1, new CharSequence[]{groupRange, ""});
                    break;
                default:
                    userCardView.setUserInfo(1, new CharSequence[]{"", ""});
            }
        } else {
            userCardView.setUserInfo(0, "", "", "");
            userCardView.setUserInfo(1, new CharSequence[]{"", ""});
        }


        // The click area is set only when clickable. A non-clickable bind leaves any area set by
        // an earlier bind in place.
        if (isClickable) {
            userCardView.setClickArea(bean.id, bean.userType);
        }
    }

    /**
     * Unlike the MomentBean overload, a null bean only clears the avatar and touches no text. A
     * null userType or an unmatched code leaves the slots as they were, so earlier text stays on a
     * reused view.
     */
    public static void setUserInfoCardYanSheQu(UserInfoCardView userCardView, CircleDetailBean.PublisherBean bean, boolean isClickable) {
        String cityName = null;
        String job = null, tag = null, workPlace = null, school = null, groupRange = null;
        userCardView.setUserAvaral(bean == null ? null : bean.getAvatarUrl());

        if (bean != null) {
            if (bean.getAddition() != null) {
                tag = bean.getAddition().getTags() != null && !bean.getAddition().getTags().isEmpty() ? bean.getAddition().getTags().get(0) : null;
                job = bean.getAddition().getJob() != null ? bean.getAddition().getJob() : null;
                cityName = bean.getAddition().getCityName() != null ? bean.getAddition().getCityName() : null;
                school = bean.getAddition().getSchool() != null ? bean.getAddition().getSchool() : null;
                groupRange = bean.getAddition().getGroupRange() != null ? bean.getAddition().getGroupRange() : null;
                workPlace = bean.getAddition().getWorkPlace() != null ? bean.getAddition().getWorkPlace() : null;
            }
            if (bean.getUserType() != null) {
                if (bean.getUserType().equals("person")) {
                    userCardView.setUserInfo(0, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName(), job, tag);

                    // The job switch runs only when addition exists. There is no default, so codes
                    // outside 1 to 4 leave slot 1 unchanged.
                    if (bean.getAddition() != null) {
                        switch (bean.getAddition().getJobCode()) {
                            case 1:
                                userCardView.setUserInfo(1, new CharSequence[]{workPlace, ""});
                                break;
                            case 2:
                            case 3:
                                userCardView.setUserInfo(1, new CharSequence[]{school, cityName});
                                break;
                            case 4:
                                userCardView.setUserInfo(1, new CharSequence[]{workPlace, ""});
                                break;
                        }
                    }
                } else if (bean.getUserType().equals("group")) {
                    userCardView.setUserInfo(0, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName(), "", "");

                    if (bean.getAddition() != null) {
                        // Range codes other than 1 and 2 leave slot 1 unchanged.
                        switch (bean.getAddition().getGroupRangeCode()) {
                            case 1:
                                userCardView.setUserInfo(1, new CharSequence[]{school, cityName});
                                break;
                            case 2:
                                userCardView.setUserInfo(1, new CharSequence[]{groupRange, ""});
                                break;
                        }
                    }

                }
            }

            // Clicks are wired only for a non-null bean that is clickable. A null bean never
            // reaches this point.
            if (isClickable) {
                userCardView.setClickArea(bean.getId(), bean.getUserType());
            }
        }
    }

    /**
     * Parses role as an integer. Null or non-numeric text throws, which is caught and treated as
     * role 3, so the full location is built. Roles 1 and 4 return null. Every other role joins the
     * non-empty parts with no separator. Example: role "2" with "P", "C", "" gives "PC", and role
     * "4" gives null.
     */
    private static String getLocation(String role, String province, String city, String area) {
        int roleType;
        String location;

        try {
            roleType = Integer.parseInt(role);
        } catch (Exception e) {
            roleType = 3;
        }

        switch (roleType) {
            case 1:
            case 4:
                location = null;
                break;
            default:
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(province)) {
                    stringBuffer.append(province);
                }
                if (!TextUtils.isEmpty(city)) {
                    stringBuffer.append(city);
                }
                if (!TextUtils.isEmpty(area)) {
                    stringBuffer.append(area);
                }

                // trim only strips outer whitespace. When every part is empty the result is "",
                // not null.
                location = stringBuffer.toString().trim();
                break;
        }

        return location;

    }

    /**
     * Same joining as above with no role check, so it never returns null. When every part is empty
     * it returns "".
     */
    private static String getLocation(String province, String city, String area) {
        String location;

        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(province)) {
            stringBuffer.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            stringBuffer.append(city);
        }
        if (!TextUtils.isEmpty(area)) {
            stringBuffer.append(area);
        }

        location = stringBuffer.toString().trim();

        return location;
    }

    /**
     * Returns the first tag, or null for a null or empty list.
     */
    private static String getTags(List<String> tags) {
        if (tags != null && !tags.isEmpty()) {
            return tags.get(0);
        } else {
            return null;
        }
    }

    /**
     * Installs a listener only when clickable. When not clickable it leaves any existing listener
     * on the view. The userId arrives already converted to a string by the caller.
     */
    private static void checkClick(UserInfoCardView userCardView, boolean isClickable, String userId) {
        if (isClickable) {
            userCardView.setOnClickListener(v -> PersonalHomePageActivity.invoke(userCardView.getContext(), userId));
        }
    }
}
