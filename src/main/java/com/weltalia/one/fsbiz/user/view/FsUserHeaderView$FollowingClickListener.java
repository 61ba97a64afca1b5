/*
 * Handles clicks on the header's following area: it drops repeated clicks and passes the rest to
 * the owning view's callback as onSecondClick. onClick creates an AspectJ join point and looks up
 * its ClickInterval annotation. handleClick checks the click against the last accepted click's
 * time and key, stored in the AspectState instance. Only clicks that pass reach invokeClick.
 */
package com.weltalia.one.fsbiz.user.view;

import android.view.View;

import aspect.AspectState;
import aspect.ClickInterval;

import app.util.Logger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import java.lang.annotation.Annotation;

import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public  class FsUserHeaderView$FollowingClickListener implements View.OnClickListener{

    /**
     * Created once in the static initializer; every onClick uses it to build its join point.
     */
    public static JoinPoint.StaticPart clickPointcut;

    /**
     * Loaded lazily from this class's onClick annotation on the first click and kept for later
     * clicks.
     */
    public static Annotation clickAnnotation;
    public final FsUserHeaderView owner;

    static {
        initPointcut();
    }

    public FsUserHeaderView$FollowingClickListener(FsUserHeaderView owner) {
        this.owner = owner;
    }

    public static void initPointcut() {
        Factory factory = new Factory("FsUserHeaderView.java", FsUserHeaderView$FollowingClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.weltalia.one.fsbiz.user.view.FsUserHeaderView$2", "android.view.View", "v", "", "void"), 98);
    }

    public static final void invokeClick(FsUserHeaderView$FollowingClickListener owner, View v, JoinPoint joinPoint) {
        // Looked up on each click, so a callback set later is still used; a null callback makes
        // the click a no-op.
        FsUserHeaderView.ApiCallback apiCallback = owner.owner.clickListener;
        if (null != apiCallback) {
            apiCallback.onSecondClick();
        }
    }

    // Drops a repeated click on the same method within the annotated interval
    public static final void handleClick(FsUserHeaderView$FollowingClickListener owner, View v, JoinPoint joinPoint, AspectState state, ProceedingJoinPoint invocation, ClickInterval clickInterval) {
        Signature ms = (MethodSignature) invocation.getSignature();
        String key = ms.getDeclaringType().getName() + "." + ms.getName();
        StringBuilder sb = new StringBuilder(key);
        sb.append("(");
        Object[] args = invocation.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                sb.append(obj);
            } else {
                sb.append(", ");
                sb.append(obj);
            }
        }
        sb.append(")");
        // The key is built as declaring type, dot, method name and the arguments in parentheses,
        // separated by commas, so only repeats with an equal key are ever dropped.
        key = sb.toString();

        final long currentTimeMillis = System.currentTimeMillis();
        // With an interval of 500, an accepted click at 2000 ms blocks the same key until 2500 ms;
        // a click at 2200 is dropped without moving that time, and one at 2600 passes.
        if (currentTimeMillis - AspectState.getLastClickTime(state) < clickInterval.value() && key
                .equals(AspectState.getLastKey(state))) {
            Logger2.log(AspectState.getTag(), "SingleClick");
            Logger2.log(AspectState.getTag(), String.format("%s quick click：%s", clickInterval.value(), key));
            return;
        }
        AspectState.setLastClickTime(state, currentTimeMillis);
        AspectState.setLastKey(state, key);
        invokeClick(owner, v, invocation);
    }

    @ClickInterval
    @Override
    public void onClick(final View v) {
        try {
            // The listener serves as both this and target, and v becomes the single argument read
            // back when the key is built.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            AspectState aspectState = AspectState.aspectOf();
            ProceedingJoinPoint invocation = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                annotation = FsUserHeaderView$FollowingClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(ClickInterval.class);
                clickAnnotation = annotation;
            }
            handleClick(this, v, joinPoint, aspectState, invocation, (ClickInterval) annotation);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        // Because T is erased, the throwable is rethrown as it is, checked or unchecked; the
        // declared return type just lets the caller use throw.
        throw (T) th;
    }
}
