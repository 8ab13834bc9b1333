/*
 * Lists incoming friend applications in a ListView, one row for each notification key. For each
 * key the row looks up the notification and its sender in the local database helpers and shows the
 * sender's avatar, name and message. Pending rows offer accept and reject buttons. A tap sends the
 * answer through FriendRemote and records the outcome in handledTexts, so a recycled row still
 * shows what was chosen on this screen. Rows whose notification type already says passed or denied
 * show no buttons.
 */
package com.alvodex.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.database.entity.Notification;
import cn.alvodex.teacher.database.entity.NotificationSource;
import cn.alvodex.teacher.database.helper.NotificationHelper;
import cn.alvodex.teacher.database.helper.NotificationSourceHelper;
import cn.alvodex.teacher.database.helper.NotificationTargetHelper;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.remote.FriendRemote;
import com.alvodex.teacher.tools.UserDisplay;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendApplicationAdapter extends BaseAdapter{

    /**
     * Cached in the row view's tag, so binding skips the view lookups when a row view is reused.
     */
    static class ViewHolder{
        @BindView(R.id.iv_item_new_application_icon)
        SimpleDraweeView ivItemNewApplicationIcon;
        @BindView(R.id.tv_item_new_application_name)
        TextView tvItemNewApplicationName;
        @BindView(R.id.tv_item_new_application_message)
        TextView tvItemNewApplicationMessage;
        @BindView(R.id.tv_item_new_application_accept)
        TextView tvItemNewApplicationAccept;
        @BindView(R.id.tv_item_new_application_reject)
        TextView tvItemNewApplicationReject;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Row order and count come straight from this list, so getCount throws if it is null.
     */
    private List<String> keys;

    private Activity activity;

    private NotificationHelper notificationDao;

    private NotificationSourceHelper userDao;

    private NotificationTargetHelper relationDao;

    public NewFriendApplicationAdapter(Activity activity,
                                       List<String> keys)
    {
        this.activity = activity;
        this.keys = keys;
        // The three helpers are fetched once in the constructor, through getInstance, and reused
        // for every row.
        this.notificationDao = NotificationHelper.getInstance();
        this.userDao = NotificationSourceHelper.getInstance();
        this.relationDao = NotificationTargetHelper.getInstance();
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null contentView means a new row, so it is inflated and tagged with its holder.
        // Otherwise the holder is read back from the tag.
        if (contentView == null) {
            contentView = View.inflate(activity, R.layout.item_new_application, null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final String key = keys.get(position);
        // Both the notification and its source are looked up by the same key. The code goes on to
        // use both without a null check.
        final Notification n = notificationDao.findById(key);
        final String type = n.getType();

        FrameworkLog.log("Type: " + type);

        final NotificationSource user = userDao.findBySourceKey(key);

        // The sender id is turned into a string by concatenation; it is the id sent with the
        // accept or reject request.
        final String id = "" + user.getId();
        FrameworkLog.log("Notification: " + n.toString());
        viewHolder.tvItemNewApplicationMessage.setText(n.getBody());
        FrameworkLog.log("NotificationSource: " + user);
        viewHolder.tvItemNewApplicationName.setText(getDisplayName(user));
        UserDisplay.loadAvatarUrl(user.getFigureUrl(), viewHolder.ivItemNewApplicationIcon);

        // an application that was already passed or denied shows no buttons
        if (StringU.equals(type, "USER_RELATIONSHIP_PASS") || StringU.equals(type, "USER_RELATIONSHIP_DENY")) {
            viewHolder.tvItemNewApplicationReject.setVisibility(View.GONE);
            viewHolder.tvItemNewApplicationAccept.setVisibility(View.GONE);
        } else {
            // A row answered on this screen keeps its outcome; a pending one gets both buttons.
            CharSequence handled = handledTexts.get(key);
            // For example, after an accept, handledTexts maps the key to 已同意. On rebind, the
            // reject button shows that text and is disabled, and the accept button is hidden.
            viewHolder.tvItemNewApplicationReject.setText(handled != null ? handled : activity.getString(R.string.reject));
            viewHolder.tvItemNewApplicationReject.setEnabled(handled == null);
            viewHolder.tvItemNewApplicationReject.setVisibility(View.VISIBLE);
            viewHolder.tvItemNewApplicationAccept.setVisibility(handled == null ? View.VISIBLE : View.GONE);
        }

        // Both click handlers change the views of the holder this row was bound with, while the
        // key and id come from this position.
        final ViewHolder clickedHolder = viewHolder;
        viewHolder.tvItemNewApplicationAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick already runs on the UI thread, so runOnUiThread runs the block at once.
                // The request is started, and the row is marked as answered without waiting for
                // the server's reply.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An accept records the outcome text before changing the row, so a later
                        // rebind of this key shows the same state.
                        respondToApplication(id, true);
                        lastHandledKey = key;
                        handledTexts.put(key, "已同意");
                        clickedHolder.tvItemNewApplicationReject.setText("已同意");
                        clickedHolder.tvItemNewApplicationReject.setEnabled(false);
                        clickedHolder.tvItemNewApplicationAccept.setVisibility(View.GONE);
                    }
                });
            }
        });

        viewHolder.tvItemNewApplicationReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reject mirrors the accept path but with its own text. Both paths hide
                        // the accept button and disable the reject button.
                        respondToApplication(id, false);
                        lastHandledKey = key;
                        handledTexts.put(key, "已拒绝");
                        clickedHolder.tvItemNewApplicationReject.setText("已拒绝");
                        clickedHolder.tvItemNewApplicationReject.setEnabled(false);
                        clickedHolder.tvItemNewApplicationAccept.setVisibility(View.GONE);
                    }
                });
            }
        });
        return contentView;
    }

    /**
     * Uses the real name when it is not empty, and otherwise the username.
     */
    private String getDisplayName(NotificationSource user) {
        if (StringU.isNotEmpty(user.getRealName())) {
            return user.getRealName();
        } else {
            return user.getUsername();
        }
    }

    private void respondToApplication(String id, boolean accept)
    {
        // The boolean becomes the action string "accept" or "reject", which is passed with the
        // sender id and an empty third argument.
        String action = accept? "accept": "reject";
        FriendRemote api = new FriendRemote();
        api.agreeAddFriend2(id, action, "", new StringCallback() {
            @Override
            public void success(String response)
            {
                String[] handledKeys = new String[1];
                if (StringU.isNotEmpty(lastHandledKey)) {
                    handledKeys[0] = lastHandledKey;
                }
            }
            @Override
            public void failure(RetrofitError e) {
                // A failed request is only logged, and the row stays marked as answered.
                FrameworkLog.log(e.getMessage());
            }
        });

    }

    ///保存上次被处理的通知
    private String lastHandledKey;

    /** The outcome shown on each row answered on this screen, by key. */
    private final Map<String, CharSequence> handledTexts = new HashMap<>();

}
