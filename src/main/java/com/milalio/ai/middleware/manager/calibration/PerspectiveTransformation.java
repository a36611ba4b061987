/*
 * Warps an OpenCV image so that a trapezoid is stretched into an upright rectangle. The trapezoid
 * keeps the full top edge, and its bottom edge is pulled inward by an angle, mAlpha, given in
 * degrees. transform builds the source corners in sortCorners, sizes the output from averaged edge
 * lengths in getRectangleSize, and takes the target corners from getOutline. It then applies
 * warpPerspective. mAlpha is static, so all instances share one angle.
 */
package com.milalio.ai.middleware.manager.calibration;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * 进行图片的透视变换，将图片中透视变形的文档校成正矩型
 */
public class PerspectiveTransformation {
    private static double mAlpha = 9.8;
    @SuppressWarnings("unused")
    private static final String DEBUG_TAG = "PerspectiveTransformation";
    public Mat transform(Mat src) {
        //通过角度，来计算出来要转换到的矩型的四个角的坐标，这个坐标基于原图的长宽而来
        MatOfPoint2f srcPoint = sortCorners(src);
        Size s = getRectangleSize(srcPoint);
        Mat dst = Mat.zeros(s, src.type());
        //通过透视变换，矫正成一个矩型
        Imgproc.warpPerspective(src, dst, Imgproc.getPerspectiveTransform(srcPoint, getOutline(dst)), s);
        return dst;
    }

    /**
     * Width is the mean of the top and bottom edges, and height is the mean of the left and right
     * edges. This relies on the corners arriving in the clockwise order that sortCorners produces.
     */
    private Size getRectangleSize(MatOfPoint2f points) {
        Point[] corners = points.toArray();
        double top = getDistance(corners[0], corners[1]);
        double right = getDistance(corners[1], corners[2]);
        double bottom = getDistance(corners[2], corners[3]);
        double left = getDistance(corners[3], corners[0]);
        Point sPoint = new Point((top + bottom) / 2, (left + right) / 2);
        return new Size(sPoint);
    }
    private double getDistance(Point pt1, Point pt2) {
        double x = pt2.x - pt1.x;
        double y = pt2.y - pt1.y;
        return Math.sqrt(x * x + y * y);
    }
    private MatOfPoint2f getOutline(Mat dst) {
        // Target corners follow the same clockwise order as sortCorners, so each source corner
        // maps to the matching output corner.
        Point[] result = new Point[]{new Point(0, 0), new Point(dst.width(), 0), new Point(dst.width(), dst.height()), new Point(0, dst.height())};
        MatOfPoint2f outline = new MatOfPoint2f();
        outline.fromArray(result);
        return outline;
    }

    private static void setAlpha(double alpha) {
        mAlpha = alpha;
    }

    private static double getAlpha() {
        return mAlpha;
    }

    private MatOfPoint2f sortCorners(Mat src) {
        // 角度转弧度
        double paddingLength = src.height() * Math.tan(PerspectiveTransformation.getAlpha() * 0.017453293);
        Point p1 = new Point(0, 0);
        Point p2 = new Point(src.width(), 0);
        Point p3 = new Point(src.width() - paddingLength, src.height());
        Point p4 = new Point(paddingLength, src.height());

        MatOfPoint2f outline = new MatOfPoint2f();
        outline.fromArray(new Point[]{p1, p2, p3, p4});

        return outline;
    }
}
