/*
 * Holds the state behind the language picker: the entries fetched for the native_language
 * dictionary type, and an ordered selection of at most two that are numbered 1 and 2. The screen
 * flips an entry's selected flag and then calls toggleSelection, which updates the list and the
 * indexes and posts selectionChanged. submitLanguages sends the first one or two dict keys to
 * reportUser.
 */
package com.weltalia.one.fsbiz.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.weltalia.one.model.login.DictionaryInfo;

import app.repository.AppRepository;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.BaseObserver;
import network.RxSchedulers;

public class FsLanguageViewModel extends BaseViewModel<AppRepository> {

    public String tag = getClass().getSimpleName();
    public List<DictionaryInfo> languages = new ArrayList<>();
    /**
     * Kept in pick order; element 0 becomes the primary language the screen saves after submit.
     */
    public List<DictionaryInfo> selectedLanguages = new ArrayList<>();
    public SingleLiveEvent<Boolean> selectionChanged = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> languagesLoaded = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> submitted = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FsLanguageViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public void notifySelectionChanged() {
        selectionChanged.postValue(true);
    }

    /**
     * Relies on the caller having already flipped info's selected flag, since that flag decides
     * between adding and removing. A third pick evicts the oldest: with [A(1), B(2)] and C tapped,
     * A is unselected and dropped, B becomes 1 and C gets 2, giving [B(1), C(2)].
     */
    public void toggleSelection(DictionaryInfo info, int position) {
        if (info.isSelected()) {
            if (selectedLanguages.size() == 2) {
                selectedLanguages.get(0).setSelected(false);
                selectedLanguages.remove(0);
                info.setIndex(2);
                selectedLanguages.get(0).setIndex(1);
            } else if (selectedLanguages.size() == 1) {
                info.setIndex(2);
            } else {
                info.setIndex(1);
            }
            selectedLanguages.add(info);
        } else {
            selectedLanguages.remove(info);
            // The remaining entry, if there is one, is renumbered to 1 so the indexes keep
            // following list order.
            if (!selectedLanguages.isEmpty()) {
                selectedLanguages.get(0).setIndex(1);
            }
        }
        notifySelectionChanged();
    }

    public void requestLanguageList() {
        Map<String, String> params = new HashMap();
        params.put("dictType", "native_language");
        repository.getDictionary(params).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<List<DictionaryInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<DictionaryInfo> info) {
                        Logger2.info(tag, "-->reqLanguageList success");
                        // Appends to the list the screen's adapter wraps, so the event only has to
                        // trigger a redraw.
                        languages.addAll(info);
                        languagesLoaded.postValue(true);
                    }
                });
    }

    /**
     * Needs at least one selection, since get(0) throws on an empty list; with one choice, lang2
     * is sent as null.
     */
    public void submitLanguages() {
        String lang1 = null, lang2 = null;
        if (selectedLanguages.size() >= 2) {
            lang1 = selectedLanguages.get(0).getDictKey();
            lang2 = selectedLanguages.get(1).getDictKey();
        } else {
            lang1 = selectedLanguages.get(0).getDictKey();
        }
        repository.reportUser(lang1, lang2).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Failure also posts submitted, so the screen moves on whether or not the
                        // report went through.
                        submitted.postValue(true);
                    }

                    @Override
                    public void onSuccess(NullResult result) {
                        submitted.postValue(true);
                    }
                });
    }

}
