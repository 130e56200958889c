/*
 * Shows one picture-and-text item, found by the id passed in the launching intent. It shows the
 * title, the text content and an attachment list, plus either a publish button or a tip, depending
 * on the item's state. onCreate reads the id, registers with EventBus, wires up the views and asks
 * the presenter for the detail. The presenter answers through requestDetailSuccess, which fills
 * the views. A HomeWorkRefreshEvent requests the same id again. Tapping publish builds a query
 * string from the loaded item and opens HomeworkWebViewActivity on a route of the H5 server.
 */
package com.lanvonix.shangxueyuan.business.tuwen_homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.shuangshi.event.HomeWorkRefreshEvent;
import com.lanvonix.shangxueyuan.business.tuwen_homework.adapter.PictureAndTextAffixAdapter;
import com.lanvonix.shangxueyuan.business.tuwen_homework.bean.PictureAndTextDetailBean;
import com.lanvonix.shangxueyuan.business.tuwen_homework.interfaces.PictureAndTextDetailContract;
import com.lanvonix.shangxueyuan.business.tuwen_homework.presenter.PictureAndTextDetailPresenter;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.ResUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = {PictureAndTextDetailPresenter.class})
public class PictureAndTextDetailActicity extends YXBaseMvpActivity implements PictureAndTextDetailContract.IView<PictureAndTextDetailBean> {
    // Intent extra key: invoke writes it and onCreate reads it.
    public static final String ID = "id";
    @YXPresenterVariable
    PictureAndTextDetailPresenter mPresenter;
    private PublicLoadLayout rootView;

    public static void invoke(Context context, String id) {
        Intent intent = new Intent(context, PictureAndTextDetailActicity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    private View ll_back;
    private TextView tv_title;
    private TextView tv_publish;
    private View ll_tip;
    private TextView content;
    private RecyclerView rv_affix;
    private PictureAndTextAffixAdapter mAffixAdapter;
    private PictureAndTextDetailBean mData;
    private String mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is wrapped in a PublicLoadLayout and that wrapper becomes the content view,
        // so the findViewById calls that follow can reach the inner views.
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.picture_and_text_activity_detail);
        setContentView(rootView);
        mId = getIntent().getStringExtra(ID);
        // Registered before the first request and unregistered in onDestroy, so refresh events
        // only arrive while the activity exists.
        EventBus.getDefault().register(this);
        // initView must run before initListener, because initListener uses ll_back, tv_publish and
        // the adapter that initAffixRecyclerView creates.
        initView();
        initListener();
        mPresenter.requestDetailData(mId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_publish = findViewById(R.id.tv_publish);
        ll_tip = findViewById(R.id.ll_tip);
        content = findViewById(R.id.content);
        initAffixRecyclerView();
    }

    private void initListener() {
        ll_back.setOnClickListener(this::onClick);
        tv_publish.setOnClickListener(this::onClick);
        mAffixAdapter.setOnItemClickListener(new OnItemClickListener<MaterialBean>() {

            @Override
            public void onItemClick(View v, MaterialBean molde, int position) {
                // Hands the attachment's type, URL, preview URL and name to ResUtils, which picks
                // how to open it.
                ResUtils.selectResourcePlayWay1(PictureAndTextDetailActicity.this, molde.getMaterialType(), molde.getMaterialUrl(), molde.getPreviewUrl(), molde.getMaterialName());
            }
        });
    }

    private void initAffixRecyclerView() {
        rv_affix = findViewById(R.id.rv_affix);
        LinearLayoutManager affixLayoutManager = new LinearLayoutManager(this);
        affixLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_affix.setLayoutManager(affixLayoutManager);
        mAffixAdapter = new PictureAndTextAffixAdapter(this);
        rv_affix.setAdapter(mAffixAdapter);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_publish:
                // setData shows tv_publish only when the state is "0", and it does so after
                // assigning mData. Only the name is URI-encoded. beginTime and endTime are sent
                // empty, and type is fixed at 50.
                String params = "?beginTime=&endTime=&id=" + mData.getProperty().getId() + "&stageId=" + mData.getProperty().getStageid() + "&name=" + android.net.Uri.encode(mData.getProperty().getName()) + "&type=50";
                // With subject id 7 the result is the H5 server address followed by
                // "#/work/assign/subject/7/mainCategory/0/settings?beginTime=&endTime=&id=…".
                HomeworkWebViewActivity.invoke(this, UrlRepository.getH5Server() + "#/work/assign/subject/" + mData.getProperty().getSubjectid() + "/mainCategory/0/settings" + params);
                break;
        }
    }

    // A null response is ignored, so the previous content stays on screen. State "0" shows the
    // publish button and hides the tip; any other state does the opposite. Empty content hides the
    // text view. A null or empty attachment list hides the RecyclerView but leaves the adapter's
    // old rows in place.
    private void setData(PictureAndTextDetailBean data) {
        if (data == null) {
            return;
        }
        mData = data;
        tv_title.setText(mData.getProperty().getName());
        if ("0".equals(mData.getProperty().getState())) {
            tv_publish.setVisibility(View.VISIBLE);
            ll_tip.setVisibility(View.GONE);
        } else {
            tv_publish.setVisibility(View.GONE);
            ll_tip.setVisibility(View.VISIBLE);
        }
        content.setText(mData.getProperty().getContent());
        content.setVisibility(TextUtils.isEmpty(mData.getProperty().getContent()) ? View.GONE : View.VISIBLE);
        if (mData.getData() == null || mData.getData().isEmpty()) {
            rv_affix.setVisibility(View.GONE);
        } else {
            rv_affix.setVisibility(View.VISIBLE);
            mAffixAdapter.setData(ResUtils.getMaterialList(mData.getData()));
            mAffixAdapter.notifyDataSetChanged();
        }
    }

    // Runs on the main thread and reloads the current id whenever a homework refresh event is
    // posted.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeWorkRefreshEvent event) {
        if (event != null) {
            mPresenter.requestDetailData(mId);
        }
    }

    // Required by the view contract; this screen does nothing on submit.
    @Override
    public void submitSuccess() {

    }

    @Override
    public void requestDetailSuccess(PictureAndTextDetailBean response) {
        setData(response);
    }
}
