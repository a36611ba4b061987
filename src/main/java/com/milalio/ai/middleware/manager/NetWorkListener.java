/*
 * Callback that receives a NetWorkInfo when the network changes.
 */
package com.milalio.ai.middleware.manager;

public interface NetWorkListener {
    public abstract void onNetWorkChanged(NetWorkInfo info);
}
