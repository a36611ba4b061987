package com.sr.hj.rtc.api.model.room

class AudioQualityObserver {
}
