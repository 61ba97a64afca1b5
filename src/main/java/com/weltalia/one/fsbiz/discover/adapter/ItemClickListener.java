/*
 * Handles a tap on an album thumbnail in a discover card by opening that card's album preview, and
 * drops identical taps that repeat too quickly. Each listener holds the list adapter, the album
 * RecyclerView and the item that setupAlbum created it for. A static join-point description is
 * built once when the class loads. Each click builds a join point from its arguments, reads the
 * ClickInterval annotation once, and compares the call's key and time with those kept in
 * AspectState before calling showPreview.
 */
package com.weltalia.one.fsbiz.discover.adapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aspect.AspectState;
import aspect.ClickInterval;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltalia.one.model.discover.DiscoverInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import app.util.Logger2;

import java.lang.annotation.Annotation;

import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ItemClickListener implements OnItemClickListener {
    /**
     * Captured per card: the adapter that owns showPreview, the album strip used to locate
     * thumbnails, and the item whose album is previewed.
     */
    private final FsDiscoverListAdapter listAdapter;
    private final RecyclerView view;
    private final DiscoverInfo info;

    public ItemClickListener(FsDiscoverListAdapter adapter, RecyclerView view, DiscoverInfo discoverInfo) {
        this.listAdapter = adapter;
        this.view = view;
        this.info = discoverInfo;
    }

    static {
        // Has to run before any click, because row builds every join point from the static part
        // that initPointcuts stores.
        initPointcuts();
    }

    // The method is looked up by its name to read the click annotation.
    @ClickInterval
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            // The join point carries the adapter, the view and the boxed position; its arguments
            // later form the key used to detect repeats.
            JoinPoint pointcutMethod = row(adapter, view, position);
            AspectState aspectState = AspectState.aspectOf();
            ProceedingJoinPoint invocation = (ProceedingJoinPoint) pointcutMethod;
            Annotation annotation = clickAnnotation;
            // The annotation is read by reflection once and then cached in a static field.
            // Renaming onItemClick or changing its parameters makes getDeclaredMethod throw, and that is
            // rethrown.
            if (annotation == null) {
                annotation = ItemClickListener.class.getDeclaredMethod("onItemClick", BaseQuickAdapter.class,
                                View.class, int.class)
                        .getAnnotation(ClickInterval.class);
                clickAnnotation = annotation;
            }
            row(adapter, view, position, pointcutMethod, aspectState, invocation, (ClickInterval) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Built once in initPointcuts and shared by every instance.
     */
    private static JoinPoint.StaticPart pointcutMethod;
    /**
     * Cached ClickInterval annotation of onItemClick; it stays null until the first click.
     */
    private static Annotation clickAnnotation;

    private static void initPointcuts() {
        Factory factory = new Factory("FsDiscoverListAdapter.java",
                ItemClickListener.class);
        // Describes onItemClick as a public void method execution with three parameter types and
        // names. The declaring type name in this signature becomes the start of the
        // repeat-detection key.
        pointcutMethod = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.weltalia.one.fsbiz.discover.adapter.FsDiscoverListAdapter$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 179);
    }

    private JoinPoint row(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        JoinPoint pointcutMethod = Factory.makeJP(ItemClickListener.pointcutMethod,
                this, this, new Object[]{adapter, view, Conversions.intObject(position)});

        return pointcutMethod;
    }

    // Skips the click when the same call repeats within the annotated interval.
    private void row(BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint pointcutMethod,
            AspectState aspectState, ProceedingJoinPoint invocation, ClickInterval clickInterval) {
        // The key is the declaring type and method name followed by each argument's toString,
        // comma separated, as in Type.onItemClick(adapterA, viewB, 2). The adapter and view
        // objects are part of the key, so repeat taps on the same thumbnail of the same strip
        // match, while a tap on another position or strip does not.
        Signature methodSignature = (MethodSignature) invocation.getSignature();
        String typeSignature = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        StringBuilder builder = new StringBuilder(typeSignature + "." + methodName);
        builder.append("(");
        Object[] args = invocation.getArgs();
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
        // A click is dropped only when both conditions hold: it comes within the annotation's
        // interval of the last recorded click, and it has the same key. For example, with an
        // interval of 500 ms a repeat after 300 ms is logged and ignored, while one after 600 ms
        // goes through.
        if (timeMillis - AspectState.getLastClickTime(aspectState) < clickInterval.value() &&
                typeSignature.equals(AspectState.getLastSignature(aspectState))) {
            Logger2.log(AspectState.getTag(), "SingleClick");
            Logger2.log(AspectState.getTag(), String.format("%s quick click\uff1a%s", clickInterval.value(), typeSignature));
            return;
        }
        // Only clicks that go through update the stored time and key, so a burst of ignored taps
        // does not extend the window.
        AspectState.setLastClickTime(aspectState, timeMillis);
        AspectState.setLastSignature(aspectState, typeSignature);
        openPreview(this, adapter, view, position, invocation);
    }

    private static void openPreview(ItemClickListener item, BaseQuickAdapter<?, ?> adapter, View view, int position,
            JoinPoint pointcutMethod) {
        // The tapped position becomes the preview's offset index for this listener's strip and
        // item.
        item.listAdapter.showPreview(item.view, item.info, position);
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the caller throw any Throwable, including checked ones such as
        // NoSuchMethodException, as the inferred RuntimeException without wrapping it.
        throw (T) thrown;
    }
}
