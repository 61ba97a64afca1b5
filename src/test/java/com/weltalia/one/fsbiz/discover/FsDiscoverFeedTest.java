/*
 * Signs in as a visitor before each test, then drives the discover feed view model and the follow
 * list view model against the test backend. Each call is asynchronous, so every step polls with
 * waitFor until a condition holds. The test follows the first host of page 1 and then refreshes
 * page 1 of the follow list, so the follow has to reach the server before the second refresh.
 */
package com.weltalia.one.fsbiz.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.fsbiz.user.FsFollowViewModel;
import com.weltalia.one.model.discover.DiscoverInfo;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.RegisterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.repository.AppRepository;
import network.BaseObserver;
import network.RxSchedulers;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsDiscoverFeedTest {

    private FsAppViewModelFactory factory;

    /**
     * Polls at most 200 times, 25 ms apart (about 5 seconds), idling the main looper each round so
     * callbacks posted to it can run; if the condition still fails, the assertion reports "no
     * answer".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Before
    public void signInAsVisitor() throws InterruptedException {
        factory = FsAppViewModelFactory.getInstance(RuntimeEnvironment.getApplication());
        // A one-element array, because the anonymous observer can capture only effectively final
        // locals but still has to flip the flag.
        boolean[] done = {false};
        AppRepository.getInstance().register(new RegisterInfo(5, null)).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed registration throws instead of setting the flag, so the setup
                        // never goes on as if signed in.
                        throw new AssertionError(code + " " + msg);
                    }
                });
        waitFor(() -> done[0]);
    }

    @Test
    public void followingAHostFromTheFeedPutsItOnTheFollowingList() throws InterruptedException {
        FsDiscoverListViewModel feed = factory.create(FsDiscoverListViewModel.class);
        feed.refresh(1);
        waitFor(() -> !feed.discoverList.isEmpty());
        DiscoverInfo host = feed.discoverList.get(0);
        // The host starts unfollowed, and after the success event the same DiscoverInfo object
        // reads 1, so the follow updates the row in place.
        assertEquals(0, host.getFollowStatus());
        feed.followUser(host, 0);
        waitFor(() -> feed.followSuccessEvent.getValue() != null);
        assertEquals(1, host.getFollowStatus());

        FsFollowViewModel following = factory.create(FsFollowViewModel.class);
        following.refresh(1);
        waitFor(() -> !following.followList.isEmpty());
        assertTrue(following.followList.stream().anyMatch(f -> host.getNickName().equals(f.getNickName())));
    }
}
