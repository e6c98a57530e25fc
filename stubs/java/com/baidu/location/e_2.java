// Stand-in for the Baidu location SDK's BDLocationListener (the SDK can't be had; scrambled to e_2
// in the app).
package com.baidu.location;

public interface e_2 {
    /** onReceiveLocation */
    void a(BDLocation location);
}
