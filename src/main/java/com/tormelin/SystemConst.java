/*
 * Holds app-wide constants and a set of mutable values loaded from resources. The *Copy fields
 * mirror PackCompatConfig fields, but their initializers run only once, when this class is first
 * loaded, so they hold whatever PackCompatConfig had at that moment. refreshConfig copies them
 * again and loads the resource-based URLs, class names and versions. It must run after
 * PackCompatConfig.initConfig and before any code reads these fields.
 */
package com.tormelin;

import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;

public class SystemConst {
    /**
     * PackCompatConfig.appendClientParams sends this as the "mt" query parameter.
     */
    public static final String mtCode = "4";
    public static final String smsScheme = "sms:";
    public static final String smsBodyPrefix = "body=";

    public static final String catalogCacheName = "CatalogCache1";

    public static final String checkBookUpdatePath = "/UpdaterService/ResUpdater/request.ashx?domain=checkbookupdate";

    // 应用升级网址
    public static String appUpdateUrl;
    // 关于我们网址
    public static String aboutUsUrl;
    // 退款政策网址
    public static String refundPolicyUrl;
    public static final String blankPageUrl = "about:blank";

    public static final String platformCodeAlt = "3";

    public static final String mtCodeDefault = mtCode;
    public static final String kindleFireModel = "Kindle Fire";
    public static final String modelM040 = "M040";
    public static final String modelM351 = "M351";
    public static final String modelM032 = "M032";
    public static final String htc802Model = "HTC 802";
    public static final String mi1ScModel = "MI 1SC";
    public static final String galaxyS2Model = "GT-I9200";
    public static final String galaxyNote3Model = "SM-N9109W";
    public static final String galaxyNote2Model = "SM-N7507";
    public static final String pushAppIdA = "PUSH_APP_ID_A";
    public static final String pushAppIdB = "PUSH_APP_ID_B";

    public static String rootBookClass;
    public static String gameClass;
    public static String bookGameClassPath;

    /**
     * Read from resources at class load, so resources must be reachable before this class is first
     * used. smileyImageZipUrl is joined from it at that same moment and does not follow later
     * changes to defaultBaseImgUrl.
     */
    public static String defaultBaseImgUrl = ResourceExtractor.getString(R.string.default_base_img_url);
    public static final String smileyImageZipPath = "/resource/smiley_image.zip";
    public static String smileyImageZipUrl = defaultBaseImgUrl + smileyImageZipPath;

    /**
     * A snapshot taken at class load, which stays 0 or null if initConfig has not run by then,
     * until refreshConfig copies the values again.
     */
    public static int clientProidCopy = PackCompatConfig.clientProid;
    public static String apiUrlHeadCopy = PackCompatConfig.apiUrlHead;
    public static long clientAppIdCopy = PackCompatConfig.clientAppId;
    public static int clientAppLanCopy = PackCompatConfig.clientAppLan;

    public static final String emptyPlaceholderA = "";

    public static final String emptyPlaceholderB = "";

    /**
     * webApiVersion and configVersion keep these defaults until refreshConfig loads VER_WEB_API
     * and config_ver.
     */
    public static int webApiVersion = 0;

    public static String configVersion = "1";

    public static final String[] smileyHashKeys = {"0F224B212E3A404098EBDB61CAA79804", "1B49D2C733BA49D195F21BF69B0F354F", "1C2D85268E8A4EAD8D45C7014EF62F75",
            "2FACACD15F224A36B140C263E62C1A31", "3C19D53124714CD3BEA580580909CC0B", "8B2EF1ACA7244D8E8FD93606808E1898", "9AEB4E5D3B36400EB0CD1A52EA5D1812",
            "23F9ED791394425BA316D6B35072ECA7", "34ED6DF271934286BB689DE8F94DEDB6"};

    // 应用升级用域名
    public static String upgradeBaseUrl = "https://upgrade.books.example";

    public static String dingtalkAppIdCopy = PackCompatConfig.dingtalkAppId;

    public static boolean isShowChapterPriseCopy = PackCompatConfig.isShowChapterPrise;

    public static String readSearchUrlCopy = PackCompatConfig.readSearchUrl;

    public static String lazyerCopy = PackCompatConfig.lazyer;

    public static int defaultMode = 1;

    /**
     * Copies the PackCompatConfig values again and reloads every resource-backed field. It can be
     * called again later to pick up new PackCompatConfig values.
     */
    public static void refreshConfig() {
        isShowChapterPriseCopy = PackCompatConfig.isShowChapterPrise;

        readSearchUrlCopy = PackCompatConfig.readSearchUrl;

        lazyerCopy = PackCompatConfig.lazyer;
        dingtalkAppIdCopy = PackCompatConfig.dingtalkAppId;

        clientProidCopy = PackCompatConfig.clientProid;
        apiUrlHeadCopy = PackCompatConfig.apiUrlHead;
        clientAppIdCopy = PackCompatConfig.clientAppId;
        clientAppLanCopy = PackCompatConfig.clientAppLan;

        appUpdateUrl = ResourceExtractor.getString(R.string.url_app_update);
        aboutUsUrl = ResourceExtractor.getString(R.string.url_about_us);
        refundPolicyUrl = ResourceExtractor.getString(R.string.url_refund_policy);


        rootBookClass = ResourceExtractor.getString(R.string.root_book_class);
        gameClass = ResourceExtractor.getString(R.string.game_class);
        // Joined with "/", so root_book_class "a" and game_class "b" give "a/b".
        bookGameClassPath = rootBookClass + "/" + gameClass;

        webApiVersion = ResourceExtractor.getInteger(R.integer.VER_WEB_API);

        configVersion = ResourceExtractor.getString(R.string.config_ver);

        // 添加需要替换的URL
        Utils.setUrlReplacements(ResourceExtractor.getString(R.string.proxy_replace_url));
    }

}
