package com.fenratia.galmevel.common.http.okhttp.builder;

public class PostFormBuilder {
}
