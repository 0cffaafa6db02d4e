package com.ralmetix.util;

import com.ralmetix.app.PayAgent;
import com.ralmetix.app.PayServiceHelper;
import com.ralmetix.protocol.base.PayConst;

import java.util.List;

/**
 * The pay configuration of this device: a category for each pay agent the device supports, paying
 * through a channel of its own code.
 */
public class PayConfigReader {
	private static final PayConfigReader INSTANCE = new PayConfigReader();

	private volatile PayConfigs configs;

	public static PayConfigReader getInstance() {
		return INSTANCE;
	}

	public synchronized void load() {
		PayConfigs loaded = new PayConfigs();
		for (PayAgent agent : PayServiceHelper.getAgents()) {
			if (!agent.isDeviceSupport()) {
				continue;
			}
			PayConfigs.Category category = new PayConfigs.Category();
			category.id = agent.getPayCode();
			category.payType = agent.getPayCode();
			category.name = PayConst.getPayTypeName(agent.getPayCode());
			PayConfigs.Channel channel = new PayConfigs.Channel();
			channel.PayId = agent.getPayCode();
			channel.PayType = agent.getPayCode();
			category.channels.add(channel);
			loaded.categories.add(category);
		}
		configs = loaded;
	}

	public List<PayConfigs.Category> getCategories() {
		if (configs == null) {
			load();
		}
		return configs.categories;
	}

	public PayConfigs.Category getCategory(int payType) {
		for (PayConfigs.Category category : getCategories()) {
			if (category.payType == payType) {
				return category;
			}
		}
		return null;
	}

	/** The first channel of the category, or of the fallback pay type when it has none. */
	public PayConfigs.Channel getChannel(int payType, int fallbackPayType) {
		PayConfigs.Category category = getCategory(payType);
		if (category == null || category.channels.isEmpty()) {
			category = getCategory(fallbackPayType);
		}
		return category == null || category.channels.isEmpty() ? null : category.channels.get(0);
	}
}
