/*
 * Shows a user card made of an optional round avatar and up to three rows of text slots, picking
 * one of three layouts from a styled integer attribute read at construction. findViews gathers the
 * text views into the tvInfos grid, with five slots in the first row and three in each of the
 * others, and hides every slot. A slot appears only once a setUserInfo call gives it non-empty
 * text. Setters address slots by row and column and hide a slot whose text is null or empty, while
 * the avatar is loaded with Glide and cropped to a circle. setClickArea wires the avatar and the
 * first three slots of the first two rows to open a personal or a group home page for a given id.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;

public class UserInfoCardView extends FrameLayout {
    /**
     * Layout variant: 0 and 1 share the single layout, 2 uses the two-row layout, any other value
     * the three-row layout; only 0 also hides the avatar.
     */
    private int mCardType;
    private TextView tv_label;
    private RelativeLayout rl_avatar;
    private ImageView iv_avaral;
    private TextView tv_11, tv_12, tv_13, tv_14, tv_15;
    private TextView tv_21, tv_22, tv_23;
    private TextView tv_31, tv_32, tv_33;

    /**
     * Indexed [row][column]. Only [0][0..4], [1][0..2] and [2][0..2] are filled, so the other four
     * cells stay null; any cell is also null when the inflated layout lacks its id.
     */
    private TextView[][] tvInfos = new TextView[3][5];

    public UserInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public UserInfoCardView(Context context) {
        this(context, null);
    }

    public UserInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.UserInfoCardView);
        // Reads index 1 of the UserInfoCardView styleable array with a default of 3, so without
        // the attribute the three-row layout is used; the array is recycled before inflation
        // because only this integer is kept.
        mCardType = a.getInteger(1, 3);
        a.recycle();
        switch (mCardType) {
            case 0:
            case 1:
                LayoutInflater.from(getContext()).inflate(R.layout.a_userinfo_cardview_single, this);
                break;
            case 2:
                LayoutInflater.from(getContext()).inflate(R.layout.a_userinfo_cardview_two, this);
                break;
            default:
                LayoutInflater.from(getContext()).inflate(R.layout.a_userinfo_cardview_three, this);
                break;
        }
        // Must run after inflation, since it looks up ids in the layout chosen above.
        findViews();
    }

    private void findViews() {
        tv_label = (TextView) findViewById(R.id.tv_label);
        rl_avatar = (RelativeLayout)findViewById(R.id.rl_avatar);
        iv_avaral = (ImageView) findViewById(R.id.iv_avaral);
        tv_11 = (TextView) findViewById(R.id.tv_11);
        tv_12 = (TextView) findViewById(R.id.tv_12);
        tv_13 = (TextView) findViewById(R.id.tv_13);
        tv_14 = (TextView) findViewById(R.id.tv_14);
        tv_15 = (TextView) findViewById(R.id.tv_15);
        tv_21 = (TextView) findViewById(R.id.tv_21);
        tv_22 = (TextView) findViewById(R.id.tv_22);
        tv_23 = (TextView) findViewById(R.id.tv_23);
        tv_31 = (TextView) findViewById(R.id.tv_31);
        tv_32 = (TextView) findViewById(R.id.tv_32);
        tv_33 = (TextView) findViewById(R.id.tv_33);
        tvInfos[0][0] = tv_11;
        tvInfos[0][1] = tv_12;
        tvInfos[0][2] = tv_13;
        tvInfos[0][3] = tv_14;
        tvInfos[0][4] = tv_15;

        tvInfos[1][0] = tv_21;
        tvInfos[1][1] = tv_22;
        tvInfos[1][2] = tv_23;

        tvInfos[2][0] = tv_31;
        tvInfos[2][1] = tv_32;
        tvInfos[2][2] = tv_33;

        for (int i = 0; i < tvInfos.length; i++) {
            for (int j = 0; j < tvInfos[i].length; j++) {
                // Every slot starts hidden until setText gives it text; setTextVisibility skips
                // slots whose id the layout lacked.
                setTextVisibility(tvInfos[i][j], GONE);
            }
        }
        if (mCardType==0){
            rl_avatar.setVisibility(GONE);
            iv_avaral.setVisibility(GONE);
        }else {
            rl_avatar.setVisibility(VISIBLE);
            iv_avaral.setVisibility(VISIBLE);
        }
    }

    private void setTextVisibility(TextView tv, int visibility) {
        if (tv != null) {
            tv.setVisibility(visibility);
        }
    }

    /**
     * Null and empty text both set the slot to GONE, so a blank slot takes no space instead of
     * showing as an empty view.
     */
    private void setText(TextView tv, CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            setTextVisibility(tv, GONE);
        } else {
            setTextVisibility(tv, VISIBLE);
            tv.setText(s);
        }
    }

    private void setTextColor(TextView tv, int color) {
        tv.setTextColor(color);
    }

    private void setTextColorSize(TextView tv, int color, int size) {
        tv.setTextColor(color);
        tv.setTextSize(size);
    }

    /**
     * Applies colour c999FA7 at 12 scaled pixels whether or not text is given, so the style is
     * already in place if the slot is filled later.
     */
    private void setTextColorSize(TextView tv, CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            setTextVisibility(tv, GONE);
            tv.setTextColor(getResources().getColor(R.color.c999FA7));
            tv.setTextSize(12);
        } else {
            tv.setTextColor(getResources().getColor(R.color.c999FA7));
            tv.setTextSize(12);
            setTextVisibility(tv, VISIBLE);
            tv.setText(s);
        }
    }

    /**
     * Checked variant: a row outside 0..2, a column outside 0..4, or a cell with no view each
     * throw IndexOutOfBoundsException. Example: (1, 3, text) throws, since row 1 fills only
     * columns 0 to 2.
     */
    public void setUserInfo(int row, int position, CharSequence s) {
        if (row < 0 || row >= tvInfos.length) {
            throw new IndexOutOfBoundsException();
        }
        if (position < 0 || position >= tvInfos[row].length) {

            throw new IndexOutOfBoundsException();
        }
        if (tvInfos[row][position] == null) {
            throw new IndexOutOfBoundsException();
        }
        setText(tvInfos[row][position], s);
    }

    /**
     * Value i goes to column i of the row; only the row is checked, and a null array changes
     * nothing. Example: setUserInfo(0, "A", null) shows "A" in the first slot and hides the
     * second.
     */
    public void setUserInfo(int row, CharSequence... s) {
        if (row < 0 || row >= tvInfos.length) {
            throw new IndexOutOfBoundsException();
        }
        if (s == null) {
            return;
        }
        for (int i = 0; i < s.length; i++) {
            setText(tvInfos[row][i], s[i]);
        }
    }

    /**
     * Same column mapping as setUserInfo, but each slot also gets the fixed colour and size of
     * setTextColorSize.
     */
    public void setUserInfoColorSize(int row, CharSequence... s) {
        if (row < 0 || row >= tvInfos.length) {
            throw new IndexOutOfBoundsException();
        }
        if (s == null) {
            return;
        }
        for (int i = 0; i < s.length; i++) {
            setTextColorSize(tvInfos[row][i], s[i]);
        }
    }

    /**
     * Same three checks as the single-slot setUserInfo; only the colour changes, while the text
     * and visibility stay as they are.
     */
    public void setUserInfoColor(int row, int position, int color) {
        if (row < 0 || row >= tvInfos.length) {
            throw new IndexOutOfBoundsException();
        }
        if (position < 0 || position >= tvInfos[row].length) {

            throw new IndexOutOfBoundsException();
        }
        if (tvInfos[row][position] == null) {
            throw new IndexOutOfBoundsException();
        }
        setTextColor(tvInfos[row][position], color);
    }

    /**
     * Colour i goes to column i; as in the text variant, only the row is checked.
     */
    public void setUserInfoColor(int row, int... color) {
        if (row < 0 || row >= tvInfos.length) {
            throw new IndexOutOfBoundsException();
        }
        if (color == null) {
            return;
        }
        for (int i = 0; i < color.length; i++) {
            setTextColor(tvInfos[row][i], color[i]);
        }
    }
    /**
     * Affects only the rl_avatar container; the image view inside keeps its own visibility.
     */
    public void setUserAvaralVisibility(int visibility){
        rl_avatar.setVisibility(visibility);
    }
    /**
     * icon_default_head is shown while loading, and circleCrop makes the result round.
     */
    public void setUserAvaral(String url) {
        GlideApp.with(this).load(url).placeholder(R.mipmap.icon_default_head).circleCrop().into(iv_avaral);
    }
    /**
     * isGray true shows tv_label and false hides it; the image is loaded the same way in both
     * cases.
     */
    public void setUserAvaral(String url, boolean isGray) {
        if(isGray){
            tv_label.setVisibility(VISIBLE);

        }else{
            tv_label.setVisibility(GONE);
        }
        GlideApp.with(this).load(url).placeholder(R.mipmap.icon_default_head).circleCrop().into(iv_avaral);
    }
    /**
     * Same load, but with a placeholder resource supplied by the caller.
     */
    public void setUserAvaral(String url, int placeholder) {
        GlideApp.with(this).load(url).placeholder(placeholder).circleCrop().into(iv_avaral);
    }


    //点击事件
    public void setClickArea(String id, String clickType) {
        // Without both an id and a click type, the avatar and six slots are made unclickable and
        // no new listeners are set.
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(clickType)) {
            iv_avaral.setClickable(false);
            tv_11.setClickable(false);
            tv_12.setClickable(false);
            tv_13.setClickable(false);
            tv_21.setClickable(false);
            tv_22.setClickable(false);
            tv_23.setClickable(false);
            return;
        }

        boolean canNextPersonlInfoActivity = !TextUtils.isEmpty(id);
        if (canNextPersonlInfoActivity) {
            // Only the exact string "group" sends taps to the cooperation page, with id passed as
            // the group id; any other type opens the personal page.
            if (!TextUtils.isEmpty(clickType) && clickType.equals("group")){
                iv_avaral.setOnClickListener(vi -> nextCooperationManageActivitys(vi, id));
                tv_11.setOnClickListener(vi -> nextCooperationManageActivitys(vi, id));
                tv_12.setOnClickListener(vi -> nextCooperationManageActivitys(vi, id));
                tv_13.setOnClickListener(vi -> nextCooperationManageActivitys(vi, id));
                tv_21.setOnClickListener(vi -> nextCooperationManageActivitys(vi, id));
                tv_22.setOnClickListener(vi -> nextCooperationManageActivitys(vi, id));
                tv_23.setOnClickListener(vi -> nextCooperationManageActivitys(vi, id));
            }else {
                iv_avaral.setOnClickListener(vi -> PersonalHomePageActivity.invoke(vi.getContext(), String.valueOf(id)));
                tv_11.setOnClickListener(vi -> PersonalHomePageActivity.invoke(vi.getContext(), String.valueOf(id)));
                tv_12.setOnClickListener(vi -> PersonalHomePageActivity.invoke(vi.getContext(), String.valueOf(id)));
                tv_13.setOnClickListener(vi -> PersonalHomePageActivity.invoke(vi.getContext(), String.valueOf(id)));
                tv_21.setOnClickListener(vi -> PersonalHomePageActivity.invoke(vi.getContext(), String.valueOf(id)));
                tv_22.setOnClickListener(vi -> PersonalHomePageActivity.invoke(vi.getContext(), String.valueOf(id)));
                tv_23.setOnClickListener(vi -> PersonalHomePageActivity.invoke(vi.getContext(), String.valueOf(id)));
            }

        }
    }
    /**
     * Called by the group listeners in setClickArea; the two extra arguments are the same on every
     * call.
     */
    public void nextCooperationManageActivitys( View view,String groupId) {
        CooperationHomePageActivity.invoke( view.getContext(),String.valueOf(groupId), "11",true);
    }


}
