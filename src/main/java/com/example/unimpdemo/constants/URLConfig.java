/*
 * Holds app-wide constants; GPBootActivityTest expects HARDWARE_ID in the device report's body.
 */
package com.example.unimpdemo.constants;

public class URLConfig {

    // 激活信息上报时使用的应用标识
    public static final String HARDWARE_ID = "unimpdemo";
}
