package com.weltalia.one.fsbiz.user;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.base.ContainerActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;

import java.lang.reflect.Field;

import server.Backend;
import server.BackendServer;

/** Test helper: a new visitor on the Mine tab (the app's start, login, then the main screen's "my" tab). */
final class MineTab {
    private MineTab() {
    }

    static FsMineFragment mine() {
        FsMainActivity main = openMain(new Intent().putExtra("tab", "my")).get();
        waitFor("no mine tab", () -> main.fragments.size() > 2 && main.currentTabIndex == 2);
        FsMineFragment mine = (FsMineFragment) main.fragments.get(2);
        waitFor("no menu", () -> mine.functionAdapter != null && mine.functionAdapter.getData().size() > 0);
        return mine;
    }

    /** The container page the app started for the fragment class, opened. */
    static ContainerActivity container(Class<?> fragment) {
        Intent intent = nextStarted();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragment.getCanonicalName(), intent.getStringExtra("fragment"));
        return com.weltalia.one.fsbiz.main.SignedIn.open(ContainerActivity.class, intent).get();
    }

    /** The row the list shows at the adapter position (scrolled into view). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(() -> list.getLayoutManager().findViewByPosition(position) != null, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The back key as a device handles it: the activity's onBackPressed, then its own finish() (Robolectric's back skips it). */
    static void back(android.app.Activity activity) {
        activity.onBackPressed();
        activity.finish();
        settle(() -> false, 200);
    }

    static <T> T server(String name) throws Exception {
        Field field = Backend.class.getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked") T value = (T) field.get(BackendServer.start().backend);
        return value;
    }
}
