package zaldano.co.zw.Utilities.Date;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class dateTest {

    /**
     * The device clock is set to a Thursday three days before a month's last day, a Sunday (monthDays()
     * reads the host's month, so the month has the same length): the week ends on that last day. A
     * Date of another month is named by its own day, month and year.
     */
    @Test
    public void weekEndsOnTheMonthsLastDayAndDatesAreNamedByTheirOwnMonth() {
        int length = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        YearMonth month = YearMonth.now().plusMonths(1);
        while (month.lengthOfMonth() != length || month.atEndOfMonth().getDayOfWeek() != DayOfWeek.SUNDAY)
            month = month.plusMonths(1);
        SystemClock.setCurrentTimeMillis(month.atDay(length - 3).atTime(12, 0)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        date date = new date();
        assertEquals(length - 3, date.date());
        assertEquals(length, date.weekEnddate());
        assertEquals(length, date.weekEnddate(length - 3));
        assertEquals("Friday", date.dateName(new Date(115, 0, 16)));
    }
}
