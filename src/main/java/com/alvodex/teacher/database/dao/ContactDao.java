package com.alvodex.teacher.database.dao;

import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.database.entity.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's contacts as the server's relationship list last gave them, kept while the app
 * runs. The lists handed out are copies, but the contacts in them are the stored ones, so a change
 * made here (an alias) shows in every list that holds the contact.
 */
public class ContactDao {
    /** The type of a contact the teacher has blacklisted; such contacts are listed apart. */
    public static final String TYPE_BLACKLIST = "Blacklist";

    private static ContactDao instance;

    private final List<Contact> contacts = new ArrayList<>();

    private ContactDao() {
    }

    public static synchronized ContactDao getInstance() {
        if (instance == null) {
            instance = new ContactDao();
        }
        return instance;
    }

    /**
     * Drops the stored contacts; the next getInstance starts empty.
     */
    public static synchronized void release() {
        instance = null;
    }

    /**
     * Replaces the stored contacts with the server's list.
     */
    public synchronized void saveContacts(List<Contact> list) {
        contacts.clear();
        if (list != null) {
            contacts.addAll(list);
        }
    }

    /**
     * The contacts that are not blacklisted, in the server's order.
     */
    public synchronized List<Contact> getContactList() {
        List<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            if (!TYPE_BLACKLIST.equals(contact.getType())) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * The blacklisted contacts, in the server's order.
     */
    public synchronized List<Contact> getBlackList() {
        List<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            if (TYPE_BLACKLIST.equals(contact.getType())) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * The contact with the given chat user name, or null.
     */
    public synchronized Contact getContact(String uid) {
        for (Contact contact : contacts) {
            if (StringU.isNotEmpty(uid) && uid.equals(contact.getEasemob_username())) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Sets the alias of the contact with the given user id; false when there is none.
     */
    public synchronized boolean updateAlias(long id, String alias) {
        for (Contact contact : contacts) {
            if (contact.getId() == id) {
                contact.setAlias(alias);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the contact with the given user id; false when there is none.
     */
    public synchronized boolean deleteContact(long id) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getId() == id) {
                contacts.remove(i);
                return true;
            }
        }
        return false;
    }
}
