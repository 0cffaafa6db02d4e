/*
 * Copies a PortalItem_Style9 and converts its raw HTML string fields into display-ready
 * CharSequences. The copy constructor copies every field and then calls turn. turn parses each
 * field with Html.fromHtml, runs the content and user name through Smileyhelper, and pulls image
 * URLs and ids out of subTitle. processImageUrl strips the fixed img-tag wrapper and id attribute
 * to leave a bare URL.
 */
package com.tormelin.netprotocol.client;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.nd.android.util.xmlparser.Element;
import com.nd.android.util.xmlparser.XmlParser;
import com.nd.android.util.xmlparser.exception.XmlFormatErrorException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalClientItem_Style9 extends ProtocolData.PortalItem_Style9 implements Turnable {
	public CharSequence commentTitle_;
	public CharSequence content_;
	public CharSequence rightInfo_;
	public CharSequence statInfo_;
	public CharSequence supportList_;
	public CharSequence userName_;
	/**
	 * Matches any img tag with a single- or double-quoted src; group() yields the whole tag, which
	 * is then parsed for src and id.
	 */
	private static Pattern imgTagPattern = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
	/**
	 * Leaves every display field null until turn is called.
	 */
	public PortalClientItem_Style9(){}
	
	public String[] str_img;
	public String levelImgUrl_;
	public String[] imageHasid_;

	/**
	 * 处理图片地址
	 */
	public String processImageUrl(String imageTagStr) {
		//拆分字符串，去除前缀<img src=' 和后缀 '/>
		imageTagStr = imageTagStr.replace("<img src='", "");
		// Example: "<img src='u' id='x'/>" becomes "u' id='x" after the two literal replaces, and
		// the pattern below removes "' id='x", leaving "u". A string without these parts comes
		// back only trimmed.
		imageTagStr = imageTagStr.replace("'/>", "");
		imageTagStr = imageTagStr.replaceAll("'?\\s*id='\\w+'?(\\s*/>)?", "");

		return imageTagStr.trim(); // 去除首尾空格
	}

	private void handleOnSubTitleImage() {
		levelImgUrl_ = processImageUrl(this.levelImgUrl);
		// The level image tag is removed only to test whether anything else is left; the matching
		// below still runs on the full subTitle.
		String subTitleText = subTitle.replace("<img src='" + levelImgUrl_ + "'/>", "");
		// Runs only when subTitle holds something besides the level image tag and is not "&nbsp;".
		// Otherwise str_img and imageHasid_ keep their previous values, which are null on a new
		// object.
		if (!TextUtils.isEmpty(subTitleText) && !subTitle.equals("&nbsp;")) {
			Matcher matcher = imgTagPattern.matcher(subTitle);
			List<String> list = new ArrayList<>();
			// 使用正则表达式找到所有匹配的子字符串
			while (matcher.find()) {
				list.add(matcher.group());
			}
			// Both arrays have one slot per matched tag and share the same index, so str_img[i]
			// and imageHasid_[i] describe the same image.
			str_img = new String[list.size()];
			list.toArray(str_img);
			imageHasid_ = new String[list.size()];
			//匹配图片地址
			//<img src="" id="" />
			for (int i = 0; i < str_img.length; i++) {
				try {
					// If a tag fails to parse, its str_img slot keeps the whole tag text and its
					// imageHasid_ slot stays null.
					Element element = XmlParser.parse(str_img[i]);
					String src = element.getAttribute("src");
					str_img[i] = processImageUrl(src);
					String id = element.getAttributeOrDefault("id", "");
					imageHasid_[i] = id == null ? "" : id;
				} catch (XmlFormatErrorException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void turn() {
		DrawablePulloverFactory.createDrawablePullover();
		//评论内容
		content_ = Smileyhelper.getInstance().buildNormalSpannable(new SpannableStringBuilder(Html.fromHtml(CommentContentResolver.turn(content, "", toName))));
		//评论标题
		commentTitle_ = Html.fromHtml(commentTitle);
		//作者名
		userName_ = Smileyhelper.getInstance().buildNormalSpannable(new SpannableStringBuilder(Html.fromHtml(userName)));
		//战力
		rightInfo_ = Html.fromHtml(rightInfo);
		//送花列表
		supportList_ = Html.fromHtml(supportList);

		statInfo_ = Html.fromHtml(statInfo);
		// Dereferences both levelImgUrl and subTitle, so they must be non-null when turn runs.
		handleOnSubTitleImage();
	}
	
	/**
	 * turn runs at the end, so every field it reads has to be copied before that call.
	 */
	public PortalClientItem_Style9(ProtocolData.PortalItem_Style9 e) {
		img = e.img;
		bookHref = e.bookHref;
		userName = e.userName;
		userNameHref = e.userNameHref;
		subTitle = e.subTitle;
		commentTitle = e.commentTitle;
		content = e.content;
		statInfo = e.statInfo;
		score = e.score;
		upCount = e.upCount;
		msgCount = e.msgCount;
		rewardCoin = e.rewardCoin;
		isClub = e.isClub;
		isUp = e.isUp;
		href = e.href;
		replyHref = e.replyHref;
		maxRows = e.maxRows;
		isCommentDetail = e.isCommentDetail;
		hasUpVote = e.hasUpVote;
		childList = e.childList;
		commentID = e.commentID;
		iD = e.iD;
		imgType = e.imgType;
		rightInfo = e.rightInfo;
		supportList = e.supportList;
		controlList = e.controlList;
		levelImgUrl = e.levelImgUrl;
		giftImgUrl = e.giftImgUrl;
		giftNum = e.giftNum;
		nType = e.nType;
		isVip = e.isVip;
		chapterName = e.chapterName;
		headFrameUrl = e.headFrameUrl;
		toName = e.toName;
		turn();
	}

}
