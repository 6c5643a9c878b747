// Stand-in for the Umeng social SDK's BaseShareContent: what is shared to one platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

	private UMImage shareImage;
	private String targetUrl;
	private String title;
	private String shareContent;

	public abstract SHARE_MEDIA getTargetPlatform();

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	public UMImage getShareImage() {
		return shareImage;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public String getShareContent() {
		return shareContent;
	}
}
