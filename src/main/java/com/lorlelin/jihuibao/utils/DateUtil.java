/*
 * Formats and compares dates using the default locale and time zone. It produces relative Chinese
 * labels such as minutes or hours ago, calendar-day differences and playback durations. It also
 * does 0-based month arithmetic that matches Calendar.
 */
package com.lorlelin.jihuibao.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil
{

	public static String format(Date date, String format)
	{
		SimpleDateFormat formator = new SimpleDateFormat(format, Locale.getDefault());
		return formator.format(date);
	}

	/**
	 * Builds the current month's three-letter English name plus the two-digit day: month and day
	 * fields of 03 and 07 give Mar.07.
	 */
	public static String formatToMD()
	{
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		String dateString = formatter.format(currentTime);

		String[] s = dateString.split("-");

		String m = "";

		switch (s[1])
		{
		case "01":
			m = m + "Jan";
			break;
		case "02":
			m = m + "Feb";
			break;
		case "03":
			m = m + "Mar";
			break;
		case "04":
			m = m + "Apr";
			break;
		case "05":
			m = m + "May";
			break;
		case "06":
			m = m + "Jun";
			break;
		case "07":
			m = m+"Jul";
			break;
		case "08":
			m = m + "Aug";
			break;
		case "09":
			m = m + "Sep";
			break;
		case "10":
			m = m + "Oct";
			break;
		case "11":
			m = m + "Nov";
			break;
		case "12":
			m = m + "Dec";
			break;
		}

		return m + "." + s[2];
	}

	public static Date convert(String dateStr, String format)
	{
		SimpleDateFormat formator = new SimpleDateFormat(format, Locale.getDefault());
		Date date = null;
		try
		{
			date = formator.parse(dateStr);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}

	public static int getIntervalDays(Date dateTime1, Date dateTime2)
	{
		String format = "yyyy-MM-dd";
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, so 23:59 and 00:01 of
		// the next day count as 1 day apart. The result is negative when dateTime2 is earlier.
		dateTime1 = convert(format(dateTime1, format), format);
		dateTime2 = convert(format(dateTime2, format), format);

		return (int) ((dateTime2.getTime() - dateTime1.getTime()) / (1000 * 60 * 60 * 24));
	}

	public static String getReadableTime(Date dateTime)
	{
		String result = "";

		if (dateTime != null)
		{
			Date now = new Date();

			int interval = (int) ((now.getTime() - dateTime.getTime()) / 1000);
			int minite = interval / 60;
			int hour = minite / 60;
			int intervalDay = getIntervalDays(dateTime, now);
			int dateTimeYear = Integer.valueOf(format(dateTime, "yyyy"));
			int nowYear = Integer.valueOf(format(now, "yyyy"));

			// A future dateTime makes interval negative and falls into 刚刚. A time 90 minutes ago
			// on the same day gives minite 90 and hour 1, so the label is 1小时前.
			if (interval < 60)
			{
				result = "刚刚";
			}
			else if (minite >= 1 && minite < 60)
			{
				result = minite + "分钟前";
			}
			else if (intervalDay <= 0)
			{
				result = hour + "小时前";
			}
			else if (intervalDay == 1)
			{
				result = "昨天" + format(dateTime, "HH:mm");
			}
			else if (intervalDay == 2)
			{
				result = "前天" + format(dateTime, "HH:mm");
			}
			else
			{
				// Older than two calendar days: a time in an earlier year shows the full date,
				// otherwise only month and day.
				if (nowYear > dateTimeYear)
				{
					result = format(dateTime, "yyyy.MM.dd");
				}
				else if (intervalDay > 2)
				{
					result = format(dateTime, "MM.dd");
				}

			}
		}

		return result;
	}

	public static String getTimeFromInsertToNow(Date dateTime)
	{
		String result = "";

		if (dateTime != null)
		{
			Date now = new Date();

			int interval = (int) ((now.getTime() - dateTime.getTime()) / 1000);
			int minite = interval / 60;
			int hour = minite / 60;
			int intervalDay = getIntervalDays(dateTime, now);
			int dateTimeYear = Integer.valueOf(format(dateTime, "yyyy"));
			int nowYear = Integer.valueOf(format(now, "yyyy"));
			// Unlike getReadableTime, a future time shows its full date and anything under one
			// minute shows 0分钟前. A time 49 hours ago gives hour 49 and falls to the day branch,
			// showing 2天前 or 3天前 depending on calendar days.
			if (interval < 0)
			{
				result = format(dateTime, "yyyy.MM.dd");
			}
			else if (minite < 60)
			{
				result = minite + "分钟前";
			}
			else if (hour <= 24)
			{
				result = hour + "小时前";
			}
			else if (intervalDay >= 1 && intervalDay <= 30)
			{
				result = intervalDay + "天前";
			}
			else if (intervalDay > 30)
			{
				result = format(dateTime, "yyyy.MM.dd");
			}
		}

		return result;

	}

	// 返回距离指定时间的分钟数，不超过30分钟时返回0
	public static int getTimeFromInsertToNowAndreturnMin(Date dateTime)
	{
		int result = 0;

		if (dateTime != null)
		{
			Date now = new Date();

			// Measures how far dateTime lies ahead of now: 45 minutes ahead returns 45, while 20
			// minutes ahead or any past time returns 0.
			int interval = (int) ((dateTime.getTime() - now.getTime()) / 1000);
			int minite = interval / 60;

			if (minite > 30)
			{
				result = minite;
			}

		}

		return result;

	}

	public static String convertToTime(int duration)
	{
		// duration is in milliseconds: 3725000 gives 1:02:05, and 65000 gives 01:05 with no hour
		// field.
		int hour = duration / (1000 * 60 * 60);
		if (hour == 0)
		{
			String time = String.format("%02d", duration % (1000 * 60 * 60) / (1000 * 60)) + ":"
					+ String.format("%02d", duration % (1000 * 60 * 60) % (1000 * 60) / 1000);
			return time;
		}
		else
		{
			String time = hour + ":" + String.format("%02d", duration % (1000 * 60 * 60) / (1000 * 60)) + ":"
					+ String.format("%02d", duration % (1000 * 60 * 60) % (1000 * 60) / 1000);
			return time;
		}

	}

	public static int getMonthDays(int year, int month)
	{
		int day = -1;

		// month is 0-based like Calendar, so 1 means February. Year 2000 gives 29 days by the 400
		// rule, and month values outside 0 to 11 return -1.
		switch (month + 1)
		{
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			day = 30;
			break;
		case 2:
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
			{
				day = 29;
			}
			else
			{
				day = 28;
			}
			break;
		}
		return day;

	}

	public static int getFirstDayWeek(int year, int month)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		Log.d("DateView", "DateView:First:" + calendar.getFirstDayOfWeek());
		// Returns Calendar.SUNDAY (1) through SATURDAY (7) for the 1st of the 0-based month. The
		// log shows the locale's first weekday, not this result.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	// 获取往后 extra + 1 个月的年份和月份
	public static int[] getNextYearAndMonth(int y, int m, int extra)
	{
		int[] yearAndMonth = new int[2];
		// 初始为0
		int i = 0;
		// With m = 10 and extra = 1 the loop runs twice: m becomes 11, then 0 with y raised by
		// one.
		while (i <= extra)
		{
			if (m == 11)
			{
				y++;
				m = 0;
			}
			else
			{
				m++;
			}
			i++;
		}
		yearAndMonth[0] = y;
		yearAndMonth[1] = m;
		return yearAndMonth;

	}

}
