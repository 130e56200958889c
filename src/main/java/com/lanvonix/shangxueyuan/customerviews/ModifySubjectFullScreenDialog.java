/*
 * Shows a full-screen editor for which subjects of one stage are selected, reporting the outcome
 * to an OnModifyCallback. newInstance must supply the context, stage name and list before the
 * fragment is shown. onCreateView builds tempList from that list, binds it to a grid and wires
 * three exits. Grid taps flip selections in tempList and keep the code -100 entry in step with the
 * others. Each exit filters tempList or compares it with dataList, may ask through a ConfirmDialog
 * shown on the context's Activity, then reports either the selected subjects or a delete and
 * dismisses.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ModifySubjectFullScreenDialog extends DialogFragment {

    /**
     * Must be an Activity: every ConfirmDialog here is shown through ((Activity)
     * context).getFragmentManager(), so any other Context fails at that cast.
     */
    private Context context;
    /**
     * Selection state as passed in. It decides cancelability in onCreate and is the baseline for
     * detecting changes on back; the grid never edits it.
     */
    private List<SubjectBean> dataList;
    /**
     * Working list the grid edits, with one new SubjectBean built from each dataList entry in the
     * same order. Results sent to the callback are always taken from here.
     */
    private List<SubjectBean> tempList;
    private GridView gridView;
    private LinearLayout lL_back;
    private TextView tv_stage;
    private TextView tv_del;
    /**
     * Optional: each exit checks it for null.
     */
    private OnModifyCallback onModifyCallback;
    private String stageName;
    private TextView tv_ok;

    public void setOnModifyCallback(OnModifyCallback onModifyCallback) {
        this.onModifyCallback = onModifyCallback;
    }

    /**
     * Sets the fields directly on the new fragment. A null list yields only the bare layout, with
     * no views looked up and no listeners.
     */
    public static ModifySubjectFullScreenDialog newInstance(Context context, String stage, List<SubjectBean> datas){
        ModifySubjectFullScreenDialog dialog = new ModifySubjectFullScreenDialog();
        dialog.context = context;
        dialog.dataList = datas;
        dialog.stageName = stage;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While a list is shown, the back key and outside touches never close this dialog. The
        // only exits are lL_back, tv_ok and tv_del, so leaving always goes through their prompts.
        // With no list, the bare layout has no exits, so the back key may close it.
        setCancelable(dataList == null);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized here so the dialog fills the screen both ways; the null checks
        // skip resizing when there is no dialog or window.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ConstraintLayout.LayoutParams.MATCH_PARENT; //宽度
            int height = ConstraintLayout.LayoutParams.MATCH_PARENT; //高度
            Window window = dialog.getWindow();
            if(window!=null) {
                window.setLayout(width, height);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container ,@Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Removes the title bar and clears the window background so only the inflated layout
        // shows. requestWindowFeature has to run before the dialog's content is set, which is why
        // it happens here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.modify_subject_fullscreen_dialog, container, false);
        // With no list there is nothing to edit, and tempList stays null.
        if(dataList==null){
            return view;
        }
        lL_back = view.findViewById(R.id.lL_back);
        tv_del = view.findViewById(R.id.tv_del);
        tv_stage = view.findViewById(R.id.tv_stage);
        gridView = view.findViewById(R.id.gridView);
        tv_ok = view.findViewById(R.id.tv_ok);

        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(0);
        // Later comparisons with dataList match entries by code rather than by index.
        tempList = new ArrayList<>();
        for (SubjectBean bean : dataList){
            tempList.add(new SubjectBean(bean));
        }
        SubjectGridAdapter myGridAdapter = new SubjectGridAdapter(tempList);
        gridView.setAdapter(myGridAdapter);
        myGridAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // code -100 is the "all subjects" item
                                                if(tempList.get(position).getCode()==-100){
                                                    if(tempList.get(position).isSelected()){
                                                        for (SubjectBean bean : tempList){
                                                            bean.setSelected(false);
                                                        }
                                                    }else{
                                                        for (SubjectBean bean : tempList){
                                                            bean.setSelected(true);
                                                        }
                                                    }
                                                    myGridAdapter.notifyDataSetChanged();
                                                }else {
                                                    // Any other entry flips alone, then the -100 entry
                                                    // is recomputed: selected only when every other
                                                    // entry is selected. For example, with A selected
                                                    // and B not, tapping B makes isAll true and marks
                                                    // -100; tapping A afterwards clears it. Without a
                                                    // -100 entry, the second loop changes nothing.
                                                    tempList.get(position).selected = !tempList.get(position).selected;
                                                    boolean isAll = true;
                                                    for(SubjectBean bean : tempList){
                                                        if(bean.getCode()!=-100 && !bean.isSelected()){
                                                            isAll = false;
                                                        }
                                                    }
                                                    for(SubjectBean bean : tempList){
                                                        if(bean.getCode()==-100){
                                                            bean.setSelected(isAll);
                                                        }
                                                    }
                                                    myGridAdapter.notifyDataSetChanged();
                                                }
                                            }
        });
        tv_stage.setText(stageName);
        lL_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                                                // Each tempList entry is compared with every
                                                // dataList entry of the same code, and any
                                                // difference in selected counts as a change.
                                                // isHasCheck notes whether anything, the -100 entry
                                                // included, is still selected.
                                                boolean isModify = false;
                                                boolean isHasCheck = false;
                                                for(SubjectBean bean : tempList){
                                                    if(bean.selected){
                                                        isHasCheck = true;
                                                    }
                                                    for(SubjectBean b : dataList){
                                                        if(bean.getCode()==b.getCode()){
                                                            if(bean.selected!=b.selected){
                                                                isModify = true;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Unchanged selections close at once. A changed
                                                // selection prompts to save, and either answer
                                                // dismisses this dialog. With something still
                                                // selected, saving sends the selection; with nothing
                                                // selected, saving reports a delete instead.
                                                if(isModify){
                                                    if (isHasCheck) {
                                                        ConfirmDialog dialog = ConfirmDialog.newInstance("返回确认", "是否保存本次的修改", "保存并离开", "直接离开");
                                                        dialog.show(((Activity) context).getFragmentManager(), "showTip");
                                                        dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                                                            @Override
                                                            public void ok() {
                                                                if (onModifyCallback != null) {
                                                                    // The -100 entry is left out, so the callback only
                                                                    // gets entries with other codes.
                                                                    List<SubjectBean> selectedSubjects = new ArrayList<>();
                                                                    for (SubjectBean item : tempList) {
                                                                        if (item.isSelected() && item.getCode() != -100) {
                                                                            selectedSubjects.add(item);
                                                                        }
                                                                    }
                                                                    onModifyCallback.onOkListener(selectedSubjects);
                                                                }
                                                                dismiss();
                                                            }
                                                        });
                                                        dialog.setOnClickCancleListener(new ConfirmDialog.OnClickCancle() {
                                                            @Override
                                                            public void cancle() {
                                                                dismiss();
                                                            }
                                                        });
                                                    } else {
                                                        // Same prompt as above, but its message warns that
                                                        // saving with nothing selected deletes this stage's
                                                        // subjects.
                                                        ConfirmDialog dialog = ConfirmDialog.newInstance("返回确认", "是否保存本次的修改\n保存后该学段学科会被删除", "保存并离开", "直接离开");
                                                        dialog.show(((Activity) context).getFragmentManager(), "showTip");
                                                        dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                                                            @Override
                                                            public void ok() {
                                                                if (onModifyCallback != null) {
                                                                    onModifyCallback.onDeleteListener();
                                                                }
                                                                dismiss();
                                                            }
                                                        });
                                                        dialog.setOnClickCancleListener(new ConfirmDialog.OnClickCancle() {
                                                            @Override
                                                            public void cancle() {
                                                                dismiss();
                                                            }
                                                        });
                                                    }
                                                }else{
                                                    dismiss();
                                                }
                                            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback, ok just dismisses. With one, an empty selection (the -100
                // entry ignored) never reaches onOkListener. Instead it asks whether to delete the
                // stage and returns, so this dialog stays open until that prompt is answered.
                if (onModifyCallback != null) {
                    List<SubjectBean> selectedSubjects = new ArrayList<>();
                    for (SubjectBean item : tempList) {
                        if (item.isSelected() && item.getCode() != -100) {
                            selectedSubjects.add(item);
                        }
                    }
                    if(selectedSubjects.size()==0){
                        ConfirmDialog dialog = ConfirmDialog.newInstance("温馨提示", "您取消了所有学科，确定要删除本学段学科？", "确认删除","取消");
                        dialog.show(((Activity) context).getFragmentManager(), "showTip");
                        dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                            @Override
                            public void ok() {
                                if (onModifyCallback != null) {
                                    onModifyCallback.onDeleteListener();
                                }
                                dismiss();
                                ToastManager.showMsgSystem("删除成功");
                            }
                        });
                        dialog.setOnClickCancleListener(new ConfirmDialog.OnClickCancle() {

                            @Override
                            public void cancle() {
                                dismiss();
                            }
                        });
                        return;
                    }
                    onModifyCallback.onOkListener(selectedSubjects);
                }
                dismiss();
            }
        });

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation with an empty message. Only the positive choice reports the delete,
                // dismisses and shows a toast, and unlike the other prompts no cancel listener is
                // attached here.
                ConfirmDialog dialog = ConfirmDialog.newInstance("确认删除", "", "删除","取消");
                dialog.show(((Activity) context).getFragmentManager(), "showTip");
                dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {

                    @Override
                    public void ok() {
                        if (onModifyCallback != null) {
                            onModifyCallback.onDeleteListener();
                        }
                        dismiss();
                        ToastManager.showMsgSystem("删除成功");
                    }
                });
            }
        });
        return view;
    }

    /**
     * onOkListener receives entries taken from tempList, never the -100 entry. onDeleteListener
     * carries no data and fires when a delete is confirmed from any of the three exits.
     */
    public interface OnModifyCallback{
        void onOkListener(List<SubjectBean> list);
        void onDeleteListener();
    }
}
