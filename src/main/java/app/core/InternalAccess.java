/*
 * Abstract bridge that exposes package-internal operations of OkHttp's Connection, ConnectionPool,
 * Headers.Builder and OkHttpClient through one static instance. Through it, callers reach
 * connection ids and ownership, timeouts and socket setup, protocol and stream binding, pool add
 * and remove, reuse, multiplexing and liveness checks, raw header lines, the client's internal
 * cache and its route database. The bridge only declares these operations, and an implementation
 * must be assigned to instance before any of them can be used.
 */
package app.core;

import com.squareup.okhttp.Connection;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.RouteDatabase;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.Protocol;

import java.io.IOException;
import java.net.SocketException;

public abstract class InternalAccess {
    /**
     * Null until an implementation is assigned, so any call made through it before then throws
     * NullPointerException.
     */
    public static InternalAccess instance;

    public abstract int connectionId(Connection connection);

    public abstract Object getOwner(Connection connection);

    public abstract HttpStream newStream(Connection connection, HttpEngine httpEngine);

    public abstract InternalCache internalCache(OkHttpClient client);

    public abstract void setTimeouts(Connection connection, int connectTimeout, int readTimeout) throws SocketException;

    public abstract void connectSocket(Connection connection, int connectTimeout, int readTimeout, int writeTimeout, Request request) throws IOException;

    public abstract void setProtocol(Connection connection, Protocol protocol);

    public abstract void setOwner(Connection connection, Object owner) throws IOException;

    public abstract void setStream(Connection connection, HttpEngine httpEngine);

    public abstract void addToPool(ConnectionPool connectionPool, Connection connection);

    public abstract void addLine(Headers.Builder builder, String line);

    public abstract boolean isReusable(Connection connection);

    public abstract RouteDatabase routeDatabase(OkHttpClient client);

    public abstract void removeFromPool(ConnectionPool connectionPool, Connection connection);

    public abstract boolean isMultiplexed(Connection connection);

    public abstract boolean hasStream(Connection connection);

    public abstract boolean isAlive(Connection connection);
}
