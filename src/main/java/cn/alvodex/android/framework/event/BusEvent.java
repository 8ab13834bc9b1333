package cn.alvodex.android.framework.event;

import lombok.Data;

/**
 * A general event on the app's bus. The course screen posts an empty one when its page changes
 * or it goes to the background; the download screens post one per word they show, with the
 * word's audio and its type (0 for a course word, 1 for a built-in one).
 */
@Data
public class BusEvent {
    private int type;
    private String audio;
}
