/*
 * Serializable holder of two int settings, defaults and display, which start at 0, and a string
 * defaultsStr that is set on its own; nothing here keeps it in step with defaults.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

import java.io.Serializable;

public class SettingBean implements Serializable {
	public int defaults;
	public int display;
	public String defaultsStr;

	public int getDefaults() {
		return defaults;
	}

	public void setDefaults(int defaults) {
		this.defaults = defaults;
	}

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public String getDefaultsStr() {
		return defaultsStr;
	}

	public void setDefaultsStr(String defaultsStr) {
		this.defaultsStr = defaultsStr;
	}
}
