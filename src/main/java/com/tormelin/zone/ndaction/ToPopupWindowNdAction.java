/*
 * Handles "popupwindow" by loading the image named by the decoded img parameter, decoding it to a
 * bitmap on a background executor, and showing a SimplePopupWindow with the decoded href on the UI
 * thread. Each stage holds the activity only through a weak reference and stops if it is gone or
 * destroyed. A bitmap that ends up not shown is recycled.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.home.SimplePopupWindow;
import com.tormelin.net.utils.ExecutorUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class ToPopupWindowNdAction extends NdAction2 {

	public static final int POPUP_REQUEST_CODE = 221;
	
	public static void showPopup(Activity act,String href,File bitmapFile){
		showPopupWindow(act, href, bitmapFile);
	}
	
	public static void showPopupWindow(Activity act,final String actionUrl,final File bitmapFile){
		// A null file ends the call without any popup.
		if(null == bitmapFile){
			return;
		}
		final WeakReference<Activity> actRef = new WeakReference<Activity>(act);
		ExecutorUtil.getExecutor().execute(new Runnable() {
			public void run() {
				Bitmap bitmap = BitmapHelper.decodeFile(bitmapFile.getAbsolutePath());
				Activity a = actRef.get();
				// Stops when decoding failed or the activity is gone; recycle is given whatever
				// was decoded, possibly null.
				if(!(a != null && bitmap != null)){
					BitmapHelper.recycle(bitmap);
					return;
				}
				final Bitmap finalBitmap = bitmap;
				final Runnable r = new Runnable() {// 主线程执行
					public void run() {
						Activity a = actRef.get();
						// The activity is checked again on the UI thread because it may have been
						// destroyed while decoding ran.
						if(!(a == null || Utils.isActivityDestroyed(a))){
							SimplePopupWindow popup = new SimplePopupWindow(a, actionUrl, finalBitmap);
							popup.show();
						} else {
							BitmapHelper.recycle(finalBitmap);
						}
					}
				};
				FrameConst.runOnUiThread(a, r);
			}
		});
	}
	
	@Override
	public String getActionName() {
		return "popupwindow";
	}

	@Override
	public int execute(WebView webview, Entity attrs, NdActionHandler arg2) {
		String imageUrlPath = null;
		String href = null;
		try {
			// An UnsupportedEncodingException leaves imageUrlPath null, so no image is loaded.
			imageUrlPath = URLDecoder.decode(attrs.getParameter("img"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			String hrefParam = attrs.getParameter("href");
			// A missing href stays null, and the popup is then created with a null action URL.
			href = hrefParam == null ? null : URLDecoder.decode(hrefParam, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(!StringUtil.isEmpty(imageUrlPath)){
			Activity act = getActivity();
			final WeakReference<Activity> actRef = new WeakReference<Activity>(act);
			final String popupHref = href;
			IDrawablePullover pull = DrawablePulloverFactory.createDrawablePullover();
			pull.loadFile(imageUrlPath, new IDrawablePullover.OnFileLoadListener() {
				@Override
				public void onSuccess(String url, File bitmapFile) {
					Activity a = actRef.get();
					if(a == null) return;
					if(Utils.isActivityDestroyed(a)) return;// 窗口被销毁
					showPopup(a, popupHref, bitmapFile);
				}
				
				// A failed load is ignored, so no popup appears.
				@Override
				public void onFail(String url) {			
				}
			});
		}
		// Returns 0 at once; the popup appears later, if at all.
		return 0;
	}
	
}
