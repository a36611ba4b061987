/*
 * Declares no methods beyond those of BaseProviderService.
 */
package org.fenratia.huijian.hd.basemodule.modules.srvideo.service;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRVideoService extends BaseProviderService {
}
