/*
 * Lists schools that come either from a search by area id or from a list passed in directly. Each
 * factory stores one argument key, and onActivityCreated picks the fetch when an area id is
 * present. Otherwise it reads the stored list. initListView sets a new SchoolAdapter, appends a
 * footer whose help link opens a dialog, and sends taps on school rows to the callback.
 */
package com.lanvonix.shangxueyuan.business.login.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.request.SearchSchoolRequest;
import com.lanvonix.shangxueyuan.bean.response.SearchSchoolResponse;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SchoolAdapter;
import com.lanvonix.shangxueyuan.customerviews.CommonDialog;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

public class SchoolListFragment extends Fragment {

    private PublicLoadLayout rootView;
    private ListView mListView;

    private long areaId;
    private ArrayList<SchoolBean> mSchoolBeans;

    public interface OnItemClickCallback {
        void onItemClick(SchoolBean schoolBean);
    }

    private OnItemClickCallback callback;

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public static SchoolListFragment newInstance(long areaId) {
        SchoolListFragment fragment = new SchoolListFragment();
        Bundle bundle = new Bundle();
        // The id is stored as a boxed Long. getLong reads it back in onActivityCreated and returns
        // 0 when the key is absent, which happens when the list factory was used.
        bundle.putSerializable("areaId", areaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SchoolListFragment newInstance(ArrayList<SchoolBean> schools) {
        SchoolListFragment fragment = new SchoolListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("schools", schools);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = new PublicLoadLayout(getContext());
        mListView = new ListView(getContext());
        mListView.setDivider(getResources().getDrawable(R.drawable.list_divider));
        mListView.setDividerHeight(2);
        mListView.setSelector(R.color.color_ffffff);
        mListView.setCacheColorHint(0);
        mListView.setFooterDividersEnabled(false);
        rootView.setContentView(mListView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        areaId = getArguments().getLong("areaId", 0);
        // An area id of 0 is treated as no area, so this branch cannot fetch area 0; it reads the
        // "schools" argument instead.
        if (areaId != 0) {
            loadData(areaId);
        } else {
            mSchoolBeans = (ArrayList<SchoolBean>) getArguments().getSerializable("schools");
            initListView(mSchoolBeans);
        }
    }

    private void loadData(long areaId) {
        rootView.showLoadingView();
        SearchSchoolRequest request = new SearchSchoolRequest();
        request.areaId = areaId;
        // The request carries only the area id. On success the school list is taken from the
        // response's nested data object.
        HttpClientManager.getManager().searchSchool(getLifecycle(), request, new DealCallBack<SearchSchoolResponse>() {
            @Override
            public void onSuccess(SearchSchoolResponse searchSchoolResponse) {
                rootView.hiddenLoadingView();
                // Schools are shown only when the response names a city. With an empty city name
                // the loading view is hidden and the list gets no adapter or footer.
                if (!TextUtils.isEmpty(searchSchoolResponse.getDataX().getCityName())) {
                    mSchoolBeans = searchSchoolResponse.getDataX().schools;
                    initListView(mSchoolBeans);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastManager.showMsg(errorMsg);
                rootView.showNetErrorView();
            }
        });
    }

    private void initListView(ArrayList<SchoolBean> list) {
        // A fresh adapter is made from the given list on each call, and the tap handler below
        // indexes into this same list.
        SchoolAdapter adapter = new SchoolAdapter(list);
        mListView.setAdapter(adapter);
        // The footer is inflated with no parent, so it gets no layout params from the ListView
        // before being added.
        View lookForHelp = getLayoutInflater().inflate(R.layout.fragment_school_item_footer_new, null);
        lookForHelp.findViewById(R.id.look_for_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(v.getContext());
            }
        });
        lookForHelp.findViewById(R.id.look_for_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(v.getContext());
            }
        });
        //底部添加一个尾部栏目
        mListView.addFooterView(lookForHelp);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits after the school rows, so its position equals the list size.
                // With 3 schools the footer is position 3 and fails position < 3, so tapping it is
                // not forwarded.
                if (callback != null && position < list.size()) {
                    SchoolBean bean = list.get(position);
                    callback.onItemClick(bean);
                }
            }
        });
    }

    /**
     * A new CommonDialog is built on the tapped view's context each time the help link is pressed.
     */
    private void showDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
}
