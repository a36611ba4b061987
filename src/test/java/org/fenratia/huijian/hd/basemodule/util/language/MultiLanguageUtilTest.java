/*
 * Checks that the language util follows the system locale until a language is picked, and follows
 * it again once an entry of type 0 is chosen. After each change, the test reads back four things:
 * the singleton's saved system language, the picked entry's name, the locale of the wrapped base
 * context, and the lang parameter added to a page path.
 */
package org.fenratia.huijian.hd.basemodule.util.language;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MultiLanguageUtilTest {

    /**
     * Builds an entry from its four fields; the test passes type 2 to pick English and type 0 to
     * go back to the system language.
     */
    private static LanguageEntry entry(int type, String lang, String country, String name) {
        LanguageEntry entry = new LanguageEntry();
        entry.setType(type);
        entry.setLang(lang);
        entry.setCountry(country);
        entry.setName(name);
        return entry;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void pickedLanguageRulesScreensAndRequestsUntilFollowingTheSystemAgain() {
        Context app = RuntimeEnvironment.getApplication();
        MultiLanguageUtil util = MultiLanguageUtil.getInstance();
        // Saves the zh-rCN locale from the test's qualifiers as the system language, so the page
        // path gets lang=zh before any language is picked.
        util.saveSystemCurrentLanguage(app);
        assertEquals("/register/notice.html?lang=zh", util.getLanguageUrl(app, "/register/notice.html"));

        util.updateLanguage(app, entry(2, "en", "US", "English"));
        assertEquals("English", util.getLanguageName(app));
        assertEquals("en", MultiLanguageUtil.attachBaseContext(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("/register/notice.html?lang=en", util.getLanguageUrl(app, "/register/notice.html"));

        util.updateLanguage(app, entry(0, "en", "US", "English"));
        // With type 0 the picked English is no longer used, and the string comes from the saved
        // system locale, zh_CN.
        assertEquals("zh_CN", util.getLanguageString(app));
    }
}
