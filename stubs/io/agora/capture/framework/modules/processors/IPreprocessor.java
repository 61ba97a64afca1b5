// Stand-in for Agora video capture's frame preprocessor (io.agora.capture.framework.modules.processors.IPreprocessor): set up when capture starts, released when it stops.
package io.agora.capture.framework.modules.processors;

public interface IPreprocessor {
    void initPreprocessor();

    void enablePreProcess(boolean enabled);

    void releasePreprocessor();
}
