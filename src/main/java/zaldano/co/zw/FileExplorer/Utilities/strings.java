/*
 * Path helpers for the file explorer. sdcardPath finds a writable storage root by creating and
 * deleting a probe directory. removeLastLetter trims path tails. pathLocal creates and returns the
 * app's offline, temp and download directories. Each call to sdcardPath writes to disk, and each
 * pathLocal method calls it again.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.os.Environment;
import android.provider.BaseColumns;

import java.io.File;

public class strings {

	/**
	 * Tries the external storage directory first and returns it when a ".test" directory can be
	 * made there. Otherwise it tries "/sdcard", which is returned with a trailing slash, so
	 * callers strip "//". If neither works, it returns the external storage path anyway.
	 */
	public static String sdcardPath(){

		File file = new File(Environment.getExternalStorageDirectory().toString() + "/.test");
		if(file.exists()){
			file.delete();
		}
		if(file.mkdirs()){
			file.delete();
			return Environment.getExternalStorageDirectory().toString();
		}else{
			file = new File("/sdcard/.test");
			if(file.mkdirs()){
				file.delete();
				return "/sdcard/";
			}else{
				return Environment.getExternalStorageDirectory().getPath();
			}
		}
	}

	/**
	 * Drops the given suffix plus one more character before it, once, when text ends with it; when too
	 * short the substring throws, leaving text as it stood. Null stays null.
	 */
	public static String removeLastLetter(String suffix, String text){
		if(text==null){
			text=null;
		}else{
			if(text.endsWith(suffix)){
				try{
					text = text.substring(0,text.lastIndexOf(suffix)-1);	
				}catch(StringIndexOutOfBoundsException e){

				}
			}

		}
		return text;
	}

	public abstract static class pathLocal implements BaseColumns{

		//**     Offline Files      **//

		public static final String dataPathSdcard 
			= strings.sdcardPath() + "/Android/data/demo.studio.filedrive/";

		/**
		 * Creates the app data folder and then its ".My Files" subfolder if either is missing.
		 * Trailing slashes are stripped, so the result can be matched with contains against full
		 * paths.
		 */
		public static final String offlinefilespath(){
			String s = strings.sdcardPath() + "/Android/data/demo.studio.filedrive/";
			if(!new File(s).exists()){
				new File(s).mkdirs();
			}
			s = s+"/.My Files/";
			if(!new File(s).exists()){
				new File(s).mkdirs();
			}
			while(s.endsWith("/")){
				s=s.substring(0,s.length()-1);
			}
			return s.replace("//","/");
		}

		//**      Temp       **//

		public static final String temp(){
			// getDownloadPath is called here to create the "Demo Studio/FileDrive" parents before
			// the Temp folder; its returned path is not used.
			String s = strings.sdcardPath()+"/Demo Studio/FileDrive/Temp/";
			getDownloadPath("test");
			new File(s).mkdirs();
			return s;
		}

		/**
		 * Creates "Demo Studio/FileDrive" under the storage root and returns the path the named
		 * file would have there, without creating that file.
		 */
		public static String getDownloadPath(String filename){
			File mainDir = new File(strings.sdcardPath()+"/Demo Studio/");
			mainDir.mkdirs();
			File myDir = new File(mainDir, "FileDrive");
			myDir.mkdirs();
			String downloadPath = myDir.toString();
			File file = new File(downloadPath, filename);
			int count = 0;
			count = count + 1;
			return file.toString();
		}

	}

}
