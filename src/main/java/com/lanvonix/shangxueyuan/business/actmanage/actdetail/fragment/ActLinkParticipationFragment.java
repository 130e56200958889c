/*
 * Loads and shows the participation list for a course whose id is kept as a string. The id comes
 * from the "courseId" argument set by getInstance. onCreateView builds the view, creates the
 * adapter with that id, and asks the presenter for the data. The presenter answers through
 * onCodeSuccess or onCodeError. A non-empty result is shown in the list. An empty result shows the
 * empty layout instead, and restyles a prompt view that belongs to the host activity.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveLinkParticipationBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActLinkParticipationAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActLinkParticipationCodeContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActLinkParticipationPresenter;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = ActLinkParticipationPresenter.class)
public class ActLinkParticipationFragment extends YXBaseMvpFragment implements OnItemClickListener<ActiveLinkParticipationBean.DataBean>, ActLinkParticipationCodeContract.IView {

    /**
     * recycler_view and ly_empty are always shown in opposite states: one visible, the other GONE.
     */
    RecyclerView recycler_view;
    LinearLayout ly_empty;


    @YXPresenterVariable
    public ActLinkParticipationPresenter mPresenter;
    /**
     * Created in initView, once per view creation, and given the course id at that moment; data
     * arrives later through onCodeSuccess.
     */
    ActLinkParticipationAdapter mAdapter;

    public String courseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            // The request is sent only when arguments exist; without them nothing loads. It is
            // sent from onCreateView, each time the view is created.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_link_participate, container, false);
        initView(view);
        if (getArguments() != null) {
            mPresenter.requestData(courseId);
        }
        return view;
    }

    public void initView(View view) {
        ly_empty = view.findViewById(R.id.ly_empty);
        recycler_view = view.findViewById(R.id.recycler_view);
        // The layout manager is set before the adapter so the RecyclerView can lay out rows once
        // data is set.
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new ActLinkParticipationAdapter(getContext(), courseId);
        recycler_view.setAdapter(mAdapter);
    }

    public static ActLinkParticipationFragment getInstance(String courseId) {
        ActLinkParticipationFragment fragment = new ActLinkParticipationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(View v, ActiveLinkParticipationBean.DataBean dataBean, int position) {

    }

    @Override
    public void onCodeSuccess(ActiveLinkParticipationBean activeLinkParticipationBean) {
        // A null bean, a null data list and an empty list are all treated alike, as no data.
        if (activeLinkParticipationBean != null && activeLinkParticipationBean.getData() != null && activeLinkParticipationBean.getData().size() > 0) {
            mAdapter.setData(activeLinkParticipationBean.getData());
            // A full refresh is used because setData replaces the whole list.
            mAdapter.notifyDataSetChanged();
            ly_empty.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            //没有数据
            if (getActivity() != null) {
                getActivity().findViewById(R.id.tv_prompt).setBackgroundResource(R.color.c2e5293f5);
                ((TextView) getActivity().findViewById(R.id.tv_prompt)).setTextColor(getResources().getColor(R.color.c5293F5));
            }
            recycler_view.setVisibility(View.GONE);
            ly_empty.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onCodeError(String errorCode, String errorMessage) {
        // A null message produces no toast, and the current list or empty state is left as it is.
        if (errorMessage != null) {
            ToastManager.showMsgSystem(errorMessage);
        }
    }
}
