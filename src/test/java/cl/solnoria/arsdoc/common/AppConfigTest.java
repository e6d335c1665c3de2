/*
 * Checks AppConfig.appInit with an explicit settings file name, and without one through JNDI,
 * where Contenedor stands in for the container's naming factory. appInitDesdeJndi points the
 * initial-context system property at Contenedor and clears it afterwards.
 */
package cl.solnoria.arsdoc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.Test;

public class AppConfigTest {

    /** La parte del contenedor: java:comp/env/AppSettings nombra el archivo de configuracion. */
    public static class Contenedor implements InitialContextFactory, InvocationHandler {
        /**
         * Returns a dynamic proxy for Context, so every Context method call lands in invoke.
         */
        public Context getInitialContext(Hashtable env) {
            return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, this);
        }

        /**
         * Only a lookup of java:comp/env/AppSettings answers, with the settings file name; every
         * other call returns null.
         */
        public Object invoke(Object proxy, Method metodo, Object[] args) {
            return "lookup".equals(metodo.getName()) && "java:comp/env/AppSettings".equals(args[0])
                    ? "arau-settings-arsdoc.xml" : null;
        }
    }

    @Test
    public void appInitConArchivo() {
        AppConfig config = new AppConfig();
        // appInit returns true for a file found on the classpath or by path, and false for one
        // found nowhere.
        assertTrue(config.appInit("arau-settings-arsdoc.xml"));
        assertEquals("arau-settings-arsdoc.xml", config.settingsFileName);
        assertFalse(new AppConfig().appInit("no-existe.xml"));
    }

    @Test
    public void appInitDesdeJndi() {
        // new InitialContext() now builds its context from Contenedor. Clearing the property in
        // finally keeps it from reaching other tests.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Contenedor.class.getName());
        try {
            AppConfig config = new AppConfig();
            assertTrue(config.appInit());
            assertEquals("arau-settings-arsdoc.xml", config.settingsFileName);
        } finally {
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        }
    }
}
