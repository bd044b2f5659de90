/*
 * Turns a list of permission names into the string resource ids of screens to disable. The
 * constructor keeps the given list, and each call to getPositionsToDisable rebuilds the shared
 * result list from it: for each of six permission names missing from the list, a fixed group of
 * ids is appended. The same list object is returned on every call, so a list kept from an earlier
 * call changes when the method runs again.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;

import java.util.ArrayList;

public class UserPermission {
    @NonNull
    private final ArrayList<Integer> positionsToDisable = new ArrayList<>();
    @NonNull
    private final  String CUSTOMER = "customer";
    @NonNull
    private final String PAYMENT = "payment";
    @NonNull
    private final String PRODUCT = "product";
    @NonNull
    private final String REPORT="report";
    @NonNull
    private final String DEVICE="device";
    @NonNull
    private final String TICKET = "ticket";
    /**
     * Kept by reference, so changes to the caller's list after construction affect the next
     * getPositionsToDisable; a null list makes contains throw NullPointerException.
     */
    private ArrayList<String> permissionList;

    public UserPermission(ArrayList<String> permissionList) {
        this.permissionList = new ArrayList<>();
        this.permissionList = permissionList;
    }

    /**
     * Despite the name, entries are R.string ids, not list positions. With all six names absent,
     * 29 ids are added (5, 3, 12, 2, 5 and 2); with only ticket absent, just ticket_fragment and
     * retrack are added.
     */
    @NonNull
    public ArrayList<Integer> getPositionsToDisable() {
        // Clearing first keeps ids from an earlier call from piling up as duplicates.
        positionsToDisable.clear();
        // Matching is exact String equality, so Customer, or customer with extra spaces, does not
        // grant the permission.
        if (!permissionList.contains(CUSTOMER)) {
            positionsToDisable.add(R.string.customer_activation_fragment);
            positionsToDisable.add(R.string.customer_list_fragment);
            positionsToDisable.add(R.string.customer_modification_framgent);
            positionsToDisable.add(R.string.customer_product_list_fragment);
            positionsToDisable.add(R.string.customer_selection);
        }
        if (!permissionList.contains(PAYMENT)) {
            positionsToDisable.add(R.string.credit_balance_fragment);
            positionsToDisable.add(R.string.pay_box_fragment);
            positionsToDisable.add(R.string.pay_box_payment_report_fragment);
        }
        if (!permissionList.contains(PRODUCT)) {
            positionsToDisable.add(R.string.subscribe);
            positionsToDisable.add(R.string.basepack_fragment);
            positionsToDisable.add(R.string.add_nxt_digital_boquets);
            positionsToDisable.add(R.string.broadcaster_boquets);
            positionsToDisable.add(R.string.add_ala_carte_boquets);
            positionsToDisable.add(R.string.reconnect_fragment);
            positionsToDisable.add(R.string.disconnect_fragment);
            positionsToDisable.add(R.string.renew_fragment);
            positionsToDisable.add(R.string.product_cancel);
            positionsToDisable.add(R.string.cancel_forRefund);
            positionsToDisable.add(R.string.pending_activations_fragment);
            positionsToDisable.add(R.string.change_basepack);
        }
        if(!permissionList.contains(REPORT)){
            positionsToDisable.add(R.string.expiry_report_fragment);
            positionsToDisable.add(R.string.expired_report_fragment);
        }
        if(!permissionList.contains(DEVICE)){
            positionsToDisable.add(R.string.osd_messaging_fragment);
            positionsToDisable.add(R.string.device_swap_fragment);
            positionsToDisable.add(R.string.retrack_fragment_active);
            positionsToDisable.add(R.string.stbReturn);
            positionsToDisable.add(R.string.subscribercorner);
        }
        if (!permissionList.contains(TICKET)){
            positionsToDisable.add(R.string.ticket_fragment);
            positionsToDisable.add(R.string.retrack);
        }
        return positionsToDisable;
    }
}
