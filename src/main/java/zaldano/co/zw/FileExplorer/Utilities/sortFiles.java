/*
 * Lists a folder for the explorer: folders first, then files, each by name ignoring case. Hidden
 * entries and names starting with "." are left out, as fileSummary leaves them out of its counts.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

public class sortFiles {

    private Context context;

    public sortFiles(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the folder can't be read.
     */
    public File[] sortByName(String path) {
        File[] files = new File(path).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.isHidden() && !file.getName().startsWith(".");
            }
        });
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return files;
    }
}
