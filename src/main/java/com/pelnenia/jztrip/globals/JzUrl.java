/*
 * Builds the addresses of the server's web pages by appending a path under web/ to SERVER, which
 * is read on every call, so changing SERVER moves every page at once. Values that can hold free
 * text pass through Uri.encode, while longitude and latitude are appended exactly as given.
 */
package com.pelnenia.jztrip.globals;

import android.net.Uri;

/**
 * Addresses of the server's web pages.
 */
public class JzUrl {
    /**
     * The server's address, a setting: it points at this machine.
     */
    public static String SERVER = "http://127.0.0.1:8686/";

    public static String getRoutePlanningUrl() {
        return SERVER + "web/route.html";
    }

    /**
     * userNo is percent-encoded, so for example "a b" is sent as "a%20b", and an empty userNo
     * still yields a well-formed "userNo=" parameter.
     */
    public static String getBusUrl(String userNo, String longitude, String latitude) {
        return SERVER + "web/bus.html?userNo=" + Uri.encode(userNo)
                + "&longitude=" + longitude + "&latitude=" + latitude;
    }

    public static String getNoticesMoreUrl() {
        return SERVER + "web/notices.html";
    }

    public static String getCustomizeBusUrl(String longitude, String latitude, String userNo, String tel,
                                            String userName) {
        return SERVER + "web/customize.html?longitude=" + longitude + "&latitude=" + latitude
                + "&userNo=" + Uri.encode(userNo) + "&tel=" + Uri.encode(tel) + "&userName=" + Uri.encode(userName);
    }

    public static String getServiceCenterUrl() {
        return SERVER + "web/service.html";
    }
}
