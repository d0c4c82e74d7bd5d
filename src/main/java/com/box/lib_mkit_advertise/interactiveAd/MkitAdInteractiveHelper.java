package com.box.lib_mkit_advertise.interactiveAd;

public class MkitAdInteractiveHelper {

    /**
     * What an interactive ad tells its caller. SdkInitHelper keeps a field of this type.
     */
    public interface MkitInteractiveListener {
    }
}
