package org.fenratia.huijian.hd.basemodule.entry;

/**
 * A queued call: the name of a no-argument method and the object to call it on.
 */
public class MyClass {
    public String methodName;
    public Object object;
}
