package com.android.app.sheying;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.android.app.sheying.activities.BaseActivity;
import com.android.app.sheying.activities.MainActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.utils.JsonParser;
import com.utils.LogUtils;
import com.utils.MethodUtils;

public class AppInitApplication extends Application {

    private PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader();
        initUmeng();
    }

    private void initUmeng() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
//处理通知
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        } else {
                            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                        }
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                try {
                    String type = "";
                    try {
                        if (msg != null) {
                            type = MethodUtils.getValueFormMap(JsonParser.getMapFromJson(msg.custom), "type", "");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    LogUtils.showLog("umeng","msg.custom:"+msg.custom);
                    // 类型 10、8、7 的消息不计入未读数
                    if (!"10".equals(type) && !"8".equals(type) && !"7".equals(type)) {
                        BaseActivity.addRedNum(getApplicationContext(), 1);
                        Intent intent = new Intent(Constants.update_Message);
                        sendBroadcast(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                int builder_id = msg.builder_id;
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        //点击通知后的处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("index", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .memoryCacheSize(2 * 1024 * 1024) //max bitmap cache
                .build();
        ImageLoader.getInstance().init(config);
    }


}
