// Stand-in for the Belbevel payment SDK's bank entry (only named as a list element type).
package com.belbevel.android.payment.model.response.banks;

import java.io.Serializable;

public class BankEntry implements Serializable {
}
