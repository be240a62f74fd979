/*
 * Adds no methods to d_2, so a listener implements the same callbacks SplashAdManager forwards.
 */
package com.example.basemode.splash;

import c.a.g.b.d_2;

public interface SplashListener extends d_2 {

}
