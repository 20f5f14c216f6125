/* Stand-in for the chat-app share SDK: the other app takes no share here, so each share ends as cancelled. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
