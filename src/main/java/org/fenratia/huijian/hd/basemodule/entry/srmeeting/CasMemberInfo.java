/*
 * Serializable and cloneable record of a termId, a srcid and a name, built either empty or from
 * all three values.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

public class CasMemberInfo implements Serializable, Cloneable{

	private int termId;
	private int srcid;
	private String name;

	public CasMemberInfo(){

	}

	public int getTermId() {
		return termId;
	}

	public void setTermId(int termId) {
		this.termId = termId;
	}

	public int getSrcid() {
		return srcid;
	}

	public void setSrcid(int srcid) {
		this.srcid = srcid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CasMemberInfo(int termId, int srcid, String name) {
		this.termId = termId;
		this.srcid = srcid;
		this.name = name;
	}


	/**
	 * super.clone makes a field-by-field copy; with two ints and a String, the copy shares no
	 * mutable state with the original, and because the class implements Cloneable the exception is
	 * not thrown here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toString() {
		return "CasMemberInfo{" +
				"termId=" + termId +
				", srcid=" + srcid +
				", name='" + name + '\'' +
				'}';
	}

}
