package com.ralmetix.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay categories (one per pay type) and the channels through which each one pays.
 */
public class PayConfigs {
	public final List<Category> categories = new ArrayList<>();

	public static class Category {
		public int id;
		public String name;
		public int payType;
		public List<Channel> channels = new ArrayList<>();
	}

	public static class Channel {
		public int PayId;
		public int PayType;
	}
}
