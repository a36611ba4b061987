/*
 * Carries one converted layout: style, mode, page mode, a rect count, row and column values, and
 * the per-rect option entries that GetLayoutUtil fills in.
 */
package org.sr.huijian.video.srlayout.entry;

import java.util.List;

public class SRLayoutEntry {

    private int count;
    private int row;
    private int col;

    /**
     * GetLayoutUtil sets this from the layout style for the full view, to 1 for the big view, and
     * to style minus one for the small view.
     */
    private int layoutStyle;

    private String layoutMode; //表示布局类型
    /**
     * Always starts at 10001, the same screen value SRLayoutManager passes to the layout service.
     * It has no getter or setter and appears only in toString.
     */
    private int screen = 10001;
    private String pageMode;

    /**
     * Stays null until a converter attaches a list; a layout without rects never gets one.
     */
    private List<SRLayoutOptionEntry> srLayoutOptionEntries;


    public String getPageMode() {
        return pageMode;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }


    public int getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public List<SRLayoutOptionEntry> getSrLayoutOptionEntries() {
        return srLayoutOptionEntries;
    }

    public void setSrLayoutOptionEntries(List<SRLayoutOptionEntry> srLayoutOptionEntries) {
        this.srLayoutOptionEntries = srLayoutOptionEntries;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public String toString() {
        return "SRLayoutEntry{" +
                "count=" + count +
                ", row=" + row +
                ", col=" + col +
                ", layoutStyle=" + layoutStyle +
                ", layoutMode='" + layoutMode + '\'' +
                ", screen=" + screen +
                ", pageMode='" + pageMode + '\'' +
                ", srLayoutOptionEntries=" + srLayoutOptionEntries +
                '}';
    }
}
