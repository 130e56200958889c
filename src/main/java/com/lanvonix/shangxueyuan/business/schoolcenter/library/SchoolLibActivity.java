/*
 * Hosts the SchoolLibFragment declared in its layout, plus a floating publish button that slides
 * below its resting spot and back. Static launchers pack category, scope or boutique filter values
 * into intent extras. When an existing instance receives a boutique intent flagged for filtering,
 * onNewIntent forwards those values to the fragment. The public hideTool, showTool, postDelayed
 * and removeCallbacks share one handler and one runnable, which brings the button back three
 * seconds after the last postDelayed. Tapping the button opens asset type selection only when the
 * teacher profile check passes.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.library;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.SelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import timber.log.Timber;

public class SchoolLibActivity extends LanvonixBaseActivity {

    private SchoolLibFragment mFragment;

    /**
     * Extra keys written by invokeByBoutique and read back in onNewIntent; both sides must use the
     * same constants.
     */
    public static final String CATEGORY_CODE = "categoryCode";
    public static final String STAGE_CODE = "stageCode";
    public static final String STAGE_NAME = "stageName";
    public static final String SUBJECT_CODE = "subjectCode";
    public static final String SUBJECT_NAME = "subjectName";
    public static final String TYPE_CODE = "typeCode";
    /**
     * Flag extra that gates onNewIntent: when it is absent or false, the new intent is ignored and
     * getIntent keeps returning the old one.
     */
    private static final String IS_NEED_FILT = "IS_NEED_FILT";

    public static final String FILTER_PARAMS = "filter_params";
    public static final int ACTION_REQUEST_FILTER = 0x1262;
    public static final int ACTION_RESPONSE_FILTER = 0x17BA;

    @BindView(R.id.publish_res)
    ImageButton mPublishResButton;
    /**
     * postDelayed schedules the button's return only while this is false, and the runnable sets it
     * back to true.
     */
    public boolean isToolHide = true;
    private static final int TIME_ANIMATION = 500;
    private int publishButtonY;
    private float lastXX, lastYY;
    private float viewSlop;

    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * looper of that thread, the main thread.
     */
    private Handler handlerUp = new Handler();

    /**
     * Kept as one shared instance so that removeCallbacks and postDelayed cancel exactly the
     * pending return.
     */
    private Runnable runnable = () -> {
        isToolHide = true;
        showTool();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparent(this);
        setContentView(R.layout.activity_school_lib);

        ButterKnife.bind(this);

        // Looked up from the inflated layout and may be null, which is why onNewIntent checks it
        // before use.
        mFragment = (SchoolLibFragment) getSupportFragmentManager().findFragmentById(R.id.school_lib);
        viewSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // Record the button's on-screen Y once it has been laid out
        mPublishResButton.post(() -> {
            int[] location = new int[2];
            mPublishResButton.getLocationOnScreen(location);
            // publishButtonY stays 0 until this runs, so showTool and hideTool do nothing before layout.
            publishButtonY = location[1];
            Timber.d("------------mPublishResButton+startY-----------  %d", publishButtonY);
        });

        // Uses the same page path that clickPublishRes passes with its button click.
        AppUtils.getBrowsePage("t_app/pages/yxresource_resourcelist");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isNeedFilter = intent.getBooleanExtra(IS_NEED_FILT, false);
        if (!isNeedFilter)
            return;
        // Stored only for filter intents, so later getIntent calls see the new extras.
        setIntent(intent);
        if (null != mFragment) {
            String categoryCode = intent.getStringExtra(CATEGORY_CODE);
            String typeCode = intent.getStringExtra(TYPE_CODE);
            // Missing int extras default to 0 and missing strings to null before they reach the
            // fragment.
            int stageCode = intent.getIntExtra(STAGE_CODE, 0);
            String stgaeName = intent.getStringExtra(STAGE_NAME);
            int subjectCode = intent.getIntExtra(SUBJECT_CODE, 0);
            String subjectName = intent.getStringExtra(SUBJECT_NAME);
            mFragment.showBoutiqueResources(categoryCode, typeCode, stageCode, stgaeName, subjectCode, subjectName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.publish_res)
    void clickPublishRes() {
        // Passed to getButtonClick before the profile check, so this runs for blocked taps too.
        AppUtils.getButtonClick("yxresource_release", "t_app/pages/yxresource_resourcelist");
        if (!LocalDataSource.getInstance().getTeacherInfo().isProfile()) {
            DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
            return;
        }

        SelectAssetTypeActivity.invoke(this);
    }

    public static void invokeByBoutique(Context context, boolean isNeedFilter, String categoryCode, String typeCode, int stageCode, String stageName, int subjectCode, String subjectName) {
        Intent intent = new Intent(context, SchoolLibActivity.class);
        intent.putExtra(IS_NEED_FILT, isNeedFilter);
        intent.putExtra(CATEGORY_CODE, categoryCode);
        intent.putExtra(TYPE_CODE, typeCode);
        intent.putExtra(STAGE_CODE, stageCode);
        intent.putExtra(STAGE_NAME, stageName);
        intent.putExtra(SUBJECT_CODE, subjectCode);
        intent.putExtra(SUBJECT_NAME, subjectName);
        context.startActivity(intent);
    }

    /**
     * Writes no filter flag, so if an existing instance receives this intent, onNewIntent ignores
     * it. The public wrappers below default the scope to "all" and the category to null.
     */
    private static void invoke(Context context, String categoryCode, String scope) {
        Intent intent = new Intent(context, SchoolLibActivity.class);
        intent.putExtra(SchoolLibActivity.CATEGORY_CODE, categoryCode);
        intent.putExtra("scope", scope);

        context.startActivity(intent);
    }

    public static void invoke(Context context) {
        invoke(context, null, "all");
    }

    public static void invokeByCategory(Context context, String categoryCode) {
        invoke(context, categoryCode, "all");
    }

    public static void invokeByScope(Context context, String scope) {
        invoke(context, null, scope);
    }


    public void removeCallbacks() {
        handlerUp.removeCallbacks(runnable);

    }

    /**
     * Removing first restarts the countdown instead of stacking posts: calls at 0 ms and 2000 ms
     * leave one run at 5000 ms. Nothing is scheduled while isToolHide is true.
     */
    public void postDelayed() {
        //设置延时
        if (!isToolHide) {
            handlerUp.removeCallbacks(runnable);
            handlerUp.postDelayed(runnable, 3000);
        }

    }

    public void showTool() {
        Timber.d("------------showTool-----------");
        if (publishButtonY == 0) {
            return;
        }

        // Slides from one button height plus 24 sp below the resting spot up to 0. For a 150 px
        // button where 24 sp converts to 72 px, it starts at 222 px.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPublishResButton,
                "translationY", mPublishResButton.getHeight() + YXScreenUtil.sp2px(this, 24), 0);
        objectAnimator.setDuration(TIME_ANIMATION);
        objectAnimator.start();
        Timber.d("------------showTool+startY----------- %d", publishButtonY);
    }

    public void hideTool() {
        Timber.d("------------hideTool-----------");
        if (publishButtonY == 0) {
            return;
        }

        // Reverse of showTool: moves from the resting spot down by the same offset, leaving the
        // button below where it sits.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPublishResButton,
                "translationY", 0, mPublishResButton.getHeight() + YXScreenUtil.sp2px(this, 24));
        objectAnimator.setDuration(TIME_ANIMATION);
        objectAnimator.start();
        Timber.d("------------hideTool+startY----------- %d", publishButtonY);
    }

}
