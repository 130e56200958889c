/*
 * Lets the user search for or type a topic. Each edit in et_search is forwarded to a
 * CircleTopicSearchFragment for filtering. Pressing Done with non-blank text builds a new topic
 * from that text, posts it on the RxBus as a CircleTopicEvent and closes the screen. The optional
 * mInput extra is read in onCreate and handed to the fragment, and it is also carried in the event
 * when present. The clear icon shows only while there is text, and cancel closes the screen
 * without posting anything.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicEvent;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CircleTopicSearchFragment;
import com.lanvonix.shangxueyuan.util.AppUtils;

public class CircleTopicSearchActivity extends LanvonixBaseActivity {
    private EditText et_search;
    private TextView tv_cancel;
    private ImageView iv_delete;
    private CircleTopicSearchFragment mFragment;
    String mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_topic_search);

        initView();
        initListeners();
        // This is null when the launcher passed no value. The Done handler checks it to choose
        // which CircleTopicEvent constructor to use.
        mInput = getIntent().getStringExtra("mInput");
        mFragment = CircleTopicSearchFragment.getInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).commitAllowingStateLoss();

        // commitAllowingStateLoss runs asynchronously, so the fragment receives the input here
        // before it has been attached.
        mFragment.getInput(mInput);
        AppUtils.getBrowsePage("t_app/pages/inserttopic");
    }

    public static void invoke(Activity from, String mInput) {
        Intent in = new Intent(from, CircleTopicSearchActivity.class);
        in.putExtra("mInput", mInput);
        from.startActivity(in);
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        // Cancel is shown explicitly; clicking it finishes the activity without posting any event.
        tv_cancel.setVisibility(View.VISIBLE);
    }

    private void initListeners() {
        tv_cancel.setOnClickListener(view -> onClick(view));
        iv_delete.setOnClickListener(view -> onClick(view));
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Blank or whitespace-only text still consumes the Done action, but the screen
                // stays open and nothing is posted.
                if (!TextUtils.isEmpty(v.getText().toString().trim())) {

                    // The fragment gets the untrimmed text and the delete icon's current
                    // visibility, while the posted topic title is trimmed.
                    mFragment.filter(v.getText().toString(), iv_delete.getVisibility());
                    CircleTopicBean.DataBean.RowsBean topic = new CircleTopicBean.DataBean.RowsBean();
                    topic.setTitle(v.getText().toString().trim());
                    // A non-empty mInput is sent along in the event; otherwise the topic alone is
                    // posted.
                    if (mInput != null && !TextUtils.isEmpty(mInput)) {
                        RxBus.getDefault().post(new CircleTopicEvent(topic, mInput));
                    } else {
                        RxBus.getDefault().post(new CircleTopicEvent(topic));
                    }
                    // finish only schedules the close, so the keyboard can still be hidden
                    // afterwards using this view's window token.
                    finish();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }

                return true;
            }
            return false;
        });
        // Losing focus hides the soft input with HIDE_NOT_ALWAYS.
        et_search.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // filter runs before the icon is updated, so it sees the visibility from before
                // this edit. Typing the first character passes GONE, and deleting the last
                // character passes VISIBLE.
                mFragment.filter(s.toString(), iv_delete.getVisibility());
                if (s.length() <= 0) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged, which filters again with an empty
                // string and hides this icon.
                et_search.setText("");
                break;
        }
    }

}
