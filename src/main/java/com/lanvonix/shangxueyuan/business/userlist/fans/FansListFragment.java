/*
 * Reuses the collaboration list screen for follower and recommended-user lists, choosing the title
 * and empty-state text from the view model's page type. The view model is a FansListViewModel
 * scoped to this fragment. gotoMembersList only refreshes the title and hooks the adapter's
 * follow-change listener.
 */
package com.lanvonix.shangxueyuan.business.userlist.fans;

import android.arch.lifecycle.ViewModelProviders;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.userlist.coop.CoopListFragment;

public class FansListFragment extends CoopListFragment {

    public static FansListFragment newInstance() {
        return new FansListFragment();
    }

    @Override
    protected FansListViewModel getViewModel() {
        return ViewModelProviders.of(this).get(FansListViewModel.class);
    }

    @Override
    protected String getTitleText() {
        switch (mViewModel.getPageType()) {
            case TYPE_FANS_LIST_COOP:
                // The initial collaboration title shows a count of 0; refreshTitleContent replaces
                // it with the real total.
                return String.format(getString(R.string.fans_number), 0);
            case TYPE_FANS_LIST_MY:
                return "我的粉丝";
            case TYPE_FANS_LIST_OTHER:
                return "TA的粉丝";
            case TYPE_RECOMMEND_USER:
                return "推荐用户";
            default:
                return super.getTitleText();
        }
    }

    @Override
    protected void refreshTitleContent() {
        StringBuilder titleText = new StringBuilder();
        int total = mViewModel.getMembersTotalSize();
        switch (mViewModel.getPageType()) {
            case TYPE_FANS_LIST_COOP:
                titleText.append(String.format(getString(R.string.fans_number), total));
                break;
            case TYPE_FANS_LIST_MY:
                titleText.append("我的粉丝");
                // The count is appended only when positive: total 12 gives 我的粉丝(12), and total 0
                // gives just 我的粉丝.
                if (total > 0) {
                    titleText.append("(");
                    titleText.append(total);
                    titleText.append(")");
                }
                break;
            case TYPE_FANS_LIST_OTHER:
                titleText.append("TA的粉丝");
                if (total > 0) {
                    titleText.append("(");
                    titleText.append(total);
                    titleText.append(")");
                }
                break;
            default:
                // Other page types, including recommended users, leave the title untouched.
                return;
        }
        setTitleText(titleText.toString());
    }

    @Override
    protected String getEmptyText() {
        String text = "";
        switch (mViewModel.getPageType()) {
            case TYPE_FANS_LIST_COOP:
                // The same no_body_follow template is filled with an empty subject, 你 or TA,
                // depending on whose followers are shown.
                text = String.format(getString(R.string.no_body_follow), "");
                break;
            case TYPE_FANS_LIST_MY:
                text = String.format(getString(R.string.no_body_follow), "你");
                break;
            case TYPE_FANS_LIST_OTHER:
                text = String.format(getString(R.string.no_body_follow), "TA");
                break;
            case TYPE_RECOMMEND_USER:
                text = "暂无推荐用户";
                break;
            default:
                // Unlisted page types get an empty string.
                break;
        }
        return text;
    }

    @Override
    protected void gotoMembersList() {
        refreshTitleContent();
        setAdapterFollowChangeListener();
    }
}
