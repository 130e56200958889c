/*
 * Builds the tool picker for an activity: a bottom RoundCornerDialog whose RecyclerView lists two
 * sections, content tools and interaction tools. The constructor inflates the view, creates the
 * dialog, sets up the RecyclerView and fills it. The optional entries depend on which modules and
 * components BrandUtils reports. Picks made elsewhere come back through selectResult and go to the
 * adapter, which holds the dialog and activity data.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActLinkAddAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActLinkAddBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.ArrayList;
import java.util.List;

public class ActLinkAddDialog {

    private ActDetailBean.DataBean dataBean;
    private RoundCornerDialog mRoundCornerDialog;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Created once in getData and reused on later calls; package-private rather than private.
     */
    ActLinkAddAdapter mAdapter;

    /**
     * initView must run before getData, because getData uses mRecyclerView; the adapter is ready
     * once the constructor returns.
     */
    public ActLinkAddDialog(Context context, ActDetailBean.DataBean bean) {
        mContext = context;
        dataBean = bean;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_link_add, null);
        mRoundCornerDialog = new RoundCornerDialog(mContext, view, "选择工具");
        initView(view);
        getData();
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler);
        // Tells the RecyclerView that content changes do not resize it, and turns off nested
        // scrolling so the list does not scroll together with the dialog.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Can be called again: it keeps the same adapter, sets a new LinearLayoutManager and rebuilds
     * both sections from scratch.
     */
    public void getData() {
        if (mAdapter == null) {
            mAdapter = new ActLinkAddAdapter(mContext, mRoundCornerDialog, dataBean);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        List<ActLinkAddBean> list = new ArrayList<>();
        ActLinkAddBean contentSection = new ActLinkAddBean();
        contentSection.setTitle("添加内容");
        List<ActLinkAddBean.ChildBeansBean> contentEntries = new ArrayList<>();
        ActLinkAddBean.ChildBeansBean fileEntry = new ActLinkAddBean.ChildBeansBean();
        fileEntry.setImage(R.mipmap.icon_act_word);
        fileEntry.setText("文件");
        ActLinkAddBean.ChildBeansBean meetingEntry = new ActLinkAddBean.ChildBeansBean();
        meetingEntry.setImage(R.mipmap.ic_act_link_meeting);
        meetingEntry.setText("研会议");
        ActLinkAddBean.ChildBeansBean liveEntry = new ActLinkAddBean.ChildBeansBean();
        liveEntry.setImage(R.mipmap.icon_act_link_live);
        liveEntry.setText("直播");
        ActLinkAddBean.ChildBeansBean imageTextEntry = new ActLinkAddBean.ChildBeansBean();
        imageTextEntry.setImage(R.mipmap.icon_act_link_image_text);
        imageTextEntry.setText("图文");

        //研直播
        ActLinkAddBean.ChildBeansBean yanLiveEntry = new ActLinkAddBean.ChildBeansBean();
        // Shares its icon with the plain live entry; only the text tells them apart.
        yanLiveEntry.setImage(R.mipmap.icon_act_link_live);
        yanLiveEntry.setText("研直播");

        // The file entry is always first and the image-text entry always last; the gated entries
        // fall between them in fixed order.
        contentEntries.add(fileEntry);

        // Every gated entry needs ACTIVITY_MODULE. For example, if ACTIVITY_MODULE exists with
        // only LIVE_COMPONENT, the section holds file, 研直播 and image-text, three entries.
        if(BrandUtils.isExistsModule("ACTIVITY_MODULE")) {
            if(BrandUtils.isExistsComponent("ACTIVITY_MODULE", "YANHUIYI_COMPONENT_3")){
                contentEntries.add(meetingEntry);
            }
            // LIVE_MODULE is checked as a component name under ACTIVITY_MODULE, not as a module.
            if(BrandUtils.isExistsComponent("ACTIVITY_MODULE", "LIVE_MODULE")){
                contentEntries.add(liveEntry);
            }
            if(BrandUtils.isExistsComponent("ACTIVITY_MODULE", "LIVE_COMPONENT")){
                contentEntries.add(yanLiveEntry);
            }
        }
        contentEntries.add(imageTextEntry);

        contentSection.setChildBeans(contentEntries);
        list.add(contentSection);

        ActLinkAddBean interactionSection = new ActLinkAddBean();
        interactionSection.setTitle("添加互动");
        List<ActLinkAddBean.ChildBeansBean> interactionEntries = new ArrayList<>();
        ActLinkAddBean.ChildBeansBean discussEntry = new ActLinkAddBean.ChildBeansBean();
        discussEntry.setImage(R.mipmap.ic_act_link_discuss);
        discussEntry.setText("讨论");
        ActLinkAddBean.ChildBeansBean taskEntry = new ActLinkAddBean.ChildBeansBean();
        taskEntry.setImage(R.mipmap.ic_act_link_task);
        taskEntry.setText("任务");

        ActLinkAddBean.ChildBeansBean signInEntry = new ActLinkAddBean.ChildBeansBean();
        signInEntry.setImage(R.mipmap.icon_act_link_sign_in);
        signInEntry.setText("签到");

        // Discuss and task always appear; sign-in is added after them only when ACTIVITY_MODULE
        // has SIGNIN_COMPONENT.
        interactionEntries.add(discussEntry);
        interactionEntries.add(taskEntry);

        if (BrandUtils.isExistsModule("ACTIVITY_MODULE")){
            if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "SIGNIN_COMPONENT")){
                interactionEntries.add(signInEntry);
            }
        }

        interactionSection.setChildBeans(interactionEntries);
        list.add(interactionSection);
        // Passes both sections, content first, to the adapter in one call.
        mAdapter.setData(list);
    }

    public void show() {
        if (mRoundCornerDialog != null) {
            mRoundCornerDialog.show();
        }
    }

    /**
     * Hides the dialog without dismissing it, so show can bring the same dialog back.
     */
    public void hide() {
        if (mRoundCornerDialog != null) {
            mRoundCornerDialog.hide();
        }
    }

    /**
     * mAdapter is set by the constructor's call to getData, so this is ready on any constructed
     * instance.
     */
    public void selectResult(String action, ArrayList<MaterialBean> materialBeans){
        mAdapter.selectResult(action,materialBeans);
    }
}
