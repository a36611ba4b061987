/*
 * Adds no methods of its own, so its contract is only init and handerMessage from
 * BaseProviderService.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.sraudiodenoise;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRAudioDenoiseBusinessService extends BaseProviderService {
}
