/*
 * Resolves a host to all its addresses, with DEFAULT holding one shared SystemDns.
 */
package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;

public interface Dns {
    public static final Dns DEFAULT = new SystemDns();

    InetAddress[] getAllByName(String host) throws UnknownHostException;
}
