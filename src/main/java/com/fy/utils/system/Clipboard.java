/*
 * Keeps one shared instance that holds the Activity passed to init and uses its clipboard service
 * to copy plain text. copyText returns -1 while no Activity is set and 0 once the clip has been
 * placed.
 */
package com.fy.utils.system;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Clipboard {
	  private static Clipboard instance = null;
	  public static Clipboard getInstance() {
    		if(null == instance) {
    			instance = new Clipboard();
    		}
    		return instance;    		
    	}
	  
	  private Activity activity = null;
	  
	  private Clipboard() {
		  
	  }
	  
	  public int init(Activity act) {
		  activity = act;
		  return 0;
	  }
	  
	  public int copyText(String strText) {
		  if(null == activity) {
			  return -1;
		  }
		  
		  ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
	  	  // The label "data" is fixed, and only strText becomes the copied content.
	  	  ClipData mClipData = ClipData.newPlainText("data", strText);
	  	  clip.setPrimaryClip(mClipData);
	  	  return 0;
	  }
}
