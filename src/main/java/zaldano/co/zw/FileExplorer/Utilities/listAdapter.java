/*
 * Feeds an array of files to a GridView, one row per file. Each row holds a view2 that is created
 * once and stored in the row's tag, then refilled with the file's name, summary and icon whenever
 * the row is reused. The grid flag picks which view2 constructor builds new rows.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;

public class listAdapter extends BaseAdapter{
	
	private File[] files;
	private Activity activity;
	
	private boolean setGrid = false;
	
	public listAdapter(Activity activity, File[] files){
		this.files = files;
		this.activity = activity;
	}
	
	public void setGrid(boolean grid){
		this.setGrid = grid;
	}
	
	public boolean getGrid(){
		return setGrid;
	}

	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public File getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so callers identify items by position, not by id.
		return 0;
	}

	/**
	 * A recycled convertView keeps the view2 it was built with, so changing setGrid only affects
	 * rows created afterwards. fileSummary is built only for its effect on the row, and
	 * processIcon sets the row's icon from the file.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		view2 myView = null;
		if(convertView==null){
			if(setGrid){
				myView = new view2(activity, true);
			}else{
				myView = new view2(activity, activity);
			}
			convertView = myView.main;
			convertView.setTag(myView);
		}else{
			myView = (view2) convertView.getTag();
		}
		myView.txtHeading.setText(files[position].getName());
		new fileSummary(myView, files[position], activity);
		new processIcon().chooseIcon(myView, files[position]);
		return convertView;
	}

}
