/*
 * Shows the lecturer card of an activity from a DataBean passed in the arguments bundle, with a 更换
 * button that opens ManagerSettingActivity for the course. getInstance stores the bean under
 * "data", and onActivityCreated reads it back and parses courseId. It then runs initView before
 * initListeners, since the listener is set on the button that initView looks up. Tapping the card
 * body opens the lecturer's personal home page.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil_new;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerSettingActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;

public class ActHostFragment extends YXBaseMvpFragment {

    private TextView tv_command_btn;
    private ActDetailBean.DataBean dataBean;
    private long courseId;

    public static ActHostFragment getInstance(ActDetailBean.DataBean dataBean) {
        ActHostFragment fragment = new ActHostFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.act_manager_item, container,
                false);
        // dataBean is read at tap time, after onActivityCreated has loaded it from the arguments.
        view.findViewById(R.id.rl_content).setOnClickListener(view1 -> {
            PersonalHomePageActivity.invoke(mContext, String.valueOf(dataBean.getLecturer()));
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            dataBean = (ActDetailBean.DataBean) getArguments().getSerializable("data");
            if (dataBean != null) {
                // The course id arrives as a string; Long.parseLong throws if it is null or not a
                // decimal number, and courseId stays 0 when there is no bean.
                courseId = Long.parseLong(dataBean.getCourseId());
            }
        }
        initView();
        initListeners();
    }

    private void initView() {
        UserInfoCardView_new user_info_card = (UserInfoCardView_new) findViewById(R.id.user_info_card);
        tv_command_btn = (TextView) findViewById(R.id.tv_command_btn);
        UserInfoCardUtil_new.setUserInfoCardActLecturer(user_info_card, dataBean, false);
        tv_command_btn.setText("更换");
        // Example: a manager bean hides the button, while a non-manager bean or a null bean shows
        // it.
        tv_command_btn.setVisibility(dataBean != null && dataBean.isManager ? View.GONE :
                View.VISIBLE);
    }

    private void initListeners() {
        // Passes the parsed courseId and the constant 1 to the settings screen.
        tv_command_btn.setOnClickListener(view -> ManagerSettingActivity.invoke(mContext,
                courseId, 1));
    }
}
