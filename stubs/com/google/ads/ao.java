// Stand-in for the ads SDK's exception of malformed encoded data.
package com.google.ads;

public class ao extends Exception {
}
