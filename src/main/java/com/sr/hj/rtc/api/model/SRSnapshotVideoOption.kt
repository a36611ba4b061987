/*
 * Holds snapshot options: mirroring is off and the file format is JPEG unless set otherwise.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRImageFileFormat

class SRSnapshotVideoOption {
    //镜像:true 非镜像: 传false
    var mirror: Boolean = false
    //文件格式
    var format: SRImageFileFormat = SRImageFileFormat.JPEG
}
