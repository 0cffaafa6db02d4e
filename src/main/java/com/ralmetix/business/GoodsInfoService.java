/*
 * The two queries are chained through Runnables: in-app ids first, subscriptions from the first
 * query's callback, then the update and the StepCompleteListener, which fires on every path, an
 * unreadable file included. Priced items gather in one map that the callbacks share, and the
 * Cancellable is checked before each query and before the update.
 */
package com.ralmetix.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.ralmetix.GoogleBilling;
import com.tormelin.common.data.Cancellable;
import com.tormelin.frame.FrameConst;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.localprice.data.GoogleItemData;
import com.tormelin.localprice.data.TransmissionData;
import com.tormelin.localprice.file.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks Google Play for the local prices of the items LocalPriceHelper saved, and hands the
 * answered ones back to it.
 */
public final class GoodsInfoService {

	public static void loadGoodsInfo(final GoogleBilling billing, final GoogleOrderFixService.StepCompleteListener listener,
									 final Cancellable cancellable) {
		String text = FileUtil.INSTANCE.readFile(LocalPriceHelper.INSTANCE.getSavePath(FrameConst.appContext));
		TransmissionData data = null;
		try {
			data = TextUtils.isEmpty(text) ? null : JSON.parseObject(text, TransmissionData.class);
		} catch (Exception e) {
			data = null;
		}
		// A missing, empty or unparsable file means there is nothing to price, but the step still
		// completes.
		if (data == null) {
			listener.onComplete();
			return;
		}
		final Map<String, List<GoogleItemData>> answered = new HashMap<>();
		final TransmissionData items = data;
		// The subscription query starts only once the in-app callback has run, so the two never
		// fill answered at the same time.
		query(billing, BillingClient.ProductType.INAPP, items.itemIds, answered, cancellable, new Runnable() {
			@Override
			public void run() {
				query(billing, BillingClient.ProductType.SUBS, items.subItemIds, answered, cancellable, new Runnable() {
					@Override
					public void run() {
						// Prices go to LocalPriceHelper only when at least one product was
						// answered and the run was not cancelled in the meantime.
						if (!answered.isEmpty() && !cancellable.isCancelled()) {
							LocalPriceHelper.INSTANCE.updateLocalPrice(answered);
						}
						listener.onComplete();
					}
				});
			}
		});
	}

	private static void query(GoogleBilling billing, final String type, final Map<String, List<GoogleItemData>> items,
							  final Map<String, List<GoogleItemData>> answered, final Cancellable cancellable, final Runnable next) {
		// A type with no ids, or a cancelled run, skips the Play call and goes straight to the
		// next step.
		if (items == null || items.isEmpty() || cancellable.isCancelled()) {
			next.run();
			return;
		}
		billing.queryProductDetails(type, new ArrayList<>(items.keySet()), (billingResult, result) -> {
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && result != null) {
				for (ProductDetails details : result.getProductDetailsList()) {
					// A returned id with no saved items is skipped and stays out of answered.
					List<GoogleItemData> list = items.get(details.getProductId());
					if (list == null) {
						continue;
					}
					for (GoogleItemData item : list) {
						// Several saved items can share one product id with different plan ids;
						// setPrice prices each one on its own.
						setPrice(details, item);
					}
					answered.put(details.getProductId(), list);
				}
			}
			// Runs on every outcome, so a failed query for one type does not stop the other type
			// or the completion.
			next.run();
		});
	}

	private static void setPrice(ProductDetails details, GoogleItemData item) {
		// A one-time offer takes precedence; a product that has one is priced from it alone.
		ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
		if (oneTime != null) {
			item.formatPrice = oneTime.getFormattedPrice();
			// The amount is in micros, so a price of 4.99 is stored as 4990000.
			item.priceLong = oneTime.getPriceAmountMicros();
			item.priceCurrencyCode = oneTime.getPriceCurrencyCode();
			return;
		}
		// With neither kind of offer, the item keeps whatever price it already had.
		if (details.getSubscriptionOfferDetails() == null) {
			return;
		}
		for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
			// An item with no plan id takes the first offer; otherwise only the offer whose base
			// plan matches, and with no match the item is left unchanged.
			if (TextUtils.isEmpty(item.planId) || item.planId.equals(offer.getBasePlanId())) {
				List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
				// Play lists phases in order, so the last is the base price after any trial or
				// intro; phases [free trial, 0.99, 4.99] give 4.99.
				ProductDetails.PricingPhase phase = phases.get(phases.size() - 1);
				item.formatPrice = phase.getFormattedPrice();
				item.priceLong = phase.getPriceAmountMicros();
				item.priceCurrencyCode = phase.getPriceCurrencyCode();
				return;
			}
		}
	}
}
