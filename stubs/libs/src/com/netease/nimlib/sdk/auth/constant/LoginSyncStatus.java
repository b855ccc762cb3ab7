// Stand-in for the IM SDK's (com.netease.nimlib) LoginSyncStatus: after each login the stand-in reports
// BEGIN_SYNC then SYNC_COMPLETED, before any message of that login is delivered.
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    NO_BEGIN,
    BEGIN_SYNC,
    SYNC_COMPLETED
}
