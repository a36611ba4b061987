/*
 * Plain mutable holder for a connected-type code and a network level.
 */
package com.milalio.ai.middleware.manager;

public class NetWorkInfo {
    public int connectedType = -1;
    public int networklevel = -200;

    public NetWorkInfo(){

    }
}
