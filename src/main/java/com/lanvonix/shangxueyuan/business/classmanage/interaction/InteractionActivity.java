/*
 * Opens a class's question list: invoke starts the activity with the class id and name as extras.
 * onCreate sets up the toolbar and title and, on a first creation only, adds
 * InteractionTapeFragment to the content area.
 */
package com.lanvonix.shangxueyuan.business.classmanage.interaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.classmanage.interaction.tape.InteractionTapeFragment;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

/**
 * 课堂互动: a class's question list. The hosted {@link InteractionTapeFragment} reads the class id
 * from this activity's "id" extra.
 */
public class InteractionActivity extends YXBaseMvpActivity {

    /**
     * Ignored on a fast double click. The name, when given, titles the screen.
     */
    public static void invoke(Context context, long id, String name) {
        // A second tap in quick succession returns without starting anything.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, InteractionActivity.class);
        // Stored as a long under "id", the key the fragment reads.
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_interaction);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back_up_black);
        toolbar.setNavigationOnClickListener(v -> finish());
        // With no name the title is 课堂互动; otherwise it is the name followed by 互动.
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_title)).setText(name != null ? name + "互动" : "课堂互动");
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new InteractionTapeFragment())
                    .commit();
        }
    }
}
