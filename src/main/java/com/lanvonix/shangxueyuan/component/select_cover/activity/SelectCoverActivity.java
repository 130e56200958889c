/*
 * Runs the cover picker screen. onCreate builds a two-column grid and asks the subclass's
 * presenter for default covers, which arrive in onRequestSuccess. Grid taps toggle
 * mSelectedPosition, and confirm returns that item. The custom button opens the PictureSelector
 * gallery for one cropped image, and its pick comes back through onActivityResult. Both paths end
 * with RESULT_OK, while back finishes with no result. The click listener, confirm and
 * onRequestSuccess share mSelectedPosition, so a reload resets it.
 */
package com.lanvonix.shangxueyuan.component.select_cover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSelectCoverAdapter;
import com.lanvonix.shangxueyuan.component.select_cover.interfaces.SelectCoverContract;
import com.lanvonix.shangxueyuan.component.select_cover.present.ActiveSelectCoverPresenter;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the server's default covers or an own image (cropped). The choice goes
 * back by setResult: RESULT_IS_CUSTOM tells which; RESULT_COVER holds a default cover's url,
 * RESULT_CUSTOM_COVER the picked LocalMedia list.
 */
public abstract class SelectCoverActivity extends YXBaseMvpActivity implements SelectCoverContract.IView<List<String>> {
    public static final String RESULT_COVER = "cover";
    public static final String RESULT_CUSTOM_COVER = "custom_cover";
    public static final String RESULT_IS_CUSTOM = "cover_is_custom";

    private ActiveSelectCoverAdapter mAdapter;
    /**
     * -1 means nothing is picked; confirm treats any index outside the adapter's range the same
     * way.
     */
    private int mSelectedPosition = -1;

    /**
     * The presenter that loads this screen's default covers.
     */
    protected abstract ActiveSelectCoverPresenter getPresenter();

    /**
     * Crop aspect ratio of an own image, {x, y}.
     */
    protected int[] getAspectRatio() {
        // Default is 16:9; a subclass overrides this to crop own images to another shape.
        return new int[]{16, 9};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_cover_activity);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_custom_cover).setOnClickListener(v -> openGallery());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        RecyclerView rv = findViewById(R.id.rv_cover);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new ActiveSelectCoverAdapter(this);
        // The adapter toggles its own check marks; the same toggling is kept here.
        mAdapter.setOnItemClickListener((view, data, position) ->
                mSelectedPosition = position == mSelectedPosition ? -1 : position);
        rv.setAdapter(mAdapter);
        // Requested after the adapter is built and attached, so onRequestSuccess always has
        // mAdapter to fill.
        getPresenter().requestDefaultCover();
    }

    private void openGallery() {
        int[] ratio = getAspectRatio();
        // Single mode with crop and compress on; the pick returns under CHOOSE_REQUEST, which
        // onActivityResult checks.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enableCrop(true)
                .compress(true)
                .isCamera(true)
                .withAspectRatio(ratio[0], ratio[1])
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void confirm() {
        // The range check also catches a stale index, e.g. position 5 after a reload to three
        // covers.
        if (mSelectedPosition < 0 || mSelectedPosition >= mAdapter.getItemCount()) {
            YXToastUtil.showToast("请选择封面");
            return;
        }
        Intent data = new Intent();
        // false tells the caller to read RESULT_COVER, the adapter's value at the picked position.
        data.putExtra(RESULT_IS_CUSTOM, false);
        data.putExtra(RESULT_COVER, mAdapter.getData(mSelectedPosition));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled picker leave the screen open.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        // An empty or missing pick also keeps the screen open so the user can try again.
        if (list == null || list.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(RESULT_IS_CUSTOM, true);
        // Copied into an ArrayList so putExtra receives a concrete list type.
        result.putExtra(RESULT_CUSTOM_COVER, new ArrayList<>(list));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onRequestSuccess(List<String> data) {
        // Reset first: the new list may hold a different item at the old index.
        mSelectedPosition = -1;
        // A null list shows an empty grid instead of handing null to the adapter.
        mAdapter.setData(data == null ? new ArrayList<>() : data);
    }

    @Override
    public void onRequestFail(String msg) {
        // The grid keeps whatever it showed before; only the message is shown.
        YXToastUtil.showToast(msg);
    }
}
