/*
 * Drives a single-column file list that starts at a home directory and lets the user move down
 * into folders and back up. view updates the toolbar title from path, then a load task sorts the
 * directory in the background and installs a listAdapter with click handlers. path is the shared
 * current location that viewList, goBack, updateTitle and load all read or write. Tapping a file
 * returns its path to the calling activity and finishes it. backUpClicked can instead return every
 * flagged file from the parallel fileselected/booleanselected lists.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import zaldano.co.zw.FileExplorer.fileExplorer;

import java.io.File;
import java.util.List;

public class listFiles {
	
	public String path = null;
	private String homePath = strings.sdcardPath();
	List<Boolean> booleanselected;
	List<view2> rows;
	List<File> fileselected;
	
	LinearLayout main;
	private LinearLayout mainLay;
	Context context;
	private SwipeRefreshLayout swipeRefreshLayout;
	Activity activity;
	GridView gridView;
	
	private Toolbar toolbar;
	
	/**
	 * Adds its own GridView to the given layout straight away, so the list is visible before the
	 * first viewList call.
	 */
	public listFiles(LinearLayout main,
	                 Context context, final Activity activity){
		this.context = context;
		this.activity = activity;
		this.main = main;
		path = strings.sdcardPath();
		
		gridView = new GridView(activity);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		main.addView(gridView);
	}
	
	/**
	 * Moves the current location to the new home as well, so the next viewList starts there. A
	 * null path changes nothing.
	 */
	public void setHomePath(String path){
		if(path!=null){
			this.homePath = path;
			this.path = homePath;
		}
	}
	
	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
		this.swipeRefreshLayout = swipeRefreshLayout;
	}
	
	public void viewList(){
		view();
	}
	
	/**
	 * Collapses doubled slashes left by joining a folder path with a child name.
	 */
	public void viewList(String path){
		this.path = path.replace("//", "/");
		view();
	}
	
	private void view(){
		updateTitle();
		new load().execute();
	}
	
	/**
	 * Ignores slashes and case, so "/sdcard/" and "/sdcard" count as the same place and give
	 * false.
	 */
	public boolean canGoBack(){
		return (!homePath.replace("/", "").equalsIgnoreCase(path.replace("/", "")));
	}
	
	/**
	 * Worked case: path "/storage/emulated/0/Music/Rock" has no trailing slash, so the first
	 * removeLastLetter leaves it unchanged. lastFolder is "Rock". The second call drops "/Rock",
	 * leaving "/storage/emulated/0/Music", which is then loaded.
	 */
	public void goBack(){
		if(!homePath.equalsIgnoreCase(path)){
			
			String parent = strings.removeLastLetter("/", path);
			
			String lastFolder = new File(parent).getName();
			
			parent = strings.removeLastLetter(lastFolder, parent);
			
			parent = parent.replace("//", "/");
			
			if(parent.replace("/", "").equalsIgnoreCase(homePath)){
				parent = homePath;
			}
			
			path = parent;
			viewList(path);
		}
	}
	
	private void onLongClick(File file){
		new longClick(listFiles.this).show(file);
	}
	
	/**
	 * Example: home "/storage/emulated/0" and path "/storage/emulated/0/Music/Rock" become "Device
	 * Storage/Music/Rock" and then "Device Storage-Music-Rock". Trailing hyphens from a trailing
	 * slash are trimmed. No toolbar means no title is set.
	 */
	private void updateTitle(){
		String s = path;
		
		s = s.replace(homePath, "Device Storage");
		
		if(path.contains(strings.pathLocal.offlinefilespath())){
			s = path.replace(homePath, "Offline Files");
		}
		
		s = s.replace("//", "/");
		
		s = s.replace("/", "-");
		
		while(s.endsWith("-")){
			s = s.substring(0, s.length()-1);
		}
		
		if(toolbar!=null){
			toolbar.setTitle(s);
		}
	}
	
	public void setToolbar(Toolbar toolbar){
		this.toolbar = toolbar;
	}
	
	private void selectView(int position){
	
	}
	
	public void setMainLayout(LinearLayout lay){
		this.mainLay = lay;
	}
	
	/**
	 * Returns the tapped file's path under RESULT_KEY with RESULT_OK and closes the screen.
	 */
	private void processFile(File file){
		activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra(fileExplorer.RESULT_KEY, file.toString()));
		activity.finish();
	}
	
	
	/**
	 * True as soon as any flag is set. An absent list means nothing is selected.
	 */
	private boolean selecting(){
		if(booleanselected!=null){
			for(int i=0; i<booleanselected.size(); i++){
				if(booleanselected.get(i)){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	
	private void cantOpen(){
		Toast.makeText(context, "Failed to open", Toast.LENGTH_LONG).show();
	}
	

	
	private void nothing(){
		Toast.makeText(context,"Nothing",Toast.LENGTH_LONG).show();
		gridView.setVisibility(View.GONE);
	}
	
	private Context getApplicationContext(){
		return context;
	}
	
	private Activity getActivity(){
		return activity;
	}
	
	
	/**
	 * With nothing flagged this only shows a prompt. Otherwise it returns all flagged paths as a
	 * String array under resultFiles and finishes.
	 */
	public void backUpClicked(){
		if(!selecting()){
			selectFiles();
		}else{
			File[] selected = combineSelectedFiles();
			String[] selectedStrings = new String[selected.length];
			for(int i=0; i<selectedStrings.length; i++){
				selectedStrings[i] = selected[i].toString();
			}
			
			Intent i = activity.getIntent();
			i.putExtra(fileExplorer.resultFiles, selectedStrings);
			
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
			
		}
	}
	
	private void selectFiles(){
		Toast.makeText(context, "select files", Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * Two passes: count the flags, then copy. For example, flags [true,false,true] give a
	 * two-element array of files 0 and 2. The two lists must line up index by index and have the
	 * same length.
	 */
	private File[] combineSelectedFiles(){
		int size = 0;
		
		for(int i=0; i<booleanselected.size(); i++){
			if(booleanselected.get(i)){
				size++;
			}
		}
		
		File[] selected = new File[size];
		
		int index = 0;
		
		for(int i=0; i<fileselected.size(); i++){
			if(booleanselected.get(i)){
				selected[index] = fileselected.get(i);
				index++;
			}
		}
		
		return selected;
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and toggle the refresh spinner and the
	 * grid. doInBackground builds the sorted array and the adapter away from it.
	 */
	class load extends AsyncTask<Void, Void, Void>{
		File[] list;
		listAdapter listAdapter;
		
		@Override
		protected void onPreExecute() {
			gridView.setVisibility(View.GONE);
			
			if(swipeRefreshLayout!=null){
				swipeRefreshLayout.setEnabled(true);
				swipeRefreshLayout.setRefreshing(true);
			}
			
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			list = new sortFiles(context).sortByName(path);
			if(list != null){
				listAdapter = new listAdapter(activity, list);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			if(swipeRefreshLayout!=null){
				swipeRefreshLayout.setEnabled(false);
				swipeRefreshLayout.setRefreshing(false);
			}
			
			gridView.setVisibility(View.VISIBLE);
			
			// A null array (unreadable directory) and an empty one are both shown as "Nothing",
			// with the grid hidden.
			if(list!=null&&list.length!=0){

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,View view,final int position,long id) {
						final File file = listAdapter.getItem(position);
						
						// While any file is flagged, a tap goes to selection instead of opening
						// the folder or returning the file.
						if(selecting()){
							selectView(position);
						}else{
							if(file.isDirectory()){
								viewList(file.toString());
							}else{
								processFile(file);
							}
						}
					}
				});
				
				gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,View view,final int position,long id) {
						File file = listAdapter.getItem(position);
						onLongClick(file);
						return true;
					}
				});
				
				gridView.setAdapter(listAdapter);
				gridView.setNumColumns(1);
			}else{
				nothing();
			}
			super.onPostExecute(result);
		}
		
	}
	
}
