/*
 * Holds shared compile-time values for the tz.manage code: request-type codes from 101 to 192,
 * where each RESQUEST_TYPEn equals 100 + n (so RESQUEST_TYPE46 is 146), plus result codes, status
 * codes for bills, dishes, orders, cards and payments, and string keys and flags. Many groups
 * reuse the same small integers. 0 is at once RESULT_OK, ZERO, CUSTOMER_PAD, NORMAL_STATUS,
 * DISH_TYPE, ORDER_STATUS, DISH_STATUS, PAY_TYPE_00 and more, so a bare int cannot show which
 * group it came from; its meaning rests on the field it is compared against. Only IS_SYN_DATAS can
 * change at run time.
 */
package com.gartezo.tz.manage;

/**
 * Every final primitive or String field here that is set from a literal is a compile-time
 * constant, which javac copies into each class that reads it. A changed value therefore reaches
 * other classes only once they are recompiled as well.
 */
public class Constants
{
	/**
	 * One shared label string, so every caller that passes it writes under the same text and a
	 * filter on "cookbook" matches all of them.
	 */
	public static final String TAG = "cookbook";
	
	public static final int  PAD_COUNT = 30;
	
	/**
	 * These two port numbers are one apart and both lie inside the valid 0–65535 range, above
	 * 1023. Because they differ, two listeners can hold them on one host at the same time; making
	 * them equal would make the second bind on that host fail.
	 */
	public static final int FLEX_SERVER_PORT = 9001;
	
	public static final int INSTALLTION_SERVER_PORT = 9000;
	
	/**
	 * These are lowercase snake-case strings, and matching against them compares the exact text.
	 * Changing a value cuts the link to anything already written under the old text.
	 */
	public static final String  DISH_LIST = "dish_list";
	
	public static final String COPY_TABLE = "copy_table";
	
	/**
	 * A standard charset name that Charset.forName and String.getBytes(String) accept; the
	 * String-taking overloads declare the checked UnsupportedEncodingException, while
	 * StandardCharsets.UTF_8 names the same encoding without it.
	 */
	public static final String CODING = "UTF-8";
	
	/**
	 * If passed to String.split, the comma is read as a regular expression, but it has no special
	 * meaning there, so it splits literally. Trailing empty pieces are dropped: "a,b,," yields [a,
	 * b], while "a,,b" keeps the empty middle piece.
	 */
	public static final String SPLIT_SIGN = ",";
	
	/** 点菜 */
	public static final int RESQUEST_TYPE1 = 101;
	
	/** 建立报警信息 */
	public static final int RESQUEST_TYPE2 = 102;
	
	/** 建立订单 */
	public static final int RESQUEST_TYPE3 = 103;
	
	/** 保存估清表*/
	public static final int RESQUEST_TYPE4 = 104;
	
	/** 获取当前订单*/
	public static final int RESQUEST_TYPE5 = 105;
	
	/** 发送菜品*/
	public static final int RESQUEST_TYPE6 = 106;
	
	/** 贵宾刷卡*/
	public static final int RESQUEST_TYPE7 = 107;
	
	/** 获取电子桌牌 */
	public static final int RESQUEST_TYPE8 = 108;
	
	/** 打印菜品备注 */
	public static final int RESQUEST_TYPE9 = 109;
	
	/** 获取会员卡信息 */
	public static final int RESQUEST_TYPE10 = 110;
	
	/** 记录消费 */
	public static final int RESQUEST_TYPE11 = 111;
	
	/** 结帐/反结帐 */
	public static final int RESQUEST_TYPE12 = 112;
	
	/** 会员卡积分兑换赠代 */
	public static final int RESQUEST_TYPE13 = 113;
	
	/** 打印账单 */
	public static final int RESQUEST_TYPE14 = 114;
	
	/** 停做菜品 */
	public static final int RESQUEST_TYPE15 = 115;
	
	/** 订单赠送/宽免 */
	public static final int RESQUEST_TYPE16 = 116;
	/** 更新报警状态 */
	public static final int RESQUEST_TYPE17 = 117;
	
	/** 保存服务费金额是否改变 */
	public static final int RESQUEST_TYPE18 = 118;
	
	/** 等叫菜品功能 */
	public static final int RESQUEST_TYPE19 = 119;
	
	/** 分账 */
	public static final int RESQUEST_TYPE20 = 120;
	
	/** 分账结账 */
	public static final int RESQUEST_TYPE21 = 121;
	
	/** 合并台 */
	public static final int RESQUEST_TYPE22 = 122;
	
	/** 搭配套餐*/
	public static final int RESQUEST_TYPE23 = 123;
	
	/** 保存IC卡金额和旧金额*/
	public static final int RESQUEST_TYPE24 = 124;
	
	/** 撤单*/
	public static final int RESQUEST_TYPE25 = 125;
	
	/** 获取配料(爆浆)*/
	public static final int RESQUEST_TYPE26 = 126;
	
	/** 搭配多份套餐 */
	public static final int RESQUEST_TYPE27 = 127;
	
	/** 查询VIP卡打折记录 */
	public static final int RESQUEST_TYPE28 = 128;
	
	/** 查询VIP卡打折记录 */
	public static final int RESQUEST_TYPE29 = 129;
	
	/** 保存VIP卡的积分 */
	public static final int RESQUEST_TYPE30 = 130;
	
	/** 请求IC卡余额 */
	public static final int RESQUEST_TYPE31 = 131;
	
	/** 请求IC卡空卡号 */
	public static final int RESQUEST_TYPE32 = 132;
	
	/** IC卡充值 */
	public static final int RESQUEST_TYPE33 = 133;
	
	/** 修改密码 */
	public static final int RESQUEST_TYPE34 = 134;
	
	/** 修改储蓄卡密钥*/
	public static final int RESQUEST_TYPE35 = 135;
	
	/** 更新IC卡余额 */
	public static final int RESQUEST_TYPE36 = 136;
	
	/** 修改IC卡余额 */
	public static final int RESQUEST_TYPE37 = 137;
	
	/** 恢复IC卡金额 */
	public static final int RESQUEST_TYPE38 = 138;
	
	/** 退卡 */
	public static final int RESQUEST_TYPE39 = 139;
	
	/** 获取电子液晶屏接口 */
	public static final int RESQUEST_TYPE40 = 140;
	
	/** 查询停车缴费记录 */
	public static final int RESQUEST_TYPE41 = 141;
	
	/** 开钱箱 */
	public static final int RESQUEST_TYPE42 = 142;
	
	/** 更新硬件现在使用的服务费 */
	public static final int RESQUEST_TYPE43 = 143;
	
	/** 保存修改订单同时追加菜品的信息 */
	public static final int RESQUEST_TYPE44 = 144;
	
	/** 通知硬件卡操作成功的信息 */
	public static final int RESQUEST_TYPE45 = 145;
	
	/** 查意所有餐桌状态 */
	public static final int RESQUEST_TYPE46 = 146;
	
	/** 搭配重量计价菜品 */
	public static final int RESQUEST_TYPE47 = 147;
	
	/** 保存电子秤返回的重量 */
	public static final int RESQUEST_TYPE48 = 148;
	
	/** 拆单 */
	public static final int RESQUEST_TYPE49 = 149;
	
	/** 点关联菜品 */
	public static final int RESQUEST_TYPE50 = 150;
	
	/** 查询关联菜品 */
	public static final int RESQUEST_TYPE51 = 151;
	
	/** 保存关联菜品 */
	public static final int RESQUEST_TYPE52 = 152;
	
	/** 请求公共的AES和密钥DES */
	public static final int RESQUEST_TYPE53 = 153;
	
	/** 保存备注信息 */
	public static final int RESQUEST_TYPE54 = 154;
	
	/** 获取所有配料信息 */
	public static final int RESQUEST_TYPE55 = 155;
	
	/** 获取特殊要求 */
	public static final int RESQUEST_TYPE56 = 156;
	
	/** 保存菜品的配料和特别要求 */
	public static final int RESQUEST_TYPE57 = 157;
	
	/** 一键操作 */
	public static final int RESQUEST_TYPE58 = 158;
	
	/** 请求IC卡密码 */
	public static final int RESQUEST_TYPE59 = 159;
	
	/** 请求最新的餐台信息 */
	public static final int RESQUEST_TYPE60 = 160;
	
	/** 请求最新的厨显操作 */
	public static final int RESQUEST_TYPE61 = 161;
	
	/** 清除硬件的所有表头 */
	public static final int RESQUEST_TYPE62 = 162;
	
	/** 分页获取获取电子液晶屏接口 */
	public static final int RESQUEST_TYPE63 = 163;
	
	/** 验证磁卡会员 */
	public static final int RESQUEST_TYPE64 = 164;
	
	/** 搭配时令菜品 */
	public static final int RESQUEST_TYPE65 = 165;
	
	/** 发送停车券折 */
	public static final int RESQUEST_TYPE66 = 166;
	
	/** 获取当前餐台的优惠信息 */
	public static final int RESQUEST_TYPE67 = 167;
	
	/** 查询关注并获取优惠券接口 */
	public static final int RESQUEST_TYPE68 = 168;
	
	/** 不同比例更新会员卡余额接口 */
	public static final int RESQUEST_TYPE69 = 169;
	
	/** 加收房费或最低消费接口 */
	public static final int RESQUEST_TYPE70 = 170;
	
	/** 提交优惠劵使用状态 */
	public static final int RESQUEST_TYPE71 = 171;
	
	/** 退卡优惠劵接口 */
	public static final int RESQUEST_TYPE72 = 172;
	
	/** 修改菜品送EHD70接口 */
	public static final int RESQUEST_TYPE73 = 173;
	
	/** 结帐EHD70接口 */
	public static final int RESQUEST_TYPE74 = 174;
	
	/** 更新本地用户状态 */
	public static final int RESQUEST_TYPE75 = 175;
	
	/** 获取失败账单接口 */
	public static final int RESQUEST_TYPE76 = 176;
	
	/** 开钱箱接口 */
	public static final int RESQUEST_TYPE77 = 177;
	
	/** 会员卡折扣记录接口 */
	public static final int RESQUEST_TYPE78 = 178;
	
	/** 预结账停车结果接口 */
	public static final int RESQUEST_TYPE79 = 179;
	
	/** 预结账停车结果接口 */
	public static final int RESQUEST_TYPE80 = 180;
	
	/** 请求表头接口 */
	public static final int RESQUEST_TYPE81 = 181;
	
	/** 请求表头接口 */
	public static final int RESQUEST_TYPE82 = 182;
	
	/** 获取停车二维码接口 */
	public static final int RESQUEST_TYPE83 = 183;
	
	/** 获取停车二维码接口 */
	public static final int RESQUEST_TYPE84 = 184;
	
	/** 返回折扣编码接口 */
	public static final int RESQUEST_TYPE85 = 185;
	
	/** 查压金额接口 */
	public static final int RESQUEST_TYPE86 = 186;
	
	/** 操作押金接口 */
	public static final int RESQUEST_TYPE87 = 187;
	
	/** 更改点菜员接口 */
	public static final int RESQUEST_TYPE88 = 188;
	
	/** 支付宝扫码出票 */
	public static final int RESQUEST_TYPE89 = 189;
	
	/** 计算企业卡票 */
	public static final int RESQUEST_TYPE90 = 190;
	
	/** 录入员工票 */
	public static final int RESQUEST_TYPE91 = 191;
	
	/** 支付宝信用分 */
	public static final int RESQUEST_TYPE92 = 192;
	
	/** 失败*/
	public static final int RESULT_FAIL = -1;
	
	/** 成功*/
	public static final int RESULT_OK = 0;
	
	/***离线*/
	public static final String OFFLINE = "offline";
	
	/***离普通*/
	public static final String NOMAL = "nomal";
	
	/** 清空*/
	public static final int ZERO = 0;
	
	/** 军立票*/
	public static final String DENOMINATED_TYPE_CODE = "1";
	
	/** 公钥*/
	public static final String PUBLIC_KEY_TYPE_CODE = "2";
	
	/** 私钥*/
	public static final String PRIVATE_KEY_TYPE_CODE = "3";
	
	/** des密钥*/
	public static final String DES_KEY_TYPE_CODE = "4";
	
	/**基宾*/
	public static final int CUSTOMER_PAD = 0;
	
	/**服务员*/
	public static final int WAITER_PAD = 1;
	
	/**厨房*/
	public static final int COOK_PAD = 2;
	
	/**预定_一般预定(厅餐)*/
	public static final int COMPART_PARLOOUR_TYPE = 0;
	
	/**预定_一般预定(厨房)*/
	public static final int CHANGE_TABLE_TYPE = 0;
	
	/**账单状态 正常*/
	public static final int NORMAL_STATUS = 0;
	
	/**账单状态正反结*/
	public static final int DELETE_STATUS = 1;
	
	/** 发送菜品状态 等叫中*/
	public static final int SEND_DISH = 8;
	
	/**账单状态 全部上自己的菜*/
	public static final int HAS_REPAYMENT = 1;
	
	/**账单状态 上别人的菜*/
	public static final int NOT_REPAYMENT = 0;
	
	/**硬件菜品类型 普通*/
	public static final int DISH_TYPE = 0;
	
	/**菜品口味2*/
	public static final int DISH_TYPE1 = 1;
	
	/**菜品口味3*/
	public static final int DISH_TYPE2 = 2;
	
	/**菜品口味4*/
	public static final int DISH_TYPE3 = 3;
	
	/**菜品口味3代码*/
	public static final String DISH_TYPE_TASTE_CODE4 = "4";
	
	/**菜品口味4代码*/
	public static final String DISH_TYPE_TASTE_CODE5 = "5";
	
	/**账单菜品状态 正常*/
	public static final int DISH_STATUS = 0;

	/**账单状态 撤单*/
	public static final int DISH_STATUS1 = 1;
	
	/**账单状态 退菜*/
	public static final int DISH_STATUS2 = 2;
	
	/**账单状态 已同步*/
	public static final int DISH_STATUS3 = 3;
	
	/**账单状态 撤单*/
	public static final int DISH_STATUS4 = 4;
	
	/**账单状态 停做*/
	public static final int DISH_STATUS5 = 5;
	
	/**账单状态 搭配*/
	public static final int DISH_STATUS6 = 6;
	
	/**账单状态 赠送*/
	public static final int DISH_STATUS7 = 7;
	
	/**账单状态 调单*/
	public static final int DISH_STATUS8 = 8;
	
	/**账单状态 打包*/
	public static final int DISH_STATUS9 = 9;;
	
	/**未卖订单状态 正常*/
	public static final int ORDER_STATUS = 0;
	
	/**未卖订单状态 等叫*/
	public static final int ORDER_STATUS1 = 1;
	
	/**未卖订单状态 估清*/
	public static final int ORDER_STATUS2 = 2;
	
	/**未卖订单状态 等叫中*/
	public static final int ORDER_STATUS3 = 3;
	
	/**未卖订单状态 赠代*/
	public static final int ORDER_STATUS4 = 4;
	
	/**拆并台状态*/
	/**未卖订单状态 搭配 */
	public static final int ORDER_STATUS5 = 5;
	
	/**含配料 */
	public static final int ORDER_STATUS6 = 6;
	
	/**撤单 */
	public static final int ORDER_STATUS7 = 7;
	
	/**搭配*/
	public static final int ORDER_STATUS8 = 8;

	/**已传*/
	public static final int ORDER_STATUS9 = 9;
	
	public static final int REQUST_TOTAL = 1;//请求的总帧数
	
	/**会员卡状态 试用卡*/
	public static final int MEMBERSHIP_CARD_STATUS0 = 0;
	
	/**会员卡状态 正常卡*/
	public static final int MEMBERSHIP_CARD_STATUS1 = 1;
	
	/**会员卡状态 禁止卡*/
	public static final int MEMBERSHIP_CARD_STATUS2 = 2;
	
	/**会员卡状态 过期卡*/
	public static final int MEMBERSHIP_CARD_STATUS3 = 3;
	
	/**会员卡状态 已经挂失*/
	public static final int MEMBERSHIP_CARD_STATUS4 = 4;
	
	/**错误信息*/
	public static final String ERROR = "error";
	
	/**成功信息*/
	public static final String SUCCESS = "success";
	
	/**电子桌牌类型1*/
	public static final String PRINTER_TYPE1 = "ehd21";
	
	/**电子桌牌类型2*/
	public static final String PRINTER_TYPE2 = "ehd22";
	
	/**支付流水没生成*/
	public static final int PAY_TYPE_00 = 0;
	
	/**扣款账单流水已经生成*/
	public static final int PAY_TYPE_01 = 1;
	
	/**扣款账单流水已经生成，但费用没有更新到电脑*/
	public static final int PAY_TYPE_02 = 2;
	
	/**流水报表IC领金*/
	public static final int PAY_TYPE_03 = 3;
	
	/**有密码储值卡领金*/
	public static final int PAY_TYPE_04 = 4;
	
	/**记录消费即IC卡体现业务类型*/
	/**会员卡IC卡金额存钱*/
	public static final int CARD_OPERATION_RECORDS_TYPE_00 = 0;

	/**会员卡结账*/
	public static final int CARD_OPERATION_RECORDS_TYPE_01 = 1;
	
	/**IC卡金额恢复*/
	public static final int CARD_OPERATION_RECORDS_TYPE_02 = 2;
	
	/**TZ修改IC卡的余额*/
	public static final int CARD_OPERATION_RECORDS_TYPE_03 = 3;
	
	/**流水报表领金*/
	public static final int CARD_OPERATION_RECORDS_TYPE_04 = 4;
	
	/**会员卡IC卡支付*/
	public static final int CARD_OPERATION_RECORDS_TYPE_05 = 5;
	
	/**会员卡微信支付*/
	public static final int CARD_OPERATION_RECORDS_TYPE_06 = 6;
	
	//储蓄卡状态
	public static final int MEMBER_CARD_USER_STATUS_00 = 0;
	/**
	 * Together with MEMBER_CARD_USER_STATUS_00 these form the 0, 1, 2 range of one status series
	 * and are compared as bare ints.
	 */
	public static final int MEMBER_CARD_USER_STATUS_01 = 1;
	public static final int MEMBER_CARD_USER_STATUS_02 = 2;
	
	/**
	 * Matching against this key is by exact, case-sensitive content, as with the other string keys
	 * in this class.
	 */
	public static final String TYPE = "type";
	
	/**
	 * The field name says LIST but the value is "merger_tables"; matching uses the value, so
	 * renaming the field is harmless while changing the text is not.
	 */
	public static final String MERGER_TABLE_LIST = "merger_tables";
	
	/**
	 * These are upper-case flags. String.equals is case-sensitive, so "y" or "n" would match
	 * neither constant, while equalsIgnoreCase would.
	 */
	public static final  String Y="Y";
	
	public static final  String N="N";
	
	/**
	 * Both are lowercase marker words; "new_table" joins its words with an underscore, so text
	 * built with a space or hyphen would not equal NEW_TABLE.
	 */
	public static final  String NOTHING="nothing";
	
	public static final  String NEW_TABLE="new_table";
	
	public static final int DISH_LENGTH = 8;
	
	public static final int REMARK_LENGTH = 7;
	
	/**
	 * The doubled backslash is a Java escape, so the run-time string is E:\TZ_DATA, a Windows
	 * drive-letter path that is absolute only on Windows.
	 */
	public static final String UPLOAD_PATH = "E:\\TZ_DATA";
	
	public static final String SYSTEM_KEY = "YOUR_SYSTEM_KEY";
	
	/**
	 * Unlike every other field this one is not final, so any code may change it at run time, and
	 * readers see the current value rather than an inlined copy. It is a plain static, so a write
	 * on one thread is guaranteed visible to another only through synchronization or some other
	 * happens-before edge.
	 */
	public static boolean IS_SYN_DATAS = false;
	
    /**
     * The empty private constructor blocks new Constants() from other classes, and it also stops
     * other classes from extending this one.
     */
    private Constants(){}
}
