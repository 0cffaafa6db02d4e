/*
 * Shows the user's vouchers either for viewing only or for choosing one against a recharge amount.
 * startVoucher encodes the mode in EXTRA_IS_VISIT: -1 opens a view-only list with startActivity,
 * and 0 opens a choice list with startActivityForResult. onCreate reads the extras and builds the
 * views. requestVouchers then fetches protocol 50037 and, in onPulled, converts the tickets to
 * VoucherItem objects; in choice mode bindVouchers puts usable vouchers first and preselects
 * findBestVoucher's pick. The confirm button returns the selected voucher or a no-voucher marker,
 * reading useToggleIcon's selected state and selectedPosition.
 */
package com.tormelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.widgets.DashedLineView;
import com.tormelin.widgets.DashedLineView1;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbstractAdapter2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券
 * 
 */
@TrackExpose(pageId = "100022")
public class VoucherActivity extends BaseActivity {
	
	//==============================常量==============================
	/**判断是否是查看代金券*/
	public static final String					EXTRA_IS_VISIT			= "isvisit";
	/**需要充值的金额，和需要选用代金券的请求*/
	public static final String 				EXTRA_RECHARGE			= "recharge";
	/**不显示选中代金券*/
	public static final String 				EXTRA_NO_USER_COUPON 	= "nousercoupon";
	
	/**
	 * Result extras set by the confirm button: EXTRA_RESULT_CODE carries a long voucher id, or -1L
	 * for no voucher, and EXTRA_RESULT_DATA carries the matching VoucherItem.
	 * EXTRA_SELECTED_COUPON is read into selectedCouponId.
	 */
	public static final String 					EXTRA_SELECTED_COUPON 	= "SELECTED_COUPON";
	public static final String 					EXTRA_RESULT_CODE 		= "RESULT_CODE";
	public static final String 					EXTRA_RESULT_DATA 		= "RESULT_DATA";
	
	/**
	 * -1 marks view-only mode in visitMode and no selection in selectedPosition.
	 */
	public static final int					INVALID_VALUE			= -1;
	
	public static final int					ZERO_VALUE				= 0;
	
	public static final int					NO_ID					= -1;
	
	public static final int					ZERO_ID					= 0;
	
	//==============================成员变量==============================
	/**主体内容区域*/
	public LinearLayout 						mainLayout;
	/**代金券页面底部视图*/
	public RelativeLayout 						bottomLayout;
	/**代金券开关图标*/
	public ImageView 							useToggleIcon;
	
	/**
	 * Every tap on this button sets RESULT_OK with the chosen result and finishes the activity.
	 */
	public TextView 							confirmButton;
	
	public ListView 							bodyListView;
	
	/**无代金券视图*/
	public View 								emptyView;

	/**底部信息布局*/
	public ViewStub 							footerStub;
	/**模式：查看 or 选择 代金券*/
	public int 								visitMode  				= ZERO_VALUE;
	public int 								pendingState 			= ZERO_VALUE;
	/**需要充值的金额*/
	public int 								rechargeAmount 			= ZERO_VALUE;
	/**不显示选中代金券的标记*/
	public int 								noUserCoupon 			= ZERO_VALUE;
	/**优惠券集合*/
	public List<VoucherItem> 					voucherItems;
	/**已经选中的代金券的id*/
	public long 								selectedCouponId;
	
	/**
	 * Inner-class adapter; it reads visitMode from this activity but keeps its own copy of
	 * rechargeAmount, fixed when it is created.
	 */
	public VoucherAdapter voucherAdapter;
	
	/**
	 * Used as a flag, not a list index: -1 means nothing chosen, and 0 means a voucher is selected
	 * in the adapter. The confirm button returns a voucher only when this is not -1.
	 */
	public int selectedPosition = INVALID_VALUE;


	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher);

		final Intent intent = getIntent();
		// Missing extras give a recharge amount of 1000 and view-only mode (-1).
		rechargeAmount 	= intent.getIntExtra(EXTRA_RECHARGE, 1000);
		visitMode 		= intent.getIntExtra(EXTRA_IS_VISIT, INVALID_VALUE);
		noUserCoupon 	= intent.getIntExtra(EXTRA_NO_USER_COUPON, ZERO_VALUE);
		selectedCouponId = intent.getLongExtra(EXTRA_SELECTED_COUPON, ZERO_ID);

		// initViews must run first: it assigns bodyListView, useToggleIcon and voucherAdapter,
		// which are used below and by the request callback.
		initViews();
		// Item项点击事件
		bodyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Tapping a row clears the no-voucher toggle and selects that row's item. Rows for
			// which the adapter's isEnabled returns false do not deliver this click; that covers
			// every row in view-only mode and unusable rows in choice mode.
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击了Item项就取消背包中代金券的选择
				useToggleIcon.setSelected(false);
				VoucherItem voucherItem = (VoucherItem)parent.getItemAtPosition(position);

				if (voucherItem != null)
				{
					voucherAdapter.setSelectItem(voucherItem);
					selectedPosition = ZERO_VALUE;
				}

				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		// Fills the list when the response arrives; until then the bottom bar stays hidden.
		requestVouchers(getApplicationContext());
		// 查看背包中的代金券，隐藏底部不显示
		if (visitMode == INVALID_VALUE) {
			bottomLayout.setVisibility(View.GONE);
		}

		// 如果不展示用户优惠券，就让背包中代金券为选中状态
		if (noUserCoupon == 1) {
			useToggleIcon.setSelected(true);
		}		
	}
	
	public final void initViews(){
		// Placeholder list; onPulled replaces it with the fetched vouchers.
		voucherItems = new ArrayList<VoucherItem>();
		bodyListView 	= (ListView) 	findViewById(R.id.voucher_body_lv);
		useToggleIcon 	= (ImageView) 	findViewById(R.id.voucher_bottom_unuse);
		// The toggle icon switches between the use and unuse drawables; its selected state means
		// use no voucher, which the confirm button reads.
		useToggleIcon.setImageDrawable(GradientDrawableFactory.createSelector(ResourceExtractor.getDrawable(R.drawable.voucher_item_use),
						ResourceExtractor.getDrawable(R.drawable.voucher_item_unuse)));
		bottomLayout 	= (RelativeLayout) 	findViewById(R.id.voucher_bottom);
		// Hidden until onPulled shows it for a non-empty list in choice mode.
		bottomLayout.setVisibility(View.GONE);
		
		mainLayout 		= (LinearLayout) 	findViewById(R.id.voucher_main);
		emptyView 		= 					findViewById(R.id.voucher_isempty);
		footerStub 		= (ViewStub) 	findViewById(R.id.voucher_footer);
		// Built with rechargeAmount, so onCreate must read the extras before calling initViews.
		voucherAdapter = new VoucherAdapter(this,rechargeAmount);
		
		bodyListView.setAdapter(voucherAdapter);
		
		confirmButton = (TextView) findViewById(R.id.voucher_bottom_confirm);
		// Gives the button a horizontal gradient from bg_btn_left to bg_btn_right.
		ViewCompat.setBackground(confirmButton, GradientDrawableFactory.create(this,
				new int[]{ResourceExtractor.getColor(R.color.bg_btn_left),
				ResourceExtractor.getColor(R.color.bg_btn_right)}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0,
				Utils.dpToPxCtx(13.0F)));

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// Result cases: with the toggle on, the result is -1L and an empty VoucherItem.
				// With the toggle off, selectedPosition not -1 and an adapter selection, it is the
				// first selected item's id and the item itself. Otherwise the intent carries no
				// extras.
				boolean isUnUsedVoucher = useToggleIcon.isSelected();
				Intent intent = new Intent();
				if (isUnUsedVoucher) {
					intent.putExtra(EXTRA_RESULT_CODE, -1L);
					intent.putExtra(EXTRA_RESULT_DATA, new VoucherItem());
				} else {// 使用优惠券
					if (selectedPosition != -1)
					{
						List<VoucherItem> select = voucherAdapter.getSelectItems();
						if (select.size() > 0) {
							intent.putExtra(EXTRA_RESULT_CODE, select.get(0).iD);
							intent.putExtra(EXTRA_RESULT_DATA, select.get(0));
						}
					}
				}
				setResult(RESULT_OK, intent);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}
	
	/**
	 * 获取代金券列表
	 */
	public void requestVouchers(final Context context) {
		// The protocol number 50037 both builds the URL and tags the request; the body is parsed
		// as Response_50037.
		final String urlString = UrlBuilder2.buildUrl(50037);

		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setTag(50037);
		builder.setUrl(urlString);
		builder.setDataClass(ProtocolData.Response_50037.class);
		builder.setCallback(new HttpCallback<ProtocolData.Response_50037>() {

			@Override
			public void onPulled(@Nullable ProtocolData.Response_50037 response) {
				List<VoucherItem> vouchers = new ArrayList<VoucherItem>();
				VoucherItem voucher;
				// Copies each ticket's fields into a new VoucherItem, keeping the server order.
				for (ProtocolData.Response_50037_TicketItem item : response.items) {
					voucher = new VoucherItem();
					voucher.iD = item.iD;
					voucher.money = item.money;
					voucher.name = item.name;
					voucher.desc = item.desc;
					voucher.expireTime = item.expireTime;
					voucher.needCharge = item.needCharge;
					voucher.endTime = item.endTime;
					voucher.couponExtIcon = item.couponExtIcon;
					voucher.couponRemark = item.couponRemark;
					vouchers.add(voucher);
				}
				voucherItems = vouchers;

				// Empty list: show the empty view and footer, hide the list area, make the toggle
				// unclickable and clear the selection flag.
				if (voucherItems.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					if(visitMode != INVALID_VALUE)
					{
						bottomLayout.setVisibility(View.GONE);	
					}
					// A ViewStub can be inflated only once, so this relies on requestVouchers
					// running once per activity, as onCreate does.
					footerStub.inflate();
					mainLayout.setVisibility(View.GONE);
					useToggleIcon.setClickable(false);
					selectedPosition = -1;
				} else {
					if(visitMode != INVALID_VALUE)
					{
						bottomLayout.setVisibility(View.VISIBLE);
					}
					// bindVouchers may hide the bottom bar again when no voucher is usable.
					bindVouchers(voucherAdapter,voucherItems, rechargeAmount, visitMode);
					emptyView.setVisibility(View.GONE);
					mainLayout.setVisibility(View.VISIBLE);
					// The toggle listener is attached only for a non-empty list. Turning the
					// toggle on clears the adapter selection; turning it off selects
					// findBestVoucher's pick over the adapter data again. selectedPosition is not
					// changed here.
					useToggleIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View view) {
							useToggleIcon.setSelected(!useToggleIcon.isSelected());
							if (useToggleIcon.isSelected()) {// 如果选中项不使用优惠券的话就置空
								voucherAdapter.setSelectItem(null);
								voucherAdapter.notifyDataSetChanged();
							} else {
								VoucherItem voucherItem = VoucherActivity.findBestVoucher(voucherAdapter.getData(),
										rechargeAmount);
								voucherAdapter.setSelectItem(voucherItem);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(view);
						}

					});
				}
			}

			@Override
			public void onError(int code, @Nullable Throwable t) {

			}
		});

		builder.get();
	}
		/**
		 * In choice mode (visitMode 0), splits the list into usable vouchers, whose needCharge is
		 * at most rechargeAmount, and unusable ones. It then rewrites the same list with usable
		 * vouchers first, each group in its original order. For rechargeAmount 1000 and needCharge
		 * 500, 2000, 800, the order becomes 500, 800, 2000. Other modes bind the list unchanged.
		 */
		public void bindVouchers(VoucherAdapter adapter, List<VoucherItem> voucherItems,
				int rechargeAmount, int visitMode) {
			List<VoucherItem> voucherUseful = new ArrayList<VoucherItem>();
			List<VoucherItem> voucherUnuseful = new ArrayList<VoucherItem>();
			if (visitMode == ZERO_VALUE) {// 代金券选择界面
				for (int i = 0; i < voucherItems.size(); i++) {
					if (voucherItems.get(i).needCharge <= rechargeAmount) {
						voucherUseful.add(voucherItems.get(i));
					} else {
						voucherUnuseful.add(voucherItems.get(i));
					}
				}
				VoucherItem itemVoucherItem = findBestVoucher(voucherUseful,rechargeAmount);
				// Removing the list from itself empties it in place, so the voucherItems field and
				// the adapter share the reordered contents.
				voucherItems.removeAll(voucherItems);
				voucherItems.addAll(voucherUseful);
				voucherItems.addAll(voucherUnuseful);
				
				adapter.setDataArray(voucherItems);
				// A null best voucher leaves nothing selected and selectedPosition unchanged.
				adapter.setSelectItem(itemVoucherItem);
				if (itemVoucherItem != null)
				{
					selectedPosition = 0;
				}
				// With no usable voucher the bottom bar is hidden, even though onPulled showed it
				// just before.
				if (voucherUseful.size() == 0)
				{
					bottomLayout.setVisibility(View.GONE);
				}
			} else {
				adapter.setDataArray(voucherItems);
			}
		}

		/**
		 * 找到最给力的Item
		 * @param rechargeAmount 充值金额
		 */
		public static VoucherItem findBestVoucher(List<VoucherItem> voucherItemList,
				int rechargeAmount) {
			VoucherItem voucherItem = null;
			VoucherItem temp = null;
			for (int i = 0; i < voucherItemList.size(); i++) {
				temp = voucherItemList.get(i);
				if (temp.needCharge <= rechargeAmount) {
					if (voucherItem != null) {
						try {
							if (Integer.valueOf(voucherItem.money).intValue() >= Integer
									.valueOf(temp.money).intValue()) {
								continue;
							}
						} catch (Throwable e) {
							if (voucherItem.needCharge >= temp.needCharge)
								continue;
						}
					}
					voucherItem = temp;
				}
			}
			return voucherItem;
		}
		
	/**
	 * 打开代金券界面
	 * @param activity 上个activity
	 * @param requestCode 请求码
	 * @param rechargeAmount 需要充值的金额
	 * @param noUserCoupon 是否显示选中代金券
	 * @param selectedCouponId 已选中的代金券id
	 */
	public static final void startVoucher(final Activity activity, int requestCode,
			int rechargeAmount, int noUserCoupon, long selectedCouponId) {
		// A recharge amount of 0 or more opens choice mode and asks for a result under
		// requestCode. A negative amount opens view-only mode with no result, and the other
		// arguments are not sent.
		Intent intent = new Intent(activity, VoucherActivity.class);
		if (rechargeAmount >= ZERO_VALUE) {// 去使用优惠券
			intent.putExtra(VoucherActivity.EXTRA_IS_VISIT, ZERO_VALUE);
			intent.putExtra(VoucherActivity.EXTRA_RECHARGE, rechargeAmount);
			intent.putExtra(VoucherActivity.EXTRA_NO_USER_COUPON, noUserCoupon);
			intent.putExtra(VoucherActivity.EXTRA_SELECTED_COUPON, selectedCouponId);
			activity.startActivityForResult(intent, requestCode);
		} else {// 查看我的背包中优惠券
			intent.putExtra(VoucherActivity.EXTRA_IS_VISIT, INVALID_VALUE);
			activity.startActivity(intent);
		}
	}
	
    public final static void start(final Activity activity, int requestCode){
    	// Passes -1, so this always opens view-only mode.
    	startVoucher(activity, requestCode, -1, 0, 0L);
    }
	
    /**
     * Rows count as usable only while the voucher's needCharge fits rechargeAmount; the greyed
     * style in bindData applies in choice mode only.
     */
    public class VoucherAdapter extends AbstractAdapter2<VoucherItem, VoucherAdapter.ViewHolder>{

		public Context context;
		
		public int rechargeAmount;
		
		public VoucherAdapter(Context context,int rechargeAmount){
			super(context, null ,0);
			this.context = context;
			this.rechargeAmount = rechargeAmount;
		}
		
    	public class ViewHolder extends AbstractAdapter2.ViewHolder<VoucherItem>{
			public TextView priceView;
			public TextView yuanView;
			public TextView typeView;
			public TextView detailView;
			public TextView validityView;
			public ImageView checkedIcon;
			public ImageView bottomBackground;
			public DashedLineView dashLine;
			public DashedLineView1 dashLineUnuseful;
			
			public AbstractAdapter2 adapter;

			public ViewHolder(AbstractAdapter2 adapter, View rootView) {
				super(rootView);
				this.adapter = adapter;
				
				yuanView = (TextView) rootView.findViewById(R.id.voucher_item_yuan);
				priceView = (TextView) rootView.findViewById(R.id.voucher_item_price);
				typeView = (TextView) rootView.findViewById(R.id.voucher_item_type);
				detailView = (TextView) rootView.findViewById(R.id.voucher_item_detail);
				validityView = (TextView) rootView
						.findViewById(R.id.voucher_item_validity);
				checkedIcon = (ImageView) rootView
						.findViewById(R.id.voucher_item_ischecked);
				bottomBackground = (ImageView) rootView
						.findViewById(R.id.voucher_bg_bottom);
				dashLine = (DashedLineView) rootView
						.findViewById(R.id.voucher_item_dashline_normal);
				dashLineUnuseful = (DashedLineView1) rootView
						.findViewById(R.id.voucher_item_dashline_unuseful);
			}

			@Override
			public void bindData(VoucherItem obj) {
				priceView.setText(obj.money);
				typeView.setText(obj.name);
				detailView.setText(obj.desc);
				validityView.setText(obj.expireTime);
				if(rechargeAmount < obj.needCharge && visitMode == ZERO_VALUE)
				{
					checkedIcon.setVisibility(View.INVISIBLE);
					bottomBackground
							.setBackgroundResource(R.drawable.voucher_item_bottom_unuseful);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_unuseful, yuanView);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_unuseful, priceView);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_unuseful, typeView);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_unuseful, detailView);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_unuseful, validityView);
					dashLine.setVisibility(View.GONE);
					dashLineUnuseful.setVisibility(View.VISIBLE);
				}else{
					checkedIcon.setVisibility(adapter.isSelected(obj) ? View.VISIBLE : View.INVISIBLE);
					bottomBackground
							.setBackgroundResource(R.drawable.voucher_item_bottom_normal);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_red, yuanView);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_red, priceView);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_red, typeView);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_gray, detailView);
					TextColorUtils.setTextColorFromResource(context,
							R.color.voucher_text_gray, validityView);
					dashLine.setVisibility(View.VISIBLE);
					dashLineUnuseful.setVisibility(View.GONE);
				}

			}

			/**
			 * Picks a font size from the length of the money text: more than 4 characters gives
			 * 20, exactly 4 gives 28, and anything shorter or a null item gives 35. For example
			 * 12345 gives 20, 1000 gives 28 and 50 gives 35.
			 */
			public final int getMoneyTextSize(VoucherItem voucherItem)
			{
				int result = 35;
				if (voucherItem != null)
				{
					String tempString = String.valueOf(voucherItem.money);
					if (tempString.length() > 4) {
						result = 20;
					} else if (tempString.length() > 3) {
						result = 28;
					}
				}
				return result;
			}
    		
    	}
    	
    	@Override
		public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
    		// Each row inflates voucher_lv_item and binds through ViewHolder.
    		ViewHolder viewHolder = new ViewHolder(this,inflateView(R.layout.voucher_lv_item));
			return viewHolder;
		}
    	
    	@Override
		public boolean isEnabled(int position) 
		{
    		// A row is enabled only outside view-only mode and when its needCharge is at most
    		// rechargeAmount, and then the base class decides. In view-only mode every row is
    		// disabled.
    		if (rechargeAmount >= getItem(position).needCharge && visitMode != INVALID_VALUE)
    		{
    			return super.isEnabled(position);
    		}
			return false;
		}
    	
    }
}
