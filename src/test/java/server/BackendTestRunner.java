package server;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * RobolectricTestRunner that starts the backend stand-in (stubs/server) inside the sandbox and points
 * network.ApiClient at it before the application named by the manifest is created.
 */
public class BackendTestRunner extends RobolectricTestRunner {

    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        this.sandbox = sandbox;
        sandbox.bootstrappedClass(Start.class).getMethod("run").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private Sandbox sandbox;

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            sandbox.bootstrappedClass(Start.class).getMethod("endScreens").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    public static final class Start {
        public static void run() throws ReflectiveOperationException {
            network.ApiClient.baseUrl = BackendServer.start().baseUrl;
            freshProcess();
        }

        /** The test's process ends: its screens still open are paused, stopped and destroyed, so late answers reach none. */
        public static void endScreens() {
            for (android.app.Activity screen : new java.util.ArrayList<>(activity.ActivityStackManager.getStack())) {
                android.app.Instrumentation controller = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
                for (Runnable step : new Runnable[] {() -> controller.callActivityOnPause(screen),
                        () -> controller.callActivityOnStop(screen), () -> controller.callActivityOnDestroy(screen)}) {
                    try {
                        step.run();
                    } catch (RuntimeException ignored) {
                        // a screen already paused or stopped, or one whose teardown fails, still ends
                    }
                }
            }
        }

        /** Each test is a new app process: drop the singletons an earlier test's app left in statics. */
        static void freshProcess() throws ReflectiveOperationException {
            for (Class<?> singleton : new Class<?>[] {network.ApiClient.class, app.service.ApiServiceImpl.class,
                    app.service.MessageServiceImpl.class, app.repository.AppRepository.class,
                    com.weltalia.one.app.FsAppViewModelFactory.class, manager.AccountManager.class, manager.AppManager.class,
                    app.invite.InviteManager.class, rtm.RtmManager.class, app.rtc.RtcManager.class, billing.BillingManager.class, bus.RxBus.class}) {
                java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            activity.ActivityStackManager.activityStack = null;
            app.config.AppInfo.token = null;
            app.prefs.PrefsUtil.preferencesCache.clear();
            ui.common.CommonUtils.lastMessage = null;
        }
    }
}
