/* Stand-in for the Facebook Audience Network SDK (not served): an ad; no ad ever fills here. */
package com.facebook.ads;

public interface Ad {
}
