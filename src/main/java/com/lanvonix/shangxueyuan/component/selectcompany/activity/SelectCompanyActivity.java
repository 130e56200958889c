/*
 * Lets the user pick a workplace from a server-provided list or type a new one, then returns the
 * choice to the caller. invoke() starts it for result with the current workplace. onCreate reads
 * that workplace, builds the views and asks the injected presenter to search. The presenter
 * answers through the view callbacks: searchCompanySuccess marks the matching entry and shows the
 * list, and showEmptyView shows the empty hint. Tapping an item or committing typed text puts the
 * chosen bean into the launching Intent and finishes with RESULT_OK.
 */
package com.lanvonix.shangxueyuan.component.selectcompany.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.WorkPlaceBean;
import com.lanvonix.shangxueyuan.component.selectcompany.adapter.CompanyAdapter;
import com.lanvonix.shangxueyuan.component.selectcompany.interfaces.SelectCompanyContract;
import com.lanvonix.shangxueyuan.component.selectcompany.presenter.SelectCompanyPresenter;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;

import java.util.ArrayList;

@YXCreatePresenter(presenter = SelectCompanyPresenter.class)
public class SelectCompanyActivity extends YXBaseMvpActivity implements SelectCompanyContract.IView<ArrayList<WorkPlaceBean>>, OnItemClickListener<WorkPlaceBean> {
    public static final String SELECT_COMPANY_DATA_KEY = "SELECT_COMPANY_DATA_KEY";
    public static final String SELECT_COMPANY_KEY = "SELECT_COMPANY_KEY";
    /**
     * Request code passed to startActivityForResult, which the caller matches in onActivityResult.
     */
    public static final int SELECT_COMPANY_CODE = 10039;

    /**
     * This field is never assigned in this class, yet onCreate uses it right after super.onCreate,
     * so it must already be set by then.
     */
    @YXPresenterVariable
    private SelectCompanyPresenter mPresenter;

    private View iv_back;
    private EditText et_company;
    private Button btn_commit;
    private RecyclerView rv;
    private CompanyAdapter mAdapter;
    private PublicLoadLayout mRootView;
    private View line;
    private View include_empty_view;

    /**
     * Starts as the caller's workplace, which may be null. It is then replaced by a tapped item or
     * reused for typed text, and this bean is what gets returned.
     */
    private WorkPlaceBean mSelectWorkPlaceBean;
    /**
     * Kept from the last search result, and setData iterates it to set selection flags.
     */
    private ArrayList<WorkPlaceBean> mWorkPlaceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is wrapped in PublicLoadLayout so the loading callbacks can show and hide its
        // loading view.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.select_company_activity);
        setContentView(mRootView);

        // Order matters here. initData must run before the search so the presenter receives the
        // passed-in workplace, and the views and mAdapter must exist before initListener attaches
        // listeners.
        initData();
        intView();
        initListener();

        mPresenter.searchCompany(mSelectWorkPlaceBean);
    }

    private void initData() {
        mSelectWorkPlaceBean = (WorkPlaceBean) getIntent().getSerializableExtra(SELECT_COMPANY_DATA_KEY);
    }

    private void intView() {
        iv_back = findViewById(R.id.iv_back);
        et_company = findViewById(R.id.et_company);
        btn_commit = findViewById(R.id.btn_commit);
        line = findViewById(R.id.line);

        include_empty_view = findViewById(R.id.include_empty_view);

        TextView empty_content = include_empty_view.findViewById(R.id.empty_content);
        // Empty-state text tells the user no unit is recorded yet and asks them to fill in a new
        // one above.
        empty_content.setText("暂未收录单位，请在上方填写新单位");
        ImageView empty_img = include_empty_view.findViewById(R.id.empty_img);
        empty_img.setImageResource(R.mipmap.ic_empty_planet);

        rv = findViewById(R.id.rv);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        mAdapter = new CompanyAdapter(this);
        rv.setAdapter(mAdapter);
    }

    private void initListener() {
        iv_back.setOnClickListener(this::onClick);
        btn_commit.setOnClickListener(this::onClick);
        mAdapter.setOnItemClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_commit) {
            String company = et_company.getText().toString().trim();
            if (!TextUtils.isEmpty(company)) {
                // Empty or whitespace-only text is ignored. The passed-in bean is reused so its
                // other fields carry over, while its id is cleared and its name is replaced by the
                // typed text.
                if (mSelectWorkPlaceBean == null) {
                    mSelectWorkPlaceBean = new WorkPlaceBean();
                }
                mSelectWorkPlaceBean.setId(null);
                mSelectWorkPlaceBean.setName(company);
                setResultData();
            }
        }
    }

    @Override
    public void onItemClick(View view, WorkPlaceBean data, int position) {
        // The tapped bean replaces the caller's bean entirely and is returned at once.
        mSelectWorkPlaceBean = data;
        setResultData();
    }

    @Override
    public void showLoadingView() {
        mRootView.showLoadingView();
    }

    @Override
    public void hiddenLoadingView() {
        mRootView.hiddenLoadingView();
    }

    @Override
    public void showNetErrorView() {
        mRootView.hiddenLoadingView();
    }

    /**
     * Hides the list and shows the divider and empty hint, and setData reverses all three.
     */
    @Override
    public void showEmptyView() {
        rv.setVisibility(View.GONE);

        line.setVisibility(View.VISIBLE);
        include_empty_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void searchCompanySuccess(ArrayList<WorkPlaceBean> list) {
        mWorkPlaceList = list;

        setData();
    }

    private void setData() {
        // Selection flags are rewritten only when the caller's bean has a non-empty id; otherwise
        // they stay as received. For example, with id "7" and list ids 3, 7 and 9, only the entry
        // with 7 gets isSelected true.
        if (mSelectWorkPlaceBean != null && !TextUtils.isEmpty(mSelectWorkPlaceBean.getId())) {
            for (int i = 0; i < mWorkPlaceList.size(); i++) {
                WorkPlaceBean bean = mWorkPlaceList.get(i);
                if (bean.getId().equals(mSelectWorkPlaceBean.getId())) {
                    bean.isSelected = true;
                } else {
                    bean.isSelected = false;
                }
            }
        }
        // Showing results undoes showEmptyView: the list becomes visible while the hint and
        // divider are hidden.
        mAdapter.setData(mWorkPlaceList);
        rv.setVisibility(View.VISIBLE);
        include_empty_view.setVisibility(View.GONE);

        line.setVisibility(View.GONE);
    }

    private void setResultData() {
        // The launching Intent is reused as the result, so it still holds SELECT_COMPANY_DATA_KEY
        // next to the chosen bean under SELECT_COMPANY_KEY.
        Intent mResultData = getIntent();
        mResultData.putExtra(SELECT_COMPANY_KEY, mSelectWorkPlaceBean);
        setResult(RESULT_OK, mResultData);
        finish();
    }

    /**
     * work may be null, and the null checks in onClick and setData handle a missing workplace.
     */
    public static void invoke(Activity act, WorkPlaceBean work) {
        Intent intent = new Intent(act, SelectCompanyActivity.class);
        intent.putExtra(SELECT_COMPANY_DATA_KEY, work);
        act.startActivityForResult(intent, SELECT_COMPANY_CODE);
    }
}
