/*
 * Posts a system notification when a chat message arrives. onNewMessage gets the
 * NotificationManager, creates the channel on Android O and later, builds a PendingIntent that
 * opens FaqActivity, and notifies under a fixed id, so a later message overwrites the earlier
 * notification. senderName looks the sender up through ContactDao and falls back from alias to
 * nickname to the raw sender id.
 */
package com.alvodex.teacher.easemob;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.ui.activity.FaqActivity;
import com.easemob.chat.EMMessage;

/**
 * Tells the teacher of a new chat message with a system notification naming its sender (the
 * contact's alias or nickname when the sender is a contact); a tap opens the conversations. One
 * notification is kept: a newer message replaces it.
 */
public class ChatNotifier {

    /**
     * Used for both the channel and the builder; on Android O and later the two must match for the
     * notification to show.
     */
    static final String CHANNEL_ID = "chat_messages";
    /**
     * Because the id never changes, notify() replaces the existing notification instead of adding
     * one.
     */
    static final int NOTIFICATION_ID = 341;

    private final Context context;

    public ChatNotifier(Context context) {
        // The application context is kept so the notifier holds no Activity; a null context throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
    }

    public void onNewMessage(EMMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager nothing can be shown, so the message is dropped quietly.
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26; creating one that already exists is allowed and keeps
        // the user's settings, so doing it per message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.chat_new_message_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the activity is started from a non-Activity context.
        Intent open = new Intent(context, FaqActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across messages;
        // FLAG_IMMUTABLE keeps receivers from altering the intent.
        PendingIntent content = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(senderName(message.getFrom()))
                .setContentText(context.getString(R.string.chat_new_message))
                .setAutoCancel(true)
                .setContentIntent(content);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * A contact whose alias is empty but whose nickname is set yields the nickname; an unknown
     * sender, or a contact with both blank, yields the raw sender id.
     */
    private static String senderName(String from) {
        Contact contact = ContactDao.getInstance().getContact(from);
        if (contact == null) {
            return from;
        }
        if (contact.getAlias() != null && !contact.getAlias().isEmpty()) {
            return contact.getAlias();
        }
        return contact.getNickname() != null && !contact.getNickname().isEmpty() ? contact.getNickname() : from;
    }
}
