/*
 * Receives RtmNotifyInfo notifications that RtmManager.dispatchNotify fans out to registered
 * listeners.
 */
package rtm;

import com.weltalia.one.model.match.RtmNotifyInfo;

public interface RtmNotifyListener {
    void onNotify(RtmNotifyInfo notify);
}
