/*
 * Search version of the settings list: it finds users by a key and makes the tapped one a lecturer
 * or a manager. onCreate reads the activity id and type into ActSettingSearchPresenter, but
 * nothing loads until search supplies a key and calls the base doBusiness. Taps go to
 * ActMemberTypeChangePresenter. On success, lecturer mode broadcasts refresh events and closes the
 * activity, while manager mode reruns the current search and broadcasts ActManagerChangeEvent.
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
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActSettingSearchPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshisRefreshActDetail;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = {ActSettingSearchPresenter.class, ActMemberTypeChangePresenter.class})
public class ActSettingSearchFragment extends YXBaseListFragment implements ActMemberTypeChangeContract.IView {


    @YXPresenterVariable
    private ActSettingSearchPresenter mPresenter;

    @YXPresenterVariable
    private ActMemberTypeChangePresenter mTypeChangePresenter;

    private long courseId;

    // The value 1 selects lecturer mode and 0 selects manager mode; any other value configures no
    // user type and makes taps do nothing.
    private int type;

    public static ActSettingSearchFragment getInstance(long courseId, int type) {
        ActSettingSearchFragment fragment = new ActSettingSearchFragment();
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
            type = getArguments().getInt("type");
            courseId = getArguments().getLong("courseId");
        }
        mPresenter.setCourseId(courseId);
        // Same mapping as the settings list: type 1 gives user type 1 and type 0 gives user type
        // 2; any other type sets nothing.
        if (type == 1) {
            mPresenter.setUserType(1);
        } else if (type == 0) {
            mPresenter.setUserType(2);
        }
    }

    @Override
    protected BaseAdapter initAdapter() {
        ActMemberUserAdapter memberUserAdapter = new ActMemberUserAdapter(mContext);
        memberUserAdapter.setType(type);
        memberUserAdapter.setOnItemClickListener((OnItemClickListener<ActTeacherSearchInfoBean>) (view, item, position) -> {
            switch (view.getId()) {
                case R.id.tv_command_btn:
                    if (type == 1) {//讲师
                        mTypeChangePresenter.memberTypeChange(courseId, item.getUserId(), "lecturer");
                    } else if (type == 0) {//管理员
                        // Same shared cap as the settings list: a count below 100 sends the
                        // request, while 100 or more only shows the limit toast.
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
    protected void initListeners() {
        super.initListeners();

    }

    // Loading starts only once a search key is set
    @Override
    public void doBusiness() {
    }

    // The key is stored on the presenter before the base load runs, so the load uses it; calling
    // this again with another key loads again with that key.
    public void search(String key) {
        mPresenter.setSeachKey(key);
        super.doBusiness();
    }


    @Override
    public void onChangeSuccess(long userId) {
        ToastManager.showMsgSystem("设置成功");
        if (type == 1) {//讲师
            // Here the events are posted before finish, the reverse of the order used in the
            // settings list.
            RxBus.getDefault().post(new RefreshisRefreshActDetail(true));
            RxBus.getDefault().post(new ActFinishSettingEvent());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (type == 0) {//管理员
            // Instead of toggling a row in place, manager mode reloads with the stored search key
            // so the rows are fetched again.
            super.doBusiness();
            RxBus.getDefault().post(new ActManagerChangeEvent());
        }
    }

    @Override
    public void onChangeFail(String code, String msg) {
        ToastManager.showMsg(msg);
    }


}
