/*
 * Shows a bottom dialog listing classes, each with a check toggle and a three-column grid of its
 * groups, and reports the outcome as a CheckClassEvent posted on RxBus. setListData has to run
 * before the view is built: it keeps one list for editing and a second copy to hand back on
 * cancel. onCreateView sizes the window and calls initRecyclerView, which inflates one row per
 * class and attaches click handlers that change the selection flags of the beans in listData. The
 * confirm button posts the edited list, while cancelling in any of three ways posts the copy taken
 * in setListData.
 */
package com.lanvonix.shangxueyuan.business.releasetask.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.ToastManage;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ReleaseTaskDialogAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.bean.ClassGroup;
import com.lanvonix.shangxueyuan.business.releasetask.event.CheckClassEvent;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ReleaseTaskDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String BAR_CODE_KEY = "BAR_CODE_KEY";
    /**
     * Despite its name, this is a LinearLayout that receives one inflated row per class, in list
     * order.
     */
    LinearLayout mRecyclerView;
    private View rootView;
    /**
     * Copy taken from AppUtils.deepCopy in setListData; posted when the dialog is cancelled.
     */
    private List<ClassGroup.DataBean> mClassListTwo = new ArrayList<>();

    protected final String requestTag = getClass().getSimpleName() + System.currentTimeMillis();
    /**
     * Working list edited by the click handlers and posted on confirm; stays empty until
     * setListData runs, which makes initRecyclerView dismiss the dialog.
     */
    List<ClassGroup.DataBean> listData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ActionSheetDialogStyle);
    }
    /**
     * new ArrayList copies only references, so toggling a flag here changes the same bean objects
     * the caller passed in.
     */
    public void setListData(List<ClassGroup.DataBean> list){
        listData =  new ArrayList<>(list);
        mClassListTwo = AppUtils.deepCopy(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Back presses and taps outside cancel the dialog, which runs onCancel below.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        Window window = getDialog().getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            window.setGravity(Gravity.BOTTOM);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        rootView = inflater.inflate(R.layout.dialog_class_group_receiver_list, container, false);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.sure_btn).setOnClickListener(this);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        // A tap on root_view is handled in onClick the same way as the cancel button.
        rootView.findViewById(R.id.root_view).setOnClickListener(this);
        // Runs after mRecyclerView is looked up, since rows are added to it.
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the same bottom gravity, animation and full-width, wrap-content size again each
        // time the dialog starts.
        Window window = getDialog().getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            window.setGravity(Gravity.BOTTOM);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void initRecyclerView() {
        // With no data the user gets a toast and the dialog closes without any rows being built.
        if(listData.size()==0) {
            ToastManager.showMsg("数据还没获取，请稍后重试");
            dismissAllowingStateLoss();
        } else {
            for (int x = 0; x < listData.size(); x++) {
                // Inflated without a parent; added to mRecyclerView at index x at the end of the
                // loop.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_class_group_receiver_list_item, null, false);
                ClassGroup.DataBean dataBean = listData.get(x);
                TextView classNameText = view.findViewById(R.id.className);
                TextView tv_classGroup = view.findViewById(R.id.tv_classGroup);
                ImageView check = view.findViewById(R.id.check);
                LinearLayout LY_check = view.findViewById(R.id.LY_check);
                RecyclerView recycler = view.findViewById(R.id.recycler);
                // The group grid starts visible only for classes already selected.
                if (dataBean.isSelect) {
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    recycler.setVisibility(View.GONE);
                }
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recycler.setLayoutManager(layoutManager);
                // This second manager replaces the one set just above; it reports no vertical
                // scrolling, so the grid never scrolls inside the outer list.
                recycler.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recycler.setNestedScrollingEnabled(false);
                classNameText.setText(dataBean.getClassName());
                ReleaseTaskDialogAdapter adapter = new ReleaseTaskDialogAdapter(getActivity());
                adapter.setList(dataBean.classGroups);
                recycler.setAdapter(adapter);
                // Copy of the loop index that the lambdas below can capture.
                int finalX = x;
                // The handler keeps group 0 and the other groups mutually exclusive: with groups
                // 0, 1 and 2 where 1 and 2 are selected, tapping 0 selects 0 and clears 1 and 2;
                // tapping 2 afterwards selects 2 and clears 0.
                adapter.setOnItemClickListener((holder, position) -> {
                    ClassGroup.DataBean classBean = listData.get(finalX);
                    if (classBean != null && classBean.classGroups != null) {
                        // A group without students cannot be toggled; the method returns before
                        // any flag changes.
                        if (classBean.classGroups.get(position).isNoStudent) {
                            ToastManage.s(getActivity(), "该组没有学生，请先添加学生");
                            return;
                        }
                        // The flag is flipped first, so the checks below read its new value.
                        classBean.classGroups.get(position).selected = !classBean.classGroups.get(position).selected;
                        if (position == 0 && classBean.classGroups.get(position).selected) {
                            int index = 0;
                            for (ClassGroup.DataBean.ClassGroupsBean classGroupsBean : classBean.classGroups) {
                                if (index > 0) classGroupsBean.selected = false;
                                index++;
                            }
                        }
                        // Since group 0 is never selected together with another group, deselecting
                        // it leaves no group selected, so the class itself is unchecked and its
                        // grid hidden.
                        if (position == 0 && !classBean.classGroups.get(position).selected) {
                            listData.get(finalX).isSelect = false;
                            check.setImageResource(R.mipmap.check_no);
                            recycler.setVisibility(View.GONE);
                        } else if (position != 0 && classBean.classGroups.get(position).selected) {
                            classBean.classGroups.get(0).selected = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // Classes without students are greyed out; for the others, the group label shows
                // only when there are two or more groups, and with no groups its visibility is
                // left as the layout sets it.
                if (dataBean.isNoStudent) {
                    classNameText.setTextColor(getResources().getColor(R.color.color_e1e0e5));
                } else {
                    ClassGroup.DataBean classBean = listData.get(x);
                    if (classBean != null && classBean.classGroups != null && classBean.classGroups.size() > 0) {
                        if (classBean.classGroups.size() >= 2) {
                            tv_classGroup.setVisibility(View.VISIBLE);
                        } else {
                            tv_classGroup.setVisibility(View.GONE);
                        }
                    }
                    classNameText.setTextColor(getResources().getColor(R.color.color_111A38));
                }
                if (listData.get(x).isSelect) {
                    check.setImageResource(R.mipmap.check_yes);
                } else {
                    check.setImageResource(R.mipmap.check_no);
                }
                // The class toggle mirrors the group rules: unchecking clears every group, while
                // checking selects group 0 and reveals the grid only when there are other groups
                // to pick.
                LY_check.setOnClickListener(v -> {
                    // Classes without students cannot be checked; the toast appears and nothing
                    // changes.
                    if (listData.get(finalX).isNoStudent) {
                        ToastManage.s(getActivity(), "该班没有学生，请先邀请学生");
                        return;
                    }
                    listData.get(finalX).isSelect = !listData.get(finalX).isSelect;
                    if (!listData.get(finalX).isSelect) {
                        check.setImageResource(R.mipmap.check_no);
                        recycler.setVisibility(View.GONE);
                        ClassGroup.DataBean classBean = listData.get(finalX);
                        if (classBean != null && classBean.classGroups != null) {
                            for (ClassGroup.DataBean.ClassGroupsBean classGroupsBean : classBean.classGroups) {
                                classGroupsBean.selected = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        check.setImageResource(R.mipmap.check_yes);
                        ClassGroup.DataBean classBean = listData.get(finalX);
                        if (classBean != null && classBean.classGroups != null && classBean.classGroups.size() > 0) {
                            // With a single group, that group is selected automatically below, so
                            // the grid stays hidden; two or more groups show it.
                            if (classBean.classGroups.size() == 1) {
                                recycler.setVisibility(View.GONE);
                            } else {
                                recycler.setVisibility(View.VISIBLE);
                            }
                        }
                        if (classBean != null && classBean.classGroups != null && classBean.classGroups.size() > 0) {
                            classBean.classGroups.get(0).selected = true;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // Inserting at index x keeps rows in the same order as listData.
                mRecyclerView.addView(view,x);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or outside tap posts the copy taken in setListData.
        RxBus.getDefault().post(new CheckClassEvent(mClassListTwo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_btn:
                // The event copies listData into a new list, but its beans are the same objects
                // the handlers edited.
                RxBus.getDefault().post(new CheckClassEvent(listData));
                dismissAllowingStateLoss();

                break;
            case R.id.tv_cancel:
            // Both the cancel button and a tap on root_view post the copy taken in setListData,
            // matching onCancel.
            case R.id.root_view:
                RxBus.getDefault().post(new CheckClassEvent(mClassListTwo));
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
