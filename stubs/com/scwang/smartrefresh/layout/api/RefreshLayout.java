/* Replacement for the refresh layout's interface, under the obfuscated names the app calls:
 * a(int, int) = setPrimaryColorsId, a(float) = setHeaderInsetStart (dp). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout a(int primaryColorId, int accentColorId);

    RefreshLayout a(float headerInsetStartDp);
}
