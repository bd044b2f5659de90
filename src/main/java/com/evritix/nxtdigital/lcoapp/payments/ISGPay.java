/*
 * Exposes fourteen setters, each taking one String. Every body is empty, so no call changes any
 * state, and the class declares no fields or getters to read a value back.
 */
package com.evritix.nxtdigital.lcoapp.payments;

public class ISGPay {

   public void setHashKey(String hashKey) {}

   public void setPaymentType(String paymentType) {}

   public void setMerchantId(String merchantId) {}

   public void setTerminalId(String terminalId) {}

   public void setAesKey(String aesKey) {

   }

   public void setTxnRefNo(String txnRefNo) {
   }

   public void setMcc(String mcc) {
   }

   public void setBankId(String bankId) {
   }

   public void setPhone(String phone) {
   }

   public void setEmail(String email) {
   }

   public void setCurrency(String currency) {
   }

   public void setOrderInfo(String orderInfo) {
   }

   public void setPassCode(String passCode) {
   }

   public void setVersion(String version) {
   }
}
