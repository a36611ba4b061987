/*
 * Maps annotation endpoints between the coordinate spaces used to draw marks over shared content.
 * getCanvasRealArea fits the shared image's aspect ratio inside a canvas and returns the fitted
 * size in one shared static Point. getShareScreenPoint takes a fitted size as its point argument
 * and removes the centring margin from each endpoint; when the matrix is zoomed, it also adds the
 * pan offsets from getLeftOffset and getTopOffset. getRealPosition and getScreenRealPosition
 * rescale endpoints from the size recorded in the annotation to a bitmap or screen size. Each
 * position method edits the given RAnnotationInfo in place and returns that same object, and a
 * null input comes back as null.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MarkSwitchUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

public class ShareLabelUtil {
    /**
     * Shared logger for the diagnostic traces written by most methods below.
     */
    static SRLog log = new SRLog(ShareLabelUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Single Point reused by every getCanvasRealArea call, so each call overwrites the value
     * handed out by the one before; it stays null until a call gets four nonzero sizes.
     */
    static Point point=null;
    /**
     * Rebuilds the colour from its red, green and blue parts only, so the result is fully opaque
     * whatever alpha came in; for example 0x80FF0000 becomes 0xFFFF0000.
     */
    public static int changeColor(int color) {
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 绘制图片显示区域
     *
     * @param bitmapW   共享宽度
     * @param bitmapH   共享高度
     * @param canvasW   绘制区域宽度
     * @param canvasH   绘制区域高度
     */
    public static Point getCanvasRealArea(int bitmapW, int bitmapH, int canvasW , int canvasH) {
        int canvasRealW, canvasRealH;
        // If any size is zero the method returns the shared Point as it stands: null before the
        // first successful call, otherwise the previous result.
        if(bitmapW!=0&&bitmapH!=0&&canvasW!=0&&canvasH!=0) {
            if(point==null){
                point=new Point();
            }
            // Both ratios are height over width; comparing them picks which canvas side limits the
            // fit, so the image keeps its aspect ratio.
            float canvasRatio = 1.0f * canvasH / canvasW;
            float bitmapRatio = 1.0f * bitmapH / bitmapW;
            if (canvasRatio == bitmapRatio) {
                log.E("LabelView..........getCanvasRealArea......不用缩放..." );
                canvasRealW = canvasW;
                canvasRealH = canvasH;
                point.set(canvasRealW,canvasRealH);
                return point;
            } else if (canvasRatio < bitmapRatio) {
                // The image is relatively taller, so the canvas height is kept and the width
                // shrinks: a 1080x1920 bitmap (ratio 1.78) in a 1000x1000 canvas gives
                // 1000*(1/1.78), truncated to 562 wide, by 1000 high.
                canvasRealW = (int) (canvasW * (canvasRatio / bitmapRatio));
                canvasRealH = canvasH;
                point.set(canvasRealW,canvasRealH);
                return  point;
            } else {
                // The image is relatively wider, so the width is kept and the height shrinks:
                // 1920x1080 (ratio 0.5625) in 1000x1000 gives 1000 wide by 562 high.
                canvasRealW = canvasW;
                canvasRealH = (int) (canvasH * (bitmapRatio / canvasRatio));
                point.set(canvasRealW,canvasRealH);
                return  point;
            }
        }
        return  point;
    }

    /**
     * Returns a horizontal shift in the units of width, built from matrix entries 0 and 12 and
     * openGlVer[4], and returns 0 when entry 12 is 0. zoomRealVex works out to |matrix[12]|, so
     * the size of the shift is width*|matrix[12]|/|2*matrix[0]*openGlVer[4]|. The sign is negative
     * when adding entry 12 brings the vertex closer to zero. Example: matrix[0]=2, openGlVer[4]=1,
     * matrix[12]=0.5 and width=2000 give a ratio of |4/0.5| = 8 and a shift of +250;
     * matrix[12]=-0.5 gives -250.
     */
    public static float getLeftOffset(float[] matrix,float[] openGlVer,float width){
        float moveLeft=0.0f;
        if(matrix[12]!=0){
            float zoomVex0 = matrix[0] * openGlVer[4];
            float zoomVex1 = matrix[0] * openGlVer[4] + matrix[12];
            if (Math.abs(zoomVex0) > Math.abs(zoomVex1)) {
                float zoomRealVex = Math.abs(zoomVex0 - zoomVex1);
                float zoomRatiox = Math.abs(2 * zoomVex0 / zoomRealVex);
                log.E("LabelView..........getShareScreenPoint...有移动..1..." + "zoomVex0:" + zoomVex0 + "  zoomVex1:" + zoomVex1 + " zoomRealVex:" + zoomRealVex + "  zoomRatiox;" + zoomRatiox);
                moveLeft = -Math.abs(width / zoomRatiox);
                log.E("LabelView..........getShareScreenPoint...有移动...1.." + "moveLeft:" + moveLeft + "  canvasWidth:" + width);
            } else {
                float zoomRealVex = Math.abs(zoomVex1 - zoomVex0);
                float zoomRatiox = Math.abs(2 * zoomVex0 / zoomRealVex);
                log.E("LabelView..........getShareScreenPoint...有移动...2.." + "zooVex0:" + zoomVex0 + "  zoomVex1:" + zoomVex1 + " zoomRealVex:" + zoomRealVex + "  zoomRatiox;" + zoomRatiox);
                moveLeft = Math.abs(width / zoomRatiox);
                log.E("LabelView..........getShareScreenPoint...有移动...2.." + "moveLeft:" + moveLeft + "  canvasWidth:" + width);
            }
        }
        return moveLeft;
    }
    /**
     * Vertical counterpart of getLeftOffset using entries 5 and 13 and openGlVer[5], with the same
     * formula and sign rule; zoomVey2, built from openGlVer[1], only feeds the log.
     */
    public static float getTopOffset(float[] matrix,float[] openGlVer,float height ){
        float moveTop=0.0f;
        if(matrix[13]!=0) { //有移动
            float zoomVey0 = matrix[5] * openGlVer[5];
            float zoomVey1 = matrix[5] * openGlVer[5] + matrix[13];
            log.E("LabelView..........getShareScreenPoint...openGlVer=" + openGlVer[1]);
            float zoomVey2 = matrix[5] * openGlVer[1] + matrix[13];
            log.E("LabelView..........getShareScreenPoint...zoomVey2=" + zoomVey2);
            if (Math.abs(zoomVey0) > Math.abs(zoomVey1)) {
                float zoomRealVey = Math.abs(zoomVey0 - zoomVey1);
                float zoomRatioy = Math.abs(2 * zoomVey0 / zoomRealVey);
                log.E("LabelView..........getShareScreenPoint...有移动...3.." + "zooVey0:" + zoomVey0 + " zoomVey1:" + zoomVey1 + "  zoomRealVey;" + zoomRealVey + " zoomRatioy;" + zoomRatioy);
                moveTop = -Math.abs(height / zoomRatioy);
                log.E("LabelView..........getShareScreenPoint...有移动...3.." + "moveTop:" + moveTop + "  canvasHeight:" + height);
            } else {
                float zoomRealVey = Math.abs(zoomVey1 - zoomVey0);
                float zoomRatioy = Math.abs(2 * zoomVey0 / zoomRealVey);
                log.E("LabelView..........getShareScreenPoint...有移动...4.." + "zooVey0:" + zoomVey0 + " zoomVey1:" + zoomVey1 + "  zoomRealVey;" + zoomRealVey + " zoomRatioy;" + zoomRatioy);
                moveTop = Math.abs(height / zoomRatioy);
                log.E("LabelView..........getShareScreenPoint...有移动...4.." + "moveTop:" + moveTop + "  canvasHeight:" + height);
            }
        }
         return  moveTop;
    }

    /**
     *PDF等标注转换矫正
     * @param info
     * @param mShareBitmapW
     * @param mShareBitmapH
     * @param sw
     * @param this_sh
     *获取真实的矫正后坐标
     */
    public static RAnnotationInfo getRealPosition(RAnnotationInfo info, int mShareBitmapW, int mShareBitmapH, int sw, int this_sh){
        if(info==null){
            return info;
        }
        double sX=info.getLeftPoint().getPointX();
        double sY=info.getLeftPoint().getPointY();
        double toX=info.getRightPoint().getPointX();
        double toY=info.getRightPoint().getPointY();
        int rX=info.getShareWidth();
        int rY=info.getShareHeight();
        int labelSize=info.getLineWidth();
        log.E("LabelView.....getRealPosition...."+"mShareBitmapW:"+mShareBitmapW+"     mShareBitmapH:"+mShareBitmapH+"     sw:"+sw+"     sh:"+this_sh+
                "   labelSize:"+labelSize+"     sX:"+sX+"     sY:"+sY+"     toX:"+toX+"     toY:"+toY+"     rX:"+rX+"     rY:"+rY);
        // Factors run from the size stored in the annotation (rX by rY) to the bitmap size; for
        // example a 1280-wide annotation on a 1920-wide bitmap gives scaleW 1.5, so x=100 becomes
        // 150. sw and this_sh appear only in the log.
        float scaleW=1.0f*mShareBitmapW/rX;
        float scaleH=1.0f*mShareBitmapH/rY;

        log.E("LabelView.....getRealPosition...."+"scaleW:"+scaleW+"     scaleH:"+scaleH);
        double _sX=sX*scaleW;
        double _sY=sY*scaleH;
        double _toX=toX*scaleW;
        double _toY=toY*scaleH;
        log.E("LabelView.....getRealPosition...."+"_sX:"+_sX+"     _sY:"+_sY+"  _toX:"+_toX+"  _toY:"+_toY);

        // Endpoints are replaced on the passed object itself, and the line width is written back
        // unchanged.
        info.setLeftPoint(MarkSwitchUtil.getPoint(_sX,_sY));
        info.setRightPoint(MarkSwitchUtil.getPoint(_toX,_toY));
        info.setLineWidth(labelSize);
        return info;
    }


    /**
     *PDF等标注转换矫正
     * @param context
     * @param info
     * @param mShareBitmapW
     * @param mShareBitmapH
     * @param sw
     * @param this_sh
     * 屏幕下获取真实的矫正后坐标
     */
    public static RAnnotationInfo getScreenRealPosition(Context context,RAnnotationInfo info, int mShareBitmapW, int mShareBitmapH, int sw, int this_sh){
        if(info==null){
            return info;
        }
        double sX=info.getLeftPoint().getPointX();
        double sY=info.getLeftPoint().getPointY();
        double toX=info.getRightPoint().getPointX();
        double toY=info.getRightPoint().getPointY();
        int rX=info.getShareWidth();
        int rY=info.getShareHeight();
        int labelSize=info.getLineWidth();
        // Both bar heights are only written to the log; they don't shift the result.
        int statusBarHeight= getBarHeight(context, mShareBitmapW,mShareBitmapH);//状态栏
        int navigationHeight= ScreenUtils.getNavigationHeight(context);//导航栏
        log.E("LabelView.....getRealPosition...."+"mShareBitmapW:"+mShareBitmapW+"     mShareBitmapH:"+mShareBitmapH+"     sw:"+sw+"     sh:"+this_sh+"  barHeight:"+statusBarHeight+" navigationHeight:"+navigationHeight+
                "     labelSize:"+labelSize+"     sX:"+sX+"     sY:"+sY+"     toX:"+toX+"     toY:"+toY+"     rX:"+rX+"     rY:"+rY);
        //计算转换百分比
        double scaleW=1.0f*mShareBitmapW/rX;
        double scaleH=1.0f*mShareBitmapH/rY;

       // scaleW*sw/mShareBitmapW reduces to sw/rX, so the bitmap size cancels out and endpoints
       // map straight from the annotation's size to sw by this_sh; for example rX=1920, sw=1280
       // and sX=960 give 640.
       double original_sX=sX*scaleW*sw/mShareBitmapW;
       double original_sY=sY*scaleH*this_sh/mShareBitmapH;
       double original_toX=toX*scaleW*sw/mShareBitmapW;
       double original_toY=toY*scaleH*this_sh/mShareBitmapH;
        info.setLeftPoint(MarkSwitchUtil.getPoint(original_sX,original_sY));
        info.setRightPoint( MarkSwitchUtil.getPoint(original_toX,original_toY));
        info.setLineWidth(labelSize);
        return info;
    }

    /**
     * 获取分享的屏幕小坐标， 不包括拖动和放大后的
     *
     * @param info
     * @param point
     * @param sw
     * @param sh
     * @param matrix
     * @param openGlVer
     */
    public static RAnnotationInfo getShareScreenPoint(RAnnotationInfo info,Point point, int sw, int sh,float[] matrix,float[] openGlVer ) {
        if(info==null){
            return info;
        }
        double sX=info.getLeftPoint().getPointX();
        double sY=info.getLeftPoint().getPointY();
        double toX=info.getRightPoint().getPointX();
        double toY=info.getRightPoint().getPointY();
        // An annotation whose two endpoints both sit at the origin is returned unchanged.
        if(sX==0&&sY==0&&toX==0&&toY==0){
            return info;
        }
        log.E("LabelView....setMoveDistance......getShareScreenPoint........."+"sX:"+sX+"     sY:"+sY+"     toX:"+toX+"     toY:"+toY+
                 "  cW:" +(point.x*matrix[0])+"   cH:"+(point.y*matrix[5])+"    sw:"+sw+"    sh:"+sh+"    openGlVer:"+GsonUtil.gsonString(openGlVer)+
                "    matrix:"+GsonUtil.gsonString(matrix));
        // Unzoomed case (entry 0 at most 1): the fitted area is taken as centred in sw by sh, so
        // half the spare margin is subtracted and the absolute value kept. For example sw=1920 and
        // point.x=1440 give a margin of 240, and x=300 becomes 60. The margin uses integer
        // division.
        if(matrix[0]<=1){
            double original_sX=Math.abs(sX-(sw-point.x)/2);
            double original_sY=Math.abs(sY-(sh-point.y)/2);
            double original_toX=Math.abs(toX-(sw-point.x)/2);
            double original_toY=Math.abs(toY-(sh-point.y)/2);

            log.E("LabelView....setMoveDistance......getShareScreenPoint........."+"original_sX:"+original_sX+"     original_sY:"+original_sY+"     original_toX:"+original_toX+"     original_toY:"+original_toY);

            info.setLeftPoint(MarkSwitchUtil.getPoint(original_sX,original_sY));
            info.setRightPoint( MarkSwitchUtil.getPoint(original_toX,original_toY));
        }else {
            double original_sX;
            double original_sY;
            double original_toX;
            double original_toY;
            // Zoomed case: the fitted width scaled by matrix[0] is compared with sw, then half the
            // overflow is added or half the gap is subtracted. For example point.x=1440 and
            // matrix[0]=2 give 2880 > 1920, so 480 is added and x=100 becomes 580.
            if((point.x*matrix[0])>sw){
                original_sX=sX+((point.x*matrix[0])-sw)/2;
                original_toX=toX+((point.x*matrix[0])-sw)/2;
            }else{
                original_sX=sX-(sw-(point.x*matrix[0]))/2;
                original_toX=toX-(sw-(point.x*matrix[0]))/2;
            }
            // The vertical axis uses entry 5 and sh the same way, though the branch was chosen by
            // entry 0 alone.
            if((point.y*matrix[5])>sh){
                original_sY=sY+((point.y*matrix[5])-sh)/2;
                original_toY=toY+((point.y*matrix[5])-sh)/2;
            }else{
                original_sY=sY-(sh-(point.y*matrix[5]))/2;
                original_toY=toY-(sh-(point.y*matrix[5]))/2;
            }
            log.E("LabelView....setMoveDistance......getShareScreenPoint........."+"original_sX:"+original_sX+"     original_sY:"+original_sY+"     original_toX:"+original_toX+"     original_toY:"+original_toY);

            /**
             * 有移动的情况
             */
            double _sX = original_sX;
            double _sY = original_sY;
            double _toX = original_toX;
            double _toY = original_toY;
            // With either translation entry nonzero, pan offsets are measured against the zoomed
            // size and added to both endpoints; each helper gives 0 for an axis whose own entry is
            // 0.
            if(matrix[12] != 0 || matrix[13] != 0) { //有移动
                float moveLeft = getLeftOffset(matrix,openGlVer,point.x * matrix[0]);
                float moveTop = getTopOffset(matrix,openGlVer,point.y * matrix[5]);
                log.E("LabelView..........getShareScreenPoint...有移动....."+"moveLeft:"+moveLeft+"  moveTop:"+moveTop);

                _sX =original_sX+moveLeft;
                _sY = original_sY+moveTop;
                _toX =original_toX+moveLeft;
                _toY = original_toY+moveTop;
            }
            log.E("LabelView..........getShareScreenPoint........"+"_sX:"+_sX+"     _sY:"+_sY+"     _toX:"+_toX+"     _toY:"+_toY+"  getShareWidth:"+info.getShareWidth()+"    getShareHeight:"+info.getShareHeight());
            info.setLeftPoint(MarkSwitchUtil.getPoint(_sX,_sY));
            info.setRightPoint( MarkSwitchUtil.getPoint(_toX,_toY));
        }
        return info;
    }

    /**
     * 获取状态栏高度
     * @param context
     * @param bWidth
     * @param bHeight
     */
    private static int getBarHeight(Context context ,int bWidth, int bHeight ){
        // On pads the bar counts as 0 while BaseConfiguration.isCheckBack is set, and as the
        // system status bar height otherwise. On other devices a landscape share (width above
        // height) gets 0, and a portrait or square one gets the status bar height.
        if(CommonUtils.isPad()){
            if(BaseConfiguration.isCheckBack){//显示虚拟安全域
                return 0;
            }
            return ScreenUtils.getStatusBarHeight(context);
        }
        if(bWidth>bHeight){
            return 0;
        }
        return ScreenUtils.getStatusBarHeight(context);
    }
}
