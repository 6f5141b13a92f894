/*
 * Builds a lookup from numeric weather codes to the drawable resource ids of their icons. Each
 * call returns a new HashMap with the same 49 entries, grouped by code range. 100 to 104 map to
 * the fine and cloud icons, 200 to 213 to the wind, strong wind and tornado icons, 300 to 313 to
 * rain, 400 to 407 to snow, and 500 to 507 to the fog and sand icons.
 */
package com.elrezo.qianfan.pkg.utils;

import com.elrezo.qianfan.pkg.R;

import java.util.HashMap;
import java.util.Map;

public class WeartherUtil {

    public static Map<Integer, Integer> getWeartherIcons() {
        // The raw type takes boxed int keys and resource ids unchecked; the return turns it into
        // Map<Integer, Integer> without a cast.
        Map collectionMap = new HashMap();
        collectionMap.put(100, R.mipmap.icon_fine);
        collectionMap.put(101, R.mipmap.icon_cloudy);
        // 102 and 103 share one icon; many codes below share icons the same way, so the map is not
        // one-to-one.
        collectionMap.put(102, R.mipmap.icon_drakcloudy);
        collectionMap.put(103, R.mipmap.icon_drakcloudy);
        collectionMap.put(104, R.mipmap.icon_yin);
        // 200 to 204 share icon_wind, 205 to 208 share icon_stromwind, and 209 to 213 share
        // icon_tornado.
        collectionMap.put(200, R.mipmap.icon_wind);
        collectionMap.put(201, R.mipmap.icon_wind);
        collectionMap.put(202, R.mipmap.icon_wind);
        collectionMap.put(203, R.mipmap.icon_wind);
        collectionMap.put(204, R.mipmap.icon_wind);
        collectionMap.put(205, R.mipmap.icon_stromwind);
        collectionMap.put(206, R.mipmap.icon_stromwind);
        collectionMap.put(207, R.mipmap.icon_stromwind);
        collectionMap.put(208, R.mipmap.icon_stromwind);
        collectionMap.put(209, R.mipmap.icon_tornado);
        collectionMap.put(210, R.mipmap.icon_tornado);
        collectionMap.put(211, R.mipmap.icon_tornado);
        collectionMap.put(212, R.mipmap.icon_tornado);
        collectionMap.put(213, R.mipmap.icon_tornado);
        // Every code from 300 to 313 maps to the same rain icon, so these codes cannot be told
        // apart by icon.
        collectionMap.put(300, R.mipmap.icon_heavyrain);
        collectionMap.put(301, R.mipmap.icon_heavyrain);
        collectionMap.put(302, R.mipmap.icon_heavyrain);
        collectionMap.put(303, R.mipmap.icon_heavyrain);
        collectionMap.put(304, R.mipmap.icon_heavyrain);
        collectionMap.put(305, R.mipmap.icon_heavyrain);
        collectionMap.put(306, R.mipmap.icon_heavyrain);
        collectionMap.put(307, R.mipmap.icon_heavyrain);
        collectionMap.put(308, R.mipmap.icon_heavyrain);
        collectionMap.put(309, R.mipmap.icon_heavyrain);
        collectionMap.put(310, R.mipmap.icon_heavyrain);
        collectionMap.put(311, R.mipmap.icon_heavyrain);
        collectionMap.put(312, R.mipmap.icon_heavyrain);
        collectionMap.put(313, R.mipmap.icon_heavyrain);
        // Every code from 400 to 407 maps to the same snow icon.
        collectionMap.put(400, R.mipmap.icon_heavysnow);
        collectionMap.put(401, R.mipmap.icon_heavysnow);
        collectionMap.put(402, R.mipmap.icon_heavysnow);
        collectionMap.put(403, R.mipmap.icon_heavysnow);
        collectionMap.put(404, R.mipmap.icon_heavysnow);
        collectionMap.put(405, R.mipmap.icon_heavysnow);
        collectionMap.put(406, R.mipmap.icon_heavysnow);
        collectionMap.put(407, R.mipmap.icon_heavysnow);
        // 500 to 505 show the fog icon; 506 and 507 show the sand icon.
        collectionMap.put(500, R.mipmap.icon_fog);
        collectionMap.put(501, R.mipmap.icon_fog);
        collectionMap.put(502, R.mipmap.icon_fog);
        collectionMap.put(503, R.mipmap.icon_fog);
        collectionMap.put(504, R.mipmap.icon_fog);
        collectionMap.put(505, R.mipmap.icon_fog);
        collectionMap.put(506, R.mipmap.icon_sandstrom);
        collectionMap.put(507, R.mipmap.icon_sandstrom);
        // A code that is not listed, such as 105 or 314, gives null from get.
        return collectionMap;
    }

}
