/*
 * Callback interface that receives a byte message and may fail with VSafeException.
 * VSafe.initialize takes an instance of it.
 */
package com.brineza.vsafe;

public interface CallBackFunction {
    public void invoke(byte[] message) throws VSafeException;
}
