/*
 * Passes the clicked Expiry item to whoever handles the request for its details.
 */
package com.evritix.nxtdigital.lcoapp.interfaces;

import com.evritix.nxtdigital.lcoapp.objects.Expiry;

public interface ViewDetailClickListener {
    void onClick(Expiry expiry);
}
