/*
 * SockJS frame codec built on fastjson2: incoming frames are decoded as JSON arrays of strings,
 * and outgoing message text is JSON-quoted by a writer built with the configured writer features,
 * whose characters are then copied out of its internal buffer by reflection.
 */
package cn.welnera.common.fastjson;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.welnera.common.exception.APIException;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.support.config.FastJsonConfig;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.web.socket.sockjs.frame.AbstractSockJsMessageCodec;

public class FastjsonSockJsMessageCodec extends AbstractSockJsMessageCodec {

	private FastJsonConfig fastJsonConfig;

	public FastjsonSockJsMessageCodec(FastJsonConfig fastJsonConfig) {
		this.fastJsonConfig = fastJsonConfig;
	}

	@Override
	public String[] decode(String content) throws IOException {
		return JSON.parseObject(content, String[].class);
	}

	@Override
	public String[] decodeInputStream(InputStream content) throws IOException {
		return JSON.parseObject(content, String[].class, new JSONReader.Feature[0]);
	}

	@Override
	protected char[] applyJsonQuoting(String content) {
		// The try-with-resources closes the writer only after its characters have been copied.
		try (JSONWriter w = createWriter()) {
			w.writeString(content);
			return toChars(w);
		}
	}

	private JSONWriter createWriter() throws APIException {
		return JSONWriter.of(fastJsonConfig.getWriterFeatures());
	}

	// Reads the writer's internal buffer and drops the surrounding quote characters
	private static char[] toChars(JSONWriter w) throws APIException {
		char[] cs = (char[]) ReflectUtil.getFieldValue(w, "chars");
		int off = (int) ReflectUtil.getFieldValue(w, "off");
		// ArrayUtil.sub excludes its end index, so for content ab the buffer holds "ab" with off
		// 4, and taking indices 1 to 3 yields ab.
		return ArrayUtil.sub(cs, 1, off - 1);
	}
}
