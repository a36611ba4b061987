/*
 * Carries three strings from a version lookup: the version, the domain and a company id.
 */
package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

/*
* restful返回版本后，获取的restful版本号和domin
*
*/
public class RestfulVersioSuccess {

	private String restfulVersion;
	private String doMain;
	private String companyId; //公司ID

	/**
	 * Stores all three arguments as given, with no check, so any may be null; each can be replaced
	 * later by its own setter.
	 */
	public RestfulVersioSuccess(String restfulVersion, String doMain,String companyId) {
		this.restfulVersion = restfulVersion;
		this.doMain = doMain;
		this.companyId = companyId;
	}

	public String getRestfulVersion() {
		return restfulVersion;
	}

	public String getDoMain() {
		return doMain;
	}

	public void setRestfulVersion(String restfulVersion) {
		this.restfulVersion = restfulVersion;
	}

	public void setDoMain(String doMain) {
		this.doMain = doMain;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
}
