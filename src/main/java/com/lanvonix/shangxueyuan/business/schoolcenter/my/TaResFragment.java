/*
 * Adapts a shared resource-list fragment to show another user's published resources. Overridden
 * hooks supply a fragment-scoped view model, one page fragment per type, the tab colors, and the
 * title and empty-state texts. getMyPublishRes restyles the inherited toolbar with a white
 * background, a dark title and a matching back icon.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;

public class TaResFragment extends MyResFragment {
    public static TaResFragment getInstance() {
        return new TaResFragment();
    }


    @Override
    protected MyResViewModel newViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes, and repeated calls return the same instance.
        return ViewModelProviders.of(this).get(TaResViewModel.class);
    }

    @Override
    protected LanvonixBaseFragment newFragment(String type) {
        return MyResPageFragment.newInstance(type);
    }

    @Override
    public void getMyPublishRes() {
        // getContext() must be non-null here, so this needs the fragment attached, and the
        // inherited toolbar views already created.
        toolbar_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mMyPublishRes.setTextColor(ContextCompat.getColor(getContext(), R.color.c111A38));
        mBack.setImageResource(R.drawable.icon_res_back);

        // The title set here is the same string that getMyPublishResText returns.
        mMyPublishRes.setText("TA发布的资源");
    }

    @Override
    protected int getNormalColor() {
        return R.color.c999FA7;
    }

    @Override
    protected int getSelectedColor() {
        return R.color.c111A38;
    }

    @Override
    protected int getIndicatorColor() {
        return R.color.c5293F5;
    }

    @Override
    protected String getMyPublishResText() {
        return "TA发布的资源";
    }

    @Override
    protected String getEmptyText() {
        return "TA还未发布过资源";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the host activity's onCreate has made the status bar transparent, so
        // this translucent color is applied on top of that.
        YXScreenUtil.setStatusBarColor(getActivity(), R.color.color_99000000);
    }
}
