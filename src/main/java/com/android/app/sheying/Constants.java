package com.android.app.sheying;

public class Constants {
    public static boolean isDebug = true;

    public static final String Base = "https://api.photoapp.example";//服务器地址
    public static final String Base_URL = "https://api.photoapp.example";
    public static final String ZhucUrl = Base + "/h5/privacy";//隐私协议
    public static final String SendSMS_URL = Base_URL + "/User/sendSMS";//发送短信
    public static final String CheckCode_URL = Base_URL + "/User/checkSMSCode";//校验短信验证码
    public static final String Register_URL = Base_URL + "/User/reg";
    public static final String UpdateToken = Base_URL + "/user/savePushToken";//更新设备号
    public static final String Login_URL = Base_URL + "/User/login";//登录
    public static final String OtherLogin = Base_URL + "/user/otherLogin";
    public static final String LoadUserInfo_URL = Base_URL + "/User/getInfoByUid";//获取用户信息
    public static final String UpdatePwd_URL = Base_URL + "/User/updatePwdBySMS";//忘记密码
    public static final String UpdatePwd2_URL = Base_URL + "/User/updatePwdByPwd";//修改密码
    public static final String UpdateHeader_URL = Base_URL + "/User/modifyAvatar";//修改头像
    public static final String UpdateUserInfo_URL = Base_URL + "/User/updateInfo";//修改个人信息
    public static final String MyFollows_URL = Base_URL + "/User/listFollow";//我关注的人
    public static final String MyFans_URL = Base_URL + "/User/listMyFans";//我粉丝
    public static final String YiJFK = Base_URL + "/user/feedback";
    public static final String AddFollow_URL = Base_URL + "/User/follow";//关注
    public static final String QXFollow_URL = Base_URL + "/User/unFollow";//取消关注
    public static final String GetTuiJ = Base_URL + "/common/getTj";//获取推荐
    public static final String GetImgs = Base_URL + "/common/getAds";//获取首页滚动图
    public static final String GetHuod = Base_URL + "/Activity/getLists";//获取首页活动
    public static final String XinDTypeList = Base_URL + "/Experience/getCates";//获取心得类型
    public static final String XindInfo = Base_URL + "/Experience/detail";//获取心得详情
    public static final String ZanXd = Base_URL + "/Experience/hit";//点赞心得
    public static final String PinLXd = Base_URL + "/Experience/review";//评论心得
    public static final String PinlReplyXd = Base_URL + "/Experience/reply";//回复心得
    public static final String PinlXdList = Base_URL + "/Experience/listReview";//心得评论列表
    public static final String FuwInfo = Base_URL + "/Goods/datail";//服务详情
    public static final String CoudInfo = Base_URL + "/Goods/couDatail";//团购详情
    public static final String CoudList = Base_URL + "/Goods/cou";//团购列表
    public static final String XinDList = Base_URL + "/Experience/lists";//心得列表
    public static final String PingJiaList = Base_URL + "/Goods/listComment";//评价列表
    public static final String FuWList = Base_URL + "/Goods/lists";//服务列表
    public static final String YingGInfo = Base_URL + "/Seller/datail";//商家详情
    public static final String H5_fuw = Base + "/Share/detail?id=";
    public static final String H5_dianp = Base + "/Share/seller?id=";
    public static final String H5_tuang = Base + "/Share/tuan?id=";

    public static final String H5_CompInfo = Base + "/share/experience?id=";
    public static final String H5_XinDeInfo = Base + "/share/experience?id=";
    public static final String HuodHuifuInfo = Base_URL + "/Activity/workDetail";//获取活动作品详情
    public static final String HuodzpList = Base_URL + "/Activity/lists";//获取活动作品列表
    public static final String HuodHuifuList = Base_URL + "/Activity/listReview";//获取活动作品评论列表
    public static final String HuodHuifu = Base_URL + "/Activity/reply";//回复活动作品
    public static final String HuodPub = Base_URL + "/Activity/pub";//发布活动作品
    public static final String HuodPinlun = Base_URL + "/Activity/review";//评论活动
    public static final String HuodZan = Base_URL + "/Activity/hit";//点赞活动
    public static final String HuodInfo = Base_URL + "/Activity/detail";//活动详情
    public static final String HuodBaoming = Base_URL + "/Activity/enroll";//活动报名
    public static final String Download_Xd_img = Base_URL + "/File/download";  //获取下载地址
    public static final String Download_Xd_img2 = Base_URL + "/File/downloadUrl&id=";  //获取下载地址
    public static final String Upload_Xd_img = Base_URL + "/File/upload";  //上传图片

    public static final String AddXinDType = Base_URL + "/Experience/addCate";                 //新增心得类型
    public static final String AddXinD = Base_URL + "/Experience/pub";                         //发布心得

    public static final String MessageList = Base_URL + "/Message/getList";
    public static final String AddShouc = Base_URL + "/User/fav";
    public static final String DelShouc = Base_URL + "/User/delFav";
    public static final String HongbaoSj = Base_URL + "/Seller/listHongbao";//商家发送红包
    public static final String HongbAdd = Base_URL + "/Hongbao/add";//发布红包
    public static final String HongbMyList = Base_URL + "/User/mySendHongbao";//我发送的红包
    public static final String HongbaoInfo = Base_URL + "/Hongbao/sendHongbaoDetail";//发送红包详情
    public static final String HongbaoLingq = Base_URL + "/User/collectHongbao";//领取红包
    public static final String HongbaoMy = Base_URL + "/User/myHongbao";//我的红包
    public static final String HongbPay = Base_URL + "/Pay/create_hongbao_charge";//发送红包支付



    public static final String Consultreplay = Base_URL + "/Consult/reply";//回复咨询
    public static final String ConsultAdd = Base_URL + "/Consult/add"; //发布咨询
    public static final String ConsultList = Base_URL + "/Consult/lists";//获取咨询列表
    public static final String ConsultMyList = Base_URL + "/Consult/mylists";       //我的咨询列表
    public static final String CommonType = Base_URL + "/Common/getAllType"; //获取类型
    public static final String CouType = Base_URL + "/Common/getCouType"; //获取团购类型

    public static final String H48List = Base_URL + "/Honorlist/totalList";//获取荣誉榜数据
    public static final String RenQList = Base_URL + "/Honorlist/rq";//获取人气榜数据
    public static final String HuddsList = Base_URL + "/Honorlist/interact";//获取互动得数据

    public static final String OrderInfo = Base_URL + "/Order/detail";//订单详情
    public static final String MyOrder = Base_URL + "/User/myOrderList";//我的订单
    public static final String cancelOrder = Base_URL + "/Order/cancel";//取消订单
    public static final String okOrder = Base_URL + "/Order/confirm";//确定订单
    public static final String tuikOrder = Base_URL + "/Order/applyRefund";//退款
    public static final String submitOrder = Base_URL + "/Order/add";//提交订单
    public static final String YouhjList = Base_URL + "/User/MyCoupons";//我的优惠券列表
    public static final String Lingqyhj = Base_URL + "/User/collectCoupon";//领取优惠券
    public static final String Zhifu = "https://api.photoapp.example/Pay/create_charge";//支付
    public static final String FaPiao = Base_URL + "/Order/applyInvoice";//申请发票
    public static final String DianpSend = Base_URL + "/Goods/comment";//商品评论
    public static final String DianpingList = Base_URL + "/User/listMyComment";//我的评论列表
    public static final String JigpjList = Base_URL + "/Seller/listComment";//机构评论列表
    public static final String ShoucList = Base_URL + "/User/listFavs";//收藏列表
    public static final String ShangJList = Base_URL + "/Seller/lists"; //商家列表
    public static final String LingqCard = Base_URL + "/User/collectMemberCard"; //领取会员卡
    public static final String HuiykList = Base_URL + "/User/myMemberCard"; //获取会员卡列表
    public static final String ShangjDD = Base_URL + "/Order/mySellerOrder";  //商家订单数据
    public static final String shangjOkOrder = Base_URL + "/Order/consume";  //商家确认订单
    public static final String ChangjCardList = Base_URL + "/Seller/memberCard";  //获取会员卡
    public static final String ChangjyhjList = Base_URL + "/Seller/listCoupon";  //获取优惠卷
    public static final String BusinessSubmit_URL = Base_URL + "/Business/apply";//提交一个招商申请
    public static final String FindPwd_URL = Base_URL + "/User/findPwdBySMS";//找回密码
    public static final String OpenCity_URL = Base_URL + "/common/getCity";//获取已开启的城市
    public static final String GetSellerType_URL = Base_URL + "/common/getSellerType";//获取商家类型列表
    public static final String ServiceTimeList = Base_URL + "/Goods/bookTime";  //获取可预定的服务日期列表
    public static final String ServiceTimeByDate = Base_URL + "/Goods/getBookTimeByDate";  //获取当天可预定的服务列表
    public static final String ApplyCash = Base_URL + "/seller/applyCash";  //提现
    public static final String update_Message = "com.android.app.sheying.update_message";  //广播更新
    public static final String H5_Jifen = Base + "/Integral/shop?token=";  //积分商城
    public static int SMS_INTERVAL = 60;

}
