package com.ValbeRen.Khawatr.util;

public class Constant {
	/**
	 * Graph API base URL; it ends with a slash, so paths are appended directly. The system
	 * property fbPageURL points it elsewhere, e.g. at a Graph stand-in on this machine.
	 */
	public static final String fbPageURL

			= System.getProperty("fbPageURL", "https://graph.facebook.com/YOUR_PAGE_ID/");
}
