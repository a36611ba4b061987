/*
 * Two actions the update UI can hand back: start the download, or open the update page.
 */
package org.fenratia.huijian.version.listener;

public interface IVersionUpdateListener {
    void downVersion();
    void updatePage();
}
