/*
 * Reads the device's network state and addressing on Android: whether a connection is up, and the
 * IP, netmask, gateway, DNS and MAC of the active link. getNetInfo is the entry point and picks a
 * source by connection type. Wi-Fi values come from WifiManager and its DHCP info, converted by
 * intIP2StringIP. Ethernet values come from the interface list built by getAllNetInterface, plus
 * getprop and busybox child processes run per interface. MAC lookups fall back from one source to
 * another, ending in reads of the eth0 sysfs file through readFileNet.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.NetEntry;

/**
 * 网络相关
 *
 */
public class NetUtil {
	private static SRLog log = new SRLog(NetUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

	/**
	 * 获取所有以太网
	 * 
	 * @return
	 */
	public static String[] getAllNetInterface() {
		// An interface name is added once for each non-loopback IPv4 address it carries, so a name
		// can appear more than once; only names starting with "eth" are kept.
		List<String> eths = new ArrayList<String>();
		try {
			for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces(); networkInterfaces.hasMoreElements();) {
				NetworkInterface networkInterface = networkInterfaces
						.nextElement();
				for (Enumeration<InetAddress> inetAddresses = networkInterface
						.getInetAddresses(); inetAddresses.hasMoreElements();) {
					InetAddress inetAddress = inetAddresses.nextElement();
					if (inetAddress instanceof Inet6Address) {
						continue;
					}
					if ("127.0.0.1".equals(inetAddress.getHostAddress())) {
						continue;
					}
					if (networkInterface.getName().substring(0, 3)
							.equals("eth")) { // 判断是否是以太网
						eths.add(networkInterface.getName());
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Returns null, not an empty array, when no Ethernet interface matched or enumeration
		// failed.
		int count = eths.size();
		String[] dataSource = null;
		if (count > 0) {
			dataSource = new String[count];
			for (int i = 0; i < count; i++) {
				dataSource[i] = eths.get(i);
			}
		}
		return dataSource;
	}

	/*
	 * 获得网络连接状态
	 * 
	 * @param context
	 * 
	 * @return
	 */

	public static boolean isConnectNet(Context context) {
		// A null context, no active network, or a network not yet connected all give false.
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
		if (mobNetInfo != null && mobNetInfo.isConnected()) {
			return true;
		} else {
			// 没有网络连接
			return false;
		}
	}

	/**
	 * 获取网络信息 :IP 子网掩码 网关
	 * 
	 * @param context
	 * @return
	 */
	public static NetEntry getNetInfo(Context context) {
		if (context == null)
			return null;
		NetEntry netEntry = new NetEntry();
		NetworkInfo activeNet = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		activeNet = connectivityManager.getActiveNetworkInfo();

		DhcpInfo dhcpInfo = null;
		WifiManager wm = null;
		String strMacAddr = "";
		String ipAddress = "";
		String netMask = "";
		String netGate = "";
		String serverAddress = "";
		String dns = "";
		// The output fields stay empty strings when the network is disconnected or mobile; only
		// the Wi-Fi and Ethernet branches fill them.
		if (activeNet == null || !activeNet.isConnected()) {

		} else if (activeNet.getType() == ConnectivityManager.TYPE_MOBILE) {

		} else if (activeNet.getType() == ConnectivityManager.TYPE_WIFI) {
			// 通过wifi
			// 获取DhcpInfo
			wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			dhcpInfo = wm.getDhcpInfo();
			// 获得 IP
			ipAddress = intIP2StringIP(wm.getConnectionInfo().getIpAddress());
			try {
				// A SocketException leaves the MAC as an empty string.
				strMacAddr = getWifiMacAddress();
			} catch (SocketException e) {
				e.printStackTrace();
			}
			netMask = intIP2StringIP(dhcpInfo.netmask);
			netGate = intIP2StringIP(dhcpInfo.gateway);
			serverAddress = intIP2StringIP(dhcpInfo.serverAddress);
			dns = intIP2StringIP(dhcpInfo.dns1);
		} else if (activeNet.getType() == ConnectivityManager.TYPE_ETHERNET) {
			// 通过以太网，逐个网卡读取，最后一个网卡的信息生效
			String[] etherName = getAllNetInterface();
			if (etherName != null && etherName.length > 0) {
				for (int i = 0; i < etherName.length; i++) {
					String ethernameStr = etherName[i];
					String dns1 = NetUtil.getLocalDNS(ethernameStr);
					String subnetMask = NetUtil.getLocalMask(ethernameStr);
					String gateway = NetUtil.getLocalGATE(ethernameStr);
					String macstr = getLocalMac();
					String IP_Ethernet = "";
					try {
						IP_Ethernet = NetUtil.getIpAddress(ethernameStr);
					} catch (SocketException e) {
						e.printStackTrace();
					}
					String str = "";
					if (StringUtil.isEmptyOrNull(dns1)
							|| StringUtil.isEmptyOrNull(subnetMask)) {
						if (!StringUtil.isEmptyOrNull(IP_Ethernet)) {
							String[] split = IP_Ethernet.split("\\.");
							if (split != null && split.length > 0) {
								for (int j = 0; j < split.length - 1; j++) {
									str += split[j] + ".";
								}
							}
						}
					}
					// A missing DNS or gateway is guessed as host 1 on the same first three
					// octets, e.g. "192.168.1." + "1" gives 192.168.1.1.
					if (StringUtil.isEmptyOrNull(dns1)) {
						dns = str + "1";
					} else {
						dns = dns1;
					}

					// A missing mask defaults to a /24 mask.
					if (StringUtil.isEmptyOrNull(subnetMask)) {
						netMask = "255.255.255.0";
					} else {
						netMask = subnetMask;
					}

					if (StringUtil.isEmptyOrNull(gateway)) {
						netGate = str + "1";
					} else {
						netGate = gateway;
					}

					// If busybox gives no MAC, eth0's hardware address is read through
					// NetworkInterface instead.
					if (StringUtil.isEmptyOrNull(macstr)) {
						strMacAddr = getWireMac();
					} else {
						strMacAddr = macstr;
					}
					ipAddress = IP_Ethernet;
				}
			}
		}
		netEntry.setIpAdress(ipAddress);
		netEntry.setGateWay(netGate);
		netEntry.setNetMask(netMask);
		netEntry.setMacAdress(strMacAddr);
		netEntry.setDns(dns);
		return netEntry;
	}

	/**
	 * Returns the colon-separated uppercase MAC of the interface named wlan0, or null if there is
	 * none or it has no hardware address; the other interfaces are only logged.
	 */
	public static String getWifiMacAddress() throws SocketException {
		Enumeration<NetworkInterface> interfaces = NetworkInterface
				.getNetworkInterfaces();
		Log.d("TEST_BUG", " interfaceName = " + interfaces);
		String macAddr = null;
		while (interfaces.hasMoreElements()) {
			NetworkInterface networkInterface = interfaces.nextElement();
			byte addrBytes[];
			String macAddrStr;
			addrBytes = networkInterface.getHardwareAddress();
			if (addrBytes == null || addrBytes.length == 0)
				continue;
			StringBuilder addrStr = new StringBuilder();
			// Each byte becomes two hex digits plus a colon, e.g. bytes 0x0A, 0xFF give "0A:FF:";
			// the trailing colon is then removed.
			for (byte b : addrBytes)
				addrStr.append(String.format("%02X:", b));

			if (addrStr.length() > 0)
				addrStr.deleteCharAt(addrStr.length() - 1);
			macAddrStr = addrStr.toString();
			Log.d("TEST_BUG", "interfaceName=" + networkInterface.getName()
					+ ", mac=" + macAddrStr);

			if (networkInterface.getName().equals("wlan0")) {
				String interfaceName = networkInterface.getName();
				if (interfaceName.equals("wlan0")) {
					Log.d("TEST_BUG", " interfaceName =" + interfaceName
							+ ", mac=" + macAddrStr);
					macAddr = macAddrStr;
				}
			}

		}
		return macAddr;
	}

	/**
	 * Reads the whole file in 8192-char chunks; any failure is logged and yields an empty string
	 * instead of partial text.
	 */
	private static String readFileNet(String Path) {
		StringBuffer retStr = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new FileReader(Path));
			char[] ch = new char[8192];
			while (true) {
				int ret = br.read(ch);
				if (ret == -1) {
					break;
				} else {
					retStr.append(String.valueOf(ch, 0, ret));
				}
			}
			br.close();
		} catch (Exception e) {
			log.E("获取异常readFileNet  " + e.getLocalizedMessage());
			return "";
		}
		return retStr.toString();
	}

	/**
	 * 读取eth0网卡的MAC地址
	 * 
	 * @return
	 */
	public static String localMac() {
		// Keeps the first 17 characters, the length of a colon-separated six-byte MAC, which also
		// drops a trailing newline. A missing file reads as "", so substring throws, and the catch
		// turns that into an empty string.
		String retStr = "";
		String path = "/sys/class/net/eth0/address";
		try {
			retStr = readFileNet(path);
			retStr = retStr.toUpperCase();
			retStr = retStr.substring(0, 17);
		} catch (Exception e) {
			log.E("获取异常 mac " + path);
			return "";
		}
		return retStr;
	}

	/**
	 * 读取eth0网卡的地址文件
	 * 
	 * @return
	 */
	public static String localDNS() {
		// Same read as localMac on the eth0 address file: uppercased, cut to 17 characters, and an
		// empty string on failure.
		String retStr = "";
		String path = "/sys/class/net/eth0/address";
		try {
			retStr = readFileNet(path);
			retStr = retStr.toUpperCase();
			retStr = retStr.substring(0, 17);
		} catch (Exception e) {
			log.E("获取异常 mac " + path);
			return "";
		}
		return retStr;
	}

	/**
	 * 获取有线网卡的MAC地址
	 * 
	 * @return
	 */
	public static String getWireMac() {
		// Returns null on any failure, including when there is no eth0 interface and getByName
		// yields null.
		String macSerial = null;
		try {
			NetworkInterface iF = NetworkInterface.getByName("eth0");
			byte[] addr = iF.getHardwareAddress();
			StringBuffer buf = new StringBuffer();

			for (int i = 0; i < addr.length; i++) {
				if (i != 0) {
					buf.append(':');
				}
				// Masking with 0xFF keeps negative bytes positive, and a one-digit result gets a
				// leading zero, e.g. 0x0A gives "0a", which is uppercased at the end.
				String s = Integer.toHexString(addr[i] & 0xFF);
				buf.append(s.length() == 1 ? 0 + s : s);
			}
			macSerial =buf.toString().toUpperCase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return macSerial;
	}

	/**
	 * 获得本机的MAC地址
	 * 
	 * @return 返回MAC地址，字符串的形式
	 */
	private static String getLocalMac() {
		String macstr = "";
		java.lang.Process pro = null;
		BufferedReader br = null;
		try {
			// Scans busybox ifconfig output for the first line containing HWaddr; finding it ends
			// the loop.
			pro = Runtime.getRuntime().exec("busybox ifconfig");
			InputStreamReader inStream = new InputStreamReader(pro.getInputStream());
			br = new BufferedReader(inStream);
			String result = null;
			String line;
			while ((line = br.readLine()) != null) {
				if (line.contains("HWaddr")) {
					result = line;
					break;
				}
				Log.i("test", "line: " + line);
			}
			Log.i("test", "result: " + result);
			if (result == null) {
				return macstr;
			}
			if (result.length() > 0 && (result.contains("HWaddr"))) {
				// Takes the text after the HWaddr label, dropping the line's last character.
				macstr = result.substring(result.indexOf("HWaddr") + 6, result.length() - 1);
				System.out.println("Mac:" + macstr + " Mac.length: " + macstr.length());
			}
		} catch (Exception e) {
			// If the command cannot run, falls back to reading eth0's sysfs address file.
			log.E("获取mac地址异常");
			macstr = localMac();
		} finally {
			// The reader and child process are released on every path, including the early return.
			if (null != br) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != pro) {
				pro.destroy();
			}
		}
		return macstr;
	}

	/**
	 * 将一个整数形式的IP地址转化为字符串格式的形式
	 * 
	 * @param i
	 *            根据wifimanager对象获得的ip地址
	 * @return 字符串格式的ip地址
	 */
	private static String intIP2StringIP(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * 获取有线网的IP地址
	 * 
	 * @param interfaceName
	 *            "eth0" 有线网 wlan0 WiFi
	 * @return
	 */
	public static String getIpAddress(String interfaceName) throws SocketException {
		try {
			// Returns the first non-loopback IPv4 address of the interface with the given name, or
			// null if it has none or enumeration fails; the break leaves only the address loop.
			String ipAddr = null;
			for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces(); networkInterfaces.hasMoreElements();) {
				NetworkInterface networkInterface = networkInterfaces.nextElement();
				if (networkInterface.getName().equals(interfaceName)) {
					for (Enumeration<InetAddress> inetAddresses = networkInterface
							.getInetAddresses(); inetAddresses.hasMoreElements();) {
						InetAddress inetAddress = inetAddresses.nextElement();
						if (inetAddress instanceof Inet6Address) {
							continue;
						}
						if ("127.0.0.1".equals(inetAddress.getHostAddress())) {
							continue;
						}
						ipAddr = inetAddress.getHostAddress();
						break;
					}
				}
			}
			return ipAddr;
		} catch (SocketException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 判断 IP地址
	 * 
	 * @param ip
	 * @return true：是 false：不是
	 */
	public static boolean isIP(String ip) {
		// Rejects lengths outside 7..15, the shortest and longest dotted IPv4 forms, before
		// running the regex.
		if (ip.length() < 7 || ip.length() > 15 || "".equals(ip)) {
			return false;
		}
		String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(ip);
		return m.matches();
	}

	/**
	 * 取dns主机地址
	 * 
	 * @return
	 */
	public static String getLocalDNS(String InterfaceName) {
		// Reads the first output line of getprop for the interface's DHCP dns1 property; an
		// IOException gives an empty string, and the reader and process are closed either way.
		String result = "";
		Process p = null;
		BufferedReader dnsReader = null;
		try {
			p = Runtime.getRuntime().exec("getprop dhcp." + InterfaceName + ".dns1");
			String ret = "";
			dnsReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			ret = dnsReader.readLine();
			result = ret;
		} catch (IOException e) {
			if (null != dnsReader) {
				try {
					dnsReader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (null != p) {
				p.destroy();
			}
			result = "";
			e.printStackTrace();
		} finally {
			if (null != dnsReader) {
				try {
					dnsReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != p) {
				p.destroy();
			}
		}
		return result;
	}

	/**
	 * 取网关地址
	 * 
	 * @return
	 */
	public static String getLocalGATE(String InterfaceName) {
		// Same getprop read for the gateway property, but an IOException leaves null rather than
		// an empty string.
		String result = null;
		Process p = null;
		BufferedReader gReader = null;
		try {
			p = Runtime.getRuntime().exec("getprop dhcp." + InterfaceName + ".gateway");
			String ret = "";
			gReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			ret = gReader.readLine();
			result = ret;
		} catch (IOException e) {
		} finally {
			if (null != gReader) {
				try {
					gReader.close();
				} catch (IOException e) {
				}
			}
			if (null != p) {
				p.destroy();
			}
		}
		return result;
	}

	/**
	 * 取子网掩码
	 * 
	 * @return
	 */
	public static String getLocalMask(String InterfaceName) {
		// Same getprop read for the mask property; an IOException gives null.
		String result = null;
		Process p = null;
		BufferedReader macReader = null;

		try {
			p = Runtime.getRuntime().exec("getprop dhcp." + InterfaceName + ".mask");
			String ret = "";
			macReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			ret = macReader.readLine();
			result = ret;
		} catch (IOException e) {
		} finally {
			if (null != macReader) {
				try {
					macReader.close();
				} catch (IOException e) {
				}
			}
			if (null != p) {
				p.destroy();
			}
		}
		return result;
	}
}
