/*
 * Keeps cookies in memory per host for OkHttp: saveFromResponse merges each response's cookies
 * into the host's list and copies the first MMAUTHTOKEN value into IMAppConfigure.cookieToken, and
 * loadForRequest hands the stored list back for later requests to that host. Both methods
 * synchronize on the instance, so the shared map is guarded when OkHttp calls them from different
 * threads.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;

public class CookieJarManager implements CookieJar {

    private SRLog log = new SRLog(CookieJarManager.class.getName(), 0);
    private final String TAG ="CookieJarManager";
    /**
     * Keyed by host name only, so all paths on one host share one list, held only as long as this
     * instance lives.
     */
    private final HashMap<String, List<Cookie>> cookieStore;

    public CookieJarManager(){
        cookieStore = new HashMap<>();
    }

    /**
     * 存储cookie
     * @param url
     * @param cookies
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (url != null && cookies != null && cookies.size() > 0) {
            List<Cookie> merged = new ArrayList<>();
            // An old cookie is dropped when a new one has equal name, domain and path, then all
            // new ones are appended: old [A, B] plus new [B2, C], where B2 matches B, gives [A,
            // B2, C].
            List<Cookie> oldCookies = cookieStore.get(url.host());
            if (oldCookies != null) {
                for (Cookie oldCookie : oldCookies) {
                    boolean replaced = false;
                    for (Cookie newCookie : cookies) {
                        if (newCookie.name().equals(oldCookie.name())
                                && newCookie.domain().equals(oldCookie.domain())
                                && newCookie.path().equals(oldCookie.path())) {
                            replaced = true;
                            break;
                        }
                    }
                    if (!replaced) {
                        merged.add(oldCookie);
                    }
                }
            }
            merged.addAll(cookies);
            cookieStore.put(url.host(), merged);
            int i = 0;
            // Scans only this response's cookies; the break also ends the logging, so cookies
            // after the token go unlogged.
            for (Cookie cookie : cookies){
                log.E("saveFromResponse===i=="+i +"==cookie Name:"+cookie.name());
                i++;

                // only the first auth token cookie is taken
                if(cookie.name().equals("MMAUTHTOKEN")){
                    IMAppConfigure.cookieToken = cookie.value();
                    log.E("AppConfigure.cookieToken saved");
                    break;
                }
            }
        }

    }

    /**
     * 从cookie中取出验证信息
     * @param url
     * @return
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {

        if (url != null) {
            List<Cookie> cookies = cookieStore.get(url.host());
            if(cookies != null){
                for (Cookie cookieItem : cookies){
                    log.E("loadForRequest : " + cookieItem.domain()+" cookie name: "+ cookieItem.name() );
                }
            }
            // Never returns null: an unknown host or a null url yields a new empty list.
            return  cookies != null ? cookies : new ArrayList<Cookie>();
        }
        return new ArrayList<>();
    }

}
