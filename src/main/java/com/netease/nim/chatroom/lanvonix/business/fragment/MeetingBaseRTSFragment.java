/*
 * Whiteboard fragment base that extends the chat-room RTS fragment with a meeting segment id and a
 * 4:3 drawing area. initRTSView must be called to store the segment id, which subclasses pass to
 * the file list. Once the activity is created, the doodle view is set to fill its parent. After
 * layout it is cropped to 4:3, cleared, and a sync request is sent to the online speaker or admin
 * to fetch the current board.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.netease.nim.chatroom.demo.education.doodle.Transaction;
import com.netease.nim.chatroom.demo.education.doodle.TransactionCenter;
import com.netease.nim.chatroom.demo.education.fragment.ChatRoomRTSFragment;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCache;
import com.netease.nim.chatroom.lanvonix.util.MeetingUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class MeetingBaseRTSFragment extends ChatRoomRTSFragment {
    protected long mSegmentId;

    /**
     * Until this runs, mSegmentId keeps its default of 0.
     */
    public void initRTSView(String roomId, ChatRoomInfo roomInfo, long segmentId) {
        super.initRTSView(roomId, roomInfo);
        this.mSegmentId = segmentId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestDoodleLayout();
    }

    public void requestDoodleLayout() {
        // 改为全屏，按照 4:3 来截取
        ViewGroup.LayoutParams doodleLP = doodleView.getLayoutParams();
        if (doodleLP == null) {
            doodleLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            doodleLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            doodleLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        doodleView.setLayoutParams(doodleLP);
        // Posting defers the work until after layout, so getWidth and getHeight return the
        // full-parent size set just above.
        doodleView.post(() -> {
            ViewGroup.LayoutParams lp = doodleView.getLayoutParams();
            int w = doodleView.getWidth();
            int h = doodleView.getHeight();
            // For a 1200x800 view, height4To3 is 900. Since 800 < 900, width becomes 800*4/3 =
            // 1066 (integer division). For 800x1000, height becomes 600.
            int height4To3 = w * 3 / 4;
            if (h < height4To3) {
                lp.width = h * 4 / 3;
            } else {
                lp.height = height4To3;
            }
            doodleView.setLayoutParams(lp);
            // 清空画板数据
            doodleView.clearAll();
            // 获取白板状态数据
            List<Transaction> transactions = new ArrayList<>(1);
            transactions.add(new Transaction().makeSyncRequestTransaction());
            TransactionCenter.getInstance().sendToRemote(MeetingCache.getInstance().getChatRoomInfo().getRoomId(),
                    MeetingUtils.getOnlineSpeakerOrAdmin(), transactions);
        });
    }
}
