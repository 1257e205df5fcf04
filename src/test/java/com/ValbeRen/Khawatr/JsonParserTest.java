package com.ValbeRen.Khawatr;

import static org.junit.Assert.assertEquals;

import com.ValbeRen.Khawatr.json.parser.JsonParser;
import com.ValbeRen.Khawatr.models.FacebookData;

import java.util.List;

import org.junit.Test;

public class JsonParserTest {

	@Test
	public void postWithoutPictureStopsTheParse() {
		List<FacebookData> posts = new JsonParser().getFacebookData("{\"feed\":{\"data\":["
				+ "{\"id\":\"p_1\",\"created_time\":\"2016-03-05T10:20:30+0000\",\"full_picture\":\"http://x/1.png\"},"
				+ "{\"id\":\"p_2\",\"created_time\":\"2016-03-04T10:20:30+0000\"},"
				+ "{\"id\":\"p_3\",\"created_time\":\"2016-03-03T10:20:30+0000\",\"full_picture\":\"http://x/3.png\"}]}}");
		assertEquals(1, posts.size());
		assertEquals("p_1", posts.get(0).getId());
		assertEquals("http://x/1.png", posts.get(0).getPicture());
	}
}
