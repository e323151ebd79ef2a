/*
 * Stand-in for the share SDK's share-board entry, handed to the board listener with the platform
 * picked.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public SnsPlatform(SHARE_MEDIA platform) {
    }
}
