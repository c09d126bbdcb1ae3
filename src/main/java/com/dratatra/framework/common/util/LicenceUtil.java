/*
 * Creates, reads and checks licences. A CdsLicence holding a start day, an end day and the allowed
 * MAC addresses is serialised to JSON and encrypted with DesUtil under a caller key, and
 * readLicence reverses this with the same key. compareLicence then checks the licence against
 * today's date and this machine's MAC.
 */
package com.dratatra.framework.common.util;

import com.alibaba.fastjson.JSON;
import com.dratatra.framework.view.bean.CdsLicence;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LicenceUtil {
	
	public static String createLicence(String key,String startTime,String endTime,String[] macs)throws Exception{
		CdsLicence cdsLic = new CdsLicence();
		cdsLic.setStartTime(startTime);
		cdsLic.setEndTime(endTime);
		cdsLic.setMacs(macs);
		DesUtil des = new DesUtil(key);
		String src = des.encrypt(JSON.toJSONString(cdsLic));
		return src;
	}
	
	public static CdsLicence readLicence(String lrcStr,String key)throws Exception{
		DesUtil des = new DesUtil(key);
		String src = des.decrypt(lrcStr);
		CdsLicence cdsLrc = JSON.parseObject(src,CdsLicence.class);
		return cdsLrc;
	}
	
	public static boolean compareLicence(CdsLicence cdsLrc)throws Exception{
		int startTime = Integer.parseInt(cdsLrc.getStartTime());
		int endTime = Integer.parseInt(cdsLrc.getEndTime());
		String[] macs = cdsLrc.getMacs();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		// Days are compared as yyyyMMdd integers, so numeric order matches calendar order. Both
		// ends are inclusive, and non-numeric times throw NumberFormatException.
		int currTime = Integer.parseInt(sdf.format(date));
		String currentMac = GetMacAddressUtil.getCurrentUseMac();
		if(currTime>=startTime&&currTime<=endTime){
			// A licence without a MAC list is valid on any machine.
			if(macs==null){
				return true;
			}else{
				for(int i=0;i<macs.length;i++){
					if(currentMac.equals(macs[i].toString())){
						return true;
					}
				}
				return false;
			}
		}else{
			return false;
		}
	}
	
}
