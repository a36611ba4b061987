/*
 * Groups three SettingBean objects, micAutoEnable, camaraAutoEnable and confAsr, behind getters
 * and setters, and each reads as null until it is set. Unlike SettingBean, this class does not
 * implement Serializable.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class StartExclusiveSetting {
	
	public SettingBean micAutoEnable;
	public SettingBean camaraAutoEnable;
	public SettingBean confAsr;

	public SettingBean getMicAutoEnable() {
		return micAutoEnable;
	}

	public void setMicAutoEnable(SettingBean micAutoEnable) {
		this.micAutoEnable = micAutoEnable;
	}

	public SettingBean getCamaraAutoEnable() {
		return camaraAutoEnable;
	}

	public void setCamaraAutoEnable(SettingBean camaraAutoEnable) {
		this.camaraAutoEnable = camaraAutoEnable;
	}

	public SettingBean getConfAsr() {
		return confAsr;
	}

	public void setConfAsr(SettingBean confAsr) {
		this.confAsr = confAsr;
	}
}
