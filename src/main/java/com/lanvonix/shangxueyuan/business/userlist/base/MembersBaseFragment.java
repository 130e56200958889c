/*
 * Base fragment for user-list screens, with a title bar, a searchable list, and a bottom bar
 * holding a select-status button and a submit button. onCreateView inflates and binds the layout
 * once, sets up the title through the isShowTitle and getTitleText hooks, then calls the
 * subclass's initView. Other helpers let subclasses toggle the bottom bar, style the submit
 * button, and read the page type from the arguments or the launching intent.
 */
package com.lanvonix.shangxueyuan.business.userlist.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.customerviews.SearchRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersListBaseAdapter;

import java.io.Serializable;

public abstract class MembersBaseFragment extends BaseButterKnifeFragment {

    @BindView(R.id.title_content)
    FrameLayout mTitleContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.top_line)
    View mTopLine;
    @BindView(R.id.list_view)
    protected SearchRecyclerView<UserInfoCardHelpBean, MembersListBaseAdapter.ViewHolder> mListView;
    @BindView(R.id.bottom_line)
    View mBottomLine;
    @BindView(R.id.bottom_content)
    LinearLayout mBottomContent;
    @BindView(R.id.select_status)
    Button mSelectStatus;
    @BindView(R.id.submit)
    Button mSubmit;
    /**
     * Cached root view; it keeps onCreateView from inflating and binding again when the fragment's
     * view is requested again.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the same view is returned, and neither initTitleContent nor initView runs
        // again.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_user_list, container, false);
        ButterKnife.bind(this, mView);
        initTitleContent();
        initView();
        return mView;
    }

    /**
     * Looks up "type" in the fragment arguments first, then in the activity's intent. Falls back
     * to NONE when neither has it or no activity is attached.
     */
    protected PageType getPageType() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            PageType targetType = (PageType) bundle.getSerializable("type");
            if (targetType != null) {
                return targetType;
            }
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return PageType.NONE;
        }
        Intent intent = activity.getIntent();
        Serializable typeSer = intent.getSerializableExtra("type");
        if (typeSer == null) {
            return PageType.NONE;
        }
        return (PageType) typeSer;
    }

    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    private void initTitleContent() {
        // The host activity must be an AppCompatActivity for this cast.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Without an activity, or when a subclass turns the title off, both the title frame and
        // its top divider are hidden.
        if (appCompatActivity == null || !isShowTitle()) {
            mTitleContent.setVisibility(View.GONE);
            mTopLine.setVisibility(View.GONE);
        } else {
            appCompatActivity.setSupportActionBar(mToolbar);
            // The navigation arrow closes the activity through onBackPressed.
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
                actionBar.setDisplayHomeAsUpEnabled(true);
                //隐藏title
                actionBar.setDisplayShowTitleEnabled(false);
            }
            // The text goes into the layout's own title view, because the action bar's title
            // display is turned off above.
            setTitleText(getTitleText());
        }
    }

    /**
     * A null title leaves the current text unchanged, which is what the default getTitleText
     * produces.
     */
    protected void setTitleText(String title) {
        if (title == null) {
            return;
        }
        mTitle.setText(title);
    }

    protected void addTitleView(View view) {
        mTitleContent.addView(view);
    }

    /**
     * Checks only the bottom container; the divider line is always shown and hidden together with
     * it.
     */
    protected boolean isShowBottomContent(){
        return mBottomContent.getVisibility()==View.VISIBLE;
    }

    protected void showBottomContent(){
        mBottomLine.setVisibility(View.VISIBLE);
        mBottomContent.setVisibility(View.VISIBLE);
    }

    protected void hideBottomContent(){
        mBottomLine.setVisibility(View.GONE);
        mBottomContent.setVisibility(View.GONE);
    }

    /**
     * Swaps the background drawable along with the enabled state so the button's look follows it.
     */
    protected void setSubmitEnabled(boolean enable){
        mSubmit.setEnabled(enable);
        if(enable){
            mSubmit.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
        }else {
            mSubmit.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
        }
    }
    protected void setSelectStatusText(String text){
        mSelectStatus.setText(text);
    }

    protected void setSubmitText(String text){
        mSubmit.setText(text);
    }

    protected void setSubmitText(int res){
        mSubmit.setText(res);
    }

    /**
     * Subclasses override this to hide the title bar.
     */
    protected boolean isShowTitle() {
        return true;
    }

    protected String getTitleText() {
        return null;
    }

    /**
     * Called once, after the views are bound and the title is set up.
     */
    protected abstract void initView();
}
