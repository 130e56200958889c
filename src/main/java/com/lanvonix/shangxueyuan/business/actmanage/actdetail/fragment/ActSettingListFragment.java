/*
 * Lists candidate users for an activity and turns the tapped one into a lecturer or a manager,
 * depending on the type argument. onCreate reads the activity id and type and sets up
 * ActSettingListPresenter. Taps go to ActMemberTypeChangePresenter. Its onChangeSuccess either
 * closes the activity and broadcasts refresh events (lecturer mode) or flips the member flag of
 * the matching row in place and broadcasts ActManagerChangeEvent (manager mode). The manager path
 * is gated by the static count held in ActManagerFragment.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActMemberUserAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActTeacherSearchInfoBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActFinishSettingEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActManagerChangeEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActMemberTypeChangeContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActMemberTypeChangePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActSettingListPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshisRefreshActDetail;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = {ActSettingListPresenter.class, ActMemberTypeChangePresenter.class})
public class ActSettingListFragment extends YXBaseListFragment implements ActMemberTypeChangeContract.IView {

    @YXPresenterVariable
    private ActSettingListPresenter mPresenter;

    @YXPresenterVariable
    private ActMemberTypeChangePresenter mTypeChangePresenter;

    private long courseId;

    // The value 1 selects lecturer mode and 0 selects manager mode; any other value sets no
    // presenter user type and leaves taps with no effect.
    private int type;

    // Kept as a field so onChangeSuccess can find and update the changed row.
    private ActMemberUserAdapter memberUserAdapter;

    public static ActSettingListFragment getInstance(long courseId, int type) {
        ActSettingListFragment fragment = new ActSettingListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", courseId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            courseId = getArguments().getLong("courseId");
            type = getArguments().getInt("type");
        }
        mPresenter.setCourseId(courseId);
        // Maps the fragment type to the presenter's user type: 1 stays 1 and 0 becomes 2; any
        // other type leaves the presenter's user type as it was.
        if (type == 1) {
            mPresenter.setUserType(1);
        } else if (type == 0) {
            mPresenter.setUserType(2);
        }
    }

    @Override
    protected BaseAdapter initAdapter() {
        memberUserAdapter = new ActMemberUserAdapter(mContext);
        memberUserAdapter.setType(type);
        memberUserAdapter.setOnItemClickListener((OnItemClickListener<ActTeacherSearchInfoBean>) (view, item, position) -> {
            switch (view.getId()) {
                case R.id.tv_command_btn:
                    if (type == 1) {//讲师
                        mTypeChangePresenter.memberTypeChange(courseId, item.getUserId(), "lecturer");
                    } else if (type == 0) {//管理员
                        // Promotion to manager is sent only while the shared count is below 100:
                        // at 99 the request goes out, while at 100 or more only the limit toast
                        // appears.
                        if (ActManagerFragment.mCurrentManagerNum < 100) {
                            mTypeChangePresenter.memberTypeChange(courseId, item.getUserId(), "manager");
                        } else {
                            ToastManager.showMsgSystem("已达人数上限");
                        }
                    }
                    break;
                default:
                    break;
            }
        });
        return memberUserAdapter;
    }

    @Override
    public void onChangeSuccess(long userId) {
        ToastManager.showMsgSystem("设置成功");
        if (type == 1) {//讲师
            if (getActivity() != null) {
                // Closes the host activity, then posts a detail refresh and ActFinishSettingEvent
                // so listening screens can react.
                getActivity().finish();
            }
            RxBus.getDefault().post(new RefreshisRefreshActDetail(true));
            RxBus.getDefault().post(new ActFinishSettingEvent());
        } else if (type == 0) {//管理员
            // Finds the first row whose userId equals the changed id, flips its member flag and
            // redraws the whole list; if no row matches, nothing in the list changes.
            for (int i = 0; i < memberUserAdapter.getItemCount(); i++) {
                ActTeacherSearchInfoBean searchInfoBean = memberUserAdapter.getData().get(i);
                if (searchInfoBean.getUserId() == userId) {
                    searchInfoBean.setMember(!searchInfoBean.isMember());
                    memberUserAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // Posted in manager mode whether or not a row matched.
            RxBus.getDefault().post(new ActManagerChangeEvent());
        }
    }

    @Override
    public void onChangeFail(String code, String msg) {
        // Failures show the presenter's message through showMsg rather than showMsgSystem.
        ToastManager.showMsg(msg);
    }

}
