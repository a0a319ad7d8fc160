/*
 * Static helpers that check, mask, convert and generate strings, with no shared mutable state.
 * Each validator compiles its regular expression on every call and uses matches(), so the whole
 * input must fit the pattern, not just a substring of it. The code-to-label methods switch on
 * small numeric strings and return a fixed Chinese label, with a generic label for unknown codes.
 * The two error readers pull the status or message field out of a Retrofit HTTP error body wrapped
 * in an ApiException and return "-1" when that fails. getErrorString maps numeric result codes to
 * string resource ids.
 */
package com.velsavex.backgroundmanagement.util;

import android.text.TextUtils;
import android.util.Log;

import com.velsavex.backgroundmanagement.R;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * @Describe 字符串工具类
 */
public class StringUtils {
    private static final String TAG = "StringUtils";

    /**
     * 判断是否是数字
     *
     * @param str 字符串
     * @return true表示是数字，false表示非数字
     */
    public static boolean isNumber(String str) {
        Log.d(TAG, "isNumber: " + str);
        // Null and empty input are rejected before the regex runs, because the pattern's * would
        // otherwise accept an empty string.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // Only ASCII digits pass, so signs and decimal points fail: "12.5" and "-3" both
            // return false.
            Pattern p = Pattern.compile("^[0-9]*$");
            return p.matcher(str).matches();
        }
    }

    /**
     * 隐藏手机号中间4位
     *
     * @param phone
     * @return
     */
    public static String hidePhone(String phone) {
        // Masks characters four to seven of an 11-character number, so 13812345678 becomes
        // 138****5678. Null, empty or other lengths come back unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        } else {
            return phone;
        }

    }

    /**
     * 正则表达式：验证手机号
     */
    public static boolean isMobile(String mobile) {
        // Allows an optional 0, 86 or 17951 prefix, then 1, a second digit from 3 to 9 and eight
        // more digits. For example, 8613812345678 matches and 12812345678 does not.
        Pattern p = Pattern.compile("^(0|86|17951)?(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String email) {
        Pattern pattern = Pattern
                .compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }


    /**
     * 获取指定长度的随机字符串
     */
    public static String getRandomString(int length) {
        // The string holds 62 characters, matching the bound passed to nextInt, so every index is
        // reachable. A length of zero or less yields an empty string.
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 正则表达式：身份证
     */
    public static boolean isCardNum(String num) {
        // The first alternative is the 18-character form: a six-digit area code not starting with
        // 0, a year from 18xx to 20xx, a month from 01 to 12, a day pattern, three digits and a
        // check character that may be a digit, X or x. The second alternative is the 15-character
        // form, with a two-digit year and no check character. Only the shape is checked, so day 31
        // passes in any month.
        String reg18 = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)"
                + "|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        Pattern p = Pattern.compile(reg18);
        Matcher m = p.matcher(num);
        return m.matches();
    }

    /**
     * 正则表达式：护照
     *
     * @param num 护照号码
     * @return
     */
    public static boolean isPassPortNum(String num) {
        // Accepts 14 or 15 followed by seven digits. It also accepts a single prefix character
        // from one of the listed letter sets, followed by seven digits, eight digits, or eight to
        // ten digits depending on the set.
        String reg = "^1[45][0-9]{7}$|(^[P|p|S|s]\\d{7}$)|(^[S|s|G|g|E|e]\\d{8}$)|(^[Gg|Tt|Ss|Ll|Qq|Dd|Aa|Ff]\\d{8}$)|(^[H|h|M|m]\\d{8,10}$)";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(num);
        return m.matches();
    }

    /**
     * 正则表达式：港澳通行证
     * @param hk
     * @return
     */
    public static boolean isHk(String hk){
        // One uppercase letter, 6 to 10 digits and an optional one-character suffix in
        // parentheses, for example H1234567(8).
        String reg ="^([A-Z]\\d{6,10}(\\(\\w{1}\\))?)$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(hk);
        return m.matches();
    }



    /**
     * 正则表达式：台湾通行证
     * @param
     * @return
     */
    public static boolean isTAIWAN(String str){
        // Because matches() needs the whole input, the three alternatives amount to exactly 8
        // digits, exactly 10 letters or digits, or exactly 18 digits.
        String reg = "^\\d{8}|^[a-zA-Z0-9]{10}|^\\d{18}$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(str);
        return m.matches();

    }

    /**
     * 日期加小时
     *
     * @param day       日期字符串，格式 yyyy-MM-dd HH:mm:ss
     * @param itimemode 加的小时数
     * @return 加时后的日期，解析失败返回空字符串
     */
    public static String addDateMinut(String day, int itimemode) {
        // The catch also covers a null or unparseable day; either one leaves date null, so the
        // method returns an empty string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null)
            return "";
        System.out.println("front:" + format.format(date)); //显示输入的日期
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.HOUR adds whole hours and carries into the date, so 23:30:00 plus 2 becomes
        // 01:30:00 on the next day. A negative count subtracts hours.
        cal.add(Calendar.HOUR, itimemode);
        date = cal.getTime();
        System.out.println("after:" + format.format(date));  //显示更新后的日期
        return format.format(date);
    }

    /**
     * 正则表达式：验证href
     */
    public static boolean isHTMl(String href) {
        // The URL must start with http, https, ftp or file followed by ://. Because matches()
        // covers the whole string, any text around the URL makes the result false. The last
        // character cannot be punctuation such as a dot, comma or question mark.
        String reg = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(href);
        return m.matches();
    }

    /**
     * 计算两个日期相隔天数
     *
     * @param startDate
     * @param endDate
     * @return
     * @throws ParseException
     */
    public static int daysBetween(Date startDate, Date endDate) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(endDate);
        long time2 = cal.getTimeInMillis();
        // The millisecond difference is divided by 86,400,000 and truncated toward zero. Dates 36
        // hours apart give 1, and an end before the start gives a negative count.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        // Converting through a string turns the long into an int, and it would throw
        // NumberFormatException if the count exceeded the int range.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 根据编号获取相应的职务
     *
     * @return
     * @description
     */
    public static String getZtTitle(String titleCode) {
        // A null code throws NullPointerException, because a switch on a String dereferences it.
        // Any code outside 1 to 21 falls through to the generic label below.
        switch (titleCode) {
            case "1":
                return "项目经理";
            case "2":
                return "项目书记";
            case "3":
                return "安全总监";
            case "4":
                return "总工程师";
            case "5":
                return "副经理";
            case "6":
                return "测量员";
            case "7":
                return "技术员";
            case "8":
                return "办公室";
            case "9":
                return "采购员";
            case "10":
                return "会计";
            case "11":
                return "出纳";
            case "12":
                return "试验室质检员";
            case "13":
                return "资料员";
            case "14":
                return "普通管理员";
            case "15":
                return "门卫";
            case "16":
                return "保安";
            case "17":
                return "司机";
            case "18":
                return "保洁员";
            case "19":
                return "项目监理总监";
            case "20":
                return "项目监理总代";
            case "21":
                return "项目监理";
        }
        return "管理人员";
    }

    /**
     * 根据编号获取部门
     *
     * @return
     * @description
     */
    public static String getZtDepartment(String departmentCode) {
        // Codes 1 to 10 map to departments; anything else returns the generic department label.
        switch (departmentCode) {
            case "1":
                return "项目部班子";
            case "2":
                return "工程部";
            case "3":
                return "安质部";
            case "4":
                return "物机部";
            case "5":
                return "工经部";
            case "6":
                return "财务部";
            case "7":
                return "试验室";
            case "8":
                return "办公室";
            case "9":
                return "服务组";
            case "10":
                return "建立团队";
        }
        return "管理部门";
    }

    /**
     * 根据编号获取政治面貌
     *
     * @return
     * @description
     */
    public static String getZtPolitics(String politicsCode) {
        // Code 4 and every unknown code resolve to the same label.
        switch (politicsCode) {
            case "1":
                return "中国共产党党员";
            case "2":
                return "中国共青团团员";
            case "3":
                return "其他党派党员";
            case "4":
                return "群众";
        }
        return "群众";
    }

    /**
     * 根据编号获取人员类型
     *
     * @return
     * @description
     */
    public static String getZtWorkerType(String workerTypeCode) {
        // Codes 1 to 18 map to trade names; other codes return the generic worker label.
        switch (workerTypeCode) {
            case "1":
                return "普工";
            case "2":
                return "装载机驾驶员";
            case "3":
                return "接卸操作工";
            case "4":
                return "机动车驾驶员";
            case "5":
                return "电工";
            case "6":
                return "焊工";
            case "7":
                return "架工";
            case "8":
                return "机械维修工";
            case "9":
                return "钢筋工";
            case "10":
                return "木工";
            case "11":
                return "砼工";
            case "12":
                return "盾构司机";
            case "13":
                return "管片拼装收";
            case "14":
                return "螺栓工";
            case "15":
                return "双梁工";
            case "16":
                return "门吊司机";
            case "17":
                return "拌浆工";
            case "18":
                return "单梁工";
        }
        return "工人";
    }

    /**
     * 获取错误信息中的status
     *
     * @return
     * @description
     */
    public static String getErrorStatus(ApiException e) {
        if (e.equals("无法解析该域名")) {
            return "-1";
        }
        // Only a Retrofit HttpException cause carries a response body to parse; any other cause
        // goes straight to the "-1" fallback.
        if (e.getCause() instanceof HttpException) {
            //解析错误信息
            HttpException httpException = (HttpException) e.getCause();
            try {
                // Reads the raw error body as text and expects a JSON object with a status field.
                // A failed read, malformed JSON or a missing field is caught and also ends in
                // "-1".
                String error = httpException.response().errorBody().string();
                JSONObject jsonObject = new JSONObject(error);
                String status = jsonObject.getString("status");
                return status;
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return "-1";
    }

    /**
     * 获取错误信息中的message
     *
     * @return
     * @description
     */
    public static String getErrorMessage(ApiException e) {
        if (e.equals("无法解析该域名")) {
            return "-1";
        }
        // Same flow as getErrorStatus, but it reads the message field, so "-1" means no parsable
        // message rather than text from the server.
        if (e.getCause() instanceof HttpException) {
            //解析错误信息
            HttpException httpException = (HttpException) e.getCause();
            try {
                String error2 = httpException.response().errorBody().string();
                JSONObject jsonObject2 = new JSONObject(error2);
                String message = jsonObject2.getString("message");
                return message;
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return "-1";
    }

    /**
     * 保留2位小数
     *
     * @param pay_amount
     * @return
     */
    public static double getAmountDouble(double pay_amount) {
        // The BigDecimal takes the double's exact binary value, so half-up rounding to two places
        // applies to that value. For example, 1.005 is stored slightly below 1.005 and comes out
        // as 1.0.
        BigDecimal b = new BigDecimal(pay_amount);
        double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f;
    }

    /**
     * 将版本名解析为整型
     *
     * @param versionName
     * @return
     */
    public static int parseVersionName(String versionName) {

        try {
            // Dots are stripped and the remaining digits are read as one integer, so 1.2.10 gives
            // 1210. Null input, letters or an overflowing result land in the catch and return 0.
            versionName = versionName.replaceAll("\\.", "");
            return Integer.parseInt(versionName);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 根据后台返回的字符串转换成群类型
     *
     * @param type
     * @return
     */
    public static String getGroupType(String type) {
        // Prefixes are checked in order and the first match wins, so a value like school_x maps to
        // the school label. An unmatched type gives an empty string.
        if (type.startsWith("enterprise")) {
            return "企业楼宇";
        } else if (type.startsWith("district")) {
            return "生活社区";
        } else if (type.startsWith("school")) {
            return "智能中小学";
        } else if (type.startsWith("edu")) {
            return "智能高校";
        } else if (type.startsWith("construct")) {
            return "智能工地";
        } else if (type.startsWith("property")) {
            return "物业楼宇";
        } else if (type.startsWith("warehouse")) {
            return "智能仓库";
        } else {
            return "";
        }

    }

    /**
     * 检测输入的密码
     *
     * @param str
     */
    public static String checkPassword(String str) {
        String reg = "";
        // The 8 to 20 character length rule is enforced only for non-empty input, so an empty
        // string skips it and goes on to the classification below.
        if (str != null && !"".equals(str)) {
            if (str.length() < 8 || str.length() > 20) {
                reg = "请输入8-20位数字及英文密码";
                return reg;
            }
        }
        // Branch order decides the label, because later classes are supersets of earlier ones. For
        // example, abc12345 is not pure letters, pure digits, pure symbols or letters with
        // symbols, so it stops at letters with digits before reaching the strong class.
        if (str.matches("[A-Za-z]+")) {

            reg = "纯字母，弱";
        } else if (str.matches("^\\d+$")) {

            reg = "纯数字，弱";
        } else if (str.matches("[~!@#$%^&*.]+")) {

            reg = "纯字符，弱";
        } else if (str.matches("[a-zA-Z~!@#$%^&*.]+")) {

            reg = "字母字符";
        } else if (str.matches("[0-9A-Za-z]+")) {

            reg = "字母数字，中";
        } else if (str.matches("[\\d~!@#$%^&*.]*")) {

            // This class uses * rather than +, so an empty string, which skipped the length check,
            // ends up with this label.
            reg = "数字字符";
        } else if (str.matches("[\\da-zA-Z~!@#$%^&*.]+")) {

            reg = "强";
        } else {

            // Reached when the input holds any character outside letters, digits and ~!@#$%^&*.,
            // such as a space.
            reg = "不知道是啥";
        }
        return reg;

    }


    /**
     * 返回错误码对应的错误
     *
     * @param resultCode
     * @return
     */
    public static int getErrorString(int resultCode) {
        // Returns a string resource id rather than text, so callers resolve it through a Context.
        // Codes without a case get R.string.error_default.
        switch (resultCode) {
            case 100004:
                return R.string.error100004;
            case 100601:
                return R.string.error100601;
            case 103:
                return R.string.error103;
            case 108:
                return R.string.error108;
            case 109:
                return R.string.error109;
            case 110:
                return R.string.error110;
            case 111:
                return R.string.error111;
            case 112:
                return R.string.error112;
            case 113:
                return R.string.error113;
            case 122:
                return R.string.error122;
            case 123:
                return R.string.error123;
            case 124:
                return R.string.error124;
            case 125:
                return R.string.error125;
            case 126:
                return R.string.error126;
            case 127:
                return R.string.error127;
            case 129:
                return R.string.error129;
            case 131:
                return R.string.error131;
            case 133:
                return R.string.error133;
            case 137:
                return R.string.error137;
            case 139:
                return R.string.error139;
            case 141:
                return R.string.error141;
            case 201:
                return R.string.error201;
            case 202:
                return R.string.error202;
            case 203:
                return R.string.error203;
            case 204:
                return R.string.error204;
            case 205:
                return R.string.error205;
            case 206:
                return R.string.error206;
            case 208:
                return R.string.error208;
            case 211:
                return R.string.error211;
            case 217:
                return R.string.error217;
            case 218:
                return R.string.error218;
            case 219:
                return R.string.error219;
            case 220:
                return R.string.error220;
            case 221:
                return R.string.error221;
            case 223113:
                return R.string.error223113;
            case 223114:
                return R.string.error223114;
            case 223115:
                return R.string.error223115;
            case 223116:
                return R.string.error223116;
            case 223120:
                return R.string.error223120;
            case 223121:
                return R.string.error223121;
            case 223122:
                return R.string.error223122;
            case 223123:
                return R.string.error223123;
            case 223124:
                return R.string.error223124;
            case 223125:
                return R.string.error223125;
            case 223126:
                return R.string.error223126;
            case 223127:
                return R.string.error223127;
            case 228:
                return R.string.error228;
            case 230:
                return R.string.error230;
            case 231:
                return R.string.error231;
            case 232:
                return R.string.error232;
            case 233:
                return R.string.error233;
            case 234:
                return R.string.error234;
            case 235:
                return R.string.error235;
            case 236:
                return R.string.error236;
            case 237:
                return R.string.error237;
            case 238:
                return R.string.error238;
            case 240:
                return R.string.error240;
            case 242:
                return R.string.error242;
            case 243:
                return R.string.error243;
            case 308:
                return R.string.error308;
            case 313:
                return R.string.error313;
            case 316:
                return R.string.error316;
            case 317:
                return R.string.error317;
            case 322:
                return R.string.error322;
            case 324:
                return R.string.error324;
            case 325:
                return R.string.error325;
            case 326:
                return R.string.error326;
            case 329:
                return R.string.error329;
            case 330:
                return R.string.error330;
            case 334:
                return R.string.error334;
            case 338:
                return R.string.error338;
            case 340:
                return R.string.error340;
            case 342:
                return R.string.error342;
            default:
                return R.string.error_default;
        }
    }
}
