// Stand-in for Agora RTM 1.x result callback (io.agora.rtm.ResultCallback).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
