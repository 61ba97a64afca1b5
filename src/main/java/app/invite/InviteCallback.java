/*
 * Reports a call invite's outcome: the channel, or an error code and message.
 */
package app.invite;

import com.weltalia.one.model.chat.TalkChannelInfo;

public interface InviteCallback {
    void onInviteAccepted(TalkChannelInfo channel);

    void onInviteFailed(int code, String message);
}
