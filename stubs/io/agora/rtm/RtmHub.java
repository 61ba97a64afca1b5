// Stand-in for the Agora RTM 1.x service: routes logins, peer messages and call invitations between the RtmClients of this process; sendMessageToPeer is the server stand-in's entry for messaging a user.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RtmHub {
    private static final Map<String, RtmClient> online = new HashMap<>();

    public static boolean sendMessageToPeer(String fromUid, String toUid, String text) {
        RtmClient client = online(toUid);
        if (client == null) {
            return false;
        }
        client.listener.onMessageReceived(new RtmMessage(text), fromUid);
        return true;
    }

    public static void reset() {
        for (RtmClient client : new ArrayList<>(online.values())) {
            client.dropped(RtmClient.REASON_LOGOUT);
        }
    }

    static synchronized RtmClient online(String uid) {
        return online.get(uid);
    }

    static synchronized RtmClient login(RtmClient client, String uid) {
        return online.put(uid, client);
    }

    static synchronized void logout(RtmClient client) {
        online.remove(client.userId, client);
    }
}
