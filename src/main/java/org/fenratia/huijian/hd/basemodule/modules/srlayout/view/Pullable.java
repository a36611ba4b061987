package org.fenratia.huijian.hd.basemodule.modules.srlayout.view;

/**
 * A view that a pull-to-refresh parent may pull: it says when it can be pulled down or up.
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
