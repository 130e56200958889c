/*
 * Draws a row of filter tabs across the screen width, one per FilterTypeBean, and keeps each tab's
 * label, text color and arrow icon in step with what the user picked. setTabList inflates the tabs
 * and gives each one its tab type as its view id; getTabView finds a tab by that id, and the
 * update methods rely on it. Clicking a tab notifies the listener, marks that tab as current and
 * restyles the row. A tab whose label is still one of the defaults in title is drawn as
 * unselected, any other label as selected. A DismissFilterPopEvent arriving on RxBus drops the
 * current highlight.
 */
package com.lanvonix.shangxueyuan.business.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.bean.FilterTypeBean;
import com.lanvonix.shangxueyuan.business.active.event.DismissFilterPopEvent;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.ArrayList;

public class FilterLinearLayout extends LinearLayout {

    private Context mContext;
    /**
     * Read once in initView; each tab gets an equal share of this width.
     */
    private int mScreenWidth;
    private OnSelectListener mOnSelectListener;
    /**
     * Replaced, not merged, by setTabList.
     */
    private ArrayList<FilterTypeBean> mTabList = new ArrayList<>();
    /**
     * Default tab labels. A tab whose text equals one of these counts as having no filter chosen,
     * so any new default label must be added here or the tab will be drawn as selected.
     */
    private String title[] = {"学科学段","教研形式","标签","活动状态","活动范围","状态","范围"};
    /**
     * Loop index of the tab last clicked; it stays 0 until a tab is clicked.
     */
    private int currentIndex = 0;
    public FilterLinearLayout(Context context) {
        super(context);
        mContext = context;
        initView();
        // Registered here, and again in onAttachedToWindow if needed, because onDetachedFromWindow
        // unregisters and a view can be attached again.
        RxBus.getDefault().register(this);
    }

    public FilterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        RxBus.getDefault().register(this);

    }

    public FilterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        RxBus.getDefault().register(this);

    }

    /**
     * Each call appends a new set of tabs after any existing children, since addFilterTab removes
     * nothing first.
     */
    public void setTabList(ArrayList<FilterTypeBean> tabList){
        mTabList = tabList;
        addFilterTab();
    }

    /**
     * Needs a STAGE_SUBJECT_TYPE tab to exist. A code of "9999" is treated as nothing selected
     * for that part. For example, stage "初中" plus subject "数学" is shown as "初中数...".
     */
    public void updateStageSubjectTab(String stageCode,String stageName,String subjectCode,String subjectName){
        // Both views are found by scanning the children by id. stageCode and subjectCode must not
        // be null, because equals is called on them.
        TextView tab_name = (TextView)getTabView(FilterTypeBean.TAB_TYPE.STAGE_SUBJECT_TYPE).findViewById(R.id.tv_tab_name);
        ImageView iv_icon = (ImageView)getTabView(FilterTypeBean.TAB_TYPE.STAGE_SUBJECT_TYPE).findViewById(R.id.iv_icon);

        if(stageCode.equals("9999") && subjectCode.equals("9999")){
            iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_nomal));
            tab_name.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
            tab_name.setText("学科学段");
        }else if(stageCode.equals("9999") && !subjectCode.equals("9999")){
            iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
            tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            tab_name.setText(interceptThreeByte(subjectName));
        }else if(!stageCode.equals("9999") && subjectCode.equals("9999")){
            iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
            tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            tab_name.setText(interceptThreeByte(stageName));
        }else {
            iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
            tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            tab_name.setText(interceptThreeByte(stageName + subjectName));
        }
    }

    /**
     * Only the teaching-form, flag, status and range tab types are handled. Any other type
     * changes nothing. "不限" (unrestricted) puts back the default label, which must match an
     * entry of title.
     */
    public void updateSelectedTab(int tabType,String name){
        // A child with this tabType as its id must exist, because both lookups run before the
        // switch chooses a case.
        TextView tab_name = (TextView)getTabView(tabType).findViewById(R.id.tv_tab_name);
        ImageView iv_icon = (ImageView)getTabView(tabType).findViewById(R.id.iv_icon);
        switch (tabType){
            case FilterTypeBean.TAB_TYPE.TEACHING_FORM_TYPE:
                if("不限".equals(name)){
                    tab_name.setText("教研形式");
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_nomal));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                }else{
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
                    tab_name.setText(interceptThreeByte(name));
                }
                break;
            case FilterTypeBean.TAB_TYPE.FLAG_TYPE:
                if("不限".equals(name)){
                    tab_name.setText("标签");
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_nomal));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                }else{
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
                    tab_name.setText(interceptThreeByte(name));
                }
                break;
            case FilterTypeBean.TAB_TYPE.STATUS_TYPE:
                if("不限".equals(name)){
                    // The default label depends on whether BrandUtils reports this component. It
                    // must match the label the tab was built with, and both variants are listed in
                    // title.
                    if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "SHANGHAI_ONLINE_COMPONENT"))
                        tab_name.setText("状态");
                    else
                        tab_name.setText("活动状态");
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_nomal));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                }else{
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
                    tab_name.setText(interceptThreeByte(name));
                }
                break;
            case FilterTypeBean.TAB_TYPE.RANG_TYPE:
                if("不限".equals(name)){
                    // Same brand check as the status tab; both range labels are listed in title,
                    // so either one is drawn as unselected.
                    if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "SHANGHAI_ONLINE_COMPONENT"))
                        tab_name.setText("范围");
                    else
                        tab_name.setText("活动范围");
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_nomal));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                }else{
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
                    tab_name.setText(interceptThreeByte(name));
                }
                break;

        }
    }

    /**
     * Keeps the first three char values and appends "..." when the name is longer. For example, a
     * five-char name becomes three chars plus "...", while names of three or fewer pass unchanged.
     * A null name throws.
     */
    private String interceptThreeByte(String name){
        String result = name;
        if(name.length() > 3){
            result = name.substring(0,3) + "...";
        }
        return result;
    }

    /**
     * Linear scan of the direct children comparing view ids, which addFilterTab sets to the tab
     * type. Returns the first match, or null when none matches.
     */
    public View getTabView(int tabType){
        View selectedTab = null;
        for(int i = 0; i < getChildCount(); i++){
            if(tabType == getChildAt(i).getId()){
               selectedTab = getChildAt(i);
               break;
            }else{
               continue;
            }
        }
        return selectedTab;
    }

    private void addFilterTab(){
        for(int i = 0; i < mTabList.size(); i++){
            final FilterTypeBean filterTypeBean = mTabList.get(i);
            // Inflated with a null parent. The width and height set below are applied to ll_tab,
            // the clickable child, and the cast assumes its parent in the layout is a
            // LinearLayout.
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.active_filter_tab,null);
            final LinearLayout ll_tab = (LinearLayout) tabView.findViewById(R.id.ll_tab);
            TextView tab_name = (TextView)ll_tab.findViewById(R.id.tv_tab_name);
            tab_name.setText(filterTypeBean.getTabText());
            ImageView iv_icon = (ImageView)ll_tab.findViewById(R.id.iv_icon);
            // Copy of the loop index for the click listener, which stores it as currentIndex. It
            // equals the child index only if the layout held no children before this call.
            final int finalI = i;
            ll_tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told first; then this tab becomes current and every tab is
                    // restyled.
                    if(null != mOnSelectListener){
                        mOnSelectListener.onSelect(filterTypeBean);
                    }
                    currentIndex = finalI;
                    updateTabStatus();
                }
            });
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ll_tab.getLayoutParams();
            // Integer division splits the screen evenly. For example, a width of 1080 with 4 tabs
            // gives 270 px each, and any remainder stays unused. An empty list adds no tabs, so
            // this division never runs with zero.
            linearParams.width = mScreenWidth / mTabList.size();
            // Fixed 44 dp tab height, converted to pixels.
            linearParams.height = YXScreenUtil.dpToPxInt(mContext, 44);
            linearParams.gravity = Gravity.CENTER;
            ll_tab.setLayoutParams(linearParams);
            // The tab type becomes the view id so getTabView and the update methods can find this
            // tab later. Two beans with the same type would share an id, and only the first would
            // be found.
            tabView.setId(filterTypeBean.getTabType());
            addView(tabView);
        }
    }

    /**
     * The current tab gets the up arrow and the highlight color. Every other tab is styled by its
     * label: a default label from title means unselected, anything else means a filter is set.
     */
    public void updateTabStatus(){
        for(int j = 0; j < getChildCount(); j++){
            View tabView = getChildAt(j);
            TextView tab_name = (TextView)tabView.findViewById(R.id.tv_tab_name);
            ImageView iv_icon = (ImageView)tabView.findViewById(R.id.iv_icon);
            String name = tab_name.getText().toString();
            if(currentIndex == j){
                iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_up));
                tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            }else{
                int k;
                for(k = 0; k < title.length; k++){
                    if(name.equals(title[k])){
                        iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_nomal));
                        tab_name.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                        break;
                    }
                }
                // The loop reached the end without a match, so the label is a chosen value.
                if(k == title.length){
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
                }
            }
        }
    }

    /**
     * Same label test as updateTabStatus but with no current tab, so every tab returns to the
     * plain or the down-arrow style. Runs when the filter popup's dismiss event arrives.
     */
    public void updateTabCancleStaus(){
        for(int j = 0; j < getChildCount(); j++){
            View tabView = getChildAt(j);
            TextView tab_name = (TextView)tabView.findViewById(R.id.tv_tab_name);
            ImageView iv_icon = (ImageView)tabView.findViewById(R.id.iv_icon);
            String name = tab_name.getText().toString();
            int k;
            for(k = 0; k < title.length; k++){
                if(name.equals(title[k])){
                    iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_nomal));
                    tab_name.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                    break;
                }
            }
            if(k == title.length){
                iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.active_filter_select_down));
                tab_name.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            }
        }
    }

    private void initView(){
        mScreenWidth = YXScreenUtil.getScreenWidth(mContext);
    }

    public interface OnSelectListener{
        public void onSelect(FilterTypeBean filterTypeBean);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener){
        mOnSelectListener = onSelectListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard avoids a second registration, because the constructor has already registered.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding and calling this view while it is off
        // screen.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread because the handler restyles views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissFilterPopEvent event){
        updateTabCancleStaus();
    }
}
