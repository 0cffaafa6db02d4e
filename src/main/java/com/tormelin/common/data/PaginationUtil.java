/*
 * Writes paging parameters into a request and recognizes the result codes that mark an invalid
 * session.
 */
package com.tormelin.common.data;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.netreader.NetWriter;

public final class PaginationUtil {
    public PaginationUtil() {
    }

    public static void appendPagination(BaseNdData.Pagination paginationInfo, NetWriter netWriter) {
        if (netWriter != null) {
            // With no pagination info, page 1 and a size of 20 are sent.
            if (paginationInfo == null) {
                netWriter.append("pi", 1);
                netWriter.append("ps", 20);
            } else {
                // pi is sent as pageIndex + 1, so index 0 goes out as 1, the same value used when
                // there is no pagination.
                netWriter.append("pi", paginationInfo.pageIndex + 1);
                netWriter.append("ps", paginationInfo.pageSize);
            }

        }
    }

    public static boolean isSessionInvalidCode(int resultCode) {
        return resultCode == 8001 || resultCode == 103;
    }
}
