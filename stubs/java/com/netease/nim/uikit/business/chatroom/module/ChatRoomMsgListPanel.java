// Stand-in for the NetEase NIM UIKit (the SDK's UI module): the message list of a chat room screen. It shows each message as one line of text
// ("nick: text", images and custom messages by a short label) in the RecyclerView with the id messageListView of
// the screen's layout; messages a filter matches are left out.
package com.netease.nim.uikit.business.chatroom.module;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Messages of the room, oldest first. */
public class ChatRoomMsgListPanel {

    /** Decides which messages the list leaves out. */
    public interface MsgFliter {
        /** True to leave the message out. */
        boolean shouldIgnore(ChatRoomMessage message);
    }

    private Container container;
    private final View rootView;
    private final RecyclerView messageListView;
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private final Set<String> uuids = new HashSet<>();
    private List<MsgFliter> msgFliters = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(describe(items.get(position)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public ChatRoomMsgListPanel(Container container, View rootView) {
        this.container = container;
        this.rootView = rootView;
        int id = rootView.getResources().getIdentifier("messageListView", "id", rootView.getContext().getPackageName());
        View list = id != 0 ? rootView.findViewById(id) : null;
        messageListView = list instanceof RecyclerView ? (RecyclerView) list : null;
        if (messageListView != null) {
            messageListView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
            messageListView.setAdapter(adapter);
        }
    }

    /** Shows the session of another container (the list is emptied). */
    public void reload(Container container) {
        this.container = container;
        items.clear();
        uuids.clear();
        adapter.notifyDataSetChanged();
    }

    public void setMsgFliter(List<MsgFliter> fliters) {
        this.msgFliters = fliters != null ? fliters : new ArrayList<MsgFliter>();
    }

    /** Adds messages received for this room. */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        for (ChatRoomMessage m : messages) {
            add(m);
        }
    }

    /** Adds a message just sent from this screen. */
    public void onMsgSend(ChatRoomMessage message) {
        add(message);
    }

    private void add(ChatRoomMessage m) {
        if (container == null || !container.account.equals(m.getSessionId()) || !uuids.add(m.getUuid())) {
            return;
        }
        for (MsgFliter f : msgFliters) {
            if (f.shouldIgnore(m)) {
                return;
            }
        }
        items.add(m);
        adapter.notifyItemInserted(items.size() - 1);
        if (messageListView != null) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    private String describe(ChatRoomMessage m) {
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(m.getSessionId(), m.getFromAccount());
        String nick = member != null && member.getNick() != null ? member.getNick() : m.getFromAccount();
        if (m.getMsgType() == MsgTypeEnum.text) {
            return nick + ": " + m.getContent();
        } else if (m.getMsgType() == MsgTypeEnum.image) {
            return nick + ": [图片]";
        } else if (m.getMsgType() == MsgTypeEnum.notification && m.getAttachment() instanceof ChatRoomNotificationAttachment) {
            ChatRoomNotificationAttachment a = (ChatRoomNotificationAttachment) m.getAttachment();
            String who = a.getTargetNicks().isEmpty() ? "" : a.getTargetNicks().get(0);
            return a.getType() == NotificationType.ChatRoomMemberIn ? who + " 进入了房间"
                    : a.getType() == NotificationType.ChatRoomMemberExit ? who + " 离开了房间" : who + " " + a.getType();
        }
        return nick + ": [消息]";
    }
}
