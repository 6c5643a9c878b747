// Stand-in for the Umeng social SDK's SHARE_MEDIA: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	TENCENT, QZONE, WEIXIN, WEIXIN_CIRCLE, QQ, SINA, SMS
}
