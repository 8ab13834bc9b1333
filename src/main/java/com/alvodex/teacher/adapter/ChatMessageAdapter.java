/*
 * Shows one EMConversation's messages with two row layouts chosen by the message's direction.
 * refresh reads the conversation's message list again and redraws. getView binds the time header,
 * the avatar and a body of text, an image or a video thumbnail. The static getDigest and
 * formatTime are also used by the conversation list for its one-line preview.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.tools.UserDisplay;
import com.alvodex.teacher.ui.activity.ShowBigImageActivity;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of one conversation: the other user's on the left, the teacher's on the right, with
 * the time over a message that comes five minutes or more after the one before. An image shows as
 * a thumbnail that opens ShowBigImageActivity; a video as its thumbnail and length.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;
    /**
     * Five minutes in milliseconds: 300000.
     */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    private final Context context;
    private final EMConversation conversation;
    /**
     * Replaced by the list getAllMessages returns on each refresh, so every position below indexes
     * that list.
     */
    private List<EMMessage> messages = new ArrayList<>();

    public ChatMessageAdapter(Context context, EMConversation conversation) {
        this.context = context;
        this.conversation = conversation;
        // Loads the messages here, so the adapter has rows before it is first drawn.
        refresh();
    }

    /**
     * Reads the conversation's messages again and redraws the list.
     */
    public void refresh() {
        messages = conversation.getAllMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, ListView hands a sent row back only for another sent message, so
        // the layout inflated below always matches its holder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every direction other than SEND is drawn as received.
        return getItem(position).direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is picked only when inflating; recycling by type keeps it right for later
            // messages.
            int layout = getItemViewType(position) == TYPE_SENT ? R.layout.item_chat_sent : R.layout.item_chat_received;
            convertView = View.inflate(context, layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EMMessage message = getItem(position);

        // The first row always shows its time. Otherwise a message at 10:04 after one at 10:00
        // shares that header, while one at 10:05 gets its own.
        boolean showTime = position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() >= TIME_GAP;
        holder.tvTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.tvTime.setText(formatTime(message.getMsgTime()));

        // The teacher's own avatar comes from the current user (a null contact).
        UserDisplay.loadAvatar(message.direct == EMMessage.Direct.SEND ? null : UserDisplay.getUserById(message.getFrom()), holder.ivAvatar);

        // Clears any click handler a recycled row still carries; only the IMAGE case sets a new
        // one.
        holder.ivImage.setOnClickListener(null);
        switch (message.getType()) {
            case IMAGE:
                final String imagePath = ((ImageMessageBody) message.getBody()).getLocalUrl();
                showImage(holder, imagePath);
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a local file path, a tap does nothing.
                        if (imagePath == null) {
                            return;
                        }
                        Intent intent = new Intent(context, ShowBigImageActivity.class);
                        intent.putExtra("uri", Uri.fromFile(new File(imagePath)));
                        context.startActivity(intent);
                    }
                });
                break;
            case VIDEO:
                VideoMessageBody video = (VideoMessageBody) message.getBody();
                showImage(holder, video.getLocalThumb());
                // Shows the length text again after showImage hid it, so a video row has both
                // thumbnail and length.
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(context.getString(R.string.chat_video_length, video.getLength()));
                break;
            default:
                // Text and any other type hide the image a recycled row may still show.
                holder.ivImage.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(getDigest(context, message));
                break;
        }
        return convertView;
    }

    private static void showImage(ViewHolder holder, String path) {
        // Hides the text so that only the picture shows; the VIDEO case shows it again afterwards.
        holder.tvContent.setVisibility(View.GONE);
        holder.ivImage.setVisibility(View.VISIBLE);
        // a recycled row shows no other message's picture
        holder.ivImage.setImageURI(path != null ? Uri.fromFile(new File(path)) : null);
    }

    /**
     * A message in one line: its text, or what kind of file it carries.
     */
    public static String getDigest(Context context, EMMessage message) {
        // Image and video give a fixed label. Any other message whose body is not a
        // TextMessageBody, or has no text, gives an empty string.
        switch (message.getType()) {
            case IMAGE:
                return context.getString(R.string.chat_digest_image);
            case VIDEO:
                return context.getString(R.string.chat_digest_video);
            default:
                TextMessageBody body = message.getBody() instanceof TextMessageBody ? (TextMessageBody) message.getBody() : null;
                return body == null || body.getMessage() == null ? "" : body.getMessage();
        }
    }

    /**
     * "HH:mm" for today, else "MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        // Today means the same calendar year and day of year in the default time zone. A message
        // from 23:50 yesterday therefore gets the "MM-dd HH:mm" form.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        // A fresh formatter per call is never shared between callers, since SimpleDateFormat is
        // not thread-safe, and it picks the pattern chosen above.
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    static class ViewHolder {
        final TextView tvTime;
        final SimpleDraweeView ivAvatar;
        final TextView tvContent;
        final SimpleDraweeView ivImage;

        /**
         * One holder class serves both layouts, so each layout must contain all four ids.
         */
        ViewHolder(View view) {
            tvTime = (TextView) view.findViewById(R.id.tv_chat_time);
            ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_chat_avatar);
            tvContent = (TextView) view.findViewById(R.id.tv_chat_content);
            ivImage = (SimpleDraweeView) view.findViewById(R.id.iv_chat_image);
        }
    }
}
