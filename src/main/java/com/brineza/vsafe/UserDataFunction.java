/*
 * Callback that maps a work id, a type code and bytes to reply bytes. VSafe's initialize,
 * workingJoin and safeData take it.
 */
package com.brineza.vsafe;

public interface UserDataFunction {
    public byte[] invoke(String workId, int type, byte[] data) throws VSafeException;
}
