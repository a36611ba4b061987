/*
 * Static helpers for unrelated jobs: string checks, IPv4 formatting and validation, running the
 * system ping, building Messages, Android version and device checks, websocket host and port from
 * an http(s) URL, and clearing or reading single-sign-on state kept through ServerSpUtil and
 * LoginSpUtil. The methods share no state; getWSUrl builds on getWSHost, and isIP builds on
 * isEmpty.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.os.Build;
import android.os.Message;
import android.text.format.Formatter;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

public class ToolsUtil {
    private static SRLog log = new SRLog(ToolsUtil.class.toString(), BaseAppConfigure.LOG_LEVE);

    public static boolean isEmpty(String value) {

        // Only null and "" count as empty; a string of spaces does not.
        return value == null || value.equals("");
    }

    public static boolean isEqualStr(String val, String value) {
        boolean isEqual = false;
        // Two nulls give false, not true.
        if (val != null && value != null) {
            isEqual = val.equals(value);
        }
        return isEqual;
    }

    /**
     * 讲int类型换位String类型
     */
    public static String toString(int value) {
        String num = "";
        try {
            num = String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;

    }


    public static String endpoint(String point, String point_0) {
        return  point + point_0;
    }

    public static String getNoNameSpaceEndPoint(String endPointSplit, String endPoint) {
        String noNameSpace = "";
        if (endPoint != null && !endPoint.equals("")) {
            noNameSpace = endPoint;
            if (endPointSplit != null && !endPointSplit.equals("")) {
                // split treats endPointSplit as a regex. For "ns:getUser" split on ":" the result
                // is "getUser"; for "a:b:c" it is only "b". With no separator found, the whole
                // endPoint is kept, and a null or empty endPoint gives "".
                String[] points = endPoint.split(endPointSplit);
                if (points != null && points.length > 1) {
                    noNameSpace = points[1];
                }
            }
        }
        return noNameSpace;
    }

    // int ip 转换成String ip

    public static String toIP(int intIp) {
        // formatIpAddress takes the lowest byte of the int as the first octet.
        String ip = Formatter.formatIpAddress(intIp);
        return ip;
    }


    public static boolean isIP(String addr) {
        if (isEmpty(addr)) {
            return false;
        }
        if (addr.length() < 7 || addr.length() > 15) {
            return false;
        }
        // The first octet must be 1 to 255, and the other three 0 to 255 with no leading zero.
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(addr);
        boolean ipAddress = mat.find();
        if (ipAddress) {
            String[] ips = addr.split("\\.");
            if (ips.length == 4) {
                try {
                    for (String ip : ips) {
                        if (Integer.parseInt(ip) < 0 || Integer.parseInt(ip) > 255) {
                            ipAddress = false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    ipAddress = false;
                }
            } else {
                ipAddress = false;
            }
        }
        return ipAddress;
    }

    public static boolean ping(String server, int waitTime) {
        String realServer = server;
        boolean bret = false;
        // cmd is only used in the success log; the process runs from the argument array below.
        String cmd = "ping -c " + waitTime + " " + realServer;

        Process process = null;
        BufferedReader in = null;
        try {
            // 按参数传入，避免地址中的空格拆出额外参数
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(waitTime), realServer});//执行ping指令
            if (process == null) {
                log.E("ping fail:process is null.");
                return false;
            }
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String contentLine = "";
            // The output is read to its end before waitFor, so a full output pipe cannot leave
            // ping blocked.
            while ((contentLine = in.readLine()) != null) {
                log.E(contentLine);
            }

            int status = process.waitFor();
            // Only exit status 0 counts as reachable; any exception leaves the result false.
            if (status == 0) {
                log.E("exec cmd success:" + cmd);
                bret = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } finally {
            if (process != null) {
                // Runs on every path, including the exception paths, so the child process is
                // always cleaned up.
                process.destroy();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bret;
    }

    public static String replaceStr(String in) {
        if (isEmpty(in)) {
            return "";
        }

        // Only tabs, carriage returns and newlines are removed; spaces stay.
        Pattern p = Pattern.compile("\t|\r|\n"); // 建立 pattern 物件
        Matcher m = p.matcher(in);   // 建立 matcher 比較器物件
        String out = m.replaceAll("");          // 取代

        return out;


    }

    public static boolean isUseHardEncode() {
        boolean isUse = true;
        // Hard encoding needs API 21 or later, and is also turned off when the PlatFormTypeUtil
        // platform check below returns true.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isUse = true;
            if (PlatFormTypeUtil.isHuaWeiTV()) {
                isUse = false;
            }

            log.E("isUseHardEncode...." + (isUse ? "true" : "false") + ".");
        } else {
            isUse = false;
            log.E("isUseHardEncode...." + (isUse ? "true" : "false") + ".");
        }
        return isUse;
    }

    public static Message getMessage(int  msgId, int arg1){
        // Only what and arg1 are set; all other fields keep their defaults.
        Message message = new Message();
        message.what = msgId;
        message.arg1 = arg1;
        return message;
    }


    public static boolean is811(){
        // Exact, case-sensitive match on Build.DEVICE.
        if(Build.DEVICE != null && Build.DEVICE.equals("XBHV811")){
            return true;
        }

        return false;
    }


    public static boolean is3399(){
        if(Build.DEVICE != null && Build.DEVICE.equals("rk3399_mid_norco")) {

            return true;
        }

        return false;
    }



    public static void clearTempAccount(){
        // The two restore calls come first. Then an empty domain and ten empty account fields are
        // saved, and the again flag is cleared.
        ServerSpUtil.getInstance().restoreDoMain();
        LoginSpUtil.getInstance().restoreAccountInfo();
        ServerSpUtil.getInstance().onSaveCorrectDoMain("");
        LoginSpUtil.getInstance().onSaveCorrectAccountInfo("","","","","","","","","","");
        LoginSpUtil.getInstance().setAgainState(false);
        log.E("clearTempAccount...ShareUtil...."+"清除单点登录的数据......");
    }

    public static boolean isSignLogin(){

        // Signed in only when the saved correct domain is non-null and non-empty, so the empty
        // domain written by clearTempAccount reads as signed out.
        return !StringUtil.isEmptyOrNull(ServerSpUtil.getInstance().getCorrectDoMain());

    }

    public static boolean whetherGetData(){
       boolean isAgain = LoginSpUtil.getInstance().getAgainState();
        log.E("whetherGetData...ShareUtil.... isAgain:" +isAgain);
        return isAgain;

    }

    public static String getWSHost(String url){
        try {
            if(StringUtil.isEmptyOrNull(url)){
                return "";
            }
            // A null, empty or malformed URL gives "", with the parse error only printed.
            URL aURL = new URL(url);
            return aURL.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWSPort(String url){
        try {
            if(StringUtil.isEmptyOrNull(url)){
                return "";
            }
            URL aURL = new URL(url);
            String portStr = "";
            int port = aURL.getPort();
            portStr = port+"";
            // When the URL has no explicit port, getPort returns -1, and this gives "" rather than
            // the scheme's default port.
            if(aURL.getPort()==-1){
                portStr = "";
            }
            return portStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWSUrl(String url){
        String wss = "ws";
        if(!StringUtil.isEmptyOrNull(url) && url.startsWith("https")){
            wss = "wss";
        }
        return wss+"://"+getWSHost(url);
    }
}
