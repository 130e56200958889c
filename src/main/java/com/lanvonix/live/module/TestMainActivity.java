/*
 * Test screen that asks for the audio, camera and storage permissions, then reads a channel id, a
 * uid and an admin id from three text fields and builds a MeetingBean_v3 from them.
 */
package com.lanvonix.live.module;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvonix.shangxueyuan.R;

import io.agora.education.MeetingBean_v3;

public class TestMainActivity extends AppCompatActivity {

    /**
     * 1 << 4 is 16, which matches the check in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private EditText edit, edit_uid, edit_admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        edit = findViewById(R.id.edit);
        edit_uid = findViewById(R.id.edit_uid);
        edit_admin = findViewById(R.id.edit_admin);
    }

    /**
     * If any one permission is missing, all three are requested together; only when all are
     * granted does it go straight to invoke.
     */
    private void checkPermission() {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }
        if (granted) {
            invoke();
        } else {
            requestPermissions();
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQ_CODE) {
            boolean granted = true;
            // Stops at the first denied result, so any single denial leads to the toast.
            for (int result : grantResults) {
                granted = (result == PackageManager.PERMISSION_GRANTED);
                if (!granted) break;
            }
            if (granted) {
                invoke();
            } else {
                Toast.makeText(this, "need_necessary_permissions", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The fields are checked in order: the first empty one shows its toast and returns, so only
     * one prompt appears at a time.
     */
    private void invoke() {
        if (TextUtils.isEmpty(edit.getText().toString().trim())) {
            Toast.makeText(this, "请填写channelID", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(edit_uid.getText().toString().trim())) {
            Toast.makeText(this, "请填写uid", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(edit_admin.getText().toString().trim())) {
            Toast.makeText(this, "请填写adminid", Toast.LENGTH_LONG).show();
            return;
        }
        MeetingBean_v3 bean = new MeetingBean_v3();
        bean.setMeetingId(edit.getText().toString().trim());
        // Input that is not a number, such as "12a", in either id field shows the toast and stops
        // before a user name is set.
        try {
            bean.setUserId(Integer.parseInt(edit_uid.getText().toString().trim()));
            bean.setAdminId(Integer.parseInt(edit_admin.getText().toString().trim()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请填写正确的uid和adminid", Toast.LENGTH_LONG).show();
            return;
        }
        // The user name is the decimal user id, so uid 42 gives the name "42".
        bean.setUserName("" + bean.getUserId());
    }
}
