package com.tormelin.share.dto;

/**
 * A WeChat mini program to share: which program and page, and the card's title, text and picture.
 */
public class MiniProgramData {
	public String appId;
	public String path;
	public String title;
	public String description;
	public String imageUrl;
	public int type;

	/** The int is not used. */
	public MiniProgramData(int unused) {
	}
}
