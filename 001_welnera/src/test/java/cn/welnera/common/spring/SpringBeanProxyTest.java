/*
 * Checks that SpringBeanProxy.proxy gives an interface object whose calls reach the bean of that
 * type registered in the context.
 */
package cn.welnera.common.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class SpringBeanProxyTest {

    public interface Greeter {
        String greet(String name);

        default String fail() {
            throw new IllegalStateException("closed");
        }
    }

    @Test
    void callsReachTheRegisteredBean() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The bean is a lambda, so fail() runs the interface's default method on it.
            context.registerBean(Greeter.class, () -> name -> "hello " + name);
            context.refresh();
            Greeter greeter = SpringBeanProxy.proxy(Greeter.class, context);
            assertEquals("hello bob", greeter.greet("bob"));
            // The exception thrown inside the bean reaches the caller with its own type and
            // message, not wrapped.
            assertEquals("closed", assertThrows(IllegalStateException.class, greeter::fail).getMessage());
        }
    }
}
