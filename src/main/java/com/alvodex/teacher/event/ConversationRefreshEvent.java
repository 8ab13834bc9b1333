/*
 * Carries no data; its type is the whole message to any subscriber.
 */
package com.alvodex.teacher.event;

public class ConversationRefreshEvent {
}
