/*
 * Receives the ResponseGetPacks item a user clicked.
 */
package com.evritix.nxtdigital.lcoapp.base.callback;

import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;

public interface ViewChannelClickListener {

    void onClick(ResponseGetPacks channelModel);

}
