/*
 * Measures the Activity's default display in pixels and estimates its diagonal in inches. The size
 * checks compare that estimate against fixed inch thresholds, and main_menu_columns turns the
 * result, together with the orientation, into a grid column count.
 */
package zaldano.co.zw.Utilities.ScreenSize;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenSize {
	Activity mActivity;
	public ScreenSize(Activity act){
		mActivity=act;
	}
	public int screenHeight(){		
		Display display=mActivity.getWindowManager().getDefaultDisplay();		
		return display.getHeight();
		
	}
	public int screenWidth(){		
		Display display=mActivity.getWindowManager().getDefaultDisplay();		
		return display.getWidth();
		
	}
	public double screenInches(){
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		// Pixels divided by density*160 give inches per side; e.g. 1080x1920 at density 3.0 gives
		// 2.25 and 4.0, so the diagonal is sqrt(5.0625+16), about 4.59.
		double x = Math.pow(dm.widthPixels/(double)(dm.density*160), 2);
		double y = Math.pow(dm.heightPixels/(double)(dm.density*160), 2);
		return Math.sqrt(x+y);
	}
	/**
	 * The thresholds overlap: a 2.5-inch screen is small, medium, large, xlarge and xxlarge at
	 * once, so callers must test them in ascending order.
	 */
	public boolean small(){		
		return screenInches()<=3.0;
		
	}public boolean medium(){		
		return screenInches()<=4.0;
		
	}public boolean large(){		
		return screenInches()<=5.0;
	
	}public boolean xlarge(){		
		return screenInches()<=6.0;
		
	}public boolean xxlarge(){		
		return screenInches()<=8.0;
		
	}public boolean xxxlarge(){		
		return screenInches()>=8.0;
		
	}public static int main_menu_columns(Activity activity){
		int COLUMNS = 2;
		boolean landscape = new Orientation(activity).landscape();
		ScreenSize screenSize = new ScreenSize(activity);
		if(screenSize.small()||screenSize.medium()||screenSize.large()){
			COLUMNS = 2;
		}else if(screenSize.xlarge()||screenSize.xxlarge()){
			//IF ORIENTATION IS LANDSCAPE
			COLUMNS = 3;
			if(!landscape){
				//IF ITS PORTRAIT
				COLUMNS = 2;
			}
		}else if(screenSize.xxxlarge()){

			COLUMNS = 4;
		}return COLUMNS;
	}
}
