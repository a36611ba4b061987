package com.brineza.vsafe;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the secure SDK's native library VSafeSDK_JNI, which can't be had: a Robolectric
 * shadow of VSafe (listed in robolectric.properties). The device holds a preset key from the
 * start, for preset and business data; initialize admits it to works, and each joined work has a
 * key of its own, for VEK data, streams and signalling, until the device quits it. Data and
 * streams are sealed with AES-GCM (a random nonce before the sealed bytes); a protected signal
 * carries an HMAC-SHA256 of the peer and the message after it, which verify checks and strips.
 * Keys live in memory only, so the working directories are not used.
 */
@Implements(VSafe.class)
public class ShadowVSafe {
    private static final int NONCE = 12;
    private static final int MAC = 32;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static byte[] presetKey = newKey();
    private static WorkingDev device;
    private static final Map<String, byte[]> workKeys = new HashMap<>();

    @Implementation
    protected static synchronized void finalization() {
        device = null;
        workKeys.clear();
    }

    @Implementation
    protected static synchronized void initialize(WorkingDev devAddr, WorkingDev convertDevAddr, UserDataFunction getDcUserData, CallBackFunction callBackFunction) throws VSafeException {
        if (devAddr == null || devAddr.devId() == null) {
            throw new VSafeException(VSafeException.VSAFE_INVALID_PARAM);
        }
        device = devAddr;
    }

    @Implementation
    protected static synchronized void workingJoin(String workId, WorkingDev devAddr, WorkingDev convertDevAddr, UserDataFunction getDcUserData) throws VSafeException {
        if (device == null || workId == null) {
            throw new VSafeException(VSafeException.VSAFE_CLIENT_JOIN_FAILED);
        }
        if (!workKeys.containsKey(workId)) {
            workKeys.put(workId, newKey());
        }
    }

    @Implementation
    protected static void setWorkingDir(String userName, String caDir, String confDir) {
    }

    @Implementation
    protected static byte[] safeSignaling(int type, String workId, String peerId, byte[] message) throws VSafeException {
        byte[] key = workKey(workId);
        switch (type) {
            case VSafe.SAFE_SIGNALING_SAFEGUARD: {
                byte[] out = Arrays.copyOf(message, message.length + MAC);
                System.arraycopy(mac(key, peerId, message), 0, out, message.length, MAC);
                return out;
            }
            case VSafe.SAFE_SIGNALING_VERIFY: {
                if (message.length < MAC) {
                    throw new VSafeException(VSafeException.VSAFE_DATA_LENGTH_ERROR);
                }
                byte[] body = Arrays.copyOf(message, message.length - MAC);
                if (!MessageDigest.isEqual(mac(key, peerId, body), Arrays.copyOfRange(message, body.length, message.length))) {
                    throw new VSafeException(VSafeException.VSAFE_MAC_VERIFY_FAILED);
                }
                return body;
            }
            default:
                throw new VSafeException(VSafeException.VSAFE_INVALID_PARAM);
        }
    }

    @Implementation
    protected static byte[] safeStreaming(int type, String workId, byte[] frame) throws VSafeException {
        switch (type) {
            case VSafe.SAFE_STREAMING_VOICE_ENCRYPT:
            case VSafe.SAFE_STREAMING_VIDEO_ENCRYPT:
                return seal(workKey(workId), frame);
            case VSafe.SAFE_STREAMING_VOICE_DECRYPT:
            case VSafe.SAFE_STREAMING_VIDEO_DECRYPT:
                return open(workKey(workId), frame);
            default:
                throw new VSafeException(VSafeException.VSAFE_INVALID_PARAM);
        }
    }

    @Implementation
    protected static byte[] safeData(int type, String workId, byte[] data, UserDataFunction getDcUserData) throws VSafeException {
        switch (type) {
            case VSafe.SAFE_DATA_PRESET_ENCRYPT:
            case VSafe.SAFE_DATA_BUSYNESS_DATA_ENCRYPT:
                return seal(presetKey(), data);
            case VSafe.SAFE_DATA_PRESET_DECRYPT:
            case VSafe.SAFE_DATA_BUSYNESS_DATA_DECRYPT:
                return open(presetKey(), data);
            case VSafe.SAFE_DATA_VEK_ENCRYPT:
                return seal(workKey(workId), data);
            case VSafe.SAFE_DATA_VEK_DECRYPT:
                return open(workKey(workId), data);
            default:
                throw new VSafeException(VSafeException.VSAFE_INVALID_PARAM);
        }
    }

    @Implementation
    protected static synchronized void workingQuit(String workId, WorkingDev devAddr) throws VSafeException {
        if (workKeys.remove(workId) == null) {
            throw new VSafeException(VSafeException.VSAFE_KEY_MANAGER_INVALID);
        }
    }

    @Implementation
    protected static synchronized void setWorkId(String oldWorkId, String newWorkId, WorkingDev convertDevAddr) throws VSafeException {
        workKeys.put(newWorkId, workKey(oldWorkId));
        workKeys.remove(oldWorkId);
    }

    @Implementation
    protected static synchronized void keyUpdate(String workId, WorkingDev[] workingDevs) throws VSafeException {
        workKey(workId);
        workKeys.put(workId, newKey());
    }

    /**
     * Formatting gives the device a new preset key and drops its works.
     */
    @Implementation
    protected static synchronized void format(int type, DevInfo devInfo, String devAuth, int version) throws VSafeException {
        if (type != VSafe.FORMAT_RESET && type != VSafe.FORMAT_RESET_GEN_INFO) {
            throw new VSafeException(VSafeException.VSAFE_INVALID_PARAM);
        }
        presetKey = newKey();
        workKeys.clear();
    }

    private static synchronized byte[] presetKey() {
        return presetKey;
    }

    private static synchronized byte[] workKey(String workId) throws VSafeException {
        byte[] key = workId == null ? null : workKeys.get(workId);
        if (key == null) {
            throw new VSafeException(VSafeException.VSAFE_KEY_MANAGER_INVALID);
        }
        return key;
    }

    private static byte[] newKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    private static byte[] seal(byte[] key, byte[] data) throws VSafeException {
        try {
            byte[] nonce = new byte[NONCE];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(nonce, NONCE + sealed.length);
            System.arraycopy(sealed, 0, out, NONCE, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new VSafeException(VSafeException.VSAFE_CLIENT_ENCRYPT_FAILED, e);
        }
    }

    private static byte[] open(byte[] key, byte[] data) throws VSafeException {
        try {
            if (data.length < NONCE) {
                throw new VSafeException(VSafeException.VSAFE_DATA_LENGTH_ERROR);
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, NONCE));
            return cipher.doFinal(data, NONCE, data.length - NONCE);
        } catch (GeneralSecurityException e) {
            throw new VSafeException(VSafeException.VSAFE_CLIENT_DECRYPT_FAILED, e);
        }
    }

    private static byte[] mac(byte[] key, String peerId, byte[] message) throws VSafeException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(String.valueOf(peerId).getBytes());
            mac.update((byte) 0);
            return mac.doFinal(message);
        } catch (GeneralSecurityException e) {
            throw new VSafeException(VSafeException.VSAFE_CLIENT_SIGNALING_FAILED, e);
        }
    }
}
