/*
 * Wraps the Umeng social SDK and the Sina Weibo SDK for one Activity. The initShared overloads
 * store the title, text, link and image, register the WeChat, WeChat Moments and QQ handlers, and
 * set their share content. openShare shows the SDK's own share board, while openCustomShareView
 * shows a bottom popup whose buttons post to a platform, authorize and upload to Weibo, or hand
 * off to email, SMS or the clipboard. The popup actions and the Weibo upload read the fields that
 * initShared stores, so initShared must run first for them to carry any content. The host must
 * forward onActivityResult to dealOnActivityResult so SSO logins can finish, and doOauthVerify
 * runs a separate login flow that can also fetch the user's profile.
 */
package com.android.app.sheying.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.app.sheying.R;
import com.android.app.sheying.activities.BaseActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.utils.DeviceUtil;
import com.utils.LogUtils;
import com.utils.SharedPreferencesHelper;

import java.util.Map;
import java.util.Set;

/**
 * 分享工具类
 *
 */
public class ShareUtils {
	/**
	 * A new popup is created on each openCustomShareView call, and the button listener dismisses
	 * whichever popup was created last.
	 */
	private PopupWindow popup ;
	
	/**
	 * The host Activity, passed to the SDK handlers, resource lookups, intents and window dimming.
	 */
	Activity activity=null;
	
	public ShareUtils(Activity activity){
		this.activity=activity;
	}
	
	private IWeiboShareAPI mWeiboShareAPI;
	
	/**
	 * Assigned by sinaAuthInfo(). dealOnActivityResult forwards results to it only after it has
	 * been set.
	 */
	private SsoHandler mSsoHandler;
	
	// 微信
	public static final String wx_appId = "YOUR_WX_APP_ID";
	public static final String wx_appSecret = "YOUR_WX_APP_SECRET";
	public static final int ReqCode_MyFriends = 4001;
	
	// QQ
	public final static String q_appId = "YOUR_QQ_APP_ID";
	public final static String q_appSecret = "YOUR_QQ_APP_SECRET";
	
	// 新浪微博
	public static final String sina_appId = "YOUR_SINA_APP_KEY";
	public static final String sina_appSecret = "YOUR_SINA_APP_SECRET";
	/**
	 * Passed as the redirect URL to every AuthInfo built in this class.
	 */
	public final static String sina_callBack = "http://sns.whalecloud.com/sina2/callback";
	public static final String SCOPE = ""; 
	/**
	 * This field shares its name with the sinaAuthInfo() method. initShared rebuilds the field,
	 * but the popup's Weibo button calls the method, which builds its own AuthInfo.
	 */
	AuthInfo sinaAuthInfo=null;
	
	/**
	 * The one Umeng controller that receives the platform handlers, the board listener and every
	 * share content object configured here.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	/**
	 * These fields hold the values from the last initShared call. The popup's email, SMS and copy
	 * buttons read title and url, the Weibo upload posts context as its status, and getImageObj
	 * decodes imageId.
	 */
	private String title="";
	private String context="";
	private String url="";
	private int imageId=0;
	
	public static String getDownPath(Context context){
		// Appends the download link stored under androidPath (empty when the key is missing) to a
		// fixed invitation sentence. The result lengthens the SMS share text.
		SharedPreferencesHelper preferUtils=SharedPreferencesHelper.getInstance(context);
		return "赶快下载注册和小伙伴们打个招呼吧！下载地址 "+preferUtils.get("androidPath", "");
	}
	
	/**
	 * Bound only when openCustomShareView inflates the popup. Until then, the five-argument
	 * initShared cannot change the heading.
	 */
	private TextView titleView;
	public void initShared(String layoutTitle,String title,String context,String url,int imageId){
		if(titleView!=null){
			// A null or empty heading leaves the current popup title as it is.
			if(layoutTitle!=null && !"".equals(layoutTitle)){
				titleView.setText(layoutTitle);
			}
		}
		initShared(title, context, url, imageId,null);
	}

	public void initShared(String title,String context,String url,int imageId){
		initShared(title, context, url, imageId,null);
	}
	
	public void initShared(String title,String context,String url,int imageId,SocializeListeners.UMShareBoardListener mListener){
		this.title=title;
		this.context=context;
		this.url=url;
		this.imageId=imageId;
		UMImage mUMImgBitmap=null;
		// An imageId of 0 means no image. For example, initShared(t, c, u, 0) stores the fields
		// and configures every platform with a null image, so setShareContent skips setShareImage.
		if(imageId!=0){
			mUMImgBitmap = new UMImage(activity, imageId);
		}
		initShared(title, context, url, mUMImgBitmap,mListener );
	}
	
	
	public static AuthInfo getSinaAuthInfo(Context activity){
		return new AuthInfo(activity, sina_appId, sina_callBack, SCOPE);
	}
	
	public void initShared(String title,String context,String url,UMImage image,SocializeListeners.UMShareBoardListener mListener){
		try{
			// Any exception during setup is printed and swallowed, which can leave only the
			// platforms before the failing call configured.
			sinaAuthInfo = new AuthInfo(activity, sina_appId, sina_callBack, SCOPE);
			// Takes Tencent Weibo and QZone off the share board.
			mController.getConfig().removePlatform( SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE);
			if(mListener!=null){
				mController.setShareBoardListener(mListener);
			}
			addToShared(SHARE_MEDIA.WEIXIN,true, title, context, url, image);
			addToShared(SHARE_MEDIA.WEIXIN_CIRCLE,true, title, context, url, image);
			addToShared(SHARE_MEDIA.QQ,true, title, context, url, image);
			addToShared(SHARE_MEDIA.SINA,true, title, context, url, image);
			
			// Only the SMS call gets the download sentence appended to its text.
			addToShared(SHARE_MEDIA.SMS,true, title, context+getDownPath(activity), url, image);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加分享平台
	 * @param mMedia
	 * @param context
	 */
	public void addToShared(SHARE_MEDIA mMedia,boolean isAddShareContent,String title,String context,String url,UMImage image){
		// Each recognized platform registers its SDK handler and picks a matching content type.
		// Content is applied only when a content object was created and isAddShareContent is true.
		BaseShareContent mShareContent =null;
		try{
			if(SHARE_MEDIA.WEIXIN.equals(mMedia)){ //微信
				UMWXHandler wxHandler = new UMWXHandler(activity, wx_appId,wx_appSecret);
		        wxHandler.addToSocialSDK();
				mShareContent =new WeiXinShareContent();
			}
			if(SHARE_MEDIA.WEIXIN_CIRCLE.equals(mMedia)){ //微信-朋友圈
				UMWXHandler wxCircleHandler = new UMWXHandler(activity, wx_appId, wx_appSecret);
		        // setToCircle(true) turns this second WeChat handler, built with the same app id,
		        // into the Moments target.
		        wxCircleHandler.setToCircle(true);
		        wxCircleHandler.addToSocialSDK();
				mShareContent =new CircleShareContent();
			}
			if(SHARE_MEDIA.QQ.equals(mMedia)){ //QQ
				UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, q_appId,q_appSecret);
				qqSsoHandler.addToSocialSDK();
				// Registering QQ as the config's SSO handler lets dealOnActivityResult look it up
				// by request code.
				mController.getConfig().setSsoHandler(qqSsoHandler);
				mShareContent =new QQShareContent();
			}
			if(SHARE_MEDIA.QZONE.equals(mMedia)){ //QQ空间
				QZoneSsoHandler qZoneSsoHandler=new QZoneSsoHandler(activity, q_appId,q_appSecret);
				qZoneSsoHandler.addToSocialSDK();
				mShareContent =new QZoneShareContent();
			}
			if(SHARE_MEDIA.SINA.equals(mMedia)){ //新浪微博
			}
			if(SHARE_MEDIA.SMS.equals(mMedia)){ //信息
			}
			if(mShareContent!=null){
				if(isAddShareContent){
					setShareContent(mShareContent,title, context,url,image);
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}


	/**
	 * 设置分享内容
	 * @param title
	 * @param context
	 * @param url
	 */
	public void setShareContent(BaseShareContent mShareContent,String title,String context,String url,UMImage image){
		// Null or empty values are skipped rather than set, so the content object keeps any value
		// it already had. setShareMedia then runs once for each content object, one per platform
		// added.
		if(mShareContent!=null){
			if(image!=null){
				mShareContent.setShareImage(image);
			}
			
			if(!TextUtils.isEmpty(url)){
				mShareContent.setTargetUrl(url);
			}
			if(!TextUtils.isEmpty(title)){
				mShareContent.setTitle(title);
			}
			if(!TextUtils.isEmpty(context)){
				mShareContent.setShareContent(context);
			}
			
			mController.setShareMedia(mShareContent);
		}
		
	}
	
	/**
	 * android 友盟提供的分享弹窗分享功能
	 */
	public void openShare(){ 
		try{
			// Shows Umeng's built-in share board with the content set by initShared. Failures are
			// printed, not thrown.
			mController.openShare(activity, false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 自动分享
	 * @param platform
	 */
	public void performShare(SHARE_MEDIA platform){
		// 分享
		try{
			// Posts straight to one platform without showing the board. The listener only logs the
			// start and the platform name, so this path gives the user no feedback of its own.
			mController.postShare(activity, platform, new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
					Log.e("my", "分享开始");
				}
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					String showText = platform.toString();
					Log.e("my", "分享结果："+showText);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public UMSocialService getmController() {
		return mController;
	}
	
	public void openCustomShareView(final Activity activity,final View mainView){
		openCustomShareView(activity, mainView, true);
	}
	
	/**
	 * 打开自定义分享窗口
	 */
	public void openCustomShareView(final Activity activity,final View mainView,boolean isShowTwo){
		
		
		// A fresh view and popup are built on every call, and titleView is rebound to the new
		// view.
		View view=View.inflate(activity, R.layout.custom_share, null);
		
			View.OnClickListener listen=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// share1 to share3 post to WeChat, Moments and QQ. share4 starts Weibo
						// authorization, share5 emails the title and link, share6 opens SMS with
						// the link and no recipient, and share7 copies the link.
						switch (v.getId()) {
							case R.id.share1:
								performShare(SHARE_MEDIA.WEIXIN);
								break;
							case R.id.share2:
								performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
								break;
							case R.id.share3:
								performShare(SHARE_MEDIA.QQ);
								break;
							case R.id.share4:
								sinaAuthInfo();
								break;
							case R.id.share5:
								sendEmail(activity, title,url); //邮箱
								break;
							case R.id.share6:
								sendSMS(activity, "",url); //短信
								break;
							case R.id.share7:
								copy(url, activity);
								break;
						}
						// The popup closes after any button press. If the action throws first, the
						// exception is printed and the popup stays open.
						popup.dismiss();
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
			};
		
			titleView=(TextView)view.findViewById(R.id.title);
			view.findViewById(R.id.share1).setOnClickListener(listen);
			view.findViewById(R.id.share2).setOnClickListener(listen);
			view.findViewById(R.id.share3).setOnClickListener(listen);
			view.findViewById(R.id.share4).setOnClickListener(listen);
			view.findViewById(R.id.share5).setOnClickListener(listen);
			view.findViewById(R.id.share6).setOnClickListener(listen);
			view.findViewById(R.id.share7).setOnClickListener(listen);
			
		popup = new PopupWindow(view);
		
		popup.setWidth(DeviceUtil.getWindowWidth(activity)); //可以用MATCH_PARENT
		
		// Setting a background drawable lets touches outside the popup dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());//或者是空
		
		// 设置弹出窗体可点击
		popup.setFocusable(true);
		// The popup takes the full window width and two fifths of the window height: on a
		// 1920-pixel-tall window, 1920*2/5 = 768 pixels.
		int h=DeviceUtil.getWindowHeight(activity)*2/5;
		popup.setHeight(h);
		
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// The dismiss listener restores full opacity however the popup closes, undoing the
				// dimming applied just before it is shown.
				setAlpha(activity, 1f);
			}
		});
		
		setAlpha(activity, 0.5f);
		
		// The popup is anchored in mainView's window at the bottom-right corner with no offset.
		popup.showAtLocation(mainView, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
		
	}

	/**
	 * 发短信
	 */
	public static void sendSMS(Activity activity,String num,String smsBody) {
		Uri smsToUri = Uri.parse("smsto:" + num);
		// ACTION_SENDTO with an smsto: URI targets SMS apps, and sms_body pre-fills the message
		// text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", smsBody);
		// This throws if no app handles the intent. The popup's listener catches that exception,
		// but direct callers must handle it themselves.
		activity.startActivity(intent);
	}
	/**
	 * 发邮件
	 */
	public static void sendEmail(Activity activity,String title,String smsBody){
	        Uri uri = Uri.parse("mailto:");
	        String[] email = { "" };   //填写邮件地址
	        // ACTION_SENDTO with mailto: limits the choice to email apps, and createChooser asks
	        // the user to pick one on every call.
	        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);  
	        intent.putExtra(Intent.EXTRA_CC, email);  
	        intent.putExtra(Intent.EXTRA_SUBJECT, title);  //主题
	        intent.putExtra(Intent.EXTRA_TEXT,smsBody);  //内容  
	        activity.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
	}
	
	/**
	 * 复制内容
	 * @param content
	 * @param context
	 */
	public static void copy(String content, Context context) {  
		try{
			// 得到剪贴板管理器  
			ClipboardManager cmb = (ClipboardManager) context.  
					getSystemService(Context.CLIPBOARD_SERVICE);  
			// trim strips surrounding whitespace. A null content throws here and is caught, so no
			// success toast appears.
			cmb.setText(content.trim());
			BaseActivity.toast(context, "复制成功");
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	
	
	public void sinaAuthInfo(){
		// Starts Weibo SSO authorization. The host must forward onActivityResult to
		// dealOnActivityResult so mSsoHandler can deliver the result to this listener. Errors and
		// cancellation are ignored.
		mSsoHandler = new SsoHandler(activity, getSinaAuthInfo(activity));
	    mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onWeiboException(WeiboException arg0) {

			}
			@Override
			public void onComplete(Bundle bundle) {
				
				// 只记录返回的键，不记录令牌内容
				LogUtils.showLog("ym", (bundle != null ? bundle.keySet() : null)+"");
				if(bundle!=null){
					String access_token = bundle.getString("access_token");
					if(!TextUtils.isEmpty(access_token)) {
						// Only a non-empty token leads to the upload, so an authorization without
						// a token shares nothing.
						sendSinaMessage(access_token);
					}
				}
				
			}
			@Override
			public void onCancel() {

			}
		});
	}
	
	private void sendSinaMessage(String access_token) {  
		// Uploads the stored context as the status text with the launcher icon as the picture, not
		// the image given to initShared.
		AsyncWeiboRunner run=new AsyncWeiboRunner(activity);
		
		Bitmap bitmap=BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		
		WeiboParameters params=new WeiboParameters(sina_appId);
		params.put("access_token", access_token);  //token
		params.put("status", context);  //标题
		params.put("visible", "0");
		params.put("list_id", "");
		params.put("pic", bitmap);
		params.put("annotations", "");
		// The request runs asynchronously. Only success shows a toast, and errors are dropped
		// silently.
		run.requestAsync("https://api.weibo.com/2/statuses/upload.json", params, "POST", new RequestListener() {
			
			@Override
			public void onWeiboException(WeiboException arg0) {
				
			}
			
			@Override
			public void onComplete(String value) {
				BaseActivity.toast(activity, "分享成功");
			}
		});
      
    }
   
	/**
	 * 新浪工具
	 * @return
	 */
	private TextObject getTextObj() {
        // Wraps the stored share text in the Weibo SDK's text object.
        TextObject textObject = new TextObject();
        textObject.text = context;
        return textObject;
    }
    
	/**
	 * 新浪工具
	 * @return
	 */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // Decodes the imageId resource stored by initShared into the Weibo SDK's image object.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), imageId));
        imageObject.setImageObject(bitmapDrawable.getBitmap());
        return imageObject;
    }
    
    /**
     * 设置Activity的透明度
     * @param activity
     * @param value
     */
    public void setAlpha(Activity activity,float value){
    	// Changing the window's alpha dims the whole activity, which is how the popup darkens what
    	// lies behind it.
    	WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = value;
		activity.getWindow().setAttributes(lp);
    }
    
    /**
     * 处理用户操作完成分享界面回调的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void dealOnActivityResult(int requestCode, int resultCode, Intent data){
    	try {
    		/**使用SSO授权必须添加如下代码 */
    		if(mSsoHandler != null) {
    			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    		}
    		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode); 
    		if(ssoHandler != null){
    			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Obtained under a different descriptor from mController and used only by doOauthVerify.
     */
    UMSocialService loginController = UMServiceFactory.getUMSocialService("com.umeng.login");  
    
    /**
     * Base with empty hooks, so callers override only what they need. callBackBefore receives the
     * raw authorization bundle and callBackMap receives the profile map.
     */
    public static class ShareCallBack{

		public void callBackMap(Map<String, Object> info)  {
			
		}

		public void callBackBefore(Bundle value) {
		
		}
		
    }
    /** 授权方法
     * @param context
     * @param isLoadData
     * @param wechat
     */
    public void doOauthVerify(final Context context,final boolean isLoadData,final SHARE_MEDIA wechat,final ShareCallBack callBack){
        // An error or a null bundle shows a failure toast, and cancellation shows its own toast.
        // After callBackBefore runs, the profile is fetched only when isLoadData is true, and
        // callBackMap runs only for status 200 with a non-null map.
        loginController.doOauthVerify(context, wechat, new SocializeListeners.UMAuthListener() {


			@Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT ).show();
            }


            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                if (value != null) {
                    // 只记录返回的键，不记录令牌内容
                    Log.e("share", "Bundle:" + value.keySet());
                    if(callBack!=null){
            			callBack.callBackBefore(value);
            		}
                    if(isLoadData){
                        loginController.getPlatformInfo(context, wechat, new SocializeListeners.UMDataListener() {

    						@Override
    						public void onStart() {

    						}

							@Override
							public void onComplete(int status, Map<String, Object> info)  {
								if(status == 200 && info != null){
        							// Builds key=value lines from the profile map, used only for
        							// the debug log below.
        							StringBuilder sb = new StringBuilder();
        							Set<String> keys = info.keySet();
        							for(String key : keys){
        								sb.append(key+"="+info.get(key).toString()+"\r\n");
        							}
        							if(callBack!=null){
        								callBack.callBackMap(info);
        							}
        							
        							Log.d("TestData",sb.toString());
        						}else{
        							Log.d("TestData","发生错误："+status);
        						}
							}
    					});
                    }
                } else {
                    Toast.makeText(context, "授权失败",Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT ).show();
            }
        });
    }
}
