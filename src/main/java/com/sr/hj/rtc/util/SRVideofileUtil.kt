/*
 * Turns a numeric video profile value into a pixel width or height by matching it against each
 * SRVideoProfileType value and returning the entry with the same name from the width or height
 * table. The two functions do not depend on each other, so a caller who wants a full resolution
 * calls both with the same value. A value that matches no profile gives 0 for that dimension.
 */
package com.sr.hj.rtc.util

import com.sr.hj.rtc.api.contant.SRVideoProfileHeightType
import com.sr.hj.rtc.api.contant.SRVideoProfileType
import com.sr.hj.rtc.api.contant.SRVideoProfileWidthType

object SRVideofileUtil {

    //分辨率
    fun SRVideoToW(value: Int):Int {
        // Matching compares the Int from getValue(), and the first branch that matches returns. If
        // two profile types ever shared a value, the branch listed earlier would win.
        when (value) {
            SRVideoProfileType.Lowest.getValue() ->return SRVideoProfileWidthType.Lowest.getValue()
            SRVideoProfileType.HD144P.getValue() ->return SRVideoProfileWidthType.HD144P.getValue()
            SRVideoProfileType.Low.getValue() ->return SRVideoProfileWidthType.Low.getValue()
            SRVideoProfileType.HD216P.getValue() ->return SRVideoProfileWidthType.HD216P.getValue()
            SRVideoProfileType.HD240P.getValue() ->return SRVideoProfileWidthType.HD240P.getValue()
            SRVideoProfileType.HD270P.getValue() ->return SRVideoProfileWidthType.HD270P.getValue()
            SRVideoProfileType.Standard.getValue() ->return SRVideoProfileWidthType.Standard.getValue()
            SRVideoProfileType.HD480P.getValue() ->return SRVideoProfileWidthType.HD480P.getValue()
            SRVideoProfileType.HD540P.getValue() ->return SRVideoProfileWidthType.HD540P.getValue()
            SRVideoProfileType.HD720P.getValue() ->return SRVideoProfileWidthType.HD720P.getValue()
            SRVideoProfileType.HD1080P.getValue() ->return SRVideoProfileWidthType.HD1080P.getValue()
            SRVideoProfileType.HD1080HP.getValue() ->return SRVideoProfileWidthType.HD1080HP.getValue()
            SRVideoProfileType.HD2160P.getValue() ->return SRVideoProfileWidthType.HD2160P.getValue()
            SRVideoProfileType.HD4320P.getValue() ->return SRVideoProfileWidthType.HD4320P.getValue()
        }
        // Reached only when value matches none of the fourteen profiles. Callers get 0 and must
        // treat it as "no width", not as a real size.
        return 0
    }

    //分辨率
    fun SRVideoToH(value: Int):Int{
        // Keep this branch list in step with SRVideoToW. A profile added to only one of the two
        // functions would give a real width with a height of 0, or the reverse.
        when (value) {
            SRVideoProfileType.Lowest.getValue() ->return SRVideoProfileHeightType.Lowest.getValue()
            SRVideoProfileType.HD144P.getValue() ->return SRVideoProfileHeightType.HD144P.getValue()
            SRVideoProfileType.Low.getValue() ->return SRVideoProfileHeightType.Low.getValue()
            SRVideoProfileType.HD216P.getValue() ->return SRVideoProfileHeightType.HD216P.getValue()
            SRVideoProfileType.HD240P.getValue() ->return SRVideoProfileHeightType.HD240P.getValue()
            SRVideoProfileType.HD270P.getValue() ->return SRVideoProfileHeightType.HD270P.getValue()
            SRVideoProfileType.Standard.getValue() ->return SRVideoProfileHeightType.Standard.getValue()
            SRVideoProfileType.HD480P.getValue() ->return SRVideoProfileHeightType.HD480P.getValue()
            SRVideoProfileType.HD540P.getValue() ->return SRVideoProfileHeightType.HD540P.getValue()
            SRVideoProfileType.HD720P.getValue() ->return SRVideoProfileHeightType.HD720P.getValue()
            SRVideoProfileType.HD1080P.getValue() ->return SRVideoProfileHeightType.HD1080P.getValue()
            SRVideoProfileType.HD1080HP.getValue() ->return SRVideoProfileHeightType.HD1080HP.getValue()
            SRVideoProfileType.HD2160P.getValue() ->return SRVideoProfileHeightType.HD2160P.getValue()
            SRVideoProfileType.HD4320P.getValue() ->return SRVideoProfileHeightType.HD4320P.getValue()
        }
        // Same fallback as the width lookup, so an unknown profile gives 0 for both width and
        // height.
        return 0
    }
}
