package com.box.lib_apidata.consts;

public class RouterConsts {

    /** The id of the latest launcher start; each start opens the main screen once under it. */
    public static String SplashToMainRouterUUID;
}
