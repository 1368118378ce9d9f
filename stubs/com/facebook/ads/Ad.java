// Stand-in for the Facebook Audience Network SDK: an ad object (no ad ever loads here).
package com.facebook.ads;

public interface Ad {
    void destroy();
}
