package org.fenratia.skin.views

import android.content.Context
import android.util.AttributeSet

import skin.support.widget.SkinCompatSupportable

/**
 * A switch of the settings, made by the skin inflater in place of its plain class, so a skin change reaches it.
 */
class SRSkinSwitchButton(context: Context, attrs: AttributeSet?) : org.fenratia.huijian.common.widget.SwitchButton(context, attrs), SkinCompatSupportable {
    override fun applySkin() {
        invalidate()
    }
}
