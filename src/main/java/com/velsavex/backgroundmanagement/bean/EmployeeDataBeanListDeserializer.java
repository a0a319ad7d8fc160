/*
 * Turns a JSON object into an EmployeeBean for Gson. It first copies the five top-level scalar
 * fields one at a time, then builds the data list by handing each array element back to the Gson
 * context as an EmployeeDataBean. Fields that are missing or JSON null are skipped, so the bean
 * keeps its defaults for them. The data list is set whenever a data key exists, even if it ends up
 * empty.
 */
package com.velsavex.backgroundmanagement.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velsavex.backgroundmanagement.community.bean.EmployeeBean;
import com.velsavex.backgroundmanagement.community.bean.EmployeeDataBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EmployeeDataBeanListDeserializer implements JsonDeserializer<EmployeeBean> {
    public EmployeeDataBeanListDeserializer() {
    }

    @Override
    public EmployeeBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        EmployeeBean resultDataBeanList = new EmployeeBean();

        // 1.首先按照EmployeeBean的属性反序列化；
        JsonObject dataBeanListObj = json.getAsJsonObject();
        // Each key is read only when it is present and not JSON null. A missing key returns null
        // from get, and a JSON null returns JsonNull; both leave the bean field untouched.
        if (null != dataBeanListObj.get("message") && !dataBeanListObj.get("message").isJsonNull()) {
            resultDataBeanList.setMessage(dataBeanListObj.get("message").getAsString());
        }
        if (null != dataBeanListObj.get("pageno") && !dataBeanListObj.get("pageno").isJsonNull()){
            // pageno is read as an int, while pagesize and total are read as strings. Gson's
            // getAsInt parses a numeric string, so "3" becomes 3, but a non-numeric string throws
            // NumberFormatException.
            resultDataBeanList.setPageno(dataBeanListObj.get("pageno").getAsInt());
        }
        if (null != dataBeanListObj.get("pagesize") && !dataBeanListObj.get("pagesize").isJsonNull()){
            resultDataBeanList.setPagesize(dataBeanListObj.get("pagesize").getAsString());
        }
        if (null != dataBeanListObj.get("status") && !dataBeanListObj.get("status").isJsonNull()){
            resultDataBeanList.setStatus(dataBeanListObj.get("status").getAsString());
        }
        if (null != dataBeanListObj.get("total") && !dataBeanListObj.get("total").isJsonNull()){
            resultDataBeanList.setTotal(dataBeanListObj.get("total").getAsString());
        }

        // 2.接着开始处理data中不一致的字段；
        JsonElement dataElement = dataBeanListObj.get("data");
        // Only the key's presence is tested here. A JSON null data value is not an array, so it
        // leads to an empty list.
        if (null != dataElement) {
            List<EmployeeDataBean> dataBeen = new ArrayList<>();
            // When data is an object or a primitive rather than an array, no elements are added
            // and the list stays empty.
            if (dataElement.isJsonArray()) {
                // a.如果data是一个JsonArray，说明data = [ {}, {} ]
                JsonArray array = dataElement.getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    // Each element must be a JSON object; getAsJsonObject throws
                    // IllegalStateException on anything else. The context applies whatever
                    // adapters are registered for EmployeeDataBean.
                    EmployeeDataBean singleDataBean = context.deserialize(array.get(i).getAsJsonObject(), EmployeeDataBean.class);
                    dataBeen.add(singleDataBean);
                }
            }
            // The list is set in both the array and non-array cases, so a present data key never
            // leaves the field unset.
            resultDataBeanList.setData(dataBeen);
        }
        return resultDataBeanList;
    }
}
