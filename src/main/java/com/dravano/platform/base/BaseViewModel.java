package com.dravano.platform.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dravano.platform.bus.event.SingleLiveEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BaseViewModel<M> extends AndroidViewModel implements LifecycleEventObserver {
    public M repository;
    public M model;
    public M mModel;
    public WeakReference<Activity> activityReference;
    private final UiEvents uiEvents = new UiEvents();
    private final UiState uiState = new UiState();

    public BaseViewModel(@NonNull Application application, M repository) {
        super(application);
        this.repository = repository;
        this.model = repository;
        this.mModel = repository;
    }

    public static final class EventKeys {
        public static final String CLASS = "CLASS";
        public static final String BUNDLE = "BUNDLE";
        public static final String FRAGMENT = "FRAGMENT";
    }

    public static final class UiEvents {
        private final SingleLiveEvent<String> titleDialogEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Void> dismissLoadingEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<String> toastEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Map<String, Object>> startContainerEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Void> backEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<String> getTitleDialogEvent() {
            return titleDialogEvent;
        }

        public SingleLiveEvent<Void> getDismissLoadingEvent() {
            return dismissLoadingEvent;
        }

        public SingleLiveEvent<String> getToastEvent() {
            return toastEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getStartActivityEvent() {
            return startActivityEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getStartContainerEvent() {
            return startContainerEvent;
        }

        public SingleLiveEvent<Void> getFinishEvent() {
            return finishEvent;
        }

        public SingleLiveEvent<Void> getBackEvent() {
            return backEvent;
        }
    }

    public static final class UiState {
        private final MutableLiveData<String> titleText = new MutableLiveData<>();
        private final MutableLiveData<String> bgColor = new MutableLiveData<>();
        private final MutableLiveData<String> titleColor = new MutableLiveData<>();
        private final MutableLiveData<Boolean> backVisible = new MutableLiveData<>();
        private final MutableLiveData<Boolean> confirmBack = new MutableLiveData<>();
        private final MutableLiveData<String> windowType = new MutableLiveData<>();

        public LiveData<String> titleText() {
            return titleText;
        }

        public LiveData<String> bgColor() {
            return bgColor;
        }

        public LiveData<String> titleColor() {
            return titleColor;
        }

        public LiveData<Boolean> backVisible() {
            return backVisible;
        }

        public LiveData<Boolean> confirmBack() {
            return confirmBack;
        }

        public LiveData<String> windowType() {
            return windowType;
        }
    }

    public UiEvents getUiEvents() {
        return uiEvents;
    }

    public UiState getUiState() {
        return uiState;
    }

    private static <T> void post(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    public void attach(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    public void start() {
    }

    public void release() {
        activityReference = null;
    }

    public void setArguments(Bundle arguments) {
    }

    public void setTitle(String title) {
        post(uiState.titleText, title);
    }

    public void setModelData(Map<String, ?> data) {
        if (data == null) {
            return;
        }
        if (data.containsKey("titleText")) {
            post(uiState.titleText, String.valueOf(data.get("titleText")));
        }
        if (data.containsKey("bgColor")) {
            post(uiState.bgColor, String.valueOf(data.get("bgColor")));
        }
        if (data.containsKey("titleColor")) {
            post(uiState.titleColor, String.valueOf(data.get("titleColor")));
        }
        if (data.containsKey("backVisible")) {
            post(uiState.backVisible, Boolean.valueOf(String.valueOf(data.get("backVisible"))));
        }
        if (data.containsKey("confirmBack")) {
            post(uiState.confirmBack, Boolean.valueOf(String.valueOf(data.get("confirmBack"))));
        }
        if (data.containsKey("windowType")) {
            post(uiState.windowType, String.valueOf(data.get("windowType")));
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String title) {
        post(uiEvents.titleDialogEvent, title);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoading() {
        post(uiEvents.dismissLoadingEvent, null);
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void showToast(String message) {
        post(uiEvents.toastEvent, message);
    }

    public void showErrorMsg(String message) {
        showToast(message);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(EventKeys.CLASS, cls);
        params.put(EventKeys.BUNDLE, bundle);
        post(uiEvents.startActivityEvent, params);
    }

    public void finish() {
        post(uiEvents.finishEvent, null);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                registerRxBus();
                subscribeEvents();
                break;
            case ON_START:
                onStart();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
                removeRxBus();
                unsubscribeEvents();
                source.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void registerRxBus() {
    }

    public void removeRxBus() {
    }

    public void subscribeEvents() {
    }

    public void unsubscribeEvents() {
    }
}
