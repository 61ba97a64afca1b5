package com.weltalia.one.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravano.platform.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.repository.AppRepository;
import app.service.ApiServiceImpl;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsApplicationTest {

    @Test
    public void theManifestsApplicationStartsWithItsRepositoryReady() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FsApplication);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        AppRepository repository = AppRepository.getInstance();
        assertSame(ApiServiceImpl.instance, repository.api);
        assertTrue(repository.nimService != null);
    }
}
