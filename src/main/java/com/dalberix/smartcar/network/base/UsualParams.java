/*
 * Keeps app-wide session, car and preference values in one eagerly created singleton, backed by
 * the default MMKV store and the SPUtils default preferences. String and long values that have a
 * field use read-through caching. A getter returns the in-memory field, and when that field is
 * empty or zero it reloads the value from storage. The matching setter writes storage first and
 * then the field. Flags, roles and config strings have no field and are read from storage on every
 * call, while car status and user info live only in memory.
 */
package com.dalberix.smartcar.network.base;

import com.blankj.utilcode.util.SPUtils;

import android.text.TextUtils;

import app.strings.StringDecoder;

import com.tencent.mmkv.MMKV;
import com.dalberix.smartcar.network.entry.AuthInfo;
import com.dalberix.smartcar.network.entry.CarStatus;
import com.dalberix.smartcar.network.entry.UserInfo;
import com.dalberix.smartcar.network.entry.UserPersonalInfo;

import app.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Each persisted value goes through either MMKV.defaultMMKV() or SPUtils.getInstance(), and a
 * value must be read from the store it was written to; for example, the pattern password and
 * privacy flag use SPUtils, while the token uses MMKV.
 */
public class UsualParams {
    /**
     * These string fields are in-memory copies of values stored in MMKV. TextUtils.isEmpty treats
     * null and "" alike, so a cached empty string counts as not loaded, and its getter reads
     * storage again on every call.
     */
    private String token;
    private String carid;
    private String carno;
    private String devid;
    private String logoUrl;
    private String imei;
    private String devKey;
    private String carModel;
    /**
     * userInfo and carStatus have no storage key. They stay null after clearAll or in a new
     * process until their setters run again.
     */
    private UserInfo userInfo;
    private CarStatus carStatus;
    /**
     * updateTime is only reset by clearAll; getUpdateTime and setUpdateTime work on a stored
     * boolean rather than on this field.
     */
    private long updateTime;
    /**
     * For msgUpdateTime and serviceTime, zero doubles as the not-loaded marker, so a stored value
     * of 0 is read from MMKV again on each call.
     */
    private long msgUpdateTime;
    private long serviceTime;
    private String borrowEndTime;
    private String ownerPhone;
    private String borrowAuth;
    private String borrowNewAuth;
    private String mileage;
    private String eContact;
    /**
     * Cached from SPUtils rather than MMKV, unlike the other string caches.
     */
    private String patternPwd;
    /**
     * Created once in the constructor and never reassigned; only its contents change, through
     * setAllAuthInfos or through callers holding the list.
     */
    private List<AuthInfo> authInfos;
    /**
     * Decoded lazily from MMKV as a Parcelable while the field is null.
     */
    private UserPersonalInfo userPersonalInfo;
    private String avatarUrl;

    /**
     * Assigned during class initialisation, so getInstance never returns null and every caller
     * shares the same field values.
     */
    private static UsualParams sInstance = new UsualParams();

    private UsualParams() {
        // Created here so authInfos is never null; clearAll leaves it alone and setAllAuthInfos
        // refills it in place.
        authInfos = new ArrayList<>();
    }

    public static UsualParams getInstance() {
        return sInstance;
    }

    public void clearAll() {
        // Only the in-memory copies are reset; the MMKV and SPUtils entries remain. For example, a
        // later getToken call finds the field null and reads the token back from MMKV.
        token = null;
        carid = null;
        devid = null;
        logoUrl = null;
        avatarUrl = null;
        carno = null;
        imei = null;
        devKey = null;
        carModel = null;

        // These two have no storage behind them, so they stay null until setUserInfo or
        // setCarStatus is called again.
        userInfo = null;
        carStatus = null;
        // Resetting to 0 makes getMsgUpdateTime and getServiceTime treat their values as unloaded
        // and query MMKV on the next call.
        updateTime = 0;
        msgUpdateTime = 0;
        serviceTime = 0;
        borrowEndTime = null;
        ownerPhone = null;
        borrowAuth = null;
        borrowNewAuth = null;
        mileage = null;
        eContact = null;
        patternPwd = null;

        // Setting this to null makes getUserPersonalInfo decode from MMKV again; the authInfos
        // list is not emptied by this method.
        userPersonalInfo = null;
    }

    public boolean curCarIsBorrow() {
        // Read on every call with no cache; false is returned when the key is absent.
        return MMKV.defaultMMKV().decodeBool(StringDecoder.decode("", ""), false);
    }

    /**
     * 获取所有的授权信息
     */
    public List<AuthInfo> getAllAuthInfos() {
        // Returns the internal list itself, so a caller that adds or removes items changes what
        // every other caller sees.
        return authInfos;
    }

    /**
     * 获取头像
     */
    public String getAvatarUrl() {
        // Read-through cache: a null or empty field triggers decodeString from MMKV. If nothing is
        // stored the result stays empty, so the next call reads storage again.
        if (TextUtils.isEmpty(avatarUrl))
            avatarUrl = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return avatarUrl;
    }


    /**
     * 获取车辆授权信息
     */
    public String getBorrowAuth() {
        // Same read-through rule as getAvatarUrl; the field is refreshed directly by
        // setBorrowAuth.
        if (TextUtils.isEmpty(borrowAuth))
            borrowAuth = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return borrowAuth;
    }

    /**
     * 获取借车结束时间
     */
    public String getBorrowEndTime() {
        if (TextUtils.isEmpty(borrowEndTime))
            borrowEndTime = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return borrowEndTime;
    }

    /**
     * 获取当前借的新车授权信息
     */
    public String getBorrowNewAuth() {
        if (TextUtils.isEmpty(borrowNewAuth))
            borrowNewAuth = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return borrowNewAuth;
    }

    /**
     * 获取车型
     */
    public String getCarModel() {
        if (TextUtils.isEmpty(carModel))
            carModel = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return carModel;
    }

    /**
     * 获取角色
     */
    public int getCarRole() {
        // No cached field; -1 is returned when no role is stored, so callers must handle that
        // value as no role.
        int role = MMKV.defaultMMKV().decodeInt(
                StringDecoder.decode("", ""), -1);
        return role;
    }

    /**
     * 获取车辆状态
     */
    public CarStatus getCarStatus() {
        // Memory only: null until setCarStatus runs and again after clearAll.
        return carStatus;
    }

    /**
     * 获取车辆ID
     */
    public String getCarid() {
        // Cached after the first non-empty read. getSuggestUrl calls this getter, so whatever it
        // returns, including null, ends up in the built URL.
        if (TextUtils.isEmpty(carid))
            carid = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return carid;
    }

    /**
     * 获取车主车牌号
     */
    public String getCarno() {
        if (TextUtils.isEmpty(carno))
            carno = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return carno;
    }

    /**
     * 当前时间
     */
    public long getCureentTime() {
        // No cache; MMKV's decodeLong without a default yields 0 when the key is missing.
        long currentTime = MMKV.defaultMMKV().decodeLong(
                StringDecoder.decode("", ""));
        return currentTime;
    }

    public String getDevKey() {
        if (TextUtils.isEmpty(devKey))
            devKey = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return devKey;
    }

    /**
     * 获取设备类型
     */
    public String getDevType() {
        // Unlike getDevid this has no backing field, so every call goes to MMKV.
        return MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
    }

    /**
     * 获取设备ID
     */
    public String getDevid() {
        if (TextUtils.isEmpty(devid))
            devid = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return devid;
    }

    /**
     * 获取应急联系人号码
     */
    public String getEContact() {
        if (TextUtils.isEmpty(eContact))
            eContact = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return eContact;
    }

    /**
     * 获取过期的天数
     */
    public int getExpireDays() {
        // Returns -16 when nothing is stored under this key.
        int days = MMKV.defaultMMKV().decodeInt(
                StringDecoder.decode("", ""), -16);
        return days;
    }

    /**
     * 是否借车过期
     */
    public boolean getIfLendCarExpired() {
        // decodeBool without a default gives false for a missing key.
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""));
    }

    /**
     * 获取是否显示空调
     */
    public boolean getIfShowAirConditioner() {
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""));
    }

    /**
     * 是否显示车辆位置
     */
    public boolean getIfShowLocation() {
        // Read fresh each call; false when never stored.
        boolean isShowLocation = MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""));
        return isShowLocation;
    }

    /**
     * 获取车机IMEI
     */
    public String getImei() {
        if (TextUtils.isEmpty(imei))
            imei = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return imei;
    }

    /**
     * 获取logo
     */
    public String getLogoUrl() {
        if (TextUtils.isEmpty(logoUrl))
            logoUrl = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return logoUrl;
    }

    /**
     * 获取里程数据
     */
    public String getMileage() {
        if (TextUtils.isEmpty(mileage))
            mileage = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return mileage;
    }

    /**
     * 消息更新时间
     */
    public long getMsgUpdateTime() {
        if (msgUpdateTime == 0) {
            // The explicit 0 default keeps the not-loaded marker, so with nothing stored the field
            // stays 0 and MMKV is queried again next time.
            msgUpdateTime = MMKV.defaultMMKV().decodeLong(StringDecoder.decode("", ""), 0);
        }
        return msgUpdateTime;
    }

    public boolean getNotifyDialogIsShow() {
        // Defaults to true, unlike most flags here, which default to false.
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), true);
    }

    /**
     * 获取车主手机号
     */
    public String getOwnerPhone() {
        if (TextUtils.isEmpty(ownerPhone))
            ownerPhone = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return ownerPhone;
    }

    /**
     * 获取安全密码
     */
    public String getPatternPwd() {
        // Read from SPUtils, the same store setPatternPwd commits to, and cached only when the
        // result is non-empty.
        if (TextUtils.isEmpty(patternPwd))
            patternPwd = SPUtils.getInstance().getString(StringDecoder.decode("", ""));
        return patternPwd;
    }


    /**
     * 服务时间
     */
    public long getServiceTime() {
        if (serviceTime == 0) {
            // Same zero-means-unloaded rule as getMsgUpdateTime.
            serviceTime = MMKV.defaultMMKV().decodeLong(
                    StringDecoder.decode("", ""), 0);
        }
        return serviceTime;
    }

    /**
     * 获取签到地址
     */
    public String getSignInUrl() {
        // Not cached; each call reads SPUtils.
        String url = SPUtils.getInstance().getString(StringDecoder.decode("", ""));
        return url;
    }

    /**
     * 获取签到的版本号
     */
    public int getSignInVersion() {
        // No default is passed, so the SPUtils single-argument getInt default applies when the key
        // is absent.
        int version = SPUtils.getInstance().getInt(StringDecoder.decode("", ""));
        return version;
    }

    /**
     * 获取建议地址
     */
    public String getSuggestUrl() {
        // Joins the static Url.suggest prefix, the token, a decoded separator and the car ID, with
        // both values taken from their read-through getters. For example, prefix P, token T,
        // separator S and car C give P+T+S+C. If either getter returns null, Java string
        // concatenation inserts the text null.
        return Url.suggest + getInstance().getToken()
                + StringDecoder.decode("", "")
                + getInstance().getCarid();
    }

    /**
     * 获取Token
     */
    public String getToken() {
        // setToken fills this field after writing MMKV, so once set, calls return the field
        // without touching storage.
        if (TextUtils.isEmpty(token))
            token = MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
        return token;
    }

    public String getUpdateDialogIsShow() {
        // Returns a stored string, not a boolean; null when nothing has been stored.
        return MMKV.defaultMMKV().decodeString(StringDecoder.decode("", ""));
    }

    public boolean getUpdateRedIsShow() {
        return MMKV.defaultMMKV().decodeBool(StringDecoder.decode("", ""), false);
    }


    public boolean getUpdateTime() {
        // Works on a stored boolean, defaulting to false, and does not read the updateTime field.
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
    }

    /**
     * 获取UserId
     */
    public String getUserId() {
        // No cached field; MMKV is read on every call.
        String userId = MMKV.defaultMMKV().decodeString(
                StringDecoder.decode("", ""));
        return userId;
    }

    public UserInfo getUserInfo() {
        // Memory-only value; null until setUserInfo runs and after clearAll.
        return userInfo;
    }

    public UserPersonalInfo getUserPersonalInfo() {

        // Decoded only while the field is null. Once set by setUserPersonalInfo or a decode, later
        // calls return the cached object without reading MMKV.
        if (userPersonalInfo == null)
            userPersonalInfo = MMKV.defaultMMKV().decodeParcelable(StringDecoder.decode("", ""),
                    UserPersonalInfo.class);
        return userPersonalInfo;
    }

    public boolean isAgreePrivacy() {
        // Defaults to false, so privacy counts as not agreed until a true value has been stored.
        return SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), false);
    }

    public boolean isAutoConnectBle() {
        // True only when the first flag is true and the flag under AppConstants.textExtra05 is
        // false. For example, stored true with textExtra05 unset gives true && !false = true; with
        // nothing stored the result is false.
        return SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), false)
                && !SPUtils.getInstance().getBoolean(AppConstants.textExtra05, false);
    }

    public boolean isCtrlWindow() {
        // Read fresh from MMKV each call; false when absent.
        boolean isEnable = MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
        return isEnable;
    }

    public boolean isEnableAutoLock() {
        boolean isAutoLock = MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
        return isAutoLock;
    }

    /**
     * 获取是否启动闭锁保护功能，true为使能，false为不使能
     */
    public boolean isEnableAutoUnlockProtect() {
        // Like the other enable flags in MMKV, this has no cached field and defaults to false.
        boolean isEnable = MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
        return isEnable;
    }


    public boolean isEnableDefaultBootTime() {
        return SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), false);
    }

    public boolean isEnableMsgAlert() {
        boolean isAlertMsg = MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
        return isAlertMsg;
    }

    /**
     * 获取是否启动围栏消息，true为使能，false为不使能
     */
    public boolean isEnableMsgFence() {
        boolean isFenceMsg = MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
        return isFenceMsg;
    }

    /*
     * 获取支付是否使能
     */
    public boolean isEnableMsgPay() {
        boolean isEnable = MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
        return isEnable;
    }

    /**
     * 获取系统消息，true为使能，false为不使能
     */
    public boolean isEnableMsgSystem() {
        boolean isSystemMsg = MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
        return isSystemMsg;
    }

    /**
     * 是否启用了安全密码 true 为启用
     */
    public boolean isEnablePatternLock() {
        // Enabled means a non-empty string is stored under this key; a missing or empty value
        // gives false.
        return !TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("", "")));
    }

    public boolean isEnableTccState() {
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
    }

    public boolean isEnableTirepress() {
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
    }

    /**
     * 获取消息震动提醒，true为使能，false为不使能
     */
    public boolean isEnableVibration() {
        // Stored through SPUtils, unlike the message toggles above, which live in MMKV.
        boolean isVibration = SPUtils.getInstance().getBoolean(
                StringDecoder.decode("", ""), false);
        return isVibration;
    }


    /**
     * 是否使能车窗状态
     */
    public boolean isEnableWindowState() {
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
    }

    public String isShowAir() {
        // Returns a stored config string; when the key is absent, the second decoded string is
        // returned as the fallback.
        return MMKV.defaultMMKV().decodeString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }


    public boolean isShowPkeTipsDialog() {
        // Defaults to true until a value is stored.
        return SPUtils.getInstance().getBoolean(StringDecoder.decode("", ""), true);
    }

    public String isShowTrunk() {
        return MMKV.defaultMMKV().decodeString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    public String isShowWindow() {
        return MMKV.defaultMMKV().decodeString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    public boolean isTestMode() {
        // Test flags have no cache and default to false.
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
    }

    public boolean isTestPermission() {
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode("", ""), false);
    }

    public void setAllAuthInfos(List<AuthInfo> mAuthInfos) {
        // The list is cleared before copying, so passing the list from getAllAuthInfos leaves it
        // empty, since clear runs first and nothing remains to add. A null argument throws
        // NullPointerException after the list has already been cleared.
        authInfos.clear();
        authInfos.addAll(mAuthInfos);
    }

    public void setAutoConnectBle(boolean isAutoConnect) {
        // The third argument true makes SPUtils commit synchronously instead of applying in the
        // background; every SPUtils write in this class passes it.
        SPUtils.getInstance().put(StringDecoder.decode("", ""), isAutoConnect, true);
    }

    /**
     * 设置头像
     */
    public void setAvatarUrl(String aUrl) {
        // Storage is written before the field, the same order used by every cached setter, so the
        // field and the store hold the same value once the call returns.
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), aUrl);
        avatarUrl = aUrl;
    }

    /**
     * 设置车辆授权信息
     */
    public void setBorrowAuth(String auth) {
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""),
                auth);
        borrowAuth = auth;
    }

    /**
     * 设置借车结束时间
     */
    public void setBorrowEndTime(String borrowEndTime) {
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""),
                borrowEndTime);
        this.borrowEndTime = borrowEndTime;
    }

    /**
     * 设置当前借的车的授权信息
     */
    public void setBorrowNewAuth(String auth) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), auth);
        borrowNewAuth = auth;
    }

    /**
     * 设置车型
     */
    public void setCarModel(String carModel) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), carModel);
        this.carModel = carModel;
    }

    /**
     * 设置角色
     */
    public void setCarRole( int role) {
        // Persisted only, with no in-memory copy.
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), role);
    }

    /**
     * 设置车辆状态
     */
    public void setCarStatus(CarStatus carStatus) {
        // No persistence, so this status is lost on clearAll or a new process.
        this.carStatus = carStatus;
    }

    /**
     * 设置车辆ID
     */
    public void setCarid(String carid) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), carid);
        this.carid = carid;
    }

    /**
     * 设置车牌号
     */
    public void setCarno(String carno) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), carno);
        this.carno = carno;
    }

    public void setCtrlWindow(boolean ctrlWindow) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), ctrlWindow);
    }



    public void setCurCarIsBorrow(boolean isBorrow) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isBorrow);
    }

    /**
     * 当前时间
     */
    public void setCurrentTime(long currentTime) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), currentTime);
    }

    public void setDevKey(String devKey) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), devKey);
        this.devKey = devKey;
    }

    /**
     * 设置设备类型
     */
    public void setDevType(String devType) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), devType);
    }

    /**
     * 设置设备ID
     */
    public void setDevid(String devid) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), devid);
        this.devid = devid;
    }

    /**
     * 设置应急联系人号码
     */
    public void setEContact(String eContact) {
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""),
                eContact);
        this.eContact = eContact;
    }

    /**
     * 设置是否启动自动闭锁，true为使能，false为不使能
     */
    public void setEnableAutoLock(boolean isEnable) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isEnable);
    }

    /**
     * 设置闭锁保护功能，true为使能，false为不使能
     */
    public void setEnableAutoUnlockProtect(boolean isEnableProtect) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""),
                isEnableProtect);
    }


    /**
     * 设置预约启机默认时间是否使能
     */
    public void setEnableDefaultBootTime(boolean isEnable) {
        // Kept in SPUtils rather than MMKV.
        SPUtils.getInstance().put(StringDecoder.decode("", ""), isEnable, true);
    }

    /**
     * 消息提醒
     */
    public void setEnableMsgAlert(boolean isAlert) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isAlert);
    }

    /**
     * 设置是否启动围栏消息，true为使能，false为不使能
     */
    public void setEnableMsgFence(boolean isAlert) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isAlert);
    }

    /**
     * 设置支付是否使能
     */
    public void setEnableMsgPay(boolean isEnable) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isEnable);
    }

    /**
     * 设置系统消息，true为使能，false为不使能
     */
    public void setEnableMsgSystem(boolean isAlert) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isAlert);
    }

    /**
     * 设置胎压消息是否使能
     */
    public void setEnableMsgTirepress(boolean isEnable) {
        // Persisted in MMKV only; there is no cached field for this flag.
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isEnable);
    }

    /**
     * 设置是否启用安全密码
     */
    public void setEnablePatternLock(boolean isEnable) {
        // Enabling stores the value returned by getPatternPwd, which may first reload the cached
        // password from SPUtils. Disabling stores an empty string, which a non-empty check such as
        // isEnablePatternLock's reads as off.
        if (isEnable) {
            SPUtils.getInstance().put(StringDecoder.decode("", ""), getPatternPwd(), true);
        } else {
            SPUtils.getInstance().put(StringDecoder.decode("", ""), "", true);
        }
    }

    public void setEnableTccState(boolean isEnable) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isEnable);
    }


    /**
     * 设置消息震动提醒，true为使能，false为不使能
     */
    public void setEnableVibration(boolean isVibration) {
        SPUtils.getInstance().put(StringDecoder.decode("", ""), isVibration, true);
    }


    /**
     * 设置是否使能车窗状态
     */
    public void setEnableWindowState(boolean isEnable) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isEnable);
    }

    /**
     * 设置过期的天数
     */
    public void setExpireDays(int minutes) {
        // The int is stored exactly as given, with no unit conversion.
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), minutes);
    }

    /**
     * 设置借车过期
     */
    public void setLendCarExpired(boolean isExpired) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isExpired);
    }


    /**
     * 设置是否显示空调
     */
    public void setIfShowAirConditioner(boolean isShow) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isShow);
    }

    /**
     * 设置车机IMEI
     */
    public void setImei(String imei) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), imei);
        this.imei = imei;
    }

    public void setIsAgreePrivacy(boolean isAgree) {
        SPUtils.getInstance().put(StringDecoder.decode("", ""), isAgree, true);
    }

    public void setIsPkeTipsDialogShow(boolean isShow) {
        SPUtils.getInstance().put(StringDecoder.decode("", ""), isShow, true);
    }

    /**
     * 设置logo
     */
    public void setLogoUrl(String logoUrl) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), logoUrl);
        this.logoUrl = logoUrl;
    }

    /**
     * 设置里程数据
     */
    public void setMileage(String mileage) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), mileage);
        this.mileage = mileage;
    }

    /**
     * 设置消息更新时间
     */
    public void setMsgUpdateTime(long msgUpdateTime) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), msgUpdateTime);
        this.msgUpdateTime = msgUpdateTime;
    }

    public void setNotifyDialogIsShow(boolean isShow) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isShow);
    }

    /**
     * 设置车主手机号
     */
    public void setOwnerPhone(String ownerPhone) {
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""),
                ownerPhone);
        this.ownerPhone = ownerPhone;
    }

    /**
     * 设置安全密码
     */
    public void setPatternPwd(String patternPwd) {
        // Committed synchronously to SPUtils, then cached so getPatternPwd skips the read.
        SPUtils.getInstance().put(StringDecoder.decode("", ""), patternPwd, true);
        this.patternPwd = patternPwd;
    }

    /**
     * 设置服务时间
     */
    public void setServiceTime(long serviceTime) {
        // The field is updated too, so a non-zero value is returned from memory afterwards;
        // storing 0 makes getServiceTime query MMKV again.
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), serviceTime);
        this.serviceTime = serviceTime;
    }

    /**
     * 设置显示空调的配置
     */
    public void setShowAir(String config) {
        // Config strings are stored unchanged and not cached.
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""),
                config);
    }

    /**
     * 设置显示后备箱的配置
     */
    public void setShowTrunk(String config) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""),
                config);
    }

    /**
     * 显示车窗配置
     */
    public void setShowWindow(String config) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""),
                config);
    }

    /**
     * 设置签到的地址
     */
    public void setSignInUrl(String url) {
        SPUtils.getInstance().put(StringDecoder.decode("", ""), url, true);
    }

    /**
     * 设置签到的版本号
     */
    public void setSignInVersion(int version) {
        SPUtils.getInstance().put(StringDecoder.decode("", ""), version, true);
    }

    /**
     * 设置是否进入测试模式
     */
    public void setTestMode(boolean isTestMode) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isTestMode);
    }

    /**
     * 设置是否启用测试权限 true 为启用
     */
    public void setTestPermission(boolean isTestPermission) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isTestPermission);
    }

    public void setToken(String token) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), token);
        // Assigned after the MMKV write; setting null or "" leaves the field empty, so getToken
        // falls back to reading MMKV.
        this.token = token;
    }

    public void setUpdateDialogIsShow(String isShow) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isShow);
    }

    public void setUpdateRedIsShow(boolean isShow) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isShow);
    }

    public void setUpdateTime(boolean isShow) {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isShow);
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(UserInfo userInfo) {
        // Memory only; nothing is written to storage.
        this.userInfo = userInfo;
    }

    public void setUserPersonalInfo(UserPersonalInfo userPersonalInfo) {
        // Stored in MMKV as a Parcelable and cached, so getUserPersonalInfo returns this object
        // without decoding.
        MMKV.defaultMMKV().encode(StringDecoder.decode("", ""),
                userPersonalInfo);
        this.userPersonalInfo = userPersonalInfo;
    }

    /**
     * 设置UserId
     */
    public void setUserid(String userId) {
        // No cached copy; getUserId reads MMKV on each call.
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), userId);
    }

    /**
     * 设置是否显示车辆位置
     */
    public void setifShowLocation(boolean isShowLocation) {
        // Persisted to MMKV only; the value is read back fresh on each query.
        MMKV.defaultMMKV().encode(
                StringDecoder.decode("", ""), isShowLocation);
    }
}
