/*
 * Renders the header of one reply inside a collapsing area: round creator avatar, user card,
 * optional lecturer label, expandable text, post time, then either a single attachment preview or
 * an attachment list, plus an image grid. getInstance stores the reply bean as a serializable
 * argument, onCreate reads it back into mData, and onActivityCreated binds the views and then
 * renders through setCollapsingData. updateData swaps mData and renders again into the same views,
 * so initViews must already have run. RxBus registration in onCreate is paired with unregistration
 * in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.active_step.reply.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveAttachmentAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.fragment.ActiveImagesFragment;
import com.lanvonix.shangxueyuan.business.active_step.util.ActiveAttachmentManager;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.List;

public class SegmentReplyTopFragment extends CollapsingBaseFragment {

    private ImageView iv_avatar;
    private TextView tv_time, tv_label;
    private FrameLayout fl_attachment_container, fl_images_container;
    private RecyclerView rv_attachments;
    private CustomExpandableTextView custom_expandable_view;
    private TextView tv_visible;

    /**
     * Bundle key shared by getInstance when writing the reply and onCreate when reading it back,
     * so both sides must use this same constant.
     */
    private static final String DATA = "data";

    /**
     * Reply currently shown; set from the arguments in onCreate and replaced by updateData, and
     * both render paths pass this field to setCollapsingData.
     */
    private ActiveTopicReplyBean mData;

    private UserInfoCardView user_info_card;

    /**
     * Passes the reply through setArguments rather than a constructor so the fragment manager can
     * rebuild the fragment with the same data.
     */
    public static SegmentReplyTopFragment getInstance(ActiveTopicReplyBean data) {
        SegmentReplyTopFragment fragment = new SegmentReplyTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives bus events for
        // its whole lifetime, not only while its view exists.
        RxBus.getDefault().register(this);
        if(getArguments() != null) {
            mData = (ActiveTopicReplyBean) getArguments().getSerializable(DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.active_reply_detail_collapsing_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before rendering, since setCollapsingData writes to every one of
        // these fields without null checks.
        initViews();
        setCollapsingData(mData);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Fills every view field the renderer touches; calling setCollapsingData or updateData before
     * this would dereference null views.
     */
    private void initViews() {
        tv_visible = findViewById(R.id.tv_visible);
        user_info_card = findViewById(R.id.user_info_card);
        iv_avatar = findViewById(R.id.iv_avatar);
        custom_expandable_view = findViewById(R.id.custom_expandable_view);
        fl_attachment_container = findViewById(R.id.fl_attachment_container);
        rv_attachments = findViewById(R.id.rv_attachments);
        fl_images_container = findViewById(R.id.fl_images_container);
        tv_time = findViewById(R.id.tv_time);
        tv_label = findViewById(R.id.tv_label);
    }

    /**
     * Returns early on a null reply and leaves the views as they were; otherwise overwrites each
     * section, so calling it again fully re-renders the header.
     */
    private void setCollapsingData(ActiveTopicReplyBean data) {
        if (data == null) {
            return;
        }
        // Reads mData rather than the parameter; both callers pass mData, so they are the same
        // object here.
        if ("self_and_publisher".equals(mData.getViewScope())){
            tv_visible.setVisibility(View.VISIBLE);
        }else {
            tv_visible.setVisibility(View.GONE);
        }
        // CircleCrop crops the avatar to a circle before Glide places it into iv_avatar.
        Glide.with(this)
                .load(data.getCreatorAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_avatar);

        UserInfoCardUtil.setUserInfoCard(user_info_card, data,true);

        if (data != null) {
            // When the activity module is absent, tv_label is not touched and keeps whatever
            // visibility it already had.
            if(BrandUtils.isExistsModule("ACTIVITY_MODULE")) {
                if(BrandUtils.isExistsComponent("ACTIVITY_MODULE","MANAGER_COMPONENT")) {
                    tv_label.setVisibility(data.isLecturer() ? View.VISIBLE : View.GONE);
                } else {
                    tv_label.setVisibility(View.GONE);
                }
            }
            custom_expandable_view.setIsImg(data.isDigest());
        }
        // Text is hidden only when content is empty and the reply is not a digest; for example,
        // null content on a digest reply still shows the view, with an empty string.
        if (TextUtils.isEmpty(data.getContent()) && !data.isDigest()) {
            custom_expandable_view.setVisibility(View.GONE);
        } else {
            custom_expandable_view.setVisibility(View.VISIBLE);
            // Integer.MAX_VALUE as the collapsed line limit means the text is never cut off when
            // collapsed.
            custom_expandable_view.setMaxCollapsedLines(Integer.MAX_VALUE);
            custom_expandable_view.setText(data.getContent() == null ? "" : data.getContent());
        }

        initAttachment(data.getFileList());

        initImages(data.getImageList());

        tv_time.setText(YXDateFormatUtil.getActiveTime(data.getGmtCreate()));

        // The lambda captures this render's data, and each render sets a new listener that
        // replaces the old one, so a tap opens the latest creator's home page.
        iv_avatar.setOnClickListener(view -> PersonalHomePageActivity.invoke(mContext, String.valueOf(data.getCreatorId())));
    }

    /**
     * Picks the layout by count: exactly one item gets a full preview fragment, two or more get a
     * vertical list, and null or empty hides both containers.
     */
    private void initAttachment(List<ActiveMaterialBean> list) {
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                rv_attachments.setVisibility(View.GONE);
                fl_attachment_container.setVisibility(View.VISIBLE);
                Fragment fragment = ActiveAttachmentManager.createAttachmentPreviewFragment(list.get(0));
                // commitAllowingStateLoss lets the replace go through even after state has been saved.
                // The cost is that it may not survive a state restore.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_attachment_container, fragment).commitAllowingStateLoss();
            } else {
                fl_attachment_container.setVisibility(View.GONE);
                rv_attachments.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are built on every render, so no list state
                // carries over from an earlier reply.
                rv_attachments.setLayoutManager(new LinearLayoutManager(mContext));
                ActiveAttachmentAdapter adapter = new ActiveAttachmentAdapter(mContext);
                adapter.setData(list);
                rv_attachments.setAdapter(adapter);
                // The cast fixes the lambda's item type to ActiveMaterialBean so a tap passes the
                // tapped material to invokeAttachment.
                adapter.setOnItemClickListener((OnItemClickListener<ActiveMaterialBean>) (view, item, pos) -> ActiveAttachmentManager.invokeAttachment(getActivity(), item));
            }
        } else {
            rv_attachments.setVisibility(View.GONE);
            fl_attachment_container.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty image list hides the container; otherwise the whole list goes to one
     * ActiveImagesFragment.
     */
    private void initImages(List<ActiveMaterialBean> imgList) {
        if (imgList != null && imgList.size() > 0) {
            fl_images_container.setVisibility(View.VISIBLE);
            // replace swaps out any earlier image fragment in the container rather than stacking a
            // new one. It goes through the child fragment manager, not the host's manager.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_images_container, ActiveImagesFragment.getInstance(imgList)).commitAllowingStateLoss();
        } else {
            fl_images_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Replaces the shown reply and re-renders in place; this is only valid once onActivityCreated
     * has bound the views.
     */
    public void updateData(ActiveTopicReplyBean data) {
        mData = data;
        setCollapsingData(mData);
    }

}
