package org.fenratia.skin.views

import android.content.Context
import android.util.AttributeSet

import skin.support.widget.SkinCompatSupportable

/**
 * The tab row of the meeting lists, made by the skin inflater in place of its plain class, so a skin change reaches it.
 */
class SRSkinTabLayout(context: Context, attrs: AttributeSet?) : org.fenratia.huijian.common.widget.tablayout.TabLayout(context, attrs), SkinCompatSupportable {
    override fun applySkin() {
        invalidate()
    }
}
