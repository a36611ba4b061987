/*
 * Declares a provider service for uploading logs: both overloads take a domain, user name, file
 * path and content and report back through a RouterCallBack instead of a return value, and the
 * second also carries a LogUploadEntry model.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.log.LogUploadEntry;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRDeveloperBusinessService extends BaseProviderService {

    /**
     * 上传日志
     * @param content           内容
     * @param callBack
     */
    void onUploadLog(String domain, String userName, String filePath, String content, RouterCallBack callBack);

    /**
     *
     * @param content                           内容
     * @param logUploadEntry            日志model
     * @param callBack
     */
    void onUploadLog(String domain, String userName, String filePath, String content, LogUploadEntry logUploadEntry, RouterCallBack callBack);

}
