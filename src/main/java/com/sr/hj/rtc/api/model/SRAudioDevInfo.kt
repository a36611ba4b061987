package com.sr.hj.rtc.api.model

class SRAudioDevInfo {
}
