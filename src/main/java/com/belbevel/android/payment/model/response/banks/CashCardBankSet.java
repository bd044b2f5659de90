/*
 * Carries two serializable groups of bank entries, top and other, each beside an integer count
 * that is set on its own; nothing here ties a count to the size of its list. Both lists start
 * empty, so the getters return empty lists, not null, until a setter replaces them.
 */
package com.belbevel.android.payment.model.response.banks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashCardBankSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private int topBanksCount;

    private List<BankEntry> topBanks = new ArrayList<BankEntry>();

    private int otherBanksCount;

    private List<BankEntry> otherBanks = new ArrayList<BankEntry>();

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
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

    public void setOtherBanks(List<BankEntry> otherBanks) {
        this.otherBanks = otherBanks;
    }

    public void setOtherBanksCount(int otherBanksCount) {
        this.otherBanksCount = otherBanksCount;
    }

    /**
     * Keeps the passed reference as is; passing null replaces the empty default with null.
     */
    public void setTopBanks(List<BankEntry> topBanks) {
        this.topBanks = topBanks;
    }

    public void setTopBanksCount(int topBanksCount) {
        this.topBanksCount = topBanksCount;
    }

    @Override
    public String toString() {
        return "CashCards [topBanksCount=" + topBanksCount + ", topBanks=" + topBanks + ", otherBanksCount=" + otherBanksCount + ", otherBanks="
                + otherBanks + "]";
    }

}
