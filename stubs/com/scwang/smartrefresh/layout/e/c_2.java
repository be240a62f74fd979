/* Replacement for the refresh layout's refresh listener (obfuscated): b = onRefresh. */
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface c_2 {
    void b(RefreshLayout layout);
}
