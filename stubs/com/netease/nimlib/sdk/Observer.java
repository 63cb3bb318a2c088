/*
 * Stand-in for the NetEase IM SDK: a listener registered with an observe service.
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
