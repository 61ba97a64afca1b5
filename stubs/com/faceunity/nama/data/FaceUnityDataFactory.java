// Stand-in for FaceUnity's beauty data (com.faceunity.nama.data.FaceUnityDataFactory): a renderer stand-in that records the selected item and whether it is bound to the current renderer; it renders nothing.
package com.faceunity.nama.data;

public class FaceUnityDataFactory {
    private final int currentFunctionIndex;
    private boolean rendererBound;

    public FaceUnityDataFactory(int index) {
        currentFunctionIndex = index;
    }

    public void bindCurrentRenderer() {
        rendererBound = true;
    }
}
