package com.fenratia.galmevel.common.http.okhttp;

public class OkHttpUtils {
}
