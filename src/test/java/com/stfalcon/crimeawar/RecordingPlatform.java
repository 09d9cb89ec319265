package com.stfalcon.crimeawar;

import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformAdvertisement;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformAnalytics;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformBilling;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformInterface;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformSocials;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the five platform parts a launcher hands CrimeaWarGame: it records every call
 * as the method's name followed by its arguments, and answers the version check with
 * updateReported.
 */
public class RecordingPlatform implements InvocationHandler {

    /**
     * Each entry is the method name followed by its arguments, separated by spaces, e.g. "buyStuff
     * coins_1".
     */
    public final List<String> calls = new ArrayList<String>();
    public boolean updateReported;

    /** Builds the game over this stand-in through the five-argument constructor, as a launcher does. */
    public CrimeaWarGame newGame() {
        // One proxy implements all five interfaces, so every part records into the same list.
        Object parts = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PlatformAnalytics.class,
                PlatformInterface.class, PlatformBilling.class, PlatformAdvertisement.class, PlatformSocials.class}, this);
        return new CrimeaWarGame((PlatformAnalytics) parts, (PlatformInterface) parts, (PlatformBilling) parts,
                (PlatformAdvertisement) parts, (PlatformSocials) parts);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        StringBuilder call = new StringBuilder(method.getName());
        // Reflection passes null args for methods without parameters, so an empty array is used
        // instead.
        for (Object arg : args == null ? new Object[0] : args) {
            call.append(' ').append(arg);
        }
        calls.add(call.toString());
        if (method.getName().equals("checkVersion")) {
            ((ResultCallback) args[0]).onResult(updateReported);
        }
        if (method.getReturnType() == String.class) {
            // Every method that returns a String answers "1.0".
            return "1.0";
        }
        return method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null;
    }
}
