/*
 * Formats java.util.Date and Calendar values as readable text, measures the gap between two dates,
 * and parses date-time text into a Date. The millisecond-based gap methods take end minus start
 * and split it into fixed 365-day years, then days, hours, minutes and seconds, each by division
 * with the remainder carried down. Each returns one of those parts, except getDateVsCurrent, which
 * joins two of them into a phrase. monthsBetweenDates compares calendar fields instead. The class
 * keeps no state, so its methods can be called in any order.
 */
package zaldano.co.zw.Utilities.Date;

import java.util.Calendar;
import java.util.Date;

public class processDate
{

    /**
     * gets date as String with all values with no gap for displaying eg 16:10 hours on 16 jan 2015
     */
    public String getDateSummary(Date date)
    {
        // Stays empty when the date is null.
        String t = "";
        if (date != null) {

            // Years below 1000 are treated as offsets from 1900 and shifted up for display; the
            // caller's Date is left as it is.
            int year = date.getYear();
            if (year < 1000)
            {
                year = year + 1900;
            }


            // Minutes, hours and day are padded to two digits by string length, so 5 becomes 05
            // while 16 stays 16.
            String min = "" + date.getMinutes();
            if (min.length() == 1) {
                min = "0" + min;
            }
            String hr = "" + date.getHours();
            if (hr.length() == 1) {
                hr = "0" + hr;
            }



            String time = hr + ":" + min + " hours on ";
            String dayonmonth = "" + date.getDate();
            if (dayonmonth.length() == 1) {
                dayonmonth = "0" + dayonmonth;
            }
            // The displayed year is the one shifted above, e.g. a stored 115 prints as 2015.
            t = time + dayonmonth + " " + new date().month(date.getMonth())   + " " + year;
        }
        return t;
    }


    /**
     * Builds a phrase of up to two units for the span from startDate to endDate, or "0 days" when
     * either is null. The current time is never read; both ends come from the caller.
     */
    public String getDateVsCurrent(Date startDate, Date endDate) {

        String ret = "0 days";
        if (startDate != null && endDate != null) {
            // When end is before start, every quotient is zero or negative, so no > 0 test passes
            // and the final branch prints only the leftover seconds.
            long different = endDate.getTime() - startDate.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;
            // Years are fixed at 365 days, so a calendar year that spans a leap day counts as 1
            // year and 1 day.
            long yearsInMilli = daysInMilli * 365;

            // Example: 90,061,000 ms gives 0 years, then 1 day, 1 hour, 1 minute and 1 second as
            // each remainder is carried down.
            long elapsedYears = different / yearsInMilli;
            different = different % yearsInMilli;

            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;


            // With at least one year, the second unit is days under 30, else whole 30-day months,
            // and hours are dropped: 1 year 45 days gives "1 year 1 month".
            if (elapsedYears > 0) {
                if (elapsedDays > 0) {
                    if (elapsedDays < 30) {
                        ret = elapsedYears + " year" + (elapsedYears > 1 ? "s " : " ") + elapsedDays + " days";
                    } else {
                        int month = (int) (elapsedDays / 30);
                        ret = elapsedYears + " year" + (elapsedYears > 1 ? "s " : " ") + month + (month > 1 ? " months" : " month");
                    }
                } else {
                    // Whole years with no days leave a trailing space, e.g. "2 years ".
                    ret = elapsedYears + " year" + (elapsedYears > 1 ? "s " : " ");

                }
            } else if (elapsedDays > 0) {
                // Under a year: under 30 days shows days and hours; from 30 days up it shows
                // 30-day months plus leftover days, so 45 days gives "1 month 15 days".
                if (elapsedHours > 0) {
                    if (elapsedDays < 30) {
                        ret = elapsedDays + " day" + (elapsedDays > 1 ? "s " : " ") + elapsedHours + " hours";
                    } else {
                        int month = (int) (elapsedDays / 30);
                        int days = (int) (elapsedDays - (month * 30));
                        ret = days > 0 ? month + (month > 1 ? " months" : " month") + " " + days + " day" + (days > 1 ? "s" : "") : month + (month > 1 ? " months" : " month");
                    }
                } else {
                    // Here elapsedHours is 0, so the hours test below is false and under 30 days
                    // shows days alone, e.g. "3 days".
                    if (elapsedDays < 30) {
                        ret = elapsedHours > 0 ? elapsedDays + " day" + (elapsedDays > 1 ? "s " : " ") +elapsedHours + " hours" : elapsedDays + " day" + (elapsedDays > 1 ? "s" : "");
                    } else {
                        int month = (int) (elapsedDays / 30);
                        int days = (int) (elapsedDays - (month * 30));
                        ret = days > 0 ? month + (month > 1 ? " months" : " month") + " " + days + " day" + (days > 1 ? "s" : "") : month + (month > 1 ? " months" : " month") ;
                    }
                }
            } else {
                // Under a day: hours with minutes, else minutes with seconds, else seconds alone.
                // A zero span gives "0 seconds".
                ret = elapsedHours > 0 ? elapsedHours + " hour" + (elapsedHours > 1 ? "s " : " ") + elapsedMinutes + " minutes" : elapsedMinutes > 0 ? elapsedMinutes + " minute" + (elapsedMinutes > 1 ? "s " : " ") +elapsedSeconds + " seconds" : elapsedSeconds + " seconds";
            }
        }

        return ret;
    }



    /**
     * Returns only the minutes left after whole years, days and hours are removed: spans of 90
     * minutes return 30. A null date throws NullPointerException at getTime().
     */
    public  int getMinutesBetween(Date startDate, Date endDate) {

        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long yearsInMilli = daysInMilli * 365;

        long elapsedYears = different / yearsInMilli;
        different = different % yearsInMilli;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        return (int) elapsedMinutes;
    }

    /**
     * Returns the hour part left after whole days, 0 to 23 for a forward span: 26 hours apart
     * returns 2. A null date throws at getTime().
     */
    public  int getHoursBetween(Date startDate, Date endDate) {

        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long yearsInMilli = daysInMilli * 365;

        long elapsedYears = different / yearsInMilli;
        different = different % yearsInMilli;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;


        return (int) elapsedHours;
    }


    /**
     * Returns -1 when either date is null, else whole 365-day years: 400 days apart returns 1.
     */
    public  int getYearsBetween(Date startDate, Date endDate) {
        int ret = -1;
        if (startDate != null && endDate != null) {
            long different = endDate.getTime() - startDate.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;
            long yearsInMilli = daysInMilli * 365;

            long elapsedYears = different / yearsInMilli;
            different = different % yearsInMilli;

            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            ret = (int) elapsedYears;
        }
        return ret;
    }


    /**
     * Counts months from calendar fields in the default time zone, not from elapsed milliseconds,
     * so time of day plays no part.
     */
    public int monthsBetweenDates(Date d1, Date d2)
    {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(d1);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(d2);

        int months = 0;

        // If the end day is on or after the start day, one month is added. Otherwise the end
        // month's length is borrowed: the net change is 0 if the borrowed difference is positive,
        // else -1.
        int dayDifference = endCal.get(Calendar.DATE) - startCal.get(Calendar.DATE);
        if (dayDifference < 0)
        {
            int borrrow = endCal.getActualMaximum(Calendar.DATE);
            dayDifference = (endCal.get(Calendar.DATE) + borrrow) - startCal.get(Calendar.DATE);
            months--;
            if (dayDifference > 0)
            {
                months++;
            }
        }
        else
        {
            months++;
        }
        // Trace 10 Jan to 15 Mar of one year: the day step adds 1 and the month step adds 2,
        // giving 3. From 20 Jan, 15 + 31 - 20 = 26 is positive, the net day step is 0, and the
        // result is 2.
        months += endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH);
        months += (endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)) * 12;
        return months;
    }




    /**
     * Returns -1 for a null date, else the day part left after whole 365-day years: 400 days apart
     * returns 35.
     */
    public  int getDaysBetween(Date startDate, Date endDate) {
        int ret = -1;
        if (startDate != null && endDate != null) {
            long different = endDate.getTime() - startDate.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;
            long yearsInMilli = daysInMilli * 365;

            long elapsedYears = different / yearsInMilli;
            different = different % yearsInMilli;

            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            ret = (int) elapsedDays;
        }
        return ret;
    }


    /**
     * Uses the same layout as the Date version, but the day of month is not padded, so the 5th
     * shows as 5. The year comes straight from Calendar.YEAR.
     */
    public String getDateSummary(Calendar calendar) {
        String t = "";
        if (calendar != null) {


            String min = "" + calendar.get(Calendar.MINUTE);
            if (min.length() == 1) {
                min = "0" + min;
            }
            String hr = "" + calendar.get(Calendar.HOUR_OF_DAY);
            if (hr.length() == 1) {
                hr = "0" + hr;
            }
            String time = hr + ":" + min + " hours on ";
            // Calendar.MONTH is zero-based like Date.getMonth, so the same month lookup serves
            // both versions.
            t = time + calendar.get(Calendar.DAY_OF_MONTH) + " " + new date().month(calendar.get(Calendar.MONTH))   + " " +calendar.get(Calendar.YEAR);
        }
        return t;
    }

    /**
     * Gives only day, month and year, with the day unpadded, or an empty string for null.
     */
    public String getDateNoHoursSummary(Date date) {
        String t = "";
        if (date != null) {
            // Minutes and hours are padded but not used in the result. getYear() is the year
            // offset from 1900, so the full year is shown.
            String min = "" + date.getMinutes();
            if (min.length() == 1) {
                min = "0" + min;
            }
            String hr = "" + date.getHours();

            if (hr.length() == 1) {
                hr = "0" + hr;
            }
            t = date.getDate() + " " + new date().month(date.getMonth())   + " " + (date.getYear() + 1900);
        }
        return t;
    }

    /**
     * Parses year/month/day hours:minutes:seconds, with "-" also accepted between date parts, into
     * a Date in the default time zone. Returns null for null input or for any exception while
     * parsing.
     */
    public Date getDateFromServer(String date)
    {

        Date parsed = null;

        if (date == null) {
            return parsed;
        }
        // Ten characters or fewer count as a date alone and get noon appended, so "2015-01-16"
        // becomes "2015/01/16 12:00:00" after the next step.
        if (date.length() <= 10) {
            date = date + " 12:00:00";
        }
        if(date.contains("-"))
        {
            date=  date.replace("-", "/");
        }
        try {
            // Starts from the current time; year, month, day, hour, minute and second are then
            // overwritten.
            parsed = new Date();
            // Day 1 first, so today's day (say the 31st) can't roll a shorter month over.
            parsed.setDate(1);
            // Text before the first space is the date. With no space, indexOf gives -1 and
            // substring throws, which the catch below turns into null.
            String[] datesparts = date.substring(0, date.indexOf(" ")).split("/");
            // Date keeps the year as an offset from 1900.
            parsed.setYear(Integer.valueOf(datesparts[0] ) - 1900);
            parsed.setMonth(Integer.valueOf(datesparts[1] ) - 1);
            parsed.setDate(Integer.valueOf(datesparts[2]));
            // Text after the first space is split on colons. Fewer than three parts throws
            // ArrayIndexOutOfBoundsException, which gives null.
            String[] timesparts = date.substring(date.indexOf(" ") + 1, date.length()).split(":");
            parsed.setHours(Integer.valueOf( timesparts[0]));
            parsed.setMinutes(Integer.valueOf(timesparts[1]));
            parsed.setSeconds(Integer.valueOf(timesparts[2]));


        } catch (NullPointerException e)
        {
            e.printStackTrace();
            return null;
        } catch (ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return null;
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return parsed;
    }





}
