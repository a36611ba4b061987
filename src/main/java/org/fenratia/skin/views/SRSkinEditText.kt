package org.fenratia.skin.views

import android.content.Context
import android.util.AttributeSet

import skin.support.widget.SkinCompatSupportable

/**
 * A plain EditText, made by the skin inflater in place of its plain class, so a skin change reaches it.
 */
class SRSkinEditText(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatEditText(context, attrs), SkinCompatSupportable {
    override fun applySkin() {
        invalidate()
    }
}
