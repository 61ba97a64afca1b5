/*
 * Loads the language dictionary for the picker and exposes it, along with errors and the current
 * selection, as SingleLiveEvents. loadLanguageList asks the repository for dictType
 * "native_language" on an IO thread and gets results on the main thread. On success the list is
 * posted to languageList; on failure the error is logged and posted to errorEvent. Loading is
 * dismissed in both cases. selectLanguage reads from the last posted list, so it should only run
 * after loading has succeeded.
 */
package com.weltalia.one.fsbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.model.login.DictionaryInfo;

import app.repository.AppRepository;

import app.util.Logger2;

import network.BaseObserver;
import network.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FsSettingLanguageViewModel extends BaseViewModel<AppRepository> {

    public final String tag = getClass().getSimpleName();
    /**
     * Also serves as the source for selectLanguage, so it holds the entries the fragment is
     * showing.
     */
    public SingleLiveEvent<List<DictionaryInfo>> languageList = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * Posted on every row tap with the entry at the tapped position.
     */
    public SingleLiveEvent<DictionaryInfo> selectedLanguage = new SingleLiveEvent<>();

    public FsSettingLanguageViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public void selectLanguage(int position) {
        // The position must be a valid index into the last posted list.
        selectedLanguage.postValue(languageList.getValue().get(position));
    }

    public void loadLanguageList() {
        // Matched by dismissLoading in both observer callbacks, so loading ends whether the
        // request succeeds or fails.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("dictType", "native_language");
        repository.getDictionary(map)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<List<DictionaryInfo>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Logger2.error(FsSettingLanguageViewModel.this.tag,
                                "-->reqLanguageList errorCode = " + code + "，errorMsg = " + msg);
                        FsSettingLanguageViewModel.this.dismissLoading();
                        // Carries the server code and message so the fragment can toast the
                        // message.
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(List<DictionaryInfo> dictionaryInfos) {
                        Logger2.debug(FsSettingLanguageViewModel.this.tag, "-->reqLanguageList success");
                        FsSettingLanguageViewModel.this.dismissLoading();
                        // postValue hands the list to observers on the main thread.
                        languageList.postValue(dictionaryInfos);
                    }
                });
    }

}
