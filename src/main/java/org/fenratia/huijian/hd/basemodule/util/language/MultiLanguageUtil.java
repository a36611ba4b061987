package org.fenratia.huijian.hd.basemodule.util.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.fenratia.galmevel.base.util.EnContext;

import java.util.Locale;

/**
 * The app's language: the one the user picked (type 1 Chinese, 2 English, ...) or, while none is
 * picked (type 0), the system's. Activities wrap their base context with attachBaseContext so
 * their resources follow it.
 */
public class MultiLanguageUtil {
    private static final String SP_NAME = "multi_language";
    private static final String KEY_TYPE = "language_type";
    private static final String KEY_LANG = "language_lang";
    private static final String KEY_COUNTRY = "language_country";
    private static final String KEY_NAME = "language_name";
    private static final String KEY_SYSTEM = "system_language";
    private static final String KEY_SYSTEM_COUNTRY = "system_country";

    private static volatile MultiLanguageUtil instance;

    public static MultiLanguageUtil getInstance() {
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil();
                }
            }
        }
        return instance;
    }

    public static Context attachBaseContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale locale = getInstance().getLanguageLocale(context);
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    public static Context attachBaseContextX(Context context) {
        return attachBaseContext(context);
    }

    private Context spContext;

    private SharedPreferences sp(Context context) {
        // Before the application is attached (attachBaseContext) there is no application context
        // yet: the context given last stands in for it.
        if (context != null) {
            Context app = context.getApplicationContext();
            spContext = app != null ? app : context;
        }
        return spContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Applies the app's language to the context's resources. */
    @SuppressWarnings("deprecation")
    public void setConfiguration(Context context) {
        // An application asks from attachBaseContext, before it has an application context.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLanguageLocale(context));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Keeps the system's language, which type 0 follows. */
    public void saveSystemCurrentLanguage(Context context) {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        sp(context).edit().putString(KEY_SYSTEM, locale.getLanguage())
                .putString(KEY_SYSTEM_COUNTRY, locale.getCountry()).apply();
    }

    public void updateLanguage(Context context, LanguageEntry entry) {
        sp(context).edit().putInt(KEY_TYPE, entry.getType()).putString(KEY_LANG, entry.getLang())
                .putString(KEY_COUNTRY, entry.getCountry()).putString(KEY_NAME, entry.getName()).apply();
        // The application's resources: an activity's are shared with later screens of its language.
        setConfiguration(context.getApplicationContext());
    }

    public Locale getLanguageLocale(Context context) {
        SharedPreferences sp = sp(context);
        if (sp.getInt(KEY_TYPE, 0) == 0 || sp.getString(KEY_LANG, null) == null) {
            Locale system = Resources.getSystem().getConfiguration().getLocales().get(0);
            return new Locale(sp.getString(KEY_SYSTEM, system.getLanguage()),
                    sp.getString(KEY_SYSTEM_COUNTRY, system.getCountry()));
        }
        return new Locale(sp.getString(KEY_LANG, ""), sp.getString(KEY_COUNTRY, ""));
    }

    public boolean isEnglish(Context context) {
        return "en".equals(getLanguageLocale(context).getLanguage());
    }

    /** The language as "language_COUNTRY", e.g. "zh_CN". */
    public String getLanguageString(Context context) {
        Locale locale = getLanguageLocale(context);
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /** The language code the server's pages and requests take: "en" or "zh". */
    public String getLanguageStringForGoParams() {
        return isEnglish(EnContext.get()) ? "en" : "zh";
    }

    public String getLanguageUrl(Context context, String url) {
        return url + (url.contains("?") ? "&" : "?") + "lang=" + (isEnglish(context) ? "en" : "zh");
    }

    /** The picked language's name, or the system language's own name while none is picked. */
    public String getLanguageName(Context context) {
        SharedPreferences sp = sp(context);
        String name = sp.getString(KEY_NAME, null);
        if (sp.getInt(KEY_TYPE, 0) == 0 || name == null) {
            Locale locale = getLanguageLocale(context);
            return locale.getDisplayLanguage(locale);
        }
        return name;
    }
}
