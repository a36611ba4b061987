/*
 * Pairs a main RLayout with an auxiliary one for a screen. Both are stored by reference and may be
 * null, so changes made to either layout elsewhere show up here.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

public class RLayoutScreenData {

    private RLayout mainLayout;
    private RLayout auxiliaryLayout;

    public RLayoutScreenData(RLayout mainLayout,RLayout auxiliaryLayout){
        this.mainLayout =mainLayout;
        this.auxiliaryLayout =auxiliaryLayout;

    }

    public RLayout getMainLayout() {
        return mainLayout;
    }

    public void setMainLayout(RLayout mainLayout) {
        this.mainLayout = mainLayout;
    }

    public RLayout getAuxiliaryLayout() {
        return auxiliaryLayout;
    }

    public void setAuxiliaryLayout(RLayout auxiliaryLayout) {
        this.auxiliaryLayout = auxiliaryLayout;
    }
}
