/*
 * One photo album: its name, cover path, folder, photo list and count, in public fields read and
 * written directly.
 */
package org.fenratia.huijian.hd.basemodule.entry.sralbum;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ImageBucket implements Serializable {
    public int count = 0;
    public String bucketName;
    public String topImagePath;//相册封面
    public File albumFolder;//相册文件夹
    public ArrayList<ImageItem> allPhoto; //相册中所有的图片
    public boolean isScanPhoto = false;//设置是否扫描了其图片

    /**
     * Omits albumFolder and allPhoto, so the output stays short however many photos the album
     * holds.
     */
    @Override
    public String toString() {
        return "ImageBucket{" +
                "bucketName='" + bucketName + '\'' +
                ", topImagePath='" + topImagePath + '\'' +
                ", isScanPhoto='" + isScanPhoto + '\'' +
                ", count=" + count +
                '}';
    }
}
