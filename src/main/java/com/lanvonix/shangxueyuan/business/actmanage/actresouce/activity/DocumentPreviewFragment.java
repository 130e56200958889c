/*
 * Shows a document material as a preview card: size text, optional cover and type-icon images
 * loaded with Glide, and, when viewing is allowed, a tap anywhere on the card that opens the
 * material through ActiveAttachmentManager. The factory stores the material and the view flag in
 * the arguments, onCreate reads them back, and onCreateView builds the card once.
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

import com.bumptech.glide.Glide;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.active_step.util.ActiveAttachmentManager;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

public class DocumentPreviewFragment extends LanvonixBaseFragment {
    TextView             mOpenBtn;
    TextView             mTypeSize;
    ImageView mTypeIcon;
    ImageView            mPrevieImg;
    private MaterialBean mMaterialBean;
    private View         mRootView;
    /**
     * Starts true and stays true when the arguments lack isCanView, as with the one-argument
     * factory.
     */
    private boolean      mIsCanView = true;

    public static DocumentPreviewFragment newInstance(MaterialBean bean, boolean isCanView) {

        DocumentPreviewFragment fragment = new DocumentPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putBoolean("isCanView", isCanView);
        fragment.setArguments(args);
        return fragment;
    }

    public static DocumentPreviewFragment newInstance(MaterialBean bean) {

        DocumentPreviewFragment fragment = new DocumentPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments mMaterialBean stays null, while onCreateView needs it non-null to read
        // the size.
        if(arguments == null){
            return;
        }
        mMaterialBean = (MaterialBean) arguments.getSerializable("bean");
        mIsCanView = arguments.getBoolean("isCanView",mIsCanView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Root is inflated and bound once and reused; later onCreateView calls return it as is.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_document_preview, container, false);
            ButterKnife.bind(this, mRootView);
            mTypeSize.setText(mMaterialBean.getMaterialSizeFormat());
            // Empty or null image URLs leave the layout's default images in place.
            if (!TextUtils.isEmpty(mMaterialBean.getSnapshotCover())) {
                Glide.with(getActivity()).load(mMaterialBean.getSnapshotCover()).into(mPrevieImg);
            }
            if (!TextUtils.isEmpty(mMaterialBean.getMaterialTypeIcon())) {
                Glide.with(getActivity()).load(mMaterialBean.getMaterialTypeIcon()).into(mTypeIcon);
            }
            // When viewing is not allowed the open button is INVISIBLE, keeping its space, and no
            // tap listener is set.
            if(mIsCanView){
                mOpenBtn.setVisibility(View.VISIBLE);
                mRootView.setOnClickListener((View v)->{
                    ActiveAttachmentManager.invokeAttachment(getActivity(),mMaterialBean);
                });
            }else{
                mOpenBtn.setVisibility(View.INVISIBLE);
            }
        }
        return mRootView;
    }
}
