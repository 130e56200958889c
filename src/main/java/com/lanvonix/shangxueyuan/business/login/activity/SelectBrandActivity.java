/*
 * Lists brands the user must choose from before the login flow completes. The presenter loads the
 * list in onCreate and reports back through the IView callbacks: a success shows the list and
 * hides the error view, and a failure shows the error view, which reloads the list when tapped.
 * Tapping a brand switches to it through BrandUtils, records that the current user has made the
 * first-login brand choice, and then runs the login-success logic. The back key is disabled, so
 * the only ways out are picking a brand or signing out.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.chatroom.meeting2.ui.view.CustomCommonErrorView;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.BrandListAdapter;
import com.lanvonix.shangxueyuan.business.login.activity.util.LoginUtil;
import com.lanvonix.shangxueyuan.business.login.interfaces.SelectBrandContract;
import com.lanvonix.shangxueyuan.business.login.presenter.SelectBrandPresenter;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.BaseScanCodeProcess;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

/**
 * mPresenter is never assigned in this class; the annotations tie it to SelectBrandPresenter, and
 * onCreate already calls it.
 */
@YXCreatePresenter(presenter = SelectBrandPresenter.class)
public class SelectBrandActivity extends YXBaseMvpActivity
        implements SelectBrandContract.IView<List<PublishBrandVO>>, OnItemClickListener<PublishBrandVO> {

    private final String TAG = SelectBrandActivity.class.getSimpleName();
    private CustomCommonErrorView errow_view;
    private TextView tv_sign_out;
    private RecyclerView rv;

    @YXPresenterVariable
    private SelectBrandPresenter mPresenter;
    private BrandListAdapter mAdapter;

    /**
     * Left empty so the back key cannot skip brand selection.
     */
    @Override
    public void onBackPressed() {

    }

    public static void invoke(Activity context ){
        Intent intent = new Intent(context,SelectBrandActivity.class );
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_activity);
        // initView must run first because it creates mAdapter, which initListener then uses.
        initView();
        initListener();
        mPresenter.getBrandList();
    }

    private void initView() {
        tv_sign_out = findViewById(R.id.tv_sign_out);
        errow_view = (CustomCommonErrorView)findViewById(R.id.errow_view);
        initRecyclerView();
    }

    public void initListener(){
        // Both views go to the private onClick, which switches on the view id.
        tv_sign_out.setOnClickListener(this::onClick);
        errow_view.setOnClickListener(this::onClick);
        mAdapter.setOnItemClickListener(this);
    }

    private void initRecyclerView() {
        rv = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        mAdapter = new BrandListAdapter(this);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, PublishBrandVO data, int position) {
        // The loading dialog stays up until the brand-change callback reports success or failure,
        // and both paths dismiss it.
        showLoadingView();
        BrandUtils.changeBrandWithData(this, TAG,
                data.getBrand(), new BaseScanCodeProcess.OnChangeBrandStatusListener() {
                    @Override
                    public void onSucess() {
                        hiddenLoadingView();
                        // The first-login brand choice is saved for the current user id before the
                        // login-success logic leaves this screen.
                        SpManager.setFirstLoginSelectBrand(UserInfoManager.getManager().getUserId());
                        LoginUtil.loginSuccessLogic(SelectBrandActivity.this,UserInfoManager.getManager().getLoginInfo());
                    }

                    @Override
                    public void onFail() {
                        hiddenLoadingView();
                        ToastManager.showMsg(R.string.error_for_choice_brand);
                    }
                });
    }
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_out:
                AppUtils.reLogin();
                break;
            case R.id.errow_view:
                // Tapping the error view retries the same request that onCreate makes.
                mPresenter.getBrandList();
                break;
        }
    }

    @Override
    public void showLoadingView() {
            showLoadingDialog();
    }

    @Override
    public void hiddenLoadingView() {
        dismissDialog();
    }

    @Override
    public void showNetErrorView() {
        // The list is hidden while the error view is shown; getBrandListSuccess reverses both.
        hiddenLoadingView();
        errow_view.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }

    @Override
    public void getBrandListSuccess(List<PublishBrandVO> res) {
        errow_view.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        mAdapter.addData(res);
        mAdapter.notifyDataSetChanged();
    }
}
