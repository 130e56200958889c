/*
 * Collects a person's card fields through chained setters and, in build, turns them into a
 * UserInfoCardBean whose three text lines and click action depend on jobType. Callers start with
 * the static Builder(context), set fields in any order, then call build last, because build reads
 * the fields once and copies the results out. The first line picks name, name plus job name, or
 * phone number by jobType, and may wrap that text in a highlight span. Lines two and three pick
 * workplace, school plus address, stage and subject, or a string resource, unless showLineInfo is
 * 1. The click listener opens the user's own info page, a cooperation home page or a personal home
 * page.
 */
package com.lanvonix.shangxueyuan.bean;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 构造老师信息卡片的 UI 对象
 */
public class UserInfoCardHelpBean {
    /**
     * Codes accepted by setMemberType; only MEMBER_MANAGER and MEMBER_ASSISTANT_MANAGER produce a
     * label on the card.
     */
    public static final int MEMBER = 0;// 组员
    public static final int MEMBER_MANAGER = 1; //  组长
    public static final int MEMBER_ASSISTANT_MANAGER = 2;  //  副组长
    public static final int MEMBER_UNKNOWN = -1; // 未知身份

    /**
     * Source-only annotation that lets lint check ints passed as member types; it has no effect at
     * runtime.
     */
    @IntDef(value = {MEMBER, MEMBER_MANAGER, MEMBER_ASSISTANT_MANAGER, MEMBER_UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MemberType{

    }
    /**
     * Turned into a string id when the click listener is built, and that id is passed to the home
     * page screen.
     */
    private long cardId;

    /**
     * Adds the codes 404, 1001 and 1002 to the inherited job codes; the line builders test jobType
     * against these as well as against the literal codes 0 to 4.
     */
    public interface JobType extends TeacherInfo.JobTypeBean.JobCode {
        /** 没有信息 */
        int NO_INFO = 404;

        /** 跨校协同 */
        int CROSS_COOP = 1002;

        /** 校内协同 */
        int INSIDE_COOP = 1001;
    }

    /**
     * Selects the branch that each of the three line builders and the click listener take; a value
     * that none of them matches leaves that line empty.
     */
    private int jobType;
    private String memberTypeName;
    private int memberTypeCode;
    private int avatarType;
    private String avatar;
    private String jobName;
    private String name;

    /**
     * Shown as the first line only when jobType is JobType.NO_INFO.
     */
    private String phoneNumber;

    private String tag;
    private String stageAndSubject;
    private String schoolName;
    private String workPlaceName;
    private String address;
    private boolean selected;
    private boolean forbid;
    private int followState;

    /**
     * Used only to load the string resources for lines two and three. Being transient keeps it out
     * of Java serialization, and when it is null those resource-based lines come out empty.
     */
    private transient Context mContext;
    /**
     * When equal to "user_center", clicking opens the user's own info screen, whatever jobType or
     * cardId is set.
     */
    private String linkType;
    private String highlightColor;
    private String highlightKeyword;
    /**
     * Defaults to true, so a built card gets a click listener unless setCanClick(false) is called.
     */
    private boolean canClick = true;
    /**
     * A value of 1 blanks the second and third lines; any other value, including the default 0,
     * leaves them to the jobType rules.
     */
    private int showLineInfo;
    private int userSchoolRange;

    /**
     * Private so that instances are made only through Builder; the context may be null, which
     * affects only the resource-based text.
     */
    private UserInfoCardHelpBean(Context context) {
        mContext = context;
    }

    public static UserInfoCardHelpBean Builder(Context context) {
        return new UserInfoCardHelpBean(context);
    }

    public long getCardId() {
        return cardId;
    }

    public UserInfoCardHelpBean setCardId(long cardId) {
        this.cardId = cardId;
        return this;
    }

    public int getJobType() {
        return jobType;
    }

    public UserInfoCardHelpBean setJobType(int jobType) {
        this.jobType = jobType;
        return this;
    }

    /**
     * Writes the same jobName field as setJobName.
     */
    @Deprecated
    public UserInfoCardHelpBean setJob(String job) {
        return setJobName(job);
    }

    public String getJobName() {
        return jobName;
    }

    public UserInfoCardHelpBean setJobName(String jobName) {
        this.jobName = jobName;
        return this;
    }

    public int getMemberType() {
        return memberTypeCode;
    }


    /**
     * Stores the code and derives the card label at the same moment, so memberTypeName always
     * matches the last code set. MEMBER, MEMBER_UNKNOWN and any unlisted number all clear the
     * label to null; for example, setMemberType(5) leaves no label.
     */
    public UserInfoCardHelpBean setMemberType(int memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
        switch (memberTypeCode) {
            case MEMBER_MANAGER:
                memberTypeName = "组长";
                break;
            case MEMBER_ASSISTANT_MANAGER:
                memberTypeName = "副组长";
                break;

            case MEMBER:
            case MEMBER_UNKNOWN:
            default:
                memberTypeName = null;
                break;
        }
        return this;
    }

    public UserInfoCardHelpBean setAvatarType(int avatarType) {
        this.avatarType = avatarType;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserInfoCardHelpBean setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * Never returns null: an unset or null name reads as an empty string.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public UserInfoCardHelpBean setName(String name) {
        this.name = name;
        return this;
    }

    public UserInfoCardHelpBean setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public UserInfoCardHelpBean setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getStageAndSubject() {
        return stageAndSubject;
    }

    public UserInfoCardHelpBean setStageAndSubject(String stageAndSubject) {
        this.stageAndSubject = stageAndSubject;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public UserInfoCardHelpBean setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public String getWorkPlaceName() {
        return workPlaceName;
    }

    public UserInfoCardHelpBean setWorkPlaceName(String workPlaceName) {
        this.workPlaceName = workPlaceName;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public UserInfoCardHelpBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public UserInfoCardHelpBean setCanClick(boolean canClick) {
        this.canClick = canClick;
        return this;
    }

    public UserInfoCardHelpBean setLinkType(String linkType) {
        this.linkType = linkType;
        return this;
    }

    public UserInfoCardHelpBean setHighlightColor(String color) {
        this.highlightColor = color;
        return this;
    }

    public UserInfoCardHelpBean setHighlightKeyword(String keyword) {
        this.highlightKeyword = keyword;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public UserInfoCardHelpBean setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isForbid() {
        return forbid;
    }

    public UserInfoCardHelpBean setForbid(boolean isForbid) {
        this.forbid = isForbid;
        return this;
    }

    public int getFollowState() {
        return followState;
    }

    public UserInfoCardHelpBean setFollowState(int followState) {
        this.followState = followState;
        return this;
    }

    public UserInfoCardHelpBean setShowLineInfo(int code) {
        this.showLineInfo = code;
        return this;
    }

    public int getUserSchoolRange() {
        return userSchoolRange;
    }

    public UserInfoCardHelpBean setUserSchoolRange(int userSchoolRange) {
        this.userSchoolRange = userSchoolRange;
        return this;
    }

    /**
     * 第一行文字，由于每个类型都不同，所以单独处理
     */
    private CharSequence getOneTextContent() {
        // Starts out empty, so any jobType outside the listed cases yields an empty first line
        // rather than null.
        CharSequence text = "";
        switch (jobType) {
            // Codes 1 to 4 show the name and job name joined; for example, name "Wang" and job
            // "Teacher" give "Wang  Teacher".
            case 1:
            case 2:
            case 3:
            case 4:
                text = getGoodUserOneContent();
                break;

            case 0:
                text = name;
                if (text == null) {
                    text = "";
                }
                break;

            // With no profile data, the phone number is used as the title line; it is empty if
            // none was set.
            case JobType.NO_INFO:
                text = phoneNumber;
                if (text == null) {
                    text = "";
                }
                break;
            case JobType.INSIDE_COOP:
            case JobType.CROSS_COOP:
                text = name;
                if (text == null) {
                    text = "";
                }
                break;
        }

        // Highlighting needs both a color and a keyword. The text is passed as a String, and the
        // helper's Spanned replaces it only when non-null; otherwise the plain text is kept.
        if (!TextUtils.isEmpty(highlightColor) && !TextUtils.isEmpty(highlightKeyword)) {
            Spanned spanned = YXStringUtil.convertHtmlSpanned(highlightColor, String.valueOf(text), highlightKeyword);
            if (spanned != null) {
                text = spanned;
            }
        }
        return text;
    }

    /**
     * Joins name and job name with SPACE_CONTENT, skipping empty parts. The separator is added
     * before jobName even when name is empty, so a job name "Teacher" on its own gives "
     * Teacher".
     */
    private String getGoodUserOneContent() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name);
        }
        if (!TextUtils.isEmpty(jobName)) {
            builder.append(SPACE_CONTENT)
                    .append(jobName);
        }
        return builder.toString();
    }

    /**
     * Two-space separator shared by the first-line and second-line joiners.
     */
    public static final String SPACE_CONTENT = "  ";

    /**
     * 第二行文字，由于每个类型都不同，所以单独处理
     */
    private String getTwoTextContent() {
        // Checked before the jobType switch, so showLineInfo 1 blanks this line for every jobType.
        if(showLineInfo == 1) {
            return "";
        }
        String text = "";
        // Code 0 has no case here, so it yields an empty second line.
        switch (jobType) {
            case 1:
                if (workPlaceName != null) {
                    text = workPlaceName;
                }
                break;
            // The resource text is available only when a context was supplied.
            case JobType.NO_INFO:
                if (mContext != null) {
                    text = mContext.getString(R.string.no_school_info);
                }
                break;
            case 2:
            case 3:
            case JobType.INSIDE_COOP:
                text = getGoodTwoContent();
                break;
            case 4:
                if (workPlaceName != null) {
                    text = workPlaceName;
                }
                break;
            // Cross-school cooperation shows a fixed resource string instead of the school, while
            // INSIDE_COOP above shows school and address.
            case JobType.CROSS_COOP:
                if (mContext != null) {
                    text = mContext.getString(R.string.cross_school_coop);
                }
                break;
        }
        return text;
    }

    /**
     * Uses the same joining rule as the first line: school "No.1 School" and address "East Road"
     * give "No.1 School  East Road", and an address on its own keeps its two leading spaces.
     */
    private String getGoodTwoContent() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(schoolName)) {
            builder.append(schoolName);
        }
        if (!TextUtils.isEmpty(address)) {
            builder.append(SPACE_CONTENT)
                    .append(address);
        }
        return builder.toString();
    }

    /**
     * 第三行文字，由于每个类型都不同，所以单独处理
     */
    private String getThreeTextContent() {
        if(showLineInfo == 1) {
            return "";
        }
        String text = "";
        // Only codes 1 to 4 and NO_INFO fill this line; code 0 and both cooperation codes leave it
        // empty.
        switch (jobType) {
            case 1:
            case 2:
            case 3:
            case 4:
                if (stageAndSubject != null) {
                    text = stageAndSubject;
                }
                break;
            case JobType.NO_INFO:
                if (mContext != null) {
                    text = mContext.getString(R.string.no_stage_subject_info);
                }
                break;
        }

        return text;
    }

    /**
     * 设置点击事件
     */
    @Nullable
    private View.OnClickListener setInfoClickListener() {
        // Returning null gives the card no click action at all.
        if (!canClick) {
            return null;
        }
        // Checked before jobType, so a user_center link wins even on a cooperation card.
        if ("user_center".equals(linkType)){
            return v -> PersonalInfoActivity.invoke(v.getContext());
        }
        // Built once here and captured by the lambdas below; for example, cardId 42 becomes "42".
        final String id = String.valueOf(cardId);
        if (JobType.INSIDE_COOP == jobType || JobType.CROSS_COOP == jobType) {
            // These lambdas capture cardId when built, not when clicked. Calling setCardId after
            // build() does not change where an already built card navigates.
            return v -> CooperationHomePageActivity.invoke(v.getContext(), id, "11", true);
        } else {
            // Every jobType other than the two cooperation codes, including NO_INFO and unknown
            // codes, opens the personal home page.
            return v -> PersonalHomePageActivity.invoke(v.getContext(), id);
        }
    }

    /**
     * 最终构造出一个UI对象
     */
    public UserInfoCardBean build() {
        // Each line builder and the listener factory runs once here, so the card holds a snapshot,
        // and setters called after build do not change it.
        UserInfoCardBean userInfoCardBean = new UserInfoCardBean(
                memberTypeName,
                avatarType,
                avatar,
                getOneTextContent(),
                tag,
                getTwoTextContent(),
                getThreeTextContent(),
                setInfoClickListener()
        );

        return userInfoCardBean;
    }

}
