package com.daldadex.jiuding.entity;

import com.daldadex.jiuding.state.ErrorMessages;

public class ResourceInfo {
	long resourceId; //　资源id
	long resourceType; //　资源类型
	String resourceTitle; //　名称
	String resourceUrl;
	
	/**
	 * @return the resourceId
	 */
	public long getResourceId() {
		return resourceId;
	}
	/**
	 * @param resourceId the resourceId to set
	 */
	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}
	/**
	 * @param resourceTitle the resourceTitle to set
	 */
	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}
	/**
	 * @return the resourceTitle
	 */
	public String getResourceTitle() {
		return resourceTitle;
	}
	/**
	 * @param resourceType the resourceType to set
	 */
	public void setResourceType(long resourceType) {
		this.resourceType = resourceType;
	}
	public void setResourceUrl(String url) {
		if (url == null || url == "" || url.length()<= 0){
			resourceUrl = "";
			return;
		}
		else if (url.contains("http://")) {
			resourceUrl = url;
			return;
		}
		else {
			resourceUrl = ErrorMessages.buildJdUrl(url.substring(1));
		}


	}
	/**
	 * @return the resourceUrl
	 */
	public String getResourceUrl() {
		return resourceUrl;
	}
	
	
	
	
}
