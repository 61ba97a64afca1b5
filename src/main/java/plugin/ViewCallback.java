/*
 * Contract for a component attached to a PluginView and a PluginPresenter and later detached. It
 * exposes a non-null DataModel, receives start, stop and destroy lifecycle calls, and takes a
 * PluginHandler.
 */
package plugin;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.model.DataModel;
import handler.PluginHandler;
import presenter.PluginPresenter;
import ui.PluginView;

@AnyThread
public interface ViewCallback {
    void attachView(@NonNull PluginView view);
    
    void attachPresenter(@NonNull PluginPresenter presenter);
    
    void detach();
    
    @NonNull
    DataModel getModel();
    
    void onStart();
    
    void onStop();
    
    void onDestroy();
    
    void setHandler(@NonNull PluginHandler handler);
}
