/*
 * Adapts a caller-owned list of EMConversation objects to list rows. getView recycles rows through
 * a ViewHolder kept in the view's tag. Name and avatar come from UserDisplay, keyed by the
 * conversation's user name. The preview text and time come from ChatMessageAdapter's static
 * helpers, so both lists word and date messages alike.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.tools.UserDisplay;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The chat conversations, one row each: the contact's avatar and name, the latest message, its
 * time and the number of unread messages. The list is used as given, so the caller refills it and
 * calls notifyDataSetChanged.
 */
public class ChatConversationAdapter extends BaseAdapter {

    private final Context context;
    private final List<EMConversation> conversations;

    public ChatConversationAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so additions or removals show only after
        // notifyDataSetChanged.
        return conversations.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a conversation when the list is
        // refilled in another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled row reuses the holder from its
        // tag, so every field below must be set on each call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_conversation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMConversation conversation = getItem(position);
        // The user name is the key for both the display name and the avatar lookup.
        String userName = conversation.getUserName();
        holder.tvName.setText(UserDisplay.getDisplayNameById(userName));
        UserDisplay.loadAvatar(UserDisplay.getUserById(userName), holder.ivAvatar);

        int unread = conversation.getUnreadMsgCount();
        // The badge is hidden at zero; 5 unread shows "5" and 120 shows "99+".
        holder.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));

        EMMessage last = conversation.getLastMessage();
        // A conversation without messages gets empty text, so a recycled row keeps no earlier
        // contact's preview or time.
        if (last != null) {
            holder.tvMessage.setText(ChatMessageAdapter.getDigest(context, last));
            holder.tvTime.setText(ChatMessageAdapter.formatTime(last.getMsgTime()));
        } else {
            holder.tvMessage.setText("");
            holder.tvTime.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        final SimpleDraweeView ivAvatar;
        final TextView tvName;
        final TextView tvMessage;
        final TextView tvTime;
        final TextView tvUnread;

        /**
         * Finds each child once per inflated row; the layout must contain all five ids.
         */
        ViewHolder(View view) {
            ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_conversation_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_conversation_name);
            tvMessage = (TextView) view.findViewById(R.id.tv_conversation_message);
            tvTime = (TextView) view.findViewById(R.id.tv_conversation_time);
            tvUnread = (TextView) view.findViewById(R.id.tv_conversation_unread);
        }
    }
}
