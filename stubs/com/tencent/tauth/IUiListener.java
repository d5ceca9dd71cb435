/** Stand-in for the QQ open SDK: the listener a share or sign-in request answers. */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
