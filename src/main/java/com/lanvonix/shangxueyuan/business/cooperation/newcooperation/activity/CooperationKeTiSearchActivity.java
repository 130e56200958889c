/*
 * Search entry screen for linking items to a research record. It takes the group and research ids
 * from its intent and waits for the keyboard's search action. It then opens
 * CooperationKeTiResultActivity for result with the typed keyword. The result code that screen
 * returns decides whether this screen closes too or empties its box for another search.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

public class CooperationKeTiSearchActivity extends LanvonixBaseActivity {
    @BindView(R.id.search_box)
    EditText mSearchBox;

    private String groupId;
    private String researchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YXScreenUtil.setStatusBarTransparentBlackText(this);

        setContentView(R.layout.activity_search_cooperation_ke_ti_search);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        researchId = intent.getStringExtra("researchId");

        // Only the IME search action starts a search; returning false in every case leaves the
        // action's default handling to the platform.
        mSearchBox.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                clickGotoSearch();
                return false;
            }
            return false;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 from the result screen is handled. Code 2001 finishes this screen
        // too, 2002 empties the search box, and any other code, such as the cancel that a plain
        // finish returns, leaves the box as it was.
        switch (requestCode) {
            case 1001:
                switch (resultCode) {
                    case 2001:
                        clickCancel();
                        break;
                    case 2002:
                        mSearchBox.getText().clear();
                        break;
                    default:
                }
                break;
            default:
        }
    }

    @OnClick(R.id.cancel)
    void clickCancel() {
        finish();
    }

    private void clickGotoSearch() {
        String keywords = mSearchBox.getText().toString();
        gotoSearch(keywords);
    }

    private void gotoSearch(String keywords) {
        // An empty or null keyword starts nothing; a keyword of only spaces is not empty and is
        // still searched.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        YXLogger.d("搜索关键字：%s", keywords);
        CooperationKeTiResultActivity.invoke(this, groupId, researchId, keywords);
    }

    /**
     * Started with startActivity rather than for result, so the caller gets nothing back; a null
     * context is ignored.
     */
    public static void invoke(Context context, String groupId, String researchId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CooperationKeTiSearchActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("researchId", researchId);
        context.startActivity(intent);
    }
}
