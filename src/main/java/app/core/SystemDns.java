/*
 * Dns implementation that passes straight to InetAddress.getAllByName, which throws
 * UnknownHostException when the host cannot be resolved.
 */
package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The default Dns: resolves host names through the system resolver.
 */
final class SystemDns implements Dns {
    @Override
    public InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }
}
