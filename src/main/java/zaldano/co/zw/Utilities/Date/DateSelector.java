/*
 * Shows Android list dialogs for picking a month or a year on the given Activity and passes the
 * chosen entry to a callback supplied by the caller. Each select method builds its array of items
 * and shows an AlertDialog. Tapping an item forwards that entry to the callback, and the Close
 * button only dismisses the dialog. If the callback is null, no dialog is shown.
 */
package zaldano.co.zw.Utilities.Date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

public class DateSelector {


    Activity activity;

    public DateSelector(Activity activity) {
        this.activity = activity;
    }

    public void selectMonth(final OnSelectMonth onSelectMonth) {
        if (onSelectMonth != null) {
            final String[] months = {"January", "February", "March", "April",
                    "May", "June", "July", "August", "September",
                    "October", "November", "December"};
            new AlertDialog.Builder(activity).setTitle("Select Month").setItems(months, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the zero-based item index, so January arrives as 0, the same
                    // numbering Calendar uses for months.
                    onSelectMonth.onSelect(months[which], which);
                }
            }).setPositiveButton("Close", null).show();
        }
    }

    public void selectYear(final OnSelectYear onSelectYear) {
        if (onSelectYear != null) {
            final int year = Calendar.getInstance().get(Calendar.YEAR);
            final int min_year = 2008, years_btwn = year - min_year;
            // The count is year - 2008, so in 2024 there are 16 entries, "2024" down to "2009",
            // newest first.
            final String[] years = new String[years_btwn];
            for (int i = 0; i < years.length; i++) {
                years[i] = "" + (year - i);
            }
            new AlertDialog.Builder(activity).setTitle("Select Year").setItems(years, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The year is passed as its text, not as an int.
                    onSelectYear.onSelect(years[which]);
                }
            }).setPositiveButton("Close", null).show();
        }
    }


    public interface OnSelectMonth {
        void onSelect(String month, int which);
    }

    public interface OnSelectYear {
        void onSelect(String year);
    }
}
