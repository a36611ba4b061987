/*
 * Holds one screen layout: its grid rows, columns and cell count, a mode string and style number,
 * the rectangles it places, and two separate sets of paging counters. The ordinary counters (page,
 * currentPage) and the bind counters (bindPages, bindCurPage) are kept apart. The boolean
 * overloads of getPage and getCurrentPage pick one set, so callers switch sets with a flag. clone
 * returns a copy whose rect list and rects can be changed without touching the source.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RLayout implements Serializable ,Cloneable {
    /**
     * Starts at -1 until a caller sets it. Like layoutstyle and rects, it is public, so it can be
     * written without going through the setter.
     */
    public int modeid=-1;
    private int count;
    private int row;
    private int col;
    private String layoutMode;
    public int layoutstyle;
    public List<RLayoutRect> rects;
    /**
     * A fresh layout reports page 1 and current page 0, while both bind counters start at 0 until
     * set.
     */
    private int page=1;
    private int currentPage=0;
    private int bindCurPage;///< bind绑定时的页数
    private int bindPages;///< bind绑定时的布局总页数
    private String pageMode;///< 翻页的模式


    public int getBindCurPage() {
        return bindCurPage;
    }

    public void setBindCurPage(int bindCurPage) {
        this.bindCurPage = bindCurPage;
    }

    public int getBindPages() {
        return bindPages;
    }

    public void setBindPages(int bindPages) {
        this.bindPages = bindPages;
    }

    public String getPageMode() {
        return pageMode;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }

    public int getModeid() {
        return modeid;
    }

    public void setModeid(int modeid) {
        this.modeid = modeid;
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

    public int getLayoutstyle() {
        return layoutstyle;
    }

    public void setLayoutstyle(int layoutstyle) {
        this.layoutstyle = layoutstyle;
    }

    public List<RLayoutRect> getRects() {
        return rects;
    }

    public void setRects(List<RLayoutRect> rects) {
        this.rects = rects;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }
    public int getPage() {
        return page;
    }
    /**
     * Returns bindPages when the flag is true and page otherwise. With page=3 and bindPages=2,
     * getPage(true) gives 2 and getPage(false) gives 3.
     */
    public int getPage(boolean isBindPageMode) {
        if(isBindPageMode == true){
            return bindPages;
        }
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Makes the same choice as getPage(boolean): bindCurPage for true, currentPage for false.
     */
    public int getCurrentPage(boolean isBind) {
        if(isBind == true){
            return bindCurPage;
        }
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public String toString() {
        return "RLayout{" +
                "modeid=" + modeid +
                ", count=" + count +
                ", row=" + row +
                ", col=" + col +
                ", layoutMode='" + layoutMode + '\'' +
                ", layoutstyle=" + layoutstyle +
                ", page=" + page +
                ", currentPage=" + currentPage +
                ", bindCurPage=" + bindCurPage +
                ", bindPages=" + bindPages +
                ", pageMode='" + pageMode + '\'' +
                ", rects=" + rects +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the primitive and String fields, but the copy would still share the
        // rects list, so that list is rebuilt below.
        RLayout rLayout = (RLayout) super.clone();

        // Null entries are dropped and a null rects gives an empty list, so the copy's rects is
        // never null. For example, rects [a, null, b] clones to a two-element list of copies of a
        // and b.
        List<RLayoutRect> newRects = new ArrayList<RLayoutRect>();
        if (rects != null) {
            for (int i = 0 ; i < rects.size(); i++) {
                RLayoutRect rect = rects.get(i);
                if (rect != null) {
                    newRects.add((RLayoutRect) rect.clone());
                }
            }
        }
        rLayout.setRects(newRects);
        return rLayout;
    }
}
