/*
 * Outer shell of the add-members screen. It sets up the toolbar with a back arrow, holds the title
 * views and a bottom submit bar, and pushes the source-picker fragment through the host. The
 * submit bar shows a count of selected people and enables submit only when something or everything
 * is chosen. Clicks on submit go to a listener that the active fragment supplies. Tapping the
 * select-status button toggles a masked overlay that lists the selected members. Deleting a row
 * there unselects that member, posts an AddOrRemoveMemberEvent on EventBus and updates the count,
 * and the overlay closes once the list is empty.
 */
package com.lanvonix.shangxueyuan.business.addmembers.container;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.addmembers.base.AddMembersBaseFragment;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddOrRemoveMemberEvent;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersRemoveAdapter;
import com.lanvonix.shangxueyuan.business.addmembers.source.AddMembersSourceFragment;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AddMembersContainerFragment extends AddMembersBaseFragment {

    /**
     * These view fields are filled by AddMembersContainerFragment_ViewBinding and set back to null
     * on unbind.
     */
    FrameLayout mTitleContent;
    Toolbar mToolbar;
    TextView mTitleView;
    ImageView mArrowUp;
    Button mSelectStatus;
    Button mSubmit;
    View mSubmitArea;
    View mSubmitLine;
    FrameLayout mMasked;
    RecyclerView mRemoveListView;
    private AddMembersRemoveAdapter mRemoveAdapter;

    private View.OnClickListener mSubmitListener;
    /**
     * Records whether the overlay is open; seeSelectedMember toggles on it, and clickHideMasked
     * resets it.
     */
    private boolean maskedShowState;

    public AddMembersContainerFragment() {
        super(R.layout.fragment_add_members_container);
    }

    public static AddMembersContainerFragment newInstance() {
        return new AddMembersContainerFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The super call sets the host and hides the submit area, because onSubmitAreaShown is
        // false here. The toolbar is set up even without a host, but the source fragment and the
        // remove list both need one.
        super.onActivityCreated(savedInstanceState);
        initTitleContent();
        if (mHost == null) {
            return;
        }
        mHost.pushFragment(AddMembersSourceFragment.newInstance());
        initRemoveListView();
    }

    private void onBackPressed() {
        if (mHost == null) {
            return;
        }
        mHost.onBackPressed();
    }

    private void initTitleContent() {
        // The hosting activity must be an AppCompatActivity for this cast to succeed.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar title is switched off because titles are shown through mTitleView and
            // mTitleContent instead.
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void addTitleView(View view) {
        mTitleContent.addView(view);
    }

    public void setTitleText(CharSequence title) {
        mTitleView.setText(title);
    }

    public void showSubmitArea() {
        mSubmitLine.setVisibility(View.VISIBLE);
        mSubmitArea.setVisibility(View.VISIBLE);
    }

    public void hideSubmitArea() {
        mSubmitLine.setVisibility(View.GONE);
        mSubmitArea.setVisibility(View.GONE);
    }

    public void setSubmitText(String text) {
        // Null or empty text leaves the current button label unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mSubmit.setText(text);
    }

    public void refreshSubmitStatus(boolean isAllSelect, int selectMemberCount) {
        // In choose-all mode the label shows that everything is selected and submit is enabled,
        // whatever the count.
        if (isAllSelect) {
            mSelectStatus.setText("已全选");
            mSubmit.setEnabled(true);
            mSubmit.setTextColor(Color.WHITE);
            mSubmit.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
            return;
        }
        // For example, a count of 3 gives "已选3人" with a white label on a blue button. A count of 0
        // disables the button and shows grey text on a grey background.
        mSelectStatus.setText(String.format(Locale.CHINESE, "已选%d人", selectMemberCount));
        if (selectMemberCount <= 0) {
            mSubmit.setEnabled(false);
            mSubmit.setTextColor(ContextCompat.getColor(mSubmit.getContext(), R.color.color_999fa7));
            mSubmit.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
        } else {
            mSubmit.setEnabled(true);
            mSubmit.setTextColor(Color.WHITE);
            mSubmit.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
        }
    }

    public void setOnSubmitListener(View.OnClickListener listener) {
        mSubmitListener = listener;
    }

    /**
     * The binding's click listener calls this method; it does nothing until a listener has been
     * set.
     */
    void clickSubmit(View view) {
        if (mSubmitListener != null) {
            mSubmitListener.onClick(view);
        }
    }

    private void initRemoveListView() {
        if (mHost == null) {
            return;
        }
        mRemoveListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRemoveAdapter = new AddMembersRemoveAdapter();
        mRemoveAdapter.setOnDeleteListener((adapter, view, position, id) -> {
            // The position comes from the adapter's own data, so the removed row is the one that
            // was tapped.
            UserInfoCardHelpBean bean = mRemoveAdapter.getData().get(position);
            if (bean == null) {
                return;
            }
            // The selected flag is cleared before the event is posted, so subscribers receive a
            // bean that is already unselected.
            bean.setSelected(false);
            EventBus.getDefault().post(new AddOrRemoveMemberEvent(bean));
            mRemoveAdapter.remove(position);
            // After the row is removed, the adapter's item count is the new selection count.
            int selectMemberCount = mRemoveAdapter.getItemCount();
            refreshSubmitStatus(mHost.isChooseAll(), selectMemberCount);
            // Removing the last row closes the overlay.
            if (selectMemberCount == 0) {
                clickHideMasked();
            }
        });
        mRemoveListView.setAdapter(mRemoveAdapter);
    }

    void seeSelectedMember() {
        if (mHost == null) {
            return;
        }
        // No overlay opens in choose-all mode or when nothing is selected.
        if (mHost.isChooseAll()) {
            return;
        }
        List<UserInfoCardHelpBean> selectData = mHost.getSelectData();
        if (selectData.isEmpty()) {
            return;
        }
        if (NoFastClickUtils.isFastDoubleClick(500)) {// 如果500ms 内，连续点击，不处理第二次的点击
            return;
        }

        // A second tap while the overlay is open closes it instead.
        if (maskedShowState == true) {
            maskedShowState = false;
            clickHideMasked();
            return;
        }

        maskedShowState = true;
        mArrowUp.setImageResource(R.drawable.svg_arrow_up);
        mMasked.setVisibility(View.VISIBLE);
        // Each time the overlay opens, the list is refilled from the host's current selection.
        mRemoveAdapter.setNewData(selectData);
    }

    /**
     * This is reached by tapping the mask, from seeSelectedMember's toggle, and when the remove
     * list becomes empty.
     */
    void clickHideMasked() {
        maskedShowState = false;
        mArrowUp.setImageResource(R.drawable.svg_arrow_down);
        mMasked.setVisibility(View.GONE);
    }
}
