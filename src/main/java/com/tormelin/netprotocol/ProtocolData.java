/*
 * Decodes the server's binary responses into plain objects. Each response class hands its bytes to
 * a NetReader, which fills the shared header and then calls that class's read. Every nested record
 * reads itself the same way whenever a list or object of its type comes up. Nothing in these read
 * methods checks names or lengths, so every value lands in the right field only if each read calls
 * the reader's methods in exactly the server's order and with the same value types. Most types are
 * inner classes of the lazily created singleton; the static portal item classes borrow that
 * singleton whenever they must build an inner type.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.client.PortalClientItem_Style9;
import com.tormelin.netprotocol.client.PortalClientItem_style2;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.netprotocol.client.PortalClientItem_style82;
import com.tormelin.netprotocol.client.S14Data;
import com.tormelin.netprotocol.client.Turnable;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.ActivityCenterSummaryVo;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.AuthorInfo;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.data.BookPushInfo;
import com.tormelin.netprotocol.data.BuyNowEntranceVo;
import com.tormelin.netprotocol.data.BuyNowPopVo;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.CardModule;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeBonus_3708;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.DetailBookInfoDto;
import com.tormelin.netprotocol.data.DetailCommentDto;
import com.tormelin.netprotocol.data.DetailListViewDto;
import com.tormelin.netprotocol.data.DetailNavigationDto;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.netprotocol.data.GetTaskRewardVo;
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo;
import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo;
import com.tormelin.netprotocol.data.InterestTagsVo;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.LogItem;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.data.PandaChapterInfo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.Response3726AllItemVo;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.Response_40053_Item;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ThirdPaymentGuidePopVo;
import com.tormelin.netprotocol.data.UserBookStoreVipVo;
import com.tormelin.netprotocol.data.UserVIPCard;
import com.tormelin.netprotocol.data.VipPageItemVo;
import com.tormelin.netprotocol.data.VipPageVo;
import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo;
import com.tormelin.netprotocol.data.WelfarePageHeaderVo;
import com.tormelin.netprotocol.data.WelfarePageVo;
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;
import com.tormelin.netprotocol.data.ZoneInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.netreader.NetReader.Readable;
import com.tormelin.zone.novelzone.ROBookChapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The responses of the server's protocols and the values they hold. A response body is binary
 * (see NetReader): resultState (int), errMsg (string), nextUpdateTimeSpan (int), then the fields of
 * the response in the order its read method reads them; each value inside is read the same way.
 */
public class ProtocolData implements Serializable {
    /**
     * An explicit id stops Java serialization from deriving one from the class shape, so adding
     * members does not by itself change the id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds the one ProtocolData that getInstance creates; it stays null until the first call, and
     * only getInstance assigns it.
     */
    private static ProtocolData instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances. The returned object also serves as the outer instance that the static portal item
     * classes need to create inner types such as PortalForm and AdmobAdDto, which Java cannot
     * create without an enclosing ProtocolData.
     */
    public static synchronized ProtocolData getInstance() {
        if (instance == null) {
            instance = new ProtocolData();
        }
        return instance;
    }

    /**
     * Base of the responses. The resolvers build them through the (ProtocolData, byte[])
     * constructor of the inner class.
     */
    public abstract class Response extends SuperByteNdData {
        /**
         * Only passes the raw body bytes to SuperByteNdData; the subclass constructors add
         * nothing, so every field value comes from parseData and read.
         */
        public Response(byte[] data) {
            super(data);
        }

        @Override
        public void parseData(byte[] data) {
            // A fresh reader on each call starts at the first byte of the given data. readHeader
            // has to run first because the header values come before the body. Calling read alone
            // would take the header's resultState bytes as the first body field and shift every
            // value after it.
            NetReader r = new NetReader(data);
            r.readHeader(this);
            read(r);
        }

        /**
         * Reads nothing by default. Subclasses that do not override it, such as BaseResponse,
         * Response_3505, Response_500431, Response_5301 and Response_7701, therefore hold only the
         * header. parseData calls it after the header, and a subclass override can extend it
         * through super.read, as Action_20018_Response does.
         */
        protected void read(NetReader r) {
        }
    }

    /**
     * The items of a PortalForm by its style (see FormStyle): style N holds PortalItem_StyleN; the
     * search rows of styles 82 and 122 are read as style 4 and style 2 rows.
     */
    private static PortalItem_BaseStyle newItem(int style) {
        // The style alone picks the class that reads each row, and so how many values a row takes,
        // which means the form's style must be known before any row is created. Styles 4 and 9 use
        // the client-package classes, not the PortalItem_Style4 and PortalItem_Style9 declared
        // below, so row layout changes for those styles belong in those classes. For example, a
        // form whose style is 9 gets a PortalClientItem_Style9 for every row.
        switch (style) {
            case 1: return new PortalItem_Style1();
            case 2: return new PortalItem_Style2();
            case 3: return new PortalItem_Style3();
            case 4: return new PortalClientItem_style4();
            case 7: return new PortalItem_Style7();
            case 8: return new PortalItem_Style8();
            case 9: return new PortalClientItem_Style9();
            case 13: return new PortalItem_Style13();
            case 17: return new PortalItem_Style17();
            case 19: return new PortalItem_Style19();
            case 50: return new PortalItem_Style50();
            case 53: return new PortalItem_Style53();
            case 58: return new PortalItem_Style58();
            case 80: return new PortalItem_Style80();
            case 82: return new PortalClientItem_style82();
            case 122: return new PortalClientItem_style2();
            // Any other style falls back to the base class, whose read takes nothing from the
            // stream, the same as the style 50 class. A new row layout needs both a case here and
            // a class whose read matches the server's row.
            default: return new PortalItem_BaseStyle();
        }
    }

    public class Ad implements Readable {
        public String id, maxKeyWord;
        public int adSdkType, adType;
        public boolean needAdPreloadReport, notReleaseFilter;

        /**
         * Reads the same first four values as AdmobAdDto (id, adSdkType, adType, maxKeyWord) and
         * then two booleans, so an Ad record is two values longer. Reading a list of one type with
         * the other's reader would misalign every value after the first element.
         */
        public void read(NetReader r) {
            id = r.readString(); adSdkType = r.readInt(); adType = r.readInt(); maxKeyWord = r.readString();
            needAdPreloadReport = r.readBoolean(); notReleaseFilter = r.readBoolean();
        }
    }

    public class AdmobAdDto implements Readable {
        public String id, maxKeyWord;
        public int adSdkType, adType;

        /**
         * Four values per ad, in the order string, int, int, string. Response_1019_AdItem and the
         * ad lists of GetChaptersResponse, ReadPageInsertAdInfo and PortalItem_Style80 all depend
         * on this order.
         */
        public void read(NetReader r) {
            id = r.readString(); adSdkType = r.readInt(); adType = r.readInt(); maxKeyWord = r.readString();
        }
    }

    public class AppEvaluate_Response extends Response {
        public int index;
        public boolean hasRefresh;
        public ArrayList<EvaluateTag> tagList;
        public ExtraBonus extraBonus;
        public AppEvaluate_Response(byte[] data) { super(data); }

        /**
         * index comes first, then the refresh flag, the tag list and the optional bonus block. The
         * tag entries use the same EvaluateTag layout as Response100081, so a change to
         * EvaluateTag affects both responses.
         */
        protected void read(NetReader r) {
            index = r.readInt(); hasRefresh = r.readBoolean(); tagList = r.readList(EvaluateTag::new);
            extraBonus = r.readObject(ExtraBonus::new);
        }
    }

    public class ExtraBonus implements Readable {
        public String btnStr, coinStr, tips, ndaction;

        /**
         * Four strings and nothing else, read in declaration order. A renamed field keeps working
         * as long as its position in this read stays the same.
         */
        public void read(NetReader r) {
            btnStr = r.readString(); coinStr = r.readString(); tips = r.readString(); ndaction = r.readString();
        }
    }

    public class AutoBuyItem implements Readable {
        public String bookName, bookImg, introduce, statInfo, actionUrl, closeUrl;
        public float score;

        /**
         * The float score sits between statInfo and actionUrl on the wire even though it is
         * declared last. A read that followed the declaration order would take the wrong bytes for
         * the score and for both links.
         */
        public void read(NetReader r) {
            bookName = r.readString(); bookImg = r.readString(); introduce = r.readString(); statInfo = r.readString();
            score = r.readFloat(); actionUrl = r.readString(); closeUrl = r.readString();
        }
    }

    public class Banner implements Readable {
        public String imgUrl, href;

        /**
         * Two strings per entry. Response_3503 uses this record for both its banners list and its
         * games list.
         */
        public void read(NetReader r) {
            imgUrl = r.readString(); href = r.readString();
        }
    }

    public class BannerDto implements Readable {
        public String title, subTitle, img, href, sensorsData;
        public int timer;
        public ArrayList<BannerTagDto> tagItems;

        /**
         * timer is an int placed after href and before sensorsData, and the tag list closes the
         * record. BannerDto is read inside BookListViewDto and Response_3525_TopRes, so a layout
         * change here shifts those responses as well.
         */
        public void read(NetReader r) {
            title = r.readString(); subTitle = r.readString(); img = r.readString(); href = r.readString();
            timer = r.readInt(); sensorsData = r.readString(); tagItems = r.readList(BannerTagDto::new);
        }
    }

    public class BannerTagDto implements Readable {
        public String name, icon;

        public void read(NetReader r) {
            name = r.readString(); icon = r.readString();
        }
    }

    /**
     * Adds no fields, so on its own it parses just the header. GetUserInfoResponse extends it and
     * supplies its own read for the body.
     */
    public class BaseResponse extends Response {
        public BaseResponse(byte[] data) { super(data); }
    }

    public class BookComment_Book implements Readable {
        public long bookId;
        public String bookName;
        public ArrayList<Comment_Item> comments;

        /**
         * The book id is a long, read before its name, and each of its comments uses the
         * Comment_Item layout. Response_121 reads a list of these for the user's own comments.
         */
        public void read(NetReader r) {
            bookId = r.readLong(); bookName = r.readString(); comments = r.readList(Comment_Item::new);
        }
    }

    public class BookDto implements Readable {
        public long bookId;
        public String title, img, firstChapterName, firstChapterUrl, startReadingHref, sensorsData, author;
        public CornerMarkDto cornerMarkDto;

        /**
         * cornerMarkDto is a nested record read between sensorsData and author, so author is the
         * last value of each book. Response151_BookInfo reads its book list with this layout,
         * which Response151 and Response152 both use.
         */
        public void read(NetReader r) {
            bookId = r.readLong(); title = r.readString(); img = r.readString(); firstChapterName = r.readString();
            firstChapterUrl = r.readString(); startReadingHref = r.readString(); sensorsData = r.readString();
            cornerMarkDto = r.readObject(CornerMarkDto::new); author = r.readString();
        }
    }

    public class BookGiftInfo implements Readable {
        public int id, coin, discount, leftCount;
        public String name, imgSrc, msg, desc;
        public boolean noTicket;

        /**
         * Ints and strings alternate in groups: id, then name and imgSrc, then coin, discount and
         * leftCount, then msg and desc, with noTicket last. Response_40018 reads its gift list in
         * this layout.
         */
        public void read(NetReader r) {
            id = r.readInt(); name = r.readString(); imgSrc = r.readString(); coin = r.readInt();
            discount = r.readInt(); leftCount = r.readInt(); msg = r.readString(); desc = r.readString();
            noTicket = r.readBoolean();
        }
    }

    public class BookInfoViewDto implements Readable {
        public long bookId;
        public String title, img, author, introduce, readNum, wordCount, href, startReadingHref, sensorsData;
        public ArrayList<TagInfo> tags;
        public int price, buyoutPrice, priceType;

        /**
         * Fourteen values in a fixed order: the tag list sits between wordCount and href, and the
         * three price ints come just before sensorsData. EndChapterBookInfoDto reads all of these
         * through super.read and then two more strings, so any change here also moves its extra
         * fields.
         */
        public void read(NetReader r) {
            bookId = r.readLong(); title = r.readString(); img = r.readString(); author = r.readString();
            introduce = r.readString(); readNum = r.readString(); wordCount = r.readString();
            tags = r.readList(TagInfo::new); href = r.readString(); startReadingHref = r.readString();
            price = r.readInt(); buyoutPrice = r.readInt(); priceType = r.readInt(); sensorsData = r.readString();
        }
    }

    public class BookListHeaderInfoDto extends HeaderInfoDto {
        public String buttonHref;

        /**
         * The parent's seven header values come first, so buttonHref is the eighth value of the
         * record. Reversing the two steps would try to read buttonHref where the header's id int
         * is.
         */
        public void read(NetReader r) {
            super.read(r);
            buttonHref = r.readString();
        }
    }

    public class BookListTagDto implements Readable {
        public String tagName, href;

        public void read(NetReader r) {
            tagName = r.readString(); href = r.readString();
        }
    }

    /** Its books carry the first-chapter fields too, for the end-of-chapter style. */
    public class BookListViewDto implements Readable {
        public BookListHeaderInfoDto header;
        public ArrayList<BookInfoViewDto> books;
        public ArrayList<BannerDto> banner;
        public int skip;
        public ArrayList<S14Data> s14Data;
        public ArrayList<BookListTagDto> tags;
        public ArrayList<QuickLinkVo> quickLink;

        /**
         * The header comes before the book list, and after the books come the banner list, skip,
         * the tag list and the quick links. This record is nested in Response141, Response142,
         * Response145, Response149, Response153 and Response_105, so its order governs all of
         * them.
         */
        public void read(NetReader r) {
            header = r.readObject(BookListHeaderInfoDto::new);
            // The explicit type argument types the list as BookInfoViewDto while creating every
            // element as EndChapterBookInfoDto. Each book here therefore reads two strings more
            // than a plain BookInfoViewDto, and code that needs firstChapterName or
            // firstChapterUrl must cast an element to EndChapterBookInfoDto.
            books = r.<BookInfoViewDto>readList(EndChapterBookInfoDto::new); banner = r.readList(BannerDto::new);
            skip = r.readInt(); tags = r.readList(BookListTagDto::new); quickLink = r.readList(QuickLinkVo::new);
        }

        /** Adds the books of the next page of the same list. */
        public void append(BookListViewDto next) {
            // Only the next page's books are merged; its header, banners, skip, tags and quick
            // links are dropped. A page with a null book list leaves this one unchanged. For
            // example, 20 loaded books plus a next page of 10 gives 30, with the new ones after
            // the old.
            if (next.books == null) return;
            // A first page that came without a book list gets an empty one here, so the next
            // page's books can still be added.
            if (books == null) books = new ArrayList<>();
            books.addAll(next.books);
        }
    }

    public class BookPair implements Readable {
        public long bookId;
        public String bookName, imgUrl;

        /**
         * The id is a long, followed by name and cover. Response_1015 lists the user's books in
         * this layout.
         */
        public void read(NetReader r) {
            bookId = r.readLong(); bookName = r.readString(); imgUrl = r.readString();
        }
    }

    public class BookPushList implements Readable {
        public String pushToShelf;

        public void read(NetReader r) {
            pushToShelf = r.readString();
        }
    }

    public class BookUserReward implements Readable {
        public String nick, headImg, headFrame, rewardTime;
        public boolean isVip;
        public int money;

        /**
         * isVip sits between headFrame and money, and rewardTime is read last even though it is
         * declared with the other strings. Response_400061 reads its reward list with this layout.
         */
        public void read(NetReader r) {
            nick = r.readString(); headImg = r.readString(); headFrame = r.readString(); isVip = r.readBoolean();
            money = r.readInt(); rewardTime = r.readString();
        }
    }

    public class BtnItem implements Readable {
        public String url, title, img;

        public void read(NetReader r) {
            url = r.readString(); title = r.readString(); img = r.readString();
        }
    }

    public class BundleMsgInfo implements Readable {
        public boolean showIcon;
        public String content;

        /**
         * The flag comes before the text. NewResponse3708 and Response_3707 both use this record
         * for their message lists.
         */
        public void read(NetReader r) {
            showIcon = r.readBoolean(); content = r.readString();
        }
    }

    /** How many cards of a sign-card bundle are bought, of the number needed. */
    public class SignCardBundleInfo implements Readable {
        public int buyNum, needBuyNum;

        /**
         * buyNum is read before needBuyNum. NewResponse3708 reads one of these as
         * signCardBundleInfoGain, right after its price flag.
         */
        public void read(NetReader r) {
            buyNum = r.readInt(); needBuyNum = r.readInt();
        }
    }

    public class BuyCardInfo implements Readable {
        public String title, expireTime;

        public void read(NetReader r) {
            title = r.readString(); expireTime = r.readString();
        }
    }

    public class BuyChapterFromAd implements Readable {
        public String chapterId;
        public boolean invalid;

        /**
         * chapterId is a string here, not a number, followed by the invalid flag.
         * GetBuyChaptersInfoResponse reads these after its plain list of bought chapter ids.
         */
        public void read(NetReader r) {
            chapterId = r.readString(); invalid = r.readBoolean();
        }
    }

    public class BuyFontResponse extends Response {
        public String downloadUrl;
        public BuyFontResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            downloadUrl = r.readString();
        }
    }

    public class BuyFullBookResponse extends Response {
        public String book;
        public BuyFullBookResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            book = r.readString();
        }
    }

    public class BuyItem implements Readable {
        public String bookName, subName, payTime, orderPrice, priceString, actionUrl;

        /**
         * Six strings. GetBuyListResponse and Response_1026 share this record, so a layout change
         * here changes both lists together.
         */
        public void read(NetReader r) {
            bookName = r.readString(); subName = r.readString(); payTime = r.readString(); orderPrice = r.readString();
            priceString = r.readString(); actionUrl = r.readString();
        }
    }

    public class BuyResponse extends Response {
        public String message, originalCoins, speedDescription;
        public int messageStyle, money, giftMoney, isShowAutoBuyNext;
        public SpeedDescriptionInfo speedDescriptionNew;
        public WholeBookBuy wholeBookBuyInfo;
        public Response_20002_AmountNotEnough forAmountNotEnough;
        public AdmobAdDto20018 admobAdNew;
        public DiscountCardInfoDto discountCardInfo;
        public ArrayList<MulityWMLInfo> pandaMulityWMLInfoList;
        public BuyResponse(byte[] data) { super(data); }

        /**
         * The scalars come first, with isShowAutoBuyNext and speedDescription after originalCoins,
         * then five nested records and the multi-chapter list. Action_20018_Response reads all of
         * this before its own fields, so a new value of this response must go where the server
         * puts it within this part, not at the end of the subclass's read.
         */
        protected void read(NetReader r) {
            message = r.readString(); messageStyle = r.readInt(); money = r.readInt(); giftMoney = r.readInt();
            originalCoins = r.readString(); isShowAutoBuyNext = r.readInt(); speedDescription = r.readString();
            speedDescriptionNew = r.readObject(SpeedDescriptionInfo::new);
            wholeBookBuyInfo = r.readObject(WholeBookBuy::new);
            forAmountNotEnough = r.readObject(Response_20002_AmountNotEnough::new);
            admobAdNew = r.readObject(AdmobAdDto20018::new); discountCardInfo = r.readObject(DiscountCardInfoDto::new);
            pandaMulityWMLInfoList = r.readList(MulityWMLInfo::new);
        }
    }

    public class Action_20018_Response extends BuyResponse {
        public boolean isMoneyEnough;
        public VipDto vipItem;
        public ChapterExclusivelyGiftResponse exclusivelyGiftResponse;
        public Action_20018_Response(byte[] data) { super(data); }

        /**
         * The parent body is read first because the server sends the BuyResponse fields ahead of
         * the three extra ones. Reading the extras first would take isMoneyEnough from where the
         * message string starts.
         */
        protected void read(NetReader r) {
            super.read(r);
            isMoneyEnough = r.readBoolean(); vipItem = r.readObject(VipDto::new);
            exclusivelyGiftResponse = r.readObject(ChapterExclusivelyGiftResponse::new);
        }
    }

    public class Category implements Readable {
        public String categoryName;

        public void read(NetReader r) {
            categoryName = r.readString();
        }
    }

    public class CategoryInfo implements Readable {
        public String cName, bookNum;

        public void read(NetReader r) {
            cName = r.readString(); bookNum = r.readString();
        }
    }

    public class ChannelDto implements Readable {
        public long channelId;
        public String channelName;
        public int channelType;
        public boolean isVIP;
        public String extData;

        /**
         * channelId is a long read first, and extData comes last, after the VIP flag. Response140
         * lists its channels in this layout.
         */
        public void read(NetReader r) {
            channelId = r.readLong(); channelName = r.readString(); channelType = r.readInt(); isVIP = r.readBoolean();
            extData = r.readString();
        }
    }

    public class ChapterEndActiveData implements Readable {
        public String title, bookName, introduce, img, buttonText, href, sensorsData;
        public ArrayList<TagInfo> tags;
        public CornerMarkDto cornerMarkDto;

        /**
         * Seven strings, then the tag list, then the corner mark as a nested record. The corner
         * mark uses the same static CornerMarkDto that the portal rows use.
         */
        public void read(NetReader r) {
            title = r.readString(); bookName = r.readString(); introduce = r.readString(); img = r.readString();
            buttonText = r.readString(); href = r.readString(); sensorsData = r.readString();
            tags = r.readList(TagInfo::new); cornerMarkDto = r.readObject(CornerMarkDto::new);
        }
    }

    public class ChapterExclusivelyGiftResponse implements Readable {
        public boolean useExclusivelyGift;
        public String exclusivelyGiftStr, surplus, description;

        /**
         * The flag is read before its three strings. Action_20018_Response and
         * HalfScreenModel_Data both embed this record, so its layout must suit both.
         */
        public void read(NetReader r) {
            useExclusivelyGift = r.readBoolean(); exclusivelyGiftStr = r.readString(); surplus = r.readString();
            description = r.readString();
        }
    }

    public class ClassifyInfoDto implements Readable {
        public String title, img, href;

        public void read(NetReader r) {
            title = r.readString(); img = r.readString(); href = r.readString();
        }
    }

    public class Comment_Item implements Readable {
        public String nick, headImg, content, time, href, reportHref;
        public int star;

        /**
         * star is an int between time and href; the other six values are strings. BookComment_Book
         * reads its comments with this layout.
         */
        public void read(NetReader r) {
            nick = r.readString(); headImg = r.readString(); content = r.readString(); time = r.readString();
            star = r.readInt(); href = r.readString(); reportHref = r.readString();
        }
    }

    public class CommentsReplyItem implements Readable {
        public String userName, toName, content, replyHref;

        public void read(NetReader r) {
            userName = r.readString(); toName = r.readString(); content = r.readString(); replyHref = r.readString();
        }
    }

    public class ComponentsGuideVo implements Readable {
        public int readChapterNum, readChapterAllTimes, readChapterDailyTimes, checkinNum, checkinAllTimes,
                checkinDailyTimes;

        /**
         * Six ints in declaration order: three for the read-chapter counts, then three for the
         * checkin counts. Response300 reads one of these after its popup config.
         */
        public void read(NetReader r) {
            readChapterNum = r.readInt(); readChapterAllTimes = r.readInt(); readChapterDailyTimes = r.readInt();
            checkinNum = r.readInt(); checkinAllTimes = r.readInt(); checkinDailyTimes = r.readInt();
        }
    }

    public class CoolingRule implements Readable {
        public boolean isOpenCooling;

        public void read(NetReader r) {
            isOpenCooling = r.readBoolean();
        }
    }

    /**
     * Static, unlike most records here, so the static portal row classes can create it through
     * CornerMarkDto::new without an outer ProtocolData. Six strings come first, then backOpacity
     * as a float and cornerMarkType as an int.
     */
    public static class CornerMarkDto implements Readable {
        public String text, foreColor, backColor, endBackColor, backImg, backImgNight;
        public float backOpacity;
        public int cornerMarkType;

        public void read(NetReader r) {
            text = r.readString(); foreColor = r.readString(); backColor = r.readString();
            endBackColor = r.readString(); backImg = r.readString(); backImgNight = r.readString();
            backOpacity = r.readFloat(); cornerMarkType = r.readInt();
        }
    }

    public class CpGameInfo implements Readable {
        public String gameId, packageId, channel, key;

        public void read(NetReader r) {
            gameId = r.readString(); packageId = r.readString(); channel = r.readString(); key = r.readString();
        }
    }

    public class CurrentUserFansModel implements Readable {
        public String nick, headImg, fansLevelImg, fansPointValue, nextLevelInfo;
        public int rank;

        /**
         * rank is an int read after fansPointValue and before nextLevelInfo. FansRankModel reads
         * one of these after the whole ranking list.
         */
        public void read(NetReader r) {
            nick = r.readString(); headImg = r.readString(); fansLevelImg = r.readString();
            fansPointValue = r.readString(); rank = r.readInt(); nextLevelInfo = r.readString();
        }
    }

    public class DataItemList implements Readable {
        public String commentID, userName, userNameHref, img, headFrameUrl, levelImgUrl, subTitle, chapterName, content,
                statInfo, upCount, msgCount, supportList, href;
        public int isVip, hasUpVote, isParagraph;
        public float score;
        public ArrayList<CommentsReplyItem> replyList;

        /**
         * Nineteen values in all. isVip comes after levelImgUrl, score is a float after statInfo,
         * the two vote and paragraph ints come after msgCount, and the reply list closes the
         * record. Response_6799_CommentData reads a list of these, and that list is itself inside
         * a list of Response_6799.
         */
        public void read(NetReader r) {
            commentID = r.readString(); userName = r.readString(); userNameHref = r.readString(); img = r.readString();
            headFrameUrl = r.readString(); levelImgUrl = r.readString(); isVip = r.readInt(); subTitle = r.readString();
            chapterName = r.readString(); content = r.readString(); statInfo = r.readString(); score = r.readFloat();
            upCount = r.readString(); msgCount = r.readString(); hasUpVote = r.readInt(); isParagraph = r.readInt();
            supportList = r.readString(); href = r.readString(); replyList = r.readList(CommentsReplyItem::new);
        }
    }

    public class DateInfo implements Readable {
        public boolean hasLottery, hasSigned;
        public String dateText;

        /**
         * The read order is hasLottery, dateText, hasSigned, which differs from the declaration,
         * where both booleans are declared together. The read order is the one that must match the
         * server.
         */
        public void read(NetReader r) {
            hasLottery = r.readBoolean(); dateText = r.readString(); hasSigned = r.readBoolean();
        }
    }

    public class DayTaskContent implements Readable {
        public String dayLabel, dayTitle, daySubTitle, taskTitle, btnName, taskToComplete, endTip;
        public int showType;
        public ArrayList<JiFenTaskItem> welfareInfoList;

        /**
         * showType is an int between taskTitle and btnName, and the task list closes each day.
         * Response_5304 reads a list of these as its day tasks.
         */
        public void read(NetReader r) {
            dayLabel = r.readString(); dayTitle = r.readString(); daySubTitle = r.readString();
            taskTitle = r.readString(); showType = r.readInt(); btnName = r.readString();
            taskToComplete = r.readString(); endTip = r.readString(); welfareInfoList = r.readList(JiFenTaskItem::new);
        }
    }

    public class DelAdInfo implements Readable {
        public boolean isShowDelAd;
        public String delAdRemark, delAdUrl;

        public void read(NetReader r) {
            isShowDelAd = r.readBoolean(); delAdRemark = r.readString(); delAdUrl = r.readString();
        }
    }

    /**
     * A plain holder: it is not Readable and has no read, so its values are set by assignment
     * rather than read from a stream. vip and bookList have the types of Response141's fields, and
     * skipBooks matches Response142's, so values from both responses fit into one object.
     */
    public static class DtoResult {
        public int resultState, skip, skipBooks;
        public ArrayList<BookListViewDto> bookList;
        public UserBookStoreVipVo vip;
    }

    public class EndChapterBookInfoDto extends BookInfoViewDto {
        public String firstChapterName, firstChapterUrl;

        /**
         * All BookInfoViewDto values come first, then firstChapterName and firstChapterUrl.
         * BookListViewDto creates its books as this type, so every book in a BookListViewDto
         * carries these two strings.
         */
        public void read(NetReader r) {
            super.read(r);
            firstChapterName = r.readString(); firstChapterUrl = r.readString();
        }
    }

    public class EvaluateTag implements Readable {
        public long id;
        public String name;

        /**
         * The id is a long, unlike the int ids of most other records here. AppEvaluate_Response
         * and Response100081 share this layout.
         */
        public void read(NetReader r) {
            id = r.readLong(); name = r.readString();
        }
    }

    /**
     * Static, so it can be created without an outer ProtocolData. It holds two strings, with the
     * name read before the image.
     */
    public static class ExtCardReward implements Readable {
        public String name, imgUrl;

        public void read(NetReader r) {
            name = r.readString(); imgUrl = r.readString();
        }
    }

    public class FansRankModel extends Response {
        public ArrayList<FansRankResponse> fansRank;
        public CurrentUserFansModel currentUserFans;
        public String aboutFansRankUrl, rewardNdaction;
        public FansRankModel(byte[] data) { super(data); }

        /**
         * The ranking list comes before the current user's entry and the two links. Each ranked
         * row uses FansRankResponse, whose rank int is its first value.
         */
        protected void read(NetReader r) {
            fansRank = r.readList(FansRankResponse::new); currentUserFans = r.readObject(CurrentUserFansModel::new);
            aboutFansRankUrl = r.readString(); rewardNdaction = r.readString();
        }
    }

    public class FansRankResponse implements Readable {
        public int rank;
        public String nick, headImg, headFrameImg, fansLevelImg, fansPointValue, userNameHref;

        public void read(NetReader r) {
            rank = r.readInt(); nick = r.readString(); headImg = r.readString(); headFrameImg = r.readString();
            fansLevelImg = r.readString(); fansPointValue = r.readString(); userNameHref = r.readString();
        }
    }

    public class Favorite implements Readable {
        public String bookID, bookName, authorName, cName, imageUrl, actionUrl;

        public void read(NetReader r) {
            bookID = r.readString(); bookName = r.readString(); authorName = r.readString(); cName = r.readString();
            imageUrl = r.readString(); actionUrl = r.readString();
        }
    }

    public class FontInfo implements Readable {
        public int fontId, price, localIconName, downloadProgress;
        public String fontName, showName, fontImg, fontImgUrl, downloadUrl;
        public boolean hasBuy, hasDownload;

        /**
         * Eight values are read: fontId, fontName, showName, fontImg, fontImgUrl, price, hasBuy
         * and downloadUrl. localIconName, downloadProgress and hasDownload are not read from the
         * stream.
         */
        public void read(NetReader r) {
            fontId = r.readInt(); fontName = r.readString(); showName = r.readString(); fontImg = r.readString();
            fontImgUrl = r.readString(); price = r.readInt(); hasBuy = r.readBoolean(); downloadUrl = r.readString();
        }
    }

    public class FriendInfo implements Readable {
        public String nickName, img, headFrameUrl, vIPImg, actionUrl;
        public int isVip, sex;
        public boolean isNewFans;

        /**
         * Four strings, then isVip and sex as ints, the isNewFans flag, and actionUrl last.
         * Response_40022 lists friends in this layout.
         */
        public void read(NetReader r) {
            nickName = r.readString(); img = r.readString(); headFrameUrl = r.readString(); vIPImg = r.readString();
            isVip = r.readInt(); sex = r.readInt(); isNewFans = r.readBoolean(); actionUrl = r.readString();
        }
    }

    public class GetAutoBuyListResponse extends Response {
        public ArrayList<AutoBuyItem> items;
        public GetAutoBuyListResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            items = r.readList(AutoBuyItem::new);
        }
    }

    public class GetBanUserListResponse extends Response {
        public ArrayList<UserBasicInfo> userList;
        public GetBanUserListResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            userList = r.readList(UserBasicInfo::new);
        }
    }

    public class GetBuyChaptersInfoResponse extends Response {
        public ArrayList<String> boughtChapterIds;
        public ArrayList<BuyChapterFromAd> adBuyChapters;
        public GetBuyChaptersInfoResponse(byte[] data) { super(data); }

        /**
         * Two lists in a row: first the bought ids as plain strings through readStringList, then
         * the chapters unlocked by ads, each with its invalid flag.
         */
        protected void read(NetReader r) {
            boughtChapterIds = r.readStringList(); adBuyChapters = r.readList(BuyChapterFromAd::new);
        }
    }

    public class GetBuyListResponse extends Response {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<BuyItem> items;
        public GetBuyListResponse(byte[] data) { super(data); }

        /**
         * The page info comes before the items, as in the other responses here that start with
         * readPagination, such as GetUserFavoriteResponse, RecentConsumBooksResponse and
         * Response_30019.
         */
        protected void read(NetReader r) {
            pageinfo = r.readPagination(); items = r.readList(BuyItem::new);
        }
    }

    public class GetChaptersResponse extends Response {
        public BookInfoViewDto bookInfoDetail;
        public CoolingRule coolingRule;
        public ReadPageActivityInfo readPageActivityInfo;
        public int footerAdPositionId, discountLimitTime;
        public ArrayList<AdmobAdDto> footerAdList;
        public WatchVideoDelAdVo watchVideoDelAd;
        public DelAdInfo menuDelAd;
        public boolean hasFreeCard;
        public long limitFreeEndTime;
        /** The page of the book's chapter list (protocol 1007) this answer holds. */
        public BaseNdData.Pagination pageinfo;
        public ArrayList<ROBookChapter> chapters;
        /** caption: the list's title line; discountTip with activeData: the batch download offer. */
        public String caption, discountTip, chapterListId, downloadBaseUrl, waterMark;
        /** chargeType 3: sold as a whole book at fullBookPrice; buyState: see IChapterLoader. */
        public int chargeType, fullBookPrice, resourceType, buyState;
        public ActiveData activeData;
        public GetChaptersResponse(byte[] data) { super(data); }

        /**
         * Twenty-two values. The book, cooling rule and activity info come first, then the footer
         * ad setup, the two ad-removal records, the free-card flag with its end time as a long,
         * and discountLimitTime. Only after these come the chapter page and list, the pricing
         * ints, the batch offer and the trailing strings. A field added anywhere in this chain
         * moves every later value.
         */
        protected void read(NetReader r) {
            bookInfoDetail = r.readObject(BookInfoViewDto::new); coolingRule = r.readObject(CoolingRule::new);
            readPageActivityInfo = r.readObject(ReadPageActivityInfo::new); footerAdPositionId = r.readInt();
            footerAdList = r.readList(AdmobAdDto::new); watchVideoDelAd = r.readObject(WatchVideoDelAdVo::new);
            menuDelAd = r.readObject(DelAdInfo::new); hasFreeCard = r.readBoolean(); limitFreeEndTime = r.readLong();
            // The page info comes before the chapter list, and ROBookChapter, from the zone
            // package, reads each chapter through its own read.
            discountLimitTime = r.readInt(); pageinfo = r.readPagination(); chapters = r.readList(ROBookChapter::new);
            caption = r.readString(); chargeType = r.readInt(); fullBookPrice = r.readInt(); resourceType = r.readInt();
            discountTip = r.readString(); activeData = r.readObject(ActiveData::new); chapterListId = r.readString();
            buyState = r.readInt(); downloadBaseUrl = r.readString(); waterMark = r.readString();
        }

        /**
         * A null list and an empty list both give false, so callers need no separate null check; a
         * list with one footer ad gives true.
         */
        public boolean hasAdConfig() {
            return footerAdList != null && !footerAdList.isEmpty();
        }
    }

    public class GetFontInfoResponse extends Response {
        public ArrayList<FontInfo> fonts;
        public GetFontInfoResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            fonts = r.readList(FontInfo::new);
        }
    }

    public class GetHostProblemResponse extends Response {
        public ArrayList<HotProblemRepInfo> problemList;
        public GetHostProblemResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            problemList = r.readList(HotProblemRepInfo::new);
        }
    }

    public class GetUserFavoriteResponse extends Response {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<Favorite> content;
        public GetUserFavoriteResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            pageinfo = r.readPagination(); content = r.readList(Favorite::new);
        }
    }

    public class GetUserInfoResponse extends BaseResponse {
        public long userId;
        public String account, nickName, userHeadImg, headFrameUrl, avatarNdAction, expImg, introduction;
        public boolean isVip, showNewPeople;
        public int expLv, LogonDeviceNum, adInitType, langListIsShow, unReadComment, money, giftMoney;
        public SearchEndEnter searchEndEnter;
        public BonusLink bonusLink;
        public GetUserInfoResponse(byte[] data) { super(data); }

        /**
         * A long id, five strings, isVip, then expLv and expImg, three ints, the showNewPeople
         * flag, three more ints, two nested records, and introduction last. introduction is
         * declared with the strings near the top but is read at the very end.
         */
        protected void read(NetReader r) {
            userId = r.readLong(); account = r.readString(); nickName = r.readString(); userHeadImg = r.readString();
            headFrameUrl = r.readString(); avatarNdAction = r.readString(); isVip = r.readBoolean();
            expLv = r.readInt(); expImg = r.readString(); LogonDeviceNum = r.readInt(); adInitType = r.readInt();
            langListIsShow = r.readInt(); showNewPeople = r.readBoolean(); unReadComment = r.readInt();
            money = r.readInt(); giftMoney = r.readInt(); searchEndEnter = r.readObject(SearchEndEnter::new);
            bonusLink = r.readObject(BonusLink::new); introduction = r.readString();
        }
    }

    public class BonusLink implements Readable {
        public String readPageTaskCenterUrl;

        public void read(NetReader r) {
            readPageTaskCenterUrl = r.readString();
        }
    }

    public class GiftCoinDetailResponse extends Response {
        public int total;
        public ArrayList<GiftCoinDetailResponse_Item> gifts;
        public GiftCoinDetailResponse(byte[] data) { super(data); }

        /**
         * total is an int read before the list of gift items. Each item is read as source, num,
         * endTime, with the int between the two strings.
         */
        protected void read(NetReader r) {
            total = r.readInt(); gifts = r.readList(GiftCoinDetailResponse_Item::new);
        }
    }

    public class GiftCoinDetailResponse_Item implements Readable {
        public String source, endTime;
        public int num;

        public void read(NetReader r) {
            source = r.readString(); num = r.readInt(); endTime = r.readString();
        }
    }

    public class GiftUserItem implements Readable {
        public int rank, isVip;
        public String name, headImg, headFrameUrl, levelImgUrl, userNameHref;
        public ArrayList<UserGiftInfo> gifts;

        /**
         * rank comes first, then four strings, isVip as an int between levelImgUrl and
         * userNameHref, and the user's gift list last. Response_40021 lists these rows.
         */
        public void read(NetReader r) {
            rank = r.readInt(); name = r.readString(); headImg = r.readString(); headFrameUrl = r.readString();
            levelImgUrl = r.readString(); isVip = r.readInt(); userNameHref = r.readString();
            gifts = r.readList(UserGiftInfo::new);
        }
    }

    public class HalfScreenBtnStyle implements Readable {
        public String title, price, originalPrice, discount, remark, unLockStr, link, href;
        public boolean isDiscount;

        /**
         * isDiscount is a boolean read after the four price strings and before remark; the other
         * eight values are strings.
         */
        public void read(NetReader r) {
            title = r.readString(); price = r.readString(); originalPrice = r.readString(); discount = r.readString();
            isDiscount = r.readBoolean(); remark = r.readString(); unLockStr = r.readString();
            link = r.readString(); href = r.readString();
        }
    }

    public class HalfScreenModel implements Readable {
        public int style;
        public HalfScreenModel_Data data;

        /**
         * style is an int read before the nested data. The read does not switch to a different
         * data layout by style, so every style uses HalfScreenModel_Data.
         */
        public void read(NetReader r) {
            style = r.readInt(); data = r.readObject(HalfScreenModel_Data::new);
        }
    }

    public class HalfScreenModel_Data implements Readable {
        public HalfScreenBtnStyle halfScreenBtn;
        public SpeedDescriptionInfo speedDescription;
        public AdmobAdDto20018 admobAd;
        public HalfScreenStatus statusInfo;
        public ArrayList<MulityWMLInfo> pandaMulityWMLInfoList;
        public ChapterExclusivelyGiftResponse chapterExclusivelyGiftResponse;

        /**
         * Five records and one list, in the order button, speed description, ad, status,
         * multi-chapter list, exclusive gift. The last uses the same layout that
         * Action_20018_Response reads.
         */
        public void read(NetReader r) {
            halfScreenBtn = r.readObject(HalfScreenBtnStyle::new);
            speedDescription = r.readObject(SpeedDescriptionInfo::new); admobAd = r.readObject(AdmobAdDto20018::new);
            statusInfo = r.readObject(HalfScreenStatus::new); pandaMulityWMLInfoList = r.readList(MulityWMLInfo::new);
            chapterExclusivelyGiftResponse = r.readObject(ChapterExclusivelyGiftResponse::new);
        }
    }

    public class HalfScreenStatus implements Readable {
        public int status;
        public String remark;

        public void read(NetReader r) {
            status = r.readInt(); remark = r.readString();
        }
    }

    public class HeaderInfoDto implements Readable {
        public int id, rows, countDown;
        public String style, title, buttonText, sensorsData;
        public long appCountDownEndTime;

        /**
         * Seven values: id, style as a string, title, rows, buttonText, countDown, sensorsData.
         * appCountDownEndTime is not among them. BookListHeaderInfoDto reads these first and then
         * adds buttonHref.
         */
        public void read(NetReader r) {
            id = r.readInt(); style = r.readString(); title = r.readString(); rows = r.readInt();
            buttonText = r.readString(); countDown = r.readInt(); sensorsData = r.readString();
        }
    }

    public class HotProblemRepInfo implements Readable {
        public String name;
        public boolean isRedNotice;

        public void read(NetReader r) {
            name = r.readString(); isRedNotice = r.readBoolean();
        }
    }

    public class JiFenShopItem implements Readable {
        public int id, needJiFen, volume;
        public String name, imgUrl, description;
        public boolean virtual;

        /**
         * id, three strings, two ints, then the virtual flag. The same record appears in
         * Response_3503's shop list, in Response_3504, and as Response_40048's prize.
         */
        public void read(NetReader r) {
            id = r.readInt(); name = r.readString(); imgUrl = r.readString(); description = r.readString();
            needJiFen = r.readInt(); volume = r.readInt(); virtual = r.readBoolean();
        }

        public boolean isVirtual() {
            return virtual;
        }
    }

    public class JiFenTaskItem implements Readable {
        public boolean hasFinished, hasGetReward;
        public int taskId, jiFen;
        public String title, href;

        /**
         * Both flags come before taskId, so a read that began with the id would misread every
         * value of the record. DayTaskContent and both task lists of Response_3503 use this
         * layout.
         */
        public void read(NetReader r) {
            hasFinished = r.readBoolean(); hasGetReward = r.readBoolean();
            taskId = r.readInt(); title = r.readString(); jiFen = r.readInt(); href = r.readString();
        }
    }

    public class LangInfo implements Readable {
        public int langId;
        public String langName;

        public void read(NetReader r) {
            langId = r.readInt(); langName = r.readString();
        }
    }

    /**
     * A signed-in session: the answer of registering or logging in (612, and 50025 with the
     * message code).
     */
    public class LoginResponse extends Response {
        public long userId;
        public String account, nickName, userHeadImg, sessionId, sessionKey, token, phone, email, infoUrl, introduction;
        public int accountType, vipLv, acc, expLv, money, giftMoney, emailBindState;
        public boolean isVip, isGuest, realNameChecked, showDevice;
        public LoginResponse(byte[] data) { super(data); }

        /**
         * Twenty-two values: a long id, eight strings up to email, four level ints and two balance
         * ints, four flags, emailBindState, then infoUrl and introduction. sessionId, sessionKey
         * and token come together, right after userHeadImg.
         */
        protected void read(NetReader r) {
            userId = r.readLong(); account = r.readString(); nickName = r.readString(); userHeadImg = r.readString();
            sessionId = r.readString(); sessionKey = r.readString(); token = r.readString(); phone = r.readString();
            email = r.readString(); accountType = r.readInt(); vipLv = r.readInt(); acc = r.readInt(); expLv = r.readInt();
            money = r.readInt(); giftMoney = r.readInt(); isVip = r.readBoolean(); isGuest = r.readBoolean();
            realNameChecked = r.readBoolean(); showDevice = r.readBoolean(); emailBindState = r.readInt(); infoUrl = r.readString();
            introduction = r.readString();
        }
    }

    /**
     * Its read takes nothing from the reader, so an instance holds no values.
     */
    public class NdErrInfo implements Readable {
        public void read(NetReader r) {
        }
    }

    public class NewResponse3708 implements Readable {
        public String itemId, title, subTitle, subTitleKey;
        public SignCardBundleInfo signCardBundleInfoGain;
        public boolean subTitleIsPrice;
        public ArrayList<CardInfo> cards;
        public ArrayList<BuyCardInfo> buyCards;
        public ArrayList<BundleMsgInfo> msgInfos;
        public ArrayList<String> rules;
        public long localActEndTime;

        /**
         * Four strings, the price flag, the bundle count record, then three lists of records and a
         * string list of rules. localActEndTime is not read here. Response_3708 reads this whole
         * record as its last value.
         */
        public void read(NetReader r) {
            itemId = r.readString(); title = r.readString(); subTitle = r.readString(); subTitleKey = r.readString();
            subTitleIsPrice = r.readBoolean(); signCardBundleInfoGain = r.readObject(SignCardBundleInfo::new);
            cards = r.readList(CardInfo::new); buyCards = r.readList(BuyCardInfo::new);
            msgInfos = r.readList(BundleMsgInfo::new); rules = r.readStringList();
        }
    }

    public class PCommentEntity implements Readable {
        public String content, nickName, time;

        public void read(NetReader r) {
            content = r.readString(); nickName = r.readString(); time = r.readString();
        }
    }

    public class PandaAdvInfo implements Readable {
        public String imgSrc, href, beginTime, endTime, sensorsData;
        public int duration, isFllScreen;

        /**
         * duration and isFllScreen are ints read between href and beginTime. PopInfo has nearly
         * the same layout but only one int, second, in that place, so the two records cannot share
         * a reader.
         */
        public void read(NetReader r) {
            imgSrc = r.readString(); href = r.readString(); duration = r.readInt(); isFllScreen = r.readInt();
            beginTime = r.readString(); endTime = r.readString(); sensorsData = r.readString();
        }
    }

    public class PopInfo implements Readable {
        public String imgSrc, href, beginTime, endTime, sensorsData;
        public int second;

        public void read(NetReader r) {
            imgSrc = r.readString(); href = r.readString(); second = r.readInt(); beginTime = r.readString();
            endTime = r.readString(); sensorsData = r.readString();
        }
    }

    public class PortalForm implements Readable {
        public int style, captionType, align, groupIndex, subGroupIndex, rowCol, leftTime;
        public String formName, caption, subCaption, leftTitleIcon, switchIcon, tabButtonCaption, tabButtonAction,
                newTabButtonCaption, newTabButtonAction;
        public long recordCount, endTimeStamp;
        public ArrayList<PortalItem_BaseStyle> dataItemList;
        public int pageIndex, pageSize; // paging state of the loaded pages, kept on the client
        public boolean stopLoadMoreMark;

        /**
         * Eighteen values come before the rows. style is read first, and recordCount and
         * endTimeStamp are longs, with the int leftTime between them.
         */
        public void read(NetReader r) {
            style = r.readInt(); formName = r.readString(); caption = r.readString(); captionType = r.readInt();
            subCaption = r.readString(); align = r.readInt(); leftTitleIcon = r.readString();
            switchIcon = r.readString(); tabButtonCaption = r.readString(); tabButtonAction = r.readString();
            newTabButtonCaption = r.readString(); newTabButtonAction = r.readString(); groupIndex = r.readInt();
            subGroupIndex = r.readInt(); rowCol = r.readInt(); recordCount = r.readLong(); leftTime = r.readInt();
            endTimeStamp = r.readLong();
            // The lambda reads this form's style field each time it creates a row, so every row of
            // the list gets the class for that one style. It relies on style having been assigned
            // at the start of this read.
            dataItemList = r.readList(() -> newItem(style));
            // After the whole list is read, each row that implements Turnable gets turn() once, in
            // list order. The null check covers a list that readList left null. Base-style rows
            // are passed over because the base class is not Turnable.
            for (int i = 0; dataItemList != null && i < dataItemList.size(); i++) {
                if (dataItemList.get(i) instanceof Turnable) ((Turnable) dataItemList.get(i)).turn();
            }
        }
    }

    /**
     * Static and with an empty read, it serves as the return type of newItem and as the row for
     * styles with no layout of their own; a row of this exact class holds no data.
     */
    public static class PortalItem_BaseStyle implements Readable {
        public void read(NetReader r) {
        }
    }

    public static class PortalItem_Style1 extends PortalItem_BaseStyle {
        public String gdsId, img, canNotChange;
        public int gdsType, refresh;
        public boolean isShowBar;

        /**
         * gdsId, gdsType, img, refresh, canNotChange, isShowBar: strings and ints alternate for
         * the first five values, and the flag comes last.
         */
        public void read(NetReader r) {
            gdsId = r.readString(); gdsType = r.readInt(); img = r.readString(); refresh = r.readInt();
            canNotChange = r.readString(); isShowBar = r.readBoolean();
        }
    }

    public static class PortalItem_Style13 extends PortalItem_BaseStyle {
        public String left, leftHref, leftIcon;
        public int animateType, animateTimer;

        public void read(NetReader r) {
            left = r.readString(); leftHref = r.readString(); leftIcon = r.readString(); animateType = r.readInt();
            animateTimer = r.readInt();
        }
    }

    public static class PortalItem_Style17 extends PortalItem_BaseStyle {
        public String chapterID;

        public void read(NetReader r) {
            chapterID = r.readString();
        }
    }

    public static class PortalItem_Style19 extends PortalItem_BaseStyle {
        public ArrayList<PortalItem_Style19_Child> items;

        /**
         * A single nested list. Each child is type, newCount and actionUrl, and the child class is
         * static, so this static row can create it directly.
         */
        public void read(NetReader r) {
            items = r.readList(PortalItem_Style19_Child::new);
        }
    }

    public static class PortalItem_Style19_Child implements Readable {
        public int type, newCount;
        public String actionUrl;

        public void read(NetReader r) {
            type = r.readInt(); newCount = r.readInt(); actionUrl = r.readString();
        }
    }

    public static class PortalItem_Style2 extends PortalItem_BaseStyle {
        public String title, img, href, sensorsData;
        public CornerMarkDto cornerMark;

        /**
         * cornerMark is read between href and sensorsData. Because CornerMarkDto is static, this
         * static row can create it through a plain constructor reference.
         */
        public void read(NetReader r) {
            title = r.readString(); img = r.readString(); href = r.readString();
            cornerMark = r.readObject(CornerMarkDto::new); sensorsData = r.readString();
        }
    }

    public static class PortalItem_Style3 extends PortalItem_BaseStyle {
        public String left, rightAction;

        public void read(NetReader r) {
            left = r.readString(); rightAction = r.readString();
        }
    }

    public static class PortalItem_Style4 extends PortalItem_BaseStyle {
        public String img, title, subTitleIcon, subTitle, introduce, updateInfo, statInfo, href, rightAction, rightInfo,
                rightIcon, rightImg, rightImgText, iD, chapterID, cName, author, anchor, wordCount, msgCount, upCount,
                rewardCoin, maskImg, backGroundHref, searchReadIcon, searchReadIconBlack, sensorsData;
        public float star;
        public int rightModel, imgType, bookType, showType;
        public boolean isRecommend, isSearch;
        public CornerMarkDto cornerMarkDto;

        /**
         * Thirty-five values. star is a float after updateInfo, rightModel an int after
         * rightImgText, imgType and bookType ints after chapterID, and showType an int after
         * rewardCoin. Two flags follow, and the corner mark comes just before sensorsData at the
         * end. newItem picks PortalClientItem_style4 for style 4, not this class.
         */
        public void read(NetReader r) {
            img = r.readString(); title = r.readString(); subTitleIcon = r.readString(); subTitle = r.readString();
            introduce = r.readString(); updateInfo = r.readString(); star = r.readFloat(); statInfo = r.readString();
            href = r.readString(); rightAction = r.readString(); rightInfo = r.readString(); rightIcon = r.readString();
            rightImg = r.readString(); rightImgText = r.readString(); rightModel = r.readInt(); iD = r.readString();
            chapterID = r.readString(); imgType = r.readInt(); bookType = r.readInt(); cName = r.readString();
            author = r.readString(); anchor = r.readString(); wordCount = r.readString(); msgCount = r.readString();
            upCount = r.readString(); rewardCoin = r.readString(); showType = r.readInt();
            isRecommend = r.readBoolean(); isSearch = r.readBoolean(); maskImg = r.readString();
            backGroundHref = r.readString(); searchReadIcon = r.readString(); searchReadIconBlack = r.readString();
            cornerMarkDto = r.readObject(CornerMarkDto::new); sensorsData = r.readString();
        }
    }

    /**
     * Inherits the empty read, so a style 50 row carries no fields; having its own class lets such
     * rows be recognized with instanceof.
     */
    public static class PortalItem_Style50 extends PortalItem_BaseStyle {
    }

    public static class PortalItem_Style53 extends PortalItem_BaseStyle {
        public String title, intro, imgUrl, actionUrl, chapterNum, playTotal;

        public void read(NetReader r) {
            title = r.readString(); intro = r.readString(); imgUrl = r.readString(); actionUrl = r.readString();
            chapterNum = r.readString(); playTotal = r.readString();
        }
    }

    public static class PortalItem_Style58 extends PortalItem_BaseStyle {
        public String AddCommentWord, AddCommentLink;

        public void read(NetReader r) {
            AddCommentWord = r.readString(); AddCommentLink = r.readString();
        }
    }

    public static class PortalItem_Style7 extends PortalItem_BaseStyle {
        public String caption, img, href;
        public int mockType;
        public PortalForm subForm;

        public void read(NetReader r) {
            caption = r.readString(); img = r.readString(); href = r.readString(); mockType = r.readInt();
            // PortalForm is an inner class and this row class is static, so there is no outer
            // ProtocolData here; the singleton from getInstance supplies one. The sub-form reads
            // rows of its own style, so forms can nest through style 7 rows as deep as the data
            // goes.
            subForm = r.readObject(() -> getInstance().new PortalForm());
        }
    }

    public static class PortalItem_Style8 extends PortalItem_BaseStyle {
        public String resID, title, img, readNum, collectNum, collectAction;
        public int hasCollect;

        public void read(NetReader r) {
            resID = r.readString(); title = r.readString(); img = r.readString(); readNum = r.readString();
            collectNum = r.readString(); hasCollect = r.readInt(); collectAction = r.readString();
        }
    }

    public static class PortalItem_Style80 extends PortalItem_BaseStyle {
        public String img, href;
        public ArrayList<AdmobAdDto> adInfos;

        public void read(NetReader r) {
            // AdmobAdDto is an inner class, so this static row creates each ad through the
            // singleton, the same way PortalItem_Style7 creates its sub-form. The image and link
            // come before the ad list.
            img = r.readString(); href = r.readString(); adInfos = r.readList(() -> getInstance().new AdmobAdDto());
        }
    }

    public static class PortalItem_Style9 extends PortalItem_BaseStyle {
        public String img, bookHref, userName, userNameHref, subTitle, commentTitle, content, statInfo, upCount,
                msgCount, rewardCoin, href, replyHref, commentID, iD, rightInfo, supportList, levelImgUrl, giftImgUrl,
                giftNum, chapterName, headFrameUrl, toName;
        public float score;
        public int isClub, isUp, maxRows, isCommentDetail, hasUpVote, imgType, nType, isVip;
        public ArrayList<PortalItem_Style9_Child> childList;
        public ArrayList<PortalItem_Style7> controlList;

        /**
         * Thirty-four values, including two nested lists: childList of reply rows after hasUpVote,
         * and controlList of style 7 rows after supportList. Each control row can carry a whole
         * PortalForm, so one comment row can pull in a nested form. newItem picks
         * PortalClientItem_Style9 for style 9, not this class.
         */
        public void read(NetReader r) {
            img = r.readString(); bookHref = r.readString(); userName = r.readString(); userNameHref = r.readString();
            subTitle = r.readString(); commentTitle = r.readString(); content = r.readString();
            statInfo = r.readString(); score = r.readFloat(); upCount = r.readString(); msgCount = r.readString();
            rewardCoin = r.readString(); isClub = r.readInt(); isUp = r.readInt(); href = r.readString();
            replyHref = r.readString(); maxRows = r.readInt(); isCommentDetail = r.readInt(); hasUpVote = r.readInt();
            childList = r.readList(PortalItem_Style9_Child::new); commentID = r.readString(); iD = r.readString();
            imgType = r.readInt(); rightInfo = r.readString(); supportList = r.readString();
            controlList = r.readList(PortalItem_Style7::new); levelImgUrl = r.readString(); giftImgUrl = r.readString();
            giftNum = r.readString(); nType = r.readInt(); isVip = r.readInt(); chapterName = r.readString();
            headFrameUrl = r.readString(); toName = r.readString();
        }
    }

    public static class PortalItem_Style9_Child extends PortalItem_BaseStyle {
        public String commentID, userName, toName, content, href, replyHref;

        /**
         * Six strings. It extends the base style, but only childList reads it; newItem does not
         * pick it for any style.
         */
        public void read(NetReader r) {
            commentID = r.readString(); userName = r.readString(); toName = r.readString(); content = r.readString();
            href = r.readString(); replyHref = r.readString();
        }
    }

    public class PositionAd implements Readable {
        public int showPlace, adPositionId, releaseSeconds;
        public String contentUrl;
        public ArrayList<Ad> ads;

        /**
         * Three ints, the content link, then the ads in the longer Ad layout with its two trailing
         * booleans. Response_40037 lists these records.
         */
        public void read(NetReader r) {
            showPlace = r.readInt(); adPositionId = r.readInt(); releaseSeconds = r.readInt();
            contentUrl = r.readString(); ads = r.readList(Ad::new);
        }
    }

    public class QuickLinkVo implements Readable {
        public String text, icon, href, sensorsData;

        public void read(NetReader r) {
            text = r.readString(); icon = r.readString(); href = r.readString(); sensorsData = r.readString();
        }
    }

    public class RankingFilterDto implements Readable {
        public int id;
        public String title;
        public boolean isCheck;

        /**
         * id, title, then isCheck. Response144_RankingInfo reads three lists of this record back
         * to back.
         */
        public void read(NetReader r) {
            id = r.readInt(); title = r.readString(); isCheck = r.readBoolean();
        }
    }

    public class ReadPageActivityInfo implements Readable {
        public String info;

        public void read(NetReader r) {
            info = r.readString();
        }
    }

    public class ReadPageInsertAdInfo implements Readable {
        public ArrayList<AdmobAdDto> admobAdDList;

        public void read(NetReader r) {
            admobAdDList = r.readList(AdmobAdDto::new);
        }
    }

    public class RecentConsumBook implements Readable {
        public long bookId;
        public String title, img, consumInfo, lastConsumTime;

        public void read(NetReader r) {
            bookId = r.readLong(); title = r.readString(); img = r.readString(); consumInfo = r.readString();
            lastConsumTime = r.readString();
        }
    }

    public class RecentConsumBooksResponse extends Response {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<RecentConsumBook> items;
        public RecentConsumBooksResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            pageinfo = r.readPagination(); items = r.readList(RecentConsumBook::new);
        }
    }

    public class RecentRead implements Readable {
        public long bookId;
        public String bookName, coverUrl, href;

        public void read(NetReader r) {
            bookId = r.readLong(); bookName = r.readString(); coverUrl = r.readString(); href = r.readString();
        }
    }

    public class Response100081 extends Response {
        public int index;
        public BaseNdData.Pagination pagination;
        public ArrayList<EvaluateTag> tagList;
        public Response100081(byte[] data) { super(data); }

        /**
         * index comes before the page info here, unlike the responses that start with the
         * pagination.
         */
        protected void read(NetReader r) {
            index = r.readInt(); pagination = r.readPagination(); tagList = r.readList(EvaluateTag::new);
        }
    }

    public class Response1036 extends Response {
        public int updateMethod;
        public Response1036(byte[] data) { super(data); }

        protected void read(NetReader r) {
            updateMethod = r.readInt();
        }
    }

    public class Response140 extends Response {
        public int schemeId;
        public ArrayList<ChannelDto> channels;
        public Response140(byte[] data) { super(data); }

        protected void read(NetReader r) {
            schemeId = r.readInt(); channels = r.readList(ChannelDto::new);
        }
    }

    public class Response141 extends Response {
        public UserBookStoreVipVo vip;
        public ArrayList<BookListViewDto> bookList;
        public Response141(byte[] data) { super(data); }

        /**
         * The VIP block comes before the list of book lists. DtoResult has fields of the same two
         * types.
         */
        protected void read(NetReader r) {
            vip = r.readObject(UserBookStoreVipVo::new); bookList = r.readList(BookListViewDto::new);
        }
    }

    public class Response142 extends Response {
        public BookListViewDto bookList;
        public int skipBooks;
        public Response142(byte[] data) { super(data); }

        /**
         * A single book list followed by skipBooks. Response150 has the same shape but uses
         * DetailListViewDto for the list.
         */
        protected void read(NetReader r) {
            bookList = r.readObject(BookListViewDto::new); skipBooks = r.readInt();
        }
    }

    public class Response143 extends Response {
        public ArrayList<TopClassifyInfoDto> classifyList;
        public Response143(byte[] data) { super(data); }

        protected void read(NetReader r) {
            classifyList = r.readList(TopClassifyInfoDto::new);
        }
    }

    public class Response144 extends Response {
        public Response144_RankingInfo rankingInfo;
        public Response144(byte[] data) { super(data); }

        protected void read(NetReader r) {
            rankingInfo = r.readObject(Response144_RankingInfo::new);
        }
    }

    public class Response144_RankingInfo implements Readable {
        public int totalNum;
        public ArrayList<RankingFilterDto> rankType, channelType, sortInfo;
        public ArrayList<BookInfoViewDto> books;

        /**
         * After totalNum come three lists in the same RankingFilterDto layout, in the order
         * rankType, channelType, sortInfo. Because all three share a layout, swapping two of these
         * assignments would still parse but would put each list under the wrong field.
         */
        public void read(NetReader r) {
            totalNum = r.readInt(); rankType = r.readList(RankingFilterDto::new);
            channelType = r.readList(RankingFilterDto::new); sortInfo = r.readList(RankingFilterDto::new);
            books = r.readList(BookInfoViewDto::new);
        }
    }

    public class Response145 extends Response {
        public String endingDesc, commentText, commentHref, presentText, presentHref;
        public ArrayList<BookListViewDto> bookList;
        public Response145(byte[] data) { super(data); }

        protected void read(NetReader r) {
            endingDesc = r.readString(); commentText = r.readString(); commentHref = r.readString();
            presentText = r.readString(); presentHref = r.readString(); bookList = r.readList(BookListViewDto::new);
        }
    }

    public class Response148 extends Response {
        public int schemeId;
        public long channelId;
        public DetailBookInfoDto bookDetail;
        public ArrayList<DetailListViewDto> lists;
        public DetailNavigationDto navigation;
        public String sensorsData;
        public Response148(byte[] data) { super(data); }

        /**
         * schemeId is an int and channelId a long. The same pair, plus listId and currentIndx,
         * appears in Response151_ChangeInfo.
         */
        protected void read(NetReader r) {
            schemeId = r.readInt(); channelId = r.readLong(); bookDetail = r.readObject(DetailBookInfoDto::new);
            lists = r.readList(DetailListViewDto::new); navigation = r.readObject(DetailNavigationDto::new);
            sensorsData = r.readString();
        }
    }

    public class Response149 extends Response {
        public AuthorInfo author;
        public BaseNdData.Pagination pagination;
        public ArrayList<BookListViewDto> bookList;
        public Response149(byte[] data) { super(data); }

        /**
         * Author block, page info, then the book lists. Here the pagination sits between two
         * records rather than at the start of the body.
         */
        protected void read(NetReader r) {
            author = r.readObject(AuthorInfo::new); pagination = r.readPagination(); bookList = r.readList(BookListViewDto::new);
        }
    }

    public class Response150 extends Response {
        public DetailListViewDto bookList;
        public int skipBooks;
        public Response150(byte[] data) { super(data); }

        protected void read(NetReader r) {
            bookList = r.readObject(DetailListViewDto::new); skipBooks = r.readInt();
        }
    }

    public class Response151 extends Response {
        public String style, popTitle, sensorsData;
        public Response151_BookInfo bookInfo;
        public Response151(byte[] data) { super(data); }

        /**
         * Three strings come before the book block. Response152 reads the same
         * Response151_BookInfo after a single string.
         */
        protected void read(NetReader r) {
            style = r.readString(); popTitle = r.readString(); sensorsData = r.readString();
            bookInfo = r.readObject(Response151_BookInfo::new);
        }
    }

    public class Response151_BookInfo implements Readable {
        public ArrayList<BookDto> books;
        public Response151_ChangeInfo changeInfo;

        public void read(NetReader r) {
            books = r.readList(BookDto::new); changeInfo = r.readObject(Response151_ChangeInfo::new);
        }
    }

    public class Response151_ChangeInfo implements Readable {
        public int schemeId, listId, currentIndx;
        public long channelId;

        /**
         * channelId, a long, is read second, between schemeId and listId, though it is declared
         * after them.
         */
        public void read(NetReader r) {
            schemeId = r.readInt(); channelId = r.readLong(); listId = r.readInt(); currentIndx = r.readInt();
        }
    }

    public class Response152 extends Response {
        public String sensorsData;
        public Response151_BookInfo bookInfo;
        public Response152(byte[] data) { super(data); }

        protected void read(NetReader r) {
            sensorsData = r.readString(); bookInfo = r.readObject(Response151_BookInfo::new);
        }
    }

    public class Response153 extends Response {
        public String channelName;
        public VipPageVo vip;
        public ArrayList<BookListViewDto> bookList;
        public Response153(byte[] data) { super(data); }

        protected void read(NetReader r) {
            channelName = r.readString(); vip = r.readObject(VipPageVo::new);
            bookList = r.readList(BookListViewDto::new);
        }
    }

    public class Response154 extends Response {
        public ArrayList<Response154_Tab> tabs;
        public Response154(byte[] data) { super(data); }

        protected void read(NetReader r) {
            tabs = r.readList(Response154_Tab::new);
        }
    }

    public class Response154_Tab implements Readable {
        public int id;
        public String name;

        public void read(NetReader r) {
            id = r.readInt(); name = r.readString();
        }
    }

    public class Response155 extends Response {
        public ArrayList<Response155_Book> books;
        public Response155(byte[] data) { super(data); }

        protected void read(NetReader r) {
            books = r.readList(Response155_Book::new);
        }
    }

    public class Response155_Book implements Readable {
        public long bookId;
        public String title, author, img, introduce, href;
        public ArrayList<TagInfo> tags;
        public CornerMarkDto cornerMark;

        public void read(NetReader r) {
            bookId = r.readLong(); title = r.readString(); author = r.readString(); img = r.readString();
            introduce = r.readString(); href = r.readString(); tags = r.readList(TagInfo::new);
            cornerMark = r.readObject(CornerMarkDto::new);
        }
    }

    /** One page of the activity center's running campaigns. */
    public class Response157 extends Response {
        public ArrayList<ActivityCenterSummaryVo> activityList;
        public Response157(byte[] data) { super(data); }

        protected void read(NetReader r) {
            activityList = r.readList(ActivityCenterSummaryVo::new);
        }
    }

    public class Response156 extends Response {
        public DetailCommentDto comments;
        public Response156(byte[] data) { super(data); }

        protected void read(NetReader r) {
            comments = r.readObject(DetailCommentDto::new);
        }
    }

    public class Response200184 extends Response {
        public boolean isOverExposure;
        public Response200184(byte[] data) { super(data); }

        protected void read(NetReader r) {
            isOverExposure = r.readBoolean();
        }
    }

    public class Response200185 extends Response {
        public boolean isSuc;
        public String unlockTitle;
        public Response200185(byte[] data) { super(data); }

        protected void read(NetReader r) {
            isSuc = r.readBoolean(); unlockTitle = r.readString();
        }
    }

    public class Response201 extends Response {
        public boolean sendSuccess;
        public SendInfo sendInfo;
        public Response201(byte[] data) { super(data); }

        /**
         * The flag comes before the nested SendInfo. SendInfo is an inner class of this response,
         * and SendInfo::new creates it here with this response as its outer object.
         */
        protected void read(NetReader r) {
            sendSuccess = r.readBoolean(); sendInfo = r.readObject(SendInfo::new);
        }

        public class SendInfo implements Readable {
            public String readNdaction;

            public void read(NetReader r) {
                readNdaction = r.readString();
            }
        }
    }

    public class Response202 extends Response {
        public CardFreeBearLimit limitFreeCard;
        public Response202(byte[] data) { super(data); }

        protected void read(NetReader r) {
            limitFreeCard = r.readObject(CardFreeBearLimit::new);
        }
    }

    public class Response203 extends Response {
        public boolean sendSuccess;
        public int limitFreeCardSeconds;
        public Response203(byte[] data) { super(data); }

        protected void read(NetReader r) {
            sendSuccess = r.readBoolean(); limitFreeCardSeconds = r.readInt();
        }
    }

    public class Response204 extends Response {
        public boolean hasGet;
        public String sendChapterId;
        public Response204(byte[] data) { super(data); }

        protected void read(NetReader r) {
            hasGet = r.readBoolean(); sendChapterId = r.readString();
        }
    }

    public class Response300 extends Response {
        public int detailStyleType;
        public Response300_Cfg pushBookPopupCfg;
        public ComponentsGuideVo componentsGuideCfg;
        public Response300(byte[] data) { super(data); }

        /**
         * The style int, then the push popup config of four ints, then the components guide of six
         * ints.
         */
        protected void read(NetReader r) {
            detailStyleType = r.readInt(); pushBookPopupCfg = r.readObject(Response300_Cfg::new);
            componentsGuideCfg = r.readObject(ComponentsGuideVo::new);
        }
    }

    public class Response300_Cfg implements Readable {
        public int unreadSeconds, maxPopTimes, firstPopTimes, intervalTimes;

        public void read(NetReader r) {
            unreadSeconds = r.readInt(); maxPopTimes = r.readInt(); firstPopTimes = r.readInt();
            intervalTimes = r.readInt();
        }
    }

    public class Response3726 extends Response {
        public String dataMd5;
        public int isShowLocalizedCurrency;
        public ArrayList<Response3726AllItemVo> chargeItems, subscriptionItems;
        public ArrayList<String> blackItems;
        public Response3726(byte[] data) { super(data); }

        /**
         * dataMd5 and the currency flag come first. The charge and subscription lists use the same
         * item reader, so their order alone decides which field gets which entries, and the
         * blackItems string list closes the body.
         */
        protected void read(NetReader r) {
            dataMd5 = r.readString(); isShowLocalizedCurrency = r.readInt();
            chargeItems = r.readList(Response3726AllItemVo::new);
            subscriptionItems = r.readList(Response3726AllItemVo::new); blackItems = r.readStringList();
        }
    }

    public class Response400101 extends Response {
        public int coinsBalance, pointsBalance;
        public ResponseAuthorInfo400101 authorInfo;
        public ArrayList<ResponseGift400101> giftList;
        public ArrayList<ResponseNum400101> numList;
        public ArrayList<ResponseRecord400101> recordList;
        public Response400101(byte[] data) { super(data); }

        /**
         * Two balance ints, the author block, then three lists: gifts, number choices and records,
         * each with its own 400101 record type.
         */
        protected void read(NetReader r) {
            coinsBalance = r.readInt(); pointsBalance = r.readInt();
            authorInfo = r.readObject(ResponseAuthorInfo400101::new); giftList = r.readList(ResponseGift400101::new);
            numList = r.readList(ResponseNum400101::new); recordList = r.readList(ResponseRecord400101::new);
        }
    }

    public class Response90185 extends Response {
        public BookShelfInfo bookShelfInfo;
        public Response90185(byte[] data) { super(data); }

        protected void read(NetReader r) {
            bookShelfInfo = r.readObject(BookShelfInfo::new);
        }
    }

    public class BookShelfInfo implements Readable {
        public String bookName, author, imgUrl, readUrl;

        public void read(NetReader r) {
            bookName = r.readString(); author = r.readString(); imgUrl = r.readString(); readUrl = r.readString();
        }
    }

    public class ResponseAuthorInfo400101 implements Readable {
        public String nick, img, tag, subTitle;

        public void read(NetReader r) {
            nick = r.readString(); img = r.readString(); tag = r.readString(); subTitle = r.readString();
        }
    }

    public class ResponseGift400101 implements Readable {
        public int giftId, giftType, isDefault, price;
        public String giftName, giftIcon, title, btnNdaction;
        public boolean isMultiple;

        /**
         * Nine values: giftType after giftIcon, isDefault as an int after title, the isMultiple
         * flag, btnNdaction, then price last, even though it is declared with the ints.
         */
        public void read(NetReader r) {
            giftId = r.readInt(); giftName = r.readString(); giftIcon = r.readString(); giftType = r.readInt();
            title = r.readString(); isDefault = r.readInt(); isMultiple = r.readBoolean(); btnNdaction = r.readString();
            price = r.readInt();
        }
    }

    public class ResponseNum400101 implements Readable {
        public int num;
        public String name;

        public void read(NetReader r) {
            num = r.readInt(); name = r.readString();
        }
    }

    /** Reply to sending a gift (400102): what the success panel shows. */
    public class Response400102 extends Response {
        public String authorNick, authorImg, authorWord, svgaUrl;
        public int gainPoints;
        public Response400102(byte[] data) { super(data); }

        /**
         * gainPoints is an int read between authorWord and svgaUrl; the other four values are
         * strings.
         */
        protected void read(NetReader r) {
            authorNick = r.readString(); authorImg = r.readString(); authorWord = r.readString();
            gainPoints = r.readInt(); svgaUrl = r.readString();
        }
    }

    public class ResponseRecord400101 implements Readable {
        public String nick, userImg, giftIcon, sentStr;
        public int sentCount;

        public void read(NetReader r) {
            nick = r.readString(); userImg = r.readString(); giftIcon = r.readString(); sentCount = r.readInt();
            sentStr = r.readString();
        }
    }

    public class Response_10021 extends Response {
        public ArrayList<Response_1019_AdItem> adList;
        public Response_10021(byte[] data) { super(data); }

        /**
         * Each ad reads the four AdmobAdDto values, because Response_1019_AdItem adds none of its
         * own.
         */
        protected void read(NetReader r) {
            adList = r.readList(Response_1019_AdItem::new);
        }
    }

    public class Response_1009 extends Response {
        public long bookId;
        public String bookName, author, sounder, source, desc, cover, coverImgUrl, coin, fullPrice, fullPrice_original,
                toReadUrl;
        public int payType, status;
        public BaseNdData.Pagination pageinfo;
        public ArrayList<Response_1009_PandaChapterInfoForBinary> pandanotes;
        public Response_1009(byte[] data) { super(data); }

        /**
         * Ten strings after the long id, then the payType and status ints, then toReadUrl, the
         * page info and the chapter list. The chapter records use
         * Response_1009_PandaChapterInfoForBinary.
         */
        protected void read(NetReader r) {
            bookId = r.readLong(); bookName = r.readString(); author = r.readString(); sounder = r.readString();
            source = r.readString(); desc = r.readString(); cover = r.readString(); coverImgUrl = r.readString();
            coin = r.readString(); fullPrice = r.readString(); fullPrice_original = r.readString();
            payType = r.readInt(); status = r.readInt(); toReadUrl = r.readString(); pageinfo = r.readPagination();
            pandanotes = r.readList(Response_1009_PandaChapterInfoForBinary::new);
        }
    }

    public class Response_1009_PandaChapterInfoForBinary implements Readable {
        public String id, index, name, coin, license;
        public ArrayList<Response_1009_VoiceInfo> voices;

        /**
         * id and index are strings here. Each chapter ends with its voice list, and each voice
         * entry is a url and an int length; Response_20019 uses the same voice layout.
         */
        public void read(NetReader r) {
            id = r.readString(); index = r.readString(); name = r.readString(); coin = r.readString(); license = r.readString();
            voices = r.readList(Response_1009_VoiceInfo::new);
        }
    }

    public class Response_1009_VoiceInfo implements Readable {
        public String voice_url;
        public int voice_length;

        public void read(NetReader r) {
            voice_url = r.readString(); voice_length = r.readInt();
        }
    }

    public class Response_1012 extends Response {
        public ArrayList<PandaAdvInfo> pandaAdvInfoList;
        public Response_1012(byte[] data) { super(data); }

        protected void read(NetReader r) {
            pandaAdvInfoList = r.readList(PandaAdvInfo::new);
        }
    }

    public class Response_1013 extends Response {
        /** The new chapters of the books asked about. */
        public ArrayList<PandaChapterInfo> chapters;
        public Response_1013(byte[] data) { super(data); }

        protected void read(NetReader r) {
            chapters = r.readList(PandaChapterInfo::new);
        }
    }

    public class Response_1014 extends Response {
        public ArrayList<BookPushInfo> bookPushInfoList;
        public Response_1014(byte[] data) { super(data); }

        protected void read(NetReader r) {
            bookPushInfoList = r.readList(BookPushInfo::new);
        }
    }

    public class Response_1015 extends Response {
        public long userId;
        public String nickName, headImgUrl, headFrameUrl, expImg, moreLink;
        public int sex, expLv, vipLv, isVip, source;
        public boolean isFavorite;
        public ArrayList<BookPair> items;
        public Response_1015(byte[] data) { super(data); }

        /**
         * Thirteen values: the id, three strings, the sex and expLv ints, expImg, the vipLv and
         * isVip ints, the isFavorite flag, source, moreLink, and finally the book pairs.
         */
        protected void read(NetReader r) {
            userId = r.readLong(); nickName = r.readString(); headImgUrl = r.readString();
            headFrameUrl = r.readString(); sex = r.readInt(); expLv = r.readInt(); expImg = r.readString();
            vipLv = r.readInt(); isVip = r.readInt(); isFavorite = r.readBoolean(); source = r.readInt();
            moreLink = r.readString(); items = r.readList(BookPair::new);
        }
    }

    /** An ad of the splash list (10021), in the form of the other ad lists. */
    public class Response_1019_AdItem extends AdmobAdDto {
    }

    public class Response_1026 extends Response {
        public int moneyAmount, giftAmount;
        public BaseNdData.Pagination pageinfo;
        public ArrayList<BuyItem> items;
        public Response_1026(byte[] data) { super(data); }

        /**
         * Two balance ints come before the page info and the purchase items, which share BuyItem
         * with GetBuyListResponse.
         */
        protected void read(NetReader r) {
            moneyAmount = r.readInt(); giftAmount = r.readInt(); pageinfo = r.readPagination();
            items = r.readList(BuyItem::new);
        }
    }

    public class Response_1028 extends Response {
        public int moneyAmount, giftAmount;
        public ArrayList<Response_1028_Item> items;
        public Response_1028(byte[] data) { super(data); }

        protected void read(NetReader r) {
            moneyAmount = r.readInt(); giftAmount = r.readInt(); items = r.readList(Response_1028_Item::new);
        }
    }

    public class Response_1028_Item implements Readable {
        public String title, time, coinDesc;
        public int paymentType;

        public void read(NetReader r) {
            title = r.readString(); time = r.readString(); coinDesc = r.readString(); paymentType = r.readInt();
        }
    }

    public class Response_1030 extends Response {
        public Response_1030_SignCard SignCard;
        public ArrayList<Response_1030_Rule> Rules;
        public ArrayList<Response_1030_ChargeItem> Items, PlusItems;
        public String paySource;
        public Response_1030(byte[] data) { super(data); }

        /**
         * The sign card comes first, then the rules and two item lists in the same layout.
         * paySource is the last value.
         */
        protected void read(NetReader r) {
            SignCard = r.readObject(Response_1030_SignCard::new); Rules = r.readList(Response_1030_Rule::new);
            Items = r.readList(Response_1030_ChargeItem::new); PlusItems = r.readList(Response_1030_ChargeItem::new);
            paySource = r.readString();
        }
    }

    public class Response_1030_SignCard implements Readable {
        public boolean HasMonthCard;
        public String ExpireDate, plusExpireDate, noMonthCardRemark;

        public void read(NetReader r) {
            HasMonthCard = r.readBoolean(); ExpireDate = r.readString(); plusExpireDate = r.readString();
            noMonthCardRemark = r.readString();
        }
    }

    /** The VIP offers that the VIP pay view shows. */
    public class Response_10301 extends Response {
        public ArrayList<VipPageItemVo> items;
        public Response_10301(byte[] data) { super(data); }

        protected void read(NetReader r) {
            items = r.readList(VipPageItemVo::new);
        }
    }

    public class Response_1030_ChargeItem implements Readable {
        public int Id;
        public String ItemId, Tip, rechargeSensorsData, Title, Price, Detail, CustomData;

        /**
         * Three strings, then Id as an int, then four more strings; Id is read fourth although it
         * is declared first.
         */
        public void read(NetReader r) {
            ItemId = r.readString(); Tip = r.readString(); rechargeSensorsData = r.readString();
            Id = r.readInt(); Title = r.readString(); Price = r.readString(); Detail = r.readString(); CustomData = r.readString();
        }
    }

    public class Response_1030_Rule implements Readable {
        public String title, content;

        public void read(NetReader r) {
            title = r.readString(); content = r.readString();
        }
    }

    public class Response_1033 extends Response {
        public String rewardType, rewardChapterIds;
        public Response_1033(byte[] data) { super(data); }

        protected void read(NetReader r) {
            rewardType = r.readString(); rewardChapterIds = r.readString();
        }
    }

    public class Response_1037 extends Response {
        public int rewardType;
        public String rewardChapterIds;
        public HalfScreenExtraAdPopVo extraAdPop, extraRechargePop;
        public HalfScreenUnlockPopVo unlockPop;
        public Response_1037(byte[] data) { super(data); }

        /**
         * rewardType is an int here, while Response_1033 reads it as a string. extraAdPop and
         * extraRechargePop share one layout, and the ad pop is the first of the two read.
         */
        protected void read(NetReader r) {
            rewardType = r.readInt(); rewardChapterIds = r.readString();
            extraAdPop = r.readObject(HalfScreenExtraAdPopVo::new);
            extraRechargePop = r.readObject(HalfScreenExtraAdPopVo::new);
            unlockPop = r.readObject(HalfScreenUnlockPopVo::new);
        }
    }

    public class Response_1038 extends Response {
        public ArrayList<InterestTagsVo> items;
        public Response_1038(byte[] data) { super(data); }

        protected void read(NetReader r) {
            items = r.readList(InterestTagsVo::new);
        }
    }

    public class Response_1041 extends Response {
        public HalfScreenExtraAdPopVo extraRechargePop;
        public Response_1041(byte[] data) { super(data); }

        protected void read(NetReader r) {
            extraRechargePop = r.readObject(HalfScreenExtraAdPopVo::new);
        }
    }

    public class Response_105 extends Response {
        public String sensorsData;
        public ArrayList<TagItem> tagNameList;
        public BookListViewDto bookView;
        public Response_105(byte[] data) { super(data); }

        protected void read(NetReader r) {
            sensorsData = r.readString(); tagNameList = r.readList(TagItem::new);
            bookView = r.readObject(BookListViewDto::new);
        }
    }

    public class Response_107 extends Response {
        public long bookId;
        public String bookName, vipPromptStr, vipPromptLink, url;
        public int price, discoutPrice, money;
        public boolean isVip;
        public Response_107(byte[] data) { super(data); }

        protected void read(NetReader r) {
            bookId = r.readLong(); bookName = r.readString(); price = r.readInt(); discoutPrice = r.readInt();
            money = r.readInt(); isVip = r.readBoolean(); vipPromptStr = r.readString(); vipPromptLink = r.readString();
            url = r.readString();
        }
    }

    public class Response_108 extends Response {
        public long bookId;
        public String bookName, url;
        public Response_108(byte[] data) { super(data); }

        protected void read(NetReader r) {
            bookId = r.readLong(); bookName = r.readString(); url = r.readString();
        }
    }

    public class Response_11023 extends Response {
        public boolean IsPlay;
        public String PackageName, DownloadUrl;
        public Response_11023(byte[] data) { super(data); }

        protected void read(NetReader r) {
            IsPlay = r.readBoolean(); PackageName = r.readString(); DownloadUrl = r.readString();
        }
    }

    public class Response_111 extends Response {
        public String CommentNum, CommentLink, ShareLink, RewardRankLink;
        public ArrayList<Response_111_RankInfo> RwardRankInfo;
        public int HasUpdateRemind;
        public ArrayList<Response_111_JumpIcon> jumpIcons;
        public Response_111(byte[] data) { super(data); }

        protected void read(NetReader r) {
            CommentNum = r.readString(); CommentLink = r.readString(); ShareLink = r.readString();
            RewardRankLink = r.readString(); RwardRankInfo = r.readList(Response_111_RankInfo::new); HasUpdateRemind = r.readInt();
            jumpIcons = r.readList(Response_111_JumpIcon::new);
        }
    }

    public class Response_111_RankInfo implements Readable {
        public String HeadImg;

        public void read(NetReader r) {
            HeadImg = r.readString();
        }
    }

    public class Response_111_JumpIcon implements Readable {
        public String icon, link;

        public void read(NetReader r) {
            icon = r.readString(); link = r.readString();
        }
    }

    public class Response_112 extends Response {
        public ArrayList<Response_112_MulityWMLInfo> items;
        public int remainPrice, freeCoin, balance;
        public boolean showFreeCoin, isFree;
        public String chapterName, explain, explainColor, explainAction, cannotTip;
        public Response_112(byte[] data) { super(data); }

        /**
         * chapterName is read first even though it is declared later. The three ints come in the
         * order remainPrice, balance, freeCoin, not their declaration order, and the two flags
         * come before the four strings that start with cannotTip.
         */
        protected void read(NetReader r) {
            chapterName = r.readString(); items = r.readList(Response_112_MulityWMLInfo::new); remainPrice = r.readInt();
            balance = r.readInt(); freeCoin = r.readInt(); showFreeCoin = r.readBoolean(); isFree = r.readBoolean();
            cannotTip = r.readString(); explain = r.readString(); explainColor = r.readString(); explainAction = r.readString();
        }
    }

    public class Response_112_MulityWMLInfo implements Readable {
        public String Name, DisCountStr;
        public int TypeNum, Coin, Origin_Coin;

        /**
         * Name, then the three ints TypeNum, Coin and Origin_Coin, then DisCountStr.
         */
        public void read(NetReader r) {
            Name = r.readString(); TypeNum = r.readInt(); Coin = r.readInt(); Origin_Coin = r.readInt();
            DisCountStr = r.readString();
        }
    }

    public class Response_113 extends Response {
        public ArrayList<Response_113_Item> DownList;
        public Response_113(byte[] data) { super(data); }

        protected void read(NetReader r) {
            DownList = r.readList(Response_113_Item::new);
        }
    }

    public class Response_113_Item implements Readable {
        public String ChapterName, DownloadUrl;

        public void read(NetReader r) {
            ChapterName = r.readString(); DownloadUrl = r.readString();
        }
    }

    public class Response_1204 extends Response {
        public int redPointType;
        public Response_1204_UserInfo userInfo;
        public UserVIPCard svipInfo;
        public ArrayList<Response_1204_Banners> banners;
        public ArrayList<Response_1204_Navigation> navigation, listNavigation;
        public ArrayList<CardModule> cardModuleList;
        public Response_1204(byte[] data) { super(data); }

        /**
         * redPointType first, then user info, VIP card and banners. navigation and listNavigation
         * share the navigation layout, and the card modules close the body.
         */
        protected void read(NetReader r) {
            redPointType = r.readInt(); userInfo = r.readObject(Response_1204_UserInfo::new);
            svipInfo = r.readObject(UserVIPCard::new); banners = r.readList(Response_1204_Banners::new);
            navigation = r.readList(Response_1204_Navigation::new);
            listNavigation = r.readList(Response_1204_Navigation::new); cardModuleList = r.readList(CardModule::new);
        }
    }

    public class Response_1204_Banners implements Readable {
        public String img, url;

        public void read(NetReader r) {
            img = r.readString(); url = r.readString();
        }
    }

    public class Response_1204_CardInfo implements Readable {
        public String title, subTitle, iconUrl, btnName, ndAction, expireTime;

        public void read(NetReader r) {
            title = r.readString(); subTitle = r.readString(); iconUrl = r.readString(); btnName = r.readString();
            ndAction = r.readString(); expireTime = r.readString();
        }
    }

    public class Response_1204_Navigation implements Readable {
        public int id, type, isShowRed;
        public String title, subTitle, imgUrl, ndAction, sensorsData;

        /**
         * The id and type ints, four strings, isShowRed as an int, then sensorsData.
         */
        public void read(NetReader r) {
            id = r.readInt(); type = r.readInt(); title = r.readString(); subTitle = r.readString();
            imgUrl = r.readString(); ndAction = r.readString(); isShowRed = r.readInt(); sensorsData = r.readString();
        }
    }

    public class Response_1204_UserInfo implements Readable {
        public String nick, headImg, headFrameUrl, expImg, tip;
        public int vipLv, coinsNum, freeCoinsNum, weekReadTime;
        public boolean isShowEmailBound, isShowPhoneBound;

        /**
         * Four strings, four ints, tip, then the two binding flags.
         */
        public void read(NetReader r) {
            nick = r.readString(); headImg = r.readString(); headFrameUrl = r.readString(); expImg = r.readString();
            vipLv = r.readInt(); coinsNum = r.readInt(); freeCoinsNum = r.readInt(); weekReadTime = r.readInt();
            tip = r.readString(); isShowEmailBound = r.readBoolean(); isShowPhoneBound = r.readBoolean();
        }
    }

    public class Response_121 extends Response {
        public UserInfo uInfo;
        public UserVIPCard vip;
        public ArrayList<UserAssetItem> assetItems;
        public ArrayList<BtnItem> btnItems;
        public String recentBookTitle, rBook_MoreTitle, rBook_MoreLink, hotTile, myComentTitle;
        public ArrayList<RecentRead> recentBooks, hotBooks;
        public ArrayList<BookComment_Book> myComent;
        public ArrayList<BookInfoViewDto> bookList;
        public Response_121(byte[] data) { super(data); }

        /**
         * Thirteen values: two nested records, two lists, three strings, the recent reads,
         * hotTile, the hot reads, myComentTitle, the comment books and a list of BookInfoViewDto.
         * recentBooks and hotBooks share RecentRead, and each is read after its own title string.
         */
        protected void read(NetReader r) {
            uInfo = r.readObject(UserInfo::new); vip = r.readObject(UserVIPCard::new);
            assetItems = r.readList(UserAssetItem::new); btnItems = r.readList(BtnItem::new);
            recentBookTitle = r.readString(); rBook_MoreTitle = r.readString(); rBook_MoreLink = r.readString();
            recentBooks = r.readList(RecentRead::new); hotTile = r.readString(); hotBooks = r.readList(RecentRead::new);
            myComentTitle = r.readString(); myComent = r.readList(BookComment_Book::new);
            bookList = r.readList(BookInfoViewDto::new);
        }
    }

    public class Response_122 extends Response {
        public int myCommentStatus, recentBookStatus;
        public Response_122(byte[] data) { super(data); }

        protected void read(NetReader r) {
            myCommentStatus = r.readInt(); recentBookStatus = r.readInt();
        }
    }

    public class Response_1301 extends Response {
        public ArrayList<LangInfo> langInfoList;
        public Response_1301(byte[] data) { super(data); }

        protected void read(NetReader r) {
            langInfoList = r.readList(LangInfo::new);
        }
    }

    public class Response_1304 extends Response {
        public boolean signPushIsOpen;
        public SignPushInfo signPushInfo;
        public Response_1304(byte[] data) { super(data); }

        protected void read(NetReader r) {
            signPushIsOpen = r.readBoolean(); signPushInfo = r.readObject(SignPushInfo::new);
        }
    }

    public class Response_200182 extends Response {
        public int money, giftMoney;
        public String lockNeedCoins, balanceNotEnough, sensorsData;
        public Response_20002_NewShopScreen newShopScreen;
        public Response_200182(byte[] data) { super(data); }

        /**
         * Two balance ints, three strings, then the shop screen record from the data package.
         */
        protected void read(NetReader r) {
            money = r.readInt(); giftMoney = r.readInt(); lockNeedCoins = r.readString();
            balanceNotEnough = r.readString(); sensorsData = r.readString();
            newShopScreen = r.readObject(Response_20002_NewShopScreen::new);
        }
    }

    public class Response_200186 extends Response {
        public BuyNowEntranceVo buyNowEntrance;
        public BuyNowPopVo buyNowPop, buyNowBackPop;
        public Response_200186(byte[] data) { super(data); }

        protected void read(NetReader r) {
            buyNowEntrance = r.readObject(BuyNowEntranceVo::new); buyNowPop = r.readObject(BuyNowPopVo::new);
            buyNowBackPop = r.readObject(BuyNowPopVo::new);
        }
    }

    public class Response_20019 extends Response {
        public String id, index, license;
        public ArrayList<Response_1009_VoiceInfo> voices;
        public Response_20019(byte[] data) { super(data); }

        /**
         * Three strings, then the voices, in the same voice layout as the chapters of
         * Response_1009.
         */
        protected void read(NetReader r) {
            id = r.readString(); index = r.readString(); license = r.readString();
            voices = r.readList(Response_1009_VoiceInfo::new);
        }
    }

    public class Response_20026 extends Response {
        public int need;
        public Response_20026(byte[] data) { super(data); }

        protected void read(NetReader r) {
            need = r.readInt();
        }
    }

    public class Response_30010 extends Response {
        public Response_30010_AuthorComment authorComment;
        public Response_30010_ShopGoodsInfo shopGoodsInfo;
        public Response_30010_Link vip;
        public ArrayList<Response_30010_Link> footLinks;
        public TagChargeInfoDto tagChargeInfo;
        public Response_30010(byte[] data) { super(data); }

        /**
         * vip and each footLinks entry share the four-string link layout. vip is a single record,
         * and footLinks is a list read right after it.
         */
        protected void read(NetReader r) {
            authorComment = r.readObject(Response_30010_AuthorComment::new);
            shopGoodsInfo = r.readObject(Response_30010_ShopGoodsInfo::new);
            vip = r.readObject(Response_30010_Link::new); footLinks = r.readList(Response_30010_Link::new);
            tagChargeInfo = r.readObject(TagChargeInfoDto::new);
        }
    }

    public class Response_30010_AuthorComment implements Readable {
        public String name, imgUrl, comment, recommendWord, reLinkWord, reLink;
        public Response_30010_RecBook recBook;

        /**
         * Six strings, then the recommended book as a nested record whose star is a string, not a
         * number.
         */
        public void read(NetReader r) {
            name = r.readString(); imgUrl = r.readString(); comment = r.readString(); recommendWord = r.readString();
            reLinkWord = r.readString(); reLink = r.readString(); recBook = r.readObject(Response_30010_RecBook::new);
        }
    }

    public class Response_30010_RecBook implements Readable {
        public String bookName, coverImg, star, actionUrl;

        public void read(NetReader r) {
            bookName = r.readString(); coverImg = r.readString(); star = r.readString(); actionUrl = r.readString();
        }
    }

    public class Response_30010_Link implements Readable {
        public String title, icon, url, actionUrl;

        public void read(NetReader r) {
            title = r.readString(); icon = r.readString(); url = r.readString(); actionUrl = r.readString();
        }
    }

    public class Response_30010_ShopGoodsInfo implements Readable {
        public String recommendLink;

        public void read(NetReader r) {
            recommendLink = r.readString();
        }
    }

    public class Response_30019 extends Response {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<Response_30019_Item> myComments;
        public Response_30019(byte[] data) { super(data); }

        protected void read(NetReader r) {
            pageinfo = r.readPagination(); myComments = r.readList(Response_30019_Item::new);
        }
    }

    public class Response_30019_Item implements Readable {
        public int childType, score, isVip;
        public String title, content, sendTime, senderName, senderHeader, headFrameUrl, toName, commentUrl, detailUrl;
        public Response_30019_Child child;

        /**
         * childType is read first, score is an int after content, isVip an int after headFrameUrl,
         * and the nested child closes the record. Response_30020_Item reuses the same child
         * layout.
         */
        public void read(NetReader r) {
            childType = r.readInt(); title = r.readString(); content = r.readString(); score = r.readInt();
            sendTime = r.readString(); senderName = r.readString(); senderHeader = r.readString();
            headFrameUrl = r.readString(); isVip = r.readInt(); toName = r.readString(); commentUrl = r.readString();
            detailUrl = r.readString(); child = r.readObject(Response_30019_Child::new);
        }
    }

    public class Response_30019_Child implements Readable {
        public String title, img, senderName, content, sendTime, toName, bookName;
        public int score;

        /**
         * score is an int read third, after title and img.
         */
        public void read(NetReader r) {
            title = r.readString(); img = r.readString(); score = r.readInt(); senderName = r.readString();
            content = r.readString(); sendTime = r.readString(); toName = r.readString(); bookName = r.readString();
        }
    }

    public class Response_30020 extends Response {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<Response_30020_Item> myComments;
        public Response_30020(byte[] data) { super(data); }

        protected void read(NetReader r) {
            pageinfo = r.readPagination(); myComments = r.readList(Response_30020_Item::new);
        }
    }

    public class Response_30020_Item implements Readable {
        public String content, sendTime, senderName, senderHeader, headFrameUrl, commentUrl, detailUrl, replyUrl;
        public int isVip;
        public Response_30019_Child child;

        /**
         * isVip is an int read after headFrameUrl, and the child uses the same layout as
         * Response_30019_Item's.
         */
        public void read(NetReader r) {
            content = r.readString(); sendTime = r.readString(); senderName = r.readString();
            senderHeader = r.readString(); headFrameUrl = r.readString(); isVip = r.readInt();
            commentUrl = r.readString(); detailUrl = r.readString(); replyUrl = r.readString();
            child = r.readObject(Response_30019_Child::new);
        }
    }

    public class Response_3014 extends Response {
        public String img, href;
        public Response_3014(byte[] data) { super(data); }

        protected void read(NetReader r) {
            img = r.readString(); href = r.readString();
        }
    }

    public class Response_31001 extends Response {
        public ArrayList<PCommentEntity> commentData;
        public Response_31001(byte[] data) { super(data); }

        protected void read(NetReader r) {
            commentData = r.readList(PCommentEntity::new);
        }
    }

    public class Response_31002 extends Response {
        public ArrayList<Response_31002_Item> items;
        public Response_31002(byte[] data) { super(data); }

        protected void read(NetReader r) {
            items = r.readList(Response_31002_Item::new);
        }
    }

    public class Response_31002_Item implements Readable {
        public int pIndex;
        public ArrayList<PCommentEntity> commentData;

        public void read(NetReader r) {
            pIndex = r.readInt(); commentData = r.readList(PCommentEntity::new);
        }
    }

    public class Response_31003 extends Response {
        public BaseNdData.Pagination pageInfo;
        public ArrayList<PCommentEntity> commentData;
        public Response_31003(byte[] data) { super(data); }

        protected void read(NetReader r) {
            pageInfo = r.readPagination(); commentData = r.readList(PCommentEntity::new);
        }
    }

    public class Response_3503 extends Response {
        public String nick, headUrl, vipImg, expImg;
        public int myJiFen, signDays;
        public SignInfo signInfo;
        public ArrayList<DateInfo> dateInfos;
        public ArrayList<Banner> banners, games;
        public ArrayList<JiFenTaskItem> baseTaskItems, taskItems;
        public ArrayList<JiFenShopItem> shopItems;
        public Response_3503(byte[] data) { super(data); }

        /**
         * Four strings, two ints, the sign info, then six lists: dates, banners, games, base
         * tasks, tasks and shop items. The two Banner lists share one reader, as do the two task
         * lists, so their order decides which field gets which entries.
         */
        protected void read(NetReader r) {
            nick = r.readString(); headUrl = r.readString(); vipImg = r.readString(); expImg = r.readString();
            myJiFen = r.readInt(); signDays = r.readInt(); signInfo = r.readObject(SignInfo::new);
            dateInfos = r.readList(DateInfo::new); banners = r.readList(Banner::new); games = r.readList(Banner::new);
            baseTaskItems = r.readList(JiFenTaskItem::new); taskItems = r.readList(JiFenTaskItem::new);
            shopItems = r.readList(JiFenShopItem::new);
        }
    }

    public class Response_3504 extends Response {
        public int allPageCount;
        public ArrayList<JiFenShopItem> items;
        public Response_3504(byte[] data) { super(data); }

        protected void read(NetReader r) {
            allPageCount = r.readInt(); items = r.readList(JiFenShopItem::new);
        }
    }

    public class Response_3505 extends Response {
        public Response_3505(byte[] data) { super(data); }
    }

    public class Response_3506 extends Response {
        public ArrayList<LogItem> logItems;
        public Response_3506(byte[] data) { super(data); }

        protected void read(NetReader r) {
            logItems = r.readList(LogItem::new);
        }
    }

    public class Response_3507 extends Response {
        public int sumAdd, sumConsume;
        public ArrayList<LogItem> logItems;
        public Response_3507(byte[] data) { super(data); }

        protected void read(NetReader r) {
            sumAdd = r.readInt(); sumConsume = r.readInt(); logItems = r.readList(LogItem::new);
        }
    }

    public class Response_3516 extends Response {
        public String sendName, sendPhone, sendAddress;
        public Response_3516(byte[] data) { super(data); }

        protected void read(NetReader r) {
            sendName = r.readString(); sendPhone = r.readString(); sendAddress = r.readString();
        }
    }

    public class Response_3523 extends Response {
        public int id, price, needJiFen;
        public String name;
        public boolean canExchange;
        public ArrayList<Response_3523_ImgItem> response_3523_ImgItems;
        public Response_3523(byte[] data) { super(data); }

        /**
         * price and needJiFen are ints between name and canExchange, and each image entry is a
         * single string.
         */
        protected void read(NetReader r) {
            id = r.readInt(); name = r.readString(); price = r.readInt(); needJiFen = r.readInt();
            canExchange = r.readBoolean(); response_3523_ImgItems = r.readList(Response_3523_ImgItem::new);
        }
    }

    public class Response_3523_ImgItem implements Readable {
        public String response_3523_Img;

        public void read(NetReader r) {
            response_3523_Img = r.readString();
        }
    }

    public class Response_3525 extends Response {
        public boolean showVideo;
        public WatchVideoItem videoTaskInfo;
        public String sensorsData;
        public Response_3525_TopRes topRes;
        public Response_3525(byte[] data) { super(data); }

        /**
         * The video flag and task come first, then sensorsData and the top block. The top block
         * bundles book lists, banner activities and several charge records.
         */
        protected void read(NetReader r) {
            showVideo = r.readBoolean(); videoTaskInfo = r.readObject(WatchVideoItem::new);
            sensorsData = r.readString(); topRes = r.readObject(Response_3525_TopRes::new);
        }
    }

    public class Response_3525_TopRes implements Readable {
        public String paySource;
        public ArrayList<BookInfoViewDto> topBooks;
        public ArrayList<BannerDto> topBookActivity;
        public CardInfo cardInfo;
        public ChargeItem_3707 chargeItem;
        public StoreSvipDto svipItem;
        public CardFreeBearLimit cardFreeBearLimit;

        /**
         * paySource, two lists, then four single records. The CardInfo, ChargeItem_3707 and
         * StoreSvipDto here use the same types as in Response_3721.
         */
        public void read(NetReader r) {
            paySource = r.readString(); topBooks = r.readList(BookInfoViewDto::new);
            topBookActivity = r.readList(BannerDto::new); cardInfo = r.readObject(CardInfo::new);
            chargeItem = r.readObject(ChargeItem_3707::new); svipItem = r.readObject(StoreSvipDto::new);
            cardFreeBearLimit = r.readObject(CardFreeBearLimit::new);
        }
    }

    public class Response_3703 extends Response {
        public long remainingTime;
        public boolean isShowThirdPayment;
        public String paySource;
        public ArrayList<ChargeItem_3703> items;
        public Response_3703(byte[] data) { super(data); }

        /**
         * remainingTime is a long. Here the items are read before paySource; Response_3707 reads
         * paySource first.
         */
        protected void read(NetReader r) {
            remainingTime = r.readLong(); isShowThirdPayment = r.readBoolean();
            items = r.readList(ChargeItem_3703::new); paySource = r.readString();
        }
    }

    public class Response_3707 extends Response {
        public String paySource, couponNumRemark, thirdSensorsData;
        public long remainingTime;
        public boolean hasCoupon, thirdNewStyle;
        public ThirdPaymentGuidePopVo thirdGuidePop;
        public ZoneInfoVo zoneInfo;
        public ArrayList<ChargeItem_3707> items;
        public ArrayList<ChargeBonus> chargeBonusList;
        public ArrayList<CardInfo> newChargeBonusList;
        public ArrayList<StoreSvipDto> svipItems;
        public ArrayList<RechargeMixingAreaVo> mixingData;
        public ArrayList<ThirdPayInfo> payInfoList;
        public ArrayList<BundleMsgInfo> msgInfos;
        public Response_3707(byte[] data) { super(data); }

        /**
         * Fifteen values: six scalars led by paySource and the long remainingTime, two records,
         * then seven lists ending with the messages in BundleMsgInfo layout.
         */
        protected void read(NetReader r) {
            paySource = r.readString(); remainingTime = r.readLong(); hasCoupon = r.readBoolean();
            couponNumRemark = r.readString(); thirdNewStyle = r.readBoolean(); thirdSensorsData = r.readString();
            thirdGuidePop = r.readObject(ThirdPaymentGuidePopVo::new); zoneInfo = r.readObject(ZoneInfoVo::new);
            items = r.readList(ChargeItem_3707::new); chargeBonusList = r.readList(ChargeBonus::new);
            newChargeBonusList = r.readList(CardInfo::new); svipItems = r.readList(StoreSvipDto::new);
            mixingData = r.readList(RechargeMixingAreaVo::new); payInfoList = r.readList(ThirdPayInfo::new);
            msgInfos = r.readList(BundleMsgInfo::new);
        }
    }

    public class Response_3708 extends Response {
        public String paySource;
        public boolean isNewResponse;
        public ArrayList<ChargeBonus_3708> chargeBonusList;
        public ArrayList<String> rules;
        public NewResponse3708 newResponse3708;
        public Response_3708(byte[] data) { super(data); }

        /**
         * isNewResponse is read before both the older bonus list and the new record. Both are read
         * whatever the flag's value, since the read has no branch.
         */
        protected void read(NetReader r) {
            paySource = r.readString(); isNewResponse = r.readBoolean();
            chargeBonusList = r.readList(ChargeBonus_3708::new); rules = r.readStringList();
            newResponse3708 = r.readObject(NewResponse3708::new);
        }
    }

    public class Response_3709 extends Response {
        public String title, remark, ndAction, paySource, recharegeSensorsData, sensoresData;
        public int seconds;
        public CardInfo leftBonusRetention, rightBonusRetention;
        public Response_3709_TicketReturn leftTicketReturn, rightTicketReturn;
        public Response_3709(byte[] data) { super(data); }

        /**
         * seconds is an int between remark and ndAction. The left and right bonus records share
         * CardInfo, the two ticket returns share one layout, and each pair is read left first.
         */
        protected void read(NetReader r) {
            title = r.readString(); remark = r.readString(); seconds = r.readInt(); ndAction = r.readString();
            paySource = r.readString(); recharegeSensorsData = r.readString(); sensoresData = r.readString();
            leftBonusRetention = r.readObject(CardInfo::new); rightBonusRetention = r.readObject(CardInfo::new);
            leftTicketReturn = r.readObject(Response_3709_TicketReturn::new);
            rightTicketReturn = r.readObject(Response_3709_TicketReturn::new);
        }
    }

    public class Response_3709_TicketReturn implements Readable {
        public String title, baseNum, extNum, extTitle, freeCardNum, freeCardTitle;

        /**
         * Six strings; counts such as baseNum and freeCardNum arrive as text.
         */
        public void read(NetReader r) {
            title = r.readString(); baseNum = r.readString(); extNum = r.readString(); extTitle = r.readString();
            freeCardNum = r.readString(); freeCardTitle = r.readString();
        }
    }

    public class Response_3721 extends Response {
        public String paySource;
        public CardInfo cardInfo;
        public ChargeItem_3707 chargeItem;
        public StoreSvipDto svipItem;
        public ArrayList<ThirdPayInfo> payInfoList;
        public Response_3721(byte[] data) { super(data); }

        protected void read(NetReader r) {
            paySource = r.readString(); cardInfo = r.readObject(CardInfo::new);
            chargeItem = r.readObject(ChargeItem_3707::new); svipItem = r.readObject(StoreSvipDto::new);
            payInfoList = r.readList(ThirdPayInfo::new);
        }
    }

    public class Response_3723 extends Response {
        public LimitFreeCardAdReductionVo videoFreeCard;
        public Response_3723(byte[] data) { super(data); }

        protected void read(NetReader r) {
            videoFreeCard = r.readObject(LimitFreeCardAdReductionVo::new);
        }
    }

    public class Response_3903 extends Response {
        public ArrayList<BookPushList> bookPushShelf;
        public Response_3903(byte[] data) { super(data); }

        protected void read(NetReader r) {
            bookPushShelf = r.readList(BookPushList::new);
        }
    }

    public class Response_3907 extends Response {
        public boolean isShow;
        public int taskId;
        public String title, subTitle, imgUrl, btnName, ndAction, sensorsData;
        public Response_3907(byte[] data) { super(data); }

        protected void read(NetReader r) {
            isShow = r.readBoolean(); taskId = r.readInt(); title = r.readString(); subTitle = r.readString();
            imgUrl = r.readString(); btnName = r.readString(); ndAction = r.readString(); sensorsData = r.readString();
        }
    }

    public class Response_3908 extends Response {
        public BatteryCompartmentDto batteryCompartment;
        public Response_3908(byte[] data) { super(data); }

        protected void read(NetReader r) {
            batteryCompartment = r.readObject(BatteryCompartmentDto::new);
        }
    }

    public class Response_40006 extends Response {
        public String msg;
        public ArrayList<PortalForm> formList;
        public Response_40006(byte[] data) { super(data); }

        /**
         * msg comes before the forms, and each PortalForm reads its own rows according to its
         * style.
         */
        protected void read(NetReader r) {
            msg = r.readString(); formList = r.readList(PortalForm::new);
        }
    }

    public class Response_400061 extends Response {
        public int rewardMoney, addUpdateCount, addUpdateLimit;
        public String remark;
        public ArrayList<RuleCommon> rule;
        public BaseNdData.Pagination pagination;
        public ArrayList<BookUserReward> bookUserRewardInfo;
        public Response_400061(byte[] data) { super(data); }

        /**
         * Three ints, remark, the rule list, the page info, then the reward rows. Here the
         * pagination sits in the middle of the body.
         */
        protected void read(NetReader r) {
            rewardMoney = r.readInt(); addUpdateCount = r.readInt(); addUpdateLimit = r.readInt();
            remark = r.readString(); rule = r.readList(RuleCommon::new); pagination = r.readPagination();
            bookUserRewardInfo = r.readList(BookUserReward::new);
        }
    }

    public class Response_40010 extends Response {
        public String nickName, uImg, bookName, superMsg;
        public int coin;
        public ArrayList<RewardItem> rewards;
        public Response_40010(byte[] data) { super(data); }

        /**
         * coin is an int between bookName and superMsg, and each reward entry is two ints.
         */
        protected void read(NetReader r) {
            nickName = r.readString(); uImg = r.readString(); bookName = r.readString(); coin = r.readInt();
            superMsg = r.readString(); rewards = r.readList(RewardItem::new);
        }
    }

    public class Response_40013 extends Response {
        public String nickName, uImg, bookName, authorName, superMsg, ticketHelpUrl;
        public int ticket, ticketDay, ticketMonth, caughtup, nextTicketCoin;
        public ArrayList<Integer> ticketCfgs;
        public Response_40013(byte[] data) { super(data); }

        /**
         * Four strings, five ints, two strings, then the counted list of ints.
         */
        protected void read(NetReader r) {
            nickName = r.readString(); uImg = r.readString(); bookName = r.readString(); authorName = r.readString();
            ticket = r.readInt(); ticketDay = r.readInt(); ticketMonth = r.readInt(); caughtup = r.readInt();
            nextTicketCoin = r.readInt(); superMsg = r.readString(); ticketHelpUrl = r.readString();
            // A new list every time, filled from a count followed by that many ints. A count of 0
            // or less leaves it empty rather than null. For example, a count of 3 followed by 5,
            // 10 and 20 gives [5, 10, 20].
            ticketCfgs = new ArrayList<>();
            for (int i = r.readInt(); i > 0; i--) {
                ticketCfgs.add(r.readInt());
            }
        }
    }

    public class Response_40015 extends Response {
        public String title, url, content, footer;
        public Response_40015(byte[] data) { super(data); }

        protected void read(NetReader r) {
            title = r.readString(); url = r.readString(); content = r.readString(); footer = r.readString();
        }
    }

    public class Response_40016 extends Response {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<Response_40016_Item> content;
        public Response_40016(byte[] data) { super(data); }

        protected void read(NetReader r) {
            pageinfo = r.readPagination(); content = r.readList(Response_40016_Item::new);
        }
    }

    public class Response_40016_Item implements Readable {
        public String resName, resImg, addTime, actionUrl, authorName, ticketCount, rewardNum, rewardNumStr, giftIcon,
                giftName, giftNumStr;
        public long giftNum;
        public int giftType;

        /**
         * giftNum is a long between giftName and giftNumStr, and giftType is an int read last.
         * Response_40017 reads its list with this same record.
         */
        public void read(NetReader r) {
            resName = r.readString(); resImg = r.readString(); addTime = r.readString(); actionUrl = r.readString();
            authorName = r.readString(); ticketCount = r.readString(); rewardNum = r.readString();
            rewardNumStr = r.readString(); giftIcon = r.readString(); giftName = r.readString(); giftNum = r.readLong();
            giftNumStr = r.readString(); giftType = r.readInt();
        }
    }

    public class Response_40017 extends Response {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<Response_40016_Item> content;
        public Response_40017(byte[] data) { super(data); }

        protected void read(NetReader r) {
            pageinfo = r.readPagination(); content = r.readList(Response_40016_Item::new);
        }
    }

    public class Response_40018 extends Response {
        public int coin, sendGiftBase;
        public ArrayList<BookGiftInfo> gifts;
        public Response_40018(byte[] data) { super(data); }

        /**
         * coin and sendGiftBase ints come before the gift list in BookGiftInfo layout.
         */
        protected void read(NetReader r) {
            coin = r.readInt(); sendGiftBase = r.readInt(); gifts = r.readList(BookGiftInfo::new);
        }
    }

    public class Response_40021 extends Response {
        public String tabButtonCaption, tabButtonAction;
        public ArrayList<GiftUserItem> items;
        public Response_40021(byte[] data) { super(data); }

        protected void read(NetReader r) {
            tabButtonCaption = r.readString(); tabButtonAction = r.readString(); items = r.readList(GiftUserItem::new);
        }
    }

    public class Response_40022 extends Response {
        public ArrayList<FriendInfo> frients;
        public Response_40022(byte[] data) { super(data); }

        protected void read(NetReader r) {
            frients = r.readList(FriendInfo::new);
        }
    }

    public class Response_400262 extends Response {
        public boolean isShow;
        public String sensorsData;
        public ArrayList<Response_400262_BookInfo> books;
        public Response_400262(byte[] data) { super(data); }

        /**
         * The flag and sensorsData come before the books, and each book ends with its corner mark.
         */
        protected void read(NetReader r) {
            isShow = r.readBoolean(); sensorsData = r.readString(); books = r.readList(Response_400262_BookInfo::new);
        }
    }

    public class Response_400262_BookInfo implements Readable {
        public long bookId;
        public String bookName, authorName, imgUrl, introduce, readOnlineHref, bookDetailsHref, sensorsData;
        public CornerMarkDto cornerMark;

        /**
         * The id is a long; seven strings follow, and then the corner mark.
         */
        public void read(NetReader r) {
            bookId = r.readLong(); bookName = r.readString(); authorName = r.readString(); imgUrl = r.readString();
            introduce = r.readString(); readOnlineHref = r.readString(); bookDetailsHref = r.readString();
            sensorsData = r.readString(); cornerMark = r.readObject(CornerMarkDto::new);
        }
    }

    public class Response_400265 extends Response {
        public boolean isShow, hasBuyNow;
        public String buyNowPayLink, buyNowSensorsData;
        public TagChargeInfoDto tagChargeInfo;
        public Response_400265(byte[] data) { super(data); }

        /**
         * Two flags, two strings, then the tag charge record from the data package.
         */
        protected void read(NetReader r) {
            isShow = r.readBoolean(); hasBuyNow = r.readBoolean(); buyNowPayLink = r.readString();
            buyNowSensorsData = r.readString(); tagChargeInfo = r.readObject(TagChargeInfoDto::new);
        }
    }

    public class Response_40026_BookInfo implements Readable {
        public String bookName, chapterName, firstChapterUrl;

        public void read(NetReader r) {
            bookName = r.readString(); chapterName = r.readString(); firstChapterUrl = r.readString();
        }
    }

    public class Response_40032 extends Response {
        public int type, newCoin;
        public String msg, downloadUrl;
        public Response_40032_Book bookInfo;
        public Response_40032(byte[] data) { super(data); }

        /**
         * type, msg, newCoin and downloadUrl alternate int and string. The book record is a long
         * id and a name.
         */
        protected void read(NetReader r) {
            type = r.readInt(); msg = r.readString(); newCoin = r.readInt(); downloadUrl = r.readString();
            bookInfo = r.readObject(Response_40032_Book::new);
        }
    }

    public class Response_40032_Book implements Readable {
        public long bookId;
        public String bookName;

        public void read(NetReader r) {
            bookId = r.readLong(); bookName = r.readString();
        }
    }

    public class Response_40034 extends Response {
        public String chargeNdaction;
        public ArrayList<PopInfo> popInfoList;
        public Response_40034(byte[] data) { super(data); }

        protected void read(NetReader r) {
            chargeNdaction = r.readString(); popInfoList = r.readList(PopInfo::new);
        }
    }

    public class Response_40037 extends Response {
        public ArrayList<PositionAd> positionAds;
        public Response_40037(byte[] data) { super(data); }

        protected void read(NetReader r) {
            positionAds = r.readList(PositionAd::new);
        }
    }

    public class Response_40048 extends Response {
        public JiFenShopItem prize;
        public Response_40048(byte[] data) { super(data); }

        protected void read(NetReader r) {
            prize = r.readObject(JiFenShopItem::new);
        }
    }

    public class Response_40053 extends Response {
        public String sensorsData;
        public ArrayList<Response_40053_Item> words;
        public Response_40053(byte[] data) { super(data); }

        protected void read(NetReader r) {
            sensorsData = r.readString(); words = r.readList(Response_40053_Item::new);
        }
    }

    public class Response_40063 extends Response {
        public String name, cover, weekReward, weekRank, nextReward, tabButtonCaption, tabButtonAction;
        public ArrayList<Response_40063_Item> items;
        public Response_40063(byte[] data) { super(data); }

        /**
         * Seven strings, then the rows. Response_40065 starts with the same seven strings, but its
         * rows use a different layout with rank first.
         */
        protected void read(NetReader r) {
            name = r.readString(); cover = r.readString(); weekReward = r.readString(); weekRank = r.readString();
            nextReward = r.readString(); tabButtonCaption = r.readString(); tabButtonAction = r.readString();
            items = r.readList(Response_40063_Item::new);
        }
    }

    public class Response_40063_Item implements Readable {
        public String userName, userNameHref, img, headFrameUrl, levelImgUrl, rewardCoin, statInfo;
        public int isVip;

        public void read(NetReader r) {
            userName = r.readString(); userNameHref = r.readString(); img = r.readString();
            headFrameUrl = r.readString(); levelImgUrl = r.readString(); isVip = r.readInt();
            rewardCoin = r.readString(); statInfo = r.readString();
        }
    }

    public class Response_40064 extends Response {
        public String tabButtonCaption, tabButtonAction;
        public ArrayList<Response_40064_Item> items;
        public Response_40064(byte[] data) { super(data); }

        protected void read(NetReader r) {
            tabButtonCaption = r.readString(); tabButtonAction = r.readString();
            items = r.readList(Response_40064_Item::new);
        }
    }

    public class Response_40064_Item implements Readable {
        public String userName, userNameHref, img, headFrameUrl, levelImgUrl, giftImg, rewardCoin, statInfo;
        public int isVip;

        /**
         * isVip is an int after levelImgUrl, and giftImg follows it. Compared with
         * Response_40063_Item, the extra giftImg moves rewardCoin and statInfo one place later.
         */
        public void read(NetReader r) {
            userName = r.readString(); userNameHref = r.readString(); img = r.readString();
            headFrameUrl = r.readString(); levelImgUrl = r.readString(); isVip = r.readInt(); giftImg = r.readString();
            rewardCoin = r.readString(); statInfo = r.readString();
        }
    }

    public class Response_40065 extends Response {
        public String name, cover, weekReward, weekRank, nextReward, tabButtonCaption, tabButtonAction;
        public ArrayList<Response_40065_Item> items;
        public Response_40065(byte[] data) { super(data); }

        protected void read(NetReader r) {
            name = r.readString(); cover = r.readString(); weekReward = r.readString(); weekRank = r.readString();
            nextReward = r.readString(); tabButtonCaption = r.readString(); tabButtonAction = r.readString();
            items = r.readList(Response_40065_Item::new);
        }
    }

    public class Response_40065_Item implements Readable {
        public int rank, isVip;
        public String name, headImg, headFrameUrl, levelImgUrl, rewardCoin, userNameHref;

        /**
         * rank comes first here, and isVip is an int after levelImgUrl.
         */
        public void read(NetReader r) {
            rank = r.readInt(); name = r.readString(); headImg = r.readString(); headFrameUrl = r.readString();
            levelImgUrl = r.readString(); isVip = r.readInt(); rewardCoin = r.readString();
            userNameHref = r.readString();
        }
    }

    public class Response_40067 extends Response {
        public ArrayList<CpGameInfo> cpGameMap;
        public Response_40067(byte[] data) { super(data); }

        protected void read(NetReader r) {
            cpGameMap = r.readList(CpGameInfo::new);
        }
    }

    public class Response_40076 extends Response {
        public String bookName, authorName, description, coverUrl, qrCodeUrl, path, smallAppId;
        public Response_40076(byte[] data) { super(data); }

        protected void read(NetReader r) {
            bookName = r.readString(); authorName = r.readString(); description = r.readString();
            coverUrl = r.readString(); qrCodeUrl = r.readString(); path = r.readString(); smallAppId = r.readString();
        }
    }

    public class Response_40122 extends Response {
        public String title, discount, tip;
        public int price, originalPrice, money, giftMoney;
        public Response_40122(byte[] data) { super(data); }

        /**
         * title, the price and originalPrice ints, the discount and tip strings, then the two
         * balance ints.
         */
        protected void read(NetReader r) {
            title = r.readString(); price = r.readInt(); originalPrice = r.readInt(); discount = r.readString();
            tip = r.readString(); money = r.readInt(); giftMoney = r.readInt();
        }
    }

    public class Response_50037 extends Response {
        public ArrayList<Response_50037_TicketItem> items;
        public Response_50037(byte[] data) { super(data); }

        protected void read(NetReader r) {
            items = r.readList(Response_50037_TicketItem::new);
        }
    }

    public class Response_50037_TicketItem implements Readable {
        public int iD, needCharge;
        public String name, desc, money, endTime, expireTime, extText, couponRemark, couponExtIcon;

        /**
         * The iD int, three strings, the needCharge int, then five strings; money is a string
         * here, not a number.
         */
        public void read(NetReader r) {
            iD = r.readInt(); name = r.readString(); desc = r.readString(); money = r.readString();
            needCharge = r.readInt(); endTime = r.readString(); expireTime = r.readString(); extText = r.readString();
            couponRemark = r.readString(); couponExtIcon = r.readString();
        }
    }

    public class Response_500431 extends Response {
        public Response_500431(byte[] data) { super(data); }
    }

    public class Response_5210 extends Response {
        public Video3TaskInfo video3TaskInfo;
        public Response_5210(byte[] data) { super(data); }

        protected void read(NetReader r) {
            video3TaskInfo = r.readObject(Video3TaskInfo::new);
        }
    }

    public class Response_5231 extends Response {
        public GetTaskRewardVo data;
        public Response_5231(byte[] data) { super(data); }

        protected void read(NetReader r) {
            data = r.readObject(GetTaskRewardVo::new);
        }
    }

    public class Response_5300 extends Response {
        public int money, giftMoney;
        public WelfarePageVo data;
        public Response_5300(byte[] data) { super(data); }

        /**
         * The balances come before the welfare page record.
         */
        protected void read(NetReader r) {
            money = r.readInt(); giftMoney = r.readInt(); data = r.readObject(WelfarePageVo::new);
        }
    }

    public class Response_5301 extends Response {
        public Response_5301(byte[] data) { super(data); }

        /**
         * Lets code create this response without a server body, passing null in place of the
         * bytes.
         */
        public Response_5301() {
            super(null);
        }
    }

    public class Response_5302 extends Response {
        public ArrayList<WelfareSignRewardInfoVo> checkInRewardList;
        public WelfareCenterSignInfoVo welfareCenterSignInfo;
        public Response_5302(byte[] data) { super(data); }

        protected void read(NetReader r) {
            checkInRewardList = r.readList(WelfareSignRewardInfoVo::new);
            welfareCenterSignInfo = r.readObject(WelfareCenterSignInfoVo::new);
        }
    }

    public class Response_5303 extends Response {
        public WelfareSignGetRewardDataVo extRewardData;
        public Response_5303(byte[] data) { super(data); }

        protected void read(NetReader r) {
            extRewardData = r.readObject(WelfareSignGetRewardDataVo::new);
        }
    }

    public class Response_5304 extends Response {
        public int currentDay;
        public ArrayList<DayTaskContent> dayTasks;
        public ArrayList<TaskBookInfo> books;
        public ArrayList<CategoryInfo> categories;
        public Response_5304(byte[] data) { super(data); }

        /**
         * currentDay, then the lists of day tasks, task books and categories; each category is two
         * strings.
         */
        protected void read(NetReader r) {
            currentDay = r.readInt(); dayTasks = r.readList(DayTaskContent::new); books = r.readList(TaskBookInfo::new);
            categories = r.readList(CategoryInfo::new);
        }
    }

    public class Response_5305 extends Response {
        public WelfarePageHeaderVo header;
        public Response_5305(byte[] data) { super(data); }

        protected void read(NetReader r) {
            header = r.readObject(WelfarePageHeaderVo::new);
        }
    }

    public class Response_5307 extends Response {
        public GetTaskRewardVo data;
        public Response_5307(byte[] data) { super(data); }

        /**
         * Same body as Response_5231: one GetTaskRewardVo record.
         */
        protected void read(NetReader r) {
            data = r.readObject(GetTaskRewardVo::new);
        }
    }

    public class Response_6011 extends Response {
        public String vipDeviceGuid;
        public ArrayList<Response_6011_Item> items;
        public Response_6011(byte[] data) { super(data); }

        protected void read(NetReader r) {
            vipDeviceGuid = r.readString(); items = r.readList(Response_6011_Item::new);
        }
    }

    public class Response_6011_Item implements Readable {
        public String deviceGuid, deviceName, lastLoginTime;
        public int mt;
        public boolean isBlock;

        /**
         * mt is an int between deviceName and lastLoginTime, and isBlock is the last value.
         */
        public void read(NetReader r) {
            deviceGuid = r.readString(); deviceName = r.readString(); mt = r.readInt(); lastLoginTime = r.readString();
            isBlock = r.readBoolean();
        }
    }

    public class Response_6660 extends Response {
        public String bookName, bookCover, commentCount, fansCount;
        public Response_6660(byte[] data) { super(data); }

        protected void read(NetReader r) {
            bookName = r.readString(); bookCover = r.readString(); commentCount = r.readString();
            fansCount = r.readString();
        }
    }

    public class Response_6799 extends Response {
        public BaseNdData.Pagination pagination;
        public ArrayList<Response_6799_CommentData> commentDataList;
        public Response_6799(byte[] data) { super(data); }

        /**
         * Page info, then a list whose entries are themselves lists of DataItemList, so each
         * comment block is a list inside a list.
         */
        protected void read(NetReader r) {
            pagination = r.readPagination(); commentDataList = r.readList(Response_6799_CommentData::new);
        }
    }

    public class Response_6799_CommentData implements Readable {
        public ArrayList<DataItemList> dataItemList;

        public void read(NetReader r) {
            dataItemList = r.readList(DataItemList::new);
        }
    }

    public class Response_7001 extends Response {
        public int actionNewStatus;
        public long actionNewCount;
        public String actionNewCountString, message;
        public ArrayList<PortalForm> formList;
        public Response_7001(byte[] data) { super(data); }

        /**
         * actionNewCount is a long, read just before its text form; the forms come last.
         */
        protected void read(NetReader r) {
            actionNewStatus = r.readInt(); actionNewCount = r.readLong(); actionNewCountString = r.readString();
            message = r.readString(); formList = r.readList(PortalForm::new);
        }
    }

    public class Response_7701 extends Response {
        public Response_7701(byte[] data) { super(data); }
    }

    public class Response_80009 extends Response {
        public int newCommentCount, bookSubscribeStatus, intervalChapterNum;
        public boolean hasVoice, hasRobotVoice;
        public String voiceLink, closeLink, inviteFriendsCodeLink;
        public Response_80009(byte[] data) { super(data); }

        protected void read(NetReader r) {
            newCommentCount = r.readInt(); bookSubscribeStatus = r.readInt(); intervalChapterNum = r.readInt();
            hasVoice = r.readBoolean(); hasRobotVoice = r.readBoolean(); voiceLink = r.readString();
            closeLink = r.readString(); inviteFriendsCodeLink = r.readString();
        }
    }

    public class Response_8001 extends Response {
        public String title, buttonAction, focusFormName;
        public int headButton;
        public boolean firstShare;
        public Response_8001_MyReplyInfo unReadReply;
        public ArrayList<PortalForm> formList;
        public byte[] data;
        public Response_8001(byte[] data) { super(data); }

        /**
         * Five values, the reply info, the forms, then readBytes for the raw data.
         * Response_8001_MyReplyInfo's read takes no values of its own.
         */
        protected void read(NetReader r) {
            title = r.readString(); headButton = r.readInt(); buttonAction = r.readString();
            firstShare = r.readBoolean(); focusFormName = r.readString();
            unReadReply = r.readObject(Response_8001_MyReplyInfo::new); formList = r.readList(PortalForm::new);
            // Assigns this class's own data field; the constructor parameter of the same name goes
            // only to the super constructor and does not set it.
            data = r.readBytes();
        }
    }

    public class Response_8001_MyReplyInfo implements Readable {
        public void read(NetReader r) {
        }
    }

    public class Response_8004_Book extends Response {
        public String imgUrl, introduce;
        public Response_8004_Book(byte[] data) { super(data); }

        protected void read(NetReader r) {
            imgUrl = r.readString(); introduce = r.readString();
        }
    }

    public class Response_8100 extends Response {
        public ArrayList<String> errorTypes;
        public Response_8100(byte[] data) { super(data); }

        protected void read(NetReader r) {
            errorTypes = r.readStringList();
        }
    }

    public class Response_9002 extends Response {
        public int isSortAsc;
        public ArrayList<PortalItem_Style7> controls;
        public Response_9002(byte[] data) { super(data); }

        /**
         * isSortAsc is an int flag, and the controls are style 7 rows, each of which can carry a
         * sub-form.
         */
        protected void read(NetReader r) {
            isSortAsc = r.readInt(); controls = r.readList(PortalItem_Style7::new);
        }
    }

    public class RewardItem implements Readable {
        public int reward, ticket;

        public void read(NetReader r) {
            reward = r.readInt(); ticket = r.readInt();
        }
    }

    public class RuleCommon implements Readable {
        public String ruleStr;

        public void read(NetReader r) {
            ruleStr = r.readString();
        }
    }

    public class SearchClassTagInfo implements Readable {
        public String name_, icon;

        public void read(NetReader r) {
            name_ = r.readString(); icon = r.readString();
        }
    }

    public class SearchEndEnter implements Readable {
        public String iconUrl, ndAction;

        public void read(NetReader r) {
            iconUrl = r.readString(); ndAction = r.readString();
        }
    }

    public class ShelfAdInfo implements Readable {
        public int shelfAdInfoAdPositionId;
        public boolean isShowDelAd;
        public String delAdUrl;

        /**
         * The ad position id is an int read before the flag and the link.
         */
        public void read(NetReader r) {
            shelfAdInfoAdPositionId = r.readInt(); isShowDelAd = r.readBoolean(); delAdUrl = r.readString();
        }
    }

    public class ShopBanner implements Readable {
        public int recommendId, linkType;
        public String name, linkUrl, imgUrl;

        /**
         * recommendId, name, linkType, linkUrl, imgUrl: the name comes between the two ints.
         */
        public void read(NetReader r) {
            recommendId = r.readInt(); name = r.readString(); linkType = r.readInt(); linkUrl = r.readString();
            imgUrl = r.readString();
        }
    }

    public class ShopGoods implements Readable {
        public int recommendId;
        public String newGoodsId, platform;

        public void read(NetReader r) {
            recommendId = r.readInt(); newGoodsId = r.readString(); platform = r.readString();
        }
    }

    public class SignInfo implements Readable {
        public int gain;

        public void read(NetReader r) {
            gain = r.readInt();
        }
    }

    public class SignPushInfo implements Readable {
        public int id, template;
        public String title, titleColor, subTitle, subTitleColor, rightImg, backgroundImg, link;

        /**
         * Two ints, id then template, then seven strings ending with the link. Response_1304 reads
         * this record after its open flag.
         */
        public void read(NetReader r) {
            id = r.readInt(); template = r.readInt(); title = r.readString(); titleColor = r.readString();
            subTitle = r.readString(); subTitleColor = r.readString(); rightImg = r.readString();
            backgroundImg = r.readString(); link = r.readString();
        }
    }

    public class SpeedDescriptionInfo implements Readable {
        public String description;

        public void read(NetReader r) {
            description = r.readString();
        }
    }

    public class TabRecommendResponse extends Response {
        public boolean isShow;
        public TabRecommendResponse_TabInfo tabInfo;
        public TabRecommendResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            isShow = r.readBoolean(); tabInfo = r.readObject(TabRecommendResponse_TabInfo::new);
        }
    }

    public class TabRecommendResponse_TabInfo implements Readable {
        public long utcDateTimeStamp;
        public String href, img, sensorsData;

        /**
         * The timestamp is a long and comes first, before three strings.
         */
        public void read(NetReader r) {
            utcDateTimeStamp = r.readLong(); href = r.readString(); img = r.readString(); sensorsData = r.readString();
        }
    }

    public class TagItem implements Readable {
        public int index, tagType;
        public String tagName, tagAction, activityLink, sensorsData;
        public TagItem_Color colorDay;

        /**
         * The index and tagType ints are separated by tagName, and the color record of three
         * strings comes last.
         */
        public void read(NetReader r) {
            index = r.readInt(); tagName = r.readString(); tagType = r.readInt(); tagAction = r.readString();
            activityLink = r.readString(); sensorsData = r.readString(); colorDay = r.readObject(TagItem_Color::new);
        }
    }

    public class TagItem_Color implements Readable {
        public String bgColor, fontColor, cornerImg;

        public void read(NetReader r) {
            bgColor = r.readString(); fontColor = r.readString(); cornerImg = r.readString();
        }
    }

    public class TaskBookInfo implements Readable {
        public String imgLocalSrc;

        public void read(NetReader r) {
            imgLocalSrc = r.readString();
        }
    }

    public class TopClassifyInfoDto implements Readable {
        public String caption, newBookNum, newBookHref;
        public int captionType;
        public ArrayList<ClassifyInfoDto> classifyInfoList;

        /**
         * captionType is an int between caption and newBookNum, and each classify entry is three
         * strings.
         */
        public void read(NetReader r) {
            caption = r.readString(); captionType = r.readInt(); newBookNum = r.readString();
            newBookHref = r.readString(); classifyInfoList = r.readList(ClassifyInfoDto::new);
        }
    }

    public class TopicQuickItem implements Readable {
        public int topicId;
        public String topicName, title, icon, detailActionUrl;

        public void read(NetReader r) {
            topicId = r.readInt(); topicName = r.readString(); title = r.readString(); icon = r.readString();
            detailActionUrl = r.readString();
        }
    }

    public class TopicQuickResponse extends Response {
        public ArrayList<TopicQuickItem> topics;
        public TopicQuickResponse(byte[] data) { super(data); }

        protected void read(NetReader r) {
            topics = r.readList(TopicQuickItem::new);
        }
    }

    public class UserAssetItem implements Readable {
        public String url, title;

        public void read(NetReader r) {
            url = r.readString(); title = r.readString();
        }
    }

    public class UserBasicInfo implements Readable {
        public long userId;
        public String nick, headUrl;

        public void read(NetReader r) {
            userId = r.readLong(); nick = r.readString(); headUrl = r.readString();
        }
    }

    public class UserGiftInfo implements Readable {
        public String img;
        public int num;

        public void read(NetReader r) {
            img = r.readString(); num = r.readInt();
        }
    }

    public class UserInfo implements Readable {
        public String nick, headImg, headFrameUrl, backGroundImg, expImg, introduction;
        public int vipLv, isVip, sex, weekReadTime, rank;
        public boolean isFollow, isMyself;
        public float rankPercent;

        /**
         * Five strings, the vipLv, isVip and sex ints, introduction, two flags, then the
         * weekReadTime and rank ints and rankPercent as a float. introduction is read ninth,
         * though it is declared last among the strings.
         */
        public void read(NetReader r) {
            nick = r.readString(); headImg = r.readString(); headFrameUrl = r.readString();
            backGroundImg = r.readString(); expImg = r.readString(); vipLv = r.readInt(); isVip = r.readInt();
            sex = r.readInt(); introduction = r.readString(); isFollow = r.readBoolean(); isMyself = r.readBoolean();
            weekReadTime = r.readInt(); rank = r.readInt(); rankPercent = r.readFloat();
        }
    }

    public class Video3TaskDetail implements Readable {
        public int id, taskGainType, getGiftNum, getJiFen;
        public boolean hasFinished, hasGetReward;

        public void read(NetReader r) {
            id = r.readInt(); taskGainType = r.readInt(); getGiftNum = r.readInt(); getJiFen = r.readInt();
            hasFinished = r.readBoolean(); hasGetReward = r.readBoolean();
        }
    }

    public class Video3TaskInfo implements Readable {
        public String title, subTitle, description, message, link, readTaskRule, sensorsData;
        public int progress, progressAll, balanceMoney, balanceGift, balanceJiFen;
        public ArrayList<Video3TaskDetail> taskItemList;

        /**
         * Seven strings, five ints, then the task list, each entry of which is four ints followed
         * by two flags.
         */
        public void read(NetReader r) {
            title = r.readString(); subTitle = r.readString(); description = r.readString(); message = r.readString();
            link = r.readString(); readTaskRule = r.readString(); sensorsData = r.readString(); progress = r.readInt();
            progressAll = r.readInt(); balanceMoney = r.readInt(); balanceGift = r.readInt();
            balanceJiFen = r.readInt(); taskItemList = r.readList(Video3TaskDetail::new);
        }
    }

    public class VipDto implements Readable {
        public String paySource;
        public StoreSvipDto vipItem;

        public void read(NetReader r) {
            paySource = r.readString(); vipItem = r.readObject(StoreSvipDto::new);
        }
    }

    public class WatchVideoDelAdVo implements Readable {
        public String remark, adNdaction;
        public long noAdEndTime;
        public int exposureNum;

        /**
         * noAdEndTime is a long between remark and exposureNum, and adNdaction is read last.
         */
        public void read(NetReader r) {
            remark = r.readString(); noAdEndTime = r.readLong(); exposureNum = r.readInt(); adNdaction = r.readString();
        }
    }

    public class WatchVideoItem implements Readable {
        public int taskId, canReceivePoints, notReceivePoints;
        public String link, readTaskCondition;
        public boolean hasGetReward;

        /**
         * taskId, two strings, two ints, then hasGetReward.
         */
        public void read(NetReader r) {
            taskId = r.readInt(); link = r.readString(); readTaskCondition = r.readString();
            canReceivePoints = r.readInt(); notReceivePoints = r.readInt(); hasGetReward = r.readBoolean();
        }
    }

    public class WholeBookBuy implements Readable {
        public String price, originalPrice, description;

        /**
         * The prices are strings here, not ints as in Response_40122.
         */
        public void read(NetReader r) {
            price = r.readString(); originalPrice = r.readString(); description = r.readString();
        }
    }
}
