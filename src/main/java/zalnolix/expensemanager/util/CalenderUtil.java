/*
 * Converts date and time text between the app's formats: dd-MM-yyyy, yyyy-MM-dd, and the display
 * date and time formats read from SharedUtil. Most converters parse with one SimpleDateFormat,
 * format with another, and return null after printing the stack trace when parsing fails. A second
 * group builds condition text over dd, mm and yyyy fields for today, yesterday, the last seven
 * days, this month and last month. No state is shared: each call builds its own Calendar and
 * formatters, in the default locale unless Locale.ENGLISH is passed.
 */
package zalnolix.expensemanager.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import zalnolix.expensemanager.database.SharedUtil;

public class CalenderUtil {

    public static int getCountDays(String oldDate, String newDate) {
        return 0;
    }

    /**
     * Takes text in the pattern below, with day and month names in the default locale, and returns
     * yyyy-MM-dd, or null if it doesn't match.
     */
    public static String convertDate(String date) {
        try {
            SimpleDateFormat reqSdf = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
            Date reqDate = reqSdf.parse(date);

            System.out.println(reqDate);
            SimpleDateFormat cal = new SimpleDateFormat("yyyy-MM-dd");
            String finalDate = cal.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertDate1(Context context, String date) {
        try {
            SharedUtil sharedUtil = new SharedUtil(context);
            SimpleDateFormat newSdf = new SimpleDateFormat(sharedUtil.getSelectDateType());
            // For parsing, M and MM both accept one or two digits, so "05-3-…" and "05-03-…" both
            // work here and in convertDate2.
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-M-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertDate2(Context context, String date) {
        try {
            SharedUtil sharedUtil = new SharedUtil(context);
            // The user's chosen pattern is read on every call, so a change in settings takes
            // effect at once.
            SimpleDateFormat newSdf = new SimpleDateFormat(sharedUtil.getSelectDateType());
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MM-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like convertDate1, but the caller supplies the output pattern, and the context is not used.
     */
    public static String convertDate2(Context context, String date, String format) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat(format);
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-M-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns a month number into its full name by parsing a fixed day and year. For example, 3
     * gives "March" in an English locale. The parser is lenient by default, so 13 rolls into the
     * next year and gives the first month's name.
     */
    public static String convertDate10(int date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("MMMM");
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-M-yyyy");
            Date reqDate = reqSdf.parse("10-" + date + "-2018");

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertDate11(int date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("MMMM");
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MM-yyyy");
            Date reqDate = reqSdf.parse("10-" + date + "-2018");

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats with a 12-hour clock and an AM/PM marker; the marker text depends on the default
     * locale.
     */
    public static String convertDate3(Date date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");

            String finalDate = newSdf.format(date);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Drops the time part, e.g. "… 14:30:00" becomes just its yyyy-MM-dd date.
     */
    public static String convertDate4(String date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat reqSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverse of convertDate2: parses text in the user's chosen format and returns dd-MM-yyyy.
     */
    public static String convertDate5(Context context, String date) {
        try {
            SharedUtil sharedUtil = new SharedUtil(context);
            SimpleDateFormat newSdf = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat reqSdf = new SimpleDateFormat(sharedUtil.getSelectDateType());
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertDate6(String date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("dd-MM-yyyy");
            // MMM is matched against short month names of the default locale, so the text must
            // come from the same locale.
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MMM-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertDate7(String date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("MMMM yyyy");
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MM-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true when date1 is on or after date2, both yyyy-MM-dd. A parse failure falls through
     * to false.
     */
    public static boolean dateAfter(String date1, String date2) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            System.out.println(sdf.format(d1));
            System.out.println(sdf.format(d2));

            if (d1.after(d2)) {
                System.out.println("Date1 is after Date2");
                return true;
            } else if (d1.equals(d2)) {
                System.out.println("Date1 & Date2 Match");
                return true;
            } else {
                System.out.println("Date1 & Date2 are not match");
                return false;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Strict version of dateAfter: equal dates return false.
     */
    public static boolean dateAfter1(String date1, String date2) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            boolean is_after_date = false;

            if (d1.after(d2)) {
                System.out.println("Date1 is after Date2");
                is_after_date = true;
            }
            return is_after_date;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when date1 is on or before date2; a parse failure gives false.
     */
    public static boolean dateBefore(String date1, String date2) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            System.out.println(sdf.format(d1));
            System.out.println(sdf.format(d2));

            if (d1.before(d2)) {
                System.out.println("Date1 is after Date2");
                return true;
            } else if (d1.equals(d2)) {
                System.out.println("Date1 & Date2 Match");
                return true;
            } else {
                System.out.println("Date1 & Date2 are not match");
                return false;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the Date at midnight of the given dd-MM-yyyy day, or null.
     */
    public static Date convertStringToDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date d1 = sdf.parse(date);
            return d1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shifts a yyyy-MM-dd date by a signed number of days; Calendar carries across month and year
     * ends. A day on the 1st of March with unit -1 gives the last day of February. Trailing text
     * after the date, such as a time, is ignored by parse.
     */
    public static String convert_time_span_date(String date, int unit) {
        String final_date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date ds = df.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(ds);
            c.add(Calendar.DATE, unit);   //number of days to add

            Date df1 = c.getTime();
            if (df1 != null) {

                SimpleDateFormat convertFormat = new SimpleDateFormat("yyyy-MM-dd");
                final_date = convertFormat.format(df1);
                System.out.println("Date converted to String: " + final_date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return final_date;
    }

    public static String convert_time_span_date1(String date, int unit) {
        String final_date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date ds = df.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(ds);
            c.add(Calendar.DATE, unit);   //number of days to add

            Date df1 = c.getTime();
            if (df1 != null) {

                SimpleDateFormat convertFormat = new SimpleDateFormat("yyyy-MM-dd");
                final_date = convertFormat.format(df1);
                System.out.println("Date converted to String: " + final_date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return final_date;
    }

    /**
     * Maps a span code to a cut-off: 0 today, 1 two hours ago, 2 eight hours ago, 3 yesterday, 4
     * two days ago, 5 six days ago, anything else null. Codes 1 and 2 return yyyy-MM-dd HH:mm:ss;
     * the others return only yyyy-MM-dd.
     */
    public static String getTimeSpanDate(int time_span) {
        String date = null;
        try {
            Calendar cal = Calendar.getInstance();
            Date cDate = cal.getTime();
            String cDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cDate);
            switch (time_span) {
                case 0:
                    date = convert_time_span_date(cDateTime, 0);
                    break;
                case 1:
                    date = datTimeAfter(-2);
                    break;
                case 2:
                    date = datTimeAfter(-8);
                    break;
                case 3:
                    date = convert_time_span_date(cDateTime, -1);
                    break;
                case 4:
                    date = convert_time_span_date(cDateTime, -2);
                    break;
                case 5:
                    date = convert_time_span_date(cDateTime, -6);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Shifts now by a signed number of hours; negative values go back.
     */
    public static String datTimeAfter(int unit) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, unit);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Returns just the two-digit day, e.g. "05" for "05-03-…".
     */
    public static String convertDate8(String date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("dd");
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MM-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertDate9(String date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("MMMM yyyy");
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MM-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String getYear(String date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("yyyy");
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MM-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * M gives the month without padding, so "05-03-…" yields "3". getDate does the same for the
     * day, yielding "5".
     */
    public static String getMonth(String date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("M");
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MM-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDate(String date) {
        try {
            SimpleDateFormat newSdf = new SimpleDateFormat("d");
            SimpleDateFormat reqSdf = new SimpleDateFormat("dd-MM-yyyy");
            Date reqDate = reqSdf.parse(date);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * dd-MM-yyyy of now; AppUpdatePopup compares this with the stored cancel date.
     */
    public static String getCurrentDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date d1 = new Date();
            String finalDate = sdf.format(d1);
            return finalDate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCurrentMonthYear() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
            Date d1 = new Date();
            String finalDate = sdf.format(d1);
            return finalDate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCurrentMonthYear1() {
        try {
            // Puts the month name and the year on separate lines.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM\nyyyy");
            Date d1 = new Date();
            String finalDate = sdf.format(d1);
            return finalDate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCurrentMonthYear11() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
            Date d1 = new Date();
            String finalDate = sdf.format(d1);
            return finalDate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a 1-based month and lists which of the last seven days (today included) fall in it, as
     * "dd IN ( … )". If today is the 3rd of month 5, passing 5 gives "dd IN ( 1, 2, 3 )". When no
     * day matches, substring gets a negative end, the exception is caught, and null is returned.
     */
    public static String getParticularMonthDays(int particular_month) {
        String days_list = "";
        try {
            ArrayList<String> days = new ArrayList<>();
            for (int i = 6; i >= 0; i--) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -i);
                // Calendar.MONTH is zero-based, hence the increment before comparing.
                int day = c.get(c.DATE);
                int month = c.get(Calendar.MONTH);
                month++;

                if (particular_month == month) {
                    days.add(day + "");
                }
            }

            for (int i = 0; i < days.size(); i++) {
                days_list += days.get(i) + ", ";
            }
            days_list = "dd IN ( " + days_list.substring(0, days_list.length() - 2) + " )";
        } catch (Exception e) {
            e.printStackTrace();
            days_list = null;
        }
        return days_list;
    }

    /**
     * Seven clauses, oldest day first, each starting with " AND ". Day and month are zero-padded,
     * e.g. " AND dd = 03 AND mm = 05 AND yyyy = …". Locale.ENGLISH keeps the digits ASCII.
     */
    public static ArrayList<String> getLastSevenDates() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -i);
            String dd = new SimpleDateFormat("dd", Locale.ENGLISH).format(c.getTime());
            String mm = new SimpleDateFormat("MM", Locale.ENGLISH).format(c.getTime());
            String yyyy = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(c.getTime());
            String Format = " AND dd = " + dd + " AND mm = " + mm + " AND yyyy = " + yyyy;
            list.add(Format);
        }
        return list;
    }

    /**
     * Same seven days, but with no leading AND, no zero padding and default-locale digits, e.g. "
     * dd = 3 AND mm = 5 AND yyyy = …".
     */
    public static ArrayList<String> getLastSevenDates1() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -i);
            String dd = new SimpleDateFormat("d").format(c.getTime());
            String mm = new SimpleDateFormat("M").format(c.getTime());
            String yyyy = new SimpleDateFormat("yyyy").format(c.getTime());
            String Format = " dd = " + dd + " AND mm = " + mm + " AND yyyy = " + yyyy;
            list.add(Format);
        }
        return list;
    }

    public static String getFirstDateMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        // Date.getMonth() and Calendar.MONTH are both zero-based, so the value passes straight
        // across. The year and time of day stay those of now.
        cal.set(Calendar.MONTH, date.getMonth());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDateOfMonth = cal.getTime();

        String monthStartDate = new SimpleDateFormat("dd-MM-yyyy").format(firstDateOfMonth);
        System.out.println(monthStartDate);

        return monthStartDate;
    }

    /**
     * The maximum is read after the month is set, so it reflects that month's length in the
     * current year. The day is set to 1 first, so a later day of today's month can't roll the
     * month over.
     */
    public static String getLastDateMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, date.getMonth());
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDateOfMonth = cal.getTime();
        String monthLastDate = new SimpleDateFormat("dd-MM-yyyy").format(lastDateOfMonth);
        System.out.println(monthLastDate);

        return monthLastDate;
    }

    /**
     * Zero-padded condition for today, e.g. "dd = 03 AND mm = 05 AND yyyy = …". getYesterdayDate
     * gives the same form one day earlier.
     */
    public static String getTodaysDate() {
        try {
            Calendar c = Calendar.getInstance();
            String dd = new SimpleDateFormat("dd", Locale.ENGLISH).format(c.getTime());
            String mm = new SimpleDateFormat("MM", Locale.ENGLISH).format(c.getTime());
            String yyyy = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(c.getTime());
            String Format = "dd = " + dd + " AND mm = " + mm + " AND yyyy = " + yyyy;
            return Format;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getYesterdayDate() {
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -1);
            String dd = new SimpleDateFormat("dd", Locale.ENGLISH).format(c.getTime());
            String mm = new SimpleDateFormat("MM", Locale.ENGLISH).format(c.getTime());
            String yyyy = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(c.getTime());
            String Format = "dd = " + dd + " AND mm = " + mm + " AND yyyy = " + yyyy;
            return Format;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getThisMonth() {
        try {
            Calendar c = Calendar.getInstance();
            // Month number without padding and 1-based, e.g. " mm = 5 AND yyyy = …".
            String mm = (c.get(Calendar.MONTH) + 1) + "";
            String yyyy = c.get(Calendar.YEAR) + "";
            String Format = " mm = " + mm + " AND yyyy = " + yyyy;
            return Format;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getLastMonth() {
        try {
            Calendar c = Calendar.getInstance();
            // Calendar.add rolls the year too, so in January this yields mm = 12 of the previous
            // year.
            c.add(Calendar.MONTH, -1);
            String yyyy = c.get(Calendar.YEAR) + "";
            String mm = (c.get(Calendar.MONTH) + 1) + "";
            String Format = " mm = " + mm + " AND yyyy = " + yyyy;
            return Format;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getLastMonthYear1() {
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            SimpleDateFormat month_date = new SimpleDateFormat("MMMM yyyy");
            return month_date.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns only the hours part of the gap, taken modulo 24. A gap of 26 hours gives 2, and a
     * gap of 24 hours gives 0. A parse failure leaves 0.
     */
    public static long dateTimeValidate(String from, String to) {
        long diffHours = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date1 = formatter.parse(from); //"2013-02-25 00:00:00"
            Date date2 = formatter.parse(to); //"2013-02-25 02:00:00"


            //in milliseconds
            long diff = date2.getTime() - date1.getTime();

            long diffSeconds = diff / 1000;
            long diffMinutes = diff / (60 * 1000);
            diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            System.out.print(diffDays + " days, ");
            System.out.print(diffHours + " hours, ");
            System.out.print(diffMinutes % 60 + " minutes, ");
            System.out.print(diffSeconds % 60 + " seconds.");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffHours;
    }

    /**
     * Minutes are not capped at 60. 125000 ms gives "2 min, 5 sec", and 3725000 ms gives "62 min,
     * 5 sec".
     */
    public static String convertMilisecond(long milliseconds) {
        return String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        );
    }

    /**
     * Trace for 3725000 ms: totalSeconds 3725, hour 1, then 3725 % 3600 / 60 = 2, giving "Your
     * conversion is: 2:0:1".
     */
    public static String convertMillis(long Millisec) {
        long totalSeconds = Millisec / 1000;
        long hour = totalSeconds / 3600;

        return "Your conversion is: " + totalSeconds % 3600 / 60 + ":0:" + hour;
    }

    /**
     * Turns stored 24-hour "HH:mm" text into the user's chosen time format. If that format were
     * "hh:mm a", "14:30" would become "02:30 PM".
     */
    public static String convertTimeFormat(Context context, String time) {
        try {
            SharedUtil sharedUtil = new SharedUtil(context);
            SimpleDateFormat newSdf = new SimpleDateFormat(sharedUtil.getSelectTimeFormat());
            SimpleDateFormat reqSdf = new SimpleDateFormat("HH:mm");
            Date reqDate = reqSdf.parse(time);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverse of convertTimeFormat: parses the user's format back to "HH:mm".
     */
    public static String convertTimeFormat1(Context context, String time) {
        try {
            SharedUtil sharedUtil = new SharedUtil(context);

            SimpleDateFormat newSdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat reqSdf = new SimpleDateFormat(sharedUtil.getSelectTimeFormat());
            Date reqDate = reqSdf.parse(time);

            String finalDate = newSdf.format(reqDate);
            return finalDate;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds "mm IN ( … ) AND yyyy IN ( … )" from the distinct months and years in the last seven
     * days. A week crossing a year end lists both months and both years. The lists always hold at
     * least one entry, so the trailing ", " trim can't fail.
     */
    public static String getLastSevenDays() {
        try {
            String mm;
            ArrayList<String> days = new ArrayList<>();
            ArrayList<String> months = new ArrayList<>();
            ArrayList<String> years = new ArrayList<>();
            for (int i = 6; i >= 0; i--) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -i);
                int day = c.get(c.DATE);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);
                month = month + 1;
                days.add(day + "");
                if (!months.contains(month + ""))
                    months.add(month + "");
                if (!years.contains(year + ""))
                    years.add(year + "");
            }

            String months_str = "";
            for (int i = 0; i < months.size(); i++)
                months_str += months.get(i) + ", ";
            months_str = months_str.substring(0, months_str.length() - 2);
            months_str = "( " + months_str + " )";

            String years_str = "";
            for (int i = 0; i < years.size(); i++)
                years_str += years.get(i) + ", ";
            years_str = years_str.substring(0, years_str.length() - 2);
            years_str = "( " + years_str + " )";

            mm = "mm IN " + months_str + " AND yyyy IN " + years_str;
            return mm;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
