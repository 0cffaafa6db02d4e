/*
 * Shows another user's profile: name, avatar with VIP frame, experience and VIP badge images, up
 * to six read books, a follow toggle and a message button. Every value comes from Intent extras
 * read in initData, and initView builds the views from those fields, so onCreate must call
 * initData first. A follow tap sends request 40024 and flips the local favorite and changed flags
 * only when the server reports success. finish always returns changed to the caller, and the
 * follow flags survive recreation through the saved instance state. One image loader serves the
 * badges and book covers until onDestroy releases it.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.bookread.text.BookStyleIntent;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.BookPair;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UserMessageActivity extends BaseActivity {
	public TextView nameView;
	public UserHeadView headView;

	public LinearLayout vipStarLayout;
	public ImageView vipIcon;

	public NavigationBar navigationBar;
	/**
	 * Whether the viewed user is currently followed; it drives the follow views and the Op value
	 * of the next request.
	 */
	public boolean favorite = false;
	public LinearLayout interestLayout;
	public ImageView followIcon;
	public TextView followText;
	public String avatarUrl;
	public String nickname;
	public String headFrameUrl;
	public String userId;
	public int vipState;
	public int source = 0;
	public String moreLink;
	public String expImage;
	public int vipLevel;
	public int expLevel;
	public int sex;

	public IDrawablePullover drawablePullover;

	public LinearLayout readBooksLayout;

	public LinearLayout sendSmsLayout;

	public LinearLayout detailLayout;

	public View officialView;

	public MessageMetaData.Entry entry;

	public int avatarHeight;

	public int avatarWidth;

	public ImageView vipCrown1;
	public ImageView vipCrown2;
	public ImageView vipSun1;
	public ImageView vipSun2;
	public ImageView vipMonth1;
	public ImageView vipMonth2;
	public ImageView vipStar1;
	public ImageView vipStar2;
	/**
	 * Holds the eight badge views in a fixed order, so index i of the split experience tags maps
	 * to vipImages[i].
	 */
	public ImageView[] vipImages;
	public ImageView moreLinks1;
	public TextView moreLinks;
	/**
	 * Flipped on every successful follow or unfollow, so following and then unfollowing leaves it
	 * false again.
	 */
	public boolean changed = false;

	public static final String READ_USER_MESSAGE = "read_user_message";
	public final int requestCode = 17895681;
	public String[] vipLevelNames;

	/**
	 * Strips the "<img src='" prefix and the "'/>" suffix to leave a bare URL, for example "<img
	 * src='u.png'/>" becomes "u.png". If the tag is null or ends up empty, the view is not touched
	 * and keeps its current visibility.
	 */
	private void loadImageFromTag(ImageView imageView, String imgTag) {

		if (TextUtils.isEmpty(imgTag)) {
			imgTag = "";
		} else {
			imgTag = imgTag.replace("<img src='", "").replace("'/>", "");
		}
		if (imageView != null && !TextUtils.isEmpty(imgTag)) {
			drawablePullover.pullForImageView(imgTag, imageView);
			imageView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Splitting on the opening marker keeps an empty first element when the string starts with it.
	 * For example, "<img src='a'/><img src='b'/>" becomes ["", "a'/>", "b'/>"], and the loop
	 * cleans that to ["", "a", "b"]. Only the first eight elements are cleaned, and null or empty
	 * input returns null.
	 */
	public final String[] splitExpImages(String tags) {
		String[] children = null;
		if (!TextUtils.isEmpty(tags)) {
			children = tags.split("<img src='");
			for (int i = 0; i < children.length && i < 8; i++) {
				if (!TextUtils.isEmpty(children[i])) {
					children[i] = children[i].replace("<img src='", "");
					children[i] = children[i].replace("'/>", "");
				}
			}
		}
		return children;
	}

	/**
	 * All badge views are hidden first, so a slot whose tag is empty stays gone. With ["", "a",
	 * "b"], slot 0 stays hidden and slots 1 and 2 load and show.
	 */
	public final void showExpImages(String[] imgTag, ImageView[] images) {
		for (int i = 0; i < images.length; i++) {
			images[i].setVisibility(View.GONE);
		}

		if (imgTag != null && imgTag.length > 0) {
			for (int i = 0; i < imgTag.length && i < 8; i++) {
				if (!TextUtils.isEmpty(imgTag[i])) {
					loadImageFromTag(images[i], imgTag[i]);
				}
			}
		}
	}

	private void initData() {
		drawablePullover = DrawablePulloverFactory.createDrawablePullover();

		// Reads the pixel size of the default avatar; the cast requires that resource to decode to
		// a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
		avatarWidth = bitmap.getWidth();
		avatarHeight = bitmap.getHeight();

		userId = getIntent().getStringExtra("user_id");
		nickname = getIntent().getStringExtra("nickname");
		vipState = getIntent().getIntExtra("isVip", 0);
		headFrameUrl = getIntent().getStringExtra("headframeurl");
		avatarUrl = getIntent().getStringExtra("avatar");
		moreLink = getIntent().getStringExtra("more_link");
		// The list may be null when the caller sent none; initView and createReadBooksView both
		// check for that.
		bookPairs = (List<ProtocolData.BookPair>) getIntent().getSerializableExtra("book_pair");
		// The keys "SOURCE" and "FAVOTITE" must match the caller's spelling exactly; when absent,
		// the defaults are the fields' initial values of 0 and false.
		source = getIntent().getIntExtra("SOURCE", source);
		favorite = getIntent().getBooleanExtra("FAVOTITE", favorite);

		// This entry is handed to the message screen when the send button is tapped.
		entry = new MessageMetaData.Entry();
		entry.uid = userId;
		entry.nickName = nickname;
		entry.headUrl = avatarUrl;
		entry.isVip = vipState;
		entry.headFrameUrl = headFrameUrl;
		vipLevel = getIntent().getIntExtra("viplv", 0);
		expLevel = getIntent().getIntExtra("explv", 0);
		sex = getIntent().getIntExtra("sex", 0);
		expImage = getIntent().getStringExtra("expImg");
		// Indexed by vipLevel in initView to get a badge image tag.
		vipLevelNames = getResources().getStringArray(R.array.user_vip);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// A second click on the same view within 1000 ms is dropped. Each exit path still
			// reports the click to tracking exactly once.
			if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			switch (v.getId()) {
				case R.id.common_back:
					finish();
					break;
				case R.id.flow_interest: {
					NetWriter netWriter = new NetWriter();
					// Op carries the state before the tap: 1 when already followed, 0 when not.
					netWriter.append("Op", favorite ? 1 : 0);
					netWriter.append("UserId", userId);
					netWriter.append("Source", source);

					String url = netWriter.url(40024);
					HttpBuilderFactory.<ProtocolData.BaseResponse>createBuilder(HttpHelper.Companion)
							.setUrl(url)
							.setDataClass(ProtocolData.BaseResponse.class)
							.setTag(40024)
							.setForcePull(true)
							.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {

								@Override
								public void onPulled(@Nullable ProtocolData.BaseResponse t) {
									// A null response, or views that no longer exist, changes
									// nothing. Only resultState 10000 flips favorite and changed,
									// and the toast text is picked from the new state. Any other
									// result shows the server's errMsg.
									if (t != null && followText != null && interestLayout != null) {
										if (t.resultState == 10000) {
											favorite = !favorite;
											interestLayout.setSelected(favorite);
											changed = !changed;
											followIcon.setBackgroundResource(favorite ? R.drawable.user_detial_followed_icon_selector
													: R.drawable.user_detial_unfollow_icon_selector);
											followText.setText(getResources().getString(
													favorite ? R.string.cancel_interest : R.string.add_interest));
											ToastHelper.showToast(getResources().getString(
													favorite ? R.string.cancel_interest_hint : R.string.add_interest_hint));
										} else {
											ToastHelper.showToast(t.errMsg);
										}
									}
								}

								@Override
								public void onError(int error_code, @Nullable Throwable t) {
									// On a network error the follow state stays as it was.
									ToastHelper.showToast(R.string.network_request_error);
								}
							}).get();
				}
					break;
				case R.id.head_avatar:
					// With no avatar URL there is nothing to enlarge, so the tap is only tracked.
					if (TextUtils.isEmpty(avatarUrl)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					Intent intent = new Intent(UserMessageActivity.this, UserHeadActivity.class);
					intent.putExtra(UserHeadActivity.HEAD_URL_EXTRA, avatarUrl);
					startActivity(intent);
					break;
				case R.id.more_links1:
				// Both "more" views open the same moreLink page through the book style screen
				// under "code_visit_url".
				case R.id.more_links: {
					Bundle bundle = new Bundle();
					bundle.putString("code_visit_url", moreLink);
					Intent i = BookStyleIntent.create(UserMessageActivity.this);
					i.putExtras(bundle);
					startActivity(i);
				}

					break;
				case R.id.send_sms: {
					Intent i = new Intent(UserMessageActivity.this, SamsDetailActivity.class);
					// messageInfo and entry are the same object, so noRead is set to source on
					// entry itself before it is passed on.
					MessageInfo messageInfo = entry;
					messageInfo.noRead = source;
					i.putExtra("message_user", entry);
					// Started for a result with requestCode so that onActivityResult can close
					// this screen when the message screen asks it to.
					startActivityForResult(i, requestCode);
					break;
				}

			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Each visible book slot gets its own listener holding that slot's pair. A tap opens the read
	 * action for the book's id with PARAM_MODEL_CODE 1, throttled the same way as clickListener.
	 */
	public class BookListener implements View.OnClickListener {

		public BookPair bookPair;

		public BookListener(BookPair bookPair) {
			this.bookPair = bookPair;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putString("code_visit_url",
					Utils.buildReadByteAction(0, String.valueOf(bookPair.bookId), ""));
			bundle.putInt("PARAM_MODEL_CODE", 1);
			Intent intent = BookStyleIntent.create(UserMessageActivity.this);
			intent.putExtras(bundle);
			startActivity(intent);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	/**
	 * Inflates six fixed slots and hides them all, then fills slot k only when the list has at
	 * least k pairs; pairs after the sixth are ignored. For example, three books show slots 1 to 3
	 * and leave 4 to 6 gone. Only the first name gets the extra 2 dp line spacing.
	 */
	public final View createReadBooksView(List<BookPair> bookPairs) {
		View view = LayoutInflater.from(this).inflate(R.layout.meta_message_user_read_item, null);

		LinearLayout readbook1 = (LinearLayout) view.findViewById(R.id.user_read_book1);
		StyleBookCoverView readbook_cover1 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover1);
		readbook_cover1.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
		TextView readbook_name1 = (TextView) view.findViewById(R.id.user_read_book_name1);
		readbook_name1.setLineSpacing(Utils.dpToPxCtx(2.0f), 1.0f);

		LinearLayout readbook2 = (LinearLayout) view.findViewById(R.id.user_read_book2);
		StyleBookCoverView readbook_cover2 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover2);
		readbook_cover2.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
		TextView readbook_name2 = (TextView) view.findViewById(R.id.user_read_book_name2);

		LinearLayout readbook3 = (LinearLayout) view.findViewById(R.id.user_read_book3);
		StyleBookCoverView readbook_cover3 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover3);
		readbook_cover3.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
		TextView readbook_name3 = (TextView) view.findViewById(R.id.user_read_book_name3);

		LinearLayout readbook4 = (LinearLayout) view.findViewById(R.id.user_read_book4);
		StyleBookCoverView readbook_cover4 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover4);
		readbook_cover4.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
		TextView readbook_name4 = (TextView) view.findViewById(R.id.user_read_book_name4);

		LinearLayout readbook5 = (LinearLayout) view.findViewById(R.id.user_read_book5);
		StyleBookCoverView readbook_cover5 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover5);
		readbook_cover5.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
		TextView readbook_name5 = (TextView) view.findViewById(R.id.user_read_book_name5);

		LinearLayout readbook6 = (LinearLayout) view.findViewById(R.id.user_read_book6);
		StyleBookCoverView readbook_cover6 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover6);
		readbook_cover6.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
		TextView readbook_name6 = (TextView) view.findViewById(R.id.user_read_book_name6);

		readbook1.setVisibility(View.GONE);
		readbook2.setVisibility(View.GONE);
		readbook3.setVisibility(View.GONE);
		readbook4.setVisibility(View.GONE);
		readbook5.setVisibility(View.GONE);
		readbook6.setVisibility(View.GONE);

		if (bookPairs != null && bookPairs.size() >= 1) {
			BookPair bookPair = bookPairs.get(0);
			readbook_cover1.setDrawablePullover(drawablePullover);
			readbook_cover1.setImageUrl(bookPair.imgUrl);
			readbook1.setVisibility(View.VISIBLE);
			readbook_name1.setText(bookPair.bookName);
			readbook1.setOnClickListener(new BookListener(bookPair));
		}

		if (bookPairs != null && bookPairs.size() >= 2) {
			BookPair bookPair = bookPairs.get(1);
			readbook2.setVisibility(View.VISIBLE);
			readbook_cover2.setDrawablePullover(drawablePullover);
			readbook_cover2.setImageUrl(bookPair.imgUrl);
			readbook_name2.setText(bookPair.bookName);
			readbook2.setOnClickListener(new BookListener(bookPair));
		}

		if (bookPairs != null && bookPairs.size() >= 3) {
			BookPair bookPair = bookPairs.get(2);
			readbook3.setVisibility(View.VISIBLE);
			readbook_cover3.setDrawablePullover(drawablePullover);
			readbook_cover3.setImageUrl(bookPair.imgUrl);
			readbook_name3.setText(bookPair.bookName);
			readbook3.setOnClickListener(new BookListener(bookPair));
		}

		if (bookPairs != null && bookPairs.size() >= 4) {
			BookPair bookPair = bookPairs.get(3);
			readbook4.setVisibility(View.VISIBLE);
			readbook_cover4.setDrawablePullover(drawablePullover);
			readbook_cover4.setImageUrl(bookPair.imgUrl);
			readbook_name4.setText(bookPair.bookName);
			readbook4.setOnClickListener(new BookListener(bookPair));
		}

		if (bookPairs != null && bookPairs.size() >= 5) {
			BookPair bookPair = bookPairs.get(4);
			readbook5.setVisibility(View.VISIBLE);
			readbook_cover5.setDrawablePullover(drawablePullover);
			readbook_cover5.setImageUrl(bookPair.imgUrl);
			readbook_name5.setText(bookPair.bookName);
			readbook5.setOnClickListener(new BookListener(bookPair));
		}

		if (bookPairs != null && bookPairs.size() >= 6) {
			BookPair bookPair = bookPairs.get(5);
			readbook6.setVisibility(View.VISIBLE);
			readbook_cover6.setDrawablePullover(drawablePullover);
			readbook_cover6.setImageUrl(bookPair.imgUrl);
			readbook_name6.setText(bookPair.bookName);
			readbook6.setOnClickListener(new BookListener(bookPair));
		}

		return view;
	}

	/**
	 * Reads the fields set by initData, so it must run after it.
	 */
	private void initView() {
		readBooksLayout = (LinearLayout) findViewById(R.id.user_read_books);
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));
		// Makes the navigation bar fully transparent.
		navigationBar.setBarOpaque(0.0f, true);
		detailLayout = (LinearLayout) findViewById(R.id.user_detial_linearlayout);
		interestLayout = (LinearLayout) findViewById(R.id.flow_interest);
		followText = (TextView) findViewById(R.id.follow);

		// The follow views start from the favorite extra; onRestoreInstanceState later overwrites
		// them if state was saved.
		interestLayout.setSelected(favorite);
		followText.setText(getResources().getString(favorite ? R.string.cancel_interest : R.string.add_interest));
		interestLayout.setOnClickListener(clickListener);
		officialView = findViewById(R.id.official);
		boolean show_follow = ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product) ? false : true;
		officialView.setVisibility(show_follow ? View.VISIBLE : View.GONE);
		followIcon = (ImageView) findViewById(R.id.follow_icon);
		followIcon.setSelected(favorite);
		followIcon.setBackgroundResource(
				favorite ? R.drawable.user_detial_followed_icon_selector : R.drawable.user_detial_unfollow_icon_selector);
		sendSmsLayout = (LinearLayout) findViewById(R.id.send_sms);
		sendSmsLayout.setOnClickListener(clickListener);

		// The message button is hidden when the screen was reached from messaging ("msg_jump") or
		// when the show_message flag is off.
		boolean msgJump = getIntent().getBooleanExtra("msg_jump", false);
		boolean sendWord = getResources().getBoolean(R.bool.show_message);
		if (msgJump || !sendWord) {
			sendSmsLayout.setVisibility(View.GONE);
		}

		// official accounts cannot be followed
		boolean showOfficial1 = TextUtils.equals("37535164", userId);
		boolean showOfficial2 = TextUtils.equals("112056314", userId);
		boolean isOfficial = showOfficial1 || showOfficial2;
		// Either branch sets officialView's final visibility, replacing the value set from the
		// product flag above. INVISIBLE keeps the follow button's space in the layout.
		if (isOfficial) {
			interestLayout.setVisibility(View.INVISIBLE);
			officialView.setVisibility(View.VISIBLE);
		} else {
			officialView.setVisibility(View.GONE);
		}
		nameView = (TextView) findViewById(R.id.user_name);
		nameView.setSingleLine(true);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setText(nickname);
		headView = (UserHeadView) findViewById(R.id.head_avatar);
		headView.setHeadUrl(avatarUrl);
		headView.setOnClickListener(clickListener);
		// The VIP frame is drawn only when vipState equals 1.
		headView.setVip(vipState == 1, headFrameUrl);
		moreLinks = (TextView) findViewById(R.id.more_links);
		moreLinks.setTextColor(getResources().getColorStateList(R.color.uniform_red_gray_selector));

		moreLinks1 = (ImageView) findViewById(R.id.more_links1);

		// The "more" views stay hidden unless there is at least one book and a non-empty moreLink.
		moreLinks.setVisibility(View.GONE);
		moreLinks1.setVisibility(View.GONE);

		if (bookPairs != null && bookPairs.size() != 0) {
			readBooksLayout.setVisibility(View.VISIBLE);
			readBooksLayout.addView(createReadBooksView(bookPairs));

			if (TextUtils.isEmpty(moreLink)) {
				moreLinks.setVisibility(View.GONE);
				moreLinks1.setVisibility(View.GONE);
			} else {
				moreLinks.setVisibility(View.VISIBLE);
				moreLinks1.setVisibility(View.VISIBLE);
				moreLinks.setOnClickListener(clickListener);
				moreLinks1.setOnClickListener(clickListener);
			}

		} else {
			readBooksLayout.setVisibility(View.GONE);
		}

		vipIcon = (ImageView) findViewById(R.id.user_vip);
		vipStarLayout = (LinearLayout) findViewById(R.id.layout_vip_star);
		vipCrown1 = (ImageView) findViewById(R.id.vip_crown1);
		vipCrown2 = (ImageView) findViewById(R.id.vip_crown2);

		vipSun1 = (ImageView) findViewById(R.id.vip_sun1);
		vipSun2 = (ImageView) findViewById(R.id.vip_sun2);

		vipMonth1 = (ImageView) findViewById(R.id.vip_month1);
		vipMonth2 = (ImageView) findViewById(R.id.vip_month2);

		vipStar1 = (ImageView) findViewById(R.id.vip_star1);
		vipStar2 = (ImageView) findViewById(R.id.vip_star2);
		vipImages = new ImageView[] {

				vipCrown1, vipCrown2, vipSun1, vipSun2, vipMonth1, vipMonth2, vipStar1, vipStar2

		};
		// Experience badges are shown only for a positive expLevel, and showExpImages decides
		// which slots appear.
		if (expLevel > 0) {
			vipStarLayout.setVisibility(View.VISIBLE);
			String[] expImages = splitExpImages(expImage);
			showExpImages(expImages, vipImages);
		} else {
			vipStarLayout.setVisibility(View.GONE);
		}

		if (vipLevel > 0) {
			// vipLevel must be below the length of vipLevelNames, whose entries are image tags in
			// the form loadImageFromTag strips.
			loadImageFromTag(vipIcon, vipLevelNames[vipLevel]);
		} else {
			vipIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * Set from the "book_pair" extra in initData; null or empty hides the read-books section.
	 */
	public List<ProtocolData.BookPair> bookPairs;

	@Override
	public void finish() {

		// Every close path (back key, back button, exit request from the message screen) goes
		// through here. It reports result code 17 with "change" set to whether the follow state
		// ended up different.
		Intent data = new Intent();
		data.putExtra("change", changed);
		setResult(17, data);
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The case value equals the requestCode field, so only the message screen's result is
		// handled. When it returns "exit" true, this screen closes too, which also sets the
		// result.
		switch (requestCode) {
			case 17895681:
				if (data != null) {
					boolean isExit = data.getBooleanExtra("exit", false);
					if (isExit) {
						finish();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// finish runs first to set the result, and the key is still passed on to the
				// superclass.
				this.finish();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meta_message_user);
		initData();
		initView();
	}

	@Override
	public void onDestroy() {

		// Releases the loader shared by badges and book covers and clears the field, so late image
		// callbacks find no loader.
		if (drawablePullover != null) {
			drawablePullover.releaseHolderCache();
			drawablePullover.releaseResource();
			drawablePullover.destroy();
			drawablePullover = null;
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * This runs after onCreate, so the follow views built in initView are refreshed here from the
	 * restored value. The restored favorite and source drive the next follow request.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// source falls back to 0 here rather than to the value read from the Intent.
		favorite = savedInstanceState.getBoolean("userMessage_isFavorite", favorite);
		source = savedInstanceState.getInt("userMessage_source", 0);
		changed = savedInstanceState.getBoolean("userMessage_changed", changed);
		interestLayout.setSelected(favorite);
		followIcon.setSelected(favorite);
		followIcon.setBackgroundResource(
				favorite ? R.drawable.user_detial_followed_icon_selector : R.drawable.user_detial_unfollow_icon_selector);
		followText.setText(getResources().getString(favorite ? R.string.cancel_interest : R.string.add_interest));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These three keys must match the ones read in onRestoreInstanceState.
		outState.putBoolean("userMessage_isFavorite", favorite);
		outState.putInt("userMessage_source", source);
		outState.putBoolean("userMessage_changed", changed);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
