/*
 * Shows one audio material in a VoicePlayView and fetches its length so the player can display a
 * total time. Two newInstance factories put the material, and optionally a can-view flag, into the
 * arguments bundle, and onCreate reads them back. The root view is inflated and bound once and
 * reused on later onCreateView calls. Playback is stopped when the fragment pauses or detaches.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioPreviewFragment extends LanvonixBaseFragment {

    @BindView(R.id.rl_voice_play_view)
    VoicePlayView mVoicePlayView;

    /**
     * Read from the "bean" argument; stays null when the fragment has no arguments, and
     * onCreateView reads it without a check.
     */
    private MaterialBean mMaterialBean;
    //mIsCanView=false 时不可以播放
    private boolean mIsCanView = true;

    private View mRootView;

    public static AudioPreviewFragment newInstance(MaterialBean materialBean,boolean isCanView){
        AudioPreviewFragment fragment = new AudioPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",materialBean);
        bundle.putBoolean("isCanView",isCanView);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Leaves "isCanView" out of the bundle, so onCreate keeps the default true and the audio can
     * be played.
     */
    public static AudioPreviewFragment newInstance(MaterialBean materialBean){
        AudioPreviewFragment fragment = new AudioPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",materialBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mMaterialBean = (MaterialBean) bundle.getSerializable("bean");
        // The current field value is the fallback, so a missing key leaves playback allowed.
        mIsCanView = bundle.getBoolean("isCanView",mIsCanView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached root means the view is bound and the duration is requested only on
        // the first call.
        if(mRootView == null){
            mRootView  = LayoutInflater.from(getContext()).inflate(R.layout.fragment_audio_preview,container,false);
            ButterKnife.bind(this,mRootView);
            mVoicePlayView.setPath(mMaterialBean.getMaterialUrl()).setClick(true);
            // Sets the path again and then turns viewing off, so playback is blocked when
            // isCanView was false.
            if(!mIsCanView){
                mVoicePlayView.setPath(mMaterialBean.getMaterialUrl()).setIsCanView(false);
            }
            List<HashMap<String, String>> mapList = new ArrayList<>();
            HashMap<String,String> map = new HashMap<>();
            List<String> fileNameList = new ArrayList<>();
            fileNameList.add(mMaterialBean.getMaterialUrl());
            // The URL is stored under the key "voice1", and the duration callback is read with the
            // same key, so both lines must change together.
            map.put("voice1",fileNameList.get(0));
            mapList.add(map);
            //首先获取语音的总时长。
            UploadAliyunManager.getManager().getDuration(mapList, new DealCallBack<List<HashMap<String, Integer>>>() {
                @Override
                public void onSuccess(List<HashMap<String, Integer>> list) {
                    Log.e("=voice1====",list.get(0).get("voice1")+"===");
                    // Takes the first map's "voice1" value and multiplies it by 1000 before
                    // handing it over; e.g. 12 becomes 12000.
                    mVoicePlayView.setTotalTimeL(list.get(0).get("voice1") * 1000);
                }

                @Override
                public void onFailure(String failure) {

                }
            });
        }
        return mRootView;
    }

    /**
     * Stops playback when the fragment leaves the foreground, so audio does not keep playing
     * behind another page.
     */
    @Override
    public void onPause() {
        super.onPause();
        mVoicePlayView.stopPlaying();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mVoicePlayView.stopPlaying();
    }
}
