/*
 * Sets up app skinning on top of SkinManager. init lists the skin packages in the assets "skins"
 * folder and registers an inflater that swaps certain widget class names for skin-aware
 * subclasses. loadSkin then applies the first listed asset skin, but only for the "changchenghj"
 * product channel. init must run first, because skinNames stays empty until it does.
 */
package org.fenratia.skin

import android.content.Context

import com.fenratia.galmevel.base.util.EnContext
import com.fenratia.galmevel.base.util.log.SRLog

import org.sr.skin.SkinCallBack
import org.sr.skin.SkinManager
import org.sr.skin.SkinStrategy
import org.fenratia.gbz.AppApplication
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil
import org.fenratia.huijian.hd.basemodule.util.StringUtil
import org.fenratia.skin.views.SRSkinEditText
import org.fenratia.skin.views.SRSkinFixedCursorEditText
import org.fenratia.skin.views.SRSkinFixedCursorEditText2
import org.fenratia.skin.views.SRSkinSwitchButton
import org.fenratia.skin.views.SRSkinTabLayout
import org.fenratia.skin.views.SRSkinTabLayout2

import skin.support.app.SkinLayoutInflater

class SkinUtil private constructor(){

    companion object {
        /**
         * Built on first access under a lock, so concurrent callers all get the same object.
         */
        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SkinUtil() }
    }

    private val log = SRLog(SkinUtil::class.java.name, BaseAppConfigure.LOG_LEVE)
    /**
     * Filled only by init. It stays empty if listing fails or the folder holds nothing.
     */
    private var skinNames = arrayOf<String>()

    fun init(application: AppApplication) {
        // Any error while listing is swallowed. skinNames stays empty and the inflater below is
        // still registered.
        try {
            skinNames = EnContext.get().assets.list("skins") ?: arrayOf()
        } catch (e: Throwable) {
        }
        // Each listed tag name is built as its skin-aware subclass. For any other name this
        // inflater returns null and creates no view.
        SkinManager.init(application, SkinLayoutInflater { context, name, attrs ->
            when (name) {
                "org.fenratia.huijian.common.widget.tablayout.TabLayout" -> return@SkinLayoutInflater SRSkinTabLayout(context, attrs)
                "org.fenratia.huijian.common.widget.SwitchButton" -> return@SkinLayoutInflater SRSkinSwitchButton(context, attrs)
                "org.sr.galmevel.view.FixedCursorEditText" -> return@SkinLayoutInflater SRSkinFixedCursorEditText2(context, attrs)
                "org.fenratia.huijian.common.widget.text.FixedCursorEditText" -> return@SkinLayoutInflater SRSkinFixedCursorEditText(context, attrs)
                "org.sr.galmevel.view.tab.TabLayout" -> return@SkinLayoutInflater SRSkinTabLayout2(context, attrs)
                "EditText" -> return@SkinLayoutInflater SRSkinEditText(context, attrs)
                else -> return@SkinLayoutInflater null
            }
        })
    }

    fun loadSkin(context: Context) {
        try {
            // For every other channel nothing is loaded, and the current skin stays as it is.
            if (StringUtil.isSameString("changchenghj", PlatFormTypeUtil.getAppProductChannelName(context))) {
                changChengHuLian()
            }
        } catch (e: Exception) {
            // With skinNames empty, skinNames[0] throws ArrayIndexOutOfBoundsException. That is
            // caught here and only logged, so a missing skin never crashes the caller.
            e.printStackTrace()
            log.E(e.message+"换肤出问题了")
        }

    }

    private fun changChengHuLian() {
        // Always takes the first name that assets.list returned, so the order of that listing
        // decides which skin is applied.
        SkinManager.loadSkin(
            name = skinNames[0],
            skinStrategy = SkinStrategy.SKIN_LOAD_ASSETS,
            callBack = object : SkinCallBack {
                override fun onStart() {
                    log.E("changChengHuLian():Skin开始换肤")
                }

                override fun onSuccess() {
                    log.E("changChengHuLian():Skin换肤成功")
                }

                // errMsg is dropped; only a fixed text is logged.
                override fun onFailed(errMsg: String) {
                    log.E("changChengHuLian():Skin换肤失败")
                }
            })
    }

}
