// Stand-in for the Play Billing library (com.android.billingclient): a product of products.txt. A one-time product has
// one price; a subscription has one offer per base plan, of one pricing phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Wraps a single price, exposed by product type; unlike Play Billing, no getName, getTitle or
 * getDescription is offered.
 */
public final class ProductDetails {
    private final String productId;
    final String type;
    private final String name;
    private final PricingPhase price;
    private final String basePlanId;

    ProductDetails(String productId, String type, String name, PricingPhase price, String basePlanId) {
        this.productId = productId;
        this.type = type;
        this.name = name;
        this.price = price;
        this.basePlanId = basePlanId;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(type) ? new OneTimePurchaseOfferDetails(price) : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // Always one offer of one pricing phase, with a token built as productId:basePlanId; Play
        // Billing can list several offers and phases, with opaque tokens.
        return BillingClient.ProductType.SUBS.equals(type)
                ? Collections.singletonList(new SubscriptionOfferDetails(basePlanId, productId + ":" + basePlanId, price)) : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', type='" + type + "', name='" + name + "', price='"
                + price.getFormattedPrice() + "'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final PricingPhase price;

        OneTimePurchaseOfferDetails(PricingPhase price) {
            this.price = price;
        }

        public String getFormattedPrice() {
            return price.getFormattedPrice();
        }

        public long getPriceAmountMicros() {
            return price.getPriceAmountMicros();
        }

        public String getPriceCurrencyCode() {
            return price.getPriceCurrencyCode();
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final String offerToken;
        private final PricingPhases phases;

        SubscriptionOfferDetails(String basePlanId, String offerToken, PricingPhase price) {
            this.basePlanId = basePlanId;
            this.offerToken = offerToken;
            this.phases = new PricingPhases(Collections.singletonList(price));
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return phases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
