/*
 * Turns a JSON response into FacebookData items by walking feed.data and copying each element's
 * created_time, id and full_picture. Any JSONException stops parsing, including one from a key
 * missing in a single element. The method then returns the items collected before the failure, so
 * a string that is not valid JSON gives an empty list.
 */
package com.ValbeRen.Khawatr.json.parser;

import com.ValbeRen.Khawatr.models.FacebookData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	public List<FacebookData> getFacebookData(String resultJson) {
		List<FacebookData> facebookDataList = new ArrayList<FacebookData>();

		try {
			JSONObject getJsonData = new JSONObject(resultJson);
			JSONObject getFeedData = getJsonData.getJSONObject("feed");
			JSONArray getDataArray = getFeedData.getJSONArray("data");
			int len = getDataArray.length();
			for (int i = 0; i < len; i++) {
				FacebookData facebookData = new FacebookData();
				JSONObject getDataObj = getDataArray.getJSONObject(i);
				facebookData
						.setCreatedTime(getDataObj.getString("created_time"));
				facebookData.setId(getDataObj.getString("id"));
				facebookData.setPicture(getDataObj.getString("full_picture"));
				facebookDataList.add(facebookData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return facebookDataList;
	}

}
