/*
 * Shows one meeting's details through the collapsing layout, with MeetingSingleTopFragment as the
 * only section; no pin fragment and no bottom fragment are supplied. The meeting bean and the
 * material list are read from the arguments in onCreate and handed to the top fragment when it is
 * built. refresh() passes reloading to the host activity. refreshData stores new values, pushes
 * them into the top fragment and then runs the base refresh.
 */
package com.lanvonix.shangxueyuan.business.metting_single.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingRefreshFragment_v2;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.util.ArrayList;

public class MeetingSingleDetailFragment extends CollapsingRefreshFragment_v2 {
    
    /**
     * The list uses the literal key "materialBeanList" in both getInstance and initArgumentsData,
     * so the two must stay in step.
     */
    protected static final String DETAIL_DATA="segmentData";
    private MeetingSingleBean mMeetingDetailBean;
    private ArrayList<MaterialBean> mMaterialBeanList;
    
    private MeetingSingleTopFragment mTopFragment;
    
    
    
    public static MeetingSingleDetailFragment getInstance(MeetingSingleBean data, ArrayList<MaterialBean> list) {
        MeetingSingleDetailFragment fragment = new MeetingSingleDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(DETAIL_DATA, data);
        mBundle.putSerializable("materialBeanList", list);
        fragment.setArguments(mBundle);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgumentsData();
    }
    
    protected void initArgumentsData() {
        mMeetingDetailBean = (MeetingSingleBean) getArguments().getSerializable(DETAIL_DATA);
        mMaterialBeanList= (ArrayList<MaterialBean>) getArguments().getSerializable("materialBeanList");
    }
    
    @Override
    protected void initContent() {
        super.initContent();
        // The cast holds because initTopCollapsingFragment always returns a
        // MeetingSingleTopFragment.
        mTopFragment = (MeetingSingleTopFragment) super.mTopFragment;
        setCollapsingEnable(false);
       
    }
    
    @Override
    protected CollapsingBaseFragment initPinFragment() {
        return null;
    }
    
    
    
    @Override
    protected CollapsingBaseFragment initTopCollapsingFragment() {
        return MeetingSingleTopFragment.getInstance(mMeetingDetailBean,mMaterialBeanList);
    }
    
    @Override
    public void refresh() {
       if (getActivity()!=null) {
           ((MeetingSingleDetailActivity)getActivity()).refresh();
        }
    }
    
    /**
     * Needs initContent to have run, because mTopFragment is dereferenced here. setData only
     * stores the values in the top fragment; its views change when its refresh() runs.
     */
    public void refreshData(MeetingSingleBean meBena, ArrayList<MaterialBean> mMaterialBeanList) {
        mMeetingDetailBean=meBena;
        this.mMaterialBeanList=mMaterialBeanList;
        mTopFragment.setData(mMeetingDetailBean,mMaterialBeanList);
        super.refresh();
    }
    
    @Override
    protected CollapsingBaseFragment initBottomContentFragment() {
        return null;
    }
}
