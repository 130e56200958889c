/*
 * Builds horizontal member-list rows in code: a white, vertically centred LinearLayout holding an
 * optional check view, a user info card and one trailing control. Each static factory creates the
 * container, runs init for full-width layout and padding, adds the children from start to end, and
 * stores each child in its field so adapters reach them through the getters. The factories differ
 * in the trailing control: an outlined button, a bordered status label, a plain coloured status
 * label, or a delete icon with no check view. A getter returns null for any child its factory did
 * not create.
 */
package com.lanvonix.shangxueyuan.customerviews.memberslist;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.UserInfoCardStyleFactory;

public class MembersItemView extends LinearLayout
{
    /**
     * Set by the three factories that add a check view; getAddMembersRemoveView leaves it null.
     */
    private MembersItemCheckView checkView;
    
    private UserInfoCardView userView;
    
    /**
     * Set only by getAddManagersListView and getAddMembersListView.
     */
    private AppCompatTextView statusView;
    
    /**
     * Set only by getAddMembersRemoveView.
     */
    private AppCompatImageButton deleteView;
    
    /**
     * Set only by getMembersListView.
     */
    private AppCompatButton buttonView;
    
    public MembersItemView(Context context)
    {
        this(context, null);
    }
    
    public MembersItemView(Context context,
            AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public MembersItemView(Context context,
            AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // With baseline alignment off, the image, card and button children are placed by the
        // centre-vertical gravity below rather than lined up on text baselines.
        setBaselineAligned(false);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
    }
    
    /**
     * Called by each factory right after construction, not by the constructors, so a row built any
     * other way gets no layout params or padding from here. End padding stays zero because every
     * trailing child supplies its own end margin or padding.
     */
    private void init()
    {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPaddingRelative(Dimen.DP12, Dimen.DP18, 0, Dimen.DP18);
    }
    
    public UserInfoCardView getUserView()
    {
        return userView;
    }
    
    public MembersItemCheckView getCheckView()
    {
        return checkView;
    }
    
    public AppCompatTextView getStatusView()
    {
        return statusView;
    }
    
    public AppCompatImageButton getDeleteView()
    {
        return deleteView;
    }
    
    public AppCompatButton getButtonView()
    {
        return buttonView;
    }
    
    /**
     * Row with check view, user card and a fixed-size outlined button of Dimen.DP80 by Dimen.DP30;
     * the button has no text here, so callers set it through getButtonView.
     */
    public static MembersItemView getMembersListView(Context context)
    {
        MembersItemView containerView = new MembersItemView(context);
        containerView.init();
        
        MembersItemCheckView checkView = MembersItemCheckView.get(context);
        containerView.addView(checkView);
        containerView.checkView = checkView;
        
        UserInfoCardView userView = getUserInfoCardView(context);
        
        containerView.addView(userView);
        containerView.userView = userView;
        
        
        AppCompatButton appCompatButton = new AppCompatButton(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Dimen.DP80, Dimen.DP30);
        layoutParams.setMarginEnd(Dimen.DP12);
        appCompatButton.setLayoutParams(layoutParams);
        // Zero padding gives the label the whole small fixed area instead of the default button
        // padding.
        appCompatButton.setPaddingRelative(0, 0, 0, 0);
        appCompatButton.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ff5293f5);
        appCompatButton.setTextColor(ContextCompat.getColor(context, R.color.color_5293f5));
        appCompatButton.setTextSize(12);
        containerView.addView(appCompatButton);
        containerView.buttonView = appCompatButton;
        
        
        return containerView;
        
    }
    
    
    /**
     * The trailing child is a wrap-content status label with a bordered background and inner
     * padding; its text is set later through getStatusView.
     */
    public static MembersItemView getAddManagersListView(Context context)
    {
        MembersItemView containerView = new MembersItemView(context);
        containerView.init();
        
        MembersItemCheckView checkView = MembersItemCheckView.get(context);
        containerView.addView(checkView);
        containerView.checkView = checkView;
        
        UserInfoCardView userView = getUserInfoCardView(context);
        containerView.addView(userView);
        containerView.userView = userView;
        
        AppCompatTextView statusView = new AppCompatTextView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(Dimen.DP12);
        statusView.setLayoutParams(layoutParams);
        statusView.setPaddingRelative(Dimen.DP10, Dimen.DP5, Dimen.DP10, Dimen.DP5);
        statusView.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ffe1e0e5);
        statusView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
        containerView.addView(statusView);
        containerView.statusView = statusView;
        
        return containerView;
    }
    
    /**
     * Same layout as getAddManagersListView, but the status label has a transparent background, no
     * inner padding and coloured text, and min width zero lets it shrink to its text.
     */
    public static MembersItemView getAddMembersListView(Context context)
    {
        MembersItemView containerView = new MembersItemView(context);
        containerView.init();
        
        MembersItemCheckView checkView = MembersItemCheckView.get(context);
        containerView.addView(checkView);
        containerView.checkView = checkView;
        
        UserInfoCardView userView = getUserInfoCardView(context);
        containerView.addView(userView);
        containerView.userView = userView;
        
        AppCompatTextView statusView = new AppCompatTextView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(Dimen.DP12);
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(Color.TRANSPARENT);
        statusView.setMinWidth(0);
        statusView.setTextColor(ContextCompat.getColor(context, R.color.color_5293f5));
        containerView.addView(statusView);
        containerView.statusView = statusView;
        
        return containerView;
    }
    
    /**
     * No check view is added, so getCheckView returns null on these rows; the trailing child is a
     * transparent image button with a close icon, whose padding on all sides enlarges its touch
     * area.
     */
    public static MembersItemView getAddMembersRemoveView(Context context)
    {
        MembersItemView containerView = new MembersItemView(context);
        containerView.init();
        
        UserInfoCardView userView = getUserInfoCardView(context);
        containerView.addView(userView);
        containerView.userView = userView;
        
        AppCompatImageButton deleteView = new AppCompatImageButton(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteView.setLayoutParams(layoutParams);
        deleteView.setPaddingRelative(Dimen.DP12, Dimen.DP12, Dimen.DP12, Dimen.DP12);
        deleteView.setBackgroundColor(Color.TRANSPARENT);
        deleteView.setImageResource(R.drawable.svg_close_dialog);
        containerView.addView(deleteView);
        containerView.deleteView = deleteView;
        
        return containerView;
    }
    
    /**
     * Width 0 with weight 1 makes the card take all the width left after the check view and
     * trailing control are measured, which pushes the trailing control to the row's end; the end
     * margin keeps a gap before it.
     */
    private static UserInfoCardView getUserInfoCardView(Context context)
    {
        UserInfoCardView userView = new UserInfoCardView(context, 3, UserInfoCardStyleFactory.newInstance("card_three"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMarginEnd(Dimen.DP12);
        userView.setLayoutParams(params);
        return userView;
    }
}
