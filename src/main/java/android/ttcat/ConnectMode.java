package android.ttcat;

/**
 * Message kinds exchanged with the device, each named by its own doc comment. Most requests sit
 * just before their reply or result constant. name() and valueOf() use the exact constant
 * spelling, so renaming one changes every string that must match it. ordinal() and values() follow
 * declaration order. Adding a constant in the middle shifts the index of every later one, so
 * append new kinds at the end if ordinals are stored or sent anywhere.
 */
public enum ConnectMode {

    /**
     * 普通关联模式
     */
    NORMAL,
    /**
     * 无卡关联模式
     */
    NO_SIM_CARD,
    /**
     * 心跳关联模式
     */
    MEANING_HEART_BEAT,

    /**
     * 定位请求
     */
    LOCATION_REQUEST,

    /**
     * 定位结果数据
     */
    LOCATION,

    /**
     * 定位方式请求
     */
    LOCATION_TYPE_REQUEST,

    /**
     * 上报定位方式
     */
    LOCATION_TYPE_REPORT,

    /**
     * 上报信息结果
     */
    LOCATION_REPORT_RESULT,

    /**
     * 定位方式应答
     */
    LOCATION_TYPE_RESPONSE,

    /**
     * 发射电流开关
     */
    LOCATION_SWITCH,

    /**
     * 发射电流开关结果
     */
    LOCATION_SWITCH_RESULT,

    /**
     * 设置卫星工作模式指令
     */
    BD_MODE_SWITCH,

    /**
     * 卫星工作模式指令设置结果
     */
    BD_MODE_SWITCH_RESULT,

    /**
     * 手机来电通知
     */
    PHONE_INCALL,

    /**
     * 拒接来电
     */
    PHONE_REJECT_CALL,

    /**
     * 通话建立请求
     */
    PHONE_READY_IN_CALLING,

    /**
     * 通话建立
     */
    PHONE_IN_CALLING,

    /**
     * 本地点接
     */
    PHONE_IN_CALLING_LOCAL,

    /**
     * 来电断开
     */
    PHONE_END_CALLING,
    /**
     * 手机拨号
     */
    PHONE_DIAL_CALLING,

    /**
     * 手机重拨
     */
    PHONE_RE_DIAL_CALLING,

    /**
     * 通过未接通知
     */
    PHONE_MISSED_CALL,

    /**
     * 短信发送
     */
    MMS_SEND,

    /**
     * 短信发送回复
     */
    MMS_SEND_RESPONSE,

    /**
     * 收短信
     */
    MMS_RECEIVE,

    /**
     * SOS号码设置
     */
    SOS_SET,

    /**
     * SOS号码设置回复
     */
    SOS_SET_RESPONSE,

    /**
     * 发送SOS信号
     */
    SOS,

    /**
     * 发送SOS信号失败
     */
    SOS_FAILED,

    /**
     * 热点设置
     */
    HOTSPOTS_SETTING,

    /**
     * 热点设置回复
     */
    HOTSPOTS_SETTING_RESPONSE,

    /**
     * 北斗网络设置
     */
    NET_SETTING,

    /**
     * 北斗网络设置回复
     */
    NET_SETTING_RESPONSE,

    /**
     * AP 远程升级协议转换模块
     */
    OTA_TRANSLATE_AP,

    /**
     * CP 远程升级协议转换模块
     */
    OTA_TRANSLATE_CP,

    /**
     * 发送升级失败
     */
    OTA_TRANSLATE_FAILED,

    /**
     * 发送升级中
     */
    OTA_UPDATEING,

    /**
     * 手机请求设备版本信息
     */
    OTA_INVOKE_DEVICE_INFO,

    /**
     * 手机返回设备版本信息
     */
    OTA_DEVICE_INFO,

    /**
     * 发送升级结果
     */
    OTA_UPDATE_RESULT,

    /**
     * 手机管理软件请求卫星信息
     */
    ADMIN_SATELLITE_INFO_REQUEST,

    /**
     * 卫星信息
     */
    ADMIN_SATELLITE_INFO,

    /**
     * 手机管理软件请求关联终端信息
     */
    ADMIN_CONNECT_INFO_REQUEST,

    /**
     * 关联终端信息
     */
    ADMIN_CONNECT_INFO,

    /**
     * 手机管理软件请求NV值
     */
    ADMIN_NV_INFO_REQUEST,

    /**
     * NV值
     */
    ADMIN_NV_INFO,

    /**
     * 手机管理软件请求定位信息
     */
    ADMIN_LOCATION_INFO_REQUEST,

    /**
     * 定位信息
     */
    ADMIN_LOCATION_INFO,

    /**
     * 手机管理软件请求断链信息
     */
    ADMIN_DROPOUT_INFO_REQUEST,

    /**
     * 断链信息
     */
    ADMIN_DROPOUT_INFO,

    /**
     * CP定位信息
     */
    CP_LOCATION_REQUEST,

    /**
     * CP请求超时
     */
    CP_LOCATION_REQUEST_OVERTIME,

    /**
     * 手机返回定位信息
     */
    CP_LOCATION_REQUEST_LOCATION_RESPONSE,

    /**
     * 手机返回定位授权结果
     */
    CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE,

    /**
     * 取消CP定位
     */
    CP_LOCATION_REQUEST_CANCEL,

    /**
     * This constant has no doc comment. Its spelling is its name(), and valueOf() throws
     * IllegalArgumentException for any string that differs from it, even by one letter.
     */
    CP_LOCATION_REQUEST_START_LOCTION,
    /**
     * 通信管理
     */
    NET_MANAGEMENT,

    /**
     * 设置时间
     */
    TIME_SET_DATE,

    /**
     * 设置时分秒
     */
    TIME_SET_TIME,

    /**
     * 时间设置结果
     */
    TIME_SET_RESULT,

    /**
     * CSM开关状态设置
     */
    SATELITE_CSM_SWITCH,

    /**
     * CSM开关状态设置回复
     */
    SATELITE_CSM_SWITCH_RESPONSE,

    /**
     * CSM下载设置
     */
    SATELITE_CSM_DLOAD,

    /**
     * CSM下载设置回复
     */
    SATELITE_CSM_DLOAD_RESPONSE,

    /**
     * 关机
     */
    SATELITE_CSM_POWER,

    /**
     * 关机回复
     */
    SATELITE_CSM_POWER_RESPONSE,

    /**
     * 重启
     */
    SATELITE_RESTART,

    /**
     * 重启回复
     */
    SATELITE_RESTART_RESOPNSE,

    /**
     * 日志打开
     */
    LOG_OPEN,

    /**
     * 日志打开回复
     */
    LOG_OPEN_RESPONSE,

    /**
     * 日志关闭
     */
    LOG_CLOSE,

    /**
     * 获取日志开关状态
     */
    LOG_SWITCH_STATE_REQUEST,

    /**
     * 日志开关状态
     */
    LOG_SWITCH_STATE,

    /**
     * 日志关闭回复
     */
    LOG_CLOSE_RESPONSE,

    /**
     * 上传日志
     */
    LOG_REQUEST,

    /**
     * 转发卫星上传的日志
     */
    LOG_TRANSLATE,

    /**
     * 日志文件不存在
     */
    LOG_NO_FILE,

    /**
     * 删除已有日志文件结果
     */
    LOG_FILE_DELETE,

    /**
     * 删除已有日志文件回复
     */
    LOG_FILE_DELETE_RESPONSE,

    /**
     * 获取异常日志文件
     */
    LOG_GET_ERROR_LOG_REQUEST,


    /**
     * 发送异常日志文件
     */
    LOG_GET_ERROR_LOG,
    /**
     * 设备过多
     */
    DEVICE_TOO_MUCH,
    /**
     * 设备忙
     */
    BUSY,
    /**
     * 断链
     */
    DISCONNECT,

    /**
     * 预置电话号码设置
     */
    PRESET_PHONE_SETTING,
    /**
     * 预置电话号码设置应答
     */
    PRESET_PHONE_SETTING_RESPONSE,
    /**
     * 先接入的话音通道设置
     */
    AUDIO_CHANNEL_SETTING,
    /**
     * 话音接收设置应答
     */
    AUDIO_CHANNEL_SETTING_RESPONSE;

}
