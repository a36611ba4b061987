/*
 * Converts annotation settings between the app's integer codes and the eRAnnoActionType,
 * eRToolType and eRToolStyle enums, in both directions, and wraps coordinates in RPoint. Every
 * mapping falls back to a default for unknown or null input: add, curve, solid or the solid pen.
 * Callers therefore never receive null or an exception from these converters.
 */
package org.fenratia.huijian.hd.basemodule.util;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RPoint;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRAnnoActionType;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRToolStyle;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRToolType;

public class MarkSwitchUtil {

    // 操作类型：1 添加，2 撤销，3 全部删除
    public static eRAnnoActionType getAnnoActionType(int annoActionType) {
        // Codes outside 1 to 3, such as 0 or 4, fall through to the add action instead of failing.
        if(annoActionType == 1){
            return eRAnnoActionType.AnnoAction_Add;
        }else if(annoActionType == 3){
            return eRAnnoActionType.AnnoAction_AllDel;
        }else if(annoActionType == 2){
            return eRAnnoActionType.AnnoAction_Undo;
        }
        return eRAnnoActionType.AnnoAction_Add;
    }

    /**
     * Builds a new RPoint on each call, with no rounding or range check on x and y.
     */
    public static RPoint getPoint(double x,double y){
        RPoint point = new RPoint(x,y);
        return point;
    }

    public static eRToolStyle getToolStyle(int lineType){
        // Accepts both the drawing-side pen constant and the raw protocol code 3 as dotted. The
        // dotted test runs first, so a value that matches both branches becomes dotted.
        if(lineType == BaseConfiguration.Pen.E_PEN || lineType == 3 ){
            return eRToolStyle.Dotted;
        }else if(lineType == BaseConfiguration.Pen.PEN || lineType == 1){
            return eRToolStyle.Solid;
        }
        return eRToolStyle.Solid;
    }

    // 标注类型：0 曲线，1 箭头，2 直线，3 矩形
    public static eRToolType getToolType(int type){
        if(type == 0){
            return eRToolType.CURVE;
        }else if(type == 2){
            return eRToolType.LINE;
        }else if(type == 1){
            return eRToolType.ARROW;
        }else if(type == 3){
            return eRToolType.RECT;
        }
        // Unknown codes such as 7 become CURVE, which getLabelType turns back into 0, so 7 does
        // not survive a round trip.
        return eRToolType.CURVE;
    }

    /**
     * Reverses getToolType, so codes 0 to 3 come back unchanged after a round trip; null or any
     * other constant yields 0.
     */
    public static int getLabelType(eRToolType type){
        if(type == null){
            return 0;
        }
        if(type == eRToolType.CURVE){
            return  0;
        }else if(type == eRToolType.LINE){
            return  2;
        }else if(type == eRToolType.ARROW){
            return  1;
        }else if(type == eRToolType.RECT){
            return  3;
        }
        return  0;
    }
    // 线型：1 实线，3 虚线
    public static int getLineType(eRToolStyle lineType){
        // Null and any unhandled style both give 1, the solid code.
        if(lineType == null){
            return 1;
        }
        if(lineType == eRToolStyle.Solid){
            return  1;
        }else if(lineType == eRToolStyle.Dotted){
            return  3;
        }
        return  1;
    }
    //处理画笔的线型
    public static int getLineTypeOnDraw(eRToolStyle type){
        if(type == null){
            return BaseConfiguration.Pen.PEN;
        }
        if(type == eRToolStyle.Solid){
            return  BaseConfiguration.Pen.PEN;
        }else if(type == eRToolStyle.Dotted){
            return  BaseConfiguration.Pen.E_PEN;
        }
        return  BaseConfiguration.Pen.PEN;
    }
    /**
     * Reverses getAnnoActionType: add gives 1, undo gives 2 and delete-all gives 3; null or an
     * unhandled constant yields 1.
     */
    public static int getOperateType(eRAnnoActionType actionType){
        if(actionType == null){
            return 1;
        }
        if(actionType == eRAnnoActionType.AnnoAction_Add){
            return  1;
        }else if(actionType == eRAnnoActionType.AnnoAction_AllDel){
            return  3;
        }else if(actionType == eRAnnoActionType.AnnoAction_Undo){
            return  2;
        }
        return  1;
    }
}
