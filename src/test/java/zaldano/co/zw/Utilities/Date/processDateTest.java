package zaldano.co.zw.Utilities.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class processDateTest {
    private final processDate pd = new processDate();

    @Test
    public void serverDatesReadBackInTheSummary() {
        assertEquals("16:10 hours on 16 Jan 2015", pd.getDateSummary(pd.getDateFromServer("2015/01/16 16:10:05")));
        // Dashes and zero padding.
        assertEquals("09:05 hours on 05 Feb 2023", pd.getDateSummary(pd.getDateFromServer("2023-02-05 09:05:00")));
        // A bare date is taken as noon.
        assertEquals("12:00 hours on 31 Dec 2025", pd.getDateSummary(pd.getDateFromServer("2025-12-31")));
        // The parsed instant is the one the server meant.
        assertEquals(new Date(115, 0, 16, 16, 10, 5).getTime() / 1000, pd.getDateFromServer("2015/01/16 16:10:05").getTime() / 1000);
    }

    @Test
    public void unreadableServerDatesGiveNull() {
        assertNull(pd.getDateFromServer(null));
        assertNull(pd.getDateFromServer("soon"));
    }

    @Test
    public void summaryOfADeviceDateShowsTheFullYear() {
        Date device = new Date(125, 7, 1, 7, 30);
        assertEquals("07:30 hours on 01 Aug 2025", pd.getDateSummary(device));
        // The caller's Date is left as it was.
        assertEquals(new Date(125, 7, 1, 7, 30), device);
        assertEquals("", pd.getDateSummary((Date) null));
    }
}
