// Stands in for the retired weather service that the app asks through Baidu's ApiStore
// (http://apis.baidu.com/heweather/weather/free?city=...): the weather of the city asked, from the
// "weather" rows of backend.json; an unknown city gets the service's "unknown city" status.
package com.elrezo.qianfan.pkg.server;

import static com.elrezo.qianfan.pkg.server.OldApi.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Weather
{
    private final Store st;

    Weather(Store store)
    {
        this.st = store;
    }

    String answer(JSONObject params)
    {
        String city = new V2Api.Req(params).s("city");
        JSONObject found = null;
        for (JSONObject w : st.rows("weather"))
        {
            if (city.equalsIgnoreCase(w.getString("city")) || city.equals(w.getJSONObject("basic").getString("city")))
            {
                found = (JSONObject) w.clone();
                found.remove("city");
                found.put("status", "ok");
            }
        }
        JSONArray data = new JSONArray();
        data.add(found != null ? found : obj("status", "unknown city"));
        return BackendServer.toJson(obj("HeWeather data service 3.0", data));
    }
}
