package org.hj.rmmservice;

public final class R {

    private R() {
    }
}
