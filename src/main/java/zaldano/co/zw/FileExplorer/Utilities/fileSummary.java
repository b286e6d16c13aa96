/*
 * Fills the sub-heading text of a view2 row with a short summary of a path: a size text for a
 * file, or a count of visible sub-folders and files for a folder. Files are summarised at once on
 * the calling thread through fileSize. Folders are scanned in the loadFiles task, off the main
 * thread, and the text is set when the scan ends. A null or missing path shows "Unknown".
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FilenameFilter;

public class fileSummary {

    private Context context;

    /**
     * All work starts inside the constructor, so creating the object is enough. context is
     * assigned first because processFile passes it to fileSize.
     */
    public fileSummary(view2 v,File file,Context context) {
        this.context = context;
        if(file==null){
            v.getTxtSubHeading().setText("Unknown");
        }else if(file.isDirectory() && file.exists()){
            processFolder(v,file);
        }else if(file.isFile() && file.exists()){
            processFile(v,file);
        }else{
            v.getTxtSubHeading().setText("Unknown");
        }
    }

    private void processFile(view2 v, File file) {
        fileSize fileSize = new fileSize(file,context);
        String sizeT = fileSize.getSizeText();
        v.getTxtSubHeading().setText(sizeT);
    }


    private void processFolder(view2 v, File file) {
        if(v!=null){
            loadFiles task = new loadFiles(v,file);
            task.execute();
        }
    }

    class loadFiles extends AsyncTask<Void,Void,Void>{

        view2 row;
        File file;
        String[] filesInFolder,foldersInFolder;

        public loadFiles(view2 row,File file) {
            this.row = row;
            // Set in the constructor, on the caller's thread, so the row shows a placeholder while
            // the scan runs.
            row.txtSubHeading.setText("Loading");
            this.file = file;
        }


        @Override
        protected Void doInBackground(Void... voids) {

            if (file != null) {
                // Counts only regular files that are neither hidden nor named with a leading dot.
                // If a check throws, that entry is simply rejected.
                this.filesInFolder = file.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String s) {
                        boolean accept = false;
                        try {
                            if (new File(file, s).isFile() && !new File(file, s).isHidden() && !s.startsWith(".")) {
                                accept = true;
                            }
                        } catch (Exception e) {
                        }
                        return accept;
                    }
                });
            }
            //List folders for folder
            this.foldersInFolder = file.list(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    boolean accept = false;
                    try {
                        // Same filter as for files, applied to directories.
                        if (new File(file, s).isDirectory() && !new File(file, s).isHidden() && !s.startsWith(".")) {
                            accept = true;
                        }
                    } catch (Exception e) {
                    }
                    return accept;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
                    // Examples: 2 folders and 1 file give "2 Folders 1 File", no folders and 3
                    // files give "3 Files", and both lists empty or null give "0 Files".
                    if ((filesInFolder != null && filesInFolder.length != 0) ||
                            (foldersInFolder != null && foldersInFolder.length != 0)) {

                        if (filesInFolder == null) {
                            filesInFolder = new String[]{""};
                        }
                        if (foldersInFolder == null) {
                            foldersInFolder = new String[]{""};
                        }
                        if (filesInFolder.length > 0 && foldersInFolder.length > 0) {
                            row.getTxtSubHeading().setText(foldersInFolder.length + " Folder" +
                                    (foldersInFolder.length > 1 ? "s" : "") + " " + filesInFolder.length + " File" + (filesInFolder.length > 1 ? "s" : ""));
                        } else if (filesInFolder.length > 0) {
                            row.getTxtSubHeading().setText(filesInFolder.length + " File" + (filesInFolder.length > 1 ? "s" : ""));
                        } else if (foldersInFolder.length > 0) {
                            row.getTxtSubHeading().setText(foldersInFolder.length + " Folder" + (foldersInFolder.length > 1 ? "s" : ""));
                        }
                        super.onPostExecute(aVoid);

                    } else {
                        row.getTxtSubHeading().setText("0 Files");
                    }
        }
    }




}
