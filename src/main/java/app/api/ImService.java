/*
 * Wraps two NIM SDK message calls as InvocationFutures: inserting a local message under a sender
 * account, and reading recent contacts.
 */
package app.api;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface ImService {
    InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount);

    InvocationFuture<List<RecentContact>> getRecentContacts();
}
