package com.galnovex.cysatec.base.esn.util;

public class PhoneNameUtil {
	/**
	 * Maps a manufacturer name, compared in lower case, to a Chinese display name; unknown names
	 * give "其他", and a null enName throws.
	 */
	public static String getZHName(String enName) {
		String zhName = "其他";
		switch (enName.toLowerCase()) {
		case "acer":
			zhName = "宏基";
			break;
		case "aiwa":
			zhName = "爱华";
			break;
		case "alcatel":
		case "alc":
			zhName = "阿尔卡特";
			break;
		case "amoi":
			zhName = "夏新";
			break;
		case "apbw":
			zhName = "亚太";
			break;
		case "arcoa":
			zhName = "全虹";
			break;
		case "asus":
			zhName = "华硕";
			break;
		case "aux":
			zhName = "奥克斯";
			break;
		case "benq":
			zhName = "明基";
			break;
		case "benten":
			zhName = "巨腾";
			break;
		case "bird":
		case "brd":
			zhName = "波导\u2028";

			break;
		case "bosch":
			zhName = "博士\u2028";

			break;
		case "boss":
			zhName = "宝石";
			break;

		case "\u2028capitel":
			zhName = "首信";

			break;
		case "casio":
			zhName = "卡西欧";
			break;
		case "cect":
		case "cec":
			zhName = "中电通讯";
			break;
		case "chabridge":
			zhName = "中桥";
			break;
		case "chase":
			zhName = "采星";

			break;
		case "cosun":
			zhName = "侨兴\u2028";

			break;
		case "daewoo":
			zhName = "大宇";
			break;

		case "datang":
			zhName = "大唐";
			break;
		case "daxian":
			zhName = "大显";

			break;
		case "dbtel":
			zhName = "迪比特";
			break;
		case "denso":
			zhName = "电送";
			break;
		case "dnet":
			zhName = "迪奈特\u2028";
			break;

		case "doeasy":
			zhName = "多易随";

			break;
		case "docomo":
			zhName = "多科莫";
			break;
		case "dopod":
			zhName = "多普达";
			break;
		case "dragon":
			zhName = "东方龙";
			break;
		case "eastcom":
		case "etcm":
			zhName = "东信";
			break;
		case "emol":
			zhName = "易美\u2028";
			break;
		case "ericsson":
			zhName = "爱立信";
			break;
		case "fuli":
			zhName = "富利\u2028";
			break;
		case "galaxy":
			zhName = "银河";
			break;
		case "gionee":
			zhName = "金立";
			break;
		case "giya":
			zhName = "基雅";
			break;
		case "gplus":
			zhName = "积加";
			break;
		case "great":
			zhName = "伟松";
			break;
		case "gsl":
			zhName = "权智\u2028";
			break;
		case "gstar":
			zhName = "吉事达";
			break;
		case "gvc":
			zhName = "致福";
			break;
		case "hagenuk":
			zhName = "汉佳诺H";
			break;
		// Labels like "aier(har)" match only that exact text, parentheses included, never "aier"
		// or "har" alone.
		case "aier(har)":
			zhName = "海尔";
			break;
		case "hisense":
			zhName = "海信";
			break;
		case "hitachi":
			zhName = "日立\u2028";
			break;
		case "hutel":
			zhName = "秀特尔";
			break;
		case "hyundai":
			zhName = "现代";
			break;
		case "innostream":
			zhName = "盈讯";
			break;
		case "jpg":
			zhName = "金鹏";
			break;
		case "jrc":
			zhName = "日本无线";
			break;
		case "kejian(kjn)":
			zhName = "科健";
			break;
		case "kenwood":
			zhName = "建伍";
			break;
		case "kgt":
			zhName = "和信\u2028";
			break;
		case "konka(kon)":
			zhName = "康佳";
			break;
		case "kpt":
			zhName = "先进电讯";
			break;
		case "kyocera(kyea)":
			zhName = "京瓷";
			break;
		case "lenovo":
			zhName = "联想";
			break;
		case "lucent":
			zhName = "朗讯";
			break;
		case "luckystar":
			zhName = "吉星";
			break;
		case "malata":
			zhName = "万利达";
			break;
		case "maxon":
			zhName = "美晨";
			break;
		case "mitac":
			zhName = "神达";
			break;
		case "mitsubishi(trium)":
			zhName = "三菱";
			break;
		case "motorola":
			zhName = "摩托罗拉";
			break;
		case "nec":
			zhName = "日本电气";
			break;

		case "nett":
			zhName = "雷特";

			break;
		case "nintaus":
			zhName = "金正\u2028";

			break;
		case "nixxo":
			zhName = "尼索";
			break;
		case "nopo":
			zhName = "星辰";
			break;
		case "okwap":
			zhName = "英资达";
			break;
		case "omron":
			zhName = "欧姆龙";
			break;
		case "palmax":
			zhName = "帕玛斯";
			break;
		// Matches the spelling "panasonnic" exactly; "panasonic" falls to the default.
		case "panasonnic":
			zhName = "松下";
			break;
		case "panda":
			zhName = "熊猫";
			break;
		case "penesas":
			zhName = "天马";
			break;
		case "philips":
			zhName = "飞利浦";
			break;
		case "photal":
			zhName = "丰达\u2028";
			break;
		case "putan":
			zhName = "普天";
			break;
		case "qualcomm":
			zhName = "高通";
			break;
		case "rowa":
			zhName = "乐华";
			break;
		case "sagem":
			zhName = "萨基姆";
			break;
		case "sanyo":
			zhName = "三洋";
			break;
		case "samsung":
			zhName = "三星";
			break;
		case "\u2028sed":
			zhName = "桑达";
			break;
		case "send":
			zhName = "仙都";
			break;
		case "sewon":
			zhName = "星王";
			break;
		case "sharp":
			zhName = "夏普";
			break;
		case "siemens":
			zhName = "西门子";
			break;
		case "skynet":
			zhName = "斯加耐特\u2028";
			break;
		case "soutec":
			zhName = "南方高科";
			break;
		case "sony":
			zhName = "索尼";

			break;
		case "sobao":
			zhName = "搜豹";

			break;
		case "onyerssion":
			zhName = "索爱";

			break;
		case "soyea":
			zhName = "数源";

			break;
		case "suohong":
			zhName = "索鸿\u2028";

			break;
		case "tcl":
			zhName = "王牌";
			break;
		case "telsda":
			zhName = "天时达";
			break;
		case "telson":
			zhName = "泰尔信";
			break;
		case "teltron":
			zhName = "中讯天创";
			break;
		case "tinme":
			zhName = "天梅";
			break;
		case "tlink":
			zhName = "神州龙\u2028";
			break;
		case "tony":
			zhName = "天珑";
			break;
		case "top":
			zhName = "托普";
			break;
		case "toplux":
			zhName = "天诺思";
			break;
		case "toshiba":
			zhName = "东芝";
			break;
		case "toyo":
			zhName = "东洋";
			break;
		case "transasia":
			zhName = "泛亚\u2028";
			break;
		case "ulycom":
			zhName = "扬迪";
			break;
		case "uts":
			zhName = "斯达康";

			break;
		case "victor":
			zhName = "胜利";
			break;
		case "vk":
			zhName = "威科";
			break;
		case "vodafone":
			zhName = "沃达丰";
			break;
		case "vtech":
			zhName = "伟易达";
			break;
		case "windows":
			zhName = "视窗";

			break;
		case "xoceco":
			zhName = "厦华";

			break;
		case "\u2028ztc":
			zhName = "中天伟业";

			break;
		case "zte":
			zhName = "中兴";
			break;

		case "huawei":
			zhName = "华为";
			break;
		case "xiaomi":
			zhName = "小米";
			break;
		case "oppo":
			// Oppo, Vivo and HTC map to Latin-script names rather than Chinese.
			zhName = "Oppo";
			break;
		case "meizu":
			zhName = "魅族";
			break;
		case "letv":
			zhName = "乐视";
			break;
		case "vivo":
			zhName = "Vivo";
			break;
		case "smartisan":
			zhName = "锤子";
			break;
		case "nubia":
			zhName = "努比亚";
			break;
		case "qiku":
			zhName = "奇酷";
			break;
		case "coolpad":
			zhName = "酷派";
			break;
		case "oneplus":
			zhName = "一加";
			break;
		case "htc":
			zhName = "HTC";
			break;

		default:
			break;
		}

		return zhName;
	}
}
