/*
 * Handles the "facebook" action by opening one fixed page through a VIEW intent started from the
 * application context. If the external app's package is installed, the page is turned into an
 * app-specific URI chosen by that app's version code. Otherwise the plain web URL is kept, so a
 * browser can open it.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;

public class ToFaceBookNdAction extends NdAction {

	public ToFaceBookNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "facebook";
	}
	
	@Override
	public int execute(WebView webview, Entity attrs, NdActionHandler nexthandler) {
		  // Null attributes return -1 before anything is launched, although the attributes are not
		  // read otherwise.
		  if (attrs == null)
	            return -1;

		  String url = "https://www.facebook.com/examplereader/";
		  String scheme = url;
	        // If the package is not installed, NameNotFoundException is swallowed and scheme stays
	        // the web URL.
	        try {
	            int versionCode = ApplicationInit.appContext.getPackageManager()
	                    .getPackageInfo("com.facebook.katana", 0).versionCode;
	            // Versions at or above this code get the facewebmodal form wrapping the web URL;
	            // older versions get the page scheme.
	            if (versionCode >= 3002850) {
	                scheme = "fb://facewebmodal/f?href=" + url;
	            } else {
	                scheme = "fb://page/examplereader";
	            }
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	        
	        Intent intent = new Intent("android.intent.action.VIEW");
	        // NEW_TASK is required because startActivity is called on the application context, not
	        // on an activity.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_CLEAR_TOP
	                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        intent.setData(Uri.parse(scheme));
	        ApplicationInit.appContext.startActivity(intent);
		return 0;
	}
	
	@Override
	public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
	    return execute(null,attrs,nexthandler);
	}


}
