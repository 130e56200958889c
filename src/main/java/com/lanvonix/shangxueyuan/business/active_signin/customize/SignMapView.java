/*
 * Wraps a map fragment with a status overlay for the sign-in screen. The constructor inflates the
 * layout and adds a MapFragment, with fixed starting coordinates and gestures and positioning
 * turned off, into fl_map through the host activity's fragment manager. Callers drive the overlay
 * with getLocation, getLocationFail and getLocationOnscuess, and push coordinates with
 * setLocation. A numeric segment id must be set before the hint is tapped, since the tap opens
 * ActiveApplySignInActivity with it.
 */
package com.lanvonix.shangxueyuan.business.active_signin.customize;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveApplySignInActivity;
import com.lanvonix.shangxueyuan.component.map.bean.MapBean;
import com.lanvonix.shangxueyuan.component.map.fragment.MapFragment;

public class SignMapView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Held as a string and parsed to a long only when the hint is clicked.
     */
    private String mSegmentId;

    /**
     * 地图fragment
     */
    private MapFragment mMapFragment;


    private FrameLayout fl_map;


    private LinearLayout ll_loading;
    private LinearLayout ll_map_hint;


    private TextView tv_map_status;

    private FrameLayout fr_loading;

    public SignMapView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
        initListener();
    }

    public SignMapView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        initView();
        initListener();
    }

    public SignMapView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        initView();
        initListener();
    }

    /**
     * 设置页面
     */
    private void initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.joined_sign_map, this, true);
        fl_map = (FrameLayout) view.findViewById(R.id.fl_map);
        //地图初始化
        MapBean bean = new MapBean();
        // Starting coordinates shown until setLocation supplies others.
        bean.setLatitude(39.915526);
        bean.setLongitude(116.403847);
        bean.setNeedPositioning(false);
        bean.setAllGesturesEnabled(false);

        mMapFragment = MapFragment.getInstance(bean);
        // The cast requires a YXBaseMvpActivity context; any other context throws
        // ClassCastException.
        FragmentTransaction transaction = ((YXBaseMvpActivity) mContext).getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_map, mMapFragment);
        // commit schedules the transaction, so the fragment attaches later rather than inside the
        // constructor.
        transaction.commit();
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_map_hint = (LinearLayout) view.findViewById(R.id.ll_map_hint);
        tv_map_status = (TextView) view.findViewById(R.id.tv_map_status);
        fr_loading = (FrameLayout) view.findViewById(R.id.fr_loading);
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        ll_map_hint.setOnClickListener(this);
    }

    /**
     * 设置关联的Segment
     *
     * @param segmentId
     */
    public void setSegmentId(String segmentId) {
        this.mSegmentId = segmentId;
    }


    /**
     * 设置hint
     *
     * @param hint
     */

    public void setHintTxt(String hint) {
        tv_map_status.setText(hint);
    }


    /**
     * 设置hint的显示隐藏
     *
     * @param type
     */

    public void setHintVisiable(boolean type) {
        if (type) {
            ll_map_hint.setVisibility(VISIBLE);
        } else {
            ll_map_hint.setVisibility(GONE);
        }
    }


    /**
     * 获取定位信息
     */
    public void getLocation() {
        // Loading state: the hint is hidden, and the overlay container and its loading layout are
        // both shown.
        ll_map_hint.setVisibility(GONE);
        fr_loading.setVisibility(VISIBLE);
        ll_loading.setVisibility(VISIBLE);

    }


    /**
     * 获取定位信息失败
     */
    public void getLocationFail() {

        // Failure state keeps the overlay container visible but hides the loading layout inside
        // it.
        ll_map_hint.setVisibility(GONE);
        fr_loading.setVisibility(VISIBLE);
        ll_loading.setVisibility(GONE);

    }


    /**
     * 获取定位成功，更新地图视图
     */
    public void getLocationOnscuess() {

        // Success state hides the overlay container, leaving the map visible.
        ll_map_hint.setVisibility(GONE);
        fr_loading.setVisibility(GONE);

    }

    /**
     * Overwrites the caller's bean flags, so the map stays non-interactive and unpositioned
     * whatever the bean requested.
     */
    public void setLocation(MapBean bean) {
        bean.setAllGesturesEnabled(false);
        bean.setNeedPositioning(false);
        mMapFragment.setData(bean);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_map_hint:
                // Long.parseLong throws NumberFormatException when the segment id is null or not
                // numeric.
                ActiveApplySignInActivity.invoke(mContext, Long.parseLong(mSegmentId));
                break;


        }
    }
}
