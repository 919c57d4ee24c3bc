/*
 * Groups the string keys, endpoint paths, MQTT topic prefixes and integer result codes that the
 * network layer shares, as constants in nested interfaces. Every field is implicitly public static
 * final, so callers read them by qualified name, such as
 * NetworkConst.PARAMS.RESTFULL_OP.FENROLIX_PASSENGER.ESTIMATE. Being compile-time constants, the
 * values are inlined into the classes that use them, so changing one means recompiling those
 * classes. PARAMS holds request field names, topic prefixes and, under RESTFULL_OP, path sets that
 * reach one another through interface inheritance; ERROR_CODE holds the numeric results. There is
 * no state and no call order; what matters is which interface extends which and which constants
 * hide inherited ones.
 */
package fenrolix.com.taxilibrary.network;

/**
 *  网络请求常量
 *
 * @功能: 网络请求常量
 */
public interface NetworkConst {

    /**
     * Nested interfaces are implicitly public and static, so nothing here is ever instantiated.
     * PARAMS splits into field keys, topic prefixes and endpoint paths.
     */
    interface PARAMS {// 请求参数
         /**
          * Keys for message bodies. The string value, not the constant name, is the key that goes
          * into a message, and several differ from their names: IMG_LINK sends "headimgurl",
          * FILE_TYPE sends "mimeType", EMAIL sends "mail", BANKCARD_NUM sends "bankcardNo" and
          * CANCEL_REASONID sends "reasonId". Renaming a constant leaves requests unchanged;
          * changing a value changes the key sent.
          */
         interface COMMON {//公共
             String MESSAGEID = "messageId";                                            // 消息ID唯一标识
             String VERSION = "version";                                               //消息版本号
             String MESSAGE_CODE = "code";                                              // 消息类型
             String PLATFORM ="platform";                                                // 客户端所在平台
             /**
              * Its numbering (0 customer, 1 driver) differs from FROM below (1 passenger, 2
              * driver), so a number valid for one of these keys does not mean the same under the
              * other.
              */
             String CHANNEL = "channel";                                                // 客户端登录渠道0电召客户1司机
             String TOKEN = "token";                                                    // 客户端登录令牌,用来标识用户身份
             String CLASSIFY = "classify";                                              // 当前版本应用的品牌
             String DEVICEID = "deviceId";                                              // 手机识别码
             String DATA = "data";                                                      // 数据内容

             String ESTIMATE_TIME = "estimateTime";
             String ESTIMATE_DISTANCE = "estimateDistance";
             String IMG_LINK = "headimgurl";
             String PAY_TYPE = "payType";                                               // 支付类型 0:正常 1:优惠券 2:微信 3:支付宝 4:车上支付
             String LAT = "lat";
             String LON = "lon";
             String CAR_TYPE = "carType";                                               // 车型
             String SERVICE_TYPE = "serviceType";                                       // 服务类型
             String CTEATE_TIME = "createTime";                                         // 创建时间 yyyyMMddHHmmss
             String BOARDING_TIME = "boardingTime";
             String END_TIME = "endTime";
             String USER_ID = "userId";
             String ORDER_TYPE = "orderType";
             String TRANS_AMOUNT = "transAmount";
             String AMOUNT = "amount";
             String START_TIME = "startTime";
             String START_BUILD = "startBuild";            //开始建筑物
             String START_DISTRICT = "startDistrict";      //开始区域
             String START_ROAD = "startRoad";              //开始道路
             String END_BUILD = "endBuild";                //结束建筑物
             String END_DISTRICT = "endDistrict";          //结束区域
             String END_ROAD = "endRoad";                  //结束道路
             String FILE_TYPE = "mimeType";
             String FILE_NAME = "fileName";
             String DRIVER_ID = "driverId";
             String DISTANCE = "distance";
             String STATE = "state";
             String ENDLON = "endLon";
             String ENDLAT = "endLat";
             String STARTLON = "startLon";
             String STARTLAT = "startLat";
             String SCORE = "score";
             String TIP = "tip";// 小费
             String OP = "op";// 操作码
             String CITYCODE = "cityCode";// 城市编码
             String FROM = "from";// 1:乘客，2司机
             String LOCATION = "location";
             String DURATION = "duration";
             String DEVICE_TOKEN = "deviceToken";
            String NICK_NAME = "nickname";
            String BIRTH = "birthday";
            String SEX = "sex";
            /**
             * PARAMS.DRIVER.DRIVER_PASSWORD carries the same "password" key. DRIVER does not
             * extend COMMON, so the two are separate constants with equal values, and editing one
             * leaves the other as it is.
             */
            String PASSWORD = "password";
            String PHONE = "phone";
            String CANCEL_REASONID = "reasonId";
            String ORDER_DETAIL = "orderDetail";
            String DRIVER_INFO = "driverInfo";
            String ORDER_ID = "orderId";
            String DRIVER_ORDER_COUNT = "driverOrderCount";
            String CARD_TYPE = "cardType";
            String BANKCARD_NUM = "bankcardNo";
             String MONTH = "month";
             String EMAIL = "mail";
             String BANK_NAME = "bankName";
             String CATEGORY = "category";
             String MULTIPARTFILE = "multipartFile";
             String PAGE_NO = "pageNo";
             String PAGE_SIZE = "pageSize";
             String TXTTIME = "txnTime";
             String IMAGE_TYPE = "imageType";
             String OPEN_ID = "openid";
             String TIME= "time";//时间
             String TEMPERATUE = "temperature";//体温
        }


         /**
          * The key here is "advice", while RESTFULL_OP.COMMON.ADVICE is the path "/advice".
          * Despite the shared name, the two are not interchangeable.
          */
         interface ADVICE{
             String ADVICE = "advice";
         }

        /**
         * Driver-only keys. DRIVER extends nothing, so common keys must still be read from
         * PARAMS.COMMON.
         */
        interface DRIVER {
            String DRIVER_PASSWORD = "password";
            String DRIVER_ID_NUMBER = "idNumber";
            /**
             * Sends "status", which is distinct from COMMON.STATE ("state").
             */
            String STATUS = "status";
            String DRIVER_MONEY = "money";
            String DRIVER_BANK_CITY = "bankCity";
            /**
             * The plain key "type", the same value as PASSENGER.ADDRESSINFO.TYPE.
             */
            String DRIVER_RESET_TYPE = "type";
            String DRIVER_SMS_CODE = "smsCode";
            String DRIVER_OLD_PASSWORD = "oldPassword";
            /**
             * DISTANCE and BOARDING_TIME repeat the values of COMMON.DISTANCE and
             * COMMON.BOARDING_TIME, so either constant yields the same key.
             */
            interface UPDATA_GPS{
                String DISTANCE = "distance";
                String REMAINING_TIME = "remainingTime";
                String REMAINING_DISTANCE = "remainingDistance";
                String BOARDING_TIME = "boardingTime";
            }
        }

        /**
         * Of these groups only ADDRESSINFO inherits the common keys; the others hold their own
         * strings.
         */
        interface PASSENGER {//passenger


            /**
             * Inside PASSENGER the simple name COMMON resolves to PARAMS.COMMON, because
             * RESTFULL_OP.COMMON is not in scope here. ADDRESSINFO.LAT or ADDRESSINFO.TOKEN
             * therefore compile and give the common keys alongside the address fields below.
             */
            interface ADDRESSINFO extends COMMON {

                String CITY = "city";
                String DISTRICT = "district";
                String BUILDING = "building";
                String ROAD = "road";
                String PROVINCE = "province";
                String ADDRESS_INFO = "addressInfo";
                String ACTION = "action";
                String TYPE = "type";

            }
            /**
             * Extends nothing. Its SEX has the same "sex" value as COMMON.SEX, while AGE, JOB and
             * INDUSTRY exist only here.
             */
            interface USERINFO{
                String USER_DETAIL = "userDetail";
                String NAME = "name";
                String COMPANY = "company";
                String SEX = "sex";
                String JOB= "job";
                String INDUSTRY = "industry";
                String AGE = "age";
            }

            /**
             * AMOUNT, CARD_TYPE and CREATE_TIME repeat values from COMMON; CREATE_TIME matches
             * COMMON.CTEATE_TIME. BALANCE extends nothing, so there is no hiding, only equal
             * strings.
             */
            interface BALANCE{
                String TRADE_NO = "tradeNo";
                String AMOUNT = "amount";
                String CREATE_TIME = "createTime";
                String STATUS = "status";

                String CARD_TYPE = "cardType";
                String MODE = "mode";
                String PNO = "pno";
            }

            interface VOUCHER{//优惠券
            }








        }

        interface UPADATE {
        }

        /**
         * Publish prefixes, one per client kind. Each matches an MQTT_SUBSCRIBE entry with the
         * direction segment reversed, for example taxi/user/usertoserver/ here against
         * taxi/user/servertouser/ there.
         */
        interface MQTT_TOPIC {

            /**
             * Ends with a slash, so the value is a prefix. MQTT treats '/' as a level separator,
             * so any text appended forms a further topic level.
             */
            String FENROLIX_PASSENGER = "taxi/user/usertoserver/";//Mqtt topic publish

            String FENROLIX_DRIVER = "taxi/driver/drivertoserver/";//Mqtt topic publish

            String EBUS = "bus/user/usertoserver/";//Mqtt topic publish

        }

        /**
         * Subscribe prefixes that mirror MQTT_TOPIC with the same three client kinds: passenger,
         * driver and bus.
         */
        interface MQTT_SUBSCRIBE {
            String FENROLIX_PASSENGER = "taxi/user/servertouser/";//Mqtt topic subscribe

            String FENROLIX_DRIVER = "taxi/driver/servertodriver/";//Mqtt topic subscribe

            String EBUS = "bus/user/servertouser/";//Mqtt topic subscribe
        }

        /**
         * Extends nothing, so NICKNAME here and COMMON.NICK_NAME are two constants that both send
         * "nickname".
         */
        interface TEMP_PARAM {
            String FAMILY_USERID = "id";                      //修改亲属时的id
            String NICKNAME = "nickname";                     //名字
            String RELATION= "relation";                      //亲戚关系
            /**
             * Sends "brithday", which differs from COMMON.BIRTH ("birthday"), so the two keys
             * cannot stand in for each other.
             */
            String BRITHDAY= "brithday";                      //生日
            String STATURE = "stature";                       //身高
            String WEIGHT = "weight";                         //体重
            String GENDER = "gender";                         //性别
            String DAY = "day";                                //查询的时间
            String HEART_RATE = "heartRate";                   //心率
            String DIASTOLIC = "diastolic";                      //舒张压
            String SYSTOLIC  = "systolic";                          //收缩压
            String ZONE = "zone";
        }

        /**
         * Each path begins with '/'. Inheritance decides what each group exposes: FENROLIX,
         * FENROLIX_DRIVER, FENROLIX_PASSENGER and EBUS_PASSENGER reach COMMON, while BUS_TICKET
         * and TEMP do not.
         */
        interface RESTFULL_OP{
            /**
             * Paths shared by all clients. Within RESTFULL_OP, the simple name COMMON resolves to
             * this interface, not PARAMS.COMMON, so FENROLIX and EBUS_PASSENGER inherit these paths.
             */
            interface COMMON {//common
                String USER_INFO_EDIT = "/appUser/editUserInfo"; // 修改用户基本资料
                String UPDATE_USER = "/updateUserInfo";          // 更新用户基本资料
                String UPLOAD_HEADER = "/uploadImage";           // 用户头像上传
                String ADVICE = "/advice";                       // 意见反馈
                String CHECK = "/getSysFlagForAndroid";     // 版本检查
                String SEND_DEVICE_TOKEN = "/bindDeviceToken";
                String SAVE_LOG = "/saveLog";                           //保存日志
                String GET_SITE_PIC = "/getzdyfftp";
                String GET_SITE = "/getbwzzfadw";
                String GET_USE_AND_POS = "/getffanddw";     //查询投放广告点列表
                String GET_AD  = "/getAdvertisement";       //查询投放列表(广告点)
                String UPLOAD_WOMEN_BASE = "/femaletemperature/save"; // 上传女性生理基础数据
                String SEND_WOMEN_TOKEN = "/femaleHouseKeeper/add";   // 发送女性token给到后台
                String RED_TASK_FINISH = "/anmoyiUserTask/save";    //红包任务完成
                String GET_RED_TASK_LIST = "/anmoyiTask/queryAll";  //查询所有红包列表
                String ACTIVE_LIST = "/active/list";  //查询所有活动列表
                String GET_WEIMOB_ACCESS_TOKEN = "/getBptShopAccessToken"; //获取微盟/有赞watoken
                String ACTIVE_RECEIVE = "/active/event"; // 提交活动
                String ACTIVE_DETAIL = "/active/detail"; // 获取下载活动详情
                /**
                 * Password login is here; SMS, voice and email code logins follow under
                 * /verifyCode/. Every group that extends COMMON can reach these through its own
                 * name, for example FENROLIX_DRIVER.LOGIN.
                 */
                String LOGIN = "/login";  //登入
                String LOGIN_MESSAGE_CODE = "/verifyCode/smsVerify"; //手机短信验证码登入
                String LOGIN_VOICE_CODE = "/verifyCode/voiceVerify"; //手机语音验证登入
                String LOGIN_EMAIL_MESSAGE_CODE = "/verifyCode/emailVerify"; //邮箱验证登入
                String REGISTER_WITH_EMAIL = "/register";           //注册
                String CHANGEPASSWORD = "/changePassword";           //修改密码
                /**
                 * FENROLIX_DRIVER hides this constant with a driver-specific path. FENROLIX_PASSENGER
                 * redeclares it with the same value.
                 */
                String DOWNLOAD_HEAD = "/appUser/downLoadHeadPicture";//headPicture
                String CHECK_ACTIVATE = "/shifoujihuo";               //查询用户是否激活
                String VERSION_CODE = "/getLatestVersion";            //版本新信息
                String DIY_USE_ADD = "/prescription/countUp";         //增加个人方案使用次数
                String GET_ALL_PROGARM = "/getAnmoyiAll";             //获取所有方案
                String UPLOAD_DIY_PROGRAM = "/prescription/uploadPrescription";//添加用户处方信息
                String SAVE_DIY_PROGRAM = "/prescription/save";       //上传用户处方信息
                String DELETE_DIY_PROGRAM = "/prescription/deletePrescription"; //删除处方信息
                String EDIT_DIY_PROGRAM = "/prescription/editPrescription";     //编辑处方信息
                String GET_PROGARM_BY_POS = "/prescription/queryByBuWei";       //根据处方部位拿到个人处方信息
                String GET_USER_DIY_PROGRAM = "/prescription/queryByUserId";  //拿到用户的属于自己的处方信息
                String GET_RANKING = "/getPaiHangBang";               //排行榜
                String SEND_RED_PACK = "/sendredpack";                //发送红包
                String GET_OTA_VERSION = "/getOtaVersion";            //ota版本信息
                String GET_ROLLING_WORDS = "/getAllRollingWords";     //滚动文字
                String GET_FIND = "/healthMenu/getAll";               //健康菜单获取
                String GET_BANNER = "/headPicture/getAll";            //横幅获取请求方式
                String GET_ACCESS_SERVER_INFO = "/getAccessServer";     //获取access信息
                String GET_USE_HELP_LIST = "/UsingHelp/queryAll";       //获取应用列表
                String GET_MASSAGE_HELP_LIST = "/AnmoyiUsingHelp/queryAll"; //获取使用帮助列表
                String MQTT_CONNECT = "/op/connect";                        // MQTT 链接
                String MQTT_HEARTBEAT = "/app/heartbeat";                   // MQTT 心跳
                String ZHUXIAO_USER = "/loginout";                          //注销用户
            }

            /**
             * This interface inherits every COMMON path, so callers can reach both sets through
             * FENROLIX or its sub-interfaces.
             */
            interface FENROLIX extends COMMON {// FENROLIX
                String GET_REGIST_DRIVERINFO = "/recruitDriver/getAduitDriverInfo";   // 司机端获取已登记信息
                String SPECIAL_TYPE_BRAND = "/recruitDriver/getAllCarBrand";          // 查专车车辆及车型
                String RECRUIT_TAXICOMPANYS = "/recruitDriver/getAllCompany" ;        //查出租车公司
                String RECRUIT_DRIVER_PICTURE = "/recruitDriver/uploadImage" ;        //招募司机章传司机图片接口
                String SUBMIT_SPECIAL_MESSAGE = "/recruitDriver/specialCar/uploadProfile" ; //提交专车信息
                String SUBMIT_TAXI_MESSAGE = "/recruitDriver/taxi/uploadProfile" ;        //提交出租车信息
                String CHECK_PROFILE = "/recruitDriver/checkProfile" ;                   //检查司机资料
                String INVITE = "/system/invite";             //分享

                /**
                 * The /order/ paths here read order lists and details; the /op/order/ paths below
                 * carry order actions.
                 */
                String ONGOING_TRAVEL_LIST = "/order/getTransOrder" ;                    //运营端获取正在进行的订单
                String TRAVEL_LIST = "/order/getOrderList" ;                             //运营端获取历史订单列表
                String TRAVEL_DETAIL = "/order/getOrderDetail";
                String TAXI_CATEGORY = "/recruitDriver/getTaxiCategory";

                String CHANGE_PAY_TYPE = "/op/order/changePaytype" ;//修改支付方式接口

                String ORDER_TRANSAMOUNT = "/op/order/transAmount";// 运营输入的交易金额 | 计价信息

                String ORDER_ARRIVE = "/op/order/arrive";// 乘客司机到达目的地

                String ORDER_START = "/op/order/incar";// 乘客上车

                String ORDER_RECEIVE = "/op/order/receive";// 司机接单

                String ORDER_UNPAY_WARN = "/op/order/uppay/warn";// 被投诉的未支付预警(服务器->司机)

                /**
                 * Dispatch comes in four variants, split by car kind (specialCar or taxi) and by
                 * timing (Reserve or Instant). A caller picks by both, so an instant taxi dispatch
                 * uses ORDER_DISPATCH_TAXI_INSTANT.
                 */
                String ORDER_DISPATCH_SPECIALCAR_RESERVE =
                        "/op/order/dispatch/specialCarReserve"; // 专车预约调度

                String ORDER_DISPATCH_TAXI_RESERVE =
                        "/op/order/dispatch/taxiReserve";// 出租车预约调度

                String ORDER_DISPATCH_SPECIALCAR_INSTANT =
                        "/op/order/dispatch/specialCarInstant";// 专车实时调度

                String ORDER_DISPATCH_TAXI_INSTANT =
                        "/op/order/dispatch/taxiInstant";// 出租车实时调度

                /**
                 * The redispatch paths mirror the four dispatch variants, with /redispatch/ in
                 * place of /dispatch/.
                 */
                String ORDER_REDISPATCH_SPECIALCAR_RESERVE =
                        "/op/order/redispatch/specialCarReserve"; // 专车预约改派

                String ORDER_REDISPATCH_TAXI_RESERVE =
                        "/op/order/redispatch/taxiReserve";// 出租车预约改派

                String ORDER_REDISPATCH_SPECIALCAR_INSTANT =
                        "/op/order/redispatch/specialCarInstant";// 专车实时改派

                String ORDER_REDISPATCH_TAXI_INSTANT =
                        "/op/order/redispatch/taxiInstant";// 出租车实时改派

                String ORDER_CANCEL = "/op/order/cancel";// 取消订单

                String ORDER_PAY = "/op/order/pay";// 正在服务和结束的订单都可以支付

                String NOT_RECEIVER = "/op/order/notReceive";// 司机不接此 订单

                String ORDER_DEPART = "/op/order/getStart";// 出发

                String ORDER_GETDESTINATION = "/op/order/getDestination";// 获取目的地

                String ORDER_GETSTATUS = "/op/order/getStatus";// 获取订单状态

                String UPLOAD_GPS = "/op/uploadGps";//上传gps
            }

            /**
             * The driver path set includes every FENROLIX and COMMON path. DOWNLOAD_HEAD here
             * overrides the COMMON value when accessed through this interface.
             */
            interface FENROLIX_DRIVER extends FENROLIX {
                String IS_PASSWORD_EXIST = "/isPasswordExist";        // 司机是否设置过余额提现密码
                String ONLINE_TIME_UPLOAD = "/order/uploadOnlineTime";// 上传工作时间
                String ONLINE_TIME = "/getOnlineTime";                // 获取工作时间
                String ACCOUNT = "/assets/getDriverWallet";           // 司机余额查询
                String INCOME_LIST="/assets/getDriverIncome";         //司机收入查询
                String AWARD_LIST="/assets/getAward";                  //司机奖励查询
                /**
                 * Holds the same "/driver/getCarCategory" string as DRIVER_CAR_CATEGORY, so both
                 * constants address one endpoint.
                 */
                String DRIVER_CACLEORDER_REASON="/driver/getCarCategory"; //司机取消订单获取取消原因
                String DRIVER_CAR_CATEGORY="/driver/getCarCategory";  //司机获取车型种类
                String DRAW_CASH = "/assets/drawCash";                //司机提现
                /**
                 * Fields are hidden, not overridden, so the qualifying type decides the value.
                 * FENROLIX_DRIVER.DOWNLOAD_HEAD gives the driver path, while
                 * FENROLIX.DOWNLOAD_HEAD still gives the COMMON one.
                 */
                String DOWNLOAD_HEAD = "/driver/downLoadHeadPicture"; //下载司机头像
                /**
                 * USER_INFO exists in the driver and passenger groups with different paths.
                 * FENROLIX itself has none, so FENROLIX.USER_INFO does not compile.
                 */
                String USER_INFO = "/driver/getUserInfo";            //获取司机资料
                String DRAW_CASH_LIST = "/assets/drawCashList";        //获取司机的提现记录
                String RESET_WITHDRAWALS_PASSWORK="/resetPassword";   //设置或忘记提现密码
                String DRIVER_ONLINE_OR_OFFLINE = "/op/driver/update/status";//司机的状态上下线
            }

            /**
             * The passenger path set includes every FENROLIX and COMMON path. USER_INFO and
             * DOWNLOAD_HEAD are redeclared here.
             */
            interface FENROLIX_PASSENGER extends FENROLIX {
                String CARLIST = "/getCarModel";             // 查询车型
                String SERVICELIST = "/getServiceList";        // 查询服务项
                String ESTIMATE = "/estimatePrice";          // 预估费用
                String BALANCE = "/assets/getBalance";
                String PAY_LIST = "/assets/getPayList";
                String RECHARGE_LIST = "/assets/getRechargeList";
                String INVITE_RECORD = "/appUser/inviteRecord";
                String UNIONPAY_GET_MESSAGE = "/unionPay/consumeSms";   //银联发送短信
                String UNIONPAY_SPENDING = "/unionPay/consume";         //银联消费
                String UNIONPAY_BIND_SPENDING= "/unionPay/openAndConsume";//银联首次绑卡消费
                String UNIONPAY_QUERY = "/unionPay/consumeQuery";       //银联消费查询
                String RECHARGE_ALIPAY_ORDERID = "/recharge/aliPay";          //支付宝获取充值订单号
                String RECHARGE_UNIONPAY_ORDERID = "/recharge/unionPay";      //银联获取充值订单号
                String RECHARGE_WECHATPAY_ORDERID = "/recharge/wechatPay";    //微信获取充值订单号
                String DRIVER_POSITION = "/op/carPosition";
                String DOWNLOAD_CARMODEL_ICON = "/getCarModelIconPic";//车型Icon下载
                String DOWNLOAD_CARMODEL_MAP_PIC = "/getCarModelMapPic";//车型地图图标下载

                 /**
                  * Differs from the inherited COMMON.UPLOAD_HEADER ("/uploadImage"). Both names
                  * are reachable here, so the constant chosen decides the endpoint.
                  */
                 String UPLOAD_HEAD = "/appUser/uploadHeadPicture";                           // 上传头像
                 String DOWNLOAD_HEAD = "/appUser/downLoadHeadPicture";                         // 下载头像

                String BANKCARD_LIST = "/assets/getBankCard";
                String DELETE_BINDCARD = "/assets/removeBankCard";
                String DISPATCHCOUPON = "/assets/rechargeSendCoupon";//派发优惠券
                String VOUCHER_LIST = "/coupon/list";                   // 优惠券列表
                 String USER_INFO = "/appUser/getUserInfo";
                String PAYPARAMS = "/getPayParams";          // 获取充值参数


                String ADDRESS_LIST = "/address/getAddressList";                              // 历史地址
                String ADDRESS_EDIT = "/address/editAddress";                               // 编辑地址

                String DRIVER_COMMENT = "/order/orderComment";// 用户评价订单(司机)

                String NEARBY_CARLIST = "/car/getNearbyCar";             //  查看乘客附近的车辆
                String DOWNLOAD_DRIVER_HEAD = "/downLoadDiverImage";//下载司机头像
                String ACTIVITY = "/system/activity";                  //活动
            }

            /**
             * Extends ERROR_CODE.COMMON, not RESTFULL_OP.COMMON. Besides its own paths it
             * therefore carries only RESULT_ERROR and RESULT_OK, and a shared path such as
             * BUS_TICKET.LOGIN does not compile.
             */
            interface BUS_TICKET extends ERROR_CODE.COMMON {
                String RUNNING_CITY = "/bus/getOpenCity" ;                    //获取开通城市列表
                String SEARCH_LINE_CROSS = "/bus/queryLineTicket" ;           //车票跨城查询路线
                 /**
                  * Names ending in _CROSS are cross-city paths under /bus/; names ending in _WIDE
                  * are city-wide paths under /bus/citywide/. Order submit, status, cancel, pay and
                  * config each exist in both forms.
                  */
                 String TICKET_LIST_CROSS = "/bus/getOrderList";                //查询车票订单列表,只可查询跨城
                String STATION_LIST = "/bus/getCityStations";                 //按城市查询站点列表（所有站点列表）
                String CONFIG_CROSS = "/bus/getConfigParams";                 //获取配置参数(上下车时间,在线支付开关,排队提示)
                String ORDER_SUBMIT_CROSS = "/bus/commitOrder";               //提交订单
                String ORDER_STATUS_CROSS = "/bus/getOrderStatus";              //查询订单状态(已支付未出票,支付中...出票失败)
                String ORDER_DISHONOUR_CROSS = "/bus/cancelOrder";              //取消订单，关闭交易
                String ORDER_PAY_CROSS = "/bus/payOrder";                       //订单支付
                /**
                 * The three check-in paths have no /bus/ prefix, unlike the ticket paths around
                 * them.
                 */
                String CHECK_LINE_LIST = "/getBusline";                //检票获取线路列表
                String CHECK_QUERY = "/verifyTicket";                      //检票查询车票
                String CHECK_COSUME = "/consumeTicket";                   //检票消费车票
                String SELL_CHECK_COUNT = "/getBuslineTicket"; //查询售检票数/在线车辆数（0）
                String QUERY_TICKET_REMAIN_WIDE = "/bus/citywide/queryTicket";//查询全城车票余量
                String SEARCH_LINE_WIDE = "/bus/citywide/queryLine";    //查询全城车票路线
                String TICKET_LIST_WIDE = "/bus/citywide/order/getOrderList";   //车票订单查询
                String SALE_LINE_LIST = "/bus/getSpecialTicket";                  //获取可售车票路线
                /**
                 * Sends "/getUserInfo", unlike the "/appUser/getUserInfo" of the passenger groups.
                 * It hides nothing, since ERROR_CODE.COMMON has no USER_INFO.
                 */
                String USER_INFO = "/getUserInfo";                            //获取用户信息
                String ORDER_SUBMIT_WIDE = "/bus/citywide/order/commitOrder";    //全城车票提交订单
                String ORDER_STATUS_WIDE = "/bus/citywide/order/getOrderStatus";   //订单状态查询
                String ORDER_DISHONOUR_WIDE = "/bus/citywide/order/cancelOrder";    //取消订单
                String ORDER_PAY_WIDE = "/bus/citywide/order/payOrder";             //订单支付
                String CONFIG_WIDE = "/bus/citywide/getConfigParams";               //获取配置参数(上下车时间,在线支付开关,排队提示)
                String PASSENGER_LIST = "/bus/getPassenger";                        //获取乘车人信息
                String PASSENGER_ADD = "/bus/addPassenger";                         //添加乘车人
                String PASSENGER_EDIT = "/bus/editPassenger";                        //编辑乘车人
                String PASSENGER_DELETE = "/bus/deletePassenger";                  //删除乘车人
                String TICKET_NOTPAY_LIST_WIDE = "/bus/citywide/order/getUnpayOrder"; //全城车票待支付订单列表

                String ADVERTISEMENT_LIST = "/bus/advertisementList";                       //获取广告图
                String ADVERTISEMENT_PIC = "/bus/advertisementPic";                         //下载广告图
             }

            /**
             * The bus passenger path set includes every RESTFULL_OP.COMMON path. Its USER_INFO has
             * the same value as the FENROLIX_PASSENGER one.
             */
            interface EBUS_PASSENGER extends COMMON {
                String SEARCH_BY_POSITION     = "/station/searchStationByPosition";
                String RESTFULL_BUS_COLLECT_LINE = "/appUser/collectLine";
                String RESTFULL_BUS_COLLECT_LIST = "/appUser/getCollectLineInfo";
                String RESTFULL_BUS_LINE_DATAIL = "/line/getStationInfo";
                String RESTFULL_BUS_UNCOLLECT_LINE = "/appUser/unCollectLine";
                String RESTFULL_BUS_SEARCH_BY_LINENAME = "/station/searchStationByLineName";
                String SUBSCRIBE_LINES = "/app/subscribe/line";//订阅
                String UNSUBSCRIBE_LINES = "/app/notsubscribe/line";
                 String BUSLOCATION = "/app/line/position";
                 String MANUALREFRESH_LINES = "/app/manualflash/line/position";
                 String SCHEDULE_INFO = "/lineSchedule/searchScheduleInfo";
                 String USER_INFO = "/appUser/getUserInfo";
                 String BIND_COMPANY = "/appUser/bindBusService";
                 String UNBIND_COMPANY = "/appUser/unBindBusService";
                String GETBIND_COMPANY = "/appUser/getBindBusServiceInfo";
            }
            /**
             * Extends nothing, so only these health-record paths are reachable through TEMP.
             */
            interface TEMP {
                String GOODS_LIST = "/goodsList";
                String INFORMATION_LIST = "/healthInfo";
                String BLOOD_GLUCOSE_MENSTRUATION_QUERY ="/menstruation/getCycle";     //姨妈查询
                String BLOOD_GLUCOSE_MENSTRUATION_SET ="/menstruation/setCycle";       //姨妈信息设置
                String BLOOD_GLUCOSE_RECORD_EDIT ="/bloodGlucose/edit";                //血糖记录修改
                String BLOOD_GLUCOSE_RECORD_LIST ="/bloodGlucose/list";                //血糖记录查询
                String BLOOD_GLUCOSE_RECORD_ADD ="/bloodGlucose/add";                  //血糖记录添加
                String BLOOD_GLUCOSE_TARGET_QUERY ="/bloodGlucose/targetQuery";        //血糖目标
                String BLOOD_GLUCOSE_TARGET_EDIT ="/bloodGlucose/targetEdit";           //血糖目标修改

                String TEMP_UPLOAD = "/temperature/upload";//体温采集上传
                String TEMP_DOWNLOAD = "/temperature/download";//体温采集下载

                String BLOOD_PRESSURE_ADD = "/bloodPressure/add";// 添加血压血脂记录
                String BLOOD_PRESSURE_LIST = "/bloodPressure/list";// 查询血压血脂记录

                /**
                 * The family and shareUser groups follow the same query/add/edit/delete pattern,
                 * differing only in the first path segment.
                 */
                String FAMILY_LIST = "/family/query";        //体温守护，查询了解亲戚列表
                String FAMILY_ADD = "/family/add";         //体温守护，添加了解的亲戚
                String FAMILY_DELETE = "/family/delete";      //体温守护，删除了解的戚
                String FAMILY_EDIT = "/family/edit";      //体温守护，编辑了解的戚

                String TEMP_HIGH_SEND_SMS = "/shareUser/sendSms";   //体温守护，发送短信给分享用户（体温过高）
                String SHARE_USER_LIST = "/shareUser/query";        //体温守护，查询分享用户
                String SHARE_USER_ADD = "/shareUser/add";         //体温守护，添加分享用户
                String SHARE_USER_EDIT = "/shareUser/edit";      //体温守护，编辑分享用户
                String SHARE_USER_DELETE = "/shareUser/delete";      //体温守护，删除分享用户





            }
        }

    }

    /**
     * Across the three groups every value is distinct except the -6 pair below. RESULT_OK (1) is
     * the only positive code; all the others are negative.
     */
    interface ERROR_CODE {  //error
        interface MQTT {
            int RESULT_MSG_DELAY_ERROR = -12;      // 消息超时
            int RESULT_ORDER_TIMEOUT = -4;         // 该订单已过期
            int RESULT_ARGS_ERRORS = -7;           // 乘客激活后推送或新司机上线，开始接单前学习登陆等操作如：发现参数异常或过期
            /**
             * RESULT_NOT_EXIST and RESULT_NO_DRIVER are both -6. One switch cannot list both as
             * case labels, because duplicate labels do not compile, and a received -6 alone cannot
             * tell the two meanings apart.
             */
            int RESULT_NOT_EXIST = -6;             // 1，无司机接单 2,该订单不存在  3收到该响应时弹出提示框，提示已被接  4收到DSG_TAXI_CALL_8消息,未找到车组
            int RESULT_NO_DRIVER = -6;             // 1，无司机接单 2,该订单不存在  3收到该响应时弹出提示框，提示已被接  4收到DSG_TAXI_CALL_8消息,未找到车组
            int RESULT_ORDER_EXIST = -8;           // 收到叫车请求时订单已存在
            int RESULT_CANCEL_ERROR = -11;         // 收到取消订单但是此订单未请求叫车  还有司机上报订单取消失败
            int RESULT_SQLDB_ERROR = -10;          // 订单未在数据库中查询到
            int RESULT_ALREADY_CANCEL_ERROR = -13; // 订单已经取消
            int RESULT_ORDER_CHANGE_DRIVER = -14;  // 订单改派
            int RESULT_MONGODB_ERROR = -15;        // MONGODB原因异常
            int RESULT_SQLDB_NOT_EXIST = -16;               // 数据库异常 原结束行程推送失败
            int RESULT_ORDER_CANNOT_PAY = -17;              // 数据库异常 该订单不可支付
            int RESULT_NOT_OPEN = -22;              // 未开通
        }

        /**
         * PARAMS.RESTFULL_OP.BUS_TICKET inherits this interface, so these two codes are also
         * reachable as BUS_TICKET.RESULT_OK and BUS_TICKET.RESULT_ERROR.
         */
        interface COMMON {// 通用错误码
            int RESULT_ERROR = -1;                 // 未知错误，异常
            int RESULT_OK = 1;                     // 操作成功
        }

        interface HTTP {// 通用错误码
            /**
             * -23 lies below every MQTT code, the lowest of which is -22, so it does not collide
             * with any of them.
             */
            int RESULT_BALANCE_NOENOUGH = -23 ;  // 余额不足，支付失败
        }
    }
}
