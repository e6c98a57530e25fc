package com.daldadex.jiuding.entity;

import java.util.ArrayList;

public class ItemGroup {
	long groupId; //　组id
	String groupName; //　组名称
	/**
	 * This is a raw list held by reference, so setItems and getItems share the caller's list. It
	 * is null until setItems is called.
	 */
	ArrayList items;//  item数组
	
	/**
	 * @return the groupId
	 */
	public long getGroupId() {
		return groupId;
	}
	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * @param items the items to set
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}
	/**
	 * @return the items
	 */
	public ArrayList getItems() {
		return items;
	}
	
	
	
}
