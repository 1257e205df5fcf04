package com.ValbeRen.Khawatr.models;

/**
 * One feed post: its id, picture URL, creation date, favourite flag ("1" marks a favourite) and
 * sorting id (creation time in epoch seconds).
 */
public class FacebookData {
	private String id;
	private String picture;
	private String createdTime;
	private String fvrtID;
	private int sortingId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getFvrtID() {
		return fvrtID;
	}

	public void setFvrtID(String fvrtID) {
		this.fvrtID = fvrtID;
	}

	public int getSortingId() {
		return sortingId;
	}

	public void setSortingId(int sortingId) {
		this.sortingId = sortingId;
	}
}
