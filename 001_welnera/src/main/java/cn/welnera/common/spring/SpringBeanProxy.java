/*
 * Wraps a Spring bean behind a JDK dynamic proxy of an interface, so the bean is looked up on
 * every call rather than when the proxy is built. proxy builds the handler from the context's
 * ObjectProvider for that type. invoke then resolves the bean with getIfAvailable and forwards the
 * method and its arguments to it.
 */
package cn.welnera.common.spring;

import cn.welnera.common.exception.APIException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.ApplicationContext;

public class SpringBeanProxy<T> implements InvocationHandler {

    private ObjectProvider<T> provider;

    private SpringBeanProxy(ObjectProvider<T> provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // When no bean is available, getIfAvailable yields null and Method.invoke throws
            // NullPointerException for an instance method; calls to toString, equals and hashCode
            // on the proxy also come through here.
            return method.invoke(provider.getIfAvailable(), args);
        } catch (InvocationTargetException e) {
            // The bean's own exception reaches the caller, not the reflection wrapper.
            throw e.getTargetException();
        }
    }

    /**
     * Proxy.newProxyInstance accepts only interfaces, so c must be one or it throws
     * IllegalArgumentException.
     */
    public static <R> R proxy(Class<R> c, ApplicationContext applicationContext) throws APIException {
        return (R) Proxy.newProxyInstance(c.getClassLoader(),
                new Class<?>[]{c},
                newHandler(c, applicationContext));
    }

    private static <R> SpringBeanProxy<R> newHandler(Class<R> clazz, ApplicationContext applicationContext) {
        return new SpringBeanProxy<>(applicationContext.getBeanProvider(clazz));
    }

}
