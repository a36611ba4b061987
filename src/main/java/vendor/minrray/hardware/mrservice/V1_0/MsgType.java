/*
 * Maps the integer message codes below to their constant names. toString returns the single name
 * for one code, or a hex string when no constant matches. dumpBitfield instead reads its argument
 * as a set of bits and joins every name whose bits are all present with " | ". Neither method
 * keeps state, so the two can be called in any order.
 */
package vendor.minrray.hardware.mrservice.V1_0;

import java.util.ArrayList;

/**
 * The codes fall into three ranges: 0 to 9 for upgrade checks, version queries, upgrades and
 * cancel; 16 to 18 for uevent reports; and 32 to 38 for EPTZ info, bound and moves.
 */
public final class MsgType {
    public static final int MSGTYPE_EPTZ_BOUND = 33;
    public static final int MSGTYPE_EPTZ_DOWN = 35;
    public static final int MSGTYPE_EPTZ_INFO = 32;
    public static final int MSGTYPE_EPTZ_LEFT = 36;
    public static final int MSGTYPE_EPTZ_RIGHT = 37;
    public static final int MSGTYPE_EPTZ_STOP = 38;
    public static final int MSGTYPE_EPTZ_UP = 34;
    public static final int MSGTYPE_EXT_DEVICE_GET_VERSION = 5;
    public static final int MSGTYPE_EXT_DEVICE_UPGRADE = 8;
    public static final int MSGTYPE_EXT_DEVICE_UPGRADE_CHECK = 2;
    public static final int MSGTYPE_UEVENT_BOOT_STATE = 18;
    public static final int MSGTYPE_UEVENT_PROCESS = 17;
    public static final int MSGTYPE_UEVENT_STATE = 16;
    public static final int MSGTYPE_UPGRADE_CANCLE = 9;
    public static final int MSGTYPE_USB_AUDIO_GET_VERSION = 4;
    public static final int MSGTYPE_USB_AUDIO_UPGRADE = 7;
    public static final int MSGTYPE_USB_AUDIO_UPGRADE_CHECK = 1;
    public static final int MSGTYPE_USB_CAMERA_GET_VERSION = 3;
    public static final int MSGTYPE_USB_CAMERA_UPGRADE = 6;
    public static final int MSGTYPE_USB_CAMERA_UPGRADE_CHECK = 0;

    /**
     * Each known code is compared in turn, and the first match returns its name. A code with no
     * constant, such as 10 or -1, returns "0x" followed by its unsigned hex digits, so 10 gives
     * "0xa" and -1 gives "0xffffffff".
     */
    public static final String toString(int i) {
        if (i == 0) {
            return "MSGTYPE_USB_CAMERA_UPGRADE_CHECK";
        }
        if (i == 1) {
            return "MSGTYPE_USB_AUDIO_UPGRADE_CHECK";
        }
        if (i == 2) {
            return "MSGTYPE_EXT_DEVICE_UPGRADE_CHECK";
        }
        if (i == 3) {
            return "MSGTYPE_USB_CAMERA_GET_VERSION";
        }
        if (i == 4) {
            return "MSGTYPE_USB_AUDIO_GET_VERSION";
        }
        if (i == 5) {
            return "MSGTYPE_EXT_DEVICE_GET_VERSION";
        }
        if (i == 6) {
            return "MSGTYPE_USB_CAMERA_UPGRADE";
        }
        if (i == 7) {
            return "MSGTYPE_USB_AUDIO_UPGRADE";
        }
        if (i == 8) {
            return "MSGTYPE_EXT_DEVICE_UPGRADE";
        }
        if (i == 9) {
            return "MSGTYPE_UPGRADE_CANCLE";
        }
        if (i == 16) {
            return "MSGTYPE_UEVENT_STATE";
        }
        if (i == 17) {
            return "MSGTYPE_UEVENT_PROCESS";
        }
        if (i == 18) {
            return "MSGTYPE_UEVENT_BOOT_STATE";
        }
        if (i == 32) {
            return "MSGTYPE_EPTZ_INFO";
        }
        if (i == 33) {
            return "MSGTYPE_EPTZ_BOUND";
        }
        if (i == 34) {
            return "MSGTYPE_EPTZ_UP";
        }
        if (i == 35) {
            return "MSGTYPE_EPTZ_DOWN";
        }
        if (i == 36) {
            return "MSGTYPE_EPTZ_LEFT";
        }
        if (i == 37) {
            return "MSGTYPE_EPTZ_RIGHT";
        }
        if (i == 38) {
            return "MSGTYPE_EPTZ_STOP";
        }
        return "0x" + Integer.toHexString(i);
    }

    /**
     * A name is added whenever every bit of its constant is set in i, so a constant such as 3
     * matches any input that has both bits 1 and 2 set. For i = 3 the names for 1, 2 and 3 all
     * follow the first entry.
     */
    public static final String dumpBitfield(int i) {
        ArrayList arrayList = new ArrayList();
        // The name for code 0 goes in for every input, including 0 itself, because zero has no bit
        // that could be tested.
        arrayList.add("MSGTYPE_USB_CAMERA_UPGRADE_CHECK");
        // flipped collects the bits claimed by the matched names, so any bits of i left over can
        // be reported at the end.
        int flipped = 0;
        if ((i & 1) == 1) {
            arrayList.add("MSGTYPE_USB_AUDIO_UPGRADE_CHECK");
            flipped = 0 | 1;
        }
        if ((i & 2) == 2) {
            arrayList.add("MSGTYPE_EXT_DEVICE_UPGRADE_CHECK");
            flipped |= 2;
        }
        if ((i & 3) == 3) {
            arrayList.add("MSGTYPE_USB_CAMERA_GET_VERSION");
            flipped |= 3;
        }
        if ((i & 4) == 4) {
            arrayList.add("MSGTYPE_USB_AUDIO_GET_VERSION");
            flipped |= 4;
        }
        if ((i & 5) == 5) {
            arrayList.add("MSGTYPE_EXT_DEVICE_GET_VERSION");
            flipped |= 5;
        }
        if ((i & 6) == 6) {
            arrayList.add("MSGTYPE_USB_CAMERA_UPGRADE");
            flipped |= 6;
        }
        if ((i & 7) == 7) {
            arrayList.add("MSGTYPE_USB_AUDIO_UPGRADE");
            flipped |= 7;
        }
        if ((i & 8) == 8) {
            arrayList.add("MSGTYPE_EXT_DEVICE_UPGRADE");
            flipped |= 8;
        }
        if ((i & 9) == 9) {
            arrayList.add("MSGTYPE_UPGRADE_CANCLE");
            flipped |= 9;
        }
        if ((i & 16) == 16) {
            arrayList.add("MSGTYPE_UEVENT_STATE");
            flipped |= 16;
        }
        if ((i & 17) == 17) {
            arrayList.add("MSGTYPE_UEVENT_PROCESS");
            flipped |= 17;
        }
        if ((i & 18) == 18) {
            arrayList.add("MSGTYPE_UEVENT_BOOT_STATE");
            flipped |= 18;
        }
        if ((i & 32) == 32) {
            arrayList.add("MSGTYPE_EPTZ_INFO");
            flipped |= 32;
        }
        if ((i & 33) == 33) {
            arrayList.add("MSGTYPE_EPTZ_BOUND");
            flipped |= 33;
        }
        if ((i & 34) == 34) {
            arrayList.add("MSGTYPE_EPTZ_UP");
            flipped |= 34;
        }
        if ((i & 35) == 35) {
            arrayList.add("MSGTYPE_EPTZ_DOWN");
            flipped |= 35;
        }
        if ((i & 36) == 36) {
            arrayList.add("MSGTYPE_EPTZ_LEFT");
            flipped |= 36;
        }
        if ((i & 37) == 37) {
            arrayList.add("MSGTYPE_EPTZ_RIGHT");
            flipped |= 37;
        }
        if ((i & 38) == 38) {
            arrayList.add("MSGTYPE_EPTZ_STOP");
            flipped |= 38;
        }
        // Bits that no constant covers are reported as one hex term. For i = 64 nothing above
        // matches, flipped stays 0, and "0x40" is appended.
        if (i != flipped) {
            arrayList.add("0x" + Integer.toHexString(~flipped & i));
        }
        // For i = 64 the result is "MSGTYPE_USB_CAMERA_UPGRADE_CHECK | 0x40".
        return String.join(" | ", arrayList);
    }
}
