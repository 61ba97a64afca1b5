package com.weltalia.one.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.weltalia.one.app.FsApplication;

import app.util.Logger2;

import java.util.Map;

import app.config.AppInfo;

/**
 * Receives Firebase Cloud Messaging callbacks. Non-empty data payloads go to handleDataMessage;
 * notification payloads are only logged here.
 */
public class FsGoogleService extends FirebaseMessagingService {
    @Override
    public void onDeletedMessages() {
        Logger2.debug("FCMService", "onDeletedMessages: ");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Logger2.debug("FCMService", "-->From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger2.debug("FCMService", "-->Message data payload: " + remoteMessage.getData());

            // Called only when the data map has at least one entry, so handleDataMessage never
            // sees an empty payload from this path.
            handleDataMessage(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger2.debug("FCMService", "-->Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called if the FCM registration token is updated.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Logger2.debug("FCMService", "-->Refreshed token: " + token);
        // Runs after super.onNewToken, on every token refresh.
        saveToken(token);
    }

    /**
     * Data payloads are currently not processed.
     */
    public final void handleDataMessage(final Map<String, String> dataMap) {
    }

    /**
     * 保存push token
     */
    public final void saveToken(final String token) {
        // The token is assigned before submitThirdInfo runs, so AppInfo.firebaseToken already holds
        // the new token during that call.
        AppInfo.firebaseToken = token;
        FsApplication.submitThirdInfo();
    }
}
