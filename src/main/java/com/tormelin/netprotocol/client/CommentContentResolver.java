/*
 * Builds HTML strings for comment lines: the user-name prefix is wrapped in a font tag colored
 * from the uniform_text_21 resource, and the comment body follows it. The public turn methods
 * escape names and comment with TextUtils.htmlEncode before joining them, and callers such as
 * PortalClientItem_Style9 parse the result with Html.fromHtml. Colon style and spacing follow the
 * typeset_chinese boolean resource: full-width colon and no spaces when it is true, ASCII colon
 * and single spaces otherwise.
 */
package com.tormelin.netprotocol.client;

import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.widgets.ColorStateListFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentContentResolver {
	private static final String COLON = ":";
	private static final String COLON2 = "：";
	/**
	 * A single space, used as the separator only in non-Chinese layouts.
	 */
	private static final String EMPTY = " ";
	// 前缀样式，%s 为要显示的前缀字符串
	public static String FONT_WRAP_FORMAT = "<font color='"
            + ColorStateListFactory.toColorString(ResourceExtractor.getColor(R.color.uniform_text_21), false)
			+ "' >%s</font>";
	
	//寻找冒号
	public static int findColonIndex(String content) {
		// Null or empty input gives -1.
		if (StringUtil.isEmpty(content)) {
			return -1;
		}
		// The ASCII colon is searched first, so "ab：c:d" returns 4 even though a full-width colon
		// sits at 2. The full-width colon is found only when no ASCII colon exists.
		int index = content.indexOf(COLON);
		if (index > -1) {
			return index;
		}
		return content.indexOf(COLON2);
	}
	
	/**
	 * The prefix is inserted as-is, so callers HTML-escape it first, as turn does.
	 */
	public static String fontWrap(String sourcePrefix) {
		return FormatStringUtils.format(FONT_WRAP_FORMAT, sourcePrefix);
	}


	/**
	 * Builds "name1" plus a colon, then the reply text, "name2" and a colon, ahead of the escaped
	 * comment, and wraps that whole prefix in the colored font tag. With typeset_chinese false,
	 * name1 "A" and no name2 it gives the wrapped "A: " and then the comment. With both names it
	 * gives "A ", the reply string, a space, then "B: ". Empty names add nothing, but the font tag
	 * is still emitted.
	 */
	public static String turn(String comment, String byUser1Name, String byUser2Name) {
		//语言版本
		final boolean isChinese = ResourceExtractor.getBoolean(R.bool.typeset_chinese);
		//冒号
		String colon = isChinese?  COLON2 : COLON;
		//空格
		String empty = isChinese ? "" : EMPTY;
		//最终结果
		String result = "";
		//评论作者
		boolean isNull1 = StringUtil.isEmpty(byUser1Name);
		//评论网友
		boolean isNull2 = StringUtil.isEmpty(byUser2Name);
		//User1名前缀（如 作者名: ）
		if (!isNull1) {
			// Name1 gets the language's colon only when no reply follows; otherwise the reply text
			// comes right after the name.
			result += TextUtils.htmlEncode(byUser1Name) + (isNull2 ? colon : "");
			if (!isChinese) {
				result += empty;
			}
		}
		//User2名前缀（如：回复 网友名: ）
		if (!isNull2) {
			String prefixSourceStr = ApplicationInit.appContext.getResources().getString(R.string.user_do_reply_show);
			//没有一评，且回复显示在最前面
			if (isNull1 && !isChinese) {
				// With no name1 the reply word starts the line, so in non-Chinese layouts it is
				// capitalized.
				prefixSourceStr = StringUtil.capitalize(prefixSourceStr);
			}
			// This colon is always the ASCII one, whatever the language setting.
			result += prefixSourceStr + empty + TextUtils.htmlEncode(byUser2Name) + ":";

			if (!isChinese) {
				result += empty;
			}
		}
		// The comment is appended with its HTML special characters escaped, so it renders as
		// plain text.
		result = fontWrap(result) + (comment == null ? comment : TextUtils.htmlEncode(comment));
		return result;
	}

	/**
	 * 灰色显示用户名前缀及评论中冒号前的名称
	 * @param comment 评论内容
	 * @param byUser1Name 评论作者名
	 * @return
	 */
	private static String turnC(String comment, String byUser1Name) {
		String result = "";
		if (byUser1Name != null)
			result += "<font color=#a2a2a2 >" + byUser1Name + ":</font> ";
		if (TextUtils.isEmpty(comment) || comment.length()<2) {
			return result + comment;
		}
		//是否回复开头
		boolean isReply = comment.substring(0, 2).equals(
				ApplicationInit.appContext.getResources().getString(R.string.user_do_reply));
		if (isReply) {//是则要把前缀中的冒号去掉
			result = result.replaceAll(  
			        ":", "");  
		}
		//用户名1结束冒号的position
		int comment_name_len = comment.indexOf(":");
		if (comment_name_len != -1 && comment_name_len>= 2) {
			String comment_name = "";
			if(comment.substring(0, 2).equals(ApplicationInit.appContext.getResources().getString(R.string.user_do_reply))){
				comment_name = comment.substring(2, comment_name_len + 1);
			}else{
				comment_name = comment.substring(1, comment_name_len + 1);
			}
			comment = comment.replace(comment_name, "<font color=#a2a2a2 >"+ comment_name+"</font> ");
		}
		int zh_comment_name_len = comment.indexOf("：");
		if (zh_comment_name_len != -1 && zh_comment_name_len >= 2) {
			String comment_name = "";
			if(isReply){
				comment_name = comment.substring(2, zh_comment_name_len + 1);
			}else {
				comment_name = comment
						.substring(1, zh_comment_name_len + 1);
			}
			comment = comment.replace(comment_name, "<font color=#a2a2a2 >"
					+ comment_name + "</font> ");
		}
		return result + comment;
	}
	
	/**
	 * 回复消息的评论样式
	 * 
	 * @param sourceRawStr 对应的原文，如：好好学习，天天向上
	 * @param userName1 第一个人的名称，一般为作者
	 * @return
	 */
	private static String turnE(String sourceRawStr, String userName1){
        Pattern pattern = Pattern.compile("^(\\s*"+ApplicationInit.appContext.getResources().getString(R.string.user_do_reply_pattern)+"\\s*[" + ApplicationInit.appContext.getResources().getString(R.string.user_do_reply_pattern_to)  + "]*\\s*)", 
        		Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(sourceRawStr);
        int posSourceStr2 = 0;//回复前缀后指向原文的位置
        boolean isReplyMsg = false;//是否为回复消息
        
		if (matcher.find()) {
			posSourceStr2 = matcher.end();
			isReplyMsg = (sourceRawStr.length() > posSourceStr2);
		}
		
		//原文
		String sourceStr = StringUtil.isEmpty(sourceRawStr)? "" : sourceRawStr.trim();
		//前缀：用户名1
		String prefixUserName1Str = StringUtil.isEmpty(userName1)? "" : 
			(isReplyMsg ? fontWrap(userName1+EMPTY) : fontWrap(userName1+COLON+EMPTY));
		//原文（回复消息时冒号前的名称加样式）
		String sourceUserNameRealStr = "";
		if (isReplyMsg) {
			sourceStr = sourceStr.substring(posSourceStr2).trim();//去掉回复前缀后的原文
			int pos = findColonIndex(sourceStr);//下一个冒号位置
	    	if (pos != -1) {
	    		String posiContent = sourceStr.substring(0, pos);
	    		String secContent = sourceStr.substring(pos+ 1).trim();
	    		sourceUserNameRealStr = fontWrap(posiContent+": ")+secContent;
			} else {
				sourceUserNameRealStr = sourceStr;
			}
		} else {
			sourceUserNameRealStr = sourceStr;
		}
		
		return prefixUserName1Str +
				(isReplyMsg ? ApplicationInit.appContext.getResources().getString(R.string.user_do_reply_show)
				+ EMPTY: "") + sourceUserNameRealStr;
	}
	
	/**
	 * Passes no names, so the output is an empty font element followed by the escaped content.
	 */
	public static String turn(String content) {
		return turn(content,null, "");
	}
}
