// Stand-in for the QQ open SDK's error (com.tencent.tauth), which no registry here serves: a is the
// message detail, b the message.
package com.tencent.tauth;

public class UiError {

    public String a;
    public String b;

    public UiError(String message, String detail) {
        this.b = message;
        this.a = detail;
    }
}
