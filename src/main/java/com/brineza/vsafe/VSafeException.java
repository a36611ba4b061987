/*
 * Checked exception declared by VSafe's native methods; it carries an int error code and uses that
 * code, as eight lowercase hex digits, as its message. The codes fall in three groups, each a
 * negative base plus a small offset: common, server and client. The constructors accept any int
 * without checking it against these constants. So errorCode() may return a value that matches none
 * of them.
 */
package com.brineza.vsafe;

public class VSafeException extends Exception {

	/**
	 * -2135949312 is 0x80B00000 as a 32-bit value, so the common codes run from 0x80B00001 to
	 * 0x80B00024. Each offset from 0x01 to 0x24 is used exactly once below, though they are not
	 * declared in numeric order.
	 */
	public static final int VSAFE_COMMON_BASE_ERROR = -2135949312;
	/**
	 * Example: 0x80B00000 + 0x08 = 0x80B00008, which is -2135949304 as an int, and the constructor
	 * turns it into the message "80b00008".
	 */
	public static final int VSAFE_SOCKET_CREATE_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0008; // 创建SOCKET失败
	public static final int VSAFE_SOCKET_CONNECT_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0009; // SOCKET连接失败
	public static final int VSAFE_SOCKET_SEND_DATA_FAILED = VSAFE_COMMON_BASE_ERROR + 0x000A; // socket发送数据失败
	public static final int VSAFE_SOCKET_RECV_DATA_FAILED = VSAFE_COMMON_BASE_ERROR + 0x000B; // socket接收数据失败
	public static final int VSAFE_SOCKET_RECV_ERROR_DATA = VSAFE_COMMON_BASE_ERROR + 0x000C; // socket接收到了错误数据
	public static final int VSAFE_KEY_MANAGER_FULL = VSAFE_COMMON_BASE_ERROR + 0x000D; // keyManager的key个数已经满
	public static final int VSAFE_KEY_MANAGER_INVALID = VSAFE_COMMON_BASE_ERROR + 0x000E; // keyManager不存在key
	public static final int VSAFE_PKCS5_PARSE_FAILED = VSAFE_COMMON_BASE_ERROR + 0x000F; // pkcs5_params解析失败
	public static final int VSAFE_GET_NEW_VEK_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0010; // 获取新的VEK失败
	public static final int VSAFE_GET_VEK_FROM_POOL_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0011; // 从 pool 中获取vek失败
	public static final int VSAFE_UPDATE_VEK_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0012; // 更新Vek失败
	public static final int VSAFE_DECRYPT_PAD_DATA_ERROR = VSAFE_COMMON_BASE_ERROR + 0x0013; // 解密补位数据错误
	public static final int VSAFE_SYM_ENCRYPT_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0014; // 对称加密失败
	public static final int VSAFE_READ_CONF_INI_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0015; // 读取配置文件失败
	public static final int VSAFE_GET_PUBLIC_KEY_FROM_CERT_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0016; // 从证书中获取公钥失败
	public static final int VSAFE_MESSAGE_CODE_NOT_VALID = VSAFE_COMMON_BASE_ERROR + 0x0017; // 报文无效
	public static final int VSAFE_MESSAGE_CODE_BUF_NOT_ENOUGH = VSAFE_COMMON_BASE_ERROR + 0x0018; // 报文缓冲区不够
	public static final int VSAFE_MESSAGE_CODE_ERROR_DATA_TYPE = VSAFE_COMMON_BASE_ERROR + 0x0019; // 报文数据类型错误
	public static final int VSAFE_DEVICE_ID_VERIFY_FAILED = VSAFE_COMMON_BASE_ERROR + 0x001B; // 设备 id 鉴别失败
	public static final int VSAFE_MAC_VERIFY_FAILED = VSAFE_COMMON_BASE_ERROR + 0x001C; // mAC 验证失败
	/**
	 * Offset 0x1A is declared after 0x1B and 0x1C; only the numeric values matter when codes are
	 * compared.
	 */
	public static final int VSAFE_RANDOM_VERIFY_FAILED = VSAFE_COMMON_BASE_ERROR + 0x001A; // 随机数验证失败
	public static final int VSAFE_SIGN_VERIFY_FAILED = VSAFE_COMMON_BASE_ERROR + 0x001D; // 签名验证不通过
	public static final int VSAFE_DEVICE_NOT_FOUND = VSAFE_COMMON_BASE_ERROR + 0x001E; // device未找到
	public static final int VSAFE_INVALID_REQUEST = VSAFE_COMMON_BASE_ERROR + 0x0020; // 无效请求
	public static final int VSAFE_CRYPTO_INIT_ERR = VSAFE_COMMON_BASE_ERROR + 0x001F;
	public static final int VSAFE_ERROR_B0_RECV = VSAFE_COMMON_BASE_ERROR + 0x0022; // 接收到B0响应
	public static final int VSAFE_OPEN_FILE_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0023; // open file failed
	public static final int VSAFE_PDU_SIZE_EXCEED = VSAFE_COMMON_BASE_ERROR + 0x0024; // PDU size exceed
	public static final int VSAFE_SMS_HMAC_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0021; // the short message HMAC hash generation failed
	/**
	 * Offsets 0x01 to 0x07 are declared here, at the end of the group, after all the higher
	 * offsets.
	 */
	public static final int VSAFE_INVALID_PARAM = VSAFE_COMMON_BASE_ERROR + 0x0005; // invalid parament
	public static final int VSAFE_DATA_LENGTH_ERROR = VSAFE_COMMON_BASE_ERROR + 0x0004; // length is bad
	public static final int VSAFE_CREATE_FILE_PATH_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0007; // create file path failed
	public static final int VSAFE_NEED_UPDATE_CERT_DATA = VSAFE_COMMON_BASE_ERROR + 0x0006; // need update cert data
	public static final int VSAFE_OPEN_CERT_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0003; // open cert failed
	public static final int VSAFE_OBTAIN_CERT_DATAS_FAILED = VSAFE_COMMON_BASE_ERROR + 0x0002; // obtain cert datas failed
	public static final int VSAFE_PARAM_SPACE_NOT_ENOUGH = VSAFE_COMMON_BASE_ERROR + 0x0001; // param space not enough

	/**
	 * -2132803584 is 0x80E00000, which is 0x300000 above the common base. The server codes
	 * therefore span 0x80E00001 to 0x80E0000C and cannot collide with the common or client codes.
	 */
	public static final int VSAFE_SERVER_BASE_ERROR = -2132803584;
	public static final int VSAFE_SERVER_APPLY_KEY_FAILED = VSAFE_SERVER_BASE_ERROR + 0x1;
	public static final int VSAFE_SERVER_DESTROY_KEY_FAILED = VSAFE_SERVER_BASE_ERROR + 0x2;
	public static final int VSAFE_SERVER_SET_TRAFFIC_ATTR_FAILED = VSAFE_SERVER_BASE_ERROR + 0x3;
	public static final int VSAFE_SERVER_GET_CALLBACK_INFO_FAILED = VSAFE_SERVER_BASE_ERROR + 0x4;
	public static final int VSAFE_SERVER_GET_LOG_CONFIG_FAILED = VSAFE_SERVER_BASE_ERROR + 0x5;
	public static final int VSAFE_SERVER_INIT_DEVICE_FAILED = VSAFE_SERVER_BASE_ERROR + 0x6;
	public static final int VSAFE_SERVER_ACCESS_DEVICE_FAILED = VSAFE_SERVER_BASE_ERROR + 0x7;
	public static final int VSAFE_SERVER_OPEN_CONTAINER_FAILED = VSAFE_SERVER_BASE_ERROR + 0x8;
	public static final int VSAFE_SERVER_LOGIN_DEVICE_FAILED = VSAFE_SERVER_BASE_ERROR + 0x9;
	public static final int VSAFE_SERVER_GET_AGENT_CONFIG_FAILED = VSAFE_SERVER_BASE_ERROR + 0xA;
	public static final int VSAFE_SERVER_START_MONITORING_FAILED = VSAFE_SERVER_BASE_ERROR + 0xB;
	public static final int VSAFE_SERVER_ZERO_KEYID = VSAFE_SERVER_BASE_ERROR + 0xC;


	/**
	 * -2136997888 is 0x80A00000, which is 0x100000 below the common base. The client offsets used
	 * are 0x01 to 0x08 and 0x14 to 0x1B, and the second run is declared out of order.
	 */
	public static final int VSAFE_CLIENT_BASE_ERROR = -2136997888;
	public static final int VSAFE_CLIENT_FORMAT_FAILED = VSAFE_CLIENT_BASE_ERROR + 0x01; // 格化失败
	public static final int VSAFE_CLIENT_INITIALIZE_FAILED = VSAFE_CLIENT_BASE_ERROR + 0x02; // 初始化失败
	public static final int VSAFE_CLIENT_JOIN_FAILED = VSAFE_CLIENT_BASE_ERROR + 0x03; // 做为 B 端加入电话会议
	public static final int VSAFE_CLIENT_KEY_UPDATE_FAILED = VSAFE_CLIENT_BASE_ERROR + 0x04; // 会中密钥更新失败
	public static final int VSAFE_CLIENT_ENCRYPT_FAILED = VSAFE_CLIENT_BASE_ERROR + 0x05; // 加密失败
	public static final int VSAFE_CLIENT_DECRYPT_FAILED = VSAFE_CLIENT_BASE_ERROR + 0x06; // 解密失败
	public static final int VSAFE_CLIENT_SIGNALING_FAILED = VSAFE_CLIENT_BASE_ERROR + 0x07; // 信令防护失败
	public static final int VSAFE_CLIENT_VERIFY_FAILED = VSAFE_CLIENT_BASE_ERROR + 0x08; // 信令验证失败
	/**
	 * Offsets 0x09 to 0x13 are not used in this group, so a client code in that span matches no
	 * constant here.
	 */
	public static final int VSAFE_CLIENT_CALLBACK_MESSAGE_ERR = VSAFE_CLIENT_BASE_ERROR + 0x0017; // 回调消息错误
	public static final int VSAFE_CLIENT_DEV_LOGIN_ERR = VSAFE_CLIENT_BASE_ERROR + 0x0019; // 设备登录错误(头戴式外设)
	public static final int VSAFE_CLIENT_KEY_MANAGE_ERR = VSAFE_CLIENT_BASE_ERROR + 0x0018; // 获取对称密钥管理错误
	public static final int VSAFE_CLIENT_GET_SERVE_INFO_ERR = VSAFE_CLIENT_BASE_ERROR + 0x0016; // 获取服务端地址错误
	public static final int VSAFE_CLIENT_SYM_INIT_ERR = VSAFE_CLIENT_BASE_ERROR + 0x001b; // 初始化对称加密错误
	public static final int VSAFE_CLIENT_DEV_NOT_FORMAT = VSAFE_CLIENT_BASE_ERROR + 0x001a; // 设备未格化(头戴式外设)
	public static final int VSAFE_CLIENT_CONFIG_INIT_ERR = VSAFE_CLIENT_BASE_ERROR + 0x0014; // 配置文件初始化错误
	public static final int VSAFE_CLIENT_CONFIG_READ_ERR = VSAFE_CLIENT_BASE_ERROR + 0x0015; // 读取配置文件错误






	/**
	 * It is set only by the constructors, and there is no setter, so the code stays fixed once the
	 * exception exists.
	 */
	private int errorCode;

	/**
	 * %08x prints the int's 32-bit two's-complement form, so VSAFE_CLIENT_FORMAT_FAILED
	 * (0x80A00001) gives the message "80a00001". A small positive code such as 5 would be
	 * zero-padded to "00000005".
	 */
	public VSafeException(int errorCode) {
		super(String.format("%08x", errorCode));
		this.errorCode = errorCode;
	}

	/**
	 * Uses the same hex message and keeps the underlying Throwable as the cause, so it appears in
	 * getCause() and in stack traces.
	 */
	public VSafeException(int errorCode, Throwable cause) {
		super(String.format("%08x", errorCode), cause);
		this.errorCode = errorCode;
	}

	/**
	 * Returns the raw int, which can be compared with the constants above; the message holds only
	 * its hex text.
	 */
	public int errorCode() {
		return errorCode;
	}
}
