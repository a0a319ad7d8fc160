// Stand-in for Album's Action: receives the result of a pick.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
