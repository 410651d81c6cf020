/*
 * Spring messaging JSON converter backed by fastjson2: payloads arriving as a Reader or a String
 * are parsed into the resolved target type, and outgoing objects are serialized to JSON text that
 * is either returned or written to a Writer.
 */
package cn.welnera.common.fastjson;

import cn.hutool.core.io.IoUtil;
import cn.welnera.common.exception.ExceptionUtil;

import com.alibaba.fastjson2.JSON;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

import org.springframework.messaging.converter.AbstractJsonMessageConverter;

public class FastJsonMessageConverter extends AbstractJsonMessageConverter {

	@Override
	protected Object fromJson(Reader reader, Type resolvedType) {
		return JSON.parseObject(IoUtil.read(reader), resolvedType);
	}

	@Override
	protected Object fromJson(String payload, Type resolvedType) {
		return JSON.parseObject(payload, resolvedType);
	}

	@Override
	protected void toJson(Object payload, Type resolvedType, Writer writer) {
		// Serialization ignores resolvedType, and the Writer's checked IOException is routed
		// through ExceptionUtil.e0 inside a lambda.
		ExceptionUtil.e0(() -> writer.write(JSON.toJSONString(payload)));
	}

	@Override
	protected String toJson(Object payload, Type resolvedType) {
		return JSON.toJSONString(payload);
	}
}
