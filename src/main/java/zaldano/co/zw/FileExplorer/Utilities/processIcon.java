/*
 * Sets a row's icon from the view1 drawable constants according to what a file is. Folders get the
 * folder icon. Other files have their extension taken by fileExtension and run through a fixed
 * chain of type checks. Each check sets its icon and returns true on a match, and the chain ends
 * with isOther, which always matches. Order decides ties: an extension accepted by two checks gets
 * the earlier check's icon.
 */
package zaldano.co.zw.FileExplorer.Utilities;

import java.io.File;

public class processIcon {

	/**
	 * A null file gets the generic icon, a directory gets the folder icon, and any other file is
	 * classified by its name.
	 */
	public void chooseIcon(view2 myView,
	                       File f) {
		if (f == null) {
			myView.getImageView().setImageResource(view1.other);
		} else {
			if(f.isDirectory()){
				myView.getImageView().setImageResource(view1.folder);
			}else{
				chooseIcon(myView, 
							   f.getName());
			}
			
		}
	}
	
	/**
	 * Every path through this method sets an icon, so a recycled row never keeps the icon of its
	 * previous file.
	 */
	public void chooseIcon(view2 myView,
	                       String fileName) {

		fileExtension extension = new fileExtension();

		String ext = extension.getExtension(fileName);

		// A file with no extension, as reported by fileExtension, falls straight to the generic
		// icon.
		if (ext == null || fileName == null) {

			myView.getImageView().setImageResource(view1.other);

		} else {

			// checks stop at the first match; the generic file icon is the fallback
			boolean matched = 		isDocument(ext, myView)|| 
								isPdf(ext, myView)|| 
								isHtml(ext, myView)|| 
								isImage(ext, myView) || 
								isApk(ext, myView)|| 
								isMusic(ext, myView) || 
								isVideo(ext, myView) || 
								isTxt(ext, myView)|| 
								isPhp(ext, myView)|| 
								isPowerpoint(ext, myView)|| 
								isPublisher(ext, myView)|| 
								isExcel(ext, myView)||
								isOther(ext, myView);
		}
	}
	
	/**
	 * Each is* helper has the same shape: ask a fresh fileExtension about the extension, and set
	 * the matching icon only on true.
	 */
	private boolean isDocument(String ext,
	                           view2 myView) {
		boolean is = new fileExtension().isDocument(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.word);
			return true;
		}
	}

	private boolean isPdf(String ext,
	                      view2 myView) {
		boolean is = new fileExtension().isPdf(ext);

		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.pdf);
			return true;
		}
	}

	private boolean isTxt(String ext,
	                      view2 myView) {
		boolean is = new fileExtension().isTxt(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.text);
			return true;
		}
	}

	private boolean isExcel(String ext,
	                        view2 myView) {
		boolean is = new fileExtension().isExcel(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.excel);
			return true;
		}
	}

	private boolean isPhp(String ext,
	                      view2 myView) {
		boolean is = new fileExtension().isPhp(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.php);
			return true;
		}
	}
	
	

	private boolean isPowerpoint(String ext,
	                             view2 myView) {
		boolean is = new fileExtension().isPowerPoint(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.powerpoint);
			return true;
		}
	}

	private boolean isPublisher(String ext,
	                            view2 myView) {
		boolean is = new fileExtension().isPublisher(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.publisher);
			return true;
		}
	}

	/**
	 * Image files are recognised by fileExtension.isPicture.
	 */
	private boolean isImage(String ext,
	                        view2 myView) {
		boolean is = new fileExtension().isPicture(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.image);
			return true;
		}
	}

	/**
	 * Ignores ext and always succeeds, so it must stay last in the chain, or the checks after it
	 * would never run.
	 */
	private boolean isOther(String ext,
	                        view2 myView) {
		myView.getImageView().setImageResource(view1.other);
		return true;
	}

	private boolean isVideo(String ext,
	                        view2 myView) {
		boolean is = new fileExtension().isVideo(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.video);
			return true;
		}
	}

	private boolean isMusic(String ext,
	                        view2 myView) {
		boolean is = new fileExtension().isMusic(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.music);
			return true;
		}
	}

	private boolean isHtml(String ext,
	                       view2 myView) {
		boolean is = new fileExtension().isHtml(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.html);
			return true;
		}
	}

	/**
	 * Packages are recognised by fileExtension.isApplication and shown with the Android icon.
	 */
	private boolean isApk(String ext,
	                      view2 myView) {
		boolean is = new fileExtension().isApplication(ext);
		if (!is) {
			return false;
		} else {
			myView.getImageView().setImageResource(view1.apk);
			return true;
		}
	}
	
	
	

}
