package com.fenratia.galmevel.common.http.okhttp.callback;

public class JsonGenericsSerializator {
}
