/*
 * Shows a long-press options dialog for one file from a listFiles screen and sends the chosen
 * option to its handler. The dialog runs on the listFiles activity, and "Information" hands the
 * file to an information dialog.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class longClick{

	private Activity activity;
	private listFiles listFiles;
	
	public longClick(listFiles listFiles){
		this.activity = listFiles.activity;
		this.listFiles = listFiles;
	}

	/**
	 * The option handler matches the shown label text, ignoring case, so each label added in
	 * getList needs a matching branch here.
	 */
	public void show(final File f){
		if(f!=null){
			final String[] options=getList(f);
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Options");
			builder.setItems(options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(options[which].equalsIgnoreCase("information")){
							showInformation(f);
						}
					}
				}).setNegativeButton("Close",null).show();
		}
	}

	/**
	 * Builds the option labels as a list, then copies them into the array that
	 * AlertDialog.setItems takes. A null file gives null.
	 */
	private String[] getList(File f){
		String[] r = null;
		if(f == null){
			r = null;
		}else{
			List<String> options = new ArrayList<>();
			options.add("Information");
			
			r = new String[options.size()];
			for(int i=0; i<r.length; i++){
				r[i] = options.get(i);
			}
		}
		return r;
	}
	
	void showInformation(File f){
		new information(activity).show(f);
	}
	
}
