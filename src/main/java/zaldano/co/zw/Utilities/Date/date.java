/*
 * Reads the device clock through android.text.format.Time and java.util.Calendar and turns it into
 * day, month, year, hour and week numbers, or into English weekday and month names. No state is
 * kept, and every method takes its own fresh reading, so two calls made either side of midnight or
 * a month end can disagree. Methods that take a day number place it in the current year and month
 * and rely on the default lenient Calendar to roll days outside the month into the next or
 * previous one. The week-boundary methods use dateName(int) to step one day at a time to a Monday
 * or a Sunday. The summary and full-name methods join the results of hour(), minute(), date(),
 * monthName() and year().
 */
package zaldano.co.zw.Utilities.Date;

import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class date {

    /**
     * Returns the current second, 0–59, in the device's time zone.
     */
    public int second() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        return time.second;
    }

    /**
     * Expects a zero-based month number as text. Any other text starting with a digit takes the
     * name of the last check it matches: "12" starts with "1" but not with "10" or "11", so it
     * gives February. Text not starting with a digit returns null, and a null argument throws
     * NullPointerException at the first startsWith.
     */
    public String monthName(String month) {
        String string_time_month = null;

        // Later checks override earlier ones, so "10" and "11" end up as November and December
        if (month.startsWith("0")) {
            string_time_month = "January";
        }
        if (month.startsWith("1")) {
            string_time_month = "February";
        }
        if (month.startsWith("2")) {
            string_time_month = "March";
        }
        if (month.startsWith("3")) {
            string_time_month = "April";
        }
        if (month.startsWith("4")) {
            string_time_month = "May";
        }
        if (month.startsWith("5")) {
            string_time_month = "June";
        }
        if (month.startsWith("6")) {
            string_time_month = "July";
        }
        if (month.startsWith("7")) {
            string_time_month = "August";
        }
        if (month.startsWith("8")) {
            string_time_month = "September";
        }
        if (month.startsWith("9")) {
            string_time_month = "October";
        }
        if (month.startsWith("10")) {
            string_time_month = "November";
        }
        if (month.startsWith("11")) {
            string_time_month = "December";
        }
        return string_time_month;
    }

    /**
     * Returns today's day of the month, 1–31, read through getCurrentDate().getDate().
     */
    public int date() {
        Calendar cal = Calendar.getInstance();
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[cal.get(Calendar.DAY_OF_WEEK) - 1];

        String time_am_pm = day + " " + sdf.format(cal.getTime());
        return getCurrentDate().getDate();
    }

    /**
     * Copies the fields of a fresh Time snapshot onto a new Date one at a time. Both Time and Date
     * number months from zero, so time.month passes through without adjustment.
     */
    public Date getCurrentDate() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        Date date = new Date();

        date.setSeconds(time.second);
        date.setMinutes(time.minute);
        date.setHours(time.hour);
        date.setDate(time.monthDay);
        date.setMonth(time.month);
        // Date.setYear expects the year minus 1900
        date.setYear(time.year - 1900);

        return date;
    }

    /**
     * Maps the 24-hour clock to a period name: hours 0–11 give Morning, 12–16 Afternoon, 17–19
     * Evening and 20–23 Night, so hour 18 gives Evening. HOUR_OF_DAY stays within 0–23, so every
     * hour matches a branch and the "Day" default is never returned.
     */
    public String timeOfDay() {
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String timeType = "Day";

        if (timeOfDay >= 0 && timeOfDay < 12) {
            timeType = "Morning";
        } else if (timeOfDay >= 12 && timeOfDay < 17) {
            timeType = "Afternoon";
        } else if (timeOfDay >= 17 && timeOfDay < 20) {
            timeType = "Evening";
        } else if (timeOfDay >= 20 && timeOfDay <= 24) {
            timeType = "Night";
        }
        return timeType;
    }

    public int year() {
        Calendar cal = Calendar.getInstance();
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[cal.get(Calendar.DAY_OF_WEEK) - 1];

        String time_am_pm = day + " " + sdf.format(cal.getTime());
        return cal.get(Calendar.YEAR);
    }

    /**
     * Returns the current month from Time, zero-based, so March gives 2.
     */
    public int month() {
        Calendar cal = Calendar.getInstance();
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[cal.get(Calendar.DAY_OF_WEEK) - 1];

        String time_am_pm = day + " " + sdf.format(cal.getTime());
        return time.month;
    }

    /**
     * month must be 0–11, as returned by month(). Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public String month(int month) {
        String[] months = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
        return months[month];
    }

    /**
     * Returns today's full weekday name and logs it. DAY_OF_WEEK runs from 1 (Sunday) to 7
     * (Saturday), so subtracting 1 indexes the days array.
     */
    String dateName() {
        Calendar cal = Calendar.getInstance();
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[cal.get(Calendar.DAY_OF_WEEK) - 1];

        String time_am_pm = day + " " + sdf.format(cal.getTime());
        Log.i("date", day);
        return day;
    }

    /**
     * month is zero-based, as Calendar.set expects. A day outside the month rolls over, so day 32
     * of January gives the weekday of 1 February.
     */
    String dateName(int dayy, int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayy);
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[cal.get(Calendar.DAY_OF_WEEK) - 1];

        Log.i("date", day);
        return day;
    }

    public String dateSummary() {
        // Each part reads the clock on its own. The result looks like "14 _ 5.3 _ March _ 2024",
        // and the minute is not zero-padded.
        return hour() + " _ " + minute() + "." + date() + " _ " + monthName() + " _ " + year();
    }

    public int monthDays() {
        Calendar mycal = Calendar.getInstance(); // creates calendar
        // getActualMaximum gives the length of the current month, for example 29 for February
        // 2024.
        return mycal.getActualMaximum(Calendar.DAY_OF_MONTH); // gets no. of days in month
    }

    public int monthDays(int month, int year) {
        Calendar mycal = Calendar.getInstance();

        // month is zero-based. The day is set to 1 so that today's day number, such as 31, cannot
        // push the calendar into the following month before the maximum is read.
        mycal.set(year,month,1);
        return mycal.getActualMaximum(Calendar.DAY_OF_MONTH); // gets no. of days in month
    }

    public int weekOfMonth() {
        Calendar cal = Calendar.getInstance();
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[cal.get(Calendar.DAY_OF_WEEK) - 1];

        String time_am_pm = day + " " + sdf.format(cal.getTime());
        Log.i("date", day);
        // WEEK_OF_MONTH depends on the locale's first day of the week and its minimal days in the
        // first week, so the same date can give different numbers on different devices.
        return cal.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Gives the week of the current month that contains the given day. The Time constructor
     * without arguments uses the default time zone, just as getCurrentTimezone does.
     */
    public int weekOfMonth(int date) {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);
        mycal.set(Calendar.DAY_OF_MONTH, date);

        // Week of the month for that day
        return mycal.get(Calendar.WEEK_OF_MONTH);
    }

    //On Monday monday dayofweek is equal to 2
    int weekStartdate() {
        // Steps back from today until dateName(int) reports a Monday. If today is Wednesday the
        // 3rd, the loop checks 3 (Wed), 2 (Tue) and 1 (Mon) and returns 1. Day 0 and negative days
        // resolve into the previous month, so the loop always ends within seven steps.
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);

        int startdate = date();
        while (!dateName(startdate).startsWith("Mon")) {
            startdate--;
        }


        mycal.set(Calendar.DAY_OF_MONTH, startdate);
        // A result of 0 or less means the Monday falls in the previous month, and today's day is
        // returned instead.
        if (startdate <= 0) {
            startdate = date();
        }
        return startdate;
    }

    int weekEnddate() {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);

        // Steps forward from today until dateName(int) reports a Sunday. Days past the end of the
        // month roll into the next month, so the loop ends within seven steps.
        int enddate = date();
        while (!dateName(enddate).startsWith("Sun")) {
            enddate++;
        }

        mycal.set(Calendar.DAY_OF_MONTH, enddate);
        // In a 30-day month, a Thursday the 28th walks to 31 (Sunday). Since 31 > 30, the method
        // returns 28. A Sunday that falls exactly on the 30th is kept.
        if (enddate > monthDays()) {
            enddate = date();
        }


        return enddate;
    }

    int weekEnddate(int d) {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);

        // Works like weekEnddate() but starts from d. The bound still comes from monthDays() for
        // the current month, so d is taken as a day of the current month.
        int enddate = d;
        while (!dateName(enddate).startsWith("Sun")) {
            enddate++;
        }

        if (enddate > monthDays()) {
            enddate = d;
        }


        return enddate;
    }

    public int weekStartdate(int d) {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);

        // Works like weekStartdate() but starts from d. A Monday at day 0 or earlier makes the
        // method return d itself.
        int startdate = d;
        while (!dateName(startdate).startsWith("Mon")) {
            startdate--;
        }
        mycal.set(Calendar.DAY_OF_MONTH, startdate);
        if (startdate <= 0) {
            startdate = d;
        }

        return startdate;
    }

    /**
     * Places the day number in the current year and month and returns its full weekday name. Day 0
     * gives the weekday of the last day of the previous month.
     */
    String dateName(int date) {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);
        mycal.set(Calendar.DAY_OF_MONTH, date);

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[mycal.get(Calendar.DAY_OF_WEEK) - 1];

        return day;
    }

    String dateName(Date d) {
        Time time = new Time();
        // Day, month and year all come from d; Time takes the full year.
        time.setToNow();
        time.set(d.getDate(), d.getMonth(), d.getYear() + 1900);

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);
        mycal.set(Calendar.DAY_OF_MONTH, d.getDate());

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[mycal.get(Calendar.DAY_OF_WEEK) - 1];

        return day;
    }

    /**
     * Builds text such as "Tuesday 5 March 2024". The month name and year always come from the
     * current date, not from the day passed in.
     */
    String dateNamefull(int date) {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);
        mycal.set(Calendar.DAY_OF_MONTH, date);

        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String day = days[mycal.get(Calendar.DAY_OF_WEEK) - 1] + " " + date + " " + monthName() + " " + year();

        return day;
    }

    /**
     * Gives the short form of dateNamefull(int), such as "Tue 5 Mar 2024", using monthNickName().
     */
    String dateNickNamefull(int date) {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);
        mycal.set(Calendar.DAY_OF_MONTH, date);

        String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        String day = days[mycal.get(Calendar.DAY_OF_WEEK) - 1] + " " + date + " " + monthNickName() + " " + year();

        return day;
    }

    /**
     * Returns the three-letter weekday of the given day in the current month and year.
     */
    public String dateNickName(int date) {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);
        mycal.set(Calendar.DAY_OF_MONTH, date);

        String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        String day = days[mycal.get(Calendar.DAY_OF_WEEK) - 1];

        return day;
    }

    public String dateNickName(int date, int year) {
        Time time = new Time();
        time.setToNow();

        // Create a calendar object and set year and month
        Calendar mycal = new GregorianCalendar();
        mycal.set(Calendar.YEAR, time.year);
        mycal.set(Calendar.MONTH, time.month);
        mycal.set(Calendar.DAY_OF_MONTH, date);
        // Setting YEAR a second time overrides the current year set above, while the month stays
        // the current one. Calendar only recomputes the date when DAY_OF_WEEK is read, so the
        // order of the set calls does not matter.
        mycal.set(Calendar.YEAR, year);

        String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        String day = days[mycal.get(Calendar.DAY_OF_WEEK) - 1];

        return day;
    }

    public String monthName() {
        Calendar.getInstance();
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        // The three values are read only to be logged. The name is chosen from the zero-based
        // month alone, giving the same result as monthName(String.valueOf(month)).
        int date = time.monthDay;
        int month = time.month;
        int year = time.year;

        Log.i("time", "date=" + date);
        Log.i("time", "year=" + year);
        Log.i("time", "month=" + month);
        String string_time_month = null;
        String monthText = String.valueOf(month);

        if (monthText.startsWith("0")) {
            string_time_month = "January";
        }
        if (monthText.startsWith("1")) {
            string_time_month = "February";
        }
        if (monthText.startsWith("2")) {
            string_time_month = "March";
        }
        if (monthText.startsWith("3")) {
            string_time_month = "April";
        }
        if (monthText.startsWith("4")) {
            string_time_month = "May";
        }
        if (monthText.startsWith("5")) {
            string_time_month = "June";
        }
        if (monthText.startsWith("6")) {
            string_time_month = "July";
        }
        if (monthText.startsWith("7")) {
            string_time_month = "August";
        }
        if (monthText.startsWith("8")) {
            string_time_month = "September";
        }
        if (monthText.startsWith("9")) {
            string_time_month = "October";
        }
        if (monthText.startsWith("10")) {
            string_time_month = "November";
        }
        if (monthText.startsWith("11")) {
            string_time_month = "December";
        }
        return string_time_month;
    }

    public int hour() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        // Returns the hour on the 24-hour clock, 0–23.
        return time.hour;
    }

    public int minute() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        // Returns the current minute, 0–59.
        return time.minute;
    }

    public String monthNickName() {
        Calendar.getInstance();
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow(); // Take the current time on the phone

        int date = time.monthDay;
        int month = time.month;
        int year = time.year;

        Log.i("time", "date=" + date);
        Log.i("time", "year=" + year);
        Log.i("time", "month=" + month);
        String string_time_month = null;
        // Uses the same prefix chain as monthName(), so for example month 10 gives "Nov". The
        // names do not all match month(int): here September is "Sep" while month(int) gives
        // "Sept", and June and July stay in full in both.
        String monthText = String.valueOf(month);

        if (monthText.startsWith("0")) {
            string_time_month = "Jan";
        }
        if (monthText.startsWith("1")) {
            string_time_month = "Feb";
        }
        if (monthText.startsWith("2")) {
            string_time_month = "Mar";
        }
        if (monthText.startsWith("3")) {
            string_time_month = "Apr";
        }
        if (monthText.startsWith("4")) {
            string_time_month = "May";
        }
        if (monthText.startsWith("5")) {
            string_time_month = "June";
        }
        if (monthText.startsWith("6")) {
            string_time_month = "July";
        }
        if (monthText.startsWith("7")) {
            string_time_month = "Aug";
        }
        if (monthText.startsWith("8")) {
            string_time_month = "Sep";
        }
        if (monthText.startsWith("9")) {
            string_time_month = "Oct";
        }
        if (monthText.startsWith("10")) {
            string_time_month = "Nov";
        }
        if (monthText.startsWith("11")) {
            string_time_month = "Dec";
        }
        return string_time_month;
    }
}
