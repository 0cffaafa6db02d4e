/*
 * Builds a ProtocolData.DtoResult from a raw book list or from a 141 or 149 response. The
 * list-only overload does the shared work, and the response overloads then overwrite resultState.
 */
package com.tormelin.dto;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/** Turns the book-list responses into the DtoResult that the book-list views page through. */
public class DtoResultConverter {

    public static ProtocolData.DtoResult convert(ArrayList<ProtocolData.BookListViewDto> bookList) {
        ProtocolData.DtoResult result = new ProtocolData.DtoResult();
        // The list-only form reports 10000; the response overloads replace it with the response's
        // state, or 0 when the response is null.
        result.resultState = 10000;
        result.bookList = bookList != null ? bookList : new ArrayList<>();
        if (!result.bookList.isEmpty()) {
            // The skip for the next page comes from the last book, so an empty list leaves skip at
            // its default.
            result.skip = result.bookList.get(result.bookList.size() - 1).skip;
        }
        return result;
    }

    public static ProtocolData.DtoResult convert(ProtocolData.Response141 response) {
        ProtocolData.DtoResult result = convert(response == null ? null : response.bookList);
        result.resultState = response == null ? 0 : response.resultState;
        result.vip = response == null ? null : response.vip;
        return result;
    }

    /** The author page response: its page of the author's books. */
    public static ProtocolData.DtoResult convert(ProtocolData.Response149 response) {
        ProtocolData.DtoResult result = convert(response == null ? null : response.bookList);
        result.resultState = response == null ? 0 : response.resultState;
        return result;
    }
}
