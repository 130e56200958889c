/*
 * Lets the user pick a school, or an organization when FROM is From.SelectCompany, from a list
 * fetched through the presenter for a region and an optional keyword. The search key,
 * pull-to-refresh and the clear button all end in requestSearchList, and the response arrives in
 * setData, which feeds updateViews. A picked or newly registered school is not returned as an
 * activity result: it is posted as an EventSelectSchool on EventBus and the screen finishes. The
 * FROM, JOB_CODE and SELECT_CITY_KEY extras configure the screen and are read before any view is
 * built.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.EventCloseQuerySchool;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.response.SearchSchoolResponse;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SchoolListAdapter;
import com.lanvonix.shangxueyuan.business.login.activity.fragment.SchoolListFragment;
import com.lanvonix.shangxueyuan.business.schoolcenter.interfaces.SelectSchoolContract;
import com.lanvonix.shangxueyuan.business.schoolcenter.present.SelectSchoolPresenter;
import com.lanvonix.shangxueyuan.common.bean.CommonConfigBean;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;
import com.lanvonix.shangxueyuan.customerviews.CommonDialog;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = SelectSchoolPresenter.class)
public class MineSelectSchoolActivity extends YXBaseMvpActivity implements SelectSchoolContract.IView, SchoolListFragment.OnItemClickCallback, View.OnClickListener {
    public final static int CHANG_CITY = 1001;
    /**
     * Request code for the new-school form, matched in onActivityResult.
     */
    private final static int REGISTER_SCHOOL = 1002;
    /**
     * Default for mFrom, equal to From.SelectSchool, so a missing FROM extra means school mode.
     */
    private final static int REQUEST_LOCATION = 1000;
    /**
     * Null when no region was passed; every read of it falls back to defaultValue ids.
     */
    private SelectRegionBean mSelectRegionBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, and it lets an
        // EventCloseQuerySchool post close this screen.
        EventBus.getDefault().register(this);
        // The order matters: initView needs mFrom from initData for the adapter and the title,
        // initListener needs the views, and initConfig needs both the views and the presenter.
        initData();
        initView();
        initListener();
        initConfig();
    }

    private void initConfig() {
        // School mode shows the region row and queries that region; any other mode, such as
        // company, hides the row and starts outside search mode.
        if (mFrom == 1000) {
            initLocation();
        } else {
            mIsSearchMode = false;
            ll_location.setVisibility(View.GONE);
        }
        // An empty keyword asks for the whole list of the region, or of no region when none was
        // passed.
        requestSearchList("");
    }

    private void initData() {
        Intent intent = getIntent();
        mFrom = intent.getIntExtra(FROM, 1000);
        // The job code travels as a long and is narrowed to int here; a missing extra gives 0.
        mJobCode = (int) intent.getLongExtra(JOB_CODE, defaultValue);
        mSelectRegionBean = (SelectRegionBean) intent.getSerializableExtra(SELECT_CITY_KEY);
    }

    private void initLocation() {
        if (mSelectRegionBean != null) {

            // Besides setting the label, this issues a region query with an empty keyword.
            mPresenter.searchSchoolByKeyWord(mSelectRegionBean.getProvinceData() != null ? mSelectRegionBean.getProvinceData().id : defaultValue,
                    mSelectRegionBean.getCityData() != null ? mSelectRegionBean.getCityData().id : defaultValue,
                    mSelectRegionBean.getCountyData() != null ? mSelectRegionBean.getCountyData().id : defaultValue,
                    "");
            // The label prefers the county, then the city, then empty, so a bean with a city named
            // "A" and no county shows "A".
            locationCity.setText(mSelectRegionBean.getCountyData() != null ? mSelectRegionBean.getCountyData().name
                    : (mSelectRegionBean.getCityData() != null ? mSelectRegionBean.getCityData().name : ""));
            ll_location.setVisibility(View.VISIBLE);

        } else {
            ll_location.setVisibility(View.GONE);
        }
    }

    private LinearLayout ll_location;
    private XRecyclerView mXRecyclerView;
    private SchoolListAdapter adapter;
    private EditText searchInput;
    private TextView tv_title;
    private ImageView deleteName;
    private TextView searchResult;
    private ArrayList<SchoolBean> schoolBeans;
    private TextView locationCity;
    private int mFrom = REQUEST_LOCATION;
    private int mJobCode;

    private ImageView IvToCity;
    @YXPresenterVariable
    private SelectSchoolPresenter mPresenter;

    /**
     * These are the values mFrom is compared against; they also choose the hint text and the title
     * in initView.
     */
    public interface From {
        int SelectSchool = 1000;
        int SelectCompany = 2000;
    }

    /**
     * 岗位码JOB_CODE
     */
    public static String JOB_CODE = "JOB_CODE";
    /**
     * Sent as the id for any absent province, city or county, and used when the job code extra is
     * missing.
     */
    public static int defaultValue = 0;
    public static String FROM = "FROM";
    public static String SELECT_CITY_KEY = "SELECT_CITY_KEY";

    /**
     * Chooses what updateViews shows: a result count when true, and otherwise either a hidden
     * label or an empty-city message.
     */
    private boolean mIsSearchMode;

    /**
     * The screen is started without a request code, so callers learn the choice only from the
     * EventSelectSchool post.
     */
    public static void invoke(int fromType, Activity mActivity, SelectRegionBean bean, long jobCode) {
        Intent intent = new Intent(mActivity, MineSelectSchoolActivity.class);
        intent.putExtra(FROM, fromType);
        intent.putExtra(JOB_CODE, jobCode);
        intent.putExtra(SELECT_CITY_KEY, bean);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCloseQuerySchool event) {
        // Any EventCloseQuerySchool post on the bus closes this screen, and it is delivered on the
        // main thread.
        finish();
    }

    private void initView() {
        // The layout sits inside a PublicLoadLayout that is set as the content, so the later
        // findViewById calls on the activity reach the same views.
        PublicLoadLayout rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_mine_select_school);
        setContentView(rootView);
        ll_location = (LinearLayout) rootView.findViewById(R.id.ll_location);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        locationCity = (TextView) rootView.findViewById(R.id.school_location_city);
        IvToCity = (ImageView) rootView.findViewById(R.id.go_to_city_activity);
        IvToCity.setOnClickListener(this);
        locationCity.setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.search_input);
        deleteName = (ImageView) findViewById(R.id.delete_name);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.listview);
        searchResult = (TextView) findViewById(R.id.search_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is on and load-more is off, so each refresh re-runs the current search
        // and the list is never paged.
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mXRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mXRecyclerView.getDefaultFootView().setNoMoreHint("    ");
        mXRecyclerView.setLimitNumberToCallLoadMore(1);
        // The adapter receives mFrom, which is why initData must run first.
        adapter = new SchoolListAdapter(mFrom, this);
        mXRecyclerView.setAdapter(adapter);
        // Any value other than the two From cases leaves the layout's own hint, title and row
        // visibility.
        switch (mFrom) {
            case From.SelectSchool:
                ll_location.setVisibility(View.VISIBLE);
                searchInput.setHint("输入学校名称搜索");
                tv_title.setText("选择学校");
                break;
            case From.SelectCompany:
                ll_location.setVisibility(View.GONE);
                searchInput.setHint("输入单位名称搜索");
                tv_title.setText("选择单位");
                break;
        }
    }

    private void initListener() {

        deleteName.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the IME search action triggers a query and enters search mode. Returning
                // true consumes that action, and other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mIsSearchMode = true;
                    requestSearchList(view.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (s.length() > 0) {
                    deleteName.setVisibility(View.VISIBLE);
                } else {
                    deleteName.setVisibility(View.GONE);
                }
            }
        });

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                // The refresh spinner is closed at once, before the response arrives. The mode
                // then follows whether the field has text, so an empty field means the full list.
                mXRecyclerView.refreshComplete();
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    mIsSearchMode = true;
                } else {
                    mIsSearchMode = false;
                }
                requestSearchList(searchInput.getText().toString());
            }

            public void onLoadMore() {
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int postion) {
                // Positions are checked against the list from the last successful response, whose
                // last entry is the footer item.
                if (postion < schoolBeans.size()) {
                    EventBus.getDefault().post(new EventSelectSchool(schoolBeans.get(postion)));
                    finish();
                }
            }
        });
        adapter.setOnFootClickListener(new SchoolListAdapter.OnFootClickListener() {
            @Override
            public void applySchool() {
                // Opens the new-school form for result REGISTER_SCHOOL with the region ids, using
                // 0 for absent levels. A city name is sent only in school mode when a city is
                // present.
                if (mSelectRegionBean != null) {
                    MineRegisterSchoolActivity.invokeForResult(REGISTER_SCHOOL,
                            mFrom,
                            MineSelectSchoolActivity.this,
                            mJobCode,
                            mSelectRegionBean.getProvinceData() != null ?
                                    mSelectRegionBean.getProvinceData().id : defaultValue,
                            mSelectRegionBean.getCityData() != null ?
                                    mSelectRegionBean.getCityData().id : defaultValue,
                            mSelectRegionBean.getCountyData() != null ?
                                    mSelectRegionBean.getCountyData().id : defaultValue,
                            mFrom == From.SelectSchool && mSelectRegionBean.getCityData() != null ?
                                    mSelectRegionBean.getCityData().name : "");
                } else {
                    MineRegisterSchoolActivity.invokeForResult(REGISTER_SCHOOL, mFrom, MineSelectSchoolActivity.this,
                            mJobCode, defaultValue, defaultValue, defaultValue, "");
                }
            }

            @Override
            public void tel() {
                // The phone number is fetched each time before the dialog opens.
                getCommonConfiguration();
            }
        });
    }

    @Override
    public void onItemClick(SchoolBean schoolBean) {
        // Taps coming from a SchoolListFragment end the same way as list taps: the school is
        // posted and the screen closes.
        EventBus.getDefault().post(new EventSelectSchool(schoolBean));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.school_location_city:
            case R.id.go_to_city_activity:
                // The input is cleared before the city picker opens, and the job code is carried
                // along.
                searchInput.setText("");
                MineSelectCityActivity.invoke(this, mJobCode);
                break;
            case R.id.delete_name:
                searchInput.setText("");
                // Clearing leaves search mode and reloads the full list for the region.
                mIsSearchMode = false;
                requestSearchList("");
                break;

        }
    }

    /**
     * Builds the query from the region bean. A bean with province 11, city 22 and no county sends
     * (11, 22, 0, keyword), and no bean sends 0 for all three ids.
     */
    private void requestSearchList(String keyword) {
        if (mSelectRegionBean != null) {
            mPresenter.searchSchoolByKeyWord(mSelectRegionBean.getProvinceData() != null ? mSelectRegionBean.getProvinceData().id : defaultValue,
                    mSelectRegionBean.getCityData() != null ? mSelectRegionBean.getCityData().id : defaultValue,
                    mSelectRegionBean.getCountyData() != null ? mSelectRegionBean.getCountyData().id : defaultValue,
                    keyword);
        } else {
            mPresenter.searchSchoolByKeyWord(defaultValue, defaultValue, defaultValue, keyword);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registered school comes back in the "schoolBean" extra and is posted like a picked
        // one; other results are ignored.
        if (requestCode == REGISTER_SCHOOL && resultCode == RESULT_OK) {
            SchoolBean schoolBean = (SchoolBean) data.getSerializableExtra("schoolBean");
            EventBus.getDefault().post(new EventSelectSchool(schoolBean));
            finish();
        }
    }


    /**
     * Appending the footer makes the size one more than the number of schools. Three schools give
     * size 4 and, in search mode, a count of 3. Outside search mode, a size of 1 means there are
     * no schools, so the empty-city message shows.
     */
    private void updateViews(ArrayList<SchoolBean> schoolBeanList) {
        // the last item is the footer entry
        schoolBeanList.add(new SchoolBean(SchoolListAdapter.FOOT_TYPE, ""));
        schoolBeans = schoolBeanList;
        adapter.setData(schoolBeanList);
        adapter.notifyDataSetChanged();
        searchResult.setVisibility(View.VISIBLE);
        if (mIsSearchMode) {
            searchResult.setText("搜索结果（" + (schoolBeanList.size() - 1) + "）");
        } else {
            if (schoolBeanList.size() > 1) {
                searchResult.setVisibility(View.GONE);
            } else {
                searchResult.setText("暂未收录该城市下的学校");
            }
        }

    }

    /**
     * 拨号：
     */
    private void getCommonConfiguration() {
        // Posts to the common config endpoint, tagged with requestTag, and reads the customer
        // service phone number from the JSON reply.
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/cms-center/commonConfig/getCommonConfig")).tag(requestTag);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                CommonConfigBean mCommonConfigBean = HttpUtils.gson.fromJson(s, CommonConfigBean.class);
                // A missing body or data field does nothing.
                if (mCommonConfigBean == null || mCommonConfigBean.getData() == null) {
                    return;
                }
                String tel = mCommonConfigBean.getData().getCustomerServicePhone();
                // An empty number shows no dialog.
                if (!TextUtils.isEmpty(tel)) {
                    showDialog(tel);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                ToastManager.showMsg("网络请求失败，请稍后重试");
            }
        });
    }

    private void showDialog(String tel) {
        //弹出对话框
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(tel);
        // Only the positive button dials, and it dials the same number that the dialog shows.
        dialog.setOnPositiveListener(v -> AppUtils.dialPhoneNumber(v.getContext(), tel));
        dialog.show();
    }


    @Override
    public void setData(Object data) {
        SearchSchoolResponse searchSchoolResponse = (SearchSchoolResponse) data;
        // Code 200 fills the list and re-enables the input. Any other code shows the status text
        // and hides the label while keeping its space.
        if (searchSchoolResponse.getStatus().code == 200) {
            updateViews(searchSchoolResponse.getDataX().schools);
            searchInput.setEnabled(true);
        } else {
            ToastManager.showMsg(searchSchoolResponse.getStatus().getDesc());
            searchResult.setVisibility(View.INVISIBLE);
        }
    }
}
