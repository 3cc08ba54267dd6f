/*
 * Turns billing response, ad error and purchase state codes into readable names for logging,
 * through one shared, lazily created instance. Each table is built on its first lookup and then
 * reused. The enabled flag is only stored and returned here.
 */
package com.pelrazo.util;

import java.util.HashMap;

public class BillingMessages {
    private static BillingMessages instance = null;
    private boolean enabled = false;
    private HashMap<Integer, String> billingResponseMessages = null;
    private HashMap<Integer, String> errorCodeMessages = null;
    private HashMap<Integer, String> purchaseStateMessages = null;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BillingMessages getInstance() {
        if (instance == null) {
            instance = new BillingMessages();
        }
        return instance;
    }

    /**
     * An unknown code yields "Undefine " plus the code, so 9 gives "Undefine 9".
     */
    public String getBillingResponseMessage(int responseCode) {
        if (billingResponseMessages == null) {
            billingResponseMessages = new HashMap<>();
            billingResponseMessages.put(0, "BILLING_RESPONSE_OK");
            billingResponseMessages.put(1, "BILLING_RESPONSE_USER_CANCELED");
            billingResponseMessages.put(2, "BILLING_RESPONSE_SERVICE_UNAVAILABLE");
            billingResponseMessages.put(3, "BILLING_RESPONSE_BILLING_UNAVAILABLE");
            billingResponseMessages.put(4, "BILLING_RESPONSE_ITEM_UNAVAILABLE");
            billingResponseMessages.put(5, "BILLING_RESPONSE_DEVELOPER_ERROR");
            billingResponseMessages.put(6, "BILLING_RESPONSE_ERROR");
            billingResponseMessages.put(7, "BILLING_RESPONSE_ITEM_ALREADY_OWNED");
            billingResponseMessages.put(8, "BILLING_RESPONSE_ITEM_NOT_OWNED");
            billingResponseMessages.put(-1, "BILLING_RESPONSE_SERVICE_DISCONNECTED");
            billingResponseMessages.put(-2, "BILLING_RESPONSE_FEATURE_NOT_SUPPORTED");
            billingResponseMessages.put(-3, "BILLING_RESPONSE_SERVICE_TIMEOUT");
        }
        return (billingResponseMessages.get(responseCode) == null) ? "Undefine " + responseCode : billingResponseMessages.get(responseCode);
    }

    /**
     * This fallback has no space, so 9 gives "Undefine9"; the text for code 4 begins with a space.
     */
    public String getErrorCodeMessage(int errorCode) {
        if (errorCodeMessages == null) {
            errorCodeMessages = new HashMap<>();
            errorCodeMessages.put(0, "ERROR_CODE_INTERNAL_ERROR");
            errorCodeMessages.put(1, "ERROR_CODE_AD_REUSED");
            errorCodeMessages.put(2, "ERROR_CODE_NOT_READY");
            errorCodeMessages.put(3, "ERROR_CODE_APP_NOT_FOREGROUN");
            errorCodeMessages.put(4, " ERROR_CODE_MEDIATION_SHOW_ERROR");
        }
        return (errorCodeMessages.get(errorCode) == null) ? "Undefine" + errorCode : errorCodeMessages.get(errorCode);
    }

    /**
     * Only codes 0 to 2 have names; any other code gives "Undefine " plus the code.
     */
    public String getPurchaseStateMessage(int purchaseState) {
        if (purchaseStateMessages == null) {
            purchaseStateMessages = new HashMap<>();
            purchaseStateMessages.put(0, "PURCHASE_STATE_UNSPECIFIED_STATE");
            purchaseStateMessages.put(1, "PURCHASE_STATE_PURCHASED");
            purchaseStateMessages.put(2, "PURCHASE_STATE_PENDING");
        }
        return (purchaseStateMessages.get(purchaseState) == null) ? "Undefine " + purchaseState : purchaseStateMessages.get(purchaseState);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
