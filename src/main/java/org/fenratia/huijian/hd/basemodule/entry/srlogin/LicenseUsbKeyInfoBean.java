/*
 * Keeps three string values, a company id, a system value and an active IP, that the constructor
 * sets together and the setters can replace one by one; toString prints all three in single
 * quotes.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class LicenseUsbKeyInfoBean {
	
	private String strCompanyId;
    private String strSystem;
    private String strActiveIp;

    /**
     * Stores the arguments with no checks, so a null argument later prints as 'null'.
     */
    public LicenseUsbKeyInfoBean(String strCompanyId,String strSystem,String strActiveIp){
		this.strCompanyId = strCompanyId;
		this.strSystem = strSystem;
		this.strActiveIp = strActiveIp;
	}

	public String getStrCompanyId() {
		return strCompanyId;
	}

	public void setStrCompanyId(String strCompanyId) {
		this.strCompanyId = strCompanyId;
	}

	public String getStrSystem() {
		return strSystem;
	}

	public void setStrSystem(String strSystem) {
		this.strSystem = strSystem;
	}

	public String getStrActiveIp() {
		return strActiveIp;
	}

	public void setStrActiveIp(String strActiveIp) {
		this.strActiveIp = strActiveIp;
	}

	@Override
	public String toString() {
		return "LicenseUsbKeyInfoBean{" +
				"strCompanyId='" + strCompanyId + '\'' +
				", strSystem='" + strSystem + '\'' +
				", strActiveIp='" + strActiveIp + '\'' +
				'}';
	}
}
