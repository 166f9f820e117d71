package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Removes dead or expired connections, at most two per pass, then trims idle ones down to
 * maxIdleConnections.
 */
class IdleConnectionCleaner implements Runnable {
    final ConnectionPool pool;

    IdleConnectionCleaner(ConnectionPool pool) {
        this.pool = pool;
    }

    public void run() {
        int idleConnectionCount = 0;
        List<Connection> evictedConnections = new ArrayList(2);
        synchronized (this.pool) {
            ListIterator<Connection> i = this.pool.connections.listIterator(this.pool.connections.size());
            while (i.hasPrevious()) {
                Connection connection = (Connection) i.previous();
                if (connection.isAlive() && !connection.isIdleFor(this.pool.keepAliveNanos)) {
                    if (connection.isIdle()) {
                        idleConnectionCount++;
                    }
                } else {
                    i.remove();
                    evictedConnections.add(connection);
                    // After the second eviction the scan stops, so connections not yet visited are
                    // not counted as idle.
                    if (evictedConnections.size() == 2) {
                        break;
                    }
                }
            }
            i = this.pool.connections.listIterator(this.pool.connections.size());
            while (i.hasPrevious() && idleConnectionCount > this.pool.maxIdleConnections) {
                Connection connection = (Connection) i.previous();
                if (connection.isIdle()) {
                    evictedConnections.add(connection);
                    i.remove();
                    idleConnectionCount--;
                }
            }
        }
        // Sockets are closed after the pool lock is released.
        for (Connection connection : evictedConnections) {
            ObjectUtils.closeQuietly(connection.getSocket());
        }
    }
}
