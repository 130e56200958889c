/*
 * Lets the user pick a city and hands the choice back to whoever opened the screen. On create it
 * looks up its views, loads a hot-city grid and a province list from the server, then attaches
 * click handlers. Tapping a hot city returns its id and name as the result and finishes. Tapping a
 * province opens MineSelectCityInProvinceActivity for a result and relays that result, under the
 * same keys, as its own. If an OnCityClickListener has been set, both taps report to it instead.
 * The screen registers with EventBus while alive, and an EventSelectSchool event closes it.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class SelectCityActivity extends LanvonixBaseActivity implements View.OnClickListener {
    protected NestedGridView mGridView;
    private boolean hasLocated;
    /**
     * Grid adapter for hot cities; it stays empty until loadHotCity succeeds.
     */
    private MyGridAdapter mHotCityAdapter = new MyGridAdapter();
    /**
     * Province list adapter, filled by loadProvince.
     */
    private RegionListAdapter mFindCityAdapter = new RegionListAdapter();
    /**
     * Null unless setOnCityClickListener is called; when set, taps go to it and the screen neither
     * sets a result nor finishes.
     */
    private OnCityClickListener mOnCityClickListener;

    public interface OnCityClickListener {
        void onCityClick(Region region, Region city);
    }

    /**
     * Read from the launching intent; defaults to 0 when the extra is absent.
     */
    private long mCityId;
    private String mCityName;
    /**
     * These keys are used for the incoming intent, for the result this screen returns, and for the
     * result read back from the in-province screen.
     */
    private static final String CITY_ID_KEY = "cityId";
    private static final String CITY_NAME_KEY = "cityName";
    /**
     * Request code for the in-province screen, matched in onActivityResult.
     */
    public static final int SELECT_CITY = 1002;
    protected ListView all_province;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because the listeners attach to the views it
        // looks up.
        initView();
        initData();
        initListener();
        // Registered last and paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mCityId = getIntent().getLongExtra(CITY_ID_KEY, 0);
        // Null when the launching intent has no name extra.
        mCityName = getIntent().getStringExtra(CITY_NAME_KEY);
        loadHotCity();
        loadProvince();
    }

    private void initView() {
        // The layout is wrapped in a PublicLoadLayout, which becomes the activity's root view.
        PublicLoadLayout rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_mine_select_city);
        setContentView(rootView);
        mGridView = (NestedGridView) findViewById(R.id.hot_grid);
        mGridView.setAdapter(mHotCityAdapter);
        all_province = (ListView) findViewById(R.id.all_province);
        all_province.setAdapter(mFindCityAdapter);
    }

    private void initListener() {
        mGridView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (mOnCityClickListener != null) {
                // A nonzero pid means the hot entry belongs to a province. For pid 5 and id 12,
                // the listener gets province {5, pname} and city {12, name}. With pid 0 the entry
                // itself is passed as the region and the city is null.
                if (mHotCityAdapter.getData(position).pid != 0) {
                    Region province = new Region();
                    province.id = mHotCityAdapter.getData(position).pid;
                    province.name = mHotCityAdapter.getData(position).pname;
                    Region city = new Region();
                    city.id = mHotCityAdapter.getData(position).id;
                    city.name = mHotCityAdapter.getData(position).name;
                    mOnCityClickListener.onCityClick(province, city);
                } else {
                    mOnCityClickListener.onCityClick(mHotCityAdapter.getData(position), null);
                }
            } else {
                // With no listener, the hot city's id and name become the result and the screen
                // closes.
                Intent intent = new Intent();
                intent.putExtra(CITY_ID_KEY, mHotCityAdapter.getData(position).id);
                intent.putExtra(CITY_NAME_KEY, mHotCityAdapter.getData(position).name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        all_province.setOnItemClickListener((adapterView, view, position, id) -> {
            if (mOnCityClickListener != null) {
                // A province tap reports the province with a null city.
                mOnCityClickListener.onCityClick(mFindCityAdapter.getData(position), null);
            } else {
                // The chosen province travels as the "region" extra, and the city picked there
                // comes back through onActivityResult.
                Intent intent = new Intent(SelectCityActivity.this, MineSelectCityInProvinceActivity.class);
                intent.putExtra("region", mFindCityAdapter.getData(position));
                startActivityForResult(intent, SELECT_CITY);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from SELECT_CITY is relayed. A cancel leaves this screen open so the
        // user can choose again.
        if (requestCode == SELECT_CITY && resultCode == RESULT_OK) {
            // The id defaults to 0 when missing. Both values are repacked under the same keys that
            // the hot-city path uses.
            Long id = data.getLongExtra(CITY_ID_KEY, 0);
            String name = data.getStringExtra(CITY_NAME_KEY);
            Intent intent = new Intent();
            intent.putExtra(CITY_ID_KEY, id);
            intent.putExtra(CITY_NAME_KEY, name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Keeps its own list, filled by copying in updateData. Each row's id is its position.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View contentView;
            // A new row inflates the layout and caches the TextView in a holder. A recycled row
            // reuses the holder from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_text, parent, false);
                holder.textView = contentView.findViewById(R.id.tv);
                contentView.setTag(holder);
            } else {
                contentView = convertView;
                holder = (ViewHolder) contentView.getTag();
            }
            // The background is set on every bind so recycled rows all look the same.
            holder.textView.setBackgroundResource(R.drawable.round_corner_border_unselected);
            holder.textView.setText(mList.get(position).name);
            return contentView;
        }

        public void updateData(List<Region> list) {
            // A null list is ignored and the current entries stay; otherwise the contents are
            // replaced and the grid redraws.
            if (list == null)
                return;
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public Region getData(int position) {
            // Positions at or past the end return null instead of throwing.
            if (position >= mList.size())
                return null;
            return mList.get(position);
        }

        private static class ViewHolder {
            TextView textView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any EventSelectSchool posted on the default bus closes this screen, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSelectSchool event) {
        this.finish();
    }

    public void clickBack(View view) {
        finish();
    }

    private void loadHotCity() {
        HttpClientManager.getManager().fetchHotCity(this.getLifecycle(), new DealCallBack<ArrayList<Region>>() {

            @Override
            public void onSuccess(ArrayList<Region> list) {
                // On success the grid entries are replaced; on failure the server message is shown
                // as a toast and the grid stays as it was.
                mHotCityAdapter.updateData(list);
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    private void loadProvince() {
        HttpClientManager.getManager().fetchProvince(this.getLifecycle(), new Object(), new DealCallBack<ArrayList<Region>>() {

            @Override
            public void onSuccess(ArrayList<Region> list) {
                // Same handling as loadHotCity, but for the province list.
                mFindCityAdapter.updateData(list);
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        // Once set, both click handlers report to this listener instead of finishing with a
        // result.
        this.mOnCityClickListener = onCityClickListener;
    }
}
