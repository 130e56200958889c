/*
 * Shows the online-participant list as a bottom panel inside a transparent full-screen dialog
 * window, with a search box that filters the list. The panel height comes from arguments set by
 * setDialogHeight. onActivityCreated binds the views, sizes the window and wires the listeners, in
 * that order. The adapter is built from the ChannelContext. onChannelUsersChanged sorts each
 * incoming list with comp, loads it into the adapter and updates the title count. Item clicks
 * either accept or reject a pending apply, or open the per-user settings dialog.
 */
package com.lanvonix.live.module.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.live.module.ui.adapter.MeetingUserListAdapter_v3;
import com.lanvonix.live.module.ui.dialog.MeetingLongTapSetDialog;
import com.lanvonix.shangxueyuan.R;

import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.strategy.ChannelEventListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MeetingOnlineMemberDialogFragment extends MeetingLiveBaseDialogFragment implements ChannelEventListener {
    private TextView tv_title;
    private EditText et_search;
    private ImageView iv_close;
    private ImageView iv_delete;
    private TextView tv_search_empty;
    private RecyclerView rv_users;
    private MeetingUserListAdapter_v3 adapter;
    private MeetingLongTapSetDialog meetingLongTapSetDialog;
    private View v_top_shade;
    private View v_content;

    private static final String HEIGHT = "height";

    /**
     * Replaces the whole arguments bundle and takes a height in pixels. It must be called before
     * the dialog is shown, because initWindowParams reads the height only from these arguments.
     */
    public void setDialogHeight(int height) {
        Bundle data = new Bundle();
        data.putInt(HEIGHT, height);
        setArguments(data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting_fragment_user_list_v3, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        initView(view);
        initWindowParams();
        initListeners();
    }

    private void initWindowParams() {
        int height = getArguments().getInt(HEIGHT);
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // STATE_HIDDEN keeps the keyboard closed when the dialog opens. ADJUST_PAN pans the window
        // instead of resizing it when the search box gets focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the screen; v_content gets the real height below, and v_top_shade
        // covers the rest as a tap-to-dismiss area.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // A dim amount of 0 leaves the screen behind the window undimmed.
        lp.dimAmount = 0;
        window.setAttributes(lp);

        // A height of 0 means none was given, so two thirds of the screen is used; for example, a
        // 1920-pixel screen gives 1920 * 2 / 3 = 1280.
        if (height == 0) {
            height = YXScreenUtil.getScreenHeight(mContext) * 2 / 3;
        }
        v_content.getLayoutParams().height = height;
        v_content.invalidate();

        v_top_shade.setOnClickListener((v) -> dismiss());
    }

    private void initView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        v_top_shade = view.findViewById(R.id.v_top_shade);
        v_content = view.findViewById(R.id.v_content);


        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        et_search = (EditText) view.findViewById(R.id.et_search);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        rv_users = (RecyclerView) view.findViewById(R.id.rv_users);
        tv_search_empty = (TextView) view.findViewById(R.id.tv_search_empty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_users.setLayoutManager(layoutManager);
        // mChannelContext must already be set here; it is used for the adapter and again on the
        // next statement.
        adapter = new MeetingUserListAdapter_v3(mContext, mChannelContext);
        rv_users.setAdapter(adapter);

        // Asks the context to announce its current user list again, so the freshly created adapter
        // can be filled.
        mChannelContext.notifyChannelUsersChanged();
    }

    private void initListeners() {
        iv_close.setOnClickListener((v) -> dismiss());
        // Clearing the text fires afterTextChanged, which hides this button and resets the adapter
        // filter.
        iv_delete.setOnClickListener((v) -> et_search.setText(""));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty is true for both null and a zero-length text, and then the
                // clear button hides.
                if (TextUtils.isEmpty(s)) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }

                adapter.setFilterStr(s);
            }
        });
        // Toggles between the empty-result label and the list for each filtered result, treating
        // null the same as an empty list.
        adapter.setFilterCallback((list) -> {
            if (null == list || list.isEmpty()) {
                tv_search_empty.setVisibility(View.VISIBLE);
                rv_users.setVisibility(View.GONE);
            } else {
                tv_search_empty.setVisibility(View.GONE);
                rv_users.setVisibility(View.VISIBLE);
            }
        });
        adapter.setOnItemClickListener((OnItemClickListener<User>) (v, data, pos) -> {
            // The clicked view's id tells the row's buttons apart: accept and ignore act on the
            // user's pending apply, and any other id opens the settings dialog.
            switch (v.getId()) {
                case R.id.iv_accept:
                    mChannelContext.adminApply(data.uid);
                    break;

                case R.id.iv_ignore:
                    mChannelContext.adminReject(data.uid);
                    break;

                default:
                    showMeetingLongTapSetDialog(data);
                    break;
            }
        });

    }


    private void showMeetingLongTapSetDialog(User data) {
        // Only the user's own row, or any row when the local user is admin, may open settings;
        // otherwise the tap does nothing.
        if (!mChannelContext.isSelfUid(data.uid)) {
            if (!mChannelContext.isSelfAdmin()) {
                return;
            }
        }
        // A single dialog instance is reused, and each show refreshes its user data first.
        if (null == meetingLongTapSetDialog) {
            meetingLongTapSetDialog = MeetingLongTapSetDialog.newInstance(mChannelContext);
        }
        meetingLongTapSetDialog.setUserDataArgument(data, mChannelContext.getRctUserVideoStreamType(data.uid), 1);
        meetingLongTapSetDialog.show(getFragmentManager(), "meetingLongTapSetDialog");
    }

    /**
     * Orders users by precedence: admin first, then speaker, then link == 1, then pending applies
     * (only when the local user is admin), then handup == 1, then the rest. Each rule checks u1
     * before u2. For example, if u1 is the speaker and u2 has link == 1, the result is -1, so the
     * speaker comes first.
     */
    private Comparator<User> comp = (u1, u2) -> {
        if (mChannelContext.isAdminUid(u1.uid)) {
            return -1;
        }

        if (mChannelContext.isAdminUid(u2.uid)) {
            return 1;
        }

        if (mChannelContext.isSpeakerUid(u1.uid)) {
            return -1;
        }

        if (mChannelContext.isSpeakerUid(u2.uid)) {
            return 1;
        }


        // Two linked users compare equal, so pending applies and raised hands are not considered
        // between them.
        if (u1.link == 1 && u2.link == 1) {
            return 0;
        }

        if (u1.link == 1) {
            return -1;
        }

        if (u2.link == 1) {
            return 1;
        }


        // Pending applies only affect the order for an admin viewer. Others fall straight through
        // to the hand-up check.
        if (mChannelContext.isSelfAdmin()) {
            if (mChannelContext.isApplyWaiting(u1.uid) && mChannelContext.isApplyWaiting(u2.uid)) {
                return 0;
            }

            if (mChannelContext.isApplyWaiting(u1.uid)) {
                return -1;
            }
            if (mChannelContext.isApplyWaiting(u2.uid)) {
                return 1;
            }
        }

        if (u1.handup == 1 && u2.handup == 1) {
            return 0;
        }

        if (u1.handup == 1) {
            return -1;
        }

        if (u2.handup == 1) {
            return 1;
        }

        return 0;
    };

    @Override
    public void onChannelUsersChanged(List<User> userList) {
        super.onChannelUsersChanged(userList);
        // Sorts the list passed in, in place. Collections.sort is stable, so users that compare
        // equal keep their incoming order.
        Collections.sort(userList, comp);

        adapter.setData(userList);
        // The title shows the total size of the list, not the number left after a search filter.
        tv_title.setText(String.format("在线参会人：%d人", userList.size()));
    }

}
