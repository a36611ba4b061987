package com.sr.hj.rtc.api.model.room

/**
 * 移入分组会议室的终端
 */
class MoveTerminalsInfo
