/*
 * Host Application started by Tinker, naming MyApplication as its delegate class and TinkerLoader
 * as the loader.
 */
package com.renterix.xdkd.base;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 新的Application使用TinkerApplication初始化
 */
public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(7, "com.renterix.xdkd.base.MyApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }

    protected SampleApplication(int tinkerFlags) {
        super(tinkerFlags);
    }
}
