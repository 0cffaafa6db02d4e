/*
 * Holds the element and position ids used in tracking. Most are Element instances, each wrapping
 * one string id, declared either inside Element or at the top level. The nested classes group
 * plain String constants, plus one int status and one enum. Every value is a literal fixed at
 * class load.
 */
package com.tormelin.analytics;

/**
 * 神策埋点的元素（位置）id
 */
public class SaConst {

    /**
     * Element defines no equals or hashCode, so two instances with the same id compare unequal.
     * Compare the id field when matching elements.
     */
    public static final class Element {
        /**
         * The string sent as the element id, final and set once by the constructor.
         */
        public final String id;

        /**
         * Accepts any string, including null, without checking it.
         */
        public Element(String id) {
            this.id = id;
        }

        /**
         * These two are static members of Element itself, reached as Element.NAME and
         * Element.PERSONAL_MENU rather than SaConst.NAME.
         */
        public static final Element NAME = new Element("name");
        public static final Element PERSONAL_MENU = new Element("personal_menu");

        /**
         * Holds plain String ids rather than Element instances. They are compile-time constants,
         * so they can also serve as switch case labels.
         */
        public static final class ID {
            public static final String LOGIN = "login";
            public static final String LOGIN_ACTION = "login_action";
            public static final String UNLOCK_NEXT = "unlock_next";
            public static final String UNLOCK_WML = "unlock_wml";
        }
    }

    public static final class ElementInfo {
        /**
         * The names are lowercase, but these are static final constants like the rest.
         */
        public static final String id = "reward_ad_consent";
        public static final String name = "reward ad";
    }

    public static final class ReadingBannerActive {
        /**
         * Each of the following classes holds a single String constant. Their field names vary
         * between POSITION_ID, ELEMENT_ID, POSITION and ID, so check the exact name when
         * referencing one.
         */
        public static final String POSITION_ID = "reading_banner_active";
    }

    public static final class ExitRead {
        public static final String POSITION_ID = "exit_read";
    }

    public static final class SplashPage {
        public static final String ELEMENT_ID = "splash_page";
    }

    /**
     * VipBookList and VipPay both name their constant POSITION, so each is reached through its own
     * class.
     */
    public static final class VipBookList {
        public static final String POSITION = "vip_book_list";
    }

    public static final class VipPay {
        public static final String POSITION = "vip_pay";
    }

    public static final class WelfareBanner {
        public static final String ID = "welfare_banner";
    }

    public static final class RecentConsume {
        public static final String ELEMENT_ID = "recent_consume";
    }

    public static final class PopStatus {
        /**
         * The only int constant here, and DEFAULT is 0.
         */
        public static final int DEFAULT = 0;
    }

    public enum PageEvents {
        /**
         * Its name() is the lowercase string title_quantity_show.
         */
        title_quantity_show
    }

    /**
     * Top-level Element constants, sorted in ASCII order of constant name, with lowercase-initial
     * names last. Names mix upper snake case and camel case, while the ids, with one exception,
     * are lower snake case, numerals or lowercase letters.
     */
    public static final Element ACTIVITY_CENTER_ITEM = new Element("activity_center_item");
    public static final Element ADD_SHELF_BUTTON = new Element("add_shelf_button");
    /**
     * ADD_SHELF_BUTTON, ADD_TO_BOOKSHELF and ADD_TO_SHELF are three distinct ids, and
     * DetailAddShelf adds a fourth, "detail_add_shelf".
     */
    public static final Element ADD_TO_BOOKSHELF = new Element("add_to_bookshelf");
    public static final Element ADD_TO_SHELF = new Element("add_to_shelf");
    public static final Element APP_ADV = new Element("app_adv");
    public static final Element APP_ADV_TIMING = new Element("app_adv_timing");
    public static final Element BOOK_MARKET_ELEMENT = new Element("book_market_element");
    public static final Element BOTTOM_FLOAT_PRIMARY_TASK = new Element("bottom_float_primary_task");
    public static final Element BOTTOM_FLOAT_SECONDARY_TASK = new Element("bottom_float_secondary_task");
    public static final Element BROWSE_THIRD_PAGE = new Element("browse_third_page");
    public static final Element BUNDLE_CARD_ITEM = new Element("bundle_card_item");
    public static final Element BUY_NOW_FLOAT = new Element("buy_now_float");
    public static final Element BUY_NOW_POP = new Element("buy_now_pop");
    public static final Element BookDetailFans = new Element("book_detail_fans");
    public static final Element BookDetailListen = new Element("book_detail_listen");
    public static final Element BookDetailReward = new Element("book_detail_reward");
    public static final Element BookDetailSendGift = new Element("book_detail_send_gift");
    public static final Element BookDetailShare = new Element("book_detail_share");
    public static final Element C0 = new Element("c0");
    public static final Element CATEGORY = new Element("category");
    public static final Element CHAPTER_DISCOUNT_POPUP = new Element("chapter_discount_popup");
    public static final Element CHAPTER_PAY = new Element("chapter_pay");
    public static final Element CHARGE_BUY_NOW = new Element("charge_buy_now");
    public static final Element CHARGE_ITEM = new Element("charge_item");
    public static final Element COIN_BUNDLE = new Element("coin_bundle");
    public static final Element COLLAPSED_EVENT = new Element("collapsed_event");
    public static final Element CONTENT = new Element("content");
    public static final Element ChargeElement = new Element("charge_element");
    public static final Element DAILY_COIN_BUNDLE = new Element("daily_coin_bundle");
    /**
     * DEFAULT_ELEMENT, DEFAULT_RECHARGE and DEFAULT_SOURCE are ordinary ids, and nothing in this
     * class picks one of them as a fallback.
     */
    public static final Element DEFAULT_ELEMENT = new Element("default_element");
    public static final Element DEFAULT_RECHARGE = new Element("default_recharge");
    public static final Element DEFAULT_SOURCE = new Element("default_source");
    public static final Element DETAIL_AUTHOR_BOOKS = new Element("detail_author_books");
    public static final Element DETAIL_LIST_BOOK = new Element("detail_list_book");
    public static final Element DetailAddShelf = new Element("detail_add_shelf");
    public static final Element DetailBatchBuy = new Element("detail_batch_buy");
    public static final Element DetailFans = new Element("detail_fans");
    public static final Element DetailRead = new Element("detail_read");
    public static final Element DiscountPop = new Element("discount_pop");
    public static final Element ELEMENT = new Element("element");
    /**
     * These two ids are digit strings, still stored as String ids like the rest.
     */
    public static final Element ELEMENT_100392 = new Element("100392");
    public static final Element ELEMENT_100393 = new Element("100393");
    public static final Element ELEMENT_LIMIT_FREE_CARD = new Element("element_limit_free_card");
    /**
     * Its id "element_type" matches the key that AnalyticsParams.build writes.
     */
    public static final Element ELEMENT_TYPE = new Element("element_type");
    public static final Element EXIT_READING_DIALOG = new Element("exit_reading_dialog");
    public static final Element EXPANDED_EVENT = new Element("expanded_event");
    public static final Element EXTRA_CHAPTER_REWARD = new Element("extra_chapter_reward");
    public static final Element FAVORITE_LIST = new Element("favorite_list");
    public static final Element FIRST_CHAPTER_CLICK = new Element("first_chapter_click");
    public static final Element FIRST_CHAPTER_HEADER = new Element("first_chapter_header");
    public static final Element FIRST_CHAPTER_TAG = new Element("first_chapter_tag");
    public static final Element FORBID_CROSS = new Element("forbid_cross");
    public static final Element FallbackSource = new Element("fallback_source");
    public static final Element FavoriteExposure = new Element("favorite_exposure");
    public static final Element ForbidCrossCard = new Element("forbid_cross_card");
    public static final Element HALF_BROWSE_AD = new Element("half_browse_ad");
    /**
     * HALF_SCREEN_PAY and PAY_HALF_SCREEN hold different ids, "half_screen_pay" and
     * "pay_half_screen", so they are not interchangeable.
     */
    public static final Element HALF_SCREEN_PAY = new Element("half_screen_pay");
    public static final Element HALF_SCREEN_RECHARGE = new Element("half_screen_recharge");
    public static final Element HOT_TAG_OTHER = new Element("hot_tag_other");
    public static final Element HOT_TAG_PANEL = new Element("hot_tag_panel");
    public static final Element HOT_TAG_TYPE_1 = new Element("hot_tag_type_1");
    public static final Element HOT_WORD_REFRESH = new Element("hot_word_refresh");
    public static final Element LIMIT_FREE_CARD = new Element("limit_free_card");
    public static final Element MIXING_AREA = new Element("mixing_area");
    public static final Element NEW_CHARGE_BONUS = new Element("new_charge_bonus");
    public static final Element OPERATION = new Element("operation");
    public static final Element PAGE_ALT = new Element("page_alt");
    public static final Element PAGE_DEFAULT = new Element("page_default");
    public static final Element PAY_CARD_RETENTION = new Element("pay_card_retention");
    public static final Element PAY_HALF_SCREEN = new Element("pay_half_screen");
    public static final Element PAY_TYPE_LIST = new Element("pay_type_list");
    public static final Element PAY_WAY_ELEMENT = new Element("pay_way_element");
    public static final Element POPUP = new Element("popup");
    /**
     * Its id "position" matches the key used by several AnalyticsSa events.
     */
    public static final Element POSITION = new Element("position");
    public static final Element PayChannelElement = new Element("pay_channel_element");
    /**
     * The only id here in camel case, "pushClick". The others use lower snake case.
     */
    public static final Element PushClickEvent = new Element("pushClick");
    public static final Element QUICK_LINK = new Element("quick_link");
    public static final Element RANK = new Element("rank");
    public static final Element RANK_BOOK = new Element("rank_book");
    public static final Element RANK_PAGE = new Element("rank_page");
    public static final Element RANK_TAB = new Element("rank_tab");
    public static final Element READER_EXIT = new Element("reader_exit");
    public static final Element READER_PAGE = new Element("reader_page");
    public static final Element READ_BUTTON = new Element("read_button");
    public static final Element READ_PAY = new Element("read_pay");
    public static final Element READ_PAY_BANNER = new Element("read_pay_banner");
    public static final Element READ_PAY_SOURCE = new Element("read_pay_source");
    public static final Element READ_TASK_DIALOG = new Element("read_task_dialog");
    public static final Element READ_WATCH_AD = new Element("read_watch_ad");
    public static final Element RECHARGE_RETENTION = new Element("recharge_retention");
    public static final Element RECOMMEND_ELEMENT = new Element("recommend_element");
    public static final Element RESULT_STYLE_122 = new Element("result_style_122");
    public static final Element RESULT_STYLE_82 = new Element("result_style_82");
    public static final Element RESULT_TOP_IMG = new Element("result_top_img");
    public static final Element RETURN_PUSH_COIN = new Element("return_push_coin");
    public static final Element RETURN_PUSH_ELEMENT = new Element("return_push_element");
    public static final Element RETURN_VIP_ELEMENT = new Element("return_vip_element");
    public static final Element RewardElement = new Element("reward_element");
    public static final Element RewardPopup = new Element("reward_popup");
    public static final Element SEARCH = new Element("search");
    public static final Element SEARCH_HOT_BOOK = new Element("search_hot_book");
    /**
     * Has the same id as ShelfBook below. Events tagged with either constant carry the identical
     * "shelf_book" id, although the Element objects differ.
     */
    public static final Element SHELF_BOOK = new Element("shelf_book");
    public static final Element SHELF_CARD_POP = new Element("shelf_card_pop");
    public static final Element SHELF_COIN_DIALOG = new Element("shelf_coin_dialog");
    public static final Element SHELF_TOP_SOURCE = new Element("shelf_top_source");
    public static final Element SHOW_MORE = new Element("show_more");
    public static final Element SIDE_MENU = new Element("side_menu");
    public static final Element SIGN_SUBSCRIBE = new Element("sign_subscribe");
    public static final Element SPECIAL_CHAPTER_REWARD = new Element("special_chapter_reward");
    public static final Element SPLASH_ADV_TIMING = new Element("splash_adv_timing");
    public static final Element STYLE_LIST = new Element("style_list");
    public static final Element SUBSCRIBE_BANNER = new Element("subscribe_banner");
    public static final Element SVIP = new Element("svip");
    public static final Element SVIP_LINK = new Element("svip_link");
    /**
     * Shares "shelf_book" with SHELF_BOOK above.
     */
    public static final Element ShelfBook = new Element("shelf_book");
    public static final Element ShelfSearch = new Element("shelf_search");
    public static final Element StoreSearch = new Element("store_search");
    public static final Element TAB_ACTIVITY = new Element("tab_activity");
    public static final Element TASK_COMPLETE = new Element("task_complete");
    public static final Element TEST_BOOK_POSITION = new Element("test_book_position");
    public static final Element TEST_LINK_POSITION = new Element("test_link_position");
    public static final Element THIRD_PAY = new Element("third_pay");
    public static final Element THIRD_PAY_CHANNEL = new Element("third_pay_channel");
    public static final Element THIRD_PAY_GUIDE = new Element("third_pay_guide");
    public static final Element THIRD_PAY_LIST = new Element("third_pay_list");
    public static final Element THIRD_PAY_TYPE = new Element("third_pay_type");
    public static final Element TaskElement = new Element("task_element");
    /**
     * VIP_BOOK ("vip_book") differs from VipBookList.POSITION ("vip_book_list").
     */
    public static final Element VIP_BOOK = new Element("vip_book");
    public static final Element WATCH_AD_FREE_CHAPTER = new Element("watch_ad_free_chapter");
    public static final Element WATCH_VIDEO_DEL_AD = new Element("watch_video_del_ad");
    public static final Element WELFARE_ELEMENT = new Element("welfare_element");
    public static final Element WELFARE_SIGN_POP = new Element("welfare_sign_pop");
    public static final Element WELFARE_TAB = new Element("welfare_tab");
    public static final Element WatchAdUnlockPop = new Element("watch_ad_unlock_pop");
    /**
     * Constants from here on start with a lowercase letter, which sorts after every uppercase
     * name.
     */
    public static final Element bookStoreBanner = new Element("book_store_banner");
    public static final Element payChannelList = new Element("pay_channel_list");
    public static final Element personRecentRead = new Element("person_recent_read");
    public static final Element returnPushCard = new Element("return_push_card");
    public static final Element rewardDialog = new Element("reward_dialog");
    public static final Element shelfVipElement = new Element("shelf_vip_element");
    public static final Element shelfVipPage = new Element("shelf_vip_page");
    public static final Element vipPageBuy = new Element("vip_page_buy");
    public static final Element welfareExpand = new Element("welfare_expand");
}
