/*
 * Base for personal-center pages hosted inside an Activity: createMetaDetail derives a class name
 * from a MetaDetailHelper.Entry, instantiates it by reflection, injects the activity and entry,
 * then calls onCreate. Subclasses override lifecycle, menu, result and key hooks, most of which
 * default to doing nothing or returning false, and share fields for HTTP, image loading and the
 * host activity. pause and onResume cooperate through a flag so resumeFromPause runs only after a
 * pause. Helpers add or remove a list footer at most once and count list rows without it.
 */
package com.tormelin.zone.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.CallSuper;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.sessionmanage.SessionManage;

public class MetaDetail {

	/***
	 * 个人页面
	 */
	public static enum Meta{
		/***
		 * 账户
		 */
		accound,
		/***
		 * 来信
		 */
		message,
		/***
		 *充值/消费/被赠
		 */
		payment,
		/***
		 *收藏
		 */
		favorite,
		/***
		 * 点券
		 */
		ticket,
		/***
		 *催更
		 */
		hasten,
		/***
		 * 乐印
		 */
		leyin,
		/***
		 *奖励
		 */
		reward,
		templ1,
		templ2,
		other
	}

	public static final String CODE_META = "meta";

	public MetaDetailHelper.Entry metaEntry;

	/**
	 * %1$s is replaced by the page code, e.g. "Message" gives
	 * com.tormelin.zone.personal.MessageMetaDetail.
	 */
	private static String CLASS_METADATA="com.tormelin.zone.personal.%1$sMetaDetail";

	/**
	 * Fallback page code for a null entry: the temp2 templet's code.
	 */
	private static String CODE_DEFAULT_METADATA=MetaDetailHelper.Entry.Templet.temp2.code;

	protected HttpHelper httpHelper;

	protected IDrawablePullover mDrawablePullover;

	protected Activity activity;

	/**
	 * Rows subtracted by getTotalCount; being static, it is shared by every page instance.
	 */
	protected static int AMOUNT_MOVE_UP=0;
	
	public void onCreate(Bundle savedInstanceState){
		// Subclasses must call super.onCreate so httpHelper exists and createTime starts the
		// page-timing clock.
		this.httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
		createTime = System.currentTimeMillis();
	}

	/**
	 * 加载布局文件
	 */
	public View getView(){
		return null;
	}
	
	public void notifyDataChange(){
		
	}
	
	public boolean activityResult(int requestCode, int resultCode,Intent data){
		return false;
	}
	
	public void destroy(){
	}

	/**
	 * The flag makes resumeFromPause run only on the first resume after a pause, never on the
	 * first resume after creation.
	 */
	@CallSuper
	public void onResume(){
		if (justPause) {
			resumeFromPause();
			justPause = false;
		}
	}
	
	@CallSuper
	public void pause(){
		justPause = true;
	}
	
	public void resumeFromPause(){
		
	}
	
	/**
	 * Reports the time since onCreate only once, because createTime is reset to 0; e.g. created at
	 * 1000 ms and called at 1350 ms reports 350.
	 */
	public void reportTimingOnCreate(long point) {
		if (createTime > 0) {
			AnalyticsSa.reportPageTiming(point, System.currentTimeMillis() - createTime);
			createTime = 0;
		}
	}

	public boolean createOptionsMenu(Menu menu) {
		return false;
	}

	public boolean optionsItemSelected(MenuItem item) {
		return false;
	}

	public boolean prepareOptionsMenu(Menu menu) {
		return false;
	}

	public void saveInstanceState(Bundle state) {
		
	}

	public void skinChanged() {
		
	}
	
	public MetaDetail.Meta getMeta(){
		return Meta.other;
	}

	public void showWaitting() {
		if (null != activity && activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaiting(false,1);
		}
	}

	public boolean isWaitting() {
		if (null != activity && activity instanceof BaseActivity) {
			return ((BaseActivity) activity).isWaiting();
		}
		return false;
	}

	public void hideWaitting() {
		if (null != activity && activity instanceof BaseActivity) {
			((BaseActivity) activity).hideWaiting();
		}
	}

	private long createTime = 0;
	
	private boolean justPause = false;

    /**
     * Throws unless called on the main thread with a non-null activity and entry. Loads the class
     * with MetaDetail's class loader, or Class.forName when that is null, and builds it with the
     * no-argument constructor; class-loading and instantiation errors propagate. activity and
     * metaEntry are set before onCreate so onCreate can use them.
     */
    public final static MetaDetail createMetaDetail(Activity activity,MetaDetailHelper.Entry metaEntry,Bundle savedInstanceState) throws Exception{
        if(!Utils.isMainThread()) throw new RuntimeException("it's not running in main thread!");
        if(activity==null) throw new NullPointerException("activity is null!");
        if(metaEntry==null) throw new RuntimeException("meta is null!");
        String className=getMetadataClassName(metaEntry);
        MetaDetail metaDetail=null;
        if(!TextUtils.isEmpty(className)){
            ClassLoader loader=MetaDetail.class.getClassLoader();
            Class<?> cls=null;
            if(loader!=null)
                cls=loader.loadClass(className);
            else
                cls= Class.forName(className);
            if(cls!=null){
                metaDetail=(MetaDetail) cls.newInstance();
                if(metaDetail!=null){
                    metaDetail.activity=activity;
                    metaDetail.metaEntry=metaEntry;
                    metaDetail.onCreate(savedInstanceState);
                }
            }
        }
        return metaDetail;
    }

    /**
     * An auto templet uses the entry's own code, any other templet its templet's code; e.g. auto
     * with code Message yields com.tormelin.zone.personal.MessageMetaDetail. The payment code (any
     * case) becomes PaymentEBase when the is_ereader_spain_product flag is true.
     */
    private static String getMetadataClassName(MetaDetailHelper.Entry meta) {
        String codeMetaDetail = CODE_DEFAULT_METADATA;
        if (meta != null) {
            codeMetaDetail = meta.templet == MetaDetailHelper.Entry.Templet.auto ? meta.code : meta.templet.code;
        }

        if("payment".equalsIgnoreCase(codeMetaDetail) && ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product)){
            codeMetaDetail = "PaymentEBase";
        }
        
        return FormatStringUtils.format(CLASS_METADATA,codeMetaDetail);
    }

    public static void metaAction(Activity activity,String action){
        ActionFactory.executeAction(activity,action,null);
    }
	
	/**
	 * e.g. count 21 with AMOUNT_MOVE_UP 0 and the footer shown gives 20.
	 */
	public int getTotalCount(int count,ListView listview, View footView){
		return count - AMOUNT_MOVE_UP - (isFooterShow(listview, footView)?1:0);
	}
	
	public boolean isFooterShow(ListView listview, View footView){
		// The footer counts as shown while it is one of the list's child views or one of its adapter footers.
		return null != listview && null != footView && (listview.indexOfChild(footView)>-1 || isAdapterFooter(listview, footView));
	}

	/**
	 * Footers live only in a HeaderViewListAdapter, the wrapper ListView uses once footers are
	 * added; the last getFootersCount positions are compared to footView by identity.
	 */
	private boolean isAdapterFooter(ListView listview, View footView){
		ListAdapter adapter = listview.getAdapter();
		if(!(adapter instanceof HeaderViewListAdapter))
			return false;
		HeaderViewListAdapter wrapper = (HeaderViewListAdapter) adapter;
		int total = wrapper.getCount();
		for(int i = total - wrapper.getFootersCount(); i < total; i++){
			if(wrapper.getView(i, null, listview) == footView)
				return true;
		}
		return false;
	}
	
	/**
	 * Adds the footer as non-selectable only when it is not already shown, so repeated calls never
	 * add it twice.
	 */
	public void showFooterView(ListView listview, View footView){
		if(!isFooterShow(listview, footView))
			listview.addFooterView(footView,null,false);
	}
	
	/**
	 * Removes the footer only when it is shown.
	 */
	public void hideFooterView(ListView listview, View footView){
		if(isFooterShow(listview, footView))
			listview.removeFooterView(footView);
	}

	public boolean keyDown(int keyCode, KeyEvent event){
		return false;
	}
	
	/**
	 * Only releases the image holder cache; MessageMetaDetail releases the rest of the image
	 * loader in destroy.
	 */
	public void finish() {
		IDrawablePullover drawablePullover = mDrawablePullover;
		if (drawablePullover != null) {
			drawablePullover.releaseHolderCache();
		}
	}

	/**
	 * 0 when there is no session or no session info; the result is boxed to Long.
	 */
	public final Long getUid(){
		return SessionManage.hasSession() && SessionManage.sessionInfo != null ?SessionManage.sessionInfo.getUid():0;
	}
}
