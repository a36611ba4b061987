/*
 * Turns a failed password-rule result into a localized message for a toast. getFormatErrorMessage
 * picks a template by the result's code and joins string resources with the result's min, max and
 * formatMsg values. For codes 2 and 4 it first passes formatMsg through getFormatMessage, which
 * expands a list of numeric type codes into localized type names.
 */
package org.fenratia.login;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srregister.FormatInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PwdRulesMsgUtil {
    static SRLog log = new SRLog(PwdRulesMsgUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * code 1：密码长度要在限定范围内
     * code 2：密码长度在范围内，并且含指定类型
     * code 3：不含规则类型
     * code 4：不包含字符类型
     * code 5： 密码不能包含昵称、账号、邮箱、手机号字符
     * code 6： 密码不能含有规定位数连续字符
     */
    public static String getFormatErrorMessage(FormatInfo result) {
        // A null result gives an empty string, and so does any code outside 1 to 6 at the end of
        // the method.
        if (result == null) {
            return "";
        }
        if (result.getCode() == 1) {   //密码长度要在限定范围内
            // For example, a result with min 8 and max 16 yields app_input + "8-16" + app_num_pwd.
            return EnContext.get().getResources().getString(R.string.app_input)+result.getMin()+"-"+result.getMax()+EnContext.get().getResources().getString(R.string.app_num_pwd);
        } else if (result.getCode() == 2) {  //密码长度在范围内，并且含指定类型
            return EnContext.get().getResources().getString(R.string.app_input)+result.getMin()+"-"+result.getMax()+
                    EnContext.get().getResources().getString(R.string.app_num_include)+ getFormatMessage(result.getFormatMsg())+
                    EnContext.get().getResources().getString(R.string.app_pwd);
        } else if (result.getCode() == 3) {  //不含规则类型
            // Code 3 appends formatMsg as it arrives, while code 4 below expands it through
            // getFormatMessage, so only code 4 expects numeric type codes.
            return EnContext.get().getResources().getString(R.string.app_pwd_no_include)+result.getFormatMsg();
        } else if (result.getCode() == 4) {  //不包含字符类型
            return EnContext.get().getResources().getString(R.string.app_pwd_no_include)+getFormatMessage(result.getFormatMsg());
        } else if (result.getCode() == 5) { //密码不能包含昵称、账号、邮箱、手机号字符
            return EnContext.get().getResources().getString(R.string.app_pwd_limit);
        } else if (result.getCode() == 6) { //密码不能含有规定位数连续字符
            // formatMsg is placed as-is between the two resource strings, so it is expected to
            // hold the limit of consecutive characters.
            return EnContext.get().getResources().getString(R.string.app_pwd_no_continuous)+result.getFormatMsg()+
                    EnContext.get().getResources().getString(R.string.app_pwd_no_continuous_limit);
        }
        return "";
    }

    /**
     * Splits on the ideographic comma and keeps only tokens "0" to "7", mapping each to its
     * localized name. Empty and unknown tokens are skipped, and results are joined with the same
     * comma. The first name is assigned directly, so no separator comes first. For example,
     * "0、2、9" gives app_capital_letters + "、" + app_digital, and 9 is dropped.
     */
    private static String getFormatMessage(String formatMsg) {
        String content = "";
        if (StringUtil.isEmptyOrNull(formatMsg)) {
            return content;
        }
        // The same ideographic comma used to join the output is used to split here, so input order
        // is kept in the message.
        String contentArray[] = formatMsg.split("、");
        if (contentArray != null && contentArray.length > 0) {
            for (int i = 0; i < contentArray.length; i++) {
                String contentStr = contentArray[i];
                if (!StringUtil.isEmptyOrNull(contentStr)) {
                    if (contentStr.equals("0")) {   //0大写字母
                        if (!StringUtil.isEmptyOrNull(content)) {
                            content = content + "、" + EnContext.get().getResources().getString(R.string.app_capital_letters);
                        } else {
                            content = EnContext.get().getResources().getString(R.string.app_capital_letters);
                        }
                    } else if (contentStr.equals("1")) {  //1小写字母
                        if (!StringUtil.isEmptyOrNull(content)) {
                            content = content + "、" + EnContext.get().getResources().getString(R.string.app_lowercase_letters);
                        } else {
                            content = EnContext.get().getResources().getString(R.string.app_lowercase_letters);
                        }
                    } else if (contentStr.equals("2")) {  //2数字
                        if (!StringUtil.isEmptyOrNull(content)) {
                            content = content + "、" + EnContext.get().getResources().getString(R.string.app_digital);
                        } else {
                            content = EnContext.get().getResources().getString(R.string.app_digital);
                        }

                    } else if (contentStr.equals("3")) {  //3特殊字符
                        if (!StringUtil.isEmptyOrNull(content)) {
                            content = content + "、" + EnContext.get().getResources().getString(R.string.app_special_characters);
                        } else {
                            content = EnContext.get().getResources().getString(R.string.app_special_characters);
                        }
                    } else if (contentStr.equals("4")) {  //4账号
                        if (!StringUtil.isEmptyOrNull(content)) {
                            content = content + "、" + EnContext.get().getResources().getString(R.string.app_account);
                        } else {
                            content = EnContext.get().getResources().getString(R.string.app_account);
                        }
                    } else if (contentStr.equals("5")) {  //5邮箱
                        if (!StringUtil.isEmptyOrNull(content)) {
                            content = content + "、" + EnContext.get().getResources().getString(R.string.app_email);
                        } else {
                            content = EnContext.get().getResources().getString(R.string.app_email);
                        }
                    } else if (contentStr.equals("6")) {  //6手机号
                        if (!StringUtil.isEmptyOrNull(content)) {
                            content = content + "、" + EnContext.get().getResources().getString(R.string.app_phone);
                        } else {
                            content = EnContext.get().getResources().getString(R.string.app_phone);
                        }
                    }else if(contentStr.equals("7")){ //7昵称
                        if (!StringUtil.isEmptyOrNull(content)) {
                            content = content + "、"+ EnContext.get().getResources().getString(R.string.app_nike_name);
                        } else {
                            content = EnContext.get().getResources().getString(R.string.app_nike_name);
                        }
                    }
                }
            }
        }
        return content;
    }
}
