package com.sr.hj.rtc.api.model

/**
 * 音频控制消息（onUserAudioControlMessageReceived 携带）
 */
class RCustomData
