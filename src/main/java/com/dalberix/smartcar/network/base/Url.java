/*
 * Holds the app's server and web page address strings as public static fields, each built by
 * StringDecoder.decode when the class is first loaded. The fields form a small dependency chain:
 * urlType feeds host, and host feeds baseUrl, imgRoot and avatarRoot. Java runs static field
 * initializers top to bottom, so this order must be kept. The web page addresses near the end
 * combine a decoded prefix, urlType and a decoded suffix directly, rather than going through host.
 * baseUrl carries RxHttp's @DefaultDomain, which makes it the domain requests use when they name
 * no other.
 */
package com.dalberix.smartcar.network.base;

import app.strings.StringDecoder;

import rxhttp.wrapper.annotation.DefaultDomain;

/**
 * Every field is public, static and non-final, so any code can reassign it. The composed fields
 * store the concatenation computed at class load, so later assignments to urlType or host do not
 * flow into baseUrl, imgRoot, avatarRoot or the web page addresses.
 */
public class Url {
    /**
     * Decoded first because host and every urlType-based web address below read it during their
     * own initialization. Reassigning it afterwards leaves those strings as they were built.
     */
    public static String urlType = StringDecoder.decode("", "");

    /**
     * Relies on urlType being initialized above it. Static initializers run in declaration order,
     * so placing this before urlType would make the concatenation read the field before it has
     * been assigned.
     */
    public static String host = StringDecoder.decode("", "") + urlType;

    @DefaultDomain
    public static String baseUrl = host + StringDecoder.decode("", "");

    //检查版本更新
    public static String version_check = StringDecoder.decode("", "") ;

    //图片网络地址
    public static String imgRoot = host + StringDecoder.decode("", "");

    /**
     * Like imgRoot, this is host plus its own decoded suffix. Both therefore share whatever host
     * held at class load.
     */
    public static String avatarRoot = host + StringDecoder.decode("", "");

    //申请注销账户
    public static String destroyCount = StringDecoder.decode("", "");

    //获取注销账号状态
    public static String getAcountStatus = StringDecoder.decode("", "");

    //取消注销账号
    public static String cancelDestroyCount = StringDecoder.decode("", "");

    //上传日志
    public static String upload_blelog = StringDecoder.decode("", "");
    //上传蓝牙设备日志
    public static String upload_device_blelog = StringDecoder.decode("", "");

    /**
     * 获取短信验证码
     */
    public static String verifyCode = StringDecoder.decode("", "");
    /**
     * Decoded from its own arguments and not derived from verifyCode. The two fields are
     * independent strings, and changing one does not affect the other.
     */
    public static String newVerifyCode = StringDecoder.decode("", "");
    /**
     * 注册
     */
    public static String register = StringDecoder.decode("", "");
    /**
     * 查看手机号是否存在
     */
    public static String check_register = StringDecoder.decode("", "");

    /**
     * 登录
     */
    public static String login = StringDecoder.decode("", "");
    /**
     * Like login, this is a single decoded string with no host prefix, unlike imgRoot and
     * avatarRoot, which are concatenated with host.
     */
    public static String logout = StringDecoder.decode("", "");
    /**
     * 重置密码
     */
    public static String resetPasswd = StringDecoder.decode("", "");
    /**
     * 修改密码
     */
    public static String modifyPasswd = StringDecoder.decode("", "");
    /**
     * 默认车辆图片
     */
    public static String carImg = StringDecoder.decode("", "");

    /**
     * 获取用户详细信息
     */
    public static String getUserPersonalInfo = StringDecoder.decode("", "");

    /**
     * 修改个人信息
     */
    public static String editUserPersonalInfo = StringDecoder.decode("", "");

    /**
     * 修改头像
     */
    public static String userPersonalAvatar = StringDecoder.decode("", "");

    /**
     * 测试扫码
     */
    public static String scanForTest = StringDecoder.decode("", "");

    /**
     * 角色互换
     */
    public static String userRoleChange = StringDecoder.decode("", "");

    /**
     * 用户角色授权列表
     */
    public static String userRoleAuthList = StringDecoder.decode("", "");
    /**
     * 设备限制时间
     */
    public static String devLimitTime = StringDecoder.decode("", "");

    /**
     * 同步用户信息
     */
    public static String appSyncUserInfo = StringDecoder.decode("", "");

    /**
     * 扫码添加车辆时--扫码后调用
     */
    public static String scanDevToAddCar = StringDecoder.decode("", "");
    /**
     * 车辆品牌选择列表
     */
    public static String carBrandList = StringDecoder.decode("", "");
    /**
     * 车辆列表
     */
    public static String carList = StringDecoder.decode("", "");

    /**
     * 添加或编辑车辆信息
     */
    public static String carAddOrEdit = StringDecoder.decode("", "");
    /**
     * 删除车辆信息
     */
    public static String carDel = StringDecoder.decode("", "");
    /**
     * 获取车辆信息
     */
    public static String carInfoDetail = StringDecoder.decode("", "");

    /**
     * 车辆状态数据
     */
    public static String carStatus = StringDecoder.decode("", "");

    /**
     * 车辆默认设置
     */
    public static String appDefaultCarSelect = StringDecoder.decode("", "");
    /**
     * 清除默认设置
     */
    public static String appClearDefaultCar = StringDecoder.decode("", "");

    /**
     * 2g设备
     */
    public static String car_2g_device = StringDecoder.decode("", "");
    /**
     * 获取设备信息
     */
    public static String getDevInfo = StringDecoder.decode("", "");

    /**
     * 设备切换
     */
    public static String changeDevice = StringDecoder.decode("", "");
    /**
     * 获取sim卡状态
     */
    public static String getSimStatu = StringDecoder.decode("", "");

    /**
     * 实时定位
     */
    public static String carLocation = StringDecoder.decode("", "");
    /**
     * 行驶轨迹
     */
    public static String carDriveTrack = StringDecoder.decode("", "");
    /**
     * 行程记录列表
     */
    public static String carDriveRecordList = StringDecoder.decode("", "");
    /**
     * 删除行程记录
     */
    public static String carDeleteDriveRecord = StringDecoder.decode("", "");
    /**
     * 获取无钥匙配置
     */
    public static String carDevPepsConfig = StringDecoder.decode("", "");
    /**
     * 车辆过户
     */

    public static String carTransfer = StringDecoder.decode("", "");

    /**
     * A single decoded string. It takes no part in the host or urlType concatenation chain.
     */
    public static String get_discounted_activity = StringDecoder.decode("", "");
    /**
     * Also a single decoded string, independent of host and urlType.
     */
    public static String ad_count = StringDecoder.decode("", "");

    /**
     * 车辆操作记录
     */
    //车辆操作任务开始
    public static String carTaskStart = StringDecoder.decode("", "");
    //详细任务信息
    public static String carTaskDetailInfo = StringDecoder.decode("", "");
    //操作任务列表
    public static String carTaskList = StringDecoder.decode("", "");
    //删除操作记录
    public static String carTaskDelete = StringDecoder.decode("", "");
    //新增或编辑任务
    public static String carTaskAddOrEdit = StringDecoder.decode("", "");

    /**
     * 电子围栏
     */
    //新加
    public static String fenceAddCarFence = StringDecoder.decode("", "");

    //修改
    public static String fenceEditCarFence = StringDecoder.decode("", "");

    //删除
    public static String fenceDelCarFence = StringDecoder.decode("", "");

    //围栏详情
    public static String fenceCarFenceInfo = StringDecoder.decode("", "");

    //围栏列表
    public static String fenceCarFenceList = StringDecoder.decode("", "");

    /**
     * 商户品牌列表
     */
    public static String carShopList = StringDecoder.decode("",
            "");
    // 控制接口
    public static String ctrl = StringDecoder.decode("", "");
    //读取通知列表
    public static String msgList = StringDecoder.decode("", "");

    /**
     * 获取车辆租借列表
     */
    public static String carLendList = StringDecoder.decode("", "");

    /**
     * 获取车辆租借后的认证信息
     */
    public static String carAnthDataList = StringDecoder.decode("", "");

    /**
     * 新增和编辑车辆租借信息
     */
    public static String addOrEditLendCar = StringDecoder.decode("", "");

    /**
     * 绑定后保存租借信息
     */
    public static String saveLendCarInfo = StringDecoder.decode("", "");

    /**
     * 删除车辆租借账号
     */
    public static String delLendCarRecord = StringDecoder.decode("", "");

    /**
     * 获取车辆当前无线共享数量
     */
    public static String getlendWirelessShareNum = StringDecoder.decode("", "");

    //车辆租借
    //生成邀请码
    public static String generateInviteCode = StringDecoder.decode("", "");
    //生成邀请二维码
    public static String generateInviteQrCode = StringDecoder.decode("", "");
    //生成邀请URL
    public static String generateInviteUrl = StringDecoder.decode("", "");
    //手机邀请
    public static String mobileInvite = StringDecoder.decode("", "");
    //查询邀请状态
    public static String getInviteStatu = StringDecoder.decode("", "");
    //修改邀请
    public static String modify_invite = StringDecoder.decode("", "");
    //暂停授权
    public static String invite_suspend = StringDecoder.decode("", "");
    //重新开启
    public static String invite_restart = StringDecoder.decode("", "");
    //关闭pke
    public static String lend_closepke = StringDecoder.decode("", "");
    //获取pke info
    public static String lend_getPKE = StringDecoder.decode("", "");
    //租借车辆数据同步
    public static String lend_syncData = StringDecoder.decode("", "");
    //蓝牙获取共享账号数量
    public static String ble_sharenum = StringDecoder.decode("", "");
    //获取设备锁的状态
    public static String get_smartLock_statu = StringDecoder.decode("", "");


    //获取userid
    public static String getUserId = StringDecoder.decode("", "");

    //删除通知
    public static String noticeDel = StringDecoder.decode("", "");
    //阅读标记
    public static String noticeReadMark = StringDecoder.decode("", "");
    //通知类型列表
    public static String noticeTypeList = StringDecoder.decode("", "");
    //获取消息小计
    public static String noticeSubtotals = StringDecoder.decode("", "");
    //消息详细信息
    public static String noticeInfo = StringDecoder.decode("", "");
    //消息推送开关设置
    public static String noticeSwitchConfig = StringDecoder.decode("", "");
    //消息推送开关列表
    public static String noticeSwitchList = StringDecoder.decode("", "");
    //升级配置
    public static String updateConfig = StringDecoder.decode("", "");

    /**
     * Decoded on its own, like the other endpoint fields that do not use host.
     */
    public static String car_category = StringDecoder.decode("", "");
    /**
     * This and set_CarModel below are separate decoded strings, so each can be changed without
     * touching the other.
     */
    public static String get_CarModel = StringDecoder.decode("", "");
    public static String set_CarModel = StringDecoder.decode("", "");

    /**
     * Built in three parts: a decoded prefix, then urlType, then a decoded suffix. With a prefix
     * P, type T and suffix S the result is P followed by T followed by S. It does not use host, so
     * it does not inherit host's decoded first part.
     */
    public static String ws = StringDecoder.decode("", "") + urlType
            + StringDecoder.decode("", "");

    /**
     * Uses the same three-part pattern as ws: its own decoded prefix, the shared urlType, then its
     * own decoded suffix.
     */
    public static String pay = StringDecoder.decode("", "") + urlType
            + StringDecoder.decode("", "");
    /**
     * Follows the same prefix, urlType, suffix pattern, so it depends on urlType already being
     * initialized above.
     */
    public static String privacy = StringDecoder.decode("", "") + urlType
            + StringDecoder.decode("", "");

    //轨迹webView
    public static String track_webview = StringDecoder.decode("", "") + urlType
            + StringDecoder.decode("", "");
    //提交建议的webView
    public static String suggest = StringDecoder.decode("", "") + urlType
            + StringDecoder.decode("", "");

    //激活设备地址
    public static String active_device_url = StringDecoder.decode("", "")
            + urlType + StringDecoder.decode("", "");
    //满足升级条件查询地址
    public static String upgrade_manzu_url = StringDecoder.decode("", "")
            + urlType + StringDecoder.decode("", "");
    //充值升级入口url
    public static String recharge_upgrade_url = StringDecoder.decode("", "")
            + urlType + StringDecoder.decode("", "");
    //升级成功url
    public static String upgrade_sucessf_url = StringDecoder.decode("", "")
            + urlType + StringDecoder.decode("", "");

}
