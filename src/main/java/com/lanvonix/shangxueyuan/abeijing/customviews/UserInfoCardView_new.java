/*
 * Builds a reusable profile card for either one person or a collaboration group, laid out as one,
 * two or three lines of text plus an optional round avatar. Callers fill a UserInfoCardBean and
 * pass it to a setUserInfo overload; the overloads funnel into the five-argument version. That
 * version first hides every line and text view, then shows only the lines the style needs and the
 * fields that have text. The bean's user type decides which fields go where: groups show
 * organization and address or a fixed cross-school label, while persons show title, tag,
 * organization, subjects and, unless instructor or other, address. A click handler is attached
 * only on request and opens a group or personal home page by user id.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 通用 个人信息卡片 含区域
 */
public class UserInfoCardView_new extends FrameLayout {

    /**
     * Avatar container; findViews hides it, and each setUserInfo call resizes it and decides
     * whether to show it.
     */
    private RelativeLayout rl_avatar;
    /**
     * Shown only when the bean marks a lecturer; it is toggled on every call that shows the
     * avatar.
     */
    private TextView tv_label;
    private ImageView iv_avaral;

    private LinearLayout ll_line1;
    private TextView tv_11;
    private TextView tv_12;
    private TextView tv_13;
    private TextView tv_14;
    private TextView tv_15;

    /**
     * These are looked up in resetAllViews rather than findViews, so they stay null until the
     * first setUserInfo call.
     */
    private LinearLayout ll_line2,ll_line3;
    private TextView tv_21,tv_22, tv_31;

    public UserInfoCardView_new(@NonNull Context context) {
        this(context,null);
    }

    public UserInfoCardView_new(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here, so inflation and view lookup happen once whichever
     * constructor creates the view.
     */
    public UserInfoCardView_new(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the attached root lets findViewById below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.a_userinfo_cardview_new, this);
        findViews();
    }

    private void findViews() {
        rl_avatar = findViewById(R.id.rl_avatar);
        tv_label = findViewById(R.id.tv_label);
        iv_avaral = findViewById(R.id.iv_avaral);
        rl_avatar.setVisibility(View.GONE);

        ll_line1 = findViewById(R.id.ll_line1);
        tv_11 = findViewById(R.id.tv_11);
        tv_12 = findViewById(R.id.tv_12);
        tv_13 = findViewById(R.id.tv_13);
        tv_14 = findViewById(R.id.tv_14);
        tv_15 = findViewById(R.id.tv_15);
    }

    /**
     * Null or empty text hides the view instead of leaving a blank gap in its line; any other text
     * shows the view and sets the text.
     */
    private void setText(TextView tv,CharSequence text){
        if (TextUtils.isEmpty(text)){
            tv.setVisibility(GONE);
            return;
        }
        tv.setVisibility(VISIBLE);
        tv.setText(text);
    }

    /**
     * 重设各个试图的显示与隐藏
     */
    private void resetAllViews(){

        // Everything starts GONE so that fields from an earlier bind with another style or user
        // type don't stay visible; the style switch then turns on only what it needs.
        rl_avatar.setVisibility(GONE);

        ll_line1.setVisibility(GONE);
        tv_11.setVisibility(GONE);
        tv_12.setVisibility(GONE);
        tv_13.setVisibility(GONE);
        tv_14.setVisibility(GONE);
        tv_15.setVisibility(GONE);

        // The second and third line views are resolved here, so any use of them must come after
        // this method has run once.
        ll_line2 = findViewById(R.id.ll_line2);
        tv_21 = findViewById(R.id.tv_21);
        tv_22 = findViewById(R.id.tv_22);

        ll_line2.setVisibility(GONE);
        tv_21.setVisibility(GONE);
        tv_22.setVisibility(GONE);

        ll_line3 = findViewById(R.id.ll_line3);
        tv_31 = findViewById(R.id.tv_31);

        ll_line3.setVisibility(GONE);
        tv_31.setVisibility(GONE);
    }

    /**
     * Shortest form: avatar shown at the style's default size and no click handling.
     */
    public void setUserInfo(UserInfoCardBean data,@UserInfoCardStyle int style){
        setUserInfo(data,true,style,false);
    }

    public void setUserInfo(UserInfoCardBean data, @UserInfoCardStyle int style,boolean isClick){
        setUserInfo(data,true,style,isClick);
    }

    /**
     * Avatar size comes from the style, for example TWO_LINE gives 32.
     */
    public void setUserInfo(UserInfoCardBean data,boolean showAvatar,@UserInfoCardStyle int style,boolean isClick){
        setUserInfo(data,showAvatar,getDefaultAvatarSize(style),style,isClick);
    }

    /**
     * 设置数据
     * @param data  数据
     * @param showAvatar   是否显示头像
     * @param avatarSize   头像的大小
     * @param style        卡片显示的样式
     * @param isClick      是否支持点击事件
     */
    public void setUserInfo(UserInfoCardBean data,boolean showAvatar, int avatarSize,@UserInfoCardStyle int style,boolean isClick){
        // Must run first, because besides hiding views it also looks up ll_line2, ll_line3 and
        // their text views used below.
        resetAllViews();
        // A style outside the three constants matches no case, leaving every line hidden while the
        // avatar and click steps below still run.
        switch (style) {
            case UserInfoCardStyle.THREE_LINE:
                ll_line1.setVisibility(VISIBLE);
                ll_line2.setVisibility(VISIBLE);
                ll_line3.setVisibility(VISIBLE);

                setText(tv_11,data.getName());
                if (data.isGroup()){//协作组
                    if (data.isCrossGroup()){//跨校
                        // Cross-school groups show only this fixed label on line two and skip
                        // organization and address.
                        setText(tv_21,"跨校协作组");
                    } else {
                        setText(tv_21,data.getOrganization());
                        setText(tv_22,data.getAddress());
                    }
                } else {//个人
                    setText(tv_12,data.getUserTitle());
                    setText(tv_13,data.getTag());
                    setText(tv_21,data.getOrganization());
                    // For instructors and other members tv_22 is not set, so it stays hidden from
                    // the reset.
                    if (!data.isInstructorOrOther()){//教师
                        setText(tv_22,data.getAddress());
                    }
                    // Subjects appear only in the three-line style and only for persons; for
                    // groups line three is made visible but its text view stays hidden.
                    setText(tv_31,data.getSubjects());
                }
                break;
            // Same mapping as THREE_LINE, minus the subjects line.
            case UserInfoCardStyle.TWO_LINE:
                ll_line1.setVisibility(VISIBLE);
                ll_line2.setVisibility(VISIBLE);
                ll_line3.setVisibility(GONE);

                setText(tv_11,data.getName());
                if (data.isGroup()){//协作组
                    if (data.isCrossGroup()){//跨校
                        setText(tv_21,"跨校协作组");
                    } else {
                        setText(tv_21,data.getOrganization());
                        setText(tv_22,data.getAddress());
                    }
                } else {//个人
                    setText(tv_12,data.getUserTitle());
                    setText(tv_13,data.getTag());
                    setText(tv_21,data.getOrganization());
                    if (!data.isInstructorOrOther()){//教师
                        setText(tv_22,data.getAddress());
                    }
                }
                break;
            // The one-line style packs everything into line one: the cross-school label moves to
            // tv_12, organization to tv_14 and address to tv_15.
            case UserInfoCardStyle.SINGLE_LINE:
                ll_line1.setVisibility(VISIBLE);
                ll_line2.setVisibility(GONE);
                ll_line3.setVisibility(GONE);

                setText(tv_11,data.getName());
                if (data.isGroup()){//协作组
                    if (data.isCrossGroup()){//跨校
                        setText(tv_12,"跨校协作组");
                    } else {
                        setText(tv_14,data.getOrganization());
                        setText(tv_15,data.getAddress());
                    }
                } else {//个人
                    setText(tv_12,data.getUserTitle());
                    setText(tv_13,data.getTag());
                    setText(tv_14,data.getOrganization());
                    if (!data.isInstructorOrOther()){//教师
                        setText(tv_15,data.getAddress());
                    }
                }
                break;
        }
        if (showAvatar){//头像
            rl_avatar.setVisibility(VISIBLE);
            tv_label.setVisibility(data.isLecturer() ? VISIBLE : GONE);
            // Glide loads the avatar into a circle crop and shows the default head image as its
            // placeholder.
            GlideApp.with(getContext())
                    .load(data.getAvatar())
                    .placeholder(R.mipmap.icon_default_head)
                    .circleCrop()
                    .into(iv_avaral);
            // avatarSize goes through YXScreenUtil.dpToPxInt and is written into the existing
            // layout params as both width and height, so the avatar stays square.
            rl_avatar.getLayoutParams().width = YXScreenUtil.dpToPxInt(getContext(),avatarSize);
            rl_avatar.getLayoutParams().height = YXScreenUtil.dpToPxInt(getContext(),avatarSize);
            rl_avatar.invalidate();//动态设置宽高必刷新
        }else {
            rl_avatar.setVisibility(GONE);
        }
        // A listener is attached only when isClick is true; a call with false leaves any listener
        // set by an earlier call untouched.
        if (isClick){
            setUserInfoCardClickable(data);
        }
    }

    /**
     * 点击事件
     * @param data  数据
     */
    public void setUserInfoCardClickable(UserInfoCardBean data){
        // The lambda keeps the bean reference and reads isGroup and getUserId at click time, so
        // changes made to that object later show up on click.
        setOnClickListener(view -> {
            if (data.isGroup()){
                // Both branches pass userId as a decimal string; groups go to the cooperation home
                // page with fixed extra arguments, and persons go to the personal home page.
                CooperationHomePageActivity.invoke(getContext(),String.valueOf(data.getUserId()),"11",true);
            } else {
                PersonalHomePageActivity.invoke(getContext(),String.valueOf(data.getUserId()));
            }
        });
    }

    /**
     * Default avatar size per style: 20 for one line, 32 for two and 48 for three; any other value
     * keeps the initial 48.
     */
    private int getDefaultAvatarSize(int style){
        int size = 48;
        switch (style){
            case UserInfoCardStyle.SINGLE_LINE:
                size = 20;
                break;
            case UserInfoCardStyle.TWO_LINE:
                size = 32;
                break;
            case UserInfoCardStyle.THREE_LINE:
                size = 48;
                break;
        }
        return size;
    }

    /**
     * 个人信息卡片样式 一行 两行 三行
     */
    @IntDef({
            UserInfoCardStyle.SINGLE_LINE,
            UserInfoCardStyle.TWO_LINE,
            UserInfoCardStyle.THREE_LINE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserInfoCardStyle{
        // SOURCE retention means these constants are checked only by lint on annotated arguments;
        // another int still compiles and falls through the style switch.
        int SINGLE_LINE = 1;
        int TWO_LINE = 2;
        int THREE_LINE = 3;
    }

    /**
     * Plain holder of the values the card shows; setUserInfo reads it only through the getters and
     * the is-methods.
     */
    public static class UserInfoCardBean {
        private long userId;//用户id
        private String avatar;//头像
        private String name;//名称
        /**
         * Starts as TEACHER, so a bean whose type is never set renders as a person whose address
         * is shown.
         */
        private int userType = UserType.TEACHER;//用户类型
        private boolean isLecturer;//是否是外访

        //单人时
        private String userTitle;
        private String tag;
        private String organization;//机构
        private String address;//地址
        private String subjects;//教授课程

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserType(@UserType int userType) {
            this.userType = userType;
        }

        public @UserType int getUserType() {
            return userType;
        }

        public void setLecturer(boolean lecturer) {
            isLecturer = lecturer;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Joins the tags with no separator and trims the ends, so ["a ", "b"] becomes "a b"; a
         * null or empty list gives "", which the card treats as empty and hides.
         */
        public void setTag(List<String> tags){
            StringBuffer buffer = new StringBuffer();
            if (tags != null && !tags.isEmpty()) {
                for (String s : tags) {
                    buffer.append(s);
                }
            }
            this.tag = buffer.toString().trim();
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getOrganization() {
            return organization;
        }

        public boolean isLecturer() {
            return isLecturer;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Appends only the non-empty parts in province, city, district order without separators,
         * so ("A", null, "C") gives "AC"; if all are empty the result is "".
         */
        public void setAddress(String province, String city, String district) {
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(province)) {
                buffer.append(province);
            }
            if (!TextUtils.isEmpty(city)) {
                buffer.append(city);
            }
            if (!TextUtils.isEmpty(district)) {
                buffer.append(district);
            }
            this.address = buffer.toString().trim();
        }

        public String getSubjects() {
            return subjects;
        }

        public void setSubjects(String subjects) {
            this.subjects = subjects;
        }

        /**
         * Only types 6 and 5 count as groups; every other value, including ones outside UserType,
         * is treated as a person.
         */
        public boolean isGroup(){
            return userType == UserType.CROSS_GROUP || userType == UserType.SAME_GROUP;
        }

        public boolean isCrossGroup(){
            return userType == UserType.CROSS_GROUP;
        }

        /**
         * The card uses this to leave out the address for these two types.
         */
        public boolean isInstructorOrOther(){
            return userType == UserType.INSTRUCTOR || userType == UserType.OTHER;//教研员、其他成员
        }

        /**
         * 个人信息卡片用户类型 跨校协作组 同校协作组  教师 部门领导 教研员 其他
         */
        @IntDef({
                UserType.CROSS_GROUP,
                UserType.SAME_GROUP,
                UserType.TEACHER,
                UserType.LEADER,
                UserType.INSTRUCTOR,
                UserType.OTHER,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface UserType{
            // The card and the checks above compare userType against these numbers directly, so
            // changing one changes which branch a bean takes.
            int CROSS_GROUP = 6;
            int SAME_GROUP = 5;
            int TEACHER = 3;
            int LEADER = 2;//未知
            int INSTRUCTOR = 1;//教研员
            int OTHER = 4;
        }
    }

}
