package org.fenratia.skin.views

import android.content.Context
import android.util.AttributeSet

import skin.support.widget.SkinCompatSupportable

/**
 * The tab row of the meeting screens, made by the skin inflater in place of its plain class, so a skin change reaches it.
 */
class SRSkinTabLayout2(context: Context, attrs: AttributeSet?) : org.sr.galmevel.view.tab.TabLayout(context, attrs), SkinCompatSupportable {
    override fun applySkin() {
        invalidate()
    }
}
