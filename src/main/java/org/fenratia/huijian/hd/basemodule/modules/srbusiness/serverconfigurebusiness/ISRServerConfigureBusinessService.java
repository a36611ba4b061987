/*
 * Declares the calls that fetch and hold server-side configuration: company, dictionary, watermark
 * and version settings, plus loading a properties source. Each fetch method returns void and takes
 * a RouterCallBack, so its result reaches the caller through that callback rather than a return
 * value; setRestfulVersion and the final four accessors return without one.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRServerConfigureBusinessService extends BaseProviderService {

    void getCompanyConfig(String debugModel, String doMain, String companyId, String token,String type,
                          String networkPassword, RouterCallBack routerCallBack);
    void checkEnterpriseCode(String uuid, String doMain, String times, RouterCallBack routerCallBack);
    /**
     * Domain and network password are parameters here rather than values the interface reads for
     * itself, so callers supply them on every call.
     */
    void getDictionaryConfig(String devices, String restfulVersion,
                             String addInfo, String companyid, String doMain,
                             String networkPassword,RouterCallBack routerCallBack);
    void loadRestfulVersion(String devices, String appKey, String registerUrl, String doMain ,
                                String corporationCode ,RouterCallBack routerCallBack);
    void setRestfulVersion(String doMain, String devices, String companyId);

    void getWaterMarkConfig(String devices, String doMain, String companyID,
                            String mUuid, String userId, String token,RouterCallBack routerCallBack);

    void loadHuiJianProperties(String url ,boolean isLoadServer ,RouterCallBack routerCallBack);

    boolean isProxy();

    String getSharePreferDoMain();

    ServerConfigureEntry getLocalServerDoMain();

    String getProxyCompanyID();
 }
