/*
 * Groups top and other bank entries with their counts in a serializable object that plain
 * accessors fill and read. Counts and lists are separate fields, and the lists start as empty
 * ArrayLists.
 */
package com.belbevel.android.payment.model.response.banks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MVisaBanks implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored apart from topBanks; setTopBanks does not update it.
     */
    private int topBanksCount;
    private List<BankEntry> topBanks = new ArrayList<BankEntry>();

    private int otherBanksCount;

    private List<BankEntry> otherBanks = new ArrayList<BankEntry>();

    public List<BankEntry> getOtherBanks() {
        return otherBanks;
    }

    public int getOtherBanksCount() {
        return otherBanksCount;
    }

    public List<BankEntry> getTopBanks() {
        return topBanks;
    }

    public int getTopBanksCount() {
        return topBanksCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setOtherBanks(List<BankEntry> otherBanks) {
        this.otherBanks = otherBanks;
    }

    public void setOtherBanksCount(int otherBanksCount) {
        this.otherBanksCount = otherBanksCount;
    }

    public void setTopBanks(List<BankEntry> topBanks) {
        this.topBanks = topBanks;
    }

    public void setTopBanksCount(int topBanksCount) {
        this.topBanksCount = topBanksCount;
    }

    @Override
    public String toString() {
        // Output is labelled mVISA and includes the toString text of each list.
        return "mVISA [topBanksCount=" + topBanksCount + ", topBanks=" + topBanks + ", otherBanksCount=" + otherBanksCount + ", otherBanks="
                + otherBanks + "]";
    }

}
