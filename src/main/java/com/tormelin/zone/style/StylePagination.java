/*
 * A pagination record for one tab of a style page, adding the tab index, list button action, page
 * url and the FormView being filled to the inherited paging counts.
 */
package com.tormelin.zone.style;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.zone.style.view.FormView;

public class StylePagination extends BaseNdData.Pagination {

    public int tabIndex;

    public boolean isSpecify = false;

    public String listButtonAction;

    /**
     * Url of the page whose forms are paged.
     */
    public String href;

    public FormView formView;

    @Override
    public String toString() {
        // href and formView are left out of this string.
        return "ExtendPagination [tabIndex=" + tabIndex + ", isSpecify=" + isSpecify + ", listButtonAction="
                + listButtonAction + ", recordNum=" + recordNum + ", pageSize=" + pageSize + ", pageIndex=" + pageIndex
                + ", pageNum=" + pageNum + "]";
    }


}
