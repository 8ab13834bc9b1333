/*
 * Lists contacts as rows of avatar, display name and add button, reusing row views through a
 * ViewHolder stored as their tag. A tap on add opens a dialog with a text field, and sending hands
 * the contact's id and the typed text to one FriendAddPresenter, built per adapter on the hosting
 * activity. The list passed to the constructor is kept by reference and read on every count and
 * bind.
 */
package com.alvodex.teacher.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.remote.FriendRemote;
import com.alvodex.teacher.tools.UserDisplay;
import com.alvodex.teacher.ui.listener.FriendAddView;
import com.alvodex.teacher.ui.presenter.FriendAddPresenter;
import com.alvodex.teacher.ui.view.PageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The users a search found, each with an add button. Adding asks for the request's message in a
 * dialog and sends the friend request; the screen showing the list (a PageView) shows how it went.
 */
public class SearchFriendAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Contact> friends;
    /**
     * Declared as FriendAddView but built as a FriendAddPresenter; only addFriend is called on it
     * here.
     */
    private final FriendAddView presenter;

    public SearchFriendAdapter(Activity activity, List<Contact> friends) {
        this.activity = activity;
        this.friends = friends;
        // Casts the activity to PageView, so building the adapter from an activity that is not a
        // PageView throws ClassCastException.
        this.presenter = new FriendAddPresenter((PageView) activity, new FriendRemote());
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Contact getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a ViewHolder as their tag; recycled rows reuse it, so the three
        // findViewById calls run once per row view.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_search_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Contact contact = getItem(position);
        holder.tvName.setText(UserDisplay.getDisplayName(contact));
        UserDisplay.loadAvatar(contact, holder.ivAvatar);
        // Replaced on every bind, so a recycled row's button acts on the contact it shows now, not
        // the one it showed before.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askReason(contact);
            }
        });
        return convertView;
    }

    private void askReason(final Contact contact) {
        // A new field for each dialog; the send lambda reads it when tapped, so the message is
        // whatever was typed at that moment.
        final EditText etReason = new EditText(activity);
        etReason.setHint(R.string.add_friend_reason_hint);
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.add_friend_title, UserDisplay.getDisplayName(contact)))
                .setView(etReason)
                .setPositiveButton(R.string.send, (dialog, which) ->
                        presenter.addFriend(String.valueOf(contact.getId()), etReason.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    static class ViewHolder {
        final SimpleDraweeView ivAvatar;
        final TextView tvName;
        final Button btnAdd;

        ViewHolder(View view) {
            ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_search_friend_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_search_friend_name);
            btnAdd = (Button) view.findViewById(R.id.btn_search_friend_add);
        }
    }
}
