/*
 * Routes share and auth requests to the social platform implementations that ServiceLoader finds
 * at construction, wrapped in SocialApiGroup, which passes each call to the implementations that
 * claim the platform code. Two codes are handled here instead: 1001 copies text to the clipboard
 * and 1000 opens the system text share. share and getPlatformInfo record the last platform and
 * request type, and onActivityResult reads them to route a result, so a result reaches only the
 * implementations for the most recent recorded request. The view-config calls do nothing until
 * init has created shareViewApi.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.SystemServiceHelper;
import com.tormelin.storage.KVFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class ChangduShareApi implements ShareApi {
	public void release() {
		
	}

	private static final String TAG = "ChangduShareApi";
	/**
	 * Assigned in the constructor, so it is non-null afterward; calls reach its implementations in
	 * the order the ServiceLoader iterator returned them.
	 */
	SocialApiGroup apiGroup ;

	/**
	 * Implementations are only loaded here; they get a Context when init passes it to each of
	 * them.
	 */
	public ChangduShareApi() {
		ArrayList<SocialApi> list = new ArrayList<SocialApi>();
		Iterator<SocialApi> apiIterator = ServiceLoader.load(SocialApi.class).iterator();
		while (apiIterator.hasNext()) {
			SocialApi api =  apiIterator.next();
			list.add(api);
		}

		apiGroup = new SocialApiGroup(list);
	}

	/**
	 * Null until init runs; while null, the 1001 path copies text but does not save lastcliptime.
	 */
	private Context applicationContext;

	// 0: share, 1: auth
	private int requestType = 0;
	/**
	 * Platform code of the last share or auth request that reached apiGroup, or 0 before any.
	 * Shares with codes 1000 and 1001 leave it unchanged, as does an auth request for an
	 * unsupported platform.
	 */
	private int lastRequestPlatform;
	/**
	 * Null until init, so configSharedView and configAuthView do nothing before then.
	 */
	private ShareViewApi shareViewApi;
	
	private void createPlatForm(String className, List<SocialApi> list) {
		SocialApi socialApi = null;
		try {
			Class<?> c = Class.forName(className);
			socialApi = (SocialApi) c.newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (socialApi != null) {
			list.add(socialApi);
		}
	}

	@Override
	public void init(Context context) {
		// Keeps the application context for itself but passes the caller's context to every
		// implementation.
		applicationContext = context.getApplicationContext();
		apiGroup.init(context);
		shareViewApi = new ShareViewImpl(apiGroup);
	}

	@Override
	public void share(Activity activity, String imagePath, String shareTitile, String status, String iShareUrl, int pType, 
			ShareListener shareListener){
		share(activity, imagePath, shareTitile, status, iShareUrl, pType, shareListener, null);
	}

	/**
	 * Unlike TextUtils.isEmpty, treats whitespace-only text as empty, so " " gives true; it is
	 * applied only to status.
	 */
	private boolean isEmpty(String text) {
		return (null == text || "".equalsIgnoreCase(text.trim()));
	}

	/**
	 * A missing part of a shared text adds nothing to it.
	 */
	private static String orEmpty(String text) {
		return text == null ? "" : text;
	}

	@Override
	public void share(final Activity activity, final String imgPah, final String shareTitile, final String status,
			final String iShareUrl, final int pType, final ShareListener shareListener, final Object obj) {
		// Fails only when url, image path and status are all missing and obj is null; a title
		// alone does not count as content. Url and path are not trimmed, so " " counts as content
		// there. For example, status " " with a null url, null path and null obj ends in onError.
		if (TextUtils.isEmpty(iShareUrl) && TextUtils.isEmpty(imgPah) && isEmpty(status) && obj == null) {
			shareListener.onError(pType ,new Exception("empty share content! " + pType));
			return;
		}

		// Logged before the platform branch, so it also counts requests that are later rejected as
		// unsupported.
		AnalyticsFactory.getInstance().onEvent(activity, "share", null);
		if (pType == 1001) {
			// With a title, the copy_title format gets the title and url. Otherwise status and url
			// are concatenated, e.g. "Read " + "abc" gives "Read abc". A null part is left out.
			final String toShareStatus = !StringUtil.isEmpty(shareTitile) ? FormatStringUtils.format(activity.getResources().getString(R.string.copy_title), shareTitile, orEmpty(iShareUrl))
					: orEmpty(status) + orEmpty(iShareUrl);

			SystemServiceHelper.getClipboardManager().setText(toShareStatus);

			if (applicationContext != null) {
				// Reached only after init has set applicationContext.
				KVFactory.getDefault().putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());
				
			}
			ToastHelper.showToast(R.string.copy_success);
			shareListener.onSuccess(pType);
		}else if (pType == 1000) {
			// Only status and url reach the system share, a null one left out; Share2 sends text
			// only, so an image is not shared. onSuccess fires once the share is launched, not
			// when the user finishes.
			Share2.Builder builder = new  Share2.Builder(activity);
			builder.contentType = "text/plain";
			builder.textContent = orEmpty(status) + orEmpty(iShareUrl);
			 new Share2(builder)  . shareBySystem();  
			 shareListener.onSuccess(pType);
		} else {
			// Recorded before the support check, so an unsupported share still becomes the target
			// of the next onActivityResult.
			lastRequestPlatform = pType;
			requestType = 0;
			// When no loaded implementation claims pType, the listener gets onError; otherwise
			// every claiming share implementation is called.
			if (apiGroup.isSupportShare(pType)) {
				apiGroup.share(activity, imgPah, shareTitile, status, iShareUrl, pType, shareListener, obj);
			} else {
				shareListener.onError(pType,
						new Exception("no implementation share for " + pType));
			}
		}
	}

	@Override
	public void configSharedView(ViewGroup viewGroup, int[] shareType, OnPlatformSelectListener platformListener) {
		// Passes 0 as the horizontal argument.
		configSharedView(viewGroup, shareType, platformListener, 0);
	}

	@Override
	public void doOauthVerify(Activity activity, int pType, AuthListener oauthListener) {
		// Takes the same path as getPlatformInfo, so the support check, toast and state updates
		// all apply.
		getPlatformInfo(activity, pType, oauthListener);
	}

	@Override
	public void getPlatformInfo(Activity activity, int pType, AuthListener authListener) {
		if (!apiGroup.isSupportAuth(pType)) {
			// Reports the auth type (1), because requestType is updated only after this check.
			authListener.onError(pType, 1, new Exception("no implement auth for " + pType));
			return;
		}
		// 0 mean share , 1 mean auth
		this.lastRequestPlatform = pType;
		this.requestType = 1;
		// Shown before delegating, so it appears even if the implementation then fails.
		Toast.makeText(activity, activity.getString(R.string.authority_start), Toast.LENGTH_SHORT).show();
		apiGroup.getPlatformInfo(activity, pType, authListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before any request, routes with platform 0 and request type 0 (share).
		apiGroup.onActivityResult(lastRequestPlatform, requestType, requestCode, resultCode, data);
	}

	@Override
	public void configAuthView(final ViewGroup viewGroup, final OnPlatformSelectListener platformSelectListener) {
		if (shareViewApi != null) {
			shareViewApi.configAuthView(viewGroup, platformSelectListener);
		}
	}

	@Override
	public boolean isInstall(Activity activity, int platformType) {
		// True when any implementation reports the platform as installed.
		return apiGroup.isInstall(activity, platformType);
	}

	@Override
	public boolean isAuthorize(Activity activity, int pType) {
		return false;
	}


	@Override
	public void configSharedView(ViewGroup viewGroup, int[] shareType, OnPlatformSelectListener platformSelectListener,
			int horizontal) {
		if (shareViewApi != null) {
			shareViewApi.configSharedView(viewGroup, shareType, platformSelectListener, horizontal);
		}
	}

	/**
	 * Inner class that implements both share and auth by looping over the loaded implementations.
	 * Queries return true on the first match, while actions go to every match.
	 */
	public class SocialApiGroup implements SocialApi.SocialShareApi, SocialApi.SocialAuthApi {

		private List<SocialApi> apis;

		public SocialApiGroup(List<SocialApi> apis) {
			super();
			this.apis = apis;
		}

		@Override
		public void init(Context context) {
			for (SocialApi api : apis) {
				api.init(context);
			}
		}

		@Override
		public boolean isInstall(Activity activity, int platformType) {
			for (SocialApi api : apis) {
				if (api.isInstall(activity, platformType)) {
					return true;
				}
			}

			return false;
		}

		@Override
		public boolean isSupportShare(int platformType) {
			for (SocialApi api : apis) {
				if (api.isSupportShare(platformType)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean isSupportAuth(int platformType) {
			for (SocialApi api : apis) {
				if (api.isSupportAuth(platformType)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void onCreate(Activity activity) {
			for (SocialApi api : apis) {
				api.onCreate(activity);
			}
		}

		@Override
		public void onDestroy(Activity activity) {
			for (SocialApi api : apis) {
				api.onDestroy(activity);
			}
		}

		@Override
		public void onActivityResult(int platFormType, int requestType, int requestCode, int resultCode, Intent data) {
			for (SocialApi api : apis) {
				// && binds tighter than ||, so an implementation gets the result only if it
				// supports this platform for the recorded request type. For example, with type 1,
				// an implementation that supports only sharing on that platform is skipped.
				// Several implementations can receive the same result.
				if (requestType == 0 && api.isSupportShare(platFormType)
						|| requestType == 1 && api.isSupportAuth(platFormType)) {
					api.onActivityResult(platFormType, requestType, requestCode, resultCode, data);
				}
			}
		}

		@Override
		public void getPlatformInfo(Activity activity, int platformType, AuthListener authListener) {
			for (SocialApi api : apis) {
				// Every auth implementation that supports the platform is called with the same
				// listener, so two matches mean two calls.
				if (api instanceof SocialApi.SocialAuthApi) {
					if (api.isSupportAuth(platformType)) {
						((SocialApi.SocialAuthApi) api).getPlatformInfo(activity, platformType, authListener);
					}
				}
			}
		}
		

		private void shareImpl(Activity activity, String imgPah, String shareTitile, String status, String iShareUrl, int pType,
				ShareListener shareListener, Object obj) {
			for (SocialApi api : apis) {
				// Requires both the SocialShareApi type and platform support. An implementation
				// that reports support without being a SocialShareApi is passed over, so
				// isSupportShare can be true while no call, and no listener callback, happens.
				if (api instanceof SocialApi.SocialShareApi && api.isSupportShare(pType)) {
					((SocialApi.SocialShareApi) api).share(activity, imgPah, shareTitile, status, iShareUrl, pType, shareListener,
							obj);
				}
			}
		}

		/**
		 * Ignores the platform: true if any implementation is a SocialAuthApi at all.
		 */
		public boolean hasAuthImpl() {
			for (SocialApi api : apis) {
				if (api instanceof SocialApi.SocialAuthApi) {
					return true;
				}
			}

			return false;
		}

		/**
		 * Ignores the platform: true if any implementation is a SocialShareApi.
		 */
		public boolean hasShareImpl() {
			for (SocialApi api : apis) {
				try {
					if (api instanceof SocialApi.SocialShareApi) {
						return true;
					}
				} catch (Exception e) {
				}
			}

			return false;
		}

		@Override
		public void share(Activity activity, String imgPah, String shareTitile, String status, String iShareUrl, int pType,
				ShareListener shareListener, Object obj) {
			shareImpl(activity, imgPah, shareTitile, status, iShareUrl, pType, shareListener, obj);
		}

	}

	/**
	 * True when any implementation claims the platform; unlike shareImpl, it does not check the
	 * SocialShareApi type.
	 */
	public boolean isSupportShare(int platformType) {
		return apiGroup != null && apiGroup.isSupportShare(platformType);
	}

	public boolean isSupportAuth(int platformType) {
		return apiGroup != null && apiGroup.isSupportAuth(platformType);
	}

	public boolean hasAuthImpl() {
		return apiGroup.hasAuthImpl();
	}

	public boolean hasShareImpl() {
		return apiGroup.hasShareImpl();
	}
}
