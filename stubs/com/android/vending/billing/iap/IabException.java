// Stand-in for the in-app billing helper's exception of a failed billing call.
package com.android.vending.billing.iap;

public class IabException extends Exception {
}
