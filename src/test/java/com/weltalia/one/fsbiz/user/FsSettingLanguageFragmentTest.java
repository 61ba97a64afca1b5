package com.weltalia.one.fsbiz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravano.platform.base.ContainerActivity;
import com.weltalia.one.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.config.AppInfo;
import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsSettingLanguageFragmentTest {

    @Test
    public void aPickedLanguageIsSavedAndReturnedAsOk() throws Exception {
        ContainerActivity container = Screens.open(new Intent(Screens.app(), ContainerActivity.class)
                .putExtra("fragment", FsSettingLanguageFragment.class.getCanonicalName()));
        FsSettingLanguageFragment fragment = (FsSettingLanguageFragment) container.fragmentReference.get();
        Screens.settle(() -> fragment.adapter.getData().size() > 1, 10000);
        String wanted = fragment.adapter.getData().get(1).getDictKey();
        assertTrue(!wanted.equals(AppInfo.appName));

        Screens.settle(() -> fragment.binding.recyclerView.getChildCount() > 1, 5000);
        Screens.click(fragment.binding.recyclerView.getChildAt(1));
        Screens.click(fragment.headerView);

        assertEquals(wanted, AppInfo.appName);
        assertEquals(wanted, PrefsUtil.getValue(CacheItem.appLanguage()));
        assertEquals(Activity.RESULT_OK, shadowOf(container).getResultCode());
        assertTrue(container.isFinishing());
    }
}
