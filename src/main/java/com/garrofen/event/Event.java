/*
 * Mutable event holding an integer code and a message. Setters return the same instance so calls
 * chain, and the message starts empty rather than null.
 */
package com.garrofen.event;

public class Event {
    public static int CODE_1001 = 1001;
    public static int CODE_1002 = 1002;
    public static int CODE_1003 = 1003;
    public static int CODE_1004 = 1004;
    public static int CODE_1005 = 1005;
    private String message = "";
    /**
     * Stays 0, which matches no CODE_ constant, until setCode is called.
     */
    private int code;

    public Event setMessage(String message) {
        this.message = message;
        return this;
    }

    public Event setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
