/*
 * Satisfies ISRAudioDenoiseBusinessService with empty bodies: init keeps no context, and
 * handerMessage ignores every endpoint and payload.
 */
package org.fenratia.huijian.business.service;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.sraudiodenoise.ISRAudioDenoiseBusinessService;

public class SRAudioDenoiseBusinessServiceImpl implements ISRAudioDenoiseBusinessService {

    @Override
    public void init(Context context) {   }

    @Override
    public void handerMessage(String endpoint, String data) {  }

}
