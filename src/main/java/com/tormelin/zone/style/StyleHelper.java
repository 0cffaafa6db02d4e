/*
 * Static helpers for building style pages from portal responses. They clean up HTML and turn it
 * into spanned text with sized URL images and strike-through runs, build paging parameters and
 * URLs, parse an action id, and detect the mock type. They also group a response's forms into
 * StyleFromMeta groups, which page code indexes by group and form position. handleReadAjaxAction
 * and restoreFormFromBundle push fetched or saved PortalForm data into a StyleView's FormView for
 * one tab, steered by values in a Bundle.
 */
package com.tormelin.zone.style;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.Shape;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdDataConst.FormStyle;
import com.tormelin.netprotocol.NdDataConst.MockType;
import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.netprotocol.ProtocolData.PortalItem_BaseStyle;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style7;
import com.tormelin.netprotocol.ProtocolData.Response_8001;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.UrlDrawable;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReadAjaxNdAction;
import com.tormelin.zone.style.view.FormView;
import com.tormelin.zone.style.view.StyleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class StyleHelper {
	// 在</a>与<br>之间补空格，并把<discount>标签换成<fontc>
	public static String normalizeHtml(String content) {
		// Only one break form is handled: "<br>" when present, otherwise "<br/>". split with limit
		// -1 keeps empty pieces at the end. A leading break is written first and piece 0 is
		// skipped. Example: "<a>x</a><br>y" gives "<a>x</a>&nbsp;<br>y", and a last piece ending
		// in "</a>" also gets "&nbsp;".
		if (!TextUtils.isEmpty(content)) {
			String tag = "<br>";
			boolean isContainsBR = content.contains(tag);
			if (!isContainsBR) {
				tag = "<br/>";
				isContainsBR = content.contains(tag);
			}

			String actual = content;
			if (isContainsBR) {
				StringBuilder sb = new StringBuilder();
				boolean startWith = content.startsWith(tag);
				boolean endWith = content.endsWith(tag);
				String[] array = content.split(tag, -1);
				if (array != null) {
					sb.append(startWith ? tag : "");
					for (int i = startWith ? 1 : 0; i < array.length; i++) {
						String s = array[i];
						sb.append(s);
						if (s.endsWith("</a>")) {
							sb.append("&nbsp;");
						}
						if (i < array.length - 1) {
							sb.append(tag);
						}
					}
				}
				actual = sb.toString();
			}
			String actual2 = content.contains("<discount") ? actual.replaceAll("<discount", "<fontc").replaceAll(
					"</discount>", "</fontc>") : actual;
			return actual2;
		}
		return content;
	}

	// 去除开头和结尾的换行
	public static String trimLineBreaks(String text) {
		if (text != null) {
			boolean startContains = true;
			boolean endContains = true;
			// Null comes back unchanged. Each pass removes one break, leading ones first. The loop
			// stops only when neither end has a break, because only the else branch clears both
			// flags. Example: "\n\r\nab\r" loses three breaks to become "ab".
			do {
				if (text.startsWith("\r\n")) {
					startContains = true;
					text = text.replaceFirst("\r\n", "");
				} else if (text.startsWith("\r")) {
					startContains = true;
					text = text.replaceFirst("\r", "");
				} else if (text.startsWith("\n")) {
					startContains = true;
					text = text.replaceFirst("\n", "");
				} else if (text.endsWith("\r\n")) {
					endContains = true;
					text = text.substring(0, text.lastIndexOf("\r\n"));
				} else if (text.endsWith("\r")) {
					endContains = true;
					text = text.substring(0, text.lastIndexOf("\r"));
				} else if (text.endsWith("\n")) {
					endContains = true;
					text = text.substring(0, text.lastIndexOf("\n"));
				} else {
					startContains = false;
					endContains = false;
				}
			} while (startContains && endContains);
		}
		return text;
	}

	public static CharSequence toHtmlText(final Context context, String text,
			final IDrawablePullover pullover) {
		// Images are sized to Utils.get19DpPixels() in both width and height.
		int size19dp = Utils.get19DpPixels();
		return toSizedHtmlText(context, text, pullover, size19dp);
	}

	public static CharSequence toSizedHtmlText(final Context context,
			String text, final IDrawablePullover pullover, int sizePixels) {
		final Shape shape = new Shape(sizePixels, sizePixels);
		return fromHtmlWithImages(context, text, pullover, shape);
	}

	@SuppressWarnings("deprecation")
	public static CharSequence fromHtmlWithImages(final Context context,
			String text, final IDrawablePullover pullover, final Shape shape) {
		// Every <img> source becomes a UrlDrawable whose bounds are fixed at shape.width by
		// shape.height from the origin. No tag handler is passed, so other unknown tags get Html's
		// default handling.
		return Html.fromHtml(text, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String url) {
				UrlDrawable urlDrawable = new UrlDrawable(url);
				urlDrawable.setBounds(0, 0, shape.width, shape.height);
				return urlDrawable;
			}
		}, null);
	}

	public static SpannableStringBuilder buildStrikethroughText(Context context, String text,
															IDrawablePullover pullover,int sizePixels) {
		// Null or empty text returns this builder empty.
		SpannableStringBuilder result = new SpannableStringBuilder();
		if (!TextUtils.isEmpty(text)) {
			// Text is cut at each "</span>". In a piece holding the line-through opening tag, the
			// part before it is HTML-rendered with 19dp images, and the part after it is added as
			// plain text under MyStrikethroughSpan. Example: "a<span
			// style='text-decoration:line-through'>9</span>b" gives "a", then a struck "9", then
			// "b" sized by sizePixels. With no "</span>", or one only at the very end (split drops
			// the trailing empty piece), the whole text goes through toSizedHtmlText.
			String[] strs = text.split("</span>");
			if (strs != null && strs.length > 1) {
				for (int j = 0; j < strs.length; j++) {
					String str = strs[j];
					String[] temps = str.split("<span style='text-decoration:line-through'>");
					if (temps != null && temps.length > 1) {
						result.append(toHtmlText(context, temps[0], pullover));
						SpannableString value = new SpannableString(temps[1]);
						MyStrikethroughSpan mStrikethroughSpan = new MyStrikethroughSpan(0);
						value.setSpan(mStrikethroughSpan, 0, temps[1].length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						result.append(value);
					} else {
						result.append(toSizedHtmlText(context, str, pullover,
								sizePixels));
					}
				}
			} else {
				result.append(toSizedHtmlText(context, text, pullover,
						sizePixels));
			}
		}
		return result;
	}

	public static ContentValues buildPageParams(int pageIndex, int pageSize) {
		// Stores pageIndex under "pi" and pageSize under "ps", ready for buildUrl to append as
		// query pairs.
		ContentValues params = new ContentValues();
		params.put("pi", pageIndex);
		params.put("ps", pageSize);
		return params;
	}

	public static PortalForm getPortalForm(Response_8001 data, int styleGroupId,
			int groupIndex) {
		// styleGroupId picks a group from getStyleFromMetas, and groupIndex picks a form in that
		// group's main list, so forms held in sub-groups can't be reached here. Missing data or
		// any out-of-range index yields null.
		if (data != null && styleGroupId >= 0) {
			ArrayList<StyleFromMeta> groups = getStyleFromMetas(data);
			if (groups != null && !groups.isEmpty()
					&& styleGroupId < groups.size()) {
				StyleFromMeta group = groups.get(styleGroupId);
				if (group != null) {
					return group.getForm(groupIndex);
				}
			}
		}
		return null;
	}

	@SuppressWarnings("all")
	public static <E> MockType getMockType(E data) {
		// Starts at NONE and takes the mockType of the first PortalItem_Style7 found. For a
		// PortalForm, only its first Style7 item counts. For a Response_8001, each form's first
		// Style7 item is checked in order, and the scan stops at the first value other than NONE.
		// Null or any other argument type gives NONE.
		int dummyType = MockType.NONE.value;
		if (data != null) {
			if (data instanceof PortalForm) {
				ArrayList<PortalItem_BaseStyle> items = ((PortalForm) data)
						.dataItemList;
				if (items != null && !items.isEmpty()) {
					for (PortalItem_BaseStyle item : items) {
						if (item != null && item instanceof PortalItem_Style7) {
							dummyType = ((PortalItem_Style7) item).mockType;
							break;
						}
					}
				}
			} else if (data instanceof MockType) {
				dummyType = ((MockType) data).value;
			} else if (data instanceof PortalItem_Style7) {
				dummyType = ((PortalItem_Style7) data).mockType;
			} else if (data instanceof Response_8001) {
				List<PortalForm> forms = ((Response_8001) data).formList;
				if (forms != null && !forms.isEmpty()) {
					for (PortalForm form : forms) {
						if (form != null) {
							ArrayList<PortalItem_BaseStyle> items = form
									.dataItemList;
							if (items != null && !items.isEmpty()) {
								for (PortalItem_BaseStyle item : items) {
									if (item != null
											&& item instanceof PortalItem_Style7) {
										dummyType = ((PortalItem_Style7) item).mockType;
										break;
									}
								}
							}
							if (dummyType != MockType.NONE.value) {
								break;
							}
						}
					}
				}
			}
		}
		return MockType.toMockType(dummyType);
	}

	public static int parseActionId(String strAction) {
		// Reads the query after the first "?" as "&"-separated pairs and takes the value of the
		// key "actionid", in any case. The loop doesn't stop, so the last match wins:
		// "x?a=1&ActionId=7" gives 7. A pair with an empty value splits into one piece and is
		// skipped. No match leaves -1.
		int actionId = -1;
		if (!TextUtils.isEmpty(strAction)) {
			int startIndex = strAction.indexOf("?");
			int lenth = strAction.length();
			if (startIndex >= 0 && startIndex <= lenth - 1) {
				String strdatas = strAction.substring(startIndex + 1);
				if (!TextUtils.isEmpty(strdatas)) {
					String[] strdata = strdatas.split("&");
					if (strdata != null && strdata.length > 0) {
						for (String str : strdata) {
							if (!TextUtils.isEmpty(str)) {
								String[] temp = str.split("=");
								if (temp != null && temp.length >= 2) {
									if (!TextUtils.isEmpty(temp[0])) {
										if ("actionid"
												.equalsIgnoreCase(temp[0])) {
											actionId = MathUtils.parseInt(temp[1], -1);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return actionId;
	}

	public static String buildUrl(String baseUrl, ContentValues params) {
		// Each non-empty key is appended as "&key=value" straight after baseUrl, with no "?"
		// inserted and a null value written as empty. Pairs follow the ContentValues iteration
		// order. Example: "h?x=1" with pi=2 becomes "h?x=1&pi=2" before URLEmender.emend. An empty
		// baseUrl skips the params.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(baseUrl)) {
			sb.append(baseUrl);
			if (params != null && params.size() > 0) {
				Set<Entry<String, Object>> entrys = params.valueSet();
				for (Entry<String, Object> entry : entrys) {
					if (entry != null) {
						String name = entry.getKey();
						if (!TextUtils.isEmpty(name)) {
							String value = "";
							Object obj = entry.getValue();
							if (obj != null) {
								value = obj.toString();
							}
							sb.append("&").append(name).append("=")
									.append(value);
						}
					}
				}
			}
		}
		String result = sb.toString();
		return URLEmender.emend(result);
	}

	public static ArrayList<StyleFromMeta> getStyleFromMetas(
			Response_8001 portalData) {
		ArrayList<StyleFromMeta> metas = new ArrayList<StyleFromMeta>();
		if (portalData != null) {
			List<PortalForm> forms = portalData.formList;
			if (forms != null && !forms.isEmpty()) {
				metas.addAll(groupForms(portalData, portalData.formList));
			}
		}
		return metas;
	}

	public static ArrayList<StyleFromMeta> groupForms(Response_8001 page,
			ArrayList<PortalForm> formList) {
		ArrayList<StyleFromMeta> groups = new ArrayList<StyleFromMeta>();
		for (PortalForm form : formList) {
			// Null forms and DETAIL_BOTTOM_ACTIONS forms are never grouped. A form with no caption
			// is also dropped when it has no items.
			if (form != null && form.style != FormStyle.DETAIL_BOTTOM_ACTIONS.value) {
				// 筛选数据个数为0 的
				if (StringUtil.isEmpty(form.caption)) {
					ArrayList<PortalItem_BaseStyle> datas = form.dataItemList;
					if (datas == null || datas.size() == 0) {
						continue;
					}
				}

				// This writes into the form itself: a TOP_TXT form with captionType above zero is
				// moved into group 1.
				if (form.style == NdDataConst.FormStyle.TOP_TXT
						.value
						&& form.captionType > 0) {
					form.groupIndex = 1;
				}
				StyleFromMeta group = null;
				// A form with groupIndex 0 always starts a group of its own. Other indexes join
				// the first group that has the same index, so groups keep first-seen order.
				// Example: indexes 0, 2, 0, 2 give [f1], [f2, f4], [f3].
				if (form.groupIndex != 0) {
					for (StyleFromMeta meta : groups) {
						if (meta != null && meta.groupIndex == form.groupIndex) {
							group = meta;
							break;
						}
					}
				}

				if (group == null) {
					group = new StyleFromMeta();
					group.groupIndex = form.groupIndex;
					group.focusFormName = page.focusFormName;
					groups.add(group);
				}

				group.addForm(form);
			}
		}

		// currentIndex is set to the first form whose formName equals focusFormName exactly. With
		// no match it stays 0.
		for (StyleFromMeta group : groups) {
			if (!TextUtils.isEmpty(group.focusFormName)) {
				for (int i = 0; i < group.getForms().size(); i++) {
					PortalForm form = group.getForms().get(i);
					if (group.focusFormName.equals(form.formName)) {
						group.currentIndex = i;
						break;
					}
				}
			}
		}

		return groups;
	}

	/**
	 * 处理readajax 返回刷新指定单元
	 *
	 * @return 是否处理了
	 */
	public static boolean handleReadAjaxAction(String strClick, final View view,
											   final Bundle param, final HttpHelper helper, final boolean recordCache) {

		NdAction.Entity entity = NdAction.Entity.parse(strClick, null);
		boolean isCall = false;
		// 是<readajax/>标签
		if (entity != null && "readajax".equals(entity.getActionName())) {
			NdActionExecutor.execute(
					entity, new ReadAjaxNdAction.OnReadAjaxListener() {
						@Override
						public boolean onReadAjax(int tag, NdAction.Entity entity) {
							if (helper != null) {
								HttpHelper.Builder builder = null;
								// The cache file path comes from the tag and the entity's cache
								// key. With recordCache set, the old file is deleted before a
								// forced pull that writes to the same path.
								ContentValues cacheKey = new ContentValues();
								cacheKey.put("url", entity.getCacheKey());
								String cacheFilename = DataCacheUtil.getNdDataPath(
										tag, null, cacheKey,
										Response_8001.class);

								if (recordCache) {
									FileUtil.deleteFile(cacheFilename);
								}

								String url = URLEmender.emend(entity.getUrl());
								builder = helper.newBuilder();
								builder.setDataClass(Response_8001.class);
								builder.setTag(tag);
								builder.setUrl(url);
								builder.setFilePath(cacheFilename);
								builder.setForcePull(true);

								// onError does nothing, so a failed pull leaves the view
								// unchanged.
								builder.setCallback(new HttpCallback<Response_8001>() {
									@Override
									public void onError(int code, @Nullable Throwable throwable) {

									}

									@Override
									public void onPulled(@Nullable Response_8001 data) {
										if (null != data && null != view) {
											// Only the first form of the response is used. An
											// empty form list leaves form null, and that null is
											// still handed to the FormView.
											PortalForm form = null;
											if (null != data.formList
													&& !data.formList
													.isEmpty()) {
												form = data.formList
														.get(0);
											}
											if (view instanceof StyleView) {
												StyleView styleView = (StyleView) view;
												int tabIndex = 0;
												// 数据操作: 1追加, 2替换, 3替换顶部, 4删除
												int dataOpt = 1;
												boolean isFormViewRequestLayout = false;

												// Reads the tab index, data operation and layout
												// flag from param, then writes back into it.
												// is_request_layout is reset, so one set flag yields
												// one layout request, and data_chang and
												// url_data_chang are reset too.
												if (null != param) {
													param.getInt("item_position", -1);
													tabIndex = param
															.getInt("item_tabindex", 0);
													dataOpt = param
															.getInt("data_opt", 1);

													isFormViewRequestLayout = param
															.getBoolean("is_request_layout", false);

													if (isFormViewRequestLayout) {
														param.putBoolean("is_request_layout", false);
													}

													param.putInt("data_chang", 0);
													param.putString("url_data_chang", "");
												}

												FormView formView = styleView
														.getFormView(tabIndex);
												if (null != formView) {
													// A dataOpt outside 1 to 4 changes no data but can
													// still request a layout.
													if (dataOpt == 1) {
														formView.append(
																form,
																FormView.AppendTo.END);
													} else if (dataOpt == 2) {
														formView.set(form);

													} else if (dataOpt == 3) {
														formView.replaceTop(form);
													} else if (dataOpt == 4) {
														formView.removeData(4);
													}

													if (isFormViewRequestLayout) {
														formView.requestFormLayout(true);
													}
												}
											}
										}
									}
								});

								builder.get();
							}


							return false;
						}
					});
			// True is returned for any readajax action, even when helper is null and nothing is
			// fetched.
			isCall = true;
		}
		return isCall;
	}

	/**
	 * 从Bundle中恢复指定tab的表单数据
	 *
	 * @param styleView
	 * @param data      没有缓存的表单数据时不会更新
	 */
	public static void restoreFormFromBundle(StyleView styleView, Bundle data) {
		if (null != styleView && null != data) {
			data.getInt("item_position", -1);
			int tabIndex = data.getInt("item_tabindex", 0);

			// A value under "data_cache" that isn't a PortalForm is ignored. A PortalForm replaces
			// the data of the FormView at item_tabindex (default 0) and forces a layout.
			Serializable serializable = data.getSerializable("data_cache");
			if (null != serializable && serializable instanceof PortalForm) {
				FormView formView = styleView.getFormView(tabIndex);
				if (null != formView) {
					formView.set(((PortalForm) serializable));
					formView.requestFormLayout(true);
				}
			}
		}
	}

	/**
	 * A group of forms built by groupForms. forms holds the main list, subGroups holds uncaptioned
	 * forms with a positive subGroupIndex, and currentIndex marks the selected form. currentIndex
	 * is transient, so Java serialization leaves it out.
	 */
	public static class StyleFromMeta {
		public transient int currentIndex;
		public int groupIndex;
		public String focusFormName;
		public ArrayList<PortalForm> forms = new ArrayList<PortalForm>();
		public SparseArray<List<PortalForm>> subGroups;

		// 增加目标表单
		public void addForm(PortalForm form) {
			// A form with subGroupIndex above 0 and no caption goes only into that index's list in
			// subGroups, which is created on first use. All other forms go into forms, so
			// sub-grouped forms are absent from getForm, getForms and currentIndex.
			if (form != null) {
				boolean normal = false;
				if (form.subGroupIndex > 0 && StringUtil.isEmpty(form.caption)) {
					if (subGroups == null) {
						subGroups = new SparseArray<List<PortalForm>>();
					}
					List<PortalForm> subList = subGroups
							.get(form.subGroupIndex);
					if (subList == null) {
						subList = new ArrayList<PortalForm>();
						subGroups.put(form.subGroupIndex, subList);
					}
					subList.add(form);
					normal = false;
				} else {
					normal = true;
				}
				if (normal) {
					forms.add(form);
				}
			}
		}

		// 得到目标队列
		public ArrayList<PortalForm> getForms() {
			return forms;
		}

		// 根据下标得到目标块
		public PortalForm getForm(int position) {
			PortalForm metaForm = null;
			if (forms != null && !forms.isEmpty() && position >= 0 && position < forms.size()) {
				metaForm = forms.get(position);
			}
			return metaForm;
		}

		// 得到队列中最后一个目标块
		public PortalForm getSecondForm() {
			PortalForm metaForm = null;
			if (forms != null && !forms.isEmpty() && forms.size() > 0) {
				metaForm = forms.get(forms.size() - 1);
			}
			return metaForm;
		}

		@Override
		public boolean equals(Object o) {
			// toString falls back to Object's class name plus hex hashCode, and hashCode is
			// forms.hashCode(). Two groups therefore compare equal when their forms lists hash
			// alike, as equal lists do.
			return (o != null && o == this)
					|| (o instanceof StyleFromMeta && this.toString().equals(
					o.toString()));
		}

		public List<PortalForm> getSubGroup(int subGroupIndex) {
			return subGroups == null ? null : subGroups.get(subGroupIndex);
		}

		/**
		 * Unlike groupForms, which needs an exact name match, this picks the first form whose
		 * formName occurs inside focusFormName. defIndex comes back when nothing matches or
		 * focusFormName is empty.
		 */
		public int findFocusIndex(int defIndex) {
			int index = defIndex;
			if (forms != null && !forms.isEmpty() && !TextUtils.isEmpty(focusFormName)) {
				int size = forms.size();
				for (int i = 0; i < size; i++) {
					PortalForm form = forms.get(i);
					if (form != null && focusFormName.contains(form.formName)) {
						index = i;
						break;
					}
				}
			}
			return index;
		}

		public boolean hasCaptionedForm() {
			boolean has = false;
			if (forms != null && !forms.isEmpty()) {
				int size = forms.size();
				for (int i = 0; i < size; i++) {
					PortalForm form = forms.get(i);
					if (!StringUtil.isEmpty(form.caption)) {
						has = true;
						break;
					}
				}
			}
			return has;
		}

		@Override
		public int hashCode() {
			return forms.hashCode();
		}

		public boolean focusContains(String actionName) {
			return !TextUtils.isEmpty(focusFormName)
					&& focusFormName.contains(actionName);
		}

		public void advanceCurrentIndex() {
			// Moves to the next form and wraps: with 3 forms, index 2 becomes 0. forms must not be
			// empty, since a modulo by zero throws ArithmeticException.
			currentIndex = ++currentIndex % forms.size();
		}

		@Override
		public String toString() {
			if (forms != null && !forms.isEmpty()) {
				for (PortalForm form : forms) {
					if (form != null) {
						form.toString();
					}
				}
			}
			return super.toString();
		}
	}

	/**
	 * Turns strike-through on, so text marked with this span is drawn struck out.
	 */
	public static class MyStrikethroughSpan extends StrikethroughSpan {
		public MyStrikethroughSpan() {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setStrikeThruText(true);
		}

		/**
		 * The argument is ignored, and the span behaves like one from the no-argument constructor.
		 */
		public MyStrikethroughSpan(int unused) {
		}
	}
}
