/*
 * Takes a search keyword for linking research-circle content and opens CircleResultActivity for
 * it, then relays that page's result to its own caller. The keyword comes from an EditText whose
 * delete button is shown only while it has text. gotoSearch passes the keyword and the stored link
 * text on with request code 1001. onActivityResult maps the codes CircleResultActivity sets: 2001
 * closes this page, 2002 clears the input, 2003 restores the keyword, and ACTION_RESULT_CONTENT
 * forwards the selected content with RESULT_OK.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.customerviews.SearchFrameView;

/**
 * 研修圈搜索（链接活动,资源,课程,备课）
 */
public class CircleSearchActivity extends LanvonixBaseActivity {
    /**
     * Used both as this page's own request code and as the result code CircleResultActivity
     * returns when items were selected.
     */
    public static final int ACTION_RESULT_CONTENT = 5001;
    public static final String EXTRA_LINK = "link";
    @BindView(R.id.editText)
    EditText mSearchInput;
    @BindView(R.id.search_content)
    SearchFrameView mSearchContent;
    @BindView(R.id.delete)
    ImageButton mDelete;

    /**
     * The caller's link text rides along under EXTRA_LINK until the first search reads it.
     */
    public static void invoke(Activity activity, String linkText) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CircleSearchActivity.class);
        intent.putExtra(EXTRA_LINK, linkText);
        activity.startActivityForResult(intent, ACTION_RESULT_CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_circle_search);
        ButterKnife.bind(this);
        mSearchInput.addTextChangedListener(mTextWatcher);
        // Any editor action is reported as handled (returns true), but only the search action
        // starts a search.
        mSearchInput.setOnEditorActionListener((textView, key, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == key) gotoSearch();
            return true;
        });
        mSearchInput.setOnClickListener(v -> mSearchInput.setCursorVisible(true));
        mSearchInput.setHint("输入关键字查找");
        // SearchFrameView is given the input field; what it does with it is outside this class.
        mSearchContent.setSearchInput(mSearchInput);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSearchInput.setCursorVisible(true);
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher that was added in onCreate.
        mSearchInput.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }

    @OnClick(R.id.cancel)
    void clickCancel() {
        finish();
    }

    @OnClick(R.id.delete)
    void clickDeleteSearch() {
        Editable editable = mSearchInput.getText();
        editable.clear();
    }

    /**
     * An empty keyword only shows a toast. Otherwise the link text is read, then blanked in this
     * activity's intent, so only the first search passes the original link and later searches pass
     * "".
     */
    private void gotoSearch() {
        String searchContent = mSearchInput.getText().toString();
        if (TextUtils.isEmpty(searchContent)) {
            YXToastUtil.showToast("搜索内容为空");
            return;
        }
        Intent intent = getIntent();
        String link = intent.getStringExtra(EXTRA_LINK);
        intent.putExtra(EXTRA_LINK, "");
        CircleResultActivity.invoke(this, searchContent, link);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Called after each edit, including the clear done by the delete button and setText
            // from a returned keyword.
            refreshSearchState(editable.toString());
        }
    };

    /**
     * Hides the delete button when the text is empty and shows it otherwise.
     */
    void refreshSearchState(CharSequence cs) {
        boolean isEmpty = TextUtils.isEmpty(cs);
        mDelete.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode != 1001) return;
        switch (resultCode) {
            case 2001:
                clickCancel();
                break;
            case 2003:
                if (data != null) {
                    String key = data.getStringExtra("search_keyword");
                    if (!TextUtils.isEmpty(key)) {
                        mSearchInput.setText(key);
                        mSearchInput.setSelection(key.length());
                    }
                }
                break;
            // CircleResultActivity sets this code only after it has put the JSON string under
            // "content", and that string is copied onto this activity's own intent for its caller.
            case ACTION_RESULT_CONTENT:
                Intent intent = getIntent();
                intent.putExtra("content", data.getStringExtra("content"));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case 2002:
                clickDeleteSearch();
                break;
        }
    }
}
