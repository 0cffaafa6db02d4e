/*
 * Shows the recharge success screen. It broadcasts the success event, then asks the server, under
 * protocol 3014, for a recommendation image keyed by the paid amount and the channel. The
 * response's link is stored as the image's tag, and the bitmap is shown scaled to the image's
 * width. Clicking the image runs that link as an action. The back paths finish the activity and
 * then broadcast a back event, while continue broadcasts first and then finishes.
 */
package com.tormelin.recharge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.ralmetix.event.PayEventBroadcaster;

public class RechargeSuccessActivity extends BaseActivity implements View.OnClickListener{

	public NavigationBar navigationBar;
	public ImageView image;
	public TextView backText;
	public TextView continueText;
	/**
	 * Image loader created in onCreate before loadRecommendImage uses it.
	 */
	public IDrawablePullover pullover;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_success_layout);
		pullover = DrawablePulloverFactory.createDrawablePullover();
		// Broadcasts success on first creation only, before any views are set up.
		if (savedInstanceState == null) {
			PayEventBroadcaster.notifySuccess();
		}
		// Views are found before the request starts, so the response callback can reach image.
		initView();
		loadRecommendImage();
	}

	private void initView(){
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getString(R.string.recharge_success));
		navigationBar.setUpLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity(RechargeSuccessActivity.this);
			}
		});
		image = (ImageView) findViewById(R.id.img);
		image.setOnClickListener(this);
		backText = (TextView) findViewById(R.id.tv_back);
		continueText = (TextView) findViewById(R.id.tv_continue);
		backText.setOnClickListener(this);
		continueText.setOnClickListener(this);
	}

	/**
	 * Static close helper used by the navigation bar's up button.
	 */
	public static void closeActivity(RechargeSuccessActivity activity){
		activity.finishAndBroadcast();
	}

	/**
	 * Finishes first, then broadcasts the back event.
	 */
	private void finishAndBroadcast(){
		finish();
		PayEventBroadcaster.notifyBack();
	}

	public final void loadRecommendImage(){
		// Amount paid, read from the num extra. defaultFlag overrides it with 30, and an empty
		// value skips the request entirely.
		String payMoney = getIntent().getStringExtra("num");
		if(PackCompatConfig.defaultFlag){
			payMoney = "30";
		}
		if(!TextUtils.isEmpty(payMoney)){
			NetWriter netWriter = new NetWriter();
			netWriter.append("PayMoney",payMoney);
			netWriter.append("ChargeChannel", ApplicationInit.getChannel());
			String url = netWriter.url(3014);

			HttpHelper.Builder<ProtocolData.Response_3014> builder = HttpBuilderFactory.<ProtocolData.Response_3014>createBuilder(HttpHelper.Companion)
					.setDataClass(ProtocolData.Response_3014.class)
					.setUrl(url)
					.setTag(3014)
					.setForcePull(true)
					.setCallback(new HttpCallback<ProtocolData.Response_3014>() {
						@Override
						public void onError(int tag, @Nullable Throwable error) {
						}

						@Override
						public void onPulled(@Nullable ProtocolData.Response_3014 data) {
							if(data == null || image == null){
								return;
							}
							// The link is stored before the image loads, so a click works even if
							// the image never arrives.
							image.setTag(data.href);
							if (!StringUtil.isEmpty(data.img)){
								RechargeSuccessActivity.this.pullover.pullDrawable(RechargeSuccessActivity.this, data.img, 0,0,0, new IDrawablePullover.OnPullDrawableAdapter() {

									@Override
									public void onPulled(int tag, Bitmap bitmap, String imageUrl)
									{
										try {
											if (image == null || bitmap == null) return;
											int width = bitmap.getWidth();
											int height = bitmap.getHeight();
											int w = image.getWidth();
											int h = image.getHeight();
											ViewGroup.LayoutParams l = image.getLayoutParams();
											// Keeps the bitmap's aspect ratio at the image's
											// current width: a 750x300 bitmap in a 1080-wide image
											// gives height 1080 / 750 * 300 = 432. An image not
											// yet laid out has width 0 and gets height 0.
											l.height=(int) (w/(float)width*height);
											image.setImageBitmap(bitmap);
											image.setLayoutParams(l);
										} catch (Throwable e) {
											// Any failure while sizing is printed, and the image
											// is left as it was.
											e.printStackTrace();
										}
									}
								});
							}
						}
					});

			builder.get();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img) {
			// Only a String tag, set from the 3014 response, triggers an action.
			if (v.getTag() != null && v.getTag() instanceof String) {
				executeNdAction((String) v.getTag());
			}
		} else if (id == R.id.tv_back) {
			finishAndBroadcast();
		} else if (id == R.id.tv_continue) {
			// Continue broadcasts before finishing, the reverse of the back order.
			PayEventBroadcaster.notifyContinue();
			finish();
		}
	}}
