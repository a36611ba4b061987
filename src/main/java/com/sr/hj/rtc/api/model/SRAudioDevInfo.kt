package com.sr.hj.rtc.api.model

/**
 * 音频设备信息（getDevList 的列表项）
 */
class SRAudioDevInfo
