package cn.selvonia.commons.tools;

/**
 * Receives the outcome of an MD5 file check as a readable line, for logging.
 */
public interface MD5CallBack {

    void message(String message);
}
