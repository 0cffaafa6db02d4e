package com.tormelin.zone.adapter;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.StyleMoreObserver;
import com.tormelin.zone.style.StylePagination;
import com.tormelin.zone.style.view.StyleLayout;

/**
 * Footer row of a form that has more pages: href is the page's url, pagination the pages loaded so
 * far. With autoLoad the next page is asked for as soon as the footer shows.
 */
public class FormFoot {
    public ProtocolData.PortalForm portalForm;
    public boolean autoLoad;
    public StyleLayout hostView;
    public String href;
    public StyleMoreObserver moreObserver;
    public StylePagination pagination = new StylePagination();
    public StyleAdapter groupable;
}
