/*
 * Reads and writes message payloads kept in MessageMetaData.Entry.msg as a flat XML string inside
 * a root tag, where each tag's text is URL-encoded. The addOrUpdate helpers first make sure msg
 * has a root wrapper, then replace an existing tag in place or insert it before the closing root
 * tag. When the entry already has a parsed msgTrans, they copy the new value into it too.
 * updateXmlMsgTransform goes the other way: a root-wrapped msg is pull-parsed into a new
 * MsgTransform on the entry, while any other msg gets a plain or reply placeholder and has its
 * bare web addresses wrapped in anchor tags.
 */
package com.tormelin.zone.personal;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.URLEncoder;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;

import java.io.Serializable;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 解析留言转换实体
 */
public class MsgTransform implements Serializable {

	/**
	 * Marks a message as tag-based: createRootTagIfNeeded tests the trimmed msg for this prefix,
	 * and updateXmlMsgTransform tests for the same literal text.
	 */
	public static final String TAG_ROOT_START="<root>";
	
	public static final String TAG_ROOT_END="</root>";
	
	/**
	 * Tag names used by the writers below. The parser's switch matches these same names as string
	 * literals, so renaming one here without changing the switch stops the value from being read
	 * back.
	 */
	public static final String TAG_MESSAGE_TYPE="MessageType";
	public static final String TAG_TITLE="Title";
	public static final String TAG_CONTENT="Content";
	public static final String TAG_VOTE="Vote";
	public static final String TAG_VOTE_NOTE="VoteNote";
	
	/**
	 * 普通消息
	 */
	public static final int ORIGINAL_TYPE = 0;
	/**
	 * 回复消息
	 */
	public static final int ORIGINAL_TYPE_REPLY = 3;
	/**
	 * 消息类型为图文类（详情图片）
	 */
	public static final int MSG_TYPE_DETAIL_IMG = 1;
	/**
	 * 消息类型为图书类（详情图书）
	 */
	public static final int MSG_TYPE_DETAIL_BOOK = 2;
	public static final int MSG_TYPE_100 = 100;
	public static final int MSG_TYPE_101 = 101;
	public static final int MSG_TYPE_102 = 102;
	public static final int MSG_TYPE_103 = 103;
	public static final int MSG_TYPE_104 = 104;
	public static final int MSG_TYPE_105 = 105;

	/**
	 * 解析标签 MessageType: <br>
	 * 0: 基础元素留言<br>
	 * 1：顶部图片带介绍<br>
	 * 2：顶部图书显示<br>
	 * 3：回复消息
	 */
	public int messageType;

	/**
	 * Filled by the parser from the Title tag; the constructor leaves it null.
	 */
	public String title = null;

	public String bigPicture = null;

	public String content;

	public String picture;

	public String bookName;

	public String authorName;

	// 详情地址
	public String linkUrl;

	public String bookPic;

	/**
	 * One JSON object per element of the array in the EvaluateTags tag. A successful parse leaves
	 * an empty list when the tag is absent, and both fallback objects leave it null.
	 */
	public List<JSONObject> evaluateTags;

	/**
	 * 点赞数。
	 */
	public int vote;

	/**
	 * Decoded text of the VoteNote tag, or an empty string when the tag is present but has no
	 * text.
	 */
	public String voteNote;

	// 评论标签
	public int comment_tag;
	// 评论状态
	public String comment_str;
	// 评论内容
	public String comment_content;

	/**
	 * Set only by the parser, from the ReplyLinkUrl and ReplyId tags.
	 */
	public String replyLinkUrl = null;
	public String replyId = null;

	/**
	 * 点对点聊天唯一标识码。
	 */
	public String chatGuid = null;
	
	
	/**
	 * Fills only the seven listed fields; the parser assigns title, bigPicture, vote and the rest
	 * on the new object afterwards.
	 */
	public MsgTransform(int messageType, String picture, String content,
			String linkUrl, String bookPic, String bookName, String authorName) {
		super();
		this.messageType = messageType;
		this.picture = picture;
		this.content = content;
		this.linkUrl = linkUrl;
		this.bookPic = bookPic;
		this.bookName = bookName;
		this.authorName = authorName;
	}
	
	/**
	 * Builds a tag string without touching any entry. If content is null, content.toString()
	 * throws. If encoding throws, str stays null and the concatenation yields the text "null"
	 * between the tags.
	 */
	public static final String getFullTagString(String tag,Object content){
		String str=null;
		try {
			str = URLEncoder.encode(content.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "<"+tag+">"+str+"</"+tag+">";
	}
	
	/**
	 * Precondition for the splice below: msg must start with the root tag, which
	 * createRootTagIfNeeded guarantees by replacing any other msg with an empty root.
	 */
	public static void addOrUpdateTag(MessageMetaData.Entry entry, String tag, Object content){
		String origin=null;
		createRootTagIfNeeded(entry);
		origin = entry.msg;
		if(!origin.trim().startsWith(TAG_ROOT_START)){
			return;
		}
		String encoded;
		try {
			encoded = URLEncoder.encode(content.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encoded = null;
		}
		// An encoding failure leaves msg unchanged apart from the root wrapper that may just have
		// been created.
		if(encoded==null){
			return;
		}
		String prefix="<"+tag+">";
		String suffix="</"+tag+">";
		String fullTagName = prefix+encoded+suffix;
		// Only the first opening tag and the first closing tag of this name are used. For example,
		// with msg "<root><Title>old</Title></root>", the prefix is at 6 and the suffix at 16, so
		// the result is "<root>" + the new Title tag + "</root>". If the closing tag comes before
		// the opening tag, the code falls through and appends a second copy.
		int content_begin_index = origin.indexOf(prefix);
		if(content_begin_index>-1){
			int end_index=origin.indexOf(suffix);
			if(end_index>content_begin_index){
				entry.msg = origin.substring(0, content_begin_index)+fullTagName+origin.substring(end_index+suffix.length());
				return;
			}
		}
		// 标签不存在时插入到根节点末尾
		int index = origin.indexOf(TAG_ROOT_END);
		entry.msg = origin.substring(0, index)+fullTagName+origin.substring(index);
	}

	/**
	 * 为消息添加或更改类型。
	 * @param entry
	 * @param messageType {@link #MSG_TYPE_100}
	 */
	public static void addOrUpdateMessageTypeTag(MessageMetaData.Entry entry, int messageType) {
		// The int is boxed and written as its decimal text; the parser reads the MessageType tag
		// back with Integer.parseInt.
		addOrUpdateTag(entry, TAG_MESSAGE_TYPE, messageType);
		// msgTrans is only updated when it already exists, so an entry that was never parsed keeps
		// a null msgTrans until updateXmlMsgTransform runs.
		if (entry.msgTrans != null) {
			entry.msgTrans.messageType = messageType;
		}
	}

	/**
	 * 为消息添加标题
	 * @param entry
	 * @param title
	 */
	public static void addOrUpdateTitleTag(MessageMetaData.Entry entry, String title) {
		addOrUpdateTag(entry, TAG_TITLE, title);
		if (entry.msgTrans != null) {
			entry.msgTrans.title = title;
		}
		
	}

	/**
	 * Html or Simple content.
	 * @param entry
	 * @param content
	 */
	public static void addOrUpdateContentTag(MessageMetaData.Entry entry, String content) {
		addOrUpdateTag(entry, TAG_CONTENT, content);
		if (entry.msgTrans != null) {
			entry.msgTrans.content = content;
		}
	}
	public static void addOrUpdateVoteTag(MessageMetaData.Entry entry, int vote) {
		addOrUpdateTag(entry, TAG_VOTE, vote);
		if (entry.msgTrans != null) {
			entry.msgTrans.vote = vote;
		}
	}

	public static void addOrUpdateVoteNoteTag(MessageMetaData.Entry entry, String voteNote) {
		addOrUpdateTag(entry, TAG_VOTE_NOTE, voteNote);
		if (entry.msgTrans != null) {
			entry.msgTrans.voteNote = voteNote;
		}
	}
	
	/**
	 * 消息为空或不以根标签开头时，重置为空的根标签。
	 * @param entry
	 */
	public static void createRootTagIfNeeded(MessageMetaData.Entry entry){
		// Text that is not root-wrapped is discarded, not wrapped: a msg of "hello" becomes an
		// empty root.
		if(StringUtil.isEmpty(entry.msg) || !entry.msg.trim().startsWith(TAG_ROOT_START)){
			entry.msg = TAG_ROOT_START + TAG_ROOT_END;
		}
	}
	
	/**
	 * 更新xml消息对象
	 * @param transList 为null时不处理
	 */
	public static void updateXmlMsgTranform(List<MessageMetaData.Entry> transList) {
		if(transList==null){
			return;
		}
		// One parser serves every entry in the list; setInput resets it for each entry, so entries
		// must be processed one at a time.
		XmlPullParser pullParserAndroid = Xml.newPullParser();//android解析xml
		for (MessageMetaData.Entry entry : transList) {		
			updateXmlMsgTransform(pullParserAndroid, entry);
		}
	}
	
	public static void updateXmlMsgTransform(XmlPullParser pullParserAndroid, MessageMetaData.Entry entry) {
		// Stricter than addOrUpdateTag, which only checks the opening tag. Here the trimmed msg
		// must both start and end with the root tag.
		boolean new_way = !TextUtils.isEmpty(entry.msg) && entry.msg.trim().startsWith("<root>")
				&& entry.msg.trim().endsWith("</root>") ;
		
		if(new_way){
			//android内置解析器
			try {
                // StringBufferInputStream turns each char into its low eight bits, so the text is
                // read correctly only when it is ASCII. The URL-encoded values written by
                // addOrUpdateTag meet this.
                pullParserAndroid
                        .setInput(new StringBufferInputStream(entry.msg),
                                "UTF-8");
                int event = pullParserAndroid.getEventType();
                List<JSONObject> tags = new ArrayList<JSONObject>();
                // Stays -1 when the document has no MessageType tag.
                int msgType = -1;
                String pic = null;
                String content = null;
                String linkUrl = null;
                String title = null;
                String bookPic = null;
                String bookName = null;
                String authorName = null;
                String bigPicture = null;
                String replyLinkUrl = null;
                String replyId = null;
                String chatGuid = null;
                String voteNote = null;

                int vote = 0;
                int comment_tag=0;
                String comment_str=null;
                String comment_content=null;

                // Tags not named in the inner switch, including root itself, fall to the default
                // branch and are skipped. A repeated tag overwrites the earlier value, except
                // EvaluateTags, whose arrays accumulate.
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            String tag=pullParserAndroid.getName();
                            switch (tag){
                                case "Vote":
                                    // Each case calls next() to move onto the element's text. For
                                    // an empty element, next() lands on the end tag and getText()
                                    // returns null, which the cases below turn into an empty
                                    // string.
                                    pullParserAndroid.next();
                                    String pendingVote = pullParserAndroid.getText();
                                    try {
                                        // A missing or non-numeric value throws, is swallowed, and
                                        // leaves vote at 0.
                                        vote = Integer.valueOf(pendingVote);
                                    } catch (Throwable e) {
                                        // do nothing
                                    }
                                    break;
                                case "comment_tag":
                                    pullParserAndroid.next();
                                    String comment_tag_str = pullParserAndroid.getText();
                                    try{
                                        // Same as Vote, except that the failure is printed and
                                        // comment_tag stays 0.
                                        comment_tag = Integer.valueOf(comment_tag_str);
                                    }catch (Throwable e){
                                        e.printStackTrace();
                                    }
                                    break;
                                case "VoteNote":
                                    pullParserAndroid.next();
                                    String pendingVoteNote = pullParserAndroid.getText();
                                    voteNote = pendingVoteNote == null ? "" : Utils
                                            .decodeUrlComponent(pendingVoteNote);
                                    break;
                                case "comment_str":
                                    pullParserAndroid.next();
                                    String pendingCommentStr = pullParserAndroid.getText();
                                    comment_str = pendingCommentStr == null ? "" : Utils
                                            .decodeUrlComponent(pendingCommentStr);
                                    break;
                                case "comment_content":
                                    pullParserAndroid.next();
                                    String pendingCommentContent = pullParserAndroid.getText();
                                    comment_content = pendingCommentContent == null ? "" : Utils
                                            .decodeUrlComponent(pendingCommentContent);
                                    break;
                                case "MessageType":
                                    pullParserAndroid.next();
                                    String pendingMsgType = pullParserAndroid.getText();
                                    // Decoded twice, first by decodeUrlComponent and then by
                                    // Uri.decode, before the number is parsed.
                                    pendingMsgType = pendingMsgType == null ? "" : Utils
                                            .decodeUrlComponent(pendingMsgType);
                                    pendingMsgType = Uri.decode(pendingMsgType);
                                    // Unlike Vote, a bad number is not caught here. It reaches the
                                    // outer catch and replaces the whole parse with the reply
                                    // fallback, for example when the tag is empty and the text is
                                    // "".
                                    msgType = Integer.parseInt(pendingMsgType);
                                    break;
                                case "Picture":
                                    pullParserAndroid.next();
                                    String pendingPic = pullParserAndroid.getText();
                                    pic = pendingPic == null ? "" : Utils
                                            .decodeUrlComponent(pendingPic);
                                    break;
                                case "Content":
                                    pullParserAndroid.next();
                                    String pendingContent = pullParserAndroid.getText();
                                    content = pendingContent == null ? "" : Utils
                                            .decodeUrlComponent(pendingContent);
                                    break;
                                case "BigPicture":
                                    pullParserAndroid.next();
                                    String pendingBigPic = pullParserAndroid.getText();
                                    bigPicture = pendingBigPic == null ? "" : Utils
                                            .decodeUrlComponent(pendingBigPic);
                                    break;
                                case "Title":
                                    pullParserAndroid.next();
                                    String pendingTitle = pullParserAndroid.getText();
                                    title = pendingTitle == null ? "" : Utils
                                            .decodeUrlComponent(pendingTitle);
                                    break;
                                case "LinkUrl":
                                    pullParserAndroid.next();
                                    String pendingLinkUrl = pullParserAndroid.getText();
                                    linkUrl = pendingLinkUrl == null ? "" : Utils
                                            .decodeUrlComponent(pendingLinkUrl);
                                    break;
                                case "ChatGuid":
                                    pullParserAndroid.next();
                                    String pending = pullParserAndroid.getText();
                                    chatGuid = pending == null ? "" : Utils
                                            .decodeUrlComponent(pending);
                                    break;
                                case "ReplyLinkUrl":
                                    pullParserAndroid.next();
                                    String pendingReplyLinkUrl = pullParserAndroid.getText();
                                    replyLinkUrl = pendingReplyLinkUrl == null ? "" : Utils
                                            .decodeUrlComponent(pendingReplyLinkUrl);
                                    break;
                                case "ReplyId":
                                    pullParserAndroid.next();
                                    String tempReplyId = pullParserAndroid.getText();
                                    replyId = tempReplyId == null ? "" : Utils
                                            .decodeUrlComponent(tempReplyId);
                                    break;
                                case "BookPic":
                                    pullParserAndroid.next();
                                    String pendingBookPic = pullParserAndroid.getText();
                                    bookPic = pendingBookPic == null ? "" : Utils
                                            .decodeUrlComponent(pendingBookPic);
                                    break;
                                case "BookName":
                                    pullParserAndroid.next();
                                    String pendingBookName = pullParserAndroid.getText();
                                    bookName = pendingBookName == null ? "" : Utils
                                            .decodeUrlComponent(pendingBookName);
                                    break;
                                case "AuthorName":
                                    pullParserAndroid.next();
                                    String pendingAuthorName = pullParserAndroid.getText();
                                    authorName = pendingAuthorName == null ? "" : Utils
                                            .decodeUrlComponent(pendingAuthorName);
                                    break;
                                case "EvaluateTags":
                                    pullParserAndroid.next();
                                    String pendingTags = pullParserAndroid.getText();
                                    pendingTags = (pendingTags == null ? ""
                                            : Utils
                                            .decodeUrlComponent(pendingTags));
                                    JSONArray tagArray;
                                    // An empty or missing value yields no tags rather than a JSON
                                    // error.
                                    if (com.tormelin.changdulib.util.StringUtil
                                            .isEmpty(pendingTags)) {
                                        tagArray = null;
                                    } else {
                                        tagArray = new JSONArray(pendingTags);
                                    }
                                    if (tagArray != null) {
                                        for (int j = 0; j < tagArray.length(); j++) {
                                            // getJSONObject throws if an element is not an object,
                                            // and a malformed array throws from the JSONArray
                                            // constructor; both end in the fallback below.
                                            tags.add(tagArray.getJSONObject(j));
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    event = pullParserAndroid.next();
                }
                // The object is built only after the whole document has been read, so a failure
                // part way through discards every value parsed so far.
                MsgTransform msgTrans = new MsgTransform(msgType, pic, content,
                        linkUrl, bookPic, bookName, authorName);
                entry.msgTrans = msgTrans;
                msgTrans.title = title;
                msgTrans.bigPicture = bigPicture;
                msgTrans.replyLinkUrl = replyLinkUrl;
                msgTrans.replyId = replyId;
                msgTrans.chatGuid = chatGuid;
                msgTrans.evaluateTags = tags;
				msgTrans.vote = vote;
				msgTrans.voteNote = voteNote;
				msgTrans.comment_tag=comment_tag;
				msgTrans.comment_str=comment_str;
				msgTrans.comment_content=comment_content;
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure, whether malformed XML, a bad MessageType or bad JSON, yields
                // a reply-type object with all fields null, whatever entry.isReply says.
                entry.msgTrans = new MsgTransform(ORIGINAL_TYPE_REPLY, null, null, null,
                        null, null, null);
            }
		}else{
			//旧有方式
			MsgTransform entryTrans=new MsgTransform(entry.isReply?ORIGINAL_TYPE_REPLY:ORIGINAL_TYPE,null,null,null,null,null,null);
			entry.msgTrans = entryTrans;
		}
		
		// 旧格式消息中未带链接标签的网址转换为链接
		if (!new_way && entry.msg != null && (!entry.msg.contains("<a href='http://")
				&&!entry.msg.contains("<a href=\"http://") 
				&&!entry.msg.contains("<a href='https://")
				&&!entry.msg.contains("<a href=\"https://")
				&&!entry.msg.contains("<a href='www.")
				&&!entry.msg.contains("<a href=\"www.") 
				&&!entry.msg.contains("ndaction:"))) {
			Pattern p = Pattern.compile("(http://|https://|www.)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-&&[^<>]]*)?");
			Matcher m = p.matcher(entry.msg);
			String display = entry.msg;
			String url = null;
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				url = m.group();
				// quoteReplacement keeps a $ or \ in the anchor text from being read as a group
				// reference by appendReplacement.
				m.appendReplacement(sb, Matcher.quoteReplacement(FormatStringUtils.format("<a href='%s'>%s</a>", url, url)));
			}
			// Copies the text after the last match. With no match at all, msg ends up equal to its
			// old value.
			m.appendTail(sb);
			display = sb.toString();
			entry.msg = display;
		}

	}
}
