// Stand-in for the Sina Weibo SDK's IWeiboShareAPI (the app only declares a field of this type).
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
}
