/*
 * Serializable mapping of a type to its display, chinese and catalog strings, which can be read
 * only through getters.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

public class TypeConvert implements Serializable {
    private String type;
    private String display;
    private String chinese;
    private String catalog;

    /**
     * The lower-case getter names gettype and getdisplay are the names callers must use.
     */
    public String gettype() {
        return type;
    }

    public String getdisplay() {
        return display;
    }

    public String getChinese() {
        return chinese;
    }

    public String getCatalog() {
        return catalog;
    }
}
