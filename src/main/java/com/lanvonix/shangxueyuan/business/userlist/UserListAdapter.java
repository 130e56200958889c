/*
 * Binds user rows for the list screens in one of two modes, picked by the page type. On the
 * member-management main and delete pages, each row shows a check mark, and row taps select or
 * report a user. On other pages, each row shows a button: it is driven by the member type on the
 * assistant-management page and by the follow state elsewhere. Payload updates redraw only the
 * button, plus the card on the assistant page, and taps are reported to listeners that the host
 * sets.
 */
package com.lanvonix.shangxueyuan.business.userlist;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.customerviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemCheckView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersListBaseAdapter;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.DialogUtils;

public class UserListAdapter extends MembersListBaseAdapter {

    /**
     * Read on every bind to choose the mode; change it with setPageType so that existing rows are
     * redrawn.
     */
    private PageType mPageType;
    private Activity mActivity;

    private OnStateChangeListener mFollowChangeListener;
    private View.OnClickListener mDeleteSelectedListener;
    private OnStateChangeListener mAssistantManagerChangeListener;
    private OnManagerChangeListener mManagerChangeListener;

    /**
     * Highlighted in each card; setting it does not redraw, so it shows up from the next bind.
     */
    private String keyword;

    public UserListAdapter(PageType pageType, Activity activity) {
        super(0);
        this.mPageType = pageType;
        mActivity = activity;
    }

    /**
     * Rebinds all rows so each switches mode, then scrolls back to the first row.
     */
    public void setPageType(PageType type) {
        mPageType = type;
        notifyDataSetChanged();
        getRecyclerView().smoothScrollToPosition(0);
    }

    /**
     * Only the two member-management selection pages are check mode; assistant management uses
     * buttons. A null page type makes this switch throw NullPointerException, so one must be set
     * before rows are bound.
     */
    private boolean isCheckMode() {
        switch (mPageType) {
            case TYPE_MEMBER_MANAGE_MAIN:
            case TYPE_MEMBER_MANAGE_DELETE:
                return true;
        }
        return false;
    }

    @Override
    protected void onAddItemDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new SpaceItemDecoration(mContext, R.color.color_f4f3f7, 1, 12));
    }

    @Override
    protected View getItemView(int position, ViewGroup parent) {
        return MembersItemView.getMembersListView(mContext);
    }


    /**
     * A partial update. Rows in check mode ignore the payload, and on the assistant page the card
     * is redrawn too. The payload must be an Integer (member type or follow state), or the button
     * is left as it was.
     */
    @Override
    protected void onConvertPayloads(int position, Object payload, MembersItemView itemView, UserInfoCardHelpBean helpBean) {
        if (isCheckMode()) {
            return;
        }
        if (mPageType == PageType.TYPE_MEMBER_MANAGE_ASSISTANT) {
            setAssistantManagerButtonInfoAndCard(position, payload, itemView, helpBean);
        } else {
            setButtonInfo(position, payload, itemView, helpBean);
        }
    }

    @Override
    protected void onConvertDefault(int position, MembersItemView itemView, UserInfoCardHelpBean helpBean) {
        if (isCheckMode()) {
            showCheckMode(position, itemView, helpBean);
        } else {
            showButtonMode(position, itemView, helpBean);
        }
    }

    @Override
    protected void onShowUserInfo(UserInfoCardView view, UserInfoCardHelpBean helpBean) {

        // Job codes 1001 and 1002, the ones UserListActivity makes from job types 1 and 2, get
        // avatar type 4; any other code, such as 404, gets 1.
        int jobType = helpBean.getJobType();
        if (jobType == 1001 || jobType == 1002) {
            helpBean.setAvatarType(4);
        } else {
            helpBean.setAvatarType(1);
        }

        // Cards take no taps in check mode, where row taps are set up by setCheckInfo instead.
        helpBean
                .setHighlightColor("#5293f5")
                .setHighlightKeyword(keyword)
                .setMemberType(helpBean.getMemberType())
                .setCanClick(!isCheckMode());

        view.setData(helpBean.build());
    }

    private void showCheckMode(int position, MembersItemView itemView, UserInfoCardHelpBean helpBean) {
        MembersItemCheckView checkView = itemView.getCheckView();
        if (checkView != null) {
            checkView.setVisibility(View.VISIBLE);
        }
        AppCompatButton buttonView = itemView.getButtonView();
        if (buttonView != null) {
            buttonView.setVisibility(View.GONE);
        }

        setCheckInfo(position, itemView, helpBean);
    }

    private void showButtonMode(int position, MembersItemView itemView, UserInfoCardHelpBean helpBean) {
        MembersItemCheckView checkView = itemView.getCheckView();
        if (checkView != null) {
            checkView.setVisibility(View.GONE);
        }
        AppCompatButton buttonView = itemView.getButtonView();
        if (buttonView != null) {
            buttonView.setVisibility(View.VISIBLE);
        }
        // This is the same int a payload update would carry, so full and partial binds draw the
        // button alike.
        int value = mPageType == PageType.TYPE_MEMBER_MANAGE_ASSISTANT ? helpBean.getMemberType() : helpBean.getFollowState();
        setButtonInfo(position, value, itemView, helpBean);
    }

    private void setCheckInfo(int position, MembersItemView itemView, UserInfoCardHelpBean helpBean) {
        MembersItemCheckView checkView = itemView.getCheckView();
        // Member type 1 rows cannot be selected: the row stops taking clicks, the check mark is
        // disabled, and no listener is attached.
        if (helpBean.getMemberType() == 1) {
            itemView.setClickable(false);
            if (checkView != null) {
                checkView.disable();
            }
            return;
        }
        if (checkView != null) {
            checkView.setCheckStatus(helpBean.isSelected());
        }
        // On the main management page a tap does not toggle selection; it reports the position and
        // the user's school range to the host.
        if (mPageType == PageType.TYPE_MEMBER_MANAGE_MAIN) {
            itemView.setOnClickListener(view -> {
                if (mManagerChangeListener != null) {
                    mManagerChangeListener.onChangeListener(position, helpBean.getUserSchoolRange());
                }
            });
        } else {
            itemView.setOnClickListener(view -> {
                // Selection lives in helpBean, so it survives recycling and rebinding; the view is
                // flipped to match.
                boolean selected = helpBean.isSelected();
                if (checkView != null) {
                    checkView.setCheckStatus(!selected);
                }
                helpBean.setSelected(!selected);

                if (mDeleteSelectedListener != null) {
                    // Called with a null view purely as a signal that the selection changed.
                    mDeleteSelectedListener.onClick(null);
                }
            });
        }


    }

    private void setButtonInfo(int position, Object payload, MembersItemView itemView, UserInfoCardHelpBean helpBean) {
        if (mPageType == PageType.TYPE_MEMBER_MANAGE_ASSISTANT) {
            setAssistantManagerButtonInfo(position, payload, itemView, helpBean);
        } else {
            setFollowButtonInfo(position, payload, itemView, helpBean);
        }
    }

    /**
     * Follow states map to looks: 0 and 3 share one style, 1 and 2 share another and differ only
     * in text, and any other state hides the button while keeping its space.
     */
    private void setFollowButtonInfo(int position, Object payload, MembersItemView itemView, UserInfoCardHelpBean helpBean) {
        AppCompatButton buttonView = itemView.getButtonView();
        if (buttonView != null && payload instanceof Integer) {
            int followState = (int) payload;
            switch (followState) {
                case 0:
                case 3:
                    buttonView.setVisibility(View.VISIBLE);
                    buttonView.setText("\u5173\u6ce8");
                    buttonView.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ff5293f5);
                    buttonView.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
                    break;
                case 1:
                    buttonView.setVisibility(View.VISIBLE);
                    buttonView.setText("\u5df2\u5173\u6ce8");
                    buttonView.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ffe1e0e5);
                    buttonView.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
                    break;
                case 2:
                    buttonView.setVisibility(View.VISIBLE);
                    buttonView.setText("\u4e92\u76f8\u5173\u6ce8");
                    buttonView.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ffe1e0e5);
                    buttonView.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
                    break;
                default:
                    buttonView.setVisibility(View.INVISIBLE);
                    break;
            }

            // The listener captures the state bound here, so the action follows what the button
            // showed, not later data.
            buttonView.setOnClickListener(v -> {
                // When an activity was given and the teacher profile is incomplete, a prompt is
                // shown and no follow change is reported; with no activity, this check is skipped.
                if (mActivity != null && !LocalDataSource.getInstance().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(mActivity, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                if (mFollowChangeListener != null) {
                    int followAction = 0;
                    int jobType = helpBean.getJobType();
                    // Job codes 1001 and 1002 are followed as groups, all others as users.
                    String followType = jobType == 1001 || jobType == 1002 ? "group" : "user";
                    // States 0 and 3 ask to follow (action 1), and 1 and 2 ask to unfollow (action
                    // 0). For example, a row showing state 2 for job code 404 reports type user
                    // and action 0. Other states report nothing.
                    switch (followState) {
                        case 0:
                        case 3:
                            followAction = 1;
                            break;
                        case 1:
                        case 2:
                            followAction = 0;
                            break;
                        default:
                            return;
                    }
                    mFollowChangeListener.onChangeListener(position, helpBean.getCardId(), followType, followAction);
                }

            });
        }
    }


    private void setAssistantManagerButtonInfo(int position, Object payload, MembersItemView itemView, UserInfoCardHelpBean helpBean) {

        AppCompatButton buttonView = itemView.getButtonView();
        if (buttonView != null && payload instanceof Integer) {
            int memberType = (int) payload;
            // Member type 1 hides the button, 2 shows the cancel label, and any other value shows
            // the setting label in the same style as follow states 0 and 3.
            switch (memberType) {
                case 1:
                    buttonView.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    buttonView.setVisibility(View.VISIBLE);
                    buttonView.setText(android.R.string.cancel);
                    buttonView.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ffe1e0e5);
                    buttonView.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
                    break;
                default:
                    buttonView.setVisibility(View.VISIBLE);
                    buttonView.setText(R.string.setting);
                    buttonView.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ff5293f5);
                    buttonView.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
                    break;
            }
            buttonView.setOnClickListener(v -> {
                if (mAssistantManagerChangeListener == null) {
                    return;
                }
                // The shared listener type is reused here: its type slot carries the user's name,
                // and its state slot carries the member type bound to this row.
                mAssistantManagerChangeListener.onChangeListener(position, helpBean.getCardId(), helpBean.getName(), memberType);
            });
        }
    }

    /**
     * Redraws the card before the button, so a payload update also refreshes the card data,
     * including member type.
     */
    private void setAssistantManagerButtonInfoAndCard(int position, Object payload, MembersItemView itemView, UserInfoCardHelpBean helpBean) {
        UserInfoCardView userView = itemView.getUserView();
        if (userView != null) {
            onShowUserInfo(userView, helpBean);
        }
        setAssistantManagerButtonInfo(position, payload, itemView, helpBean);
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnFollowChangeListener(OnStateChangeListener listener) {
        mFollowChangeListener = listener;
    }

    public void setOnDeleteSelectedListener(View.OnClickListener listener) {
        mDeleteSelectedListener = listener;
    }

    public void setOnAssistantManagerChangeListener(OnStateChangeListener listener) {
        mAssistantManagerChangeListener = listener;
    }

    public void setOnManagerChangeListener(OnManagerChangeListener listener) {
        mManagerChangeListener = listener;
    }


    /**
     * Used for both follow and assistant taps; the meaning of type and state depends on which
     * setter registered it.
     */
    public interface OnStateChangeListener {
        void onChangeListener(int position, long cardId, String type, int state);
    }

    public interface OnManagerChangeListener {
        void onChangeListener(int position, int userSchoolRange);
    }
}
