/*
 * Shows a pageable list of lesson reviews with pull-to-refresh and load-more. The list is
 * configured from fragment arguments built by one of the factory methods: a list type, a group id
 * (which implies a type), or search parameters. In onCreate the fragment passes these arguments to
 * the presenter, subscribes to the presenter's refresh and load-more LiveData, and builds the list
 * view in code. onCreateView asks for a fresh first page and returns that list. Refresh results
 * replace the rows and load-more results are added to them; tapping a row opens the review's home
 * screen unless the row's canView flag is 0.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassHomeActivity;
import com.lanvonix.shangxueyuan.business.attend_class.adapter.AttendClassPageAdapter;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassPageBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassType;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassPageContract;
import com.lanvonix.shangxueyuan.business.attend_class.presenter.AttendClassPagePresenter;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;

import java.util.List;

@YXCreatePresenter(presenter = AttendClassPagePresenter.class)
public class AttendClassPageFragment extends BaseButterKnifeFragment implements AttendClassPageContract.IView {
    /**
     * Argument key for the list type; the search factory never sets it, so the presenter then
     * receives a null type.
     */
    static final String EXTRA_TYPE = "type";

    /**
     * Must be available when onCreate reads the arguments, since initParams and the LiveData
     * getters are called on it there.
     */
    @YXPresenterVariable
    AttendClassPageContract.IPresenter mPresenter;

    /**
     * Created in code by initListView instead of being inflated, and returned as the view on every
     * onCreateView call.
     */
    private YXRecyclerView<AttendClassPageBean, AttendClassPageAdapter.ViewHolder> mRecyclerView;

    public static AttendClassPageFragment newInstance(AttendClassType type) {
        return newInstance(type, null);


    }

    /**
     * A group id is always paired with the ALL_IN_GROUP type.
     */
    public static AttendClassPageFragment newInstance(String learningGroupId) {

        return newInstance(AttendClassType.ALL_IN_GROUP, learningGroupId);
    }

    private static AttendClassPageFragment newInstance(AttendClassType type, String learningGroupId) {
        AttendClassPageFragment fragment = new AttendClassPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, type);

        // A null or empty group id is left out, so onCreate reads null for it.
        if (!TextUtils.isEmpty(learningGroupId)) {
            bundle.putString("groupId", learningGroupId);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Search lists store only the three search strings; no type or group id is put in the bundle.
     */
    public static AttendClassPageFragment newInstance(String keyword, String uuid, String content) {
        AttendClassPageFragment fragment = new AttendClassPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_keyword", keyword);
        bundle.putString("search_uuid", uuid);
        bundle.putString("search_content", content);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = getArguments();
        // With no arguments, initParams is skipped, but the observers and the list view are still
        // set up.
        if (bundle != null) {
            AttendClassType type = (AttendClassType) bundle.getSerializable(EXTRA_TYPE);
            String groupId = bundle.getString("groupId");
            String keyword = bundle.getString("search_keyword");
            String uuid = bundle.getString("search_uuid");
            String content = bundle.getString("search_content");
            mPresenter.initParams(type, groupId, keyword, uuid, content);
        }
        // Observing with the fragment as lifecycle owner delivers results only while the fragment
        // is at least started, and removes the observers when it is destroyed.
        mPresenter.getRefreshListLive().observe(this, this::showRefreshListData);
        mPresenter.getLoadMoreListLive().observe(this, this::showLoadMoreListData);
        // The list is built here, before any view is requested, so onCreateView can return it; it
        // stays null if no activity is attached.
        initListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view creation triggers a first-page request, including when the fragment comes
        // back from the back stack.
        mPresenter.requestRefreshData();
        return mRecyclerView;
    }

    private void initListView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mRecyclerView = new YXRecyclerView<>(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(lp);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8f8f8));
        // Pulling down asks the presenter for a fresh first page and pulling up asks for the next
        // page; results come back through the two LiveData observers.
        mRecyclerView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.requestLoadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.requestRefreshData();
            }
        });
        AttendClassPageAdapter adapter = new AttendClassPageAdapter();
        adapter.setEmptyView(new EmptyView.Builder(activity).setTextContent("暂无听评课").build());


        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            AttendClassPageBean data = adapter.getData().get(position);
            String id = data.getLessonReviewId();
            // A canView of 0 shows a no-permission toast and does not open the review; any other
            // value opens it by its review id.
            if (data.getCanView() == 0) {
                YXToastUtil.showToast("该内容仅对指定协作组内用户开放，您没有权限查看！");
                return;
            }
            AttendClassHomeActivity.invoke(getContext(), id);
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showRefreshListData(List<AttendClassPageBean> list) {
        if (mRecyclerView == null) {
            return;
        }
        // Null and empty pages both reach setAll as null, so both cases replace the list the same
        // way.
        if (list == null || list.isEmpty()) {
            mRecyclerView.setAll(null);
            return;
        }
        mRecyclerView.setAll(list);
    }

    private void showLoadMoreListData(List<AttendClassPageBean> list) {
        if (mRecyclerView == null) {
            return;
        }
        // An empty or null page adds nothing and instead calls finish(true) on the list.
        if (list == null || list.isEmpty()) {
            mRecyclerView.finish(true);
            return;
        }
        // A non-empty page is added to the rows already shown rather than replacing them.
        mRecyclerView.addAll(list);
    }


}
