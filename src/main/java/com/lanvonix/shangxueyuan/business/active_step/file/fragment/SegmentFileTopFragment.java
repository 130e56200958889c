/*
 * Top collapsing part of a file segment. From one SegmentFileBean it shows the title, an optional
 * description, the attached files and a download hint. The bean arrives through the arguments at
 * creation and can later be swapped with setSegmentData, after which refresh() redraws from it.
 * With one file, a preview fragment fills a container. With several, the files go into a list
 * whose taps report a view to the presenter and then open the file.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.file.bean.SegmentFileBean;
import com.lanvonix.shangxueyuan.business.active_step.file.presenter.SegmentFileViewPresenter;
import com.lanvonix.shangxueyuan.business.active_step.util.ActiveAttachmentManager;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.util.BrandUtils;

@YXCreatePresenter(presenter = SegmentFileViewPresenter.class)
public class SegmentFileTopFragment extends CollapsingBaseFragment {

    /**
     * Argument key shared by getInstance and onCreate.
     */
    private static final String DATA = "data";

    private SegmentFileBean mDetailBean;

    private TextView tv_segment_file_title;
    private TextView tv_segment_file_desc;
    private TextView tv_segment_file_hint;
    private View v_desc_line;

    private FrameLayout fl_segment_file_content_container;

    private RecyclerView rv_segment_files;

    private ActiveDoTaskMaterialAdapter mMaterialAdapter;

    @YXPresenterVariable
    SegmentFileViewPresenter mFileViewPresenter;

    public static SegmentFileTopFragment getInstance(SegmentFileBean detailBean) {
        SegmentFileTopFragment fragment = new SegmentFileTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, detailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bean stored under DATA by getInstance, so the fragment must be created through
        // that factory for the arguments to exist.
        mDetailBean = (SegmentFileBean) getArguments().getSerializable(DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment system adds the view
        // itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.segment_file_top_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be found before the listeners and the UI can use them, so this order matters.
        initViews();
        initListener();
        updateUI();
    }

    private void initViews() {
        tv_segment_file_title = (TextView) findViewById(R.id.tv_segment_file_title);
        tv_segment_file_desc = (TextView) findViewById(R.id.tv_segment_file_desc);

        v_desc_line = findViewById(R.id.v_desc_line);

        fl_segment_file_content_container = (FrameLayout) findViewById(R.id.fl_segment_file_content_container);

        rv_segment_files = (RecyclerView) findViewById(R.id.rv_segment_files);
        rv_segment_files.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialAdapter = new ActiveDoTaskMaterialAdapter(mContext);
        // Items are shown without the delete option.
        mMaterialAdapter.setCanDelete(false);
        rv_segment_files.setAdapter(mMaterialAdapter);

        tv_segment_file_hint = (TextView) findViewById(R.id.tv_segment_file_hint);
    }

    private void initListener() {
        mMaterialAdapter.setOnItemClickListener(new OnItemClickListener<MaterialBean>() {
            @Override
            public void onItemClick(View view, MaterialBean materialBean, int position) {
                // The view is reported to the presenter before the attachment opens, using this
                // segment's id and the tapped file's id.
                mFileViewPresenter.reportMaterialView(mDetailBean.getSegmentId(), materialBean.getMaterialId());
                ActiveAttachmentManager.invokeAttachment(getActivity(), materialBean);
            }
        });
    }

    private void updateUI() {
        tv_segment_file_title.setText(mDetailBean.getTitle());
        // A null or empty description hides both the text and its divider line.
        if (TextUtils.isEmpty(mDetailBean.getDescription())) {
            v_desc_line.setVisibility(View.GONE);
            tv_segment_file_desc.setVisibility(View.GONE);
        } else {
            v_desc_line.setVisibility(View.VISIBLE);
            tv_segment_file_desc.setVisibility(View.VISIBLE);
            tv_segment_file_desc.setText(mDetailBean.getDescription());
        }
        setFileFragment(mDetailBean);
        // updateHint runs on every redraw, so changed flags also update the hint.
        updateHint();
    }

    private void updateHint() {
        // The two flags pick one of four hints. For example, isAllowDownload() true and
        // isViewInProgress() false gives the first hint, with the current brand web domain
        // appended; both false gives the second.
        if (mDetailBean.isAllowDownload() && !mDetailBean.isViewInProgress()) {
            tv_segment_file_hint.setText("*允许成员下载，下载请前往" + BrandUtils.getCurrentBrandWebDomain());
        } else if (!mDetailBean.isAllowDownload() && !mDetailBean.isViewInProgress()) {
            tv_segment_file_hint.setText("*不允许成员下载");
        } else if (mDetailBean.isAllowDownload() && mDetailBean.isViewInProgress()) {
            tv_segment_file_hint.setText("*仅允许成员在活动进行时查看或下载，下载请前往" + BrandUtils.getCurrentBrandWebDomain());
        } else {
            tv_segment_file_hint.setText("*仅允许成员在活动进行时查看，不允许下载");
        }
    }

    private void setFileFragment(SegmentFileBean detailBean) {
        // With no materials both views are hidden, so no earlier preview or list stays visible.
        if (detailBean.getMaterialVOList() == null || detailBean.getMaterialVOList().isEmpty()) {
            fl_segment_file_content_container.setVisibility(View.GONE);
            rv_segment_files.setVisibility(View.GONE);
            return;
        } else if (detailBean.getMaterialVOList().size() == 1) {
            fl_segment_file_content_container.setVisibility(View.VISIBLE);
            rv_segment_files.setVisibility(View.GONE);
            // get(0) is the only element here, as the size was just checked to be 1.
            MaterialBean materialBean = detailBean.getMaterialVOList().get(0);
            if ("audio".equals(materialBean.getMaterialType())){
                ViewGroup.LayoutParams params = fl_segment_file_content_container.getLayoutParams();
                // Audio keeps a wrapped height, while every other type gets a fixed 198 dp
                // converted to pixels.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                fl_segment_file_content_container.setLayoutParams(params);
            }else {
                ViewGroup.LayoutParams params = fl_segment_file_content_container.getLayoutParams();
                params.height = YXScreenUtil.dpToPx(198.0F);
                fl_segment_file_content_container.setLayoutParams(params);
            }
            Fragment fragment = ActiveAttachmentManager.createPreviewFragment(materialBean);
            // replace swaps out any preview from an earlier call, so refreshing never stacks
            // preview fragments in the container.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_segment_file_content_container, fragment).commit();
        } else {
            // With two or more files, the preview container is hidden and the whole list goes to
            // the adapter, which is told to redraw everything.
            fl_segment_file_content_container.setVisibility(View.GONE);
            rv_segment_files.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = fl_segment_file_content_container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            fl_segment_file_content_container.setLayoutParams(params);
            mMaterialAdapter.setData(detailBean.getMaterialVOList());
            mMaterialAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // Redraws everything from the current bean, so call setSegmentData first to show new data.
        updateUI();
    }

    public void setSegmentData(SegmentFileBean detailBean) {
        // Only stores the bean; nothing on screen changes until updateUI runs again through
        // refresh().
        mDetailBean = detailBean;
    }

}
