/*
 * Maps the protocol's int codes to enums, each holding its code in value. Most lookups scan
 * values() for a matching code and return null when none matches. MockType falls back to NONE
 * instead, and SelectModel treats any nonzero code as MULTIPLE. ShowRightLabel tests bit flags
 * inside a mark.
 */
package com.tormelin.netprotocol;

/**
 * Constants of the protocol: the int values that forms, items and ndaction parameters carry.
 */
public class NdDataConst {

    public enum AlignType {
        LEFT(0), CENTER(1), RIGHT(2);

        public final int value;

        AlignType(int value) {
            this.value = value;
        }

        /**
         * Example: 1 gives CENTER, 3 gives null.
         */
        public static AlignType toAlignType(int value) {
            for (AlignType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum AnimateType {
        TO_LEFT(1), TO_RIGHT(2), TO_TOP(3), TO_BOTTOM(4);

        public final int value;

        AnimateType(int value) {
            this.value = value;
        }
    }

    /** Form styles; a form of style N holds ProtocolData.PortalItem_StyleN items. */
    public enum FormStyle {
        WIN_AD(1), TOP_IMG(2), TOP_TXT(3), WIN_MIX(4), OPT_WIDGET_BUTTON(7), DETAIL_BOTTOM_ACTIONS(8), COMMENT(9),
        LINEAR_SCROLLING(13), STYLE_82(82), STYLE_100(100), STYLE_122(122);

        public final int value;

        FormStyle(int value) {
            this.value = value;
        }

        /**
         * Codes are sparse: 13 gives LINEAR_SCROLLING, while 5 or 6 give null.
         */
        public static FormStyle toFormStyle(int value) {
            for (FormStyle style : values()) {
                if (style.value == value) {
                    return style;
                }
            }
            return null;
        }
    }

    /** The readuserdo_type parameter of the readuserdo ndaction. */
    public enum FrameUserDoType {
        FLOWER(1), EGG(2), FAVORITE(3), COMMEND(4), SNOOTY(5), CHAPTER(6), BATCH(7), MONTHPAYMENT(8), AUTO_PAY(9),
        COMMENT(10), OUTER_COMMENT(11), REVERT_COMMENT(12), REVERT_REVERT(13), COMMENT_NEW(14), REWARD_COMMENT(15),
        REWARD(16), TICKET(17), HASTEN(18), SEND_PRESENT(19), SEND_GIFT(20), SGIN_IN(21), FEEDBACK(22),
        USER_DO_REPORT(23), SEARCH_FILTER(24), GET_CM_CONTENT(25), OUTER_UP(26), OUTER_SX(27), CHAPTER_EPUB(28),
        READ_EPUB(29), DOWNLOAD_EPUB(30), CARTOON_BATCH_BUY(31), CARTOON_CATEGORY(32), CARTOON_CATEGORY_U17(33);

        public final int value;

        FrameUserDoType(int value) {
            this.value = value;
        }

        /**
         * The parameter arrives as text and BaseNdData.parseInt converts it before matching; "15"
         * gives REWARD_COMMENT.
         */
        public static FrameUserDoType toFrameUserDoType(String value) {
            int type = BaseNdData.parseInt(value);
            for (FrameUserDoType userDoType : values()) {
                if (userDoType.value == type) {
                    return userDoType;
                }
            }
            return null;
        }
    }

    public enum MockType {
        NONE(0), DETAIL_RPRCO(1), DETAIL_COMMENT_REWARD(2);

        public final int value;

        MockType(int value) {
            this.value = value;
        }

        public static MockType toMockType(int value) {
            for (MockType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Unknown codes fall back to NONE, so callers need no null check.
            return NONE;
        }
    }

    public enum SelectModel {
        RADIO, MULTIPLE;

        public static SelectModel toSelectModel(int value) {
            // Only 0 is RADIO; 1, 2 or -1 all give MULTIPLE.
            return value == 0 ? RADIO : MULTIPLE;
        }
    }

    /** A label mark is a set of bit flags. */
    public static class ShowRightLabel {
        public static boolean is(int mark, int flag) {
            // True only when every bit of flag is set in mark: mark 6 with flag 2 is true, with
            // flag 5 false since 6 & 5 is 4. A flag of 0 is always true.
            return (mark & flag) == flag;
        }
    }
}
