/*
 * Shows the search results for one keyword inside a results fragment declared in the layout, and
 * lets the user link the selected items to one research record. CooperationKeTiSearchActivity
 * starts it for result with request code 1001, and it reads the keyword and research id from that
 * intent. It reports back with result code 2001 on cancel and 2002 on delete. While the screen
 * exists it is registered on the default RxBus, so events from the fragment can turn the add
 * button on or off. clickAdd gathers the fragment's selections into JSON for the presenter, and a
 * successful reply greys out the button and posts a home-page refresh event.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationKeTiResultFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.CooperationKeTiResultContract;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationKeTiResultPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationHomePage;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@YXCreatePresenter(presenter = CooperationKeTiResultPresenter.class)
public class CooperationKeTiResultActivity extends YXBaseMvpActivity implements CooperationKeTiResultContract.IView {

    /**
     * Presenter named in the class annotation; clickAdd sends the link request through it, and a
     * success comes back in onResearchLinkV2Success.
     */
    @YXPresenterVariable
    CooperationKeTiResultPresenter mPresenter;

    /**
     * Set only when onCreate finds the fragment in the layout; every selection read and post-link
     * update in this class goes through it.
     */
    private CooperationKeTiResultFragment mFragment;
    /**
     * Research record id read from the launching intent and sent as the id field of the link
     * request.
     */
    private String researchId;

    @BindView(R.id.cancel)
    Button mCancel;
    @BindView(R.id.tv_add)
    TextView mAdd;
    @BindView(R.id.search_text)
    TextView mSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YXScreenUtil.setStatusBarTransparentBlackText(this);

        // Paired with the unregister in onDestroy; while registered, onEvent receives
        // RefreshCooperationKeTiDetail posts on the main thread.
        RxBus.getDefault().register(this);
        setContentView(R.layout.activity_search_cooperation_ke_ti_result);
        ButterKnife.bind(this);

        // The fragment is declared in the layout, so it is looked up after setContentView instead
        // of being added by a transaction; it is then given the bottom bar to manage.
        CooperationKeTiResultFragment f = (CooperationKeTiResultFragment) getSupportFragmentManager().findFragmentById(R.id.CooperationKeTiResultFragment);
        if (f != null) {
            mFragment = f;
            LinearLayout ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
            mFragment.initBottomView(ll_bottom);
        }

        // The keyword arrives under the listScope key, which invoke fills, and is shown in the
        // search text view.
        String keywords = getIntent().getStringExtra("listScope");
        researchId = getIntent().getStringExtra("researchId");

        // Moves the first focus from the cancel button to the search text view, also when the
        // device is in touch mode.
        mCancel.clearFocus();
        mSearchText.setText(keywords);
        mSearchText.requestFocus();
        mSearchText.requestFocusFromTouch();
    }

    @OnClick(R.id.cancel)
    void clickCancel() {
        // Result code 2001 makes the search screen finish as well, so both screens close.
        setResult(2001);
        finish();
    }

    @OnClick(R.id.delete)
    void clickDelete() {
        // Result code 2002 tells the search screen to empty its box and stay open for a new
        // keyword.
        setResult(2002);
        finish();
    }

    @OnClick(R.id.tv_add)
    void clickAdd() {
        // With one activity and two resources selected and no courses, this builds {id,
        // activityIds:[a], assetIds:[r1,r2], courseIds:[]}; a null selection list leaves its array
        // empty but the key is still put.
        JSONObject object = new JSONObject();
        JSONArray activityIds = new JSONArray();
        JSONArray assetIds = new JSONArray();
        JSONArray courseIds = new JSONArray();


        if (mFragment.selectActList() != null) {
            for (ActiveBean bean : mFragment.selectActList()) {
                // Activity ids are taken from each ActiveBean's getCourseId.
                activityIds.put(bean.getCourseId());
            }
        }
        if (mFragment.selectResList() != null) {
            for (AssetSearchBean bean : mFragment.selectResList()) {
                assetIds.put(bean.getAssetId());
            }
        }
        if (mFragment.selectCourseList() != null) {
            for (CooperationCourseBean.DataBean.RowsBean bean : mFragment.selectCourseList()) {
                courseIds.put(bean.getCourseId());
            }
        }
        // A JSONException is only printed, and the request is still sent with whatever keys were
        // already put.
        try {
            object.put("id", researchId);
            object.put("activityIds", activityIds);
            object.put("assetIds", assetIds);
            object.put("courseIds", courseIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.requestResearchLinkV2(object);
    }

    @OnClick(R.id.search_text)
    void clickSearchText() {
        // Finishing without setResult returns RESULT_CANCELED, which the search screen ignores, so
        // the user is back at the search box with the keyword still typed.
        finish();
    }

    //相关资源库添加接口返回成功
    @Override
    public void onResearchLinkV2Success(String s) {
        // Tells the fragment that the selection is now linked, then disables the add button with
        // the unable background until a later event with a positive total enables it again.
        ToastManager.showMsgSystem("添加成功");
        mFragment.setResearchLinkAdd();
        mAdd.setEnabled(false);
        mAdd.setBackgroundResource(R.drawable.active_topic_detail_bottom_btn_unable_shape);
        RxBus.getDefault().post(new RefreshCooperationHomePage(1048836));
    }

    @Override
    public void onCodeError(String code, String error) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationKeTiDetail event) {
        if (event != null) {
            // Only events of this type are acted on: a total above zero enables the add button
            // with the enable background, and zero or less disables it with the unable background.
            if (1048581 == event.type) {
                if (event.total > 0) {
                    mAdd.setEnabled(true);
                    mAdd.setBackgroundResource(R.drawable.active_topic_detail_bottom_btn_enable_shape);
                } else {
                    mAdd.setEnabled(false);
                    mAdd.setBackgroundResource(R.drawable.active_topic_detail_bottom_btn_unable_shape);

                }
            }
        }
    }

    /**
     * Does nothing for a null context; request code 1001 is the code
     * CooperationKeTiSearchActivity.onActivityResult matches.
     */
    public static void invoke(Activity context, String groupId, String researchId, String keyword) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CooperationKeTiResultActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("researchId", researchId);
        intent.putExtra("listScope", keyword);
        context.startActivityForResult(intent, 1001);
    }
}
