/*
 * Screen for adding a lecturer to a course or editing an existing one. Launching it with a
 * lecturer bean puts it in edit mode; without one it adds. The form holds a name, a school or unit
 * text, and a two-way choice between same school and outside, which saveLecturer sends to the add
 * or edit presenter as "school" or "outside". Save stays disabled until both texts are non-blank,
 * and any change made after the form is set up makes back ask for confirmation. On success the
 * screen posts ActLecturerChangeEvent on RxBus and finishes; on failure it only shows the returned
 * message.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberLecturerBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActLecturerChangeEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActLecturerAddContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActLecturerEditContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActLecturerAddPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActLecturerEditPresenter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * Both presenters are declared because one activity serves both modes; saveLecturer chooses
 * between them by isEdit.
 */
@YXCreatePresenter(presenter = {ActLecturerAddPresenter.class, ActLecturerEditPresenter.class})
public class ManagerLecturerSettingActivity extends YXBaseMvpActivity implements View.OnClickListener, ActLecturerAddContract.IView, ActLecturerEditContract.IView {

    // Add mode: no data extra is put, so onCreate reads a null bean and isEdit becomes false.
    public static void invoke(Context context, long courseId) {
        Intent intent = new Intent(context, ManagerLecturerSettingActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    // Edit mode: the bean travels as a Serializable extra and is used to prefill the form.
    public static void invoke(Context context, long courseId, ActMemberLecturerBean bean) {
        Intent intent = new Intent(context, ManagerLecturerSettingActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @YXPresenterVariable
    private ActLecturerAddPresenter mAddPresenter;
    @YXPresenterVariable
    private ActLecturerEditPresenter mEditPresenter;

    private ImageView iv_back;
    private TextView tv_title;
    private RadioButton rb_same_school;
    private RadioButton rb_other;
    private EditText et_name;
    private EditText et_school;
    private TextView tv_save;

    private long courseId;
    private boolean isEdit;
    // Listeners are attached only after initView prefills the form, so prefilling alone leaves
    // this false; any later text edit or radio toggle sets it, and nothing here clears it again.
    private boolean backNeedConfirm;
    // Null in add mode; in edit mode its id addresses the lecturer that saveLecturer updates.
    private ActMemberLecturerBean lecturerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_manager_add_speaker_activity);
        // A missing courseId becomes 0, and it is passed on to the presenters as is.
        courseId = getIntent().getLongExtra("courseId", 0);
        lecturerBean = (ActMemberLecturerBean) getIntent().getSerializableExtra("data");
        // Edit mode is decided only by whether the bean is present, and it does not change for the
        // life of the screen.
        isEdit = lecturerBean != null;
        initView();
        initListeners();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rb_same_school = findViewById(R.id.rb_same_school);
        rb_other = findViewById(R.id.rb_other);
        et_name = findViewById(R.id.et_name);
        et_school = findViewById(R.id.et_school);
        tv_save = findViewById(R.id.tv_save);
        if (isEdit) {
            tv_title.setText("编辑主讲人");
            // Any type other than exactly "school", including null, selects the outside option.
            if ("school".equals(lecturerBean.getType())) {
                rb_same_school.setChecked(true);
                rb_other.setChecked(false);
            } else {
                rb_same_school.setChecked(false);
                rb_other.setChecked(true);
            }
            et_name.setText(lecturerBean.getName());
            // The bean's description fills the school or unit field, and on save the trimmed text
            // goes back as companyOrSchool.
            et_school.setText(lecturerBean.getDescription());
        } else {
            tv_title.setText("添加主讲人");
        }
        // Run here directly because the text watchers are not attached yet; with a fully prefilled
        // bean this enables save at once.
        checkSaveState();
    }

    private void initListeners() {
        iv_back.setOnClickListener(this::onClick);
        tv_save.setOnClickListener(this::onClick);
        // The two radio buttons are kept exclusive by hand. Checking same school unchecks outside,
        // whose listener then sets same school to true again; that is no change, so no further
        // event fires and the chain stops after one bounce.
        rb_same_school.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            rb_other.setChecked(!isChecked);
            backNeedConfirm = true;
        });
        rb_other.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            rb_same_school.setChecked(!isChecked);
            backNeedConfirm = true;
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rechecked on every edit, so clearing either field, or leaving only spaces in it,
                // disables save.
                checkSaveState();
                backNeedConfirm = true;
            }
        });
        et_school.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSaveState();
                backNeedConfirm = true;
            }
        });
    }

    private void checkSaveState() {
        // Both texts are trimmed first, so whitespace counts as empty: a name of "  " with a
        // school of "A" leaves save disabled.
        if (TextUtils.isEmpty(et_name.getText().toString().trim()) || TextUtils.isEmpty(et_school.getText().toString().trim())) {
            tv_save.setEnabled(false);
        } else {
            tv_save.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                saveLecturer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without changes, back leaves at once. With changes, the dialog's ok button either saves,
        // leaving the screen to finish from the success callback, or shows a prompt for the blank
        // field; its cancel button leaves without saving.
        if (backNeedConfirm) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("确定返回？", "是否保存本次的修改", "保存并离开", "直接离开");
            dialog.show(getFragmentManager(), "showTip");
            dialog.setOnClickOkListener(() -> {
                // An enabled save button already means both fields are non-blank; otherwise the
                // name is checked first, so with both fields blank only the name prompt shows.
                if (tv_save.isEnabled()) {
                    saveLecturer();
                } else if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    ToastManager.showMsgSystem("请输入姓名");
                } else if (TextUtils.isEmpty(et_school.getText().toString().trim())) {
                    ToastManager.showMsgSystem("请输入单位");
                }
            });
            dialog.setOnClickCancleListener(() -> {
                super.onBackPressed();
            });
        } else {
            super.onBackPressed();
        }
    }

    private void saveLecturer() {
        if (isEdit) {
            // The radio choice goes out as "school" or "outside", and initView reads the same
            // "school" value back when editing.
            mEditPresenter.editLecturer(courseId,  lecturerBean.getId(), et_name.getText().toString().trim(), et_school.getText().toString().trim(), rb_same_school.isChecked() ? "school" : "outside");
        } else {
            mAddPresenter.addLecturer(courseId, et_name.getText().toString().trim(), et_school.getText().toString().trim(), rb_same_school.isChecked() ? "school" : "outside");
        }
    }

    @Override
    public void onAddSuccess() {
        ToastManager.showMsgSystem("保存成功");
        // Subscribers to ActLecturerChangeEvent are notified before this screen finishes.
        RxBus.getDefault().post(new ActLecturerChangeEvent());
        finish();
    }

    @Override
    public void onAddFail(String code, String message) {
        // The screen stays open with the form as entered, so the user can try saving again.
        ToastManager.showMsgSystem(message);
    }

    @Override
    public void onEditSuccess() {
        ToastManager.showMsgSystem("修改成功");
        RxBus.getDefault().post(new ActLecturerChangeEvent());
        finish();
    }

    @Override
    public void onEditFail(String code, String message) {
        // Edit failure is handled the same way as add failure: the message is shown and nothing
        // else changes.
        ToastManager.showMsgSystem(message);
    }

}
