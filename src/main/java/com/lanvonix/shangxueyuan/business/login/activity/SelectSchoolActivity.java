/*
 * Lets the user choose a region before picking a school: a grid of hot cities and a list of
 * provinces, each loaded once in onCreate. Tapping an entry in either view opens
 * QuerySchoolActivity with the chosen Region in the "region" extra, and the search button opens
 * SearchSchoolActivity. The activity is registered on EventBus from onCreate until onDestroy and
 * finishes when an EventSelectSchool arrives, so picking a school on a screen opened from here
 * also closes this one.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.RegionListAdapter;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSchoolActivity extends LanvonixBaseActivity {
    /**
     * Both adapters are created with the object, so the views can be bound before any data
     * arrives; they stay empty until their loads succeed.
     */
    private MyGridAdapter mHotCityAdapter = new MyGridAdapter();
    private RegionListAdapter mFindCityAdapter = new RegionListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PublicLoadLayout wraps the inflated layout and becomes the content view, so findViewById
        // below searches inside it.
        PublicLoadLayout rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_select_school);
        setContentView(rootView);

        GridView hotGrid = findViewById(R.id.hot_grid);
        hotGrid.setAdapter(mHotCityAdapter);
        hotGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, QuerySchoolActivity.class);
            // getData returns null when the position is past the list, so the extra can be null.
            intent.putExtra("region", mHotCityAdapter.getData(position));
            startActivity(intent);
        });

        ListView findCity = findViewById(R.id.all_province);
        findCity.setAdapter(mFindCityAdapter);
        findCity.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, QuerySchoolActivity.class);
            intent.putExtra("region", mFindCityAdapter.getData(position));
            startActivity(intent);
        });

        // Registration is paired with unregister in onDestroy; without it, the EventSelectSchool
        // handler would never fire.
        EventBus.getDefault().register(this);

        loadHotCity();
        loadProvince();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread regardless of which thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSelectSchool o) {
        finish();
    }

    public void clickBack(View view) {
        finish();
    }

    public void clickSearch(View view) {
        Intent intent = new Intent(this, SearchSchoolActivity.class);
        startActivity(intent);
    }

    private void loadHotCity() {
        HttpClientManager.getManager().fetchHotCity(getLifecycle(), new DealCallBack<ArrayList<Region>>() {
            @Override
            public void onSuccess(ArrayList<Region> regions) {
                // A null list is ignored by updateData, and a failure only shows a toast, so the
                // grid keeps whatever it showed before.
                mHotCityAdapter.updateData(regions);
            }

            @Override
            public void onFailure(String error) {
                ToastManager.showMsg(error);
            }
        });
    }

    private void loadProvince() {
        // The province request is sent with an empty Object as its body.
        HttpClientManager.getManager().fetchProvince(getLifecycle(), new Object(), new DealCallBack<ArrayList<Region>>() {
            @Override
            public void onSuccess(ArrayList<Region> regions) {
                mFindCityAdapter.updateData(regions);
            }

            @Override
            public void onFailure(String error) {
                ToastManager.showMsg(error);
            }
        });
    }

    /**
     * Backs the hot-city grid with its own list, and each cell shows the region's name.
     */
    private static class MyGridAdapter extends BaseAdapter {
        private List<Region> mList = new ArrayList<>();

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A new cell is inflated only when there is no recycled view; the ViewHolder saved in
            // the tag avoids repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_text, parent, false);
                viewHolder.textView = view.findViewById(R.id.tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Resetting the background on every bind keeps recycled cells in the unselected style.
            viewHolder.textView.setBackgroundResource(R.drawable.round_corner_border_unselected);
            viewHolder.textView.setText(mList.get(position).name);
            return view;
        }

        /**
         * A null list leaves the current contents untouched; otherwise the list is replaced in
         * place and the grid is redrawn.
         */
        public void updateData(List<Region> data) {
            if (data == null) {
                return;
            }
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }

        public Region getData(int position) {
            // Positions at or past the end return null, so with 5 regions position 5 gives null
            // rather than an exception.
            if (position >= mList.size()) {
                return null;
            }
            return mList.get(position);
        }

        private static class ViewHolder {
            TextView textView;
        }
    }
}
