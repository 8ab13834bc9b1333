package com.alvodex.teacher.easemob;

import com.alvodex.teacher.database.entity.Contact;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts for the contact list: the new-applications entry, then customer service, then
 * everyone else by display name (alias, real name, nickname or user name, the first one set), in
 * Chinese collation order (pinyin), with names that don't start with a letter last.
 */
public class ContactComparator implements Comparator<Contact> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(Contact a, Contact b) {
        int byType = Integer.compare(rank(a), rank(b));
        if (byType != 0) {
            return byType;
        }
        String nameA = displayName(a);
        String nameB = displayName(b);
        boolean letterA = startsWithLetter(nameA);
        boolean letterB = startsWithLetter(nameB);
        if (letterA != letterB) {
            return letterA ? -1 : 1;
        }
        return collator.compare(nameA, nameB);
    }

    private static int rank(Contact contact) {
        String type = contact.getType();
        if ("NewApplication".equals(type)) {
            return 0;
        }
        if ("CustomerService".equals(type)) {
            return 1;
        }
        return 2;
    }

    private static String displayName(Contact contact) {
        String[] names = {contact.getAlias(), contact.getReal_name(), contact.getNickname(), contact.getUsername()};
        for (String name : names) {
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return "";
    }

    private static boolean startsWithLetter(String name) {
        return !name.isEmpty() && Character.isLetter(name.codePointAt(0));
    }
}
