/*
 * Reuses the parent update-password screen for a signed-in teacher. It shows the back arrow, hides
 * sign-out and the description, sets the title and fills the phone number from the stored teacher
 * info.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.login.activity.UpdatePassWordActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

public class ChangePasswordActivity extends UpdatePassWordActivity {
   private TeacherInfo teacherInfo;

    public static void invoke(Context from) {
        Intent intent = new Intent(from, ChangePasswordActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back.setVisibility(View.VISIBLE);
        tv_signout.setVisibility(View.GONE);
        tv_description.setVisibility(View.GONE);
        tv_title.setText("设置/修改密码");
        teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        // Runs after super.onCreate has bound the parent's views. It expects UserInfoManager to
        // hold a teacher, and fills the parent's mPhoneNum field.
        mPhoneNum = teacherInfo.getMobile();
        tv_phone_num.setText(mPhoneNum);
    }

    @Override
    public void onBackPressed() {
        // Back just closes this screen instead of running the parent's back handling.
        finish();
    }
}
