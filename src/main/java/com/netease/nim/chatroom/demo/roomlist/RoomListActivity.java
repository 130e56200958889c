/*
 * Hosts a RoomListFragment in a screen with a back button. startActivity stores the RoomListType
 * under "assetType". onCreate passes all the intent extras on as the fragment's arguments, so the
 * fragment reads the type under the same key.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

public class RoomListActivity extends LanvonixBaseActivity {
    public static final void startActivity(Context context, RoomListType assetType){
        Intent intent = new Intent();
        intent.putExtra("assetType",assetType);
        intent.setClass(context,RoomListActivity.class);
        context.startActivity(intent);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        RoomListFragment roomListFragment = new RoomListFragment();
        roomListFragment.setArguments(getIntent().getExtras());
        // replace drops any fragment already restored into the container, for example after
        // recreation. commitAllowingStateLoss lets the commit go ahead even if state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_room_container, roomListFragment).commitAllowingStateLoss();
        findViewById(R.id.lL_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
