package com.tormelin.zone;

import com.tormelin.common.view.PagerTabIndicator;
import com.tormelin.frame.BindDataWarn;
import com.tormelin.netprotocol.ProtocolData;

/**
 * One channel tab of the book store and its page.
 */
public class BookStoreFrame extends PagerTabIndicator.PagerTab {

	public final ProtocolData.ChannelDto channel;
	public int schemeId;
	/**
	 * The next bind loads the channel from the server rather than the cache.
	 */
	public boolean forceRefresh;
	/**
	 * Built from a server response rather than the cache.
	 */
	public boolean fromNetwork;
	public long bindStartNanos;

	public BookStoreFrame(ProtocolData.ChannelDto channel) {
		super(channel == null ? null : channel.channelName);
		this.channel = channel;
	}

	/**
	 * The name the channel's requests are reported under.
	 */
	public String getTrackName() {
		return title == null ? "" : title.toString();
	}

	public void onBindStart() {
		bindStartNanos = System.nanoTime();
	}

	/**
	 * Reports a slow bind of the channel's page.
	 */
	public void onBindEnd() {
		BindDataWarn.checkBindTime(bindStartNanos, "BookStoreFrame:" + getTrackName());
	}
}
