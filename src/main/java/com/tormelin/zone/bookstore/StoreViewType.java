/*
 * Maps a list header's style string to an int view type, and that view type to a new row holder.
 * fromStyle parses a letter and a number into the letter's base plus the number. hasTopBar uses
 * fromStyle to detect the S5, S51 and S52 banner styles. createViewHolder switches on the result
 * and also handles the fixed small or negative types of non-list rows. The bases are 128 and 64
 * apart, so A numbers must stay below 128 and H numbers below 64 to keep view types distinct.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;

/**
 * View types of the book store rows. A list's header style ("A6", "H3", "S14") gives the view
 * type of its rows: the style letter's base (A 256, H 384, S 448) plus its number.
 */
public class StoreViewType {

    public static final int EMPTY = 0;
    public static final int HEAD = 1;
    public static final int FOOT = 3;
    public static final int DIVIDER = 4;
    public static final int VIP = 5;
    public static final int WRAP = 6;
    /**
     * Negative, to keep them away from the ranges that ordinary styles parse to.
     */
    public static final int AUTHOR_HEAD = -101;
    public static final int END_RECOMMEND_HEAD = -145;

    public static final int BASE_A = 256;
    public static final int BASE_H = 384;
    public static final int BASE_S = 448;

    public static final int A1 = BASE_A + 1;
    public static final int A2 = BASE_A + 2;
    public static final int A5 = BASE_A + 5;

    /**
     * The view type of a style; EMPTY for a style of another letter or without a number.
     */
    public static int fromStyle(String style) {
        // A lone letter such as "A" has no number and returns EMPTY before any parsing.
        if (TextUtils.isEmpty(style) || style.length() < 2)
            return EMPTY;

        int base;
        // Lowercase letters count too: "h3" gives 384 + 3 = 387, the same as "H3".
        switch (Character.toUpperCase(style.charAt(0))) {
            case 'A':
                base = BASE_A;
                break;
            case 'H':
                base = BASE_H;
                break;
            case 'S':
                base = BASE_S;
                break;
            default:
                return EMPTY;
        }
        try {
            // The text after the letter is trimmed and then parsed. "S14" gives 448 + 14 = 462 and
            // "A 6" gives 262. "Ax" throws NumberFormatException and falls through to EMPTY.
            return base + Integer.parseInt(style.substring(1).trim());
        } catch (NumberFormatException e) {
            return EMPTY;
        }
    }

    /**
     * Banner styles are drawn under the store's top bar.
     */
    public static boolean hasTopBar(ProtocolData.BookListViewDto dto) {
        if (dto == null || dto.header == null)
            return false;

        int viewType = fromStyle(dto.header.style);
        // Only S5, S51 and S52 count, that is types 453, 499 and 500. Any other style, or a style
        // that does not parse, gives false.
        return viewType == BASE_S + 5 || viewType == BASE_S + 51 || viewType == BASE_S + 52;
    }

    /**
     * The holder of a row's view type; null when none shows it.
     */
    public static BookStoreChannelAdapter.ViewHolder createViewHolder(Context context, int viewType) {
        // Some types share a holder: A6 and A8, A10 and A11, and A12 and S18. Any type not listed,
        // EMPTY included, returns null, so callers must handle a missing holder.
        switch (viewType) {
            case HEAD:
                return new BookStoreHeadViewHolder(context);
            case FOOT:
                return new BookStoreFootViewHolder(context);
            case DIVIDER:
                return new BookStoreDividerViewHolder(context);
            case VIP:
                return new BookStoreVipViewHolder(context);
            case WRAP:
                return new BookStoreWrapViewHolder(context);
            case AUTHOR_HEAD:
                return new AuthorPageHeadViewHolder(context);
            case END_RECOMMEND_HEAD:
                return new BookStoreEndRecommendHeadViewHolder(context);
            case BASE_A + 1:
                return new BookStoreA1ItemViewHolder(context);
            case BASE_A + 2:
                return new BookStoreA2ItemViewHolder(context);
            case BASE_A + 3:
                return new BookStoreA3ItemViewHolder(context);
            case BASE_A + 4:
                return new BookStoreA4ItemViewHolder(context);
            case BASE_A + 5:
                return new BookStoreA5ItemViewHolder(context);
            case BASE_A + 6:
            case BASE_A + 8:
                return new BookStoreA6ViewHolder(context);
            case BASE_A + 7:
                return new BookStoreA7ViewHolder(context);
            case BASE_A + 9:
                return new BookStoreA9ViewHolder(context);
            case BASE_A + 10:
            case BASE_A + 11:
                return new BookStoreA10ViewHolder(context);
            case BASE_A + 12:
            case BASE_S + 18:
                return new BookStoreA12ViewHolder(context);
            case BASE_A + 15:
                return new BookStoreA15ViewHolder(context);
            case BASE_A + 16:
                return new BookStoreA16ViewHolder(context);
            case BASE_H + 1:
                return new BookStoreH1ViewHolder(context);
            case BASE_H + 2:
                return new BookStoreH2ViewHolder(context);
            case BASE_H + 3:
                return new BookStoreH3ViewHolder(context);
            case BASE_H + 4:
                return new BookStoreH4ViewHolder(context);
            case BASE_H + 5:
                return new BookStoreH5ViewHolder(context);
            case BASE_H + 6:
                return new BookStoreH6ViewHolder(context);
            case BASE_H + 7:
                return new BookStoreH7ViewHolder(context);
            case BASE_S + 1:
                return new BookStoreS1ViewHolder(context);
            case BASE_S + 2:
                return new BookStoreS2ViewHolder(context);
            case BASE_S + 5:
                return new BookStoreS5ViewHolder(context);
            case BASE_S + 51:
                return new BookStoreS51ViewHolder(context);
            case BASE_S + 52:
                return new BookStoreS52ViewHolder(context);
            case BASE_S + 6:
                return new BookStoreS6ViewHolder(context);
            case BASE_S + 14:
                return new BookStoreS14ViewHolder(context);
            case BASE_S + 15:
                return new BookStoreS15ViewHolder(context);
            case BASE_S + 16:
                return new BookStoreS16ViewHolder(context);
            case BASE_S + 17:
                return new BookStoreS17ViewHolder(context);
            default:
                return null;
        }
    }
}
