package org.fenratia.huijian.common.widget.refresh;

/**
 * Where a pull-to-refresh stands: at rest, being pulled, refreshing, or done.
 */
public enum State {
    RESET, PULL, REFRESHING, COMPLETE
}
