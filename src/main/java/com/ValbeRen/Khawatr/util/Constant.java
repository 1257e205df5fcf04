package com.ValbeRen.Khawatr.util;

public class Constant {
	/**
	 * Graph API base URL; it ends with a slash, so paths are appended directly.
	 */
	public static final String fbPageURL

			= "https://graph.facebook.com/YOUR_PAGE_ID/";
}
