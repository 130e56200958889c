/*
 * Runs a drill-down school picker that starts from the Region passed in the intent. Each non-leaf
 * region opens an AreaFragment, and each leaf region opens a SchoolListFragment. A breadcrumb bar
 * is rebuilt from topList after every step. Choosing a region pushes a fragment onto the back
 * stack and appends that region to topList, while tapping an earlier breadcrumb pops both back to
 * it. Choosing a school posts EventSelectSchool through EventBus and finishes the activity.
 * topList and areaId survive recreation, and restored fragments are found again by their
 * region-name tags.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.EventCloseQuerySchool;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.business.login.activity.fragment.AreaFragment;
import com.lanvonix.shangxueyuan.business.login.activity.fragment.SchoolListFragment;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuerySchoolActivity extends LanvonixBaseActivity implements AreaFragment.OnItemClickCallback, SchoolListFragment.OnItemClickCallback, View.OnClickListener {

    private PublicLoadLayout rootView;
    private FragmentManager manager;
    private Region mRegion;
    private LinearLayout indexLayout;
    private View iv_search;
    /**
     * Breadcrumb path: index 0 is the starting region and the last entry is the region whose
     * fragment is on screen; entries after index 0 correspond one-to-one with back stack entries.
     */
    private ArrayList<Region> topList;
    /**
     * Id of the current region while it is a leaf, otherwise -1; the search screen only receives
     * it when it is set.
     */
    public long areaId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_query_school);
        setContentView(rootView);
        EventBus.getDefault().register(this);
        mRegion = (Region) getIntent().getSerializableExtra("region");
        indexLayout = (LinearLayout) findViewById(R.id.index_layout);
        iv_search = findViewById(R.id.iv_search);
        // On recreation the saved path replaces the fresh one, so the breadcrumbs built by
        // initView below match the fragments the FragmentManager restores.
        if (savedInstanceState != null) {
            topList = (ArrayList<Region>) savedInstanceState.getSerializable("topList");
            areaId = savedInstanceState.getLong("areaId", -1);
        } else {
            topList = new ArrayList<>();
            topList.add(mRegion);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        manager = this.getSupportFragmentManager();
        initView();
        // The root fragment is committed without addToBackStack, so popping every back stack entry
        // always leaves the starting region visible.
        if (savedInstanceState == null) {
            AreaFragment fragment = AreaFragment.newInstance(mRegion);
            fragment.setCallback(this);
            manager.beginTransaction().replace(R.id.mainContent, fragment, mRegion.name)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
        } else {
            // Callbacks are attached through setters and are not part of the restored fragment
            // state, so each restored fragment is looked up by its region-name tag and rewired to
            // this activity.
            for (Region r : topList) {
                Fragment f = manager.findFragmentByTag(r.name);
                if (f instanceof AreaFragment) {
                    ((AreaFragment) f).setCallback(this);
                } else if (f instanceof SchoolListFragment) {
                    ((SchoolListFragment) f).setCallback(this);
                }
            }
        }

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuerySchoolActivity.this, SearchSchoolActivity.class);
                // Only a leaf-level path passes areaId, so the search is scoped to that area;
                // otherwise the extra is absent.
                if (areaId != -1) {
                    intent.putExtra("areaId", areaId);
                }
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // The whole bar is cleared and redrawn on each path change rather than patched.
        indexLayout.removeAllViews();
        for (int i = 0; i < topList.size(); i++) {
            addNode(topList.get(i));
        }
    }

    // Adds one breadcrumb node; the last node also shows a hint for the next level to pick.
    private void addNode(final Region region) {
        LinearLayout nodeLayout = new LinearLayout(this);
        nodeLayout.setGravity(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        indexLayout.addView(nodeLayout, params);

        TextView textName = new TextView(this);
        textName.setTextColor(Color.parseColor("#111A38"));
        textName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textName.setGravity(Gravity.CENTER);
        textName.setText(region.name);
        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nodeLayout.addView(textName, params_text);

        ImageView imageView = new ImageView(this);
        int padding_5 = this.getResources().getDimensionPixelSize(R.dimen.padding_5);
        LinearLayout.LayoutParams params_image = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_image.setMargins(padding_5, 0, padding_5, 0);
        imageView.setImageResource(R.drawable.icon_index_arrow);
        nodeLayout.addView(imageView, params_image);

        // Only the last node gets the hint. For a root region (isRoof 1, isLeaf 0) it asks for a
        // city, for a middle region it asks for a district, and for a leaf it asks for a school
        // and shows the search icon. Any other flag combination leaves the hint empty and the icon
        // unchanged.
        if (topList.indexOf(region) == topList.size() - 1) {
            TextView hintText = new TextView(this);
            hintText.setTextColor(Color.parseColor("#3677DA"));
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            hintText.setGravity(Gravity.CENTER);
            if (region.isRoof == 1 && region.isLeaf == 0) {
                hintText.setText("请选择城市");
                iv_search.setVisibility(View.GONE);
            } else if (region.isRoof == 0 && region.isLeaf == 0) {
                hintText.setText("请选择区县");
                iv_search.setVisibility(View.GONE);
            } else if (region.isRoof == 0 && region.isLeaf == 1) {
                hintText.setText("请选择学校");
                iv_search.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams params_hintText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            nodeLayout.addView(hintText, params_hintText);
        }


        nodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only the root in the path there is nothing to pop.
                if (topList.size() <= 1) {
                    return;
                }
                int index = topList.indexOf(region);
                // Tapping the current node is a no-op.
                if (index == topList.size() - 1) {
                    return;
                }
                // Trims from the end, one back stack pop per removed entry. With 4 entries and a
                // tap on index 1, it removes entries 3 and 2 and pops twice, leaving region 1's
                // fragment shown.
                for (int i = topList.size() - 1; i > index; i--) {
                    topList.remove(i);
                    manager.popBackStack();
                }
                initView();
            }
        });
    }

    /**
     * Leaf regions list schools by region id, and all others list sub-areas. Both kinds are tagged
     * and back-stacked under the region name so they can be found and popped later.
     */
    private void replaceFragment(Region region) {
        if (region.isLeaf != 1) {
            AreaFragment fragment = AreaFragment.newInstance(region);
            fragment.setCallback(this);
            manager.beginTransaction().replace(R.id.mainContent, fragment, region.name)
                    .addToBackStack(region.name).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
        } else {
            SchoolListFragment fragment = SchoolListFragment.newInstance(region.id);
            fragment.setCallback(this);
            manager.beginTransaction().replace(R.id.mainContent, fragment, region.name)
                    .addToBackStack(region.name).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The starting region is saved alongside the path and restored in onRestoreInstanceState.
        outState.putSerializable("region", mRegion);
        outState.putSerializable("topList", topList);
        outState.putLong("areaId", areaId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mRegion = (Region) savedInstanceState.getSerializable("region");
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole picker instead of popping one level; the breadcrumbs are the way
        // to go up a level.
        finish();
    }

    @Override
    public void onItemClick(Region region) {
        // The fragment is committed before the region is appended. initView runs after the append
        // so the hint and search icon reflect the new last region.
        replaceFragment(region);
        topList.add(region);
        initView();
        if (region.isLeaf == 1)
            areaId = region.id;
        else
            areaId = -1;
    }

    @Override
    public void onItemClick(SchoolBean bean) {
        // The selection is posted before finishing so that a registered subscriber receives it.
        EventBus.getDefault().post(new EventSelectSchool(bean));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCloseQuerySchool event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
