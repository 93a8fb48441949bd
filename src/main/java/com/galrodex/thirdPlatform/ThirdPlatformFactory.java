/*
 * Returns a new ThirdPlatform as the IThirdPlatform implementation on each create call.
 */
package com.galrodex.thirdPlatform;

import com.galrodex.platform.IThirdPlatform;

//根据当前渠道创建平台实现：本工程为 QuickGame
public class ThirdPlatformFactory {
    public static IThirdPlatform create() {
        return new ThirdPlatform();
    }
}
