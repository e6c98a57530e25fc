// Stand-in for xUtils' RequestCallBack (library name scrambled to com.b.a.c.a.d in the app).
// Every callback runs on the main thread.
package com.b.a.c.a;

import com.b.a.b.b_2;
import com.b.a.c.i;

public abstract class d {
    /** onStart */
    public void a() {
    }

    /** onLoading(total, current, isUploading) */
    public void a(long total, long current, boolean isUploading) {
    }

    /** onFailure(error, msg) */
    public abstract void a(b_2 error, String msg);

    /** onSuccess(responseInfo) */
    public abstract void a(i responseInfo);
}
