package com.sollenia.batmon.fcm;

import com.sollenia.batmon.monitor.MonitorService;

import log.AppLog;

public class FirebaseInstanceIdService extends com.google.firebase.iid.FirebaseInstanceIdService
{
    @Override
    public void onTokenRefresh()
    {
        AppLog.log("fcm", "token refreshed");

        // This reason always produces the "fcm_token" send reason, so every token refresh forces
        // an upload.
        MonitorService.startWithReason(this, MonitorService.MONITOR_REASON_FCM_TOKEN);
    }
}
