/*
 * Holds one language choice in the form MultiLanguageUtil stores it. Type 0 follows the system;
 * otherwise lang and country form the locale, and name is shown to the user. It is Serializable,
 * so it fits into an Intent or Bundle.
 */
package org.fenratia.huijian.hd.basemodule.util.language;

import java.io.Serializable;

public class LanguageEntry implements Serializable {
    private String lang;
    private String name;
    private int type;
    private String country;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getLang() {
        return lang;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCountry() {
        return country;
    }
}
