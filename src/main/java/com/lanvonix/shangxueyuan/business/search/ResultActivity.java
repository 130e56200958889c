/*
 * Hosts the search result screen. A caller fragment starts it for a result through invoke, which
 * packs the search type, keyword, uuid, page index and optional category into intent extras that
 * ResultFragment reads back. onCreate builds a bare full-screen container and places the fragment
 * made in the constructor into it. The back key goes to that fragment's cancel handler, so backing
 * out reports ACTION_RESULT_FINISH instead of the default result.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResultActivity extends LanvonixBaseActivity {
    /**
     * Source-only annotation that lets lint check the type argument of invoke against the listed
     * constants; it leaves nothing at runtime.
     */
    @IntDef({SEARCH_ACT, SEARCH_COURSE, SEARCH_RES, SEARCH_USER, SEARCH_MEETING_SINGLE,SEARCH_GROUP,SEARCH_REVIEW_LESSON})
    @Retention(RetentionPolicy.SOURCE)
    @interface SearchType {

    }
    /**
     * Request code for startActivityForResult; the caller matches onActivityResult against it.
     */
    public static final int ACTION_REQUEST_RESULT = 1001;
    /**
     * Result codes set by ResultFragment's cancel, delete and search-text handlers, in that order.
     */
    public static final int ACTION_RESULT_FINISH = 2001;
    public static final int ACTION_RESULT_CLEAR = 2002;
    public static final int ACTION_RESULT_SEARCH = 2003;
    /**
     * Also the default when the type or index extra is missing; the fragment shows its tab strip
     * only for this value.
     */
    public static final int SEARCH_ALL = 0;
    /**
     * Type codes serve as keys of the result SparseArray and as SEARCH_INDEX values that pick the
     * starting tab.
     */
    public static final int SEARCH_ACT = 3001;
    public static final int SEARCH_COURSE = 3002;
    public static final int SEARCH_RES = 3003;
    public static final int SEARCH_USER = 3004;
    public static final int SEARCH_GROUP = 3005;
    public static final int SEARCH_REVIEW_LESSON = 3007;
    public static final int SEARCH_MEETING_SINGLE = 3006;
    public static final int SEARCH_MEETING_V3 = 3008;

    /**
     * Intent extra keys read back by ResultFragment.onActivityCreated.
     */
    public static final String SEARCH_TYPE = "search_type";
    public static final String SEARCH_KEYWORD = "search_keyword";
    public static final String SEARCH_UUID = "search_uuid";
    public static final String SEARCH_INDEX = "search_index";
    public static final String SEARCH_CATEGORY = "search_category";
    public static final String SEARCH_ASSOCIATION = "search_association";

    public static final String SEARCH_CONTENT = "search_content";

    /**
     * Passes a null category, so the category and association extras are left out.
     */
    public static void invoke(Fragment fragment, @SearchType int type, String searchKeyWord, String uuid,
                              int page) {
        invoke(fragment,type,searchKeyWord,uuid,page,null,false);
    }

    public static void invoke(Fragment fragment, @SearchType int type, String searchKeyWord, String uuid,
                              int page,String category,boolean association) {
        // A null fragment makes the call do nothing.
        if (null == fragment) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ResultActivity.class);
        intent.putExtra(SEARCH_TYPE, type);
        intent.putExtra(SEARCH_KEYWORD, searchKeyWord);
        intent.putExtra(SEARCH_UUID, uuid);
        // page is compared against type codes, not used as a tab position: page 3001 opens the
        // SEARCH_ACT tab.
        intent.putExtra(SEARCH_INDEX, page);
        // association is sent only with a non-empty category; otherwise the fragment reads its
        // default of false.
        if (!TextUtils.isEmpty(category)){
            intent.putExtra(SEARCH_CATEGORY, category);
            intent.putExtra(SEARCH_ASSOCIATION,association);
        }
        // Starting from the fragment routes the result to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, ACTION_REQUEST_RESULT);
    }

    private ResultFragment mFragment;

    /**
     * The fragment exists from construction, so onKeyDown can reach it; each activity instance
     * owns exactly one.
     */
    public ResultActivity() {
        mFragment = ResultFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        FrameLayout frameLayout = new FrameLayout(this);
        // A fixed id gives the fragment transaction below a container to target; a fragment
        // restored after a re-creation finds it again.
        frameLayout.setId(android.R.id.primary);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Children of the container cannot take focus.
        frameLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setContentView(frameLayout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops any fragment already in the container before adding this one.
        transaction.replace(frameLayout.getId(), mFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default finish does not run and clickCancel sets
        // the result code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFragment.clickCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
