/*
 * Two static helpers fetch data over the network and report the result through a CommentData whose
 * code starts as "fail". fetchCommentImage downloads an image to a temp path derived from its URL,
 * decodes it and scales it to the requested Shape. fetchRecommendList fetches an XML document and
 * reads its "code" element. Only when that code is "0" does it build a list of RecommendData, one
 * per "item" element. Both configure their builder with setSyncRequest(true).
 */
package com.tormelin.bookread.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.bookshelf.BookShelfUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.Shape;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.utilfile.file.FileUtil;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommentParser {
	
	/**
	 * 下载评论图片
	 * @param url 服务器地址
	 * @param imageShape 图形形状
	 */
	public static CommentData fetchCommentImage(final String url, Shape imageShape) {
		// The code is set to "fail" first, so any early exit returns "fail" with a null bitmap.
		// Early exits are: no network, an empty url, a null imageShape, an empty path, a failed
		// download, or an exception before the success branch.
		CommentData commentData = new CommentData(0);
		ResultMessage result = null; 
		try {
			commentData.code = "fail";
			if (NetUtil.isNetworkAvailable()) {
				if (!TextUtils.isEmpty(url) && null != imageShape) {
					// The temp name is built from the URL through BookShelfUtil.toFileName plus
					// ".jpg". The same 20 * 1024 * 1024 (20,971,520) argument goes to
					// getWritablePath for both the file and its parent. An empty path skips the
					// download entirely.
					String filePath = StorageUtils.getWritablePath("/temp/" + BookShelfUtil.toFileName(url) + ".jpg", 20 * 1024 * 1024);
					if (!TextUtils.isEmpty(filePath)) {
						String pathDir = StorageUtils.getWritablePath(FileUtil.getParentPath(filePath), 20 * 1024 * 1024);

						HttpHelper.Builder builder = new HttpHelper().newBuilder();
						builder.setDataClass(String.class);
						builder.setUrl(url);
						// The builder is given the parent directory, but decodeFile below reads
						// filePath.
						builder.setFilePath(pathDir);
						builder.setSyncRequest(true);
						DownResponseData responseData = builder.download();
						if (responseData != null) {
							// Only ResultCode.OK_0 maps to ResultMessage(0). Any other code maps
							// to -9 and keeps the throwable. A null response leaves result null,
							// which the next check treats as failure.
							if (ResultCode.OK_0.getCode()== (responseData.getCode())) {
								result = new ResultMessage(0);
							} else {
								result = new ResultMessage(-9);
								result.throwable = responseData.getT();
							}
						}
						if (result != null && result.getCode() == 0) {
							// The code becomes "0" as soon as the download succeeds, even if
							// decoding then yields null, so callers must check bitmap as well as
							// code.
							commentData.code = "0";
							Bitmap bitmap = BitmapFactory.decodeFile(filePath);
							if (null != bitmap) {
								// Scaling happens only when either dimension differs, with
								// filtering on. For example, a 120x160 file with a 90x120 shape is
								// rescaled, while a 90x120 file is kept as decoded.
								if (bitmap.getWidth() != imageShape.width || bitmap.getHeight() != imageShape.height)
								{
									bitmap = Bitmap.createScaledBitmap(bitmap, imageShape.width, imageShape.height, true);
								}
								commentData.bitmap = bitmap;
							}
						}
					}
				}
			} 
		} catch (Exception e) {
			e.getMessage();
		}
		return commentData;
	}
	
	/**
	 * 获得评论推荐列表集合
	 * @param url 服务器地址
	 */
	public static CommentData fetchRecommendList(final String url) {
		CommentData commentData = new CommentData(0);
		commentData.code = "fail";
		// Without network or with an empty url, the result keeps code "fail" and a null
		// recommendList.
		if (NetUtil.isNetworkAvailable() && !TextUtils.isEmpty(url)) {
				HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
				builder.setUrl(url);
				builder.setSyncRequest(true);
				Document content  = builder.getDocument();
				if (null != content) {
					Element element =  (Element) content.getElementsByTagName("code").item(0);
					NodeList list = element.getChildNodes();
					if (null != list && list.getLength() > 0) {
						// The trimmed text of the first "code" element replaces "fail" even when
						// it is not "0". The caller then sees the server's own code with no list.
						commentData.code = list.item(0).getNodeValue().trim();
						// 返回参数为成功后才解析其他字段
						if ("0".equals(commentData.code)) {
							// getElementsByTagName searches every descendant, not just direct
							// children of the root.
							NodeList nodelist = content.getElementsByTagName("item");
							if (null != nodelist && nodelist.getLength() > 0) {
								ArrayList<RecommendData> votelist = new ArrayList<RecommendData>();
								int length = nodelist.getLength();
								// These are declared outside the loop and are reset per item.
								// An item missing a tag gets null for that field.
								String bookId = null;
								String bookName = null;
								String bookType = null;
								String imgUrl = null;
								String filePath = null;
								String authorName = null;
								String description = null;
								
								for (int i = 0; i < length; i++) {
									Node node = nodelist.item(i);
									if (node.getNodeType() == Node.ELEMENT_NODE) {
										Element field = (Element) node;
										// The fields are cleared at the start of each item so that
										// a value from the previous item never leaks into this
										// one.
										bookId = bookName = bookType = imgUrl = filePath = authorName = description = null;
										try {
											// Single-value fields read only the first child node.
											// A missing tag or an empty element throws inside the
											// try, and the field stays null.
											bookId = ((Element) field.getElementsByTagName("bookid").item(0)).getChildNodes().item(0).getNodeValue().trim();
										} catch (Exception e) {
											e.getMessage();
										}
										try {
											bookName = ((Element) field.getElementsByTagName("bookname").item(0)).getChildNodes().item(0).getNodeValue().trim();
										} catch (Exception e) {
											e.getMessage();
										}
										try {
											bookType = ((Element) field.getElementsByTagName("restypecaption").item(0)).getChildNodes().item(0).getNodeValue().trim();
										} catch (Exception e) {
											e.getMessage();
										}
										try {
											imgUrl = ((Element) field.getElementsByTagName("imgurl").item(0)).getChildNodes().item(0).getNodeValue().trim();
										} catch (Exception e) {
											e.getMessage();
										}
										try {
											// Multi-part fields join the trimmed value of every
											// child node, so children " a " and "b" give "ab". An
											// empty element gives "", while a missing element
											// throws and leaves null.
											NodeList nodeList = ((Element) field.getElementsByTagName("ReadOnlineHref").item(0)).getChildNodes();
											StringBuffer tempContent = new StringBuffer();
											for (int j = 0; j < nodeList.getLength(); j++) {
												tempContent.append(nodeList.item(j).getNodeValue().trim());
											}
											filePath = tempContent.toString();
										} catch (Exception e) {
											e.getMessage();
										}
										try {
											NodeList nodeList = ((Element) field.getElementsByTagName("author").item(0)).getChildNodes();
											StringBuffer tempContent = new StringBuffer();
											for (int j = 0; j < nodeList.getLength(); j++) {
												tempContent.append(nodeList.item(j).getNodeValue().trim());
											}
											authorName = tempContent.toString();
										} catch (Exception e) {
											e.getMessage();
										}
										try {
											NodeList nodeList = ((Element) field.getElementsByTagName("introduction").item(0)).getChildNodes();
											StringBuffer tempContent = new StringBuffer();
											for (int j = 0; j < nodeList.getLength(); j++) {
												tempContent.append(nodeList.item(j).getNodeValue().trim());
											}
											description = tempContent.toString();
										} catch (Exception e) {
											e.getMessage();
										}
										// Every element item is added, even when all of its fields
										// are null, and each gets 0 as the last argument.
										votelist.add(new RecommendData(authorName, bookName, bookId, bookType, imgUrl, filePath, description, 0));
									}
								}
								commentData.recommendList = votelist;
							}
						}
					}
				}
		}
		return commentData;
	}
}
