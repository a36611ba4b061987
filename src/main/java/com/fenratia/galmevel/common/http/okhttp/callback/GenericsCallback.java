package com.fenratia.galmevel.common.http.okhttp.callback;

public abstract class GenericsCallback<T> {
}
