/*
 * Hosts a PersonalHomePageFragment in a child container and sizes a placeholder view to the top
 * safe inset. The teacher id comes from the arguments, or from the host activity's intent when the
 * arguments give none. Whether that id is empty sets the back icon and how clicks act. Clicks
 * reach click through MyNewFragment_ViewBinding's listeners. Each path posts a
 * RefreshHomePageClose with a different code: 4610 on creation with an id, 4609 on back without
 * one, and 4608 on edit.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.main.BaseTabFragment;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshHomePageClose;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.AppUtils;

public class MyNewFragment extends BaseTabFragment {

    /**
     * Assigned by MyNewFragment_ViewBinding; onActivityCreated dereferences it, so binding must
     * happen before then.
     */
    ImageView activity_iv_back;

    /**
     * Null or empty picks the mipmap back icon and makes back post an event; a non-empty value
     * makes back finish the host activity.
     */
    private String currentTeacherId;

    @Override
    public void tabChanged() {
        YXScreenUtil.setStatusBarColor(getActivity(),android.R.color.transparent);
    }

    public static MyNewFragment newInstance() {
        return new MyNewFragment();
    }

    /**
     * The key "currentTeacherId" must match the one onActivityCreated reads back, and the extra
     * that invoke writes.
     */
    public static MyNewFragment getInstance(String currentTeacherId) {
        MyNewFragment fragment = new MyNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentTeacherId", currentTeacherId);
        fragment.setArguments(bundle);
        return fragment;
    }
    public MyNewFragment() {
        super(R.layout.activity_new_home_page);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            YXScreenUtil.setStatusBarTransparentBlackText(getActivity());
        }
        int topSafeHeight = LocalDataSource.getSafeInsetTop();
        View fake_status_bar = findViewById(R.id.view_navigation_bar);
        // The cast needs the placeholder's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams fake_status_bar_params = (LinearLayout.LayoutParams) fake_status_bar.getLayoutParams();
        fake_status_bar_params.height = topSafeHeight;
        fake_status_bar.setLayoutParams(fake_status_bar_params);
        // The same page path is passed to both button-click records in click.
        AppUtils.getBrowsePage("t_app/pages/indexgrzy");
        // The id is read from the arguments set in getInstance, falling back to the host
        // activity's intent, where invoke puts it. Null and empty both take the first branch below.
        Bundle arguments = getArguments();
        currentTeacherId = arguments != null ? arguments.getString("currentTeacherId") : null;
        if (TextUtils.isEmpty(currentTeacherId)) {
            currentTeacherId = getActivity().getIntent().getStringExtra("currentTeacherId");
        }
        PersonalHomePageFragment personalHomePageFragment = PersonalHomePageFragment.getInstance(currentTeacherId);
        // replace removes whatever fragment already sits in fragment_user_info, so creating again
        // does not stack copies; commitAllowingStateLoss still commits after state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_user_info,personalHomePageFragment).commitAllowingStateLoss();
        if (TextUtils.isEmpty(currentTeacherId)) {
            activity_iv_back.setImageResource(R.mipmap.icon_homepage_user_back);
        } else {
            activity_iv_back.setImageResource(R.drawable.mine_homepage_back);
            // Only the branch with a non-empty id posts an event while the view is being created.
            RxBus.getDefault().post(new RefreshHomePageClose(4610));
        }
    }

    /**
     * Starts PersonalHomePageActivity with the id as an intent extra, which onActivityCreated
     * falls back to when the fragment has no arguments.
     */
    public static void invoke(Context context,String currentTeacherId){
        Intent intent=new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra("currentTeacherId",currentTeacherId);
        context.startActivity(intent);
    }

    /**
     * Package-private so the binding class in this package can call it; ids other than the two
     * bound views do nothing.
     */
    void  click(View view){
        switch (view.getId()){
            case R.id.activity_iv_back:
                if (!TextUtils.isEmpty(currentTeacherId)) {
                    getActivity().finish();
                } else {
                    // With no id the activity stays open; back only posts 4609 and records the
                    // click.
                    RxBus.getDefault().post(new RefreshHomePageClose(4609));
                    AppUtils.getButtonClick("grzy_more","t_app/pages/indexgrzy");
                }
                break;
            case R.id.activity_iv_edit:
                //编辑个人信息
                AppUtils.getButtonClick("grzy_edit","t_app/pages/indexgrzy");
                // The edit screen is launched before 4608 is posted, with no dependence on
                // currentTeacherId.
                PersonalInfoActivity.invoke(getContext());
                RxBus.getDefault().post(new RefreshHomePageClose(4608));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
