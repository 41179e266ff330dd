/*
 * Startup hook that, when create is called, registers a new YoMoreSourceImpl with YoMoreSource and
 * declares no prerequisite initializers.
 */
package com.quaralix.sdk.multi.yo;

import android.content.Context;

import com.quaralix.sdk.core.Initializer;
import com.quaralix.sdk.core.YoMoreSource;
import com.quaralix.sdk.core.adapter.YMInitializer;
import com.quaralix.sdk.YoMoreSourceImpl;

import java.util.Collections;
import java.util.List;

public class YoMoreSourceInitializer implements YMInitializer<Boolean> {

    @Override
    public Boolean create(Context context) {
        YoMoreSource.register(new YoMoreSourceImpl());
        // TRUE is returned unconditionally once register returns.
        return Boolean.TRUE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Collections.emptyList is immutable, so callers cannot add dependencies to the returned
        // list.
        return Collections.emptyList();
    }
}
