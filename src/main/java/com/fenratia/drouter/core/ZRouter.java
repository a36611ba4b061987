package com.fenratia.drouter.core;

public class ZRouter {
}
