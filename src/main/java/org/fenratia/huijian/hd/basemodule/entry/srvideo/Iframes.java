/*
 * Holds a list of Iframe terms, which its setter stores by reference.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

import java.util.List;

public class Iframes {
    private List<Iframe> terms;

    public void setTerms(List<Iframe> terms) {
        this.terms = terms;
    }
}
