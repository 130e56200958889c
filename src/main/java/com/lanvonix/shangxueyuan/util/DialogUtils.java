/*
 * Static helpers that check for a missing or finishing activity, then build, label and show
 * confirmation dialogs. The BaseDialog builders all follow one sequence: construct the dialog with
 * the caller's listener, set the title, message and button texts, then show it. Some of them
 * return the shown dialog so the caller can keep it, and others return nothing. showNoClassDialog
 * chains two dialogs. Its confirm button first checks the locally stored teacher info and only
 * then opens a second dialog, whose two choices start different activities. showNeedProfileDialog
 * picks its wording from ProfileType and opens the personal info screen on confirm.
 */
package com.lanvonix.shangxueyuan.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.classmanage.AddClassActivity;
import com.lanvonix.shangxueyuan.business.classmanage.InviteCodeActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.AddClassDialog;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.dialog.BaseDialog;
import com.lanvonix.shangxueyuan.common.dialog.DialogBtnClickListener;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class DialogUtils {



    /**
     * 创建未加入班级对话框
     * 点击"立即添加"弹出添加班级对话框
     */
    public static void showNoClassDialog(FragmentActivity activity,String content){
        // Passes an empty event and param, so the overload below skips the button-click report
        // when the user confirms.
        showNoClassDialog(activity,content,"","");
    }

    /**
     * 创建未加入班级对话框
     * 点击"立即添加"弹出添加班级对话框
     * @param event  当前button 的event
     * @param param 附加参数
     */
    public static void showNoClassDialog(FragmentActivity activity,String content,String event,String param){
            if (activity == null) {
                return;
            }
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("",content,"立即添加", "稍后再说");
            // This first dialog goes through the platform fragment manager, while the follow-up
            // AddClassDialog uses the support fragment manager of the same activity.
            confirmDialog.show(activity.getFragmentManager(), "ConfirmDialog");
            // The listener is attached after show; it runs only when the user presses the confirm
            // button, never on the other button.
            confirmDialog.setOnClickOkListener(() -> {
                    if(!TextUtils.isEmpty(event)) {
                        // The click is reported with its extra param only when an event name was
                        // given; otherwise nothing is reported.
                        AppUtils.getButtonClick(event, param);
                    }
                    // Teacher info is read from the local data source at click time, not when the
                    // dialog is built, so the check sees any profile change made in between.
                    TeacherInfo teacherInfo = LocalDataSource.getInstance().getTeacherInfo();
                    // A teacher whose job code is 2 and who has no subject gets a toast asking
                    // them to set a subject, and the add-class dialog is not opened.
                    if (2 == teacherInfo.getJobCode() && !teacherInfo.isHaveSubject()) {
                        ToastManager.showMsg("请先前往个人中心-个人信息设置学科");
                        return;
                    }
                    AddClassDialog dialog = AddClassDialog.newInstance();
                    // The cast selects which setOnClickOkListener overload receives the lambda;
                    // this choice opens the manual add screen (AddClassActivity).
                    dialog.setOnClickOkListener((AddClassDialog.OnClicklL_handListener) () -> {
                        activity.startActivity(new Intent(activity, AddClassActivity.class));
                    });
                    // The cast to the other listener type routes this lambda to the second choice,
                    // which opens InviteCodeActivity.
                    dialog.setOnClickOkListener((AddClassDialog.OnClickllL_quickListener) () -> {
                        activity.startActivity(new Intent(activity, InviteCodeActivity.class));
                    });
                    dialog.show(activity.getSupportFragmentManager(),"AddClassDialog");
            });
    }

    /**
     * 创建默认的对话框的样式
     */
    public static void buildDialog(Activity activity, String title, String content, DialogBtnClickListener listener) {
        // Takes the cancel and ok texts from string resources as the negative and positive
        // buttons, and discards the returned dialog.
        buildDialog(activity, title, content, ResUtils.getString(R.string.cancel), ResUtils.getString(R.string.ok), listener);
    }


    /**
     * 创建默认的对话框的样式
     */
    public static BaseDialog buildDialog(Activity activity, String title, String content, String negative, String positive, DialogBtnClickListener listener) {
        // Returns null when the activity is null or finishing, so callers that keep the result
        // must check it for null before use.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        BaseDialog dialog = new BaseDialog(activity, listener);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setOkText(positive);
        dialog.setCancelText(negative);
        dialog.show();
        return dialog;
    }


    /**
     * 创建默认的对话框的样式
     */
    public static void buildDialog(Activity activity, String title, String content, Spanned negative, Spanned positive, DialogBtnClickListener listener) {
        // Same sequence as the String overload, but the button texts are Spanned, so styled text
        // reaches the dialog; nothing is returned.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BaseDialog dialog = new BaseDialog(activity, listener);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setOkText(positive);
        dialog.setCancelText(negative);
        dialog.show();
    }

    /**
     * 创建默认的对话框的样式
     */
    public static BaseDialog buildDialog2(Activity activity, String title, String content, String negative, String positive, DialogBtnClickListener listener) {
        // Same steps and null return as buildDialog with String buttons.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        BaseDialog dialog = new BaseDialog(activity, listener);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setOkText(positive);
        dialog.setCancelText(negative);
        dialog.show();
        return dialog;
    }

    /**
     * 创建默认的对话框的样式
     */
    public static void buildDialog3(Activity activity, String title, String content, String negative, String positive, DialogBtnClickListener listener) {
        // Same steps as buildDialog2, but nothing is returned, so the caller cannot dismiss the
        // dialog itself.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BaseDialog dialog = new BaseDialog(activity, listener);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setOkText(positive);
        dialog.setCancelText(negative);
        dialog.show();
    }

    /**
     * 创建默认的对话框的样式
     *
     * @return dialog
     */
    public static BaseDialog buildDialog4(Activity activity, String title, String content, String negative, String positive, DialogBtnClickListener listener) {
        // Same steps as buildDialog2; the shown dialog or null is returned.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        BaseDialog dialog = new BaseDialog(activity, listener);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setOkText(positive);
        dialog.setCancelText(negative);
        dialog.show();
        return dialog;
    }

    /**
     * 创建默认的对话框的样式
     */
    public static void buildDialog5(Activity activity, String title, String content, String negative, String positive, DialogBtnClickListener listener) {
        // Same steps as buildDialog3, with nothing returned.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BaseDialog dialog = new BaseDialog(activity, listener);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setOkText(positive);
        dialog.setCancelText(negative);
        dialog.show();
    }


    /**
     * 创建默认的对话框的样式
     */
    public static BaseDialog buildPayDialog(Activity activity, String title, String content, String negative, String positive, DialogBtnClickListener listener){
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        BaseDialog dialog = new BaseDialog(activity, listener);
        dialog.setTitle(title);
        dialog.setOkText(positive);
        dialog.setCancelText(negative);
        // The message is aligned to the start edge instead of the dialog's default alignment.
        dialog.setMessageGravity(Gravity.START);
        // show is called before the bold title, the cancel flags and the HTML message are applied,
        // so those four settings act on an already visible dialog.
        dialog.show();
        dialog.setTitleTextBold(true);
        // With both flags off, neither the back key nor a touch outside the dialog closes it; only
        // its buttons remain.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The content is set as HTML rather than with setMessage, so markup in content is
        // rendered.
        dialog.setHtmlMessage(content);
        return dialog;
    }




    /**
     * 创建需要完善信息的类型
     */
    public static void showNeedProfileDialog(Activity activity,ProfileType type){
        if (activity == null) {
            return;
        }
        // Title and content start empty, so a type without a matching case shows a dialog with no
        // title and no message.
        String content = "";
        String btnText = "去完善";
        String otherText = "先逛逛";
        String title = "";

        switch (type){
            // The home page variant sets a title; the click variant leaves the title empty and
            // splits its message over two lines.
            case TYPE_HOME_PAGE_TIP:
                // 首页未完善个人信息弹框
                title = "个人信息未完善";
                content = "完善个人信息后,才可体验完整版三人行!";
                break;
            case TYPE_CLICK_TIP:
                // 功能点击未完善个人信息
                content = "完善个人信息后\n才可体验此功能哦";
                break;
            default:
                break;
        }
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(title,content,btnText,otherText);
        confirmDialog.show(activity.getFragmentManager(),"ConfirmDialog");
        // Confirm opens PersonalInfoActivity from the given activity; no listener is attached to
        // the other button.
        confirmDialog.setOnClickOkListener(() -> {
            // 跳转去完善档案
            PersonalInfoActivity.invoke(activity);
        });
    }


    /**
     * Chooses the wording used by showNeedProfileDialog.
     */
    public enum ProfileType{
        // 首页完善弹框提示
        TYPE_HOME_PAGE_TIP,
        // 功能点击
        TYPE_CLICK_TIP
    }

}
