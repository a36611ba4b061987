/*
 * Interprets a password policy held in PwdCheckInfo in two ways. The first passwordCheck overload
 * lists every active rule as FormatInfo entries. The second tests a concrete password and returns
 * the first rule it breaks, or null if it passes. Both overloads share getFormatCheck and
 * getInputCheck, which decode four-character flag strings, and they identify rules by type codes 1
 * to 6: length, length with character classes, forbidden words, account details, case variants and
 * consecutive characters. isPhone and isEmail are separate account-shape checks.
 */
package org.fenratia.huijian.business.srRegister.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srregister.FormatInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PwdCheckUtil {
    static SRLog log = new SRLog(PwdCheckUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Returns null only for a null policy, and otherwise always starts with one length entry: type
     * 2 with the class codes when formatCheck enables a class, type 1 otherwise. E.g. min 8, max
     * 16, formatCheck "1100", others "abc,123" and caseSensitive 1 give (2, 8, 16, "0、1"), (3,
     * "abc、123") and (5, "").
     */
    public static List<FormatInfo> passwordCheck(PwdCheckInfo pwdCheckInfo) {
        if (pwdCheckInfo == null)
            return null;
        List<FormatInfo> formatInfos = new ArrayList<>();
        int minLength = pwdCheckInfo.getMinLength();
        int maxLength = pwdCheckInfo.getMaxLength();
        FormatInfo formatInfo = getFormatCheck(pwdCheckInfo.getFormatCheck());
        if (formatInfo == null) {
            formatInfos.add(new FormatInfo(1, minLength, maxLength));
        } else {
            formatInfos.add(new FormatInfo(2, minLength, maxLength, formatInfo.getFormatMsg()));
        }

        String others = pwdCheckInfo.getOthers();
        if (!StringUtil.isEmptyOrNull(others)) {
            String newOthers = others.replaceAll(",", "、");
            formatInfos.add(new FormatInfo(3, newOthers));
        }
        // Empty password and details are passed, so nothing can be reported as broken; only the
        // message codes of the enabled checks are used.
        FormatInfo inputCheckInfo = getInputCheck(pwdCheckInfo.getInputCheck(), "", "", "", "", "");
        if (inputCheckInfo != null) {
            formatInfos.add(new FormatInfo(4, inputCheckInfo.getFormatMsg()));
        }

        int caseSensitive = pwdCheckInfo.getCaseSensitive();
        if (1 == caseSensitive) {
            formatInfos.add(new FormatInfo(5, ""));
        }

        int continuous = pwdCheckInfo.getContinuous();
        int continuousNum = pwdCheckInfo.getContinuousNum();
        if (1 == continuous && continuousNum > 0) {
            formatInfos.add(new FormatInfo(6, continuousNum + ""));
        }

        return formatInfos;
    }

    /**
     * Rules are tried in a fixed order, so only the earliest broken one is reported; pwd must be
     * non-null. E.g. min 8, max 16, formatCheck "1000" and pwd "abcdefgh" fail the uppercase
     * lookahead and return (2, 8, 16, "0").
     */
    public static FormatInfo passwordCheck(PwdCheckInfo pwdCheckInfo, String pwd, String account,
                                           String corporationCode, String email, String nickName) {
        if (pwdCheckInfo == null)
            return null;
        boolean isVerify = true;
        int len = pwd.length();
        int minLength = pwdCheckInfo.getMinLength();
        int maxLength = pwdCheckInfo.getMaxLength();
        if (len > maxLength || len < minLength) {
            isVerify = false;
        }
        FormatInfo formatInfo = getFormatCheck(pwdCheckInfo.getFormatCheck());
        String msg = "";
        if (formatInfo != null) {
            String format = formatInfo.getFormat();
            msg = formatInfo.getFormatMsg();
            Pattern p = Pattern.compile(format);
            Matcher m = p.matcher(pwd);
            // Each lookahead only requires its class to appear somewhere after the match start, so
            // the order of characters in pwd does not matter.
            if (!m.find())
                isVerify = false;
        }
        if (!isVerify) {
            // msg is non-empty whenever a class rule exists, because getFormatCheck adds a code
            // for every enabled flag.
            if (!StringUtil.isEmptyOrNull(msg)) {
                return new FormatInfo(2, minLength, maxLength, msg);
            } else {
                return new FormatInfo(1, minLength, maxLength);
            }
        }

        String others = pwdCheckInfo.getOthers();
        if (!StringUtil.isEmptyOrNull(others)) {
            boolean isExist = false;
            // Any comma-separated entry found anywhere in pwd, matched case-sensitively, fails the
            // rule, e.g. others "abc,123" rejects "x123yz"; the message lists all entries.
            String[] split = others.split(",");
            for (String s : split) {
                if (pwd.contains(s)) {
                    isExist = true;
                    break;
                }
            }
            if (isExist)
                return new FormatInfo(3, others.replaceAll(",", "、"));
        }
        FormatInfo inputCheckInfo = getInputCheck(pwdCheckInfo.getInputCheck(), pwd, account, corporationCode,
                email, nickName);
        if (inputCheckInfo != null) {
            String format = inputCheckInfo.getFormat();
            // getInputCheck returns its verdict as the text "true" or "false" in the format field.
            if (format.equals("false")) {
                return new FormatInfo(4, inputCheckInfo.getFormatMsg());
            }
        }

        int caseSensitive = pwdCheckInfo.getCaseSensitive();
        // A value found in the lowercased password but not in the password as typed fails, e.g.
        // "Tom" fails for "abTOM1" and passes for "abTom1".
        if (1 == caseSensitive) {
            String s = pwd.toLowerCase();
            // Only account, corporationCode and nickName are compared here, not email.
            if ((!StringUtil.isEmptyOrNull(account) && !pwd.contains(account) && s.contains(account.toLowerCase()))
                    || (!StringUtil.isEmptyOrNull(corporationCode) && !pwd.contains(corporationCode) && s.contains(corporationCode.toLowerCase()))
                    || (!StringUtil.isEmptyOrNull(nickName) && !pwd.contains(nickName) && s.contains(nickName.toLowerCase())))
                return new FormatInfo(5, "");
        }

        int continuous = pwdCheckInfo.getContinuous();
        int continuousNum = pwdCheckInfo.getContinuousNum();
        if (1 == continuous && continuousNum > 0) {
            // With continuousNum 3, "xabc1" is rejected because the run "abc" is three characters
            // long.
            int continuousF = continuous(pwd.toCharArray());
            if (continuousF >= continuousNum)
                return new FormatInfo(6, continuousNum + "");
        }
        return null;
    }

    /**
     * The first four characters flag uppercase, lowercase, digit and symbol (neither word
     * character nor whitespace), so a non-empty formatCheck needs at least four characters. E.g.
     * "1010" gives "(?=.*?[A-Z])(?=.*?[0-9])" with codes "0、2", and "0000" gives null.
     */
    private static FormatInfo getFormatCheck(String formatCheck) {
        if (!StringUtil.isEmptyOrNull(formatCheck)) {
            String format = "";
            String msg = "";
            if (formatCheck.charAt(0) == '1') {
                format += "(?=.*?[A-Z])";
                msg = "0";
            }
            if (formatCheck.charAt(1) == '1') {
                format += "(?=.*?[a-z])";
                if (!StringUtil.isEmptyOrNull(msg)) {
                    msg += "、1";
                } else {
                    msg = "1";
                }
            }
            if (formatCheck.charAt(2) == '1') {
                format += "(?=.*?[0-9])";
                if (!StringUtil.isEmptyOrNull(msg)) {
                    msg += "、2";
                } else {
                    msg = "2";
                }
            }
            if (formatCheck.charAt(3) == '1') {
                format += "(?=.*?[^\\w\\s])";
                if (!StringUtil.isEmptyOrNull(msg)) {
                    msg += "、3";
                } else {
                    msg = "3";
                }
            }
            if (!StringUtil.isEmptyOrNull(format))
                return new FormatInfo(2, format, msg);
        }
        return null;
    }

    /**
     * Uses the same four-flag layout for account, corporation code, email and nickname, with
     * message codes 4 to 7. A detail fails only when it is non-empty, since every string contains
     * "". E.g. inputCheck "1001", pwd "abTom1" and nickName "Tom" give verdict "false" with "4、7".
     */
    private static FormatInfo getInputCheck(String inputCheck, String pwd, String account,
                                            String corporationCode, String email, String nickName) {
        if (!StringUtil.isEmptyOrNull(inputCheck)) {
            boolean isVerify = true;
            String msg = "4";
            if (inputCheck.charAt(0) == '1') { //包含账号
                if (pwd.contains(account) && !StringUtil.isEmptyOrNull(account)) {
                    isVerify = false;
                }
            } else {
                msg = "";
            }
            if (inputCheck.charAt(1) == '1') { //企业码
                if (!StringUtil.isEmptyOrNull(msg)) {
                    msg += "、5";
                } else {
                    msg = "5";
                }
                if (pwd.contains(corporationCode) && !StringUtil.isEmptyOrNull(corporationCode)) {
                    isVerify = false;
                }
            }
            if (inputCheck.charAt(2) == '1') { //邮箱
                if (!StringUtil.isEmptyOrNull(msg)) {
                    msg += "、6";
                } else {
                    msg = "6";
                }
                if (pwd.contains(email) && !StringUtil.isEmptyOrNull(email)) {
                    isVerify = false;
                }
            }
            if (inputCheck.charAt(3) == '1') { //昵称
                if (!StringUtil.isEmptyOrNull(msg)) {
                    msg += "、7";
                } else {
                    msg = "7";
                }
                if (pwd.contains(nickName) && !StringUtil.isEmptyOrNull(nickName)) {
                    isVerify = false;
                }
            }
            if (!StringUtil.isEmptyOrNull(msg))
                return new FormatInfo(4, isVerify + "", msg);
        }
        return null;
    }

    /**
     * 计算连续数
     */
    private static int continuous(char[] chars) {
        // Counts steps between neighbouring characters: equalsNum counts +1 steps ("abc"), equals
        // counts 0 steps ("aaa") and sum counts -1 steps ("cba"). A step of another kind folds the
        // other counters into the maximum and resets them.
        int continuous = 0;
        int equalsNum = 0;
        int sum = 0;
        int equals = 0;
        for (int i = 0; i < chars.length; i++) {
            // The last character has no next step, so all three counters are folded in here.
            if (i == chars.length - 1) {
                if (equalsNum > continuous) {
                    continuous = equalsNum;
                }
                if (equals > continuous) {
                    continuous = equals;
                }
                if (sum > continuous) {
                    continuous = sum;
                }
                break;
            }
            int n = chars[i + 1] - chars[i];
            if (n == 1) {
                equalsNum++;
                if (equals > continuous) {
                    continuous = equals;
                }
                if (sum > continuous) {
                    continuous = sum;
                }
                equals = 0;
                sum = 0;
            } else if (n == 0) {
                equals++;
                if (equalsNum > continuous) {
                    continuous = equalsNum;
                }
                if (sum > continuous) {
                    continuous = sum;
                }
                equalsNum = 0;
                sum = 0;
            } else if (n == -1) {
                sum++;
                if (equalsNum > continuous) {
                    continuous = equalsNum;
                }
                if (equals > continuous) {
                    continuous = equals;
                }
                equalsNum = 0;
                equals = 0;
            } else {
                if (equalsNum > continuous) {
                    continuous = equalsNum;
                }
                if (equals > continuous) {
                    continuous = equals;
                }
                if (sum > continuous) {
                    continuous = sum;
                }
                equalsNum = 0;
                sum = 0;
                equals = 0;
            }
        }
        // Turns the step count into a character count, e.g. "abcx" has two +1 steps and gives 3.
        // Empty or one-character input gives 1.
        continuous++;
        return continuous;
    }


    /**
     * Checks only that the first character is "1" and that the length is exactly 11; the other
     * characters need not be digits.
     */
    public static boolean isPhone(String account) {
        if (StringUtil.isEmptyOrNull(account))
            return false;
        String head = account.substring(0, 1);
        if (StringUtil.isEmptyOrNull(head) || !head.equals("1"))
            return false;
        if (account.length() == 11)
            return true;
        return false;
    }

    public static boolean isEmail(String account) {
        if (StringUtil.isEmptyOrNull(account))
            return false;
        String head = account.substring(0, 1);
        if (StringUtil.isEmptyOrNull(head) || !head.matches("[a-zA-Z0-9]"))
            return false;
        // The whole string must match: letters, digits, dots, underscores or hyphens, then "@",
        // more of the same, one or more dots and a final run of letters.
        if (account.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-zA-Z]+"))
            return true;
        return false;
    }
}
