/*
 * Shows one research topic inside CooperationKeTiDetailFragment and lets a group manager link more
 * items, remove selected links, edit the topic or delete it. onCreate reads id and groupId and
 * asks the presenter for the detail. onResearchDetailSuccess parses the JSON and either builds the
 * fragment or updates it in place. Clicks, a popup menu and a confirm dialog call presenter
 * methods, and their success callbacks update the views. RxBus events with numeric type codes
 * drive reloads and the delete button state, so the activity registers in onCreate and unregisters
 * in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiDetailBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationKeTiDetailFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.CooperationKeTiDetailContract;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationKeTiDetailPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.view.VisibleImageView;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationHomePage;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@YXCreatePresenter(presenter = CooperationKeTiDetailPresenter.class)
public class CooperationKeTiDetailActivity extends YXBaseMvpActivity implements View.OnClickListener
        , CooperationKeTiDetailContract.IView {
    public static final String GROUP_ID = "groupId";
    public static final String ID = "id";
    @YXPresenterVariable
    CooperationKeTiDetailPresenter mPresenter;
    private String groupId;
    private String id;
    private CooperationKeTiDetailBean.DataBean mData;
    private PopupWindow mPopWindow;
    private LinearLayout ll_bottom;
    private VisibleImageView iv_add;
    /**
     * invoke writes courseId under this key; this class never reads it back.
     */
    public static final String COURSE_ID_KEY = "COURSE_ID_KEY";
    private TextView tv_delete;
    private ImageView iv_more;
    /**
     * Set by a type-1048833 home-page event; from then on, responses update the existing fragment
     * instead of creating one.
     */
    boolean isModify;
    /**
     * Set after choosing modify and by type-1048580 detail events; once the first response is in,
     * it alone decides whether the manager buttons show.
     */
    boolean isFinish;
    /**
     * True until the first detail response, so a manager sees the buttons on first load even while
     * isFinish is false.
     */
    boolean isFirst = true;
    private CooperationKeTiDetailFragment mFragment;
    public static final String YEAR_ID = "mYear";
    public static final String SITE_ID = "siteId";
    public static final String SHOW_SELECT = "isShowSelect";
    public static final String LIST_HOT_SCOPE = "listHotScope";
    public static final String LIST_SCOPE = "listScope";
    public static final String IS_RESEARCH = "isResearch";
    public static final String RESEARCH_ID = "researchId";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request starts, so events posted while it runs reach the
        // subscribers below.
        RxBus.getDefault().register(this);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_cooperation_keti_detail);
        // initView must run before the request, because setAddVisible uses iv_more and iv_add when
        // the response arrives.
        initView();
        id = getIntent().getStringExtra(ID);
        groupId = getIntent().getStringExtra(GROUP_ID);
        mPresenter.requestResearchDetail(id);
    }


    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_add = (VisibleImageView) findViewById(R.id.iv_add);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        VisibleImageView iv_add = (VisibleImageView) findViewById(R.id.iv_add);

        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        iv_add.setOnClickListener(this);

    }

    public static void invoke(Context context, String groupId, String courseId, String id) {
        Intent intent = new Intent(context, CooperationKeTiDetailActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(ID, id);
        intent.putExtra(COURSE_ID_KEY, courseId);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens a search screen for linking more items to this topic, passing groupId and id.
            case R.id.iv_add:
                CooperationKeTiSearchActivity.invoke(this, groupId, id);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showPopupWindow();
                break;
            case R.id.ll_delete:

                // Deleting the whole topic needs confirmation; only the OK button calls
                // requestResearchRemove, and its success closes the screen.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认删除？", "删除后无法找回内容", "删除");
                confirmDialog.show(getFragmentManager(), getClass().getSimpleName());
                confirmDialog.setOnClickOkListener(() -> {
                    mPresenter.requestResearchRemove(id);

                });

                break;
            case R.id.ll_modify:
                // isFinish is set to true so that setAddVisible keeps the manager buttons shown on
                // later reloads, when isFirst is already false.
                PublishDocumentActivity.invokeKeTiResearch(this, groupId, mData);
                isFinish = true;
                mPopWindow.dismiss();
                break;
            case R.id.ll_dialog:
            case R.id.view_title:
                mPopWindow.dismiss();

                break;
            case R.id.tv_delete:
                // Gathers the ids of every selected activity, resource and course into one
                // resourceIds array, so one request removes them all. Example: one selected
                // activity plus two selected courses give three ids, in that order.
                JSONObject object = new JSONObject();

                JSONArray array = new JSONArray();
                if (mFragment.selectActList() != null) {
                    for (ActiveBean activeBean : mFragment.selectActList()) {
                        array.put(activeBean.getCourseId());
                    }
                }
                if (mFragment.selectResList() != null) {
                    for (AssetSearchBean assetSearchBean : mFragment.selectResList()) {
                        array.put(assetSearchBean.getAssetId());
                    }
                }
                if (mFragment.selectCourseList() != null) {
                    for (CooperationCourseBean.DataBean.RowsBean rowsBean : mFragment.selectCourseList()) {
                        array.put(rowsBean.getCourseId());
                    }
                }
                try {
                    object.put("id", id);
                    object.put("resourceIds", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mPresenter.requestResearchLinkRemove(object);

                break;
        }
    }

    @Override
    public void onCodeError(String code, String message) {
        ToastManager.showMsgSystem(message);
    }

    @Override
    public void onResearchDetailSuccess(String response) {
        // A null parse result leaves the screen untouched.
        CooperationKeTiDetailBean cooperationKeTiDetailBean = HttpUtils.gson.fromJson(response, CooperationKeTiDetailBean.class);
        if (cooperationKeTiDetailBean != null) {
            mData = cooperationKeTiDetailBean.getData();
            // Runs before isFirst is cleared, so the first response can still show the manager
            // buttons.
            setAddVisible();

            isFirst = false;
            // After isModify is set, each reload refreshes the current fragment's data in place.
            if (isModify) {

                mFragment.setUpdateData(mData);
            } else {
                mFragment = CooperationKeTiDetailFragment.getInstance(mData);
                // commitAllowingStateLoss avoids an exception if the activity saved its state
                // while the request was running.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).commitAllowingStateLoss();
                mFragment.initBottomView(ll_bottom);
            }
        }
    }

    public void setAddVisible() {
        // Example: a manager sees the buttons on the first response, and after that only while
        // isFinish is true; a non-manager never sees them.
        if (mData != null && mData.isGroupManager() && (isFirst || isFinish)) {
            iv_more.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_more.setVisibility(View.GONE);
            iv_add.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResearchLinkRemoveSuccess(String response) {
        ToastManager.showMsgSystem("删除成功");
        // The delete button stays disabled until a type-1048579 event reports a positive
        // selection. The posted type-1048833 event also reaches this activity and reloads the
        // detail through the isModify path.
        mFragment.setResearchLinkRemove();
        tv_delete.setEnabled(false);
        tv_delete.setBackgroundResource(R.drawable.active_topic_detail_bottom_btn_unable_shape);
        RxBus.getDefault().post(new RefreshCooperationHomePage(1048833));
    }

    @Override
    public void onResearchRemoveSuccess(String response) {
        // Posts the same refresh event as a link removal, then closes this screen.
        RxBus.getDefault().post(new RefreshCooperationHomePage(1048833));
        finish();
    }

    private void showPopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popwind_cooperation_keti_detail, null);
        // Built anew on each tap and sized to fill the screen; taps on ll_dialog or view_title
        // dismiss it through onClick.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(contentView);
        LinearLayout ll_delete = (LinearLayout) contentView.findViewById(R.id.ll_delete);
        LinearLayout ll_modify = (LinearLayout) contentView.findViewById(R.id.ll_modify);
        LinearLayout ll_dialog = (LinearLayout) contentView.findViewById(R.id.ll_dialog);
        View view_title = contentView.findViewById(R.id.view_title);
        // All four views report to this activity's onClick, which tells them apart by id.
        ll_delete.setOnClickListener(this);
        ll_modify.setOnClickListener(this);
        ll_dialog.setOnClickListener(this);
        view_title.setOnClickListener(this);
        View rootView = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }


    @Override
    public void onDestroy() {
        // Dismissed before destruction so the popup is not left attached to a window that is going
        // away.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationKeTiDetail detail) {
        // Type 1048579 carries the selection count: any positive total enables delete, and zero
        // disables it.
        if (detail != null && 1048579 == detail.type) {

            if (detail.total > 0) {
                tv_delete.setEnabled(true);
                tv_delete.setBackgroundResource(R.drawable.active_topic_detail_bottom_btn_enable_shape);
            } else {
                tv_delete.setEnabled(false);
                tv_delete.setBackgroundResource(R.drawable.active_topic_detail_bottom_btn_unable_shape);
            }
        } else if (detail != null && 1048580 == detail.type) {
            // Type 1048580 carries isFinish. setAddVisible runs first so the manager buttons
            // follow the new flag, then true hides the bottom bar and clears link state, and false
            // shows the bar again.
            isFinish = detail.isFinish;
            setAddVisible();
            if (isFinish) {
                ll_bottom.setVisibility(View.GONE);
                mFragment.setResearchLinkRemove();
                tv_delete.setEnabled(false);
                tv_delete.setBackgroundResource(R.drawable.active_topic_detail_bottom_btn_unable_shape);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationHomePage homePage) {
        if (homePage != null) {
            switch (homePage.type) {
                // Marks isModify and reloads, so the response updates the fragment in place.
                case 1048833:
                    isModify = true;
                    mPresenter.requestResearchDetail(id);
                    break;
                // Tells the fragment about the addition, then posts 1048833, so this screen and
                // any other subscribers reload.
                case 1048836:
                    mFragment.setResearchLinkAdd();
                    RxBus.getDefault().post(new RefreshCooperationHomePage(1048833));
                    break;
            }
        }
    }
}
