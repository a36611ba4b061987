package org.fenratia.huijian.hd.basemodule.listener;

/**
 * How a fragment asks its activity to act: a code naming the job and the values it needs.
 */
public interface OnFragmentCallBack {
    void onCallBack(int code, Object... object);
}
