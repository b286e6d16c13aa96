/*
 * Size of a file, or of a folder with everything below it, as a byte count and as a short text
 * such as "1.2 MB".
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class fileSize {

    private File file;
    private Context context;

    public fileSize(File file, Context context) {
        this.file = file;
        this.context = context;
    }

    public long getSizeLong() {
        return size(file);
    }

    /**
     * Examples: 512 gives "512 B", 1258291 gives "1.2 MB".
     */
    public String getSizeText() {
        double size = getSizeLong();
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return (long) size + " " + units[unit];
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    private long size(File f) {
        if (f == null) {
            return 0;
        }
        if (f.isDirectory()) {
            long total = 0;
            File[] files = f.listFiles();
            if (files != null) {
                for (File child : files) {
                    total += size(child);
                }
            }
            return total;
        }
        return f.length();
    }
}
