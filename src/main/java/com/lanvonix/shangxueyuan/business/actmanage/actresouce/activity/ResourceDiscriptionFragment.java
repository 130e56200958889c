/*
 * Shows a segment's type, title, description, download hint and, when the bean allows it, a
 * completion status link. Either factory stores a step bean in the arguments; onCreate reads it
 * back and onCreateView builds the view once from it, with setDownloadDiscription and
 * getTypeIconFromType filling the hint, icon and type name. The completion status link opens the
 * segment report.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.response.GetMediaDetailResponse;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportActivity;
import com.lanvonix.shangxueyuan.util.BrandUtils;

public class ResourceDiscriptionFragment extends LanvonixBaseFragment {
    ImageView mTypeIcon;
    TextView  mTypeName;
    TextView  mStepName;
    TextView  mStepDiscription;
    View      mStepLine;
    TextView  mDownloadHint;
    TextView  tv_completion_status;
    private View                        mRootView;
    private String                      mAssetType;
    private GetMediaDetailResponse.DataBean mStepBean;

    /**
     * Sets assetType and a step bean of that type alone, so the view shows the type, an empty
     * title, no description and the hint that members may not download.
     */
    public static ResourceDiscriptionFragment newInstance(String assetType) {

        ResourceDiscriptionFragment fragment = new ResourceDiscriptionFragment();
        Bundle            args     = new Bundle();
        args.putString("assetType", assetType);
        GetMediaDetailResponse.DataBean bean = new GetMediaDetailResponse.DataBean();
        bean.setSegmentType(assetType);
        args.putSerializable("StepBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves assetType out, so mAssetType reads back as null.
     */
    public static ResourceDiscriptionFragment newInstance(GetMediaDetailResponse.DataBean bean) {

        ResourceDiscriptionFragment fragment = new ResourceDiscriptionFragment();
        Bundle            args     = new Bundle();
        args.putSerializable("StepBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    public ResourceDiscriptionFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments mStepBean stays null, while onCreateView needs it.
        if(arguments == null){
            return;
        }
        mAssetType = arguments.getString("assetType");
        mStepBean = (GetMediaDetailResponse.DataBean) arguments.getSerializable("StepBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and filling happen once; the cached root is returned on later calls.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_resource_discription, container, false);
            ButterKnife.bind(this, mRootView);
            getTypeIconFromType();
            mStepName.setText(mStepBean.getTitle());
            // A null or empty description hides both the description text and its separator line.
            if (!TextUtils.isEmpty(mStepBean.getDescription())) {
                mStepDiscription.setText(mStepBean.getDescription());
            }else{
                mStepLine.setVisibility(View.GONE);
                mStepDiscription.setVisibility(View.GONE);
            }
            // Completion status shows when isSelf or isManager is true, otherwise it is GONE.
            if (mStepBean.isSelf() || mStepBean.isManager()){
                tv_completion_status.setVisibility(View.VISIBLE);
            }else {
                tv_completion_status.setVisibility(View.GONE);
            }
            setDownloadDiscription();
        }
        // Set outside the once-only block, so each onCreateView replaces the listener; it opens
        // the report with the segment id, type and a trailing 0.
        tv_completion_status.setOnClickListener(view->{
            ActiveSegmentReportActivity.invoke(view.getContext(),mStepBean.getSegmentId(),mStepBean.getSegmentType(),0);
        });
        return mRootView;
    }

    // Picks the download hint from the download and view-in-progress permissions
    private void setDownloadDiscription(){
        // Each combination of the two flags maps to one mode: allow and not in-progress is 1,
        // neither is 2, both is 3, in-progress only is 4; e.g. allowDownload true with
        // viewInProgress false gives mode 1 and a hint that members may download at the brand's
        // web domain.
        int mode;
        boolean allowDownload = mStepBean.isAllowDownload();
        boolean viewInProgress = mStepBean.isViewInProgress();

        if(allowDownload && !viewInProgress){
            mode = 1;
        }else if(!allowDownload && !viewInProgress){
            mode = 2;
        }else if(allowDownload && viewInProgress){
            mode = 3;
        }else{
            mode = 4;
        }

        switch (mode){
            case 1:
                mDownloadHint.setText("*允许成员下载，下载请前往" + BrandUtils.getCurrentBrandWebDomain());
                break;
            case 2:
                mDownloadHint.setText("*不允许成员下载");
                break;
            case 3:
                // Mode 3 says members may view or download only while the activity runs, and
                // points to the brand domain for downloads.
                mDownloadHint.setText("*仅允许成员在活动进行时查看或下载，下载请前往" + BrandUtils.getCurrentBrandWebDomain());
                break;
            case 4:
                // Mode 4 allows viewing only while the activity runs and no download.
                mDownloadHint.setText("*仅允许成员在活动进行时查看，不允许下载");
                break;
        }
    }

    private void getTypeIconFromType() {
        // Only document and video set an icon and name; other types keep the layout's defaults,
        // and a null type throws in the String switch.
        switch (mStepBean.getSegmentType()){
            case "document":
                mTypeIcon.setImageResource(R.drawable.resource_discription_type_doc);
                mTypeName.setText("文档");
                break;
            case "video":
                mTypeIcon.setImageResource(R.drawable.resource_discription_type_video);
                mTypeName.setText("音视频");
                break;
        }
    }

}
