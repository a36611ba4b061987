package org.fenratia.huijian.hd.basemodule.entry;

public class MyClass {
}
