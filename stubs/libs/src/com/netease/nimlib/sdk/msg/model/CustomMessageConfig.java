// Stand-in for the IM SDK's (com.netease.nimlib) CustomMessageConfig. The relay keeps no server-side
// history, so the roaming switch changes nothing here.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableRoaming = true;
}
