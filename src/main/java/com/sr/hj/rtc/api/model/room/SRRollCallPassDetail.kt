package com.sr.hj.rtc.api.model.room

/**
 * 点名已通过的终端
 */
class SRRollCallPassDetail
