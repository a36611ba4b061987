/*
 * Describes one annotation action on shared content: who performed it, the action and tool, the
 * stroke width, color and style, two points, and the width and height of the share. It is a plain
 * mutable holder. Each getter returns the stored value or reference as is, and the enum and RPoint
 * fields stay null until set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RAnnotationInfo {
    private int userId;
    private RConstants.eRAnnoActionType actionType;
    private RConstants.eRToolType toolType;
    private int lineWidth;
    private int lineColor;
    private RConstants.eRToolStyle lineStyle;
    /**
     * Each record keeps exactly one pair of points. getLeftPoint and getRightPoint return the same
     * RPoint objects, so changing them through a getter also changes this record.
     */
    private RPoint leftPoint;
    private RPoint rightPoint;
    /**
     * Plain ints with no unit or range enforced here; both are 0 until set.
     */
    private int shareWidth;
    private int shareHeight;

    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public RConstants.eRAnnoActionType getActionType() {
        return actionType;
    }
    public void setActionType(RConstants.eRAnnoActionType actionType) {
        this.actionType = actionType;
    }
    public RConstants.eRToolType getToolType() {
        return toolType;
    }
    public void setToolType(RConstants.eRToolType toolType) {
        this.toolType = toolType;
    }
    public int getLineWidth() {
        return lineWidth;
    }
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
    public int getLineColor() {
        return lineColor;
    }
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
    public RConstants.eRToolStyle getLineStyle() {
        return lineStyle;
    }
    public void setLineStyle(RConstants.eRToolStyle lineStyle) {
        this.lineStyle = lineStyle;
    }
    public RPoint getLeftPoint() {
        return leftPoint;
    }
    public void setLeftPoint(RPoint leftPoint) {
        this.leftPoint = leftPoint;
    }
    public RPoint getRightPoint() {
        return rightPoint;
    }
    public void setRightPoint(RPoint rightPoint) {
        this.rightPoint = rightPoint;
    }
    public int getShareWidth() {
        return shareWidth;
    }
    public void setShareWidth(int shareWidth) {
        this.shareWidth = shareWidth;
    }
    public int getShareHeight() {
        return shareHeight;
    }
    public void setShareHeight(int shareHeight) {
        this.shareHeight = shareHeight;
    }
}
