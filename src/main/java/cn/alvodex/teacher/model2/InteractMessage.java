/*
 * Class-group message of a type and a command, both given to its only constructor; it is
 * Serializable through RemoteData.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class InteractMessage extends RemoteData {
    private String type;
    private String command;

    public InteractMessage(String type, String command) {
        this.type = type;
        this.command = command;
    }
}
