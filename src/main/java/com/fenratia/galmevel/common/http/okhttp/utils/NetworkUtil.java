package com.fenratia.galmevel.common.http.okhttp.utils;

public class NetworkUtil {
}
