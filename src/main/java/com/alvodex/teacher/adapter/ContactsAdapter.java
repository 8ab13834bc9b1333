/*
 * Backs an alphabetical contact ListView and its fast-scroll index. getView draws each row and
 * decides whether it opens a letter section. sectionOf is the single rule for a contact's letter,
 * and getView, getPositionForSection and getSectionForPosition all rely on it. Searching runs
 * through ContactFilter, which reads the full-list copy and writes its matches back into the shown
 * list. The notifyingFromFilter flag keeps that write from being taken as new full data.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.tools.UserDisplay;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The contact list: avatar and display name, under a letter header where a new initial starts
 * (not while searching). The filter works on the list given to the constructor, in place, so the
 * caller's list always holds what is shown; a copy of the full list is kept for it, renewed on
 * every notifyDataSetChanged that is not the filter's own.
 */
public class ContactsAdapter extends ArrayAdapter<Contact> implements SectionIndexer {

    /**
     * Twenty-six letters plus "#" as the last entry, in the order a fast-scroll bar shows them;
     * sectionOf only ever returns one of these strings or null.
     */
    private static final String[] SECTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final int resource;
    private final List<Contact> contacts;
    /**
     * The full, unfiltered contacts that every search starts from. It is locked when read or
     * written because filtering runs on a background thread.
     */
    private final List<Contact> allContacts = new ArrayList<>();
    private boolean searchMode;
    /**
     * True only while publishResults calls notifyDataSetChanged, so the filtered list is not
     * copied into allContacts.
     */
    private boolean notifyingFromFilter;
    private Filter filter;

    public ContactsAdapter(Context context, int resource, List<Contact> contacts) {
        super(context, resource, contacts);
        this.resource = resource;
        // The same list the base adapter shows; publishResults changes this list in place.
        this.contacts = contacts;
        allContacts.addAll(contacts);
    }

    public Contact getContact(int position) {
        return getItem(position);
    }

    /**
     * While searching, the letter headers are hidden.
     */
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are reused: a new view is inflated and given a holder only when no recycled
            // view is offered.
            convertView = View.inflate(getContext(), resource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contact contact = getItem(position);
        holder.tvName.setText(UserDisplay.getDisplayName(contact));
        UserDisplay.loadAvatar(contact, holder.ivAvatar);

        String section = sectionOf(contact);
        // The first row always opens a section; any other row opens one when its letter differs
        // from the row above. For example, with "Li", "Liu", "Ma", the header shows on "Li" and on
        // "Ma".
        boolean firstOfSection = position == 0 || !StringU.equals(section, sectionOf(getItem(position - 1)));
        // A header needs the adapter not to be searching, a non-null letter and a new section; any
        // failing condition hides it, which also clears a header left on a reused view.
        if (!searchMode && section != null && firstOfSection) {
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.tvHeader.setText(section);
        } else {
            holder.tvHeader.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The letter a contact is listed under; null for the new-applications entry and customer
     * service, which stay at the top without a header.
     */
    private static String sectionOf(Contact contact) {
        // These two types return no letter, so they never get a header and getSectionForPosition
        // maps them to index 0.
        if (StringU.equals(contact.getType(), "NewApplication") || StringU.equals(contact.getType(), "CustomerService")) {
            return null;
        }
        String name = UserDisplay.getDisplayName(contact);
        // An empty display name goes to '#'. Otherwise the first character is upper-cased, for
        // example "zhao" becomes 'Z'.
        char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        // Only A to Z keep their letter, so a name such as "3班" falls under "#".
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    @Override
    public Object[] getSections() {
        return SECTIONS;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The index is clamped into the array, so 30 reads "#" and -1 reads "A" instead of
        // throwing.
        String section = SECTIONS[Math.max(0, Math.min(sectionIndex, SECTIONS.length - 1))];
        // A linear scan over the shown rows, which may be filtered, for the first contact with
        // that letter.
        for (int i = 0; i < getCount(); i++) {
            if (StringU.equals(section, sectionOf(getItem(i)))) {
                return i;
            }
        }
        // No contact with that letter gives -1.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Contacts with no letter match no entry and fall through to 0.
        String section = sectionOf(getItem(position));
        for (int i = 0; i < SECTIONS.length; i++) {
            if (SECTIONS[i].equals(section)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list view is told first; the copy below only affects later searches.
        super.notifyDataSetChanged();
        // Without this check a search result would replace the full list, and later searches could
        // no longer find the contacts it dropped.
        if (!notifyingFromFilter) {
            // The same lock as performFiltering, so a search never copies a half-rebuilt list.
            synchronized (allContacts) {
                allContacts.clear();
                allContacts.addAll(contacts);
            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter();
        }
        return filter;
    }

    /**
     * Keeps the contacts whose display name contains the text, ignoring case; an empty text keeps
     * them all.
     */
    private class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Contact> source;
            synchronized (allContacts) {
                // Copies a snapshot under the lock and filters outside it, so the scan cannot
                // collide with notifyDataSetChanged rebuilding the list.
                source = new ArrayList<>(allContacts);
            }
            List<Contact> matched = new ArrayList<>();
            // A null constraint becomes empty and matches every contact. Both sides are
            // lower-cased with the default locale, so "li" matches "Li Ming".
            String key = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
            for (Contact contact : source) {
                if (key.isEmpty() || UserDisplay.getDisplayName(contact).toLowerCase(Locale.getDefault()).contains(key)) {
                    matched.add(contact);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matched;
            results.count = matched.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the shown list is replaced in place, so the base adapter,
            // which holds the same list, sees the matches.
            contacts.clear();
            contacts.addAll((List<Contact>) results.values);
            // The flag is raised only around this call, so that notifyDataSetChanged refreshes the
            // list without overwriting allContacts.
            notifyingFromFilter = true;
            notifyDataSetChanged();
            notifyingFromFilter = false;
        }
    }

    static class ViewHolder {
        final TextView tvHeader;
        final SimpleDraweeView ivAvatar;
        final TextView tvName;

        ViewHolder(View view) {
            tvHeader = (TextView) view.findViewById(R.id.tv_contact_header);
            ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_contact_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_contact_name);
        }
    }
}
