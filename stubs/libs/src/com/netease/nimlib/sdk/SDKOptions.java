// Stand-in for the IM SDK's (com.netease.nimlib) SDKOptions. The app passes none (null); the stand-in
// reads its relay address from the system property nndj.server instead.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
