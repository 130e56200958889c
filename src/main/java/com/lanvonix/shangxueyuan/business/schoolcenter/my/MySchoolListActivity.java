/*
 * Lists the user's schools and lets them switch the current one through a confirmation dialog. The
 * presenter loads schools and reports back through successGetSchools or successSwitchBack. Both
 * callbacks write the chosen school to SpManager, so the choice is stored. schoolBean holds the
 * current school, and item clicks compare against it to decide between a notice and the switch
 * dialog.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.common.ToastHelper;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.dialog.ChoiceSchoolDialog;
import com.lanvonix.shangxueyuan.business.schoolcenter.home.MySchoolListAdapter;
import com.lanvonix.shangxueyuan.business.schoolcenter.interfaces.MySchoolListContract;
import com.lanvonix.shangxueyuan.business.schoolcenter.present.MySchoolListPresenter;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;
import com.lanvonix.shangxueyuan.util.toast.ToastUitl;

import java.util.List;

@YXCreatePresenter(presenter = MySchoolListPresenter.class)
public class MySchoolListActivity extends YXBaseMvpActivity implements MySchoolListContract.IView{
    private XRecyclerView recyclerView;
    private MySchoolListAdapter adapter;
    @YXPresenterVariable
    private MySchoolListPresenter mPresenter;
    /**
     * Read from SpManager in initData and replaced only by successSwitchBack; successGetSchools
     * updates the stored value but not this field.
     */
    private SchoolListBean schoolBean;

    public static void invoke(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), MySchoolListActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_list);


        // Runs before the item click listener is set, so schoolBean is filled before any click
        // compares against it.
        initData();
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        adapter = new MySchoolListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Inflated without a parent; its width is set below, once the list has been laid out.
        View footView = LayoutInflater.from(this).inflate(R.layout.item_my_school_footview, null);
        // The callbacks are left empty, so load-more states do not change the footer view.
        recyclerView.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
            }

            @Override
            public void onLoadMoreComplete(View footView) {
            }

            @Override
            public void onSetNoMore(View footView, boolean noMore) {
            }
        });
        footView.setVisibility(View.VISIBLE);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.refresh();
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits until the list has a measured width, copies it to the footer's layout
                // params, then removes itself so it runs only once. The cast expects the footer to
                // hold RecyclerView layout params by then.
                if (recyclerView.getWidth()>0){
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)footView.getLayoutParams();
                    layoutParams.width = recyclerView.getWidth();
                    footView.setLayoutParams(layoutParams);
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        adapter.setOnItemClickListener((v, data, position) -> {
            SchoolListBean bean=data;

            // Tapping the school that is already current shows a notice instead of the switch
            // dialog.
            if(schoolBean.getId().equals(bean.getId())){
                //更多  敬请期待  
                ToastHelper.showToastLong(MySchoolListActivity.this,"更多功能，敬请期待");
                return;
            }

            ChoiceSchoolDialog choiceSchoolDialog = ChoiceSchoolDialog.newInstance();
            choiceSchoolDialog.setOnClickButListener(va -> {
                // The switch starts only after the dialog's button is pressed; the result comes
                // back through successSwitchBack or failSwitchBack.
                mPresenter.switchSchool(bean);
            });
            choiceSchoolDialog.show(getSupportFragmentManager(),"");
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests with 1, while the first load at the end of onCreate
                // uses -1; load-more does nothing.
                mPresenter.getSchoolList(1);
            }

            @Override
            public void onLoadMore() {
            }
        });
        mPresenter.getSchoolList(-1);
    }
    private void initData(){
        schoolBean= SpManager.getChoiceSchoolListBean();
    }
    @Override
    public void successGetSchools(List<SchoolListBean> beanList) {
        // reset ends the list's refresh and load-more state before the rows are replaced.
        recyclerView.reset();
        // Only the first school with checked == 1 is stored; if none is flagged, the stored school
        // stays unchanged.
        for(SchoolListBean bean:beanList){
            if (bean.getChecked()==1){
                SpManager.setChoiceSchoolListBean(bean);
                break;
            }
        }
        adapter.setData(beanList);
    }

    /**
     * A failed load shows no message and leaves the rows as they are.
     */
    @Override
    public void failGetSchools(String msg) {
    }

    @Override
    public void successSwitchBack(SchoolListBean bean, String school) {
        // The adapter, the stored preference and schoolBean are all updated, so later clicks
        // compare against the new school.
        adapter.updateNewChoice(bean);
        SpManager.setChoiceSchoolListBean(bean);
        schoolBean=bean;
        ToastUitl.showLong(MySchoolListActivity.this, school,true);
    }

    @Override
    public void failSwitchBack(String msg) {
        ToastManager.showMsg(msg);
    }
}
