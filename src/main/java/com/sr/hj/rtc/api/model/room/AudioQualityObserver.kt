package com.sr.hj.rtc.api.model.room

/**
 * 本地音频质量统计（onLocalAudioQualityStats 携带）
 */
class AudioQualityObserver
