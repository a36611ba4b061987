package org.sr.skin

/**
 * Where a skin is loaded from; SkinManager maps each to the skin library's strategy value.
 */
enum class SkinStrategy {
    SKIN_LOAD_NONE,
    SKIN_LOAD_ASSETS,
    SKIN_LOAD_BUILD_IN,
    SKIN_LOAD_PREFIX_BUILD_IN,
    SKIN_LOAD_SDCARD
}
