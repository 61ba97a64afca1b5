package com.weltalia.one.fsbiz.discover.adapter;

import a2.d_2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aop.AspectState;
import aop.ClickInterval;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltalia.one.model.discover.DiscoverInfo;

import ge.a_2;
import ge.c_2;

import app.util.Logger;

import java.lang.annotation.Annotation;

import je.b;

/**
 * Album click handler. It opens the full-screen preview for one DiscoverInfo and drops a repeat of
 * the same click that comes within the ClickInterval window.
 */
public class ItemClickListener implements d_2 {
    private final FsDiscoverListAdapter listAdapter;
    private final RecyclerView view;
    private final DiscoverInfo info;

    public ItemClickListener(FsDiscoverListAdapter adapter, RecyclerView view, DiscoverInfo discoverInfo) {
        this.listAdapter = adapter;
        this.view = view;
        this.info = discoverInfo;
    }

    static {
        // Runs once at class load so pointcutMethod is set before the first click arrives.
        initPointcuts();
    }

    // The method is looked up by its name "e" to read the click annotation.
    @ClickInterval
    @Override
    public void e(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            a_2 pointcutMethod = row(adapter, view, position);
            AspectState aspectState = AspectState.aspectOf();
            c_2 invocation = (c_2) pointcutMethod;
            Annotation annotation = clickAnnotation;
            // The annotation is read by reflection once and then cached in a static field.
            // Renaming e or changing its parameters makes getDeclaredMethod throw, and that is
            // rethrown.
            if (annotation == null) {
                annotation = ItemClickListener.class.getDeclaredMethod("e", BaseQuickAdapter.class,
                                View.class, int.class)
                        .getAnnotation(ClickInterval.class);
                clickAnnotation = annotation;
            }
            row(adapter, view, position, pointcutMethod, aspectState, invocation, (ClickInterval) annotation);
        } catch (Throwable throwable) {
            // Rethrown unchanged, so checked exceptions from reflection reach the caller without
            // being declared.
            throw rethrow(throwable);
        }
    }

    private static a_2.a_3 pointcutMethod = null;
    private static Annotation clickAnnotation;

    private static void initPointcuts() {
        b factory = new
                b("FsDiscoverListAdapter.java",
                ItemClickListener.class);
        pointcutMethod = factory.h("method-execution",
                factory.g("1", "onItemClick", "com.weltalia.one.fsbiz.discover.adapter.FsDiscoverListAdapter$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 179);
    }

    private a_2 row(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        a_2 pointcutMethod = b.e(ItemClickListener.pointcutMethod,
                this, this, new Object[]{adapter, view, ie.a_2.d(position)});

        return pointcutMethod;
    }

    // Skips the click when the same call repeats within the annotated interval.
    private void row(BaseQuickAdapter<?, ?> adapter, View view, int position, a_2 pointcutMethod,
            AspectState aspectState, c_2 invocation, ClickInterval clickInterval) {
        ge.d_2 methodSignature = (he.a_2) invocation.getSignature();
        String typeSignature = methodSignature.a().getName();
        String methodName = methodSignature.getName();
        // The key is the declaring type name, the method name and each argument's toString. For
        // position 2 it ends in ", 2)". Only the same cell on the same adapter and view objects
        // produces an equal key.
        StringBuilder builder = new StringBuilder(typeSignature + "." + methodName);
        builder.append("(");
        Object[] args = invocation.a();
        for (int i = 0, count = args.length; i < count; i++) {
            Object obj = args[i];
            if (i == 0) {
                builder.append(obj);
            } else {
                builder.append(", ");
                builder.append(obj);
            }
        }
        builder.append(")");
        typeSignature = builder.toString();
        long timeMillis = System.currentTimeMillis();
        // A click is dropped only when both hold: less than value() ms since the last accepted
        // click, and an equal key. With value() 500 and a last click at 1000, a click at 1300 is
        // dropped and one at 1600 goes through.
        if (timeMillis - AspectState.getLastClickTime(aspectState) < clickInterval.value() &&
                typeSignature.equals(AspectState.getLastSignature(aspectState))) {
            Logger.log(AspectState.getTag(), "SingleClick");
            Logger.log(AspectState.getTag(), String.format("%s quick click\uff1a%s", clickInterval.value(), typeSignature));
            return;
        }
        // Time and key are stored only for accepted clicks, so dropped clicks do not extend the
        // window.
        AspectState.setLastClickTime(aspectState, timeMillis);
        AspectState.setLastSignature(aspectState, typeSignature);
        openPreview(this, adapter, view, position, invocation);
    }

    /**
     * Uses the listener's own RecyclerView and DiscoverInfo; the adapter and view passed in by the
     * click are not used.
     */
    private static void openPreview(ItemClickListener item, BaseQuickAdapter<?, ?> adapter, View view, int position,
            a_2 pointcutMethod) {
        item.listAdapter.showPreview(item.view, item.info, position);
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
