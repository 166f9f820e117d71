/*
 * An immutable holder of one integer code, which callers branch on through getStatus.
 */
package app.core;

/**
 * Outcome of an analytics upload: 0 is accepted, -1 (no answer) and 2 mean the file is kept for a
 * later try, any other value is reported.
 */
class ApiStatus {
    private final int status;

    ApiStatus(int status) {
        this.status = status;
    }

    int getStatus() {
        return status;
    }
}
