// Stand-in for the Baidu ApiStore SDK (not served): the query parameters of a request.
package com.baidu.apistore.sdk.network;

import java.util.LinkedHashMap;

public class Parameters extends LinkedHashMap<String, String> {
}
