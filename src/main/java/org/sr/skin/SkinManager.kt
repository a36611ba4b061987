/*
 * Wraps SkinCompatManager. init adds an SD-card loader strategy, then the caller's inflaters, then
 * the library's stock inflaters. It enables status bar and window background skinning and finishes
 * with a no-argument load. loadSkin turns a SkinStrategy into the library's integer strategy and
 * passes the loader events on to an optional SkinCallBack. setDefaultSkin is loadSkin with the
 * none strategy. loadSkin uses getInstance, so init must have run first.
 */
package org.sr.skin

import android.app.Application
import android.util.Log

import org.sr.skin.custom.SDCardSkinLoader

import skin.support.SkinCompatManager
import skin.support.app.SkinAppCompatViewInflater
import skin.support.app.SkinCardViewInflater
import skin.support.app.SkinLayoutInflater
import skin.support.constraint.app.SkinConstraintViewInflater
import skin.support.design.app.SkinMaterialViewInflater

object SkinManager {
    const val TAG = "SkinManager"

    @JvmStatic
    fun init(application: Application, vararg inflaters: SkinLayoutInflater) {
        val skinCompatManager = SkinCompatManager.withoutActivity(application)
        skinCompatManager.addStrategy(SDCardSkinLoader())
        // The caller's inflaters are added ahead of the stock inflaters below, in the order they
        // were passed.
        inflaters.forEach {
            skinCompatManager.addInflater(it)
        }
        skinCompatManager.addInflater(SkinAppCompatViewInflater()) // 基础控件换肤初始化
        skinCompatManager.addInflater(SkinMaterialViewInflater()) // material design 控件换肤初始化[可选]
        skinCompatManager.addInflater(SkinConstraintViewInflater()) // ConstraintLayout 控件换肤初始化[可选]
        skinCompatManager.addInflater(SkinCardViewInflater())
        skinCompatManager.setSkinStatusBarColorEnable(true) // 开启状态栏换肤
        skinCompatManager.setSkinWindowBackgroundEnable(true) // 开启windowBackground换肤
        skinCompatManager.loadSkin() //此方法可自动完成资源的加载
    }

    /**
     * 恢复默认皮肤
     */
    @JvmStatic
    fun setDefaultSkin() {
        // Uses the default empty name with the none strategy. The callbacks only log.
        loadSkin(skinStrategy = SkinStrategy.SKIN_LOAD_NONE, callBack = object : SkinCallBack {
            override fun onStart() {
                Log.e(TAG, "Skin开始恢复皮肤")
            }

            override fun onSuccess() {
                Log.e(TAG, "Skin恢复皮肤成功")
            }

            override fun onFailed(errMsg: String) {
                Log.e(TAG, "Skin恢复皮肤失败")
            }
        })
    }

    /**
     * 加载皮肤
     */
    @JvmStatic
    fun loadSkin(
        name: String = "",
        skinStrategy: SkinStrategy? = SkinStrategy.SKIN_LOAD_NONE,
        callBack: SkinCallBack? = null
    ) {
        // 映射为 SkinCompatManager 的加载策略值
        val s = when (skinStrategy) {
            // A null or unlisted strategy reaches the else branch and also becomes the none
            // strategy. The build-in and prefix strategies pass the literal values 1 and 2 instead
            // of library constants.
            SkinStrategy.SKIN_LOAD_NONE -> SkinCompatManager.SKIN_LOADER_STRATEGY_NONE
            SkinStrategy.SKIN_LOAD_BUILD_IN -> 1
            SkinStrategy.SKIN_LOAD_PREFIX_BUILD_IN -> 2
            SkinStrategy.SKIN_LOAD_SDCARD -> SDCardSkinLoader.SKIN_LOADER_STRATEGY_SDCARD
            SkinStrategy.SKIN_LOAD_ASSETS ->{
                SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS
            }
            else -> SkinCompatManager.SKIN_LOADER_STRATEGY_NONE
        }
        // The name is passed as given; with the default empty string, the strategy alone decides
        // what gets loaded.
        SkinCompatManager.getInstance()
            .loadSkin(name, object : SkinCompatManager.SkinLoaderListener {
                override fun onStart() {
                    // When callBack is null, all three events are dropped without notice.
                    callBack?.onStart()
                }

                override fun onSuccess() {
                    callBack?.onSuccess()
                }

                override fun onFailed(errMsg: String) {
                    callBack?.onFailed(errMsg)
                }

            }, s)
    }
}
