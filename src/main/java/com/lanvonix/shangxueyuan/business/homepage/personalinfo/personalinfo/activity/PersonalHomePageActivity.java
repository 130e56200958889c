package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment.MyNewFragment;

/**
 * A teacher's home page: hosts MyNewFragment, which reads the teacher id from this intent's
 * "currentTeacherId" extra.
 */
public class PersonalHomePageActivity extends LanvonixBaseActivity {

    public static void invoke(Context context, String currentTeacherId) {
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("currentTeacherId", currentTeacherId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.personal_home_page_container);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.personal_home_page_container,
                            MyNewFragment.getInstance(getIntent().getStringExtra("currentTeacherId")))
                    .commit();
        }
    }
}
