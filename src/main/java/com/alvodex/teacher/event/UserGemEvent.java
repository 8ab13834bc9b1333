/*
 * Immutable event holding a type string and an int amount, both fixed when it is constructed.
 */
package com.alvodex.teacher.event;

public class UserGemEvent {
    private final String type;
    private final int amount;

    public UserGemEvent(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
