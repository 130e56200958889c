/*
 * Displays one course segment's resource as a preview plus a description. invoke packs the ids,
 * type, owner and view flags into the Intent, and onCreate reads them back. onCreate shows the
 * edit button only for the owner, then posts the segment id to the media detail endpoint. On
 * success the response data and its first material are kept, and initFragment picks a preview
 * fragment from the segment type and the material type before adding the description fragment.
 * Back and edit clicks reach onClickView, and edit hands the loaded step data to
 * AddResourcesActivity.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ScreenUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.response.GetMediaDetailResponse;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckResourceActivity extends LanvonixBaseActivity {
    ImageView                          mBackView;
    TextView                           tv_middle;
    ImageView                          mEditBtn;
    RelativeLayout                     rl_title;
    View                               line;
    FrameLayout                        fl_fragment_discription;
    FrameLayout                        fl_attachment_container;
    private FragmentManager            manager;

    /**
     * Title text; when null the title view keeps the layout's text.
     */
    private String                     segmentTypeName;
    private ResourceDiscriptionFragment resourceDiscriptionFragment;
    private DocumentPreviewFragment     documentPreviewFragment;
    private AudioPreviewFragment        audioPreviewFragment;
    /**
     * Chooses the preview branch: "video" or "document"; any other value adds only the description
     * fragment.
     */
    private String                      mType;
    private boolean                     mIsOwner;
    /**
     * Passed to the audio and document previews to decide whether the material can be opened.
     */
    private boolean                     mIsCanView;
    /**
     * Reads as 0 when the short invoke was used, and that 0 is then posted as the segment id.
     */
    private long                        mSegmentId;
    private long                        mCourseId;
    private GetMediaDetailResponse.DataBean mStepBean;
    private MaterialBean mMaterialBean;



    public static void invoke(Activity activity,
                              String type,
                              long courseId,
                              long segmentId,
                              boolean isCreator,
                              boolean isCanView,
                              String segmentTypeName) {
        Intent intent = new Intent(activity, CheckResourceActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("segmentId", segmentId);
        intent.putExtra("type", type);
        intent.putExtra("isOwner", isCreator);
        intent.putExtra("isCanView", isCanView);
        intent.putExtra("segmentTypeName", segmentTypeName);
        activity.startActivity(intent);
    }

    /**
     * Puts only the type, so onCreate falls back to segmentId 0, courseId 0, isOwner false,
     * isCanView true and a null title.
     */
    public static void invoke(Activity activity, String type) {
        Intent intent = new Intent(activity, CheckResourceActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_resource);
        AppUtils.getBrowsePage("t_app/pages/activitylinkdetail");
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        mType = getIntent().getStringExtra("type");
        segmentTypeName = getIntent().getStringExtra("segmentTypeName");
        mSegmentId = getIntent().getLongExtra("segmentId", 0);
        mCourseId = getIntent().getLongExtra("courseId", 0);
        // Stores the owner flag and toggles the edit button in one step; a non-owner's edit button
        // is GONE and cannot be clicked.
        if ( (mIsOwner = getIntent().getBooleanExtra("isOwner", false))) {
            mEditBtn.setVisibility(View.VISIBLE);
        } else {
            mEditBtn.setVisibility(View.GONE);
        }
        mIsCanView = getIntent().getBooleanExtra("isCanView", true);

        getMediaDetail();
    }

    private void getMediaDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segmentId", mSegmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request body is a JSON object with the single key segmentId, e.g. {"segmentId":42}.
        HttpUtils.post(UrlConstant.getUrl("/course-center/media/detail/v2"))
                .tag(requestTag)
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        GetMediaDetailResponse response = HttpUtils.gson.fromJson(s, GetMediaDetailResponse.class);
                        // Takes only the first material of the list as the one previewed; the list
                        // is expected to hold at least one entry.
                        mMaterialBean = response.getData().getMaterialVOList().get(0);
                        mStepBean = response.getData();
                        // Fragments are built only here, after both fields are set, because
                        // initFragment reads them.
                        initFragment();
                    }

                    @Override
                    public void onError(Exception e, String url, String responseString) {
                        // On failure initFragment is not called, so no preview or description
                        // fragment is added.
                        super.onError(e, url, responseString);
                    }
                });
    }

    private void initFragment() {
        if (segmentTypeName != null) {
            tv_middle.setText(segmentTypeName);
        }
        // mType must not be null, since a switch on a null String throws NullPointerException.
        switch (mType) {
            case "video":
                // Inside a video segment the material itself says whether it is audio or video;
                // any other material type adds no preview.
                String materialType = mMaterialBean.getMaterialType();
                if(TextUtils.equals(materialType, "audio")){
                    audioPreviewFragment = AudioPreviewFragment.newInstance(mMaterialBean,mIsCanView);
                    // For audio the preview container is resized to full width and content height
                    // and padded 12dp on left, top and right, none at the bottom.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    fl_attachment_container.setPadding(ScreenUtils.dpToPxInt(this, 12), ScreenUtils.dpToPxInt(this, 12), ScreenUtils.dpToPxInt(this, 12), 0);
                    fl_attachment_container.setLayoutParams(layoutParams);
                    // commitAllowingStateLoss lets the transaction run even when the response
                    // arrives after the activity saved its state, where commit would throw.
                    manager.beginTransaction().replace(R.id.fragment_preview, audioPreviewFragment, "preview")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commitAllowingStateLoss();
                }else if(TextUtils.equals(materialType, "video")) {
                    VideoBean bean = new VideoBean();
                    bean.setContentUrl(mMaterialBean.getMaterialUrl());
                    bean.setCoverUrl(mMaterialBean.getSnapshotCover());
                    MyVideoFragment fragment = MyVideoFragment.newInstance(bean);
                    // Unlike the other previews this one is added without a tag or transition, so
                    // it cannot be found by the "preview" tag.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_preview, fragment)
                            .commitAllowingStateLoss();
                }
                break;
            case "document":
                documentPreviewFragment = DocumentPreviewFragment.newInstance(mMaterialBean,mIsCanView);
                manager.beginTransaction().replace(R.id.fragment_preview, documentPreviewFragment, "preview")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commitAllowingStateLoss();
                break;
        }
        // The description fragment is added for every type, including ones that got no preview.
        resourceDiscriptionFragment = ResourceDiscriptionFragment.newInstance(mStepBean);
        manager.beginTransaction().replace(R.id.fragment_discription, resourceDiscriptionFragment, "discription")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss();
    }

    /**
     * Called by the click listeners set up in the binding class for the back and edit views.
     */
    void onClickView(View view){
        switch (view.getId()) {
            case R.id.iv_back:
                AppUtils.getButtonClick("activitylinkdetail_return", "t_app/pages/activitylinkdetail");
                this.finish();
                break;
            case R.id.edit:
                AppUtils.getButtonClick("activitylinkdetail_edit", "t_app/pages/activitylinkdetail");
                // Passes mStepBean, which is still null if edit is tapped before the detail
                // request succeeds.
                AddResourcesActivity.invoke(this, mType,mCourseId,mStepBean);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
