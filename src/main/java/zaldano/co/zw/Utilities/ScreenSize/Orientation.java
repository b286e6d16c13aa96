/*
 * Reports whether the given Activity's current configuration is landscape or portrait, reading it
 * afresh on every call.
 */
package zaldano.co.zw.Utilities.ScreenSize;

import android.app.Activity;
import android.content.res.Configuration;

public class Orientation {
	Activity mActivity;
	public Orientation(Activity act){
		mActivity=act;
	}
	public boolean landscape(){		
		return orientation()==Configuration.ORIENTATION_LANDSCAPE;
		
	}public boolean portrait(){		
		return orientation()==Configuration.ORIENTATION_PORTRAIT;
	
	}
	private int orientation(){		
		return mActivity.getResources().getConfiguration().orientation;
		
	}
}
