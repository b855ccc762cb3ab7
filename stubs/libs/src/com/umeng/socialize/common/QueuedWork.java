// Stand-in for the share/sign-in SDK's QueuedWork (com.umeng.socialize.common): the switch the
// application sets before first use. The stand-in always answers on the main thread.
package com.umeng.socialize.common;

public class QueuedWork {

    public static boolean isUseThreadPool = true;
}
