package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter.MyPicLibraryAdapter;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.AlertHeadPicEvent;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.MyPicLibraryResponse;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.interfaces.MyPicBiraryContract;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter.MyPicLibraryPresent;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The library of default head pictures: pick one and confirm, and the personal info screen gets
 * it as an {@link AlertHeadPicEvent}.
 */
@YXCreatePresenter(presenter = MyPicLibraryPresent.class)
public class MyPicLibraryActivity extends YXBaseMvpActivity
        implements MyPicBiraryContract.IView<List<MyPicLibraryResponse.MyPicLibraryBean>> {

    @YXPresenterVariable
    MyPicLibraryPresent mPresenter;

    private MyPicLibraryAdapter mAdapter;

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, MyPicLibraryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pic_library);
        TextView left = findViewById(R.id.title_default_left);
        left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_default_middle)).setText("图片库");
        TextView right = findViewById(R.id.title_default_right);
        right.setText("确定");
        right.setOnClickListener(this::confirm);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new MyPicLibraryAdapter(this);
        // The adapter keeps the selection itself; nothing else is needed on a tap.
        mAdapter.setOnItemClickListener((view, data, position) -> {
        });
        recyclerView.setAdapter(mAdapter);

        showLoadingView();
        mPresenter.requestListData();
    }

    /** Hands the selected picture to the personal info screen and closes. */
    private void confirm(View v) {
        for (MyPicLibraryResponse.MyPicLibraryBean bean : mAdapter.getData()) {
            if (bean.isSelected()) {
                EventBus.getDefault().post(new AlertHeadPicEvent(bean.getIcon()));
                finish();
                return;
            }
        }
        ToastManager.showMsg("请选择图片");
    }

    @Override
    public void requestListSuccess(List<MyPicLibraryResponse.MyPicLibraryBean> response) {
        hiddenLoadingView();
        mAdapter.setData(response);
    }

    @Override
    public void showNetErrorView() {
        hiddenLoadingView();
        ToastManager.showMsg("你的网络不是很给力！");
    }

    @Override
    public void showLoadingView() {
        showLoadingDialog();
    }

    @Override
    public void hiddenLoadingView() {
        dismissDialog();
    }
}
