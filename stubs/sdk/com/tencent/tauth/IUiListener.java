// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry here serves: the listener a
// QQ share or sign-in answers.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
