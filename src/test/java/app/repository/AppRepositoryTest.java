/*
 * Drives the app repository against the test backend through the same scheduler transformer and
 * observer type the app uses, and blocks on each call by polling the main looper. One test
 * registers a fresh account, reports its languages and logs in again. The other logs out and
 * checks that the next call fails and that the login-state event reaches the bus.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravano.platform.entity.LoginStateEvent;
import com.weltalia.one.model.login.DictionaryInfo;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.RegisterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.config.ApiConfig;
import bus.RxBus;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import manager.AccountManager;
import network.BaseObserver;
import network.RxSchedulers;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class AppRepositoryTest {

    /**
     * Returns the call's data, or rethrows the failure that answer stored; the "empty" marker
     * turns back into null.
     */
    private static <T> T await(Observable<com.dravano.platform.entity.BaseResponse<T>> call) throws Exception {
        Object result = answer(call);
        if (result instanceof AssertionError) {
            throw (AssertionError) result;
        }
        return "empty".equals(result) ? null : (T) result;
    }

    /**
     * Subscribes, then waits up to 200 rounds of 25 ms (about 5 s), idling the main looper each
     * round so that results posted there are delivered.
     */
    private static <T> Object answer(Observable<com.dravano.platform.entity.BaseResponse<T>> call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSuccess(T entity) {
                // A null entity is stored as the "empty" marker, because a null in the reference
                // means no answer has come yet.
                result.set(entity == null ? "empty" : entity);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are stored as values rather than thrown, so a test can read the code
                // and the message after the wait.
                result.set(new AssertionError(code + " " + msg));
            }
        });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with "no answer" when neither callback ran within the roughly 5 s budget.
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void aNewAccountLogsInOverTheEncryptedProtocolAndIsAskedForLanguagesUntilSaved() throws Exception {
        // The test needs debug mode off before it runs.
        assertFalse(ApiConfig.debugEnabled);
        AppRepository repository = AppRepository.getInstance();
        List<DictionaryInfo> languages = await(repository.getDictionary(Collections.singletonMap("dictType", "native_language")));
        assertEquals("en", languages.get(0).getDictKey());

        RegisterInfo account = new RegisterInfo(4, null);
        account.setResetStatus(1);
        // The nano-time suffix gives each run a new account name, so register creates a new
        // account rather than finding an old one.
        account.setAccount("account-" + System.nanoTime());
        account.setPwd("secret");
        LoginInfo first = await(repository.register(account));
        // The registered login is stored first, because reportUser and login run as that account.
        AccountManager.getInstance().setLoginInfo(first);
        // A fresh account is expected to get 6007 at registration; after reportUser, login returns
        // 200 for the same user id.
        assertEquals(6007, first.getStatusCode());
        await(repository.reportUser("en", "es"));
        LoginInfo again = await(repository.login());
        assertEquals(first.getUserId(), again.getUserId());
        assertEquals(200, again.getStatusCode());
    }

    @Test
    public void afterLogoutACallFailsWith6001AndTheAppIsToldTheLoginEnded() throws Exception {
        AppRepository repository = AppRepository.getInstance();
        AccountManager.getInstance().setLoginInfo(await(repository.register(new RegisterInfo(5, null))));
        await(repository.logout());
        List<LoginStateEvent> events = new ArrayList<>();
        // The bus subscription only spans the getUserInfo call and is disposed right after it, so
        // events from later tests never reach this list.
        Disposable subscription = RxBus.getInstance().toObservable(LoginStateEvent.class).subscribe(events::add);
        // answer rather than await, so the failure comes back as an AssertionError value instead
        // of being thrown.
        Object answer = answer(repository.getUserInfo());
        subscription.dispose();
        assertEquals("6001 Please log in again", ((AssertionError) answer).getMessage());
        // The first event on the bus is expected to carry code 70010.
        assertEquals(70010, events.get(0).getCode());
    }
}
