package com.fenratia.galmevel.common.http.okhttp.log;

public class LoggerInterceptor {
}
