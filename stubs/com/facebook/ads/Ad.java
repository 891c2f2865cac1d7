// Stand-in for the Audience Network ad SDK (com.facebook.ads): the common type of its ads.
package com.facebook.ads;

public interface Ad {
}
