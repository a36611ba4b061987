/*
 * Java face of a native security library. The static block loads VSafeSDK_JNI, and every operation
 * is a static native method, so the Java side holds only signatures and int type codes. Callers
 * hand WorkingDev addresses, a DevInfo and the UserDataFunction and CallBackFunction callbacks
 * into these methods. Byte arrays come back from the signaling, streaming and data calls. Every
 * method except setWorkingDir declares VSafeException, which carries the library's int error code.
 * The constant groups reuse the same small ints, so a value alone does not show which group it
 * came from.
 */
package com.brineza.vsafe;

public class VSafe {

    /**
     * 信令安全防护
     */
    public final static int SAFE_SIGNALING_SAFEGUARD = 1;
    /**
     * 信令安全验证
     */
    public final static int SAFE_SIGNALING_VERIFY = 2;

    /**
     * SDK传出的自定义数据
     */
    public final static int USER_DATA_FROM_SDK = 1;

    /**
     * 传输给SDK的自定义数据
     */
    public final static int USER_DATA_TO_SDK = 2;

    /**
     * 双向传输数据
     */
    public final static int USERDATA_BIDIRECTION = 3;

    /**
     * 流安全语音加密
     */
    public final static int SAFE_STREAMING_VOICE_ENCRYPT = 1;
    /**
     * 流安全语音解密
     */
    public final static int SAFE_STREAMING_VOICE_DECRYPT = 2;

    /**
     * 流安全视频加密
     */
    public final static int SAFE_STREAMING_VIDEO_ENCRYPT = 3;
    /**
     * 流安全视频解密
     */
    public final static int SAFE_STREAMING_VIDEO_DECRYPT = 4;


    /**
     * 数据预加密保护
     */
    public final static int SAFE_DATA_PRESET_ENCRYPT = 1;
    /**
     * 数据预解密
     */
    public final static int SAFE_DATA_PRESET_DECRYPT = 2;

    /**
     * 数据VEK加密
     */
    public final static int SAFE_DATA_VEK_ENCRYPT = 3;


    /**
     * 数据VEK解密
     */
    public final static int SAFE_DATA_VEK_DECRYPT = 4;

    /**
     * 数据业务加密
     */
    public final static int SAFE_DATA_BUSYNESS_DATA_ENCRYPT = 5;

    /**
     * 数据业务解密
     */
    public final static int SAFE_DATA_BUSYNESS_DATA_DECRYPT = 6;

    public final static int SAFE_DATA_TERMINAL_TRANSFORM = 17;


    /**
     * 普通格化
     */
    public final static int FORMAT_RESET = 1;


    /**
     * 格化获取信息
     */
    public final static int FORMAT_RESET_GEN_INFO = 2;


    static {
        // Runs once, when the class is first initialised and before any native method can be
        // called. If the library cannot be found, this throws UnsatisfiedLinkError and the class
        // becomes unusable.
        System.loadLibrary("VSafeSDK_JNI");
    }

    public static native void finalization() throws VSafeException;

    public static native void initialize(WorkingDev devAddr, WorkingDev convertDevAddr, UserDataFunction getDcUserData, CallBackFunction callBackFunction) throws VSafeException;

    public static native void workingJoin(String workId, WorkingDev devAddr, WorkingDev convertDevAddr, UserDataFunction getDcUserData) throws VSafeException;

    /**
     * It is the only native method here that declares no VSafeException, so any failure it has is
     * not reported through that exception.
     */
    public static native void setWorkingDir(String userName, String caDir, String confDir);

    /**
     * The message bytes go in and the processed bytes are the return value. The original array is
     * not the result.
     */
    public static native byte[] safeSignaling(int type, String workId, String peerId, byte[] message) throws VSafeException;

    public static native byte[] safeStreaming(int type, String workId, byte[] frame) throws VSafeException;

    /**
     * Unlike safeSignaling and safeStreaming, this takes its own UserDataFunction per call, in
     * addition to the one given to initialize or workingJoin.
     */
    public static native byte[] safeData(int type, String workId, byte[] data, UserDataFunction getDcUserData) throws VSafeException;

    public static native void workingQuit(String workId, WorkingDev devAddr) throws VSafeException;

    public static native void setWorkId(String oldWorkId, String newWorkId, WorkingDev convertDevAddr) throws VSafeException;

    /**
     * Takes an array of device addresses in one call, whereas the other methods take at most two
     * single WorkingDev values.
     */
    public static native void keyUpdate(String workId, WorkingDev[] workingDevs) throws VSafeException;

    public static native void format(int type, DevInfo devInfo, String devAuth, int version) throws VSafeException;
}
