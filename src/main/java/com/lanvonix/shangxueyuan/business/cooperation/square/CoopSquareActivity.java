/*
 * Shows a pull-to-refresh, paged list of cooperation groups filtered by stage, subject and group
 * type. onCreate binds views, registers with EventBus, gets a CoopSquareViewModel and observes
 * three LiveData streams: the type list opens the type dialog, refresh results replace the list,
 * and load-more results append to it. Pull-to-refresh and every filter choice reach
 * refreshCoopList, while load-more calls loadMoreCoopList. Filter state lives in the ViewModel;
 * this class only relabels the three filter TextViews from the FilterParamsBean the ViewModel
 * returns.
 */
package com.lanvonix.shangxueyuan.business.cooperation.square;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.addmembers.data.FilterParamsBean;
import com.lanvonix.shangxueyuan.business.addmembers.dialog.MemberBottomListMultiSelectDialog;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopRefreshListEvent;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationListBean;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationPageAdapter;
import com.lanvonix.shangxueyuan.business.cooperation_v2.activity.CooperationCreateActivity;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.customerviews.BottomListMultiSelectDialog;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoopSquareActivity extends LanvonixBaseActivity {

    /**
     * Package-private so CoopSquareActivity_ViewBinding can assign these views directly; they stay
     * null until ButterKnife.bind runs in onCreate.
     */
    Toolbar mToolbar;
    TextView mStage;
    TextView mSubject;
    TextView mCoopType;
    LinearLayout mLlFilter;
    LinearLayout mLlStage;
    LinearLayout mLlSubject;
    LinearLayout mLlCoopType;
    YXRecyclerView<CooperationListBean, CooperationPageAdapter.ViewHolder> mRecyclerView;

    /**
     * Scoped to this activity by ViewModelProviders; it owns the filter parameters and publishes
     * list results through LiveData.
     */
    private CoopSquareViewModel mViewModel;

    /**
     * A null context is ignored. The intent carries no extras, so the screen always starts from
     * the ViewModel's initParams values.
     */
    public static void invoke(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CoopSquareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_coop_square);
        // Binding must come before setSupportActionBar and the other view calls below, which read
        // the bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Paired with unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);

        mViewModel = ViewModelProviders.of(this).get(CoopSquareViewModel.class);
        // Parameters are initialised before any observer or request, so the first load uses the
        // initial filter values.
        mViewModel.initParams();

        // The type list arrives asynchronously after requestCoopTypeList, so its dialog opens from
        // this observer rather than from the click. The observers stop with this activity's
        // lifecycle.
        mViewModel.getCoopTypeListLive().observe(this, this::showCoopTypeDialog);
        mViewModel.getMembersListRefreshLive().observe(this, this::showRefreshCoopList);
        mViewModel.getMembersListLoadMoreLive().observe(this, this::showLoadMoreCoopList);

        initFilterView();
        // The list listener is installed before autoRefresh on the next line, so the initial
        // refresh reaches loadData.
        initListView();
        mRecyclerView.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy so no event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onClickSearch(View v) {
        SearchActivity.invoke(this, 3005);
    }

    public void onClickCreate(View v){
        // Only a teacher whose profile is complete reaches the create screen; otherwise a profile
        // prompt is shown and the method returns.
        TeacherInfo info = LocalDataSource.getInstance().getTeacherInfo();
        if (!info.isProfile()) {
            DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
            return;
        }

        // 创建协作组
        CooperationCreateActivity.invoke(this);
    }

    private void initListView() {
        // Load-more goes straight to the ViewModel, and its results come back through
        // showLoadMoreCoopList. Refresh goes through loadData, the same path onLoadData uses.
        mRecyclerView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mViewModel.loadMoreCoopList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        CooperationPageAdapter adapter = new CooperationPageAdapter(R.layout.item_cooperation_list);
        // Empty-state view for the list; showRefreshCoopList empties the list by passing null to
        // setAll.
        adapter.setEmptyView(new EmptyView.Builder(this).setTextContent("暂无协作组").build());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Null and empty results both clear the list and skip scrolling. A non-empty page replaces the
     * contents and jumps back to the top, so a new filter's first page is seen from its start.
     */
    private void showRefreshCoopList(List<CooperationListBean> data) {
        if (data == null || data.isEmpty()) {
            mRecyclerView.setAll(null);
            return;
        }
        mRecyclerView.setAll(data);
        mRecyclerView.getListView().scrollToPosition(0);
    }

    private void showLoadMoreCoopList(List<CooperationListBean> data) {
        // A null or empty page is not appended; finish(true) ends loading instead, while a
        // non-empty page is added after the existing rows.
        if (data == null || data.isEmpty()) {
            mRecyclerView.finish(true);
            return;
        }
        mRecyclerView.addAll(data);
    }

    /**
     * Public entry for a full reload, called by both the pull-to-refresh listener and onLoadData.
     */
    public void loadData() {
        mViewModel.refreshCoopList();
    }

    /**
     * Delivered on the main thread, so it may touch views. Events whose isRefresh is false are
     * ignored. Params are reset before the labels are rebuilt and the list reloaded, so the new
     * request uses the reset parameters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadData(CoopRefreshListEvent event) {
        if (!event.isRefresh()) {
            return;
        }
        mViewModel.resetParams();
        initFilterView();
        loadData();
    }

    /**
     * Labels are built from new FilterParamsBean objects, not read from the ViewModel, so they
     * show whatever a fresh bean maps to. Each label gets the drop-down arrow on its end side,
     * because the relative setter places its third argument at the end.
     */
    private void initFilterView() {
        // 学段
        FilterParamsBean<Integer> stage = new FilterParamsBean<>();
        setStageText(stage);
        mStage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
        // 学科
        FilterParamsBean<Integer> subject = new FilterParamsBean<>();
        setSubjectText(subject);
        mSubject.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
        // 协作组类型
        FilterParamsBean<Integer> coopType = new FilterParamsBean<>();
        setCoopTypeText(coopType);
        mCoopType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_vector_drop_down_111a38_w7h5, 0);
    }

    /**
     * When isAll is true, the all_stage string replaces the bean's own text; otherwise the bean
     * text is shown as is.
     */
    private void setStageText(FilterParamsBean<Integer> item) {
        String text = item.getText();
        if (item.isAll()) {
            text = getString(R.string.all_stage);
            mStage.setText(text);
        } else {
            mStage.setText(text);
        }
    }

    /**
     * Opens the stage picker over the ViewModel's stage list; with no stages it only shows a
     * toast. The first entry whose stage equals 9999 is preselected, with index 0 when none
     * matches.
     */
    void showStageDialog() {
        List<TeacherInfo.StageRefSubjectsBean> bean = mViewModel.getStageList();
        if (bean == null || bean.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        int selectIndex = 0;
        for (int i = 0; i < bean.size(); i++) {
            if (9999 == bean.get(i).getStage()) {
                selectIndex = i;
                break;
            }
        }
        showNewStage(bean, selectIndex);
    }

    private void showNewStage(List<TeacherInfo.StageRefSubjectsBean> beans, int selectIndex) {
        // isSelect and setSelect read and write the selected flag on the list items themselves, so
        // the dialog's selection state lives in those beans.
        MemberBottomListMultiSelectDialog<TeacherInfo.StageRefSubjectsBean> selectStageDialog
                = new MemberBottomListMultiSelectDialog<>(this, "选择学段", "     ", getString(android.R.string.cancel), beans, selectIndex);
        selectStageDialog.setCallBack(new BottomListMultiSelectDialog.BottomListMultiSelectCallBack<TeacherInfo.StageRefSubjectsBean>() {
            @Override
            public boolean isSelect(TeacherInfo.StageRefSubjectsBean item) {
                return item.selected;
            }

            @Override
            public void setSelect(TeacherInfo.StageRefSubjectsBean item, boolean isSelected) {
                item.setSelected(isSelected);
            }

            @Override
            public String getText(TeacherInfo.StageRefSubjectsBean item) {
                return item.getStageName();
            }

            // The ViewModel turns the chosen items into the stage filter and returns the bean used
            // for the label; autoRefresh then reloads the list with it.
            @Override
            public void onSelectListener(List<TeacherInfo.StageRefSubjectsBean> list) {
                selectStageDialog.setAnimationBottomInOut();
                setStageText(mViewModel.getStageFilter(list));
                mRecyclerView.autoRefresh();
            }
        });
        selectStageDialog.show();
    }

    private void setSubjectText(FilterParamsBean<Integer> item) {
        String text;
        if (item.isAll()) {
            text = getString(R.string.all_subject);
            mSubject.setText(text);
        } else {
            text = item.getText();
            mSubject.setText(text);
        }
    }

    /**
     * Follows the same flow as showStageDialog, but matches 9999 against each subject's code
     * instead of a stage.
     */
    void showSubjectDialog() {
        List<SubjectBean> bean = mViewModel.getSubjectList();
        if (bean == null || bean.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        int selectIndex = 0;
        for (int i = 0; i < bean.size(); i++) {
            if (9999 == bean.get(i).getCode()) {
                selectIndex = i;
                break;
            }
        }
        showNewSubject(bean, selectIndex);
    }

    /**
     * Unlike the other two pickers, its dismiss button uses the goback string rather than the
     * platform cancel text.
     */
    private void showNewSubject(List<SubjectBean> beans, int selectIndex) {
        MemberBottomListMultiSelectDialog<SubjectBean> selectSubjectDialog
                = new MemberBottomListMultiSelectDialog<>(this, "选择学科", "     ", getString(R.string.goback), beans, selectIndex);
        selectSubjectDialog.setCallBack(new BottomListMultiSelectDialog.BottomListMultiSelectCallBack<SubjectBean>() {
            @Override
            public boolean isSelect(SubjectBean item) {
                return item.selected;
            }

            @Override
            public void setSelect(SubjectBean item, boolean isSelected) {
                item.setSelected(isSelected);
            }

            @Override
            public String getText(SubjectBean item) {
                return item.getName();
            }

            @Override
            public void onSelectListener(List<SubjectBean> list) {
                selectSubjectDialog.setAnimationBottomInOut();
                setSubjectText(mViewModel.getSubjectFilter(list));
                mRecyclerView.autoRefresh();
            }
        });
        selectSubjectDialog.show();
    }

    private void setCoopTypeText(FilterParamsBean<Integer> item) {
        String text;
        if (item.isAll()) {
            text = getString(R.string.all_type);
            mCoopType.setText(text);
        } else {
            text = item.getText();
            mCoopType.setText(text);
        }
    }

    /**
     * Click handler wired by the view binding: it shows a loading dialog and asks the ViewModel
     * for the type list, which arrives in the observer overload below.
     */
    void showCoopTypeDialog() {
        showLoadingDialog();
        mViewModel.requestCoopTypeList();
    }

    /**
     * Observer for getCoopTypeListLive. The loading dialog is dismissed first, so it also closes
     * on an empty result, which only shows a toast. The entry with code 0 is preselected, falling
     * back to index 0.
     */
    private void showCoopTypeDialog(List<SubjectBean> bean) {
        dismissDialog();
        if (bean == null || bean.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        int selectIndex = 0;
        for (int i = 0; i < bean.size(); i++) {
            if (bean.get(i).getCode() == 0) {
                selectIndex = i;
                break;
            }
        }
        showNewCoopType(bean, selectIndex);
    }

    private void showNewCoopType(List<SubjectBean> beans, int selectIndex) {
        MemberBottomListMultiSelectDialog<SubjectBean> selectCoopTypeDialog
                = new MemberBottomListMultiSelectDialog<>(this, "协作组类型", "     ", getString(android.R.string.cancel), beans, selectIndex);
        selectCoopTypeDialog.setCallBack(new BottomListMultiSelectDialog.BottomListMultiSelectCallBack<SubjectBean>() {
            @Override
            public boolean isSelect(SubjectBean item) {
                return item.selected;
            }

            @Override
            public void setSelect(SubjectBean item, boolean isSelected) {
                item.setSelected(isSelected);
            }

            @Override
            public String getText(SubjectBean item) {
                return item.getName();
            }

            @Override
            public void onSelectListener(List<SubjectBean> list) {
                selectCoopTypeDialog.setAnimationBottomInOut();
                // The chosen types become the ViewModel's type filter before autoRefresh reloads
                // the list.
                setCoopTypeText(mViewModel.getCoopTypeFilter(list));
                mRecyclerView.autoRefresh();
            }
        });
        selectCoopTypeDialog.show();
    }

}
