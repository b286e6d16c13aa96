/*
 * Builds and shows an "Information" dialog describing one file or folder. show stacks six
 * heading/summary rows (name, parent path, size, type, modified date, owner) in a vertical layout
 * inside a ScrollView. Each row comes from addItem, which inflates the same row layout. The size
 * row shows "Loading" until loadFileSize measures the file on a background thread and writes the
 * result back on the UI thread. The parent path goes through getTitle, so storage roots appear as
 * readable labels rather than raw directory paths.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Date.processDate;

import java.io.File;
import java.util.Date;

public class information{
	
	Activity mActivity;
	
	/**
	 * Holds one inflated row plus its two text views, so callers can fill a row without looking up
	 * the views again.
	 */
	class Item {
		View parent;
		TextView heading, summary;
	}
	
	public information(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * Turns a raw parent path into a display label. For example, with home "/storage/emulated/0",
	 * "/storage/emulated/0/Music" becomes "Device Storage/Music". When the path lies under the
	 * offline-files directory, the prefix becomes "Offline Files" instead. A null parent, as for a
	 * root path, shows "Unknown Path".
	 */
	private String getTitle(String s){
		if(s==null){
			s="Unknown Path";
		}else {
			
			String homePath = strings.sdcardPath();
			
			String title = s.replace(homePath, "Device Storage");
			
			if(s.contains(strings.pathLocal.offlinefilespath())){
				title = s.replace(homePath, "Offline Files");
			}
			
			s = title.replace("//", "/");
			
			while(s.endsWith("-")){
				s = s.substring(0, s.length()-1);
			}
			
		}
		return s;
	}
	
	/**
	 * A null file shows nothing. Only the size row is filled later; every other row is set before
	 * the dialog opens.
	 */
	public void show(final File file){
		if(file!=null){
			
			String type = (file.isDirectory())?"Folder":"File";
			
			LinearLayout main = new LinearLayout(mActivity);
			main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			main.setGravity(Gravity.CENTER);
			main.setOrientation(LinearLayout.VERTICAL);
			
			Item item = addItem();
			item.heading.setText(type+" Name");
			item.summary.setText(file.getName());
			main.addView(item.parent);
			
			item = addItem();
			item.heading.setText(type+" Path");
			item.summary.setText(getTitle(file.getParent()));
			main.addView(item.parent);
			
			item = addItem();
			item.heading.setText(type+" Size");
			item.summary.setText("Loading");
			// Measuring can walk a whole folder tree, so it runs off the UI thread; the row is
			// already attached when the task finishes.
			new loadFileSize(item, file).execute();
			main.addView(item.parent);
			
			item = addItem();
			item.heading.setText("File Type");
			item.summary.setText(type);
			main.addView(item.parent);
			
			item = addItem();
			item.heading.setText("Date Modified");
			Date date = new Date(file.lastModified());
			item.summary.setText(new processDate().getDateSummary(date));
			main.addView(item.parent);
			
			item = addItem();
			item.heading.setText("Owned By");
			item.summary.setText("You");
			main.addView(item.parent);
			
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("Information");
			ScrollView scrollView = new ScrollView(mActivity);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			scrollView.addView(main);
			builder.setView(scrollView);
			builder.setNeutralButton("Close",null);
			builder.show();
			
		}
	}
	
	/**
	 * All rows reuse one layout and read its heading and summary ids, so that layout must keep
	 * both ids.
	 */
	private Item addItem(){
		Item item = new Item();
		View view = View.inflate(mActivity, R.layout.download, null);
		item.heading = (TextView)view.findViewById(R.id.heading);
		item.summary = (TextView)view.findViewById(R.id.summary);
		item.parent = view;
		return item;
	}
	
	/**
	 * Measures the file in doInBackground and only touches the row's views in onPreExecute and
	 * onPostExecute, the callbacks that run on the UI thread.
	 */
	class loadFileSize extends AsyncTask<Void, Void, Void>{
		
		Item item;
		File file;
		String size, bytes;
		public loadFileSize(Item item, File file){
			this.item = item;
			this.file = file;
		}
		
		@Override
		protected void onPreExecute() {
			item.summary.setText("Loading");
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			fileSize fileSizer = new fileSize(file, mActivity);
			bytes = fileSizer.getSizeLong()+"";
			size = fileSizer.getSizeText();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Shows both forms side by side, for example "1.2 MB (1258291 bytes)", using the text
			// and byte count from the same fileSize instance.
			item.summary.setText(size+" ("+bytes+" bytes)");
			super.onPostExecute(result);
		}
		
	}
	
}
