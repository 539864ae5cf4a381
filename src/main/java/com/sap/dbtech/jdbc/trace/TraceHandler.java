package com.sap.dbtech.jdbc.trace;

import com.sap.dbtech.util.Tracer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Tracing proxy for the JDBC interfaces that have no hand-written wrapper. Each call is traced
 * as Statement does: the inner object, the method and its arguments, then "=> " with the result,
 * or " <-!" and the exception, which is rethrown unchanged. Returned statements, result sets and
 * connections are wrapped in turn.
 */
class TraceHandler implements InvocationHandler {
    private final Object _inner;

    private TraceHandler(Object inner) {
        _inner = inner;
    }

    static <T> T wrap(T inner, Class<T> intf) {
        return intf.cast(Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] { intf },
                new TraceHandler(inner)));
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        // equals, hashCode and toString go straight to the inner object and are never traced.
        if (m.getDeclaringClass() == Object.class) {
            return m.invoke(_inner, args);
        }
        // args is null for a method without parameters.
        Tracer.println(_inner + "." + m.getName() + " ("
                + (args == null ? "" : Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ")))
                + ")");
        Object ret;
        try {
            ret = m.invoke(_inner, args);
        } catch (InvocationTargetException ite) {
            // The cause is thrown, not the reflection wrapper, so callers see the driver's own
            // exception.
            Throwable e = ite.getCause();
            // Errors and checked exceptions other than SQLException are rethrown without a trace
            // line.
            if (e instanceof RuntimeException || e instanceof java.sql.SQLException) {
                Tracer.println(" <-!");
                Tracer.traceException(e);
            }
            throw e;
        }
        Class<?> type = m.getReturnType();
        if (type != void.class) {
            Tracer.println("=> " + ret);
        }
        // Wrapping goes by the declared return type: prepareStatement returns PreparedStatement,
        // so its result passes through unwrapped.
        return ret == null ? null
                : type == java.sql.ResultSet.class ? ResultSet.createNew((java.sql.ResultSet) ret)
                : type == java.sql.Statement.class ? Statement.createNew((java.sql.Statement) ret)
                : type == java.sql.Connection.class ? Connection.createNew((java.sql.Connection) ret) : ret;
    }
}
