/*
 * Classifies files by name alone and never opens them. getExtension returns the text after the
 * last dot. Each is check lower-cases the name and tests it against a fixed set of suffixes, so
 * matching ignores case. getFileType runs those checks in a fixed order and turns the first match
 * into a readable label.
 */
package zaldano.co.zw.FileExplorer.Utilities;

public class fileExtension {

    /**
     * Returns null for a null name, a name with no dot, or a name whose first dot is its last
     * character; otherwise it returns the text after the last dot. Example: "report.v2.pdf" has
     * its last dot at index 9, giving "pdf". "file." has its only dot at index 4 with length 5, so
     * it gives null.
     */
    public String getExtension(String file){
        String extension = null;
        if(file!=null){
            if(file.contains(".")) {
                int firstDot = file.indexOf('.');
                int afterFirstDot = firstDot + 1;
                if(afterFirstDot<file.length()) {
                    int lastDot = file.lastIndexOf('.');
                    extension = file.substring(lastDot + 1);
                }
            }
        }
        return extension;
    }

    /**
     * Suffixes are tested without a leading dot, so any name ending in these letters matches. For
     * example, "REPORT.DOCX" lower-cases to "report.docx" and matches "docx".
     */
    public boolean isDocument(String file){
        boolean isDoc = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("doc") ||
                        f.endsWith("docx")
                ){
            isDoc=true;
        }
        return isDoc;
    }

    public boolean isExcel(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("xls") ||
                        f.endsWith("xlsx")
                ){
            is=true;
        }
        return is;
    }

    public boolean isPowerPoint(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("ppt") ||
                        f.endsWith("pptx")
                ){
            is=true;
        }
        return is;
    }

    public boolean isPublisher(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("pub")
                ){
            is=true;
        }
        return is;
    }
    public boolean isPdf(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("pdf")
                ){
            is=true;
        }
        return is;
    }

    public boolean isMusic(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("mp3") ||
                        f.endsWith("wma")
                ){
            is=true;
        }
        return is;
    }

    public boolean isHtml(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("html") ||
                        f.endsWith("htm")
                ){
            is=true;
        }
        return is;
    }

    public boolean isApplication(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("apk")
                ){
            is=true;
        }
        return is;
    }

    public boolean isVideo(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("flv") ||
                        f.endsWith("mp4") ||
                        f.endsWith("avi")
                ){
            is=true;
        }
        return is;
    }

    public boolean isPicture(String file){
        boolean is = false;
        if(file==null){
            return false;
        }
        final String f = file.toLowerCase();
        if(
                f.endsWith("jpg") ||
                        f.endsWith("jpeg") ||
                        f.endsWith("png") ||
                        f.endsWith("bmp") ||
                        f.endsWith("gif")
                ){
            is=true;
        }
        return is;
    }

    /**
     * Unlike the checks above, this one, isTxt and isPhp have no null guard and call toLowerCase
     * directly. getFileType checks for null before reaching them.
     */
    public boolean isCompressed(String file){
        boolean is = false;
        final String f = file.toLowerCase();
        if(
                f.endsWith("zip")
                ){
            is=true;
        }
        return is;
    }

    public boolean isTxt(String file){
        boolean is = false;
        final String f = file.toLowerCase();
        if(
                f.endsWith("txt")
                ){
            is=true;
        }
        return is;
    }

    public boolean isPhp(String file){
        boolean is = false;
        final String f = file.toLowerCase();
        if(
                f.endsWith("php")
                ){
            is=true;
        }
        return is;
    }

    /**
     * Returns "Other File" for null and "Unknown File" when nothing matches. Checks run top to
     * bottom and the first true one decides. For example, "clip.mp4" fails every earlier check and
     * reaches isVideo, giving "Video".
     */
    public String getFileType(String f){
        String type = "Other File";
        if(f==null){
            return type;
        }else if (new fileExtension().isApplication(f)) {
            type = "Android App";
        } else if (new fileExtension().isPicture(f)) {
            type = "Image";
        } else if (new fileExtension().isCompressed(f)) {
            type = "Compressed File";
        } else if (new fileExtension().isDocument(f)) {
            type = "Document";
        } else if (new fileExtension().isExcel(f)) {
            type = "Excel Document";
        } else if (new fileExtension().isHtml(f)) {
            type = "Web Page";
        } else if (new fileExtension().isMusic(f)) {
            type = "Music";
        } else if (new fileExtension().isPdf(f)) {
            type = "PDF Document";
        } else if (new fileExtension().isPhp(f)) {
            type = "PHP Script";
        } else if (new fileExtension().isPowerPoint(f)) {
            type = "Powerpoint Document";
        } else if (new fileExtension().isPublisher(f)) {
            type = "Publisher Document";
        } else if (new fileExtension().isTxt(f)) {
            type = "Text Document";
        } else if (new fileExtension().isVideo(f)) {
            type = "Video";
        } else {
            type = "Unknown File";
        }
        return type;
    }
}
