package com.sr.galmevel.rtcvideo.util.layout.phone;

import com.sr.galmevel.rtcvideo.util.layout.BindLayout2;

/**
 * The message payload of the phone layout handler: the same fields as BindLayout2's.
 */
public class HandlerMsg extends BindLayout2.HandlerMsg {
}
