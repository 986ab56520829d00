/*
 * Converts between durations, date strings and millisecond timestamps with SimpleDateFormat in the
 * default locale and time zone, building a new formatter in most calls. The parsers that start
 * from new Date() only print a ParseException, so unparseable text yields the current time; most
 * string formatters instead return an empty string on failure. getTimes turns a day, month or year
 * string into a start and end pair for statistics, and validDateTime checks colon-separated
 * date-times down to the day-of-month limit.
 */
package com.bririfen.n1cloudlib.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {

	public static String parseString(int seconds) {
		// Input is milliseconds and the sub-second remainder is dropped: 3725000 gives 3725 s,
		// then 1 h, 2 min, 5 s, so "01:02:05"; hours are not capped at 24.
		seconds = seconds / 1000;
		int hour = seconds / 3600;
		if (hour > 0) {
			seconds = seconds - hour * 3600;
		}

		StringBuilder rst = new StringBuilder();
		rst.append(parseDigit(hour));
		rst.append(":");

		int min = seconds / 60;
		if (min > 0) {
			seconds = seconds - min * 60;
		}

		rst.append(parseDigit(min));
		rst.append(":");

		rst.append(parseDigit(seconds));

		return rst.toString();
	}

	private static String parseDigit(int num) {

		String rst;

		// Pads to at least two digits: 7 gives "07", 123 stays "123".
		if (num < 10) {
			rst = "0" + num;
		} else {
			rst = "" + num;
		}

		return rst;
	}

	public static String formatDuring(String countTime) {
		long day;
		long hour;
		long min;
		long surplusDate;
		long mss;
		// Input is whole seconds as decimal text; non-numeric text throws NumberFormatException to
		// the caller.
		mss = Long.parseLong(countTime);
		day = mss / (24 * 60 * 60);
		surplusDate = mss % (24 * 60 * 60);
		hour = surplusDate / (60 * 60);
		String houtStr;
		if (hour < 10) {
			houtStr = "0" + hour;
		} else {
			houtStr = "" + hour;
		}
		surplusDate = surplusDate % (60 * 60);
		min = surplusDate / 60;
		String minStr;
		if (min < 10) {
			minStr = "0" + min;
		} else {
			minStr = "" + min;
		}
		// Picks the largest nonzero unit and drops seconds from the longer forms: "90061" gives
		// "1天 01:01", "125" gives "02min", "45" gives "45s".
		if (day != 0L) {
			return day + "天 " + houtStr + ":" + minStr;
		} else if (hour != 0L) {
			return houtStr + ":" + minStr;
		} else if (min != 0L) {
			return minStr + "min";
		} else {
			return mss + "s";
		}
	}

	/**
	 * 日期转换成时间戳
	 */
	public static long timeToStampY(String timers) {
		long timeStamp;
		Date date = new Date();
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy");
			// Yields local midnight of the first day of that year; on failure date keeps the
			// current time.
			date = dateFormat.parse(timers);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeStamp = date.getTime();
		return timeStamp;

	}

	/**
	 * 日期转换成时间戳
	 */
	public static long timeToStampYM(String timers) {
		long timeStamp;
		Date date = new Date();
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
			// Yields local midnight of the first day of that month, or the current time on
			// failure.
			date = dateFormat.parse(timers);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeStamp = date.getTime();
		return timeStamp;

	}

	/**
	 * 日期转换成时间戳
	 */
	public static long timeToStampYMD(String timers) {
		long timeStamp;
		Date date = new Date();
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			date = dateFormat.parse(timers);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeStamp = date.getTime();
		return timeStamp;

	}

	/**
	 * 日期转换成时间戳
	 */
	public static long timeToStampYMDHMSS(String timers) {
		long timeStamp;
		Date date = new Date();
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Needs dashes in the date, unlike dataToTime, which takes colons.
			date = dateFormat.parse(timers);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeStamp = date.getTime();
		return timeStamp;

	}
	/**
	 * 日期格式化
	 */
	public static String timeToStampYMDHMSSFormat(String timers) {
		long timeStamp;
		Date date = new Date();
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
			// Colon-separated input is re-emitted with dashes through stampToDateFormat;
			// unparseable input gives the current time, formatted.
			date = dateFormat.parse(timers);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeStamp = date.getTime();
		return stampToDateFormat(timeStamp);

	}

	/**
	 * 日期格式化
	 */
	public static String timeToStampYMFormat(String timers) {
		long timeStamp;
		Date date = new Date();
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
			// Re-emits a dash-separated month with a slash through stampToYM.
			date = dateFormat.parse(timers);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeStamp = date.getTime();
		return stampToYM(timeStamp);

	}

	/**
	 * 日期转换成时间戳 有秒
	 */
	public static long dataToTime(String timers) {
		long timeStamp;
		Date date = new Date();
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
			date = dateFormat.parse(timers);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeStamp = date.getTime();
		return timeStamp;

	}

	/**
	 * 获取当前日期内统计的开始时间和结束时间
	 * 
	 * @param time 格式为yyyy-MM或者yyyy或者yyyy-MM-dd
	 * @param statTime 1为月，2为年，其他为日
	 */
	public static Long[] getTimes(String time, int statTime) {
		Long[] times = new Long[2];
		// Both slots default to 0, so a parse failure, caught below, returns a 0, 0 pair.
		times[0] = 0L;
		times[1] = 0L;
		Calendar time_c = Calendar.getInstance();
		try {
			if (statTime == 1) {// 月
				time_c.setTime(new SimpleDateFormat("yyyy-MM").parse(time));
				time_c.set(Calendar.DATE, 1);
				times[0] = time_c.getTimeInMillis();
				int max = time_c.getActualMaximum(Calendar.DAY_OF_MONTH);
				time_c.set(Calendar.DATE, max);
				// The end is the last day's midnight plus 23 h 59 min 59 s, 86,399,000 ms, which
				// fits in int; for a leap-year February it falls on day 29 at 23:59:59.000.
				times[1] = time_c.getTimeInMillis() + 23 * 3600 * 1000 + 59 * 60 * 1000 + 59 * 1000;
			} else if (statTime == 2) {// 年
				time_c.setTime(new SimpleDateFormat("yyyy").parse(time));
				time_c.set(Calendar.DAY_OF_YEAR, 1);
				times[0] = time_c.getTimeInMillis();
				// getActualMaximum gives 365 or 366, so leap years end on day 366.
				int max = time_c.getActualMaximum(Calendar.DAY_OF_YEAR);
				time_c.set(Calendar.DAY_OF_YEAR, max);
				times[1] = time_c.getTimeInMillis() + 23 * 3600 * 1000 + 59 * 60 * 1000 + 59 * 1000;
			} else {// 日
				time_c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
				times[0] = time_c.getTimeInMillis();
				times[1] = time_c.getTimeInMillis() + 23 * 3600 * 1000 + 59 * 60 * 1000 + 59 * 1000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return times;
	}

	/**
	 * 获取当前时间的格式
	 */
	public static String getCurTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = simpleDateFormat.format(Calendar.getInstance().getTime());
		return time;
	}
	/**
	 * 获取当前时间的格式
	 */
	public static String getCurTimeYMD() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String time = simpleDateFormat.format(Calendar.getInstance().getTime());
		return time;
	}
	
	/**
	 * 获取当前时间的格式
	 */
	public static String getCurYM(String c) {
		// c is placed between year and month, so "/" gives the yyyy/MM shape.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy"+c+"MM");
		String time = simpleDateFormat.format(Calendar.getInstance().getTime());
		return time;
	}

	public static String getCurTimeYMD(SimpleDateFormat simpleDateFormat) {
		String time = simpleDateFormat.format(Calendar.getInstance().getTime());
		return time;
	}
	public static String getLastM() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");			
		format.format(new Date());
        Calendar c = Calendar.getInstance();
        // Calendar.add carries into the year, so in month one this gives the twelfth month of the
        // previous year.
        c.add(Calendar.MONTH, -1);
        Date m = c.getTime();
      String mon = format.format(m);
		return mon;

	}

	/**
	 * 返回月份，如“2222/08”
	 */
	public static String toYM(String name,String format) {
		// Reparses a yyyy-MM string and rewrites it with format between year and month;
		// unparseable input gives an empty string.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy"+format+"MM");
		String time;
		try {
			time = simpleDateFormat.format(new SimpleDateFormat("yyyy-MM").parse(name));
		} catch (ParseException e) {
			time = "";
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 时间戳转成日期
	 */
	public static String stampToDate(String s) {
		String res;
		// The text is read as epoch milliseconds; non-numeric text throws NumberFormatException to
		// the caller.
		Long lt=Long.parseLong(s);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The result is formatted, parsed back and formatted again; the catch returns an empty
			// string only if that parse fails.
			res = simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(lt)));
		} catch (ParseException e) {
			res = "";
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * 时间戳转成日期
	 */
	public static String stampToDate(long lt) {
		String res;
		// Colons separate the date fields here, unlike the String overload, matching the pattern
		// read by dataToTime.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		try {
			res = simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(lt)));
		} catch (ParseException e) {
			res = "";
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * 时间戳转成日期
	 */
	public static String stampToDateFormat(long lt) {
		String res;
		// Dashes in the date; timeToStampYMDHMSSFormat uses this to rewrite colon-separated input.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			res = simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(lt)));
		} catch (ParseException e) {
			res = "";
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 时间戳转成日期
	 */
	public static String stampToY(String s) {
		String res;
		Long lt=Long.parseLong(s);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		try {
			res = simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(lt)));
		} catch (ParseException e) {
			res = "";
			e.printStackTrace();
		}
		return res;
	}

		
	
	
	/**
	 * 时间戳转成年和月
	 */
	public static String stampToYM(long lt) {
		String res;
		// Slash-separated year and month, used by timeToStampYMFormat.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM");
		try {
			res = simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(lt)));
		} catch (ParseException e) {
			res = "";
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 时间戳转成日期
	 */
	public static String stampToYMD(String s) {
		String res;
		Long lt=Long.parseLong(s);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			res = simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(lt)));
		} catch (ParseException e) {
			res = "";
			e.printStackTrace();
		}
		return res;
	}

	public static String dateFormatY(String s) {
		Date tempDate = new Date();
		SimpleDateFormat sdf = null;
		String str = "";

		try {
			sdf = new SimpleDateFormat("yyyy");
			tempDate = sdf.parse(s);
			str = sdf.format(tempDate);
		} catch (ParseException e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}

	public static String dateFormatYM(String s) {
		Date tempDate = new Date();
		SimpleDateFormat sdf = null;
		String str = "";

		try {
			sdf = new SimpleDateFormat("yyyy-MM");
			// Parsing reads only a leading match and is lenient, so a trailing day is ignored and
			// month 13 rolls into January of the next year.
			tempDate = sdf.parse(s);
			str = sdf.format(tempDate);
		} catch (ParseException e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}

	public static String dateFormatYMD(String s) {
		Date tempDate = new Date();
		SimpleDateFormat sdf = null;
		String str = "";

		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			tempDate = sdf.parse(s);
			str = sdf.format(tempDate);
		} catch (ParseException e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}
	
	
	
	/**
	 * 检查一下时间的正确性
	 * @param dateTime
	 * @return true为正确，false错误
	 */
	public static boolean validDateTime(final String dateTime) {
		// Accepts yyyy:MM:dd HH:mm:ss with years 1900 to 2099 and one- or two-digit month, day,
		// hour, minute and second, checking each field's range.
		final Pattern pattern = Pattern.compile("((19|20)[0-9]{2}):(0?[1-9]|1[012]):(0?[1-9]|[12][0-9]|3[01]) "
				+ "([01]?[0-9]|2[0-3]):[0-5]?[0-9]:[0-5]?[0-9]");
		Matcher matcher = pattern.matcher(dateTime);
		if (!matcher.matches()) {
			return false;
		}
		// Re-reads year, month and day as numbers; it always matches once the first pattern has.
		matcher = Pattern.compile("(\\d{4}):(\\d+):(\\d+).*").matcher(dateTime);
		if (matcher.matches()) {
			int y = Integer.valueOf(matcher.group(1));
			int m = Integer.valueOf(matcher.group(2));
			int d = Integer.valueOf(matcher.group(3));
			// Only days 29 to 31 need the calendar: day 29 of February in a non-leap year meets a
			// maximum of 28 and fails.
			if (d > 28) {
				final Calendar c = Calendar.getInstance();
				// Day 1 is set so the current day of month cannot roll the calendar into the next
				// month; month is zero-based, hence m - 1.
				c.set(y, m - 1, 1);
				return c.getActualMaximum(Calendar.DAY_OF_MONTH) >= d;
			}
		}
		return true;
	}

}
