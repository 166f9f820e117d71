/*
 * Produces connections for one address. next first reuses a pooled connection and otherwise walks
 * nested state: each TLS version for the current socket address, each resolved address for the
 * current proxy, each proxy, and finally any postponed routes. Routes that the RouteDatabase marks
 * for postponement are queued and tried only after all fresh routes. connectFailed records failed
 * routes in that database and may use up the remaining TLS versions. Callers are expected to check
 * hasNext before each next call, because next throws once every level is exhausted.
 */
package app.core;

import com.squareup.okhttp.Address;
import com.squareup.okhttp.Connection;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Route;
import com.squareup.okhttp.internal.RouteDatabase;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

/**
 * Selects a route to connect when building a new connection to a remote
 * server. This involves choosing a proxy server and an IP address.
 * <p/>
 * <p>More complex routing involves multiple proxy servers. When a request to an
 * HTTPS server fails to connect through a proxy server, HTTP clients must make
 * a best-effort attempt to connect directly before giving up. To model this in
 * a request resolver, we use a stateful iterator of routes.
 */
public final class RouteSelector {
    private final Address address;
    private final URI uri;
    private final ProxySelector proxySelector;
    private final ConnectionPool pool;
    private final Dns dns;
    private final RouteDatabase routeDatabase;

    /* The most recently attempted route. */
    private Proxy lastProxy;
    /**
     * Paired with lastProxy so that connectFailed can rebuild routes for the TLS versions not yet
     * tried on the same proxy and address.
     */
    private InetSocketAddress lastInetSocketAddress;

    /* State for negotiating the next proxy to use. */
    private boolean hasNextProxy;
    private Proxy userSpecifiedProxy;
    /**
     * Stays null when the address carries its own proxy or when the selector returns null.
     */
    private Iterator<Proxy> proxySelectorResults;

    /* State for negotiating the next address to attempt. */
    private InetAddress[] nextAddresses;
    /**
     * Index of the next entry in nextAddresses; every entry shares the single nextAddressPort.
     */
    private int nextAddressIndex;
    private int nextAddressPort;

    /* The next TLS configuration to attempt. */
    private String nextTlsVersion;

    /* State for negotiating failed routes */
    private final List<Route> postponedRoutes;

    public RouteSelector(Address address, URI uri,
                         ProxySelector proxySelector, ConnectionPool pool, Dns dns,
                         RouteDatabase routeDatabase) {
        this.address = address;
        this.uri = uri;
        this.proxySelector = proxySelector;
        this.pool = pool;
        this.dns = dns;
        this.routeDatabase = routeDatabase;

        // Postponed routes are removed from the head, so they are retried in the order they were
        // postponed.
        postponedRoutes = new LinkedList<Route>();
        resetNextProxy(uri, address.getProxy());
    }

    /**
     * True while any level of the nested iteration, or the postponed queue, still has a candidate.
     */
    public boolean hasNext() {
        return hasNextTlsVersion()
                || hasNextAddress()
                || hasNextProxy()
                || hasPostponedRoutes();
    }

    public Connection next(String method) throws IOException {
        // Always prefer pooled connections over new connections.
        for (Connection pooled; (pooled = pool.get(address)) != null; ) {
            // GET requests reuse any pooled connection without a liveness check, while other
            // methods need isAlive. A rejected connection is closed and the loop asks the pool for
            // another.
            if (method.equals("GET") || InternalAccess.instance.isAlive(pooled)) {
                return pooled;
            }
            pooled.getSocket().close(); // Don't recycle an unhealthy connection.
        }

        // Example with direct routing, two resolved addresses and an SSL socket factory: the order
        // is a1/TLSv1, a1/SSLv3, a2/TLSv1, a2/SSLv3, then any postponed routes.
        if (!hasNextTlsVersion()) {
            if (!hasNextAddress()) {
                if (!hasNextProxy()) {
                    if (!hasPostponedRoutes()) {
                        throw new NoSuchElementException();
                    }
                    return new Connection(pool, nextPostponedRoute());
                }
                lastProxy = nextProxy();
                resetAddresses(lastProxy);
            }
            lastInetSocketAddress = nextAddress();
            resetNextTlsVersion();
        }

        String tlsVersion = nextTlsVersion();
        Route route = new Route(address,
                lastProxy, lastInetSocketAddress, tlsVersion);
        // The recursion skips one postponed route per level, and every skipped route is consumed
        // from the iteration state, so the depth is bounded by the number of routes left.
        if (routeDatabase.shouldPostpone(route)) {
            postponedRoutes.add(route);
            // We will only recurse in order to skip previously failed routes. They will be
            // tried last.
            return next(method);
        }

        return new Connection(pool, route);
    }

    /**
     * Clients should invoke this method when they encounter a connectivity
     * failure on a connection returned by this route selector.
     */
    public void connectFailed(Connection failedRelayConnection, IOException failure) {
        // Connections whose connectionId is positive return here without informing the proxy
        // selector or the route database.
        if (InternalAccess.instance.connectionId(failedRelayConnection) > 0) {
            return;
        }

        Route failedRoute = failedRelayConnection.getRoute();
        if (failedRoute.getProxy().type() != Proxy.Type.DIRECT && proxySelector != null) {
            // Tell the proxy selector when we fail to connect on a fresh connection.
            proxySelector.connectFailed(uri, failedRoute.getProxy().address(), failure);
        }

        routeDatabase.failed(failedRoute);

        // After an SSL handshake or protocol failure the other TLS versions stay available. Any
        // other failure marks every remaining version for this proxy and address as failed, which
        // also consumes them so that next moves on to the next address.
        if ((failure instanceof SSLHandshakeException)
                || (failure instanceof SSLProtocolException)) {
            // If the problem was related to SSL, the remaining TLS modes stay available.
        } else {
            // If the problem was elsewhere, don't try a different TLS mode.
            while (hasNextTlsVersion()) {
                failedRoute = new Route(address,
                        lastProxy, lastInetSocketAddress, nextTlsVersion());
                routeDatabase.failed(failedRoute);
            }
        }
    }

    private void resetNextProxy(URI uri, Proxy configuredProxy) {
        // hasNextProxy is set even when the selector returns null, so nextProxy still yields
        // NO_PROXY once.
        this.hasNextProxy = true;

        if (configuredProxy != null) {
            this.userSpecifiedProxy = configuredProxy;
            return;
        }

        List<Proxy> proxyList = proxySelector.select(uri);
        if (proxyList != null) {
            this.proxySelectorResults = proxyList.iterator();
        }
    }

    private boolean hasNextProxy() {
        return hasNextProxy;
    }

    /**
     * A user-specified proxy is returned exactly once. Selector results skip DIRECT entries, and
     * once they run out NO_PROXY is returned once as a final direct attempt. Example: a selection
     * of [HTTP p1, DIRECT] yields p1, then NO_PROXY, and then no more proxies.
     */
    private Proxy nextProxy() {
        if (userSpecifiedProxy != null) {
            hasNextProxy = false;
            return userSpecifiedProxy;
        }

        // If we came here before, go to the next element
        if (this.proxySelectorResults != null) {
            while (proxySelectorResults.hasNext()) {
                Proxy candidate = proxySelectorResults.next();
                if (candidate.type() != Proxy.Type.DIRECT) {
                    return candidate;
                }
            }
        }

        hasNextProxy = false;
        return Proxy.NO_PROXY;
    }

    private void resetAddresses(Proxy proxy) throws UnknownHostException {
        // The addresses are cleared first so that a DNS or argument failure below leaves no stale
        // addresses behind.
        this.nextAddresses = null;

        String socketHost;
        // A direct route resolves the URI host on its effective port; a proxy route resolves the
        // proxy's host on the proxy's port, and a proxy address that is not an InetSocketAddress
        // raises IllegalArgumentException.
        if (proxy.type() == Proxy.Type.DIRECT) {
            socketHost = uri.getHost();
            nextAddressPort = Util.getEffectivePort(uri);
        } else {
            SocketAddress proxyAddress = proxy.address();
            if (!(proxyAddress instanceof InetSocketAddress)) {
                throw new IllegalArgumentException(
                        "Proxy.address() is not an InetSocketAddress: " + proxyAddress.getClass());
            }
            InetSocketAddress proxySocketAddress = (InetSocketAddress) proxyAddress;
            socketHost = proxySocketAddress.getHostName();
            nextAddressPort = proxySocketAddress.getPort();
        }

        this.nextAddresses = dns.getAllByName(socketHost);
        nextAddressIndex = 0;
    }

    private boolean hasNextAddress() {
        return nextAddresses != null;
    }

    private InetSocketAddress nextAddress() {
        InetSocketAddress result
                = new InetSocketAddress(nextAddresses[nextAddressIndex++], nextAddressPort);

        // Clearing the array after its last entry makes hasNextAddress false, so the next call to
        // next advances to another proxy.
        if (nextAddressIndex == nextAddresses.length) {
            this.nextAddresses = null;
            nextAddressIndex = 0;
        }

        return result;
    }

    private void resetNextTlsVersion() {
        // With an SSL socket factory the sequence is TLSv1 then SSLv3; without one it is a single
        // SSLv3 attempt, so plain connections get one route per address.
        nextTlsVersion = address.getSslSocketFactory() != null
                ? "TLSv1"
                : "SSLv3";
    }

    private boolean hasNextTlsVersion() {
        return nextTlsVersion != null;
    }

    /**
     * Advances TLSv1 to SSLv3 and SSLv3 to null; any other stored value raises AssertionError.
     */
    private String nextTlsVersion() {
        if (nextTlsVersion == null) {
            throw new IllegalStateException("No next TLS version");
        } else if (nextTlsVersion.equals("TLSv1")) {
            nextTlsVersion = "SSLv3";
            return "TLSv1";
        } else if (nextTlsVersion.equals("SSLv3")) {
            nextTlsVersion = null;
            return "SSLv3";
        } else {
            throw new AssertionError();
        }
    }

    private boolean hasPostponedRoutes() {
        return !postponedRoutes.isEmpty();
    }

    private Route nextPostponedRoute() {
        return postponedRoutes.remove(0);
    }
}
