/*
 * Holds no fields of its own; the fixed serialVersionUID keeps its serialized form stable.
 */
package com.liulishuo.project.http;

import java.io.Serializable;

/**
 * The error a server sent when it refused a request, carried by HttpRefusedException (so it is
 * serializable, like the exception).
 */
public class RefuseError implements Serializable {

    private static final long serialVersionUID = 1L;
}
