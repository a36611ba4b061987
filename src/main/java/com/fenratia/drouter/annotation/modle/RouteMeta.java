package com.fenratia.drouter.annotation.modle;

public class RouteMeta {
}
