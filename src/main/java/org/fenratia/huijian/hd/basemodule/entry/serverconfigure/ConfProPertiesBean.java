/*
 * A single public url string, read and written directly.
 */
package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

public class ConfProPertiesBean {
    public String url;
}
